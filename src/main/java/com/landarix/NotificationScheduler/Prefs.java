/*
 * Wraps the private "misbaha" SharedPreferences file with typed getters and setters for a token, a
 * user name, an alarm on/off flag and a daily reminder hour and minute. The constructor opens the
 * file and creates one editor. Every setter reuses that editor and calls commit, which writes
 * synchronously on the calling thread. SalaatAlarmReceiver reads the flag, hour and minute when it
 * schedules and handles the daily alarm.
 */
package com.landarix.NotificationScheduler;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    public static final String PREFS_NAME = "misbaha";

    public static final String IS_ALARM_SET = "is_alarm_set_for_misbaha";
    public static final int ALARM_ID = 1011;

    // Constructor
    public Prefs(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // This single editor is shared by all setters, so edits from one setter are committed
        // together with any pending edits from another.
        editor = pref.edit();
    }

    /**
     * Returns the stored string for the key, or an empty string if the key is absent.
     */
    public String getString(String key) {
        // The contains check separates an absent key, which yields "", from a stored value, which
        // is returned as stored.
        if (pref.contains(key)) {
            return pref.getString(key, null);
        } else {
            return "";
        }

    }

    public void setString(String key, String value) {

        editor.putString(key, value);

        // commit edits
        editor.commit();
    }

    public static final String TOKEN = "token";

    public void setToken(String token_value) {

        editor.putString(TOKEN, token_value);

        // commit edits
        editor.commit();
    }

    public String getToken() {
        return pref.getString(TOKEN, "");

    }

    public static final String USER_NAME = "user_name";

    public void setName(String name) {

        editor.putString(USER_NAME, name);
        // commit edits
        editor.commit();
    }

    public String getName() {
        return pref.getString(USER_NAME, "");
    }

    public static final String USER_ID = "user_id";

    public boolean isAlarmSetFor() {
        // Defaults to true, so the alarm counts as enabled until setAlarmFor(false) is stored.
        return pref.getBoolean(IS_ALARM_SET, true);
    }

    public void setAlarmFor(boolean isAlarmSet) {
        editor.putBoolean(IS_ALARM_SET, isAlarmSet);
        editor.commit();
    }

    public static final String EXTRA_PRAYER_NAME = "appname_misbaha";
    public static final String EXTRA_TEXT_BODY = "textbody_misbaha";

    public int getHour() {
        // Without stored values the reminder time is 12:30, from this hour default and the minute
        // default of 30 below.
        return pref.getInt("misbahahours_set", 12);
    }

    public void setHour(int hours) {
        editor.putInt("misbahahours_set", hours);
        editor.commit();
    }

    public int getMinutes() {
        return pref.getInt("misbahaminutes_set", 30);
    }

    public void setMinutes(int minutes) {
        editor.putInt("misbahaminutes_set", minutes);
        editor.commit();
    }
}
