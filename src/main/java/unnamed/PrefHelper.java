/*
 * Wraps one private SharedPreferences file for the whole app. Its getters default to null, 0 or
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values. Whole numbers are kept as longs, so an int or byte put here reads back
 * through getLong.
 */
public class PrefHelper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("quametor", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0);
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	/**
	 * An int argument widens to long here, which is why callers read counts such as
	 * INSTALL_LIST_SIZE back with getLong and cast them.
	 */
	public static void put(Context context, String key, long value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// get right after it sees the new value.
		prefs(context).edit().putLong(key, value).apply();
	}

	public static void put(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
