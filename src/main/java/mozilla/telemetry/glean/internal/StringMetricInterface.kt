/*
 * String metric contract: set a value, and test reads of recorded error counts and the stored
 * value.
 */
package mozilla.telemetry.glean.internal

interface StringMetricInterface {
    @Throws(InternalException::class)
    fun set(`value`: String )
    @Throws(InternalException::class)
    fun testGetNumRecordedErrors(`error`: ErrorType): Int
    @Throws(InternalException::class)
    fun testGetValue(`pingName`: String? = null): String?
}
