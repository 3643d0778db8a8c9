/*
 * Appends a full-width title strip to the given container, in the same bar colour as Footer so
 * both bars match.
 */
package jp.co.normetix.kinmosa.karen;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 画面上部のヘッダー. Puts a bar with the screen title into the given container.
 */
public class Header {
	
	// ヘッダーとフッターの色
	static final int BAR_COLOR = Color.rgb(0x88, 0x0E, 0x4F);
	
	public Header(Activity activity, ViewGroup parent, int title, int type) {
		// タイトル
		TextView text = new TextView(activity);
		// setText(int) treats title as a string resource id, so it must be a real resource.
		text.setText(title);
		// With no unit given this size is in sp.
		text.setTextSize(20);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(BAR_COLOR);
		text.setGravity(Gravity.CENTER);
		// Padding is in pixels, so the strip is the text height plus 24 pixels because its height
		// wraps the content.
		text.setPadding(0, 12, 0, 12);
		parent.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
}
