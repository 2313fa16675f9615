/*
 * Opens the URL with ACTION_VIEW and leaves the download to whichever app the system picks for
 * that address.
 */
package net.dravator.temp.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands an app package's address to the system, which downloads it. */
public class DownLoadApk {

	public static void downloadApk(String url, Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
