/*
 * Robolectric tests for the TopView screen, each starting it with a SCENE_ID and reading the views
 * it builds. alarmOnWithDays rewrites the preferences to an alarm set for 07:05 on chosen days and
 * then starts scene 1. The tests cover the alarm, day and snooze texts, and voice playback on a
 * tap on the character, using ShadowMediaPlayer to record every player. They also cover the
 * first-run jump to HelpView from scene 0.
 */
package jp.co.normetix.kinmosa.karen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TopViewTest {
	
	private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	
	private TopView start(int scene_id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopView.class).putExtra("SCENE_ID", scene_id);
		return Robolectric.buildActivity(TopView.class, intent).setup().get();
	}
	
	private static String text(TopView activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private static int bell(TopView activity) {
		// Returns the resource id the bell image was created from, so tests compare against
		// R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(R.id.Bell)).getDrawable()).getCreatedFromResId();
	}
	
	private TopView alarmOnWithDays(int... days) {
		// clear() comes first because one test calls this several times, and days left from an
		// earlier call would otherwise carry over.
		SharedPreferences.Editor editor = sp.edit().clear().putBoolean("KEY_SAVE_ALARM_ONOFF", true)
				.putInt("KEY_SAVE_ALARM_TIME_HH", 7).putInt("KEY_SAVE_ALARM_TIME_MM", 5);
		for (int day : days) {
			// Day 3 gives the key KEY_SAVE_DAY_03; days run from 0 to 6.
			editor.putBoolean("KEY_SAVE_DAY_0" + day, true);
		}
		editor.commit();
		return start(1);
	}
	
	@Test
	public void alarmOnShowsTimeAndDays() {
		TopView activity = alarmOnWithDays(1, 3);
		assertEquals(R.drawable.text_alarm_on, bell(activity));
		// Hour 7 and minute 5 are zero-padded to two digits and joined by " : ".
		assertEquals("07 : 05", text(activity, R.id.TextAlarmTime));
		// Days 1 and 3 give two day names, each followed by a space.
		assertEquals("Mon Wen ", text(activity, R.id.TextAlarmDay));
		assertEquals(20f, ((TextView) activity.findViewById(R.id.TextAlarmDay)).getTextSize(), 0.01f);
		assertEquals(View.GONE, activity.findViewById(R.id.TextMessage).getVisibility());
		
		// No days shows "Once", and all seven days 0 to 6 show "Every day".
		assertEquals("Once", text(alarmOnWithDays(), R.id.TextAlarmDay));
		assertEquals("Every day", text(alarmOnWithDays(0, 1, 2, 3, 4, 5, 6), R.id.TextAlarmDay));
	}
	
	@Test
	public void alarmOffAsksForAnAlarm() {
		// No alarm key is written here, so the off image and the prompt message are expected.
		TopView activity = start(1);
		assertEquals(R.drawable.text_alarm_off, bell(activity));
		assertEquals("アラームを\n設定して\nください", text(activity, R.id.TextMessage));
	}
	
	@Test
	public void snoozeShowsSnoozing() {
		sp.edit().putBoolean("KEY_FLAG_SNOOZE", true).putBoolean("KEY_SAVE_SNOOZE_ONOFF", true)
				.putBoolean("KEY_SAVE_ALARM_ONOFF", true).commit();
		TopView activity = start(1);
		assertEquals("スヌーズ中", text(activity, R.id.TextSnooze));
		// While snoozing, the time text is five spaces instead of a time.
		assertEquals("     ", text(activity, R.id.TextAlarmTime));
	}
	
	@Test
	public void tapOnCharaPlaysAVoiceAndReleasesTheLast() {
		// Giving every source empty media info lets the shadow players be created and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		List<MediaPlayer> players = new ArrayList<>();
		// Records each player as it is created, so the last list entry is always the newest.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		TopView activity = start(1);
		View chara = activity.findViewById(R.id.Chara);
		
		chara.performClick();
		MediaPlayer first = players.get(players.size() - 1);
		assertTrue(first.isPlaying());
		String voice = activity.getResources().getResourceEntryName(shadowOf(first).getSourceResId());
		// Passing the name as the message shows the actual resource on failure; only voice_1 to
		// voice_5 are accepted.
		assertTrue(voice, voice.matches("voice_[1-5]"));
		
		chara.performClick();
		// The second tap must release the first player (END state) before a new one plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(players.get(players.size() - 1).isPlaying());
		
		// A voice that can't be loaded leaves no player, and the next tap still plays one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		// With no media info this load fails, so no player comes of this tap.
		chara.performClick();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		chara.performClick();
		assertTrue(players.get(players.size() - 1).isPlaying());
	}
	
	@Test
	public void firstRunGoesToHelpAfterASecond() throws InterruptedException {
		TopView activity = start(0);
		// Waits 1.5 seconds of real time, half a second beyond the one-second delay the test name
		// gives.
		Thread.sleep(1500);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("jp.co.normetix.kinmosa.karen.HelpView", next.getComponent().getClassName());
		// The default of 1 makes a missing extra fail instead of passing as 0.
		assertEquals(0, next.getIntExtra("SCENE_ID", 1));
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void helpSeenStays() throws InterruptedException {
		// With help already marked seen, scene 0 must start nothing and keep the screen open.
		sp.edit().putBoolean("KEY_HELP_ONOFF", true).commit();
		TopView activity = start(0);
		Thread.sleep(1500);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
	
}
