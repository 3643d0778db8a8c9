/*
 * Robolectric tests for the SnoozeTime screen, each starting it with ALARM_ID 7 and working on the
 * same default preferences the screen reads. They check which of the six rows shows the "on" bell
 * and that a tap moves it. Save must write the edit flag and the chosen row index. Back must leave
 * the preferences untouched. Both buttons must start AlarmConf with ALARM_ID 7 and SCENE_ID 3,
 * then finish.
 */
package jp.co.normetix.kinmosa.karen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnoozeTimeTest {
	
	/**
	 * Both this field and the activity use the default preferences of the one test application, so
	 * values written here are what the screen loads.
	 */
	private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	
	private SnoozeTime start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnoozeTime.class).putExtra("ALARM_ID", 7);
		// setup() runs create, start and resume, so the table exists before any assertion.
		return Robolectric.buildActivity(SnoozeTime.class, intent).setup().get();
	}
	
	private static TableLayout table(SnoozeTime activity) {
		return (TableLayout) activity.findViewById(R.id.SnoozeTable);
	}
	
	private static void assertOnRow(SnoozeTime activity, int on) {
		TableLayout table = table(activity);
		// Six rows, each followed by a divider, give 12 children, so row i is child 2*i.
		assertEquals(12, table.getChildCount());
		// The table alternates row, divider
		for (int i = 0; i < 6; i++) {
			ImageView bell = (ImageView) table.getChildAt(2 * i).findViewById(R.id.Bell);
			int expected = i == on ? R.drawable.button_on_off : R.drawable.button_off_off;
			// The shadow records which resource the drawable came from, so rows are compared by
			// resource id, not pixels.
			assertEquals("row " + i, expected, shadowOf(bell.getDrawable()).getCreatedFromResId());
		}
	}
	
	private static void assertBackToAlarmConf(SnoozeTime activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("jp.co.normetix.kinmosa.karen.AlarmConf", next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("ALARM_ID", 0));
		assertEquals(3, next.getIntExtra("SCENE_ID", 0));
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void savedRowIsOnAndATapMovesIt() {
		sp.edit().putInt("KEY_EDIT_SNOOZE_TIME", 2).commit();
		SnoozeTime activity = start();
		assertOnRow(activity, 2);
		// Child 8 is row 4 (8 / 2), so the bell moves from row 2 to row 4.
		table(activity).getChildAt(8).performClick();
		assertOnRow(activity, 4);
	}
	
	@Test
	public void saveStoresTheTappedRow() {
		SnoozeTime activity = start();
		// Child 6 is row 3, which is why 3 is the value expected after Save.
		table(activity).getChildAt(6).performClick();
		activity.findViewById(R.id.ButtonSave).performClick();
		assertTrue(sp.getBoolean("KEY_EDIT_FLAG", false));
		assertEquals(3, sp.getInt("KEY_EDIT_SNOOZE_TIME", 0));
		assertBackToAlarmConf(activity);
	}
	
	@Test
	public void backLeavesThePreferences() {
		sp.edit().putInt("KEY_EDIT_SNOOZE_TIME", 1).commit();
		SnoozeTime activity = start();
		// Child 10 is row 5; tapping it before Back must not store 5.
		table(activity).getChildAt(10).performClick();
		activity.findViewById(R.id.ButtonBack).performClick();
		// Back must not write the flag at all, not even false.
		assertFalse(sp.contains("KEY_EDIT_FLAG"));
		assertEquals(1, sp.getInt("KEY_EDIT_SNOOZE_TIME", 0));
		assertBackToAlarmConf(activity);
	}
	
}
