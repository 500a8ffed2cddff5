/*
 * Declares the URL metric operations that UrlMetric implements; testGetValue's pingName defaults
 * to null.
 */
package mozilla.telemetry.glean.internal

interface UrlMetricInterface {
    
    fun `set`(`value`: kotlin.String)
    
    fun `testGetNumRecordedErrors`(`error`: ErrorType): kotlin.Int
    
    fun `testGetValue`(`pingName`: kotlin.String? = null): kotlin.String?
    
}
