/*
 * Wraps one private SharedPreferences file behind a lazily created singleton with synchronized
 * string reads and writes. The file is opened only if the static context in
 * com.baidu.location.f_2.b is non-null when getInstance first runs; the instance is then fixed, so
 * a missing context leaves prefs null for the process, getString returning the default and
 * putString doing nothing.
 */
package app.gnss.upload;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {
    public SharedPreferences prefs;
    public SharedPreferences prefsBackup;
    public static final Object lock = new Object();
    public static PreferencesStore instance;

    public static PreferencesStore getInstance() {
        PreferencesStore preferencesStore;
        synchronized (lock) {
            if (instance == null) {
                PreferencesStore newStore = new PreferencesStore();
                newStore.prefs = null;
                newStore.prefsBackup = null;
                Context context = com.baidu.location.f_2.b;
                if (context != null) {
                    newStore.prefs = openPreferences(context);
                }
                instance = newStore;
            }
            preferencesStore = instance;
        }
        return preferencesStore;
    }

    public static SharedPreferences openPreferences(Context context) {
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            try {
                // Mode 0 is MODE_PRIVATE; a failure prints the stack trace and returns null.
                sharedPreferences = context.getSharedPreferences("MapCoreServicePreIA", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sharedPreferences;
    }

    public final synchronized String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            try {
                // Any read failure, such as the key holding a non-String value, falls back to
                // defaultValue.
                defaultValue = sharedPreferences.getString(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public final synchronized void putString(String key, String value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            try {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(key, value);
                // commit writes synchronously on the calling thread; failures are ignored.
                edit.commit();
            } catch (Exception e) {
            }
        }
    }
}
