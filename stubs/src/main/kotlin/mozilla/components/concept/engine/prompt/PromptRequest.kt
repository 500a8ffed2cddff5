// Stand-in for Mozilla Android Components concept-engine, written from the app's calls.
package mozilla.components.concept.engine.prompt

import java.util.UUID

/** A page asks the user something (an alert, a confirm, a text, a share...). */
sealed class PromptRequest(
    val shouldDismissOnLoad: Boolean = true,
    val uid: String = UUID.randomUUID().toString(),
) {
    /** Called when the prompt goes away without an answer. */
    interface Dismissible {
        val onDismiss: () -> Unit
    }

    data class Alert(
        val title: String,
        val message: String,
        val hasShownManyDialogs: Boolean = false,
        val onConfirm: (Boolean) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible

    data class Confirm(
        val title: String,
        val message: String,
        val hasShownManyDialogs: Boolean = false,
        val positiveButtonTitle: String = "",
        val negativeButtonTitle: String = "",
        val neutralButtonTitle: String = "",
        val onConfirmPositiveButton: (Boolean) -> Unit,
        val onConfirmNegativeButton: (Boolean) -> Unit,
        val onConfirmNeutralButton: (Boolean) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible

    data class TextPrompt(
        val title: String,
        val inputLabel: String,
        val inputValue: String,
        val hasShownManyDialogs: Boolean = false,
        val onConfirm: (Boolean, String) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible

    data class Share(
        val data: ShareData,
        val onSuccess: () -> Unit,
        val onFailure: () -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible

    data class File(
        val mimeTypes: Array<out String>,
        val isMultipleFilesSelection: Boolean = false,
        val onSingleFileSelected: (android.content.Context, android.net.Uri) -> Unit,
        val onMultipleFilesSelected: (android.content.Context, Array<android.net.Uri>) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible
}
