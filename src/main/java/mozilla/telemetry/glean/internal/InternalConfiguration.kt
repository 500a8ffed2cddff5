/*
 * Mutable settings such as a data path, application id, upload flag and optional event limit, with
 * value equality and copy from being a data class.
 */
package mozilla.telemetry.glean.internal

data class InternalConfiguration (
    var `dataPath`: kotlin.String, 
    var `applicationId`: kotlin.String, 
    var `languageBindingName`: kotlin.String, 
    var `uploadEnabled`: kotlin.Boolean, 
    var `maxEvents`: kotlin.UInt?, 
    var `delayPingLifetimeIo`: kotlin.Boolean, 
    var `appBuild`: kotlin.String, 
    var `useCoreMps`: kotlin.Boolean, 
    var `trimDataToRegisteredPings`: kotlin.Boolean
)
