/*
 * An Android screen that lets the user pick one of six snooze intervals, from 5 to 30 minutes in
 * steps of 5, for an alarm. onCreate reads the saved choice index from default shared preferences
 * and builds one table row per entry in snooze_row, lighting the bell image on the saved row.
 * Tapping a row moves the highlight and updates snooze_index in memory only. Save writes the index
 * to preferences before leaving, Back leaves without writing, and both start AlarmConf with the
 * same alarm id.
 */
package jp.co.normetix.kinmosa.karen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Handles only the Save and Back buttons itself; each table row gets its own anonymous listener
 * instead.
 */
public class SnoozeTime extends Activity implements View.OnClickListener {
	
	// Debug Tag
	private final String TAG = "SnoozeTime";
	
	// Rows
	private TableRow rows;
	
	// ID
	private int bell_id;
	/**
	 * Read from the launching intent (default 1) and handed back unchanged to AlarmConf so the
	 * caller keeps editing the same alarm.
	 */
	private int alarm_id;
	
	// Resource Image
	private ImageView[] bell;
	
	// SnoozeTime Row
	private String[] snooze_row = {"　５ 分 ご と",  "１ ０ 分 ご と",  "１ ５ 分 ご と",  "２ ０ 分 ご と", "２ ５ 分 ご と","３ ０ 分 ご と"};
	
	// Shared Prefereces
	private SharedPreferences mSp;
	/**
	 * Zero-based index into snooze_row and bell; a stored value outside 0..5 leaves every row
	 * showing the off image.
	 */
	private int snooze_index;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			// Tilte Off
			requestWindowFeature(Window.FEATURE_NO_TITLE);
				
			// Layout
			setContentView(R.layout.snooze_time);
	        
			Log.d(TAG, "@@@@@ SnoozeTime @@@@@");
			
			// 時間設定より送られてきたDATA
			Intent intent = getIntent();
			// A missing ALARM_ID extra silently falls back to 1.
			alarm_id = intent.getIntExtra("ALARM_ID", 1);
			
		    // Header
		    new Header(this, (ViewGroup)findViewById(R.id.Headers), R.string.title_snooze_time, 1);
		    // Footer
		    new Footer(this, (ViewGroup)findViewById(R.id.Footers), R.string.title_snooze_time);
		        
		    // 音量の調節をメディアに設定
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
			//Shared Preferences
			mSp = PreferenceManager.getDefaultSharedPreferences(this);						// 更新前のスヌーズ時間をプリファレンスから読み込む
			snooze_index = mSp.getInt("KEY_EDIT_SNOOZE_TIME", 0);
			
			//イメージ配列の初期設定
			bell = new ImageView[snooze_row.length];
			
			// フォントの設定
			Typeface typefaceEX = Typeface.createFromAsset(getAssets(), getString(R.string.font_alpha));					        
	        
			//インフレータの初期化
			LayoutInflater inflater;
			inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// TabelLayOutの設定
			TableLayout mTable = (TableLayout)findViewById(R.id.SnoozeTable);//Xmlのレイアウトで記述したID
			for (int i = 0; i < snooze_row.length; i++) {	
				
				// A fresh row is inflated on every pass; the rows field ends up holding only the
				// last one, so the click listeners rely on the view passed to them, not on this
				// field.
				rows = (TableRow) inflater.inflate(R.layout.snooze_table_row, null);	
				Log.d(TAG, "rows:" + rows);
				
				// 保存済みのDATAによって ON /OFF の表示
				bell[i] = (ImageView)rows.findViewById(R.id.Bell);
				// The image is looked up by drawable name at runtime, so renaming button_on_off or
				// button_off_off breaks it without a compile error.
				if (i == snooze_index) {
					bell_id = getResources().getIdentifier("button_on_off", "drawable", getPackageName());
				} else {
					bell_id = getResources().getIdentifier("button_off_off", "drawable", getPackageName());
				}
				bell[i].setImageResource(bell_id);
				
				// Row TextView
				TextView word = (TextView)rows.findViewById(R.id.SnoozeTime);
				word.setText(snooze_row[i]);
				word.setTypeface(typefaceEX);
				mTable.addView(rows);	
				
				// 各列にIDを設定し、クリックリスナー設定
				rows.setId(i);
				// The row id set just above equals its loop index, so v.getId() inside the
				// listener doubles as an index into bell and snooze_row.
				rows.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						
						// クリックされた列のindex保存
						snooze_index = v.getId();	
						
						// ステートの更新
						for (int i = 0; i < snooze_row.length; i++) {
							// Example: tapping the third row gives id 2, so bell[2] gets
							// button_on_off and the other five get button_off_off.
							if (i == v.getId()) {
								// ONを表示
								bell_id = getResources().getIdentifier("button_on_off", "drawable", getPackageName());
							} else {
								// OFFを表示
								bell_id = getResources().getIdentifier("button_off_off", "drawable", getPackageName());
							}
							bell[i].setImageResource(bell_id);						
						}
						
					}
				});
				// 列の境界線のイメージを設定
				ImageView divider = (ImageView)inflater.inflate(R.layout.snooze_row_line, null);
				// A divider follows every row, including the last, so the table gains twelve
				// children.
				mTable.addView(divider);
			}
			
			// 保存ボタンの設定
			ImageView btn_save = (ImageView) findViewById(R.id.ButtonSave);
			btn_save.setOnClickListener(this);

			// 戻るボタンの設定
			ImageView btn_back = (ImageView) findViewById(R.id.ButtonBack);
			btn_back.setOnClickListener(this);
	 }

	@Override
	public void onClick(View v) { 
		Log.d(TAG, "onClick (View:" + v + ")");
		// 時間設定画面へ遷移
		Intent intent2 = new Intent();		
		// The target class name is built from the package name, so AlarmConf must sit in this same
		// package.
		intent2.setClassName(getPackageName(), getPackageName() + ".AlarmConf");
		intent2.putExtra("ALARM_ID", alarm_id);
		// The same fixed SCENE_ID of 3 is sent whether the user saved or went back.
		intent2.putExtra("SCENE_ID", 3);
		// ButtonID break
		switch (v.getId()) {
		// Each commit writes synchronously, and KEY_EDIT_FLAG is committed before the new snooze
		// index.
		case  R.id.ButtonSave:
			// SAVE
			mSp.edit().putBoolean("KEY_EDIT_FLAG", true).commit();
			// Snooze Time 更新
			mSp.edit().putInt("KEY_EDIT_SNOOZE_TIME", snooze_index).commit();
			startActivity(intent2);
			// Finishing keeps this screen off the back stack once AlarmConf is shown.
			finish();
			break;
		// Leaves without writing preferences, so any row taps made on this screen are discarded.
		case R.id.ButtonBack:
			startActivity(intent2);
			finish();
			break;
		}
	}
	 
}
