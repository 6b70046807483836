/* Stand-in for a helper library's string preferences: a reads (with a default), b stores. */
package b.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class a_2 {
    public static String a(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void b(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
