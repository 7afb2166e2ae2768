/*
 * Wraps one private SharedPreferences file, named by PREFS, behind static getters and setters.
 * Every write uses apply, so later reads see the value at once. Settings default to sound and
 * vibration on, music off and a text size of "16". Any other boolean key, such as a bookmark set
 * through setMark, reads false until it is written. removeSharedPreferencesData clears only the
 * two per-play keys.
 */
package com.dradatro.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings, bookmarks, user data and what a play leaves for the next screen. */
public class Session {
    public static final String PREFS = "dradatro";
    private static final String SOUND = "sound", VIBRATION = "vibration", MUSIC = "music",
            TEXT_SIZE = "text_size", LEVEL_COMPLETE = "level_complete",
            COUNT_QUESTION_COMPLETED = "count_question_completed";

    /**
     * Looks the file up by name on every call; the framework returns the same cached instance for
     * a name within a process.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Same lookup as getBooleanValue, with the arguments in the other order.
     */
    public static boolean getBoolean(String key, Context context) {
        return getBooleanValue(context, key);
    }

    public static boolean getBooleanValue(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * Keys given here share one namespace with the settings keys above.
     */
    public static void setMark(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static String getUserData(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    /**
     * The key matches Constant.SAVED_LANDER. An unset value reads as empty.
     */
    public static String getLander(Context context) {
        return prefs(context).getString("lander", "");
    }

    public static String getCurrentLanguage(Context context) {
        return prefs(context).getString("language_id", "");
    }

    /**
     * Stored as a string; SettingActivity parses it as an int.
     */
    public static String getSavedTextSize(Context context) {
        return prefs(context).getString(TEXT_SIZE, "16");
    }

    public static void setSavedTextSize(Context context, String size) {
        prefs(context).edit().putString(TEXT_SIZE, size).apply();
    }

    /** Clears what a previous play left; settings and bookmarks stay. */
    public static void removeSharedPreferencesData(Context context) {
        prefs(context).edit().remove(LEVEL_COMPLETE).remove(COUNT_QUESTION_COMPLETED).apply();
    }

    /**
     * Reads 0 until written, and again after removeSharedPreferencesData.
     */
    public static int getCountQuestionCompleted(Context context) {
        return prefs(context).getInt(COUNT_QUESTION_COMPLETED, 0);
    }

    public static void setLevelComplete(Context context, boolean complete) {
        put(context, LEVEL_COMPLETE, complete);
    }

    /**
     * False until written, so CompleteActivity shows not passed when no play has set it.
     */
    public static boolean getLevelComplete(Context context) {
        return getBooleanValue(context, LEVEL_COMPLETE);
    }

    public static boolean getSoundEnableDisable(Context context) {
        return prefs(context).getBoolean(SOUND, true);
    }

    public static void setSoundEnableDisable(Context context, boolean on) {
        put(context, SOUND, on);
    }

    public static boolean getVibration(Context context) {
        return prefs(context).getBoolean(VIBRATION, true);
    }

    public static void setVibration(Context context, boolean on) {
        put(context, VIBRATION, on);
    }

    public static boolean getMusicEnableDisable(Context context) {
        return prefs(context).getBoolean(MUSIC, false);
    }

    public static void setMusicEnableDisable(Context context, boolean on) {
        put(context, MUSIC, on);
    }
}
