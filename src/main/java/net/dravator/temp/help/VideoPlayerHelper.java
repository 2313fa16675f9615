/*
 * Asks the system to open a URL as video, with the title attached as an extra for the player.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Plays a video in the system's player. */
public class VideoPlayerHelper {

	public static void palyVideo(String url, Context context, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		intent.putExtra(Intent.EXTRA_TITLE, title);
		context.startActivity(intent);
	}
}
