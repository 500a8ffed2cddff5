package startup

/**
 * Start-up facts kept for the life of the process.
 */
object ActivityStarter {
    /** Whether this process is the app's main one; null until the application has checked. */
    var isMainProcessCache: Boolean? = null
}
