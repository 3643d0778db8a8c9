/*
 * The home screen, which shows the alarm state from default shared preferences in one of three
 * forms. If both snooze keys are true it shows a snoozing message. Otherwise, if the alarm is on,
 * it shows the saved time and selected weekdays; if the alarm is off, it shows a prompt to set
 * one. On first launch (SCENE_ID 0 and help not yet marked) a one-second timer opens HelpView and
 * finishes this screen. Tapping the character plays a random voice clip, and onDestroy cancels the
 * timer and releases the player.
 */
package jp.co.normetix.kinmosa.karen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Only the character image is registered with this listener, so onClick handles just R.id.Chara.
 */
public class TopView extends Activity implements View.OnClickListener {
	private final String TAG = "TopView";
	
	// Preferences
	private SharedPreferences mSp;
	
	// Resources
	private String[] days_row = {"Sun ", "Mon ", "Tue ", "Wen ", "Thu ", "Fri ", "Sat "};
	
	// Media
	private MediaPlayer mVoice = new MediaPlayer();	// キャラクターの音声処理
	/**
	 * Created only in the first-launch branch, so it stays null otherwise; onDestroy checks for
	 * that.
	 */
	private Timer mTimer;	// 初回起動時の HelpView へのタイマー

	 @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
         
    	// Tilte Off
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// Layout
    	setContentView(R.layout.top_view);
		// DEBUG
    	Log.d(TAG, "@@@@@ TopView　Start @@@@@");   
        Intent intent = getIntent();
        // A missing extra defaults to 1, which never triggers the help redirect.
        int scene_id = intent.getIntExtra("SCENE_ID", 1);
    	
	    // Header
	    new Header(this, (ViewGroup)findViewById(R.id.Headers), R.string.title_top_view, 1);
	    // Footer
	    new Footer(this, (ViewGroup)findViewById(R.id.Footers), R.string.title_top_view);
		        
		// 音量の調節をメディアに設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		
        // ImageView
        ImageView imgView = (ImageView) findViewById(R.id.Chara);
		imgView.setOnClickListener(this);
		
        // Shared Prefereces
        mSp = PreferenceManager.getDefaultSharedPreferences(this);
       
        // Create Fonts
		Typeface typefaceChara = Typeface.createFromAsset(getAssets(), "fonts/HiraginoUDSansRStd-W4.otf");
		Typeface typefaceAlpha = Typeface.createFromAsset(getAssets(), "fonts/Gadugi-Bold.ttf");
	        
       //初回起動時のみ HelpViewへ
       if (scene_id == 0 && !mSp.getBoolean("KEY_HELP_ONOFF", false) ) {   	 
    		// Passing false makes the timer thread non-daemon; the task runs on that background
    		// thread, not the UI thread.
    		mTimer = new Timer(false);	        			
		    mTimer.schedule(new TimerTask() {
		    	@Override
		    	public void run() {					    		
			        Intent intent2 = new Intent();
			        intent2.setClassName(getPackageName(), getPackageName() + ".HelpView");
			        intent2.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);										        		        	
			        intent2.putExtra("SCENE_ID", 0);
			        startActivity(intent2);
			    	finish();
		        }
		    }, 1000);
       } 
        
       // Snooze Dispaly ON/OFF
       if ( mSp.getBoolean("KEY_FLAG_SNOOZE", false) && mSp.getBoolean("KEY_SAVE_SNOOZE_ONOFF", false)) {
    	    //Alarm Time
	   		TextView alarm_time = (TextView)findViewById(R.id.TextAlarmTime);
	   		// In snooze mode the time text is blanked with spaces and the message reads
	   		// "snoozing"; the bell image and TextMessage are left as the layout defines them.
	   		alarm_time.setText("     ");
	        //Message
	   		TextView alarm_message = (TextView)findViewById(R.id.TextSnooze);
	   		alarm_message.setText("スヌーズ中");
        } else {	  	
	   		// Alarm ON/OFF のイメージ及び、設定の曜日＆時間表示
	        if (mSp.getBoolean("KEY_SAVE_ALARM_ONOFF", false)) {	        	
	           // ONの時
	        	
	           // 時間データの読み込み
	           int alarm_hh = mSp.getInt("KEY_SAVE_ALARM_TIME_HH", 0);
	           // Hour and minute both default to 0 when unsaved.
	           int alarm_mm = mSp.getInt("KEY_SAVE_ALARM_TIME_MM", 0);
	        
	           // 曜日データの読み込み
	           int count = 0;
	           String str_day = "";
	           for (int i = 0; i < 7; i++) {	        	
	        	   // Keys are zero-padded, KEY_SAVE_DAY_00 to KEY_SAVE_DAY_06, with index 0
	        	   // matching "Sun " in days_row.
	        	   if (mSp.getBoolean("KEY_SAVE_DAY_" + String.format("%1$02d", i), false)) {
	        		   // Each label carries its own trailing space, so Monday and Wednesday give
	        		   // "Mon Wen " with count 2.
	        		   str_day = str_day + days_row[i];
	        		   count++;
	        	   }
	           }
	        
	           //Bell
	           ImageView bell = (ImageView)findViewById(R.id.Bell);	
	           int bell_id = getResources().getIdentifier("text_alarm_on",  "drawable", getPackageName());
	           bell.setImageResource(bell_id);
	   		   // Alarm Time
	           TextView alarm_text_time = (TextView)findViewById(R.id.TextAlarmTime);
	           // Both fields are padded to two digits, e.g. hour 7 and minute 5 show as "07 : 05".
	           alarm_text_time.setText(String.format("%1$02d", alarm_hh) + " : " + String.format("%1$02d", alarm_mm));
	           alarm_text_time.setTypeface(typefaceAlpha);
	           // Alarm Day        
	           TextView alarm_text_day = (TextView)findViewById(R.id.TextAlarmDay);
	           alarm_text_day.setTypeface(typefaceAlpha);
	        
	           // Text size follows the day count: 0 shows "Once" at 24, 1 uses 24, 2 uses 20, and
	           // 7 shows "Every day" at 22. Counts 3 to 6 keep the layout's size and the joined
	           // labels; count can never exceed 7 because the loop runs seven times.
	           if (count == 0) { 
	        	   str_day = "Once"; 
	        	   alarm_text_day.setTextSize(24);
	           } else if (count == 1) {
	        	   alarm_text_day.setTextSize(24);
	           } else if (count == 2) {
	        	   alarm_text_day.setTextSize(20);
	           } else if (count >= 7) { 
	        	   str_day = "Every day";  
	        	   alarm_text_day.setTextSize(22);
	           }
	           alarm_text_day.setText(str_day);
	        
	           // Alarm 文字非表示    
	           TextView alarm_message = (TextView)findViewById(R.id.TextMessage);
	           // With an alarm set, the prompt text is hidden entirely rather than emptied.
	           alarm_message.setVisibility(View.GONE);
	           
	        } else { 
	            // OFFの時
	        	
		        //Bell
		        ImageView bell = (ImageView)findViewById(R.id.Bell);
		        int bell_id = getResources().getIdentifier("text_alarm_off",  "drawable", getPackageName());
		        bell.setImageResource(bell_id);
		        //Message
		        TextView alarm_message = (TextView)findViewById(R.id.TextMessage);
		        alarm_message.setText("アラームを\n設定して\nください");
		        alarm_message.setTypeface(typefaceChara);
		    }
        }			       
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only delegates to the superclass; no focus handling is added.
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// タイマーと音声を解放
		if (mTimer != null) {
			// Cancelling drops a still-pending HelpView launch if the screen is destroyed within
			// the first second.
			mTimer.cancel();
		}
		// The field can hold whatever getStageVoice last returned, hence the null check before
		// releasing.
		if (mVoice != null) {
			mVoice.release();
		}
	}
	
	@Override
	public void onClick(View v) {
    	switch ( v.getId() ) {
        	case R.id.Chara:    
                Random rand = new Random();
                // nextInt(5) yields 0..4, so the clip index ranges from 1 to 5.
                int voice_idx = rand.nextInt(5) + 1;
                Log.e(TAG, "voice_idx:" + voice_idx);
                if (mVoice != null) {
                    // The previous player is released before being replaced, so at most one player
                    // is held at a time.
                    mVoice.release();
                }
                mVoice = Util.getStageVoice(getApplicationContext(), voice_idx);
                // Playback starts only if a player was actually returned.
                if (mVoice != null) {
                    mVoice.start();
                }
                break;
    	}
	}

}
