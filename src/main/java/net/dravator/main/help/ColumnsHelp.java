/*
 * Keeps a set of column ids as boolean entries in the private "columns" preferences file. An id is
 * in the set while its key holds true. The single shared instance holds no state of its own, and
 * each call reopens the file through UIApplication.application, so that field must already be set.
 */
package net.dravator.main.help;

import android.content.Context;
import android.content.SharedPreferences;

import net.dravator.temp.application.UIApplication;

/**
 * The ids of the columns the user added, kept in preferences.
 */
public class ColumnsHelp {
	private static ColumnsHelp instance = new ColumnsHelp();

	public static ColumnsHelp getInstance() {
		return instance;
	}

	private SharedPreferences preferences() {
		return UIApplication.application.getSharedPreferences("columns", Context.MODE_PRIVATE);
	}

	public boolean contains(String columnId) {
		// An id that was never put, or was deleted, reads as false.
		return preferences().getBoolean(columnId, false);
	}

	public void putColumn(String columnId) {
		preferences().edit().putBoolean(columnId, true).commit();
	}

	public void deleteColumn(String columnId) {
		preferences().edit().remove(columnId).commit();
	}
}
