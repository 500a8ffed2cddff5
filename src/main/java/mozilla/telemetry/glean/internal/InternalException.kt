package mozilla.telemetry.glean.internal

/**
 * Exception we throw when we get an unexpected exception type from Rust land.
 */
class InternalException(message: String) : Exception(message)
