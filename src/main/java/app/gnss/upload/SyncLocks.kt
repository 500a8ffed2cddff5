package app.gnss.upload

import launcher.Launcher

/**
 * Holds the feedback launcher, filled by the Application; the feedback entry calls its launch().
 */
object SyncLocks {

    lateinit var appHelper: Launcher
}
