// Stand-in for Mozilla Android Components support-ktx, written from the app's calls.
package mozilla.components.support.ktx.android.content

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Something that keeps values in [preferences]; the delegates below read and write them. */
interface PreferencesHolder {
    val preferences: SharedPreferences
}

private class Preference<T>(
    private val read: SharedPreferences.() -> T,
    private val write: SharedPreferences.Editor.(T) -> Unit,
) : ReadWriteProperty<PreferencesHolder, T> {
    override fun getValue(thisRef: PreferencesHolder, property: KProperty<*>): T = thisRef.preferences.read()

    override fun setValue(thisRef: PreferencesHolder, property: KProperty<*>, value: T) =
        thisRef.preferences.edit().apply { write(value) }.apply()
}

/** A Boolean kept under [key], [default] when unset. */
fun booleanPreference(key: String, default: Boolean): ReadWriteProperty<PreferencesHolder, Boolean> =
    Preference({ getBoolean(key, default) }, { putBoolean(key, it) })

fun intPreference(key: String, default: Int): ReadWriteProperty<PreferencesHolder, Int> =
    Preference({ getInt(key, default) }, { putInt(key, it) })

fun longPreference(key: String, default: Long): ReadWriteProperty<PreferencesHolder, Long> =
    Preference({ getLong(key, default) }, { putLong(key, it) })

fun floatPreference(key: String, default: Float): ReadWriteProperty<PreferencesHolder, Float> =
    Preference({ getFloat(key, default) }, { putFloat(key, it) })

fun stringPreference(key: String, default: String): ReadWriteProperty<PreferencesHolder, String> =
    Preference({ getString(key, default) ?: default }, { putString(key, it) })

fun stringSetPreference(key: String, default: Set<String>): ReadWriteProperty<PreferencesHolder, Set<String>> =
    Preference({ getStringSet(key, default) ?: default }, { putStringSet(key, it) })
