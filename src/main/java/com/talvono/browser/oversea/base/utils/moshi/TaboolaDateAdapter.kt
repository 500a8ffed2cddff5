/*
 * Converts between Date and day-month-year text with time zone for fields marked with the
 * TaboolaDate qualifier. A single shared SimpleDateFormat is used under a lock, because that class
 * is not thread-safe.
 */
package com.talvono.browser.oversea.base.utils.moshi

import android.annotation.SuppressLint
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TaboolaDateAdapter {
    @TaboolaDate
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(date: String): Date? {
        // Throws ParseException for text that does not match the pattern.
        return synchronized(dateFormat) { dateFormat.parse(date) }
    }

    @ToJson
    fun toJson(@TaboolaDate date: Date): String {
        return synchronized(dateFormat) { dateFormat.format(date) }
    }

    private companion object {
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zz", java.util.Locale.US)
    }
}
