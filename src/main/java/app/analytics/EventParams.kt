package app.analytics

/** The parameters of one analytics event, as a logEvent block sets them. */
class EventParams {
    val params = LinkedHashMap<String, String>()

    fun param(key: String, value: String) {
        params[key] = value
    }
}

/** Reports the event [name]; [Analytics2] takes the name only, so the parameters go no further. */
fun Analytics2.logEvent(name: String, block: EventParams.() -> Unit) {
    EventParams().block()
    logEventName(name)
}
