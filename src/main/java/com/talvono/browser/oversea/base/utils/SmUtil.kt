package com.talvono.browser.oversea.base.utils

/**
 * Shared by the data sources that sign or encrypt their requests; one instance a process.
 */
class SmUtil {

    companion object {
        @Volatile
        var instance: SmUtil? = null
    }
}
