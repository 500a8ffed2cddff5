// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine

/** Thrown when an engine does not have a setting. */
class UnsupportedSettingException(message: String = "The setting is not supported by this engine.") :
    RuntimeException(message)
