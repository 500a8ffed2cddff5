package com.talvono.browser.oversea.components

import mozilla.components.lib.crash.CrashReporter

/**
 * Crash reporting, built on first use.
 */
class Analytics {
    val crashReporter by lazy { CrashReporter() }
}
