package com.talvono.browser.oversea.components

import android.os.StrictMode

/**
 * Runs a block under a relaxed thread policy, then puts [policy] (the one that was in force) back.
 */
class StrictModeManager {
    fun <R> resetAfter(policy: StrictMode.ThreadPolicy, functionBlock: () -> R): R {
        return try {
            functionBlock()
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }
}
