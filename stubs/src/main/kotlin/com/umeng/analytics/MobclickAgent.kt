// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common, MobclickAgent), which the registry
// does not serve. Written from the app's calls: events are logged and kept in memory, nothing is sent.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {

    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** An event as the app reported it: its id and its parameters (empty for a plain event). */
    data class Event(val id: String, val params: Map<String, Any?>)

    /** Every event reported since start-up, oldest first. */
    @JvmStatic
    val events: MutableList<Event> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    var pageMode: PageMode? = null
        private set

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        record(eventId, emptyMap())
    }

    @JvmStatic
    fun onEventObject(context: Context?, eventId: String, params: Map<String, Any?>) {
        record(eventId, HashMap(params))
    }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }

    private fun record(eventId: String, params: Map<String, Any?>) {
        Log.d("MobclickAgent", "event $eventId $params")
        events.add(Event(eventId, params))
    }
}
