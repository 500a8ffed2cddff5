// Stand-in for Mozilla Android Components support-utils, written from the app's calls.
package mozilla.components.support.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Reads an intent that may come from another app: a value that cannot be read (a bad parcel)
 * comes back as null or the default instead of crashing.
 */
class SafeIntent(val unsafe: Intent) {
    val action: String? get() = unsafe.action
    val data: Uri? get() = unsafe.data
    val dataString: String? get() = unsafe.dataString
    val categories: Set<String>? get() = unsafe.categories
    val flags: Int get() = unsafe.flags
    val isLauncherIntent: Boolean
        get() = unsafe.action == Intent.ACTION_MAIN && unsafe.categories?.contains(Intent.CATEGORY_LAUNCHER) == true

    val extras: Bundle? get() = safe { unsafe.extras }

    fun hasExtra(name: String): Boolean = safe { unsafe.hasExtra(name) } ?: false
    fun getStringExtra(name: String): String? = safe { unsafe.getStringExtra(name) }
    fun getBooleanExtra(name: String, defaultValue: Boolean): Boolean = safe { unsafe.getBooleanExtra(name, defaultValue) } ?: defaultValue
    fun getIntExtra(name: String, defaultValue: Int): Int = safe { unsafe.getIntExtra(name, defaultValue) } ?: defaultValue
    fun getLongExtra(name: String, defaultValue: Long): Long = safe { unsafe.getLongExtra(name, defaultValue) } ?: defaultValue
    fun getBundleExtra(name: String): Bundle? = safe { unsafe.getBundleExtra(name) }
    fun getCharSequenceExtra(name: String): CharSequence? = safe { unsafe.getCharSequenceExtra(name) }

    private inline fun <T> safe(block: () -> T): T? = try {
        block()
    } catch (e: RuntimeException) {
        // Bad parcels from other apps throw BadParcelableException or ClassNotFound wrapped in one.
        null
    }
}

/** This intent, read safely. */
fun Intent.toSafeIntent(): SafeIntent = SafeIntent(this)
