package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in one SharedPreferences file. init must run before any
 * other call.
 */
public class CounterPrefs {
    public static final String PREFS_NAME = "counter_prefs";
    public static final String GAME_SOUND = "game_sound";
    public static final String APP_SOUND = "app_sound";
    public static final String ADS_SETTINGS = "ads_settings";
    public static final String APP_ID = "app_id";
    public static final String rateCountKey = "rate_count";
    public static int rateCount = 0;

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The sound settings are on until they are turned off. */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, true);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
