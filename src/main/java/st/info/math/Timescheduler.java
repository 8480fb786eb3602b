/*
 * Wraps the app's private preferences file "timescheduler". It reads the per-question time limit,
 * falling back to 10 000 ms, and records completed levels as booleans keyed by a game prefix plus
 * the level number. Both methods share the one SharedPreferences opened in the constructor.
 */
package st.info.math;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the per-question time limit and the completed levels in one preferences file of the app.
 */
public class Timescheduler {
    private static final String PREF_NAME = "timescheduler";
    private static final String KEY_TIME = "mytime";
    /**
     * Time limit of one question, in milliseconds, when none is stored.
     */
    private static final int DEFAULT_TIME = 10000;
    SharedPreferences pref;

    public Timescheduler(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getmytime() {
        return pref.getInt(KEY_TIME, DEFAULT_TIME);
    }

    /**
     * Stores a level's completion under its key, for example "A3" for Add level 3.
     */
    public void setlevelcompleted(String key, boolean completed) {
        // apply writes to disk in the background and reports no failure, but later reads through
        // pref see the new value at once.
        pref.edit().putBoolean(key, completed).apply();
    }
}
