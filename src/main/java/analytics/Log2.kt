package analytics

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

/**
 * The Umeng set-up values: belsatia.AppInitializer stores them before it initialises the SDK, and
 * events are reported with this context. Also the log of the start-up and self-update code, each
 * line under its tag and, when set, the self-update's apk name.
 */
object Log2 {

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var context: Context? = null

    @JvmField
    var appKey: String? = null

    @JvmField
    var channel: String? = null

    @JvmField
    var extra: String? = null

    /** The UPDATESELF_APKNAME meta-data, put before every self-update line. */
    @JvmField
    var apkName: String? = null

    private const val DEFAULT_TAG = "updateSelf"

    private fun line(msg: String?): String = if (apkName.isNullOrEmpty()) msg.toString() else "[$apkName] $msg"

    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.i(tag, line(msg))
    }

    @JvmStatic
    fun log(priority: Int, tag: String, msg: String?, tr: Throwable?) {
        Log.println(priority, tag, line(msg) + if (tr != null) "\n" + Log.getStackTraceString(tr) else "")
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String?) {
        Log.d(tag, line(msg))
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        Log.d(tag, line(msg))
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        Log.i(tag, line(msg))
    }

    @JvmStatic
    fun info(msg: String?) {
        Log.i(DEFAULT_TAG, line(msg))
    }

    @JvmStatic
    fun warn(tag: String, msg: String?) {
        Log.w(tag, line(msg))
    }

    @JvmStatic
    fun warn(msg: String?) {
        Log.w(DEFAULT_TAG, line(msg))
    }
}
