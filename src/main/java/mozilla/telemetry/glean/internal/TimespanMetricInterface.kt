/*
 * Contract TimespanMetric implements: start, stop or cancel timing, set raw nanoseconds, and test
 * reads; pingName defaults to null, a default that overriding implementations inherit.
 */
package mozilla.telemetry.glean.internal

interface TimespanMetricInterface {
    @Throws(InternalException::class)
    fun cancel()
    @Throws(InternalException::class)
    fun setRawNanos(`elapsedNanos`: Long )
    @Throws(InternalException::class)
    fun start()
    @Throws(InternalException::class)
    fun stop()
    @Throws(InternalException::class)
    fun testGetNumRecordedErrors(`error`: ErrorType): Int
    @Throws(InternalException::class)
    fun testGetValue(`pingName`: String? = null): Long?
}
