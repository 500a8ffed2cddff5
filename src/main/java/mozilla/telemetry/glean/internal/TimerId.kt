package mozilla.telemetry.glean.internal

/**
 * A wrapper around a numeric ID.
 */
@Suppress("NOTHING_TO_INLINE")
data class TimerId(var id: ULong)
