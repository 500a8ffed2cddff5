// Stand-in for Mozilla Android Components feature-prompts, written from the app's calls.
package mozilla.components.feature.prompts

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.feature.prompts.share.ShareDelegate
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.ActivityResultHandler
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.OnNeedToRequestPermissions
import mozilla.components.support.base.feature.PermissionsFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import java.io.File

/**
 * Answers what pages of [customTabId] (the selected tab when null) ask the user: alerts,
 * confirms, text prompts, file picks (through [activity]) and shares (through [shareDelegate]).
 * [fileUploadsDirectory] is where picked files may be copied.
 */
class PromptFeature(
    private val activity: Activity,
    private val store: BrowserStore,
    private val customTabId: String? = null,
    private val fragmentManager: FragmentManager,
    private val shareDelegate: ShareDelegate,
    private val fileUploadsDirectory: () -> File = { activity.cacheDir },
    override val onNeedToRequestPermissions: OnNeedToRequestPermissions = {},
) : LifecycleAwareFeature, PermissionsFeature, ActivityResultHandler, UserInteractionHandler {
    private var scope: CoroutineScope? = null
    private var shown: Pair<String, PromptRequest>? = null
    private var dialog: AlertDialog? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findTabOrCustomTabOrSelectedTab(customTabId) }
                .ifChanged { it.content.promptRequests.lastOrNull() }
                .collect { tab ->
                    val request = tab.content.promptRequests.lastOrNull() ?: return@collect
                    if (shown?.second === request) return@collect
                    show(tab.id, request)
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
        dialog?.dismiss()
        dialog = null
    }

    override fun onBackPressed(): Boolean {
        val current = dialog ?: return false
        current.cancel()
        return true
    }

    override fun onPermissionsResult(permissions: Array<String>, grantResults: IntArray) = Unit

    override fun onActivityResult(requestCode: Int, data: Intent?, resultCode: Int): Boolean {
        if (requestCode != FILE_PICKER_REQUEST) return false
        val (tabId, request) = shown ?: return true
        val file = request as? PromptRequest.File ?: return true
        val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
            ?: listOfNotNull(data?.data)
        when {
            resultCode != Activity.RESULT_OK || uris.isEmpty() -> file.onDismiss()
            file.isMultipleFilesSelection -> file.onMultipleFilesSelected(activity, uris.toTypedArray())
            else -> file.onSingleFileSelected(activity, uris.first())
        }
        consume(tabId, request)
        return true
    }

    private fun consume(tabId: String, request: PromptRequest) {
        shown = null
        dialog = null
        store.dispatch(ContentAction.ConsumePromptRequestAction(tabId, request))
    }

    private fun show(tabId: String, request: PromptRequest) {
        shown = tabId to request
        when (request) {
            is PromptRequest.Alert -> dialog = AlertDialog.Builder(activity)
                .setTitle(request.title)
                .setMessage(request.message)
                .setPositiveButton(android.R.string.ok) { _, _ -> request.onConfirm(false); consume(tabId, request) }
                .setOnCancelListener { request.onDismiss(); consume(tabId, request) }
                .show()
            is PromptRequest.Confirm -> dialog = AlertDialog.Builder(activity)
                .setTitle(request.title)
                .setMessage(request.message)
                .setPositiveButton(request.positiveButtonTitle.ifEmpty { activity.getString(android.R.string.ok) }) { _, _ ->
                    request.onConfirmPositiveButton(false); consume(tabId, request)
                }
                .setNegativeButton(request.negativeButtonTitle.ifEmpty { activity.getString(android.R.string.cancel) }) { _, _ ->
                    request.onConfirmNegativeButton(false); consume(tabId, request)
                }
                .setOnCancelListener { request.onDismiss(); consume(tabId, request) }
                .show()
            is PromptRequest.TextPrompt -> {
                val input = EditText(activity).apply { setText(request.inputValue) }
                dialog = AlertDialog.Builder(activity)
                    .setTitle(request.title)
                    .setMessage(request.inputLabel)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        request.onConfirm(false, input.text.toString()); consume(tabId, request)
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> request.onDismiss(); consume(tabId, request) }
                    .setOnCancelListener { request.onDismiss(); consume(tabId, request) }
                    .show()
            }
            is PromptRequest.Share -> {
                shareDelegate.showShareSheet(
                    activity,
                    request.data,
                    onDismiss = { request.onDismiss(); consume(tabId, request) },
                    onSuccess = { request.onSuccess(); consume(tabId, request) },
                )
            }
            is PromptRequest.File -> {
                fileUploadsDirectory().mkdirs()
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(request.mimeTypes.singleOrNull()?.takeIf { it.isNotEmpty() } ?: "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.isMultipleFilesSelection)
                if (request.mimeTypes.size > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, request.mimeTypes)
                @Suppress("DEPRECATION")
                activity.startActivityForResult(intent, FILE_PICKER_REQUEST)
            }
        }
    }

    companion object {
        const val FILE_PICKER_REQUEST = 7113
    }
}
