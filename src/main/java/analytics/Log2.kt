package analytics

import android.annotation.SuppressLint
import android.content.Context

/**
 * The Umeng set-up values: belsatia.AppInitializer stores them before it initialises the SDK, and
 * events are reported with this context.
 */
object Log2 {

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var context: Context? = null
}
