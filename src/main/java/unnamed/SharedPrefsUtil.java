/*
 * Writes a map of string pairs into a named private SharedPreferences file in one batch, and reads
 * back one string with a fallback default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class SharedPrefsUtil {


    public static void putStrings(Context context, String xmlFileName, Map<String,String> data) {
        SharedPreferences preference = context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        if (null == editor) {
            return;
        }

        Set<String> keys = data.keySet();

        // Keys already in the file but absent from the map are kept.
        for (String key:keys){
            editor.putString(key,data.get(key));
        }

        // commit writes synchronously on the calling thread; its success result is not checked.
        editor.commit();
    }

    public static String getString(Context context, String xmlFileName, String key, String defaultValue) {
        return context.getSharedPreferences(xmlFileName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }


}
