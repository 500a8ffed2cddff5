package com.talvono.browser.oversea.base.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatAdapter : JsonAdapter<Date>() {

    /**
     * SimpleDateFormat is not thread-safe, so every use below locks on it.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @ToJson
    override fun toJson(writer: JsonWriter, date: Date?) {
        // A null date writes nothing at all.
        if (date != null) {
            synchronized(dateFormat) {
                writer.value(dateFormat.format(date))
            }
        }
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        // An unreadable value or bad text yields null instead of failing the whole parse.
        return try {
            val date = reader.nextString()
            synchronized(dateFormat) {
                dateFormat.parse(date)
            }
        } catch (e: Exception) {
            null
        }
    }

}
