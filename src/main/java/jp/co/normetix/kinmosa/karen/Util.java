/*
 * Finds a voice clip by building its raw resource name from the index and hands that id to
 * MediaPlayer.
 */
package jp.co.normetix.kinmosa.karen;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Helpers shared by the screens.
 */
public class Util {
	
	// ボイス番号 (1〜5) の音声 res/raw/voice_N を読み込む. Null when it can't be played.
	public static MediaPlayer getStageVoice(Context context, int voice_idx) {
		// getIdentifier returns 0 when no resource has that name, for example "voice_6".
		int voice_id = context.getResources().getIdentifier("voice_" + voice_idx, "raw", context.getPackageName());
		// The caller owns the returned player and must release it.
		return MediaPlayer.create(context, voice_id);
	}
	
}
