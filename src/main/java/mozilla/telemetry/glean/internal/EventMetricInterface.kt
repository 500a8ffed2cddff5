/*
 * Declares an event metric's operations: recording an event with string extras, plus test helpers
 * for reading error counts and recorded events.
 */
package mozilla.telemetry.glean.internal

public interface EventMetricInterface {
    @Throws(InternalException::class)
    fun `record`(`extra`: Map<String, String>)
    
    @Throws(InternalException::class)
    fun `testGetNumRecordedErrors`(`error`: ErrorType): Int
    
    @Throws(InternalException::class)
    fun `testGetValue`(`pingName`: String? = null): List<RecordedEvent>?
    
}
