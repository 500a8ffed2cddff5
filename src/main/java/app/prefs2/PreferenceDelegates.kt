package app.prefs2

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A class whose typed properties are stored in [Preferences] (Mozilla support-ktx's PreferencesHolder).
 */
interface PreferenceOwner {
    val Preferences: SharedPreferences
}

/**
 * Preference delegates: each property reads and writes one key of its owner's preferences.
 */
class BooleanPreference(private val keyName: String, private val default: Boolean) :
    ReadWriteProperty<PreferenceOwner, Boolean> {
    override fun getValue(thisRef: PreferenceOwner, property: KProperty<*>): Boolean =
        thisRef.Preferences.getBoolean(keyName, default)

    override fun setValue(thisRef: PreferenceOwner, property: KProperty<*>, value: Boolean) =
        thisRef.Preferences.edit().putBoolean(keyName, value).apply()
}

class IntPreference(private val keyName: String, private val default: Int) :
    ReadWriteProperty<PreferenceOwner, Int> {
    override fun getValue(thisRef: PreferenceOwner, property: KProperty<*>): Int =
        thisRef.Preferences.getInt(keyName, default)

    override fun setValue(thisRef: PreferenceOwner, property: KProperty<*>, value: Int) =
        thisRef.Preferences.edit().putInt(keyName, value).apply()
}

class LongPreference(private val keyName: String, private val default: Long = 0L) :
    ReadWriteProperty<PreferenceOwner, Long> {
    override fun getValue(thisRef: PreferenceOwner, property: KProperty<*>): Long =
        thisRef.Preferences.getLong(keyName, default)

    override fun setValue(thisRef: PreferenceOwner, property: KProperty<*>, value: Long) =
        thisRef.Preferences.edit().putLong(keyName, value).apply()
}

private class StringPreference(private val keyName: String, private val default: String) :
    ReadWriteProperty<PreferenceOwner, String> {
    override fun getValue(thisRef: PreferenceOwner, property: KProperty<*>): String =
        thisRef.Preferences.getString(keyName, default) ?: default

    override fun setValue(thisRef: PreferenceOwner, property: KProperty<*>, value: String) =
        thisRef.Preferences.edit().putString(keyName, value).apply()
}

fun stringPreference(key: String, default: String): ReadWriteProperty<PreferenceOwner, String> =
    StringPreference(key, default)
