package com.talvono.browser.oversea.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {

    /**
     * The activation time that the share provider reports, e.g. "2024-05-01 08:30:00". Not
     * thread-safe: callers lock on it.
     */
    val activeTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
}
