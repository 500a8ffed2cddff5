// Stand-in for Mozilla Android Components feature-contextmenu, written from the app's calls.
package mozilla.components.feature.contextmenu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import mozilla.components.browser.state.state.SessionState
import mozilla.components.concept.engine.HitResult
import mozilla.components.feature.app.links.AppLinksUseCases
import mozilla.components.feature.tabs.TabsUseCases

/**
 * One entry of the long-press menu: shown when [showFor] the session and what was pressed, and
 * doing [action] when picked.
 */
data class ContextMenuCandidate(
    val id: String,
    val label: String,
    val showFor: (SessionState, HitResult) -> Boolean,
    val action: (SessionState, HitResult) -> Unit,
) {
    /** Tells the user that something happened, with an optional action. */
    interface SnackbarDelegate {
        fun show(
            snackBarParentView: View,
            text: Int,
            duration: Int,
            action: Int = 0,
            listener: ((v: View) -> Unit)? = null,
        )
    }

    /** Shows a plain toast. */
    class DefaultSnackbarDelegate : SnackbarDelegate {
        override fun show(snackBarParentView: View, text: Int, duration: Int, action: Int, listener: ((v: View) -> Unit)?) {
            Toast.makeText(snackBarParentView.context, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /** The usual entries: open link in new (private) tab, copy link, share link, image, email, call. */
        fun defaultCandidates(
            context: Context,
            tabsUseCases: TabsUseCases,
            contextMenuUseCases: ContextMenuUseCases,
            snackBarParentView: View,
            snackbarDelegate: SnackbarDelegate = DefaultSnackbarDelegate(),
        ): List<ContextMenuCandidate> = listOf(
            createOpenInNewTabCandidate(context, tabsUseCases),
            createOpenInPrivateTabCandidate(context, tabsUseCases),
            createCopyLinkCandidate(context, snackBarParentView, snackbarDelegate),
            createShareLinkCandidate(context),
            createOpenImageInNewTabCandidate(context, tabsUseCases),
            createSaveImageCandidate(context, contextMenuUseCases),
            createCopyImageLocationCandidate(context, snackBarParentView, snackbarDelegate),
            createCopyEmailAddressCandidate(context, snackBarParentView, snackbarDelegate),
            createShareEmailAddressCandidate(context),
        )

        fun createOpenInNewTabCandidate(context: Context, tabsUseCases: TabsUseCases) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.open_in_new_tab",
            label = "Open link in new tab",
            showFor = { tab, hit -> !tab.content.private && hit.linkUrl() != null },
            action = { tab, hit ->
                tabsUseCases.addTab(hit.linkUrl()!!, selectTab = false, parentId = tab.id, private = false)
            },
        )

        fun createOpenInPrivateTabCandidate(context: Context, tabsUseCases: TabsUseCases) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.open_in_private_tab",
            label = "Open link in private tab",
            showFor = { _, hit -> hit.linkUrl() != null },
            action = { tab, hit ->
                tabsUseCases.addTab(hit.linkUrl()!!, selectTab = false, parentId = tab.id, private = true)
            },
        )

        fun createOpenImageInNewTabCandidate(context: Context, tabsUseCases: TabsUseCases) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.open_image_in_new_tab",
            label = "Open image in new tab",
            showFor = { _, hit -> hit is HitResult.IMAGE || hit is HitResult.IMAGE_SRC },
            action = { tab, hit ->
                tabsUseCases.addTab(hit.src, selectTab = false, parentId = tab.id, private = tab.content.private)
            },
        )

        fun createSaveImageCandidate(context: Context, contextMenuUseCases: ContextMenuUseCases) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.save_image",
            label = "Save image",
            showFor = { _, hit -> hit is HitResult.IMAGE || hit is HitResult.IMAGE_SRC },
            action = { tab, hit -> contextMenuUseCases.injectDownload(tab.id, hit.src, tab.content.private) },
        )

        fun createCopyLinkCandidate(context: Context, snackBarParentView: View, snackbarDelegate: SnackbarDelegate = DefaultSnackbarDelegate()) =
            ContextMenuCandidate(
                id = "mozac.feature.contextmenu.copy_link",
                label = "Copy link",
                showFor = { _, hit -> hit.linkUrl() != null },
                action = { _, hit -> copy(context, hit.linkUrl()!!, snackBarParentView, snackbarDelegate) },
            )

        fun createCopyImageLocationCandidate(context: Context, snackBarParentView: View, snackbarDelegate: SnackbarDelegate = DefaultSnackbarDelegate()) =
            ContextMenuCandidate(
                id = "mozac.feature.contextmenu.copy_image_location",
                label = "Copy image location",
                showFor = { _, hit -> hit is HitResult.IMAGE || hit is HitResult.IMAGE_SRC },
                action = { _, hit -> copy(context, hit.src, snackBarParentView, snackbarDelegate) },
            )

        fun createShareLinkCandidate(context: Context) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.share_link",
            label = "Share link",
            showFor = { _, hit -> hit.linkUrl() != null },
            action = { _, hit -> share(context, hit.linkUrl()!!) },
        )

        fun createCopyEmailAddressCandidate(context: Context, snackBarParentView: View, snackbarDelegate: SnackbarDelegate = DefaultSnackbarDelegate()) =
            ContextMenuCandidate(
                id = "mozac.feature.contextmenu.copy_email_address",
                label = "Copy email address",
                showFor = { _, hit -> hit is HitResult.EMAIL },
                action = { _, hit -> copy(context, hit.src.removePrefix("mailto:"), snackBarParentView, snackbarDelegate) },
            )

        fun createShareEmailAddressCandidate(context: Context) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.share_email",
            label = "Share email address",
            showFor = { _, hit -> hit is HitResult.EMAIL },
            action = { _, hit -> share(context, hit.src.removePrefix("mailto:")) },
        )

        /** "Open in app": shown for links that an installed app can open. */
        fun createOpenInExternalAppCandidate(context: Context, appLinksUseCases: AppLinksUseCases) = ContextMenuCandidate(
            id = "mozac.feature.contextmenu.open_in_external_app",
            label = "Open in app",
            showFor = { _, hit -> hit.linkUrl()?.let { appLinksUseCases.appLinkRedirect(it).hasExternalApp() } ?: false },
            action = { _, hit ->
                val redirect = appLinksUseCases.appLinkRedirect(hit.linkUrl()!!)
                redirect.appIntent?.let { appLinksUseCases.openAppLink(it) }
            },
        )

        private fun HitResult.linkUrl(): String? = when (this) {
            is HitResult.UNKNOWN -> src.takeIf { it.startsWith("http") }
            is HitResult.IMAGE_SRC -> uri
            else -> null
        }

        private fun copy(context: Context, text: String, parent: View, snackbarDelegate: SnackbarDelegate) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
            snackbarDelegate.show(parent, android.R.string.copy, 0)
        }

        private fun share(context: Context, text: String) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
