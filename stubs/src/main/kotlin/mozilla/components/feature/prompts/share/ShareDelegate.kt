// Stand-in for Mozilla Android Components feature-prompts, written from the app's calls.
package mozilla.components.feature.prompts.share

import android.content.Context
import android.content.Intent
import mozilla.components.concept.engine.prompt.ShareData

/** Shows the share sheet for what a page asks to share. */
interface ShareDelegate {
    fun showShareSheet(context: Context, shareData: ShareData, onDismiss: () -> Unit, onSuccess: () -> Unit)
}

/** Shares as plain text through Android's chooser. */
class DefaultShareDelegate : ShareDelegate {
    override fun showShareSheet(context: Context, shareData: ShareData, onDismiss: () -> Unit, onSuccess: () -> Unit) {
        val text = listOfNotNull(shareData.text, shareData.url).joinToString(" ")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, shareData.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        onSuccess()
    }
}
