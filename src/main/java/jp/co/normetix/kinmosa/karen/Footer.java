/*
 * Appends a full-width strip, 24 pixels tall and filled with the header's bar colour, to the end
 * of the given container.
 */
package jp.co.normetix.kinmosa.karen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 画面下部のフッター. Puts a plain bar into the given container.
 */
public class Footer {
	
	public Footer(Activity activity, ViewGroup parent, int title) {
		View bar = new View(activity);
		bar.setBackgroundColor(Header.BAR_COLOR);
		parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 24));
	}
	
}
