/*
 * Starts the system camera for a result and turns that result into a MediaEntity. The host
 * activity must forward its onActivityResult here. The picture is written as a JPEG into the app's
 * external pictures directory.
 */
package net.dravator.temp.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Takes a photo with the system camera and keeps the picture it hands back in a file of the app. */
public class GetSysMedia {
	/**
	 * The request code that ties the camera result back to this class in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 3021;
	private final Activity activity;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	public void getPhotoFromCamera() {
		// No output file is given, so the camera returns its picture as a small bitmap in the
		// "data" extra.
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	/** The photo taken, or null when the result is not a photo of this camera. */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK) {
			return null;
		}
		// That returned bitmap is read from the extras of the result intent.
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(photo);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// A failed write is reported as null, the same as a cancelled capture.
			return null;
		}
		return new MediaEntity(photo.getPath(), bitmap);
	}
}
