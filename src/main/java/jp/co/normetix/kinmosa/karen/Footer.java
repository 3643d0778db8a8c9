package jp.co.normetix.kinmosa.karen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 画面下部のフッター. Puts a plain bar into the given container.
 */
public class Footer {
	
	public Footer(Activity activity, ViewGroup parent, int title) {
		View bar = new View(activity);
		bar.setBackgroundColor(Color.rgb(0x88, 0x0E, 0x4F));
		parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 24));
	}
	
}
