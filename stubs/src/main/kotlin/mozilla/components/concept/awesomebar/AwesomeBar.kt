// Stand-in for Mozilla Android Components concept-awesomebar, written from the app's calls.
package mozilla.components.concept.awesomebar

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import java.util.UUID

/** A list of suggestions for what the user types. */
interface AwesomeBar {
    fun addProviders(vararg providers: SuggestionProvider)
    fun removeProviders(vararg providers: SuggestionProvider)
    fun removeAllProviders()
    fun onInputStarted() = Unit
    fun onInputChanged(text: String)
    fun onInputCancelled() = Unit
    fun asView(): View = this as View

    /** One suggestion; [title] and [description] (often the url) are shown. */
    data class Suggestion(
        val provider: SuggestionProvider,
        val id: String = UUID.randomUUID().toString(),
        val title: String? = null,
        val description: String? = null,
        val editSuggestion: String? = null,
        val icon: Bitmap? = null,
        val indicatorIcon: Drawable? = null,
        val flags: Set<Flag> = emptySet(),
        val onSuggestionClicked: (() -> Unit)? = null,
        val score: Int = 0,
    ) {
        enum class Flag { BOOKMARK, HISTORY, OPEN_TAB, CLIPBOARD, SYNC_TAB }
    }

    /** Gives suggestions for a text. */
    interface SuggestionProvider {
        val id: String
        fun onInputStarted(): List<Suggestion> = emptyList()
        suspend fun onInputChanged(text: String): List<Suggestion>
        fun onInputCancelled() = Unit
    }
}
