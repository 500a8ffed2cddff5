/*
 * Reads the boolean stored under key in the SharedPreferences that thisRef's a() returns, falling
 * back to the defaultValue callback's result.
 */
package app.prefs;

import android.content.SharedPreferences;

import ff.g_2;

import hf.c_2;

import lf.j_2;

import zm.e_2;

public final class BooleanPreferenceDelegate implements c_2 {
    public final String key;
    public final ef.a_2<Boolean> defaultValue;

    public BooleanPreferenceDelegate(String key, ef.a_2<Boolean> callback) {
        g_2.f(callback, "default");
        this.key = key;
        this.defaultValue = callback;
    }

    @Override
    public final Object a(Object thisRef, j_2 property) {
        e_2 thisRef2 = (e_2) thisRef;
        g_2.f(thisRef2, "thisRef");
        g_2.f(property, "property");
        SharedPreferences preferences = thisRef2.a();
        // The callback runs on every read, even when key is stored, and must not return null,
        // since its result is unboxed.
        return preferences.getBoolean(key, (Boolean) defaultValue.invoke());
    }
}
