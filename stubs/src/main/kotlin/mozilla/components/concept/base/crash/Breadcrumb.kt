// Stand-in for Mozilla Android Components concept-base, written from the app's calls.
package mozilla.components.concept.base.crash

import java.util.Date

/** A note of what the app was doing, kept to go with a crash report. */
data class Breadcrumb(
    val message: String = "",
    val data: Map<String, String> = emptyMap(),
    val category: String = "",
    val level: Level = Level.DEBUG,
    val type: Type = Type.DEFAULT,
    val date: Date = Date(),
) {
    enum class Level { DEBUG, INFO, WARNING, ERROR, CRITICAL }
    enum class Type { DEFAULT, HTTP, NAVIGATION, USER }
}
