// Stand-in for Mozilla Android Components browser-state, written from the app's calls.
package mozilla.components.browser.state.state

/** What every session (tab or custom tab) has. */
interface SessionState {
    val id: String
    val content: ContentState
    val engineState: EngineState
    val contextId: String?
    val source: Source
    val restored: Boolean

    /** A copy of this session with the given parts replaced. */
    fun createCopy(
        id: String = this.id,
        content: ContentState = this.content,
        engineState: EngineState = this.engineState,
        contextId: String? = this.contextId,
    ): SessionState

    /** Where a session came from. */
    sealed class Source(val id: Int) {
        /** Opened by the browser itself. */
        sealed class Internal(id: Int) : Source(id) {
            object Restored : Internal(1)
            object HomeScreen : Internal(2)
            object NewTab : Internal(3)
            object Menu : Internal(4)
            object TextSelection : Internal(5)
            object UserEntered : Internal(6)
            object None : Internal(0)
        }

        /** Opened for another app ([caller]). */
        sealed class External(id: Int, open val caller: ExternalPackage?) : Source(id) {
            data class ActionView(override val caller: ExternalPackage?) : External(10, caller)
            data class ActionSend(override val caller: ExternalPackage?) : External(11, caller)
            data class ActionSearch(override val caller: ExternalPackage?) : External(12, caller)
            data class CustomTab(override val caller: ExternalPackage?) : External(13, caller)
        }

        companion object {
            /** The source with [id]; external ones get no caller. */
            fun fromId(id: Int): Source = when (id) {
                1 -> Internal.Restored
                2 -> Internal.HomeScreen
                3 -> Internal.NewTab
                4 -> Internal.Menu
                5 -> Internal.TextSelection
                6 -> Internal.UserEntered
                10 -> External.ActionView(null)
                11 -> External.ActionSend(null)
                12 -> External.ActionSearch(null)
                13 -> External.CustomTab(null)
                else -> Internal.None
            }
        }
    }
}

/** The app that asked for a session to be opened. */
data class ExternalPackage(val packageId: String, val category: PackageCategory = PackageCategory.UNKNOWN)

/** What kind of app an [ExternalPackage] is. */
enum class PackageCategory(val id: Int) {
    UNKNOWN(-1), GAME(0), AUDIO(1), VIDEO(2), IMAGE(3), SOCIAL(4), NEWS(5), MAPS(6), PRODUCTIVITY(7), ACCESSIBILITY(8);

    companion object {
        fun fromInt(id: Int?): PackageCategory = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
