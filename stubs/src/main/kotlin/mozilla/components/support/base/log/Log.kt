// Stand-in for Mozilla Android Components support-base, written from the app's calls.
package mozilla.components.support.base.log

/** Logging through Android's log, at or above [logLevel]. */
object Log {
    /** How important a message is. */
    enum class Priority(val value: Int) {
        DEBUG(android.util.Log.DEBUG),
        INFO(android.util.Log.INFO),
        WARN(android.util.Log.WARN),
        ERROR(android.util.Log.ERROR),
    }

    @JvmStatic
    var logLevel: Priority = Priority.DEBUG

    /** Logs [message] (and [throwable]) under [tag] when [priority] is at least [logLevel]. */
    @JvmStatic
    fun log(priority: Priority = Priority.DEBUG, tag: String? = null, throwable: Throwable? = null, message: String? = null) {
        if (priority.value < logLevel.value) return
        val text = listOfNotNull(message, throwable?.let { android.util.Log.getStackTraceString(it) }).joinToString("\n")
        android.util.Log.println(priority.value, tag ?: "App", text)
    }
}
