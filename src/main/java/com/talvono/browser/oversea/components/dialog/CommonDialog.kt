/*
 * Builds and shows a reusable two-button confirmation dialog from the DialogCommonBinding layout,
 * together with a set of static factories for specific prompts. Each factory creates a
 * CommonDialog and passes a configuration block to configureAndShow, which skips finishing
 * activities, applies the block, shows the dialog and, when a countdown is configured, locks the
 * positive button behind a DialogCountdownTimer. Button taps always dismiss the dialog first and
 * then run the matching listener. The countdown state set inside the block has to be in place
 * before the lazily created timer is first touched.
 */
package com.talvono.browser.oversea.components.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.core.BaseDialog
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.HomeActivity
import databinding.DialogCommonBinding
import ui.dialog.DialogCountdownTimer
import app.utils.dpToPx

/**
 * A dialog with a title, a content text and negative and positive buttons, styled by
 * CommonDialogStyle and laid out once in init.
 */
class CommonDialog(context: Context) : BaseDialog(
    context,
    R.style.CommonDialogStyle
) {
    /**
     * Inflated eagerly at construction, so the factories and init can reach title, content and
     * both buttons before the dialog is shown; internal so code in the same module can edit views
     * directly.
     */
    @JvmField internal val binding = DialogCommonBinding.inflate(layoutInflater)

    /**
     * Remembers the last id passed to setPositiveText and stays NONE when none was set.
     */
    @JvmField internal var positiveTextId: Int = NONE
    /**
     * Stays NONE unless a caller assigns a countdown label. It is internal so other code in the
     * module can read it; the revoke-authorization factory is the one here that sets it.
     */
    @JvmField internal var countdownTextId: Int = NONE
    /**
     * Seconds the positive button stays disabled; only values above zero start the countdown in
     * configureAndShow.
     */
    private var countdownSeconds: Int = NONE
    /**
     * Both listeners default to no-ops, so a factory that leaves one unset still dismisses cleanly
     * on tap.
     */
    var negativeClickListener: () -> Unit = {}
    var positiveClickListener: () -> Unit = {}

    companion object {
        /**
         * Zero sentinel shared by the id and countdown fields for "not set".
         */
        const val NONE = 0

        @JvmStatic
        fun showDeleteHistoryDialog(
            context: Context,
            groupName: String,
            onConfirm: () -> Unit
        ) {
            // The prompt string is formatted with groupName, so its resource is expected to hold
            // one format placeholder.
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.dialog_delete_positive)
                setContent(
                    String.format(
                        context.getString(R.string.delete_all_history_group_prompt_message),
                        groupName
                    )
                )
                setNegativeText(R.string.delete_browsing_data_prompt_cancel)
                setPositiveText(R.string.delete_browsing_data_prompt_allow)
                setPositiveDeleteColor()
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showClearPermissionsSiteDialog(
            messageResId: Int,
            context: Context,
            onConfirm: () -> Unit
        ) {
            // No button texts are set here, so both buttons keep whatever text the layout defines.
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.clear_permissions)
                setContentRes(messageResId)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showDeleteShortcutConfirmDialog(
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.delete_shortcut_confirm_dialog_title)
                setContentRes(R.string.delete_shortcut_confirm_dialog_content)
                positiveClickListener = onConfirm
                setPositiveDeleteColor()
            }
        }

        @JvmStatic
        fun showDeleteDownloadConfirmDialog(
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.dialog_delete_positive)
                setContentRes(R.string.delete_download_confirm_dialog_content)
                setPositiveDeleteColor()
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showSetDefaultBrowserFromSearchSuccessDialog(
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.set_default_browser_from_search_success_dialog_title)
                setContentRes(R.string.set_default_browser_from_search_success_dialog_content)
                setNegativeText(R.string.set_default_browser_hint_dialog_negative)
                setPositiveText(R.string.common_dialog_positive)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showSetDefaultBrowserFromDownloadSuccessDialog(
            activity: HomeActivity,
            onConfirm: () -> Unit
        ) {
            CommonDialog(activity).configureAndShow {
                setTitleRes(R.string.set_default_browser_from_download_success_dialog_title)
                setContentRes(R.string.set_default_browser_from_download_success_dialog_content)
                setNegativeText(R.string.set_default_browser_hint_dialog_negative)
                setPositiveText(R.string.common_dialog_positive)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showSetDefaultBrowserFromDeleteDataSuccessDialog(
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.set_default_browser_from_delete_data_success_dialog_title)
                setContentRes(R.string.set_default_browser_from_delete_data_success_dialog_content)
                setNegativeText(R.string.set_default_browser_hint_dialog_negative)
                setPositiveText(R.string.common_dialog_positive)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showClearInputHistoryConfirmDialog(
            context: HomeActivity,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.browser_search_clear)
                setContentRes(R.string.browser_search_clear_input_history_confirm_dialog_content)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showTurnOffPersonalizedAdsConfirmDialog(
            context: Context,
            onNegative: () -> Unit,
            onPositive: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.turn_off_personalized_ads_confirm_dialog_title)
                setContentRes(R.string.turn_off_personalized_ads_confirm_dialog_content)
                // The positive button reuses the close-button string, and the caller supplies both
                // listeners.
                setPositiveText(R.string.content_description_close_button)
                negativeClickListener = onNegative
                positiveClickListener = onPositive
            }
        }

        @JvmStatic
        fun showRevokeAuthorizationConfirmDialog(
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.revoke_authorization_confirm_dialog_title)
                setContentRes(R.string.revoke_authorization_confirm_dialog_content)
                setPositiveText(R.string.common_dialog_positive)
                // Setting both fields inside the block puts them in place before configureAndShow
                // reads countdownSeconds and before the lazy timer is built; with 10 seconds the
                // timer gets 10 × 1000 = 10000 ms.
                countdownTextId = R.string.revoke_authorization_confirm_dialog_positive_with_countdown
                countdownSeconds = 10
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showQuitScreenshotConfirmDialog(
            context: Context,
            onNegative: () -> Unit,
            onPositive: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.screenshot_quit_confirm_dialog_title)
                setContentRes(R.string.screenshot_quit_confirm_dialog_content)
                setNegativeText(R.string.screenshot_quit_confirm_dialog_negative)
                setPositiveText(R.string.screenshot_quit_confirm_dialog_positive)
                negativeClickListener = onNegative
                positiveClickListener = onPositive
            }
        }

        @JvmStatic
        fun showRequestPermissionDialog(
            context: Context,
            content: String,
            onNegative: () -> Unit,
            onPositive: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.request_permission_dialog_title)
                setContent(content)
                setNegativeText(R.string.request_permission_dialog_negative)
                setPositiveText(R.string.request_permission_dialog_positive)
                negativeClickListener = onNegative
                positiveClickListener = onPositive
            }
        }

        @JvmStatic
        fun showWarnLargeOpenAllDialog(
            count: Int,
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                // The title is formatted with count directly on the view instead of going through
                // setTitleRes, because it needs an argument.
                binding.title.text = context.getString(R.string.open_all_warning_title).format(count)
                // The message is filled with the app name read from resources.
                setContent(context.getString(R.string.open_all_warning_message, context.getString(R.string.app_name)))
                setPositiveText(R.string.open_all_warning_confirm)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showDeleteBrowserDataConfirmDialog(
            context: Context,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.dialog_delete_positive)
                // Same pattern as the open-all warning: the message embeds the app name.
                setContent(context.getString(R.string.delete_browsing_data_prompt_message_3, context.getString(R.string.app_name)))
                setNegativeText(R.string.delete_browsing_data_prompt_cancel)
                setPositiveText(R.string.delete_browsing_data_prompt_allow)
                setPositiveDeleteColor()
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showTurnOffPersonalizationConfirmDialog(
            context: Context,
            onNegative: () -> Unit,
            onPositive: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.turn_off_personalization_confirm_dialog_title)
                setContentRes(R.string.turn_off_personalization_confirm_dialog_content)
                setPositiveText(R.string.content_description_close_button)
                negativeClickListener = onNegative
                positiveClickListener = onPositive
            }
        }

        @JvmStatic
        fun showDeleteFolderDialog(
            context: FragmentActivity,
            message: String,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                // The caller passes a finished message string rather than a resource id.
                setTitleRes( R.string.dialog_delete_positive)
                setContent(message)
                positiveClickListener = onConfirm
            }
        }

        @JvmStatic
        fun showDeleteEditBookMarkDialog(
            context: FragmentActivity,
            onConfirm: () -> Unit
        ) {
            CommonDialog(context).configureAndShow {
                setTitleRes(R.string.dialog_delete_positive)
                setContentRes(R.string.bookmark_deletion_confirmation)
                setNegativeText(R.string.delete_browsing_data_prompt_cancel)
                setPositiveText(R.string.delete_browsing_data_prompt_allow)
                setPositiveDeleteColor()
                positiveClickListener = onConfirm
            }
        }
    }

    /**
     * Built on first access, so countdownSeconds is read at that moment. Normally that is in
     * configureAndShow after the block has run. If the dialog is dismissed before any countdown
     * started, the dismiss listener creates it with 0 × 1000 = 0 ms just to call onDismiss.
     */
    private val timer by lazy {
        DialogCountdownTimer(this, context, countdownSeconds * 1000L)
    }

    init {
        setContentView(binding.root)
        // Width is the shorter screen side minus a 64dp margin
        window?.attributes?.width = if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels) {
            Resources.getSystem().displayMetrics.widthPixels
        } else {
            Resources.getSystem().displayMetrics.heightPixels
        } - 64.dpToPx()
        // Dismissing before invoking means the listener runs after the dialog is closing, and the
        // dismiss listener, which notifies the timer, fires as part of that.
        binding.negative.setOnClickListener {
            dismiss()
            negativeClickListener.invoke()
        }

        binding.positive.setOnClickListener {
            dismiss()
            positiveClickListener.invoke()
        }

        // Every dismissal goes through the timer, including back presses and outside taps, so a
        // running countdown is told the dialog is gone.
        setOnDismissListener { timer.onDismiss() }
    }

    fun setContent(value: String) {
        binding.content.text = value
    }

    fun setContentRes(content: Int) {
        // Takes a string resource id, unlike setContent, which takes literal text.
        binding.content.setText(content)
    }

    fun setNegativeText(@StringRes id: Int) {
        binding.negative.setText(id)
    }

    fun setPositiveDeleteColor() {
        // Used by the delete prompts to tint the positive button with the delete color.
        binding.positive.setTextColor(ContextCompat.getColor(context, R.color.browser_bottom_delete_color))
    }

    fun setPositiveText(@StringRes id: Int) {
        // Sets the visible label and records the id in positiveTextId.
        binding.positive.setText(id)
        positiveTextId = id
    }

    fun setTitleRes(@StringRes id: Int) {
        binding.title.setText(id)
    }

    fun configureAndShow(block: CommonDialog.() -> Unit) {
        // Do not show the dialog for an activity that is finishing
        val activityContext = context
        // An Activity context that is already finishing makes the whole call a no-op, and the
        // block is never run.
        if (activityContext is Activity) {
            if (activityContext.isFinishing) {
                return
            }
        }
        // Covers contexts that wrap an Activity one level deep; only the direct baseContext is
        // checked, not deeper wrappers.
        if (activityContext is ContextWrapper) {
            val baseActivityContext = activityContext.baseContext
            if (baseActivityContext is Activity) {
                if (baseActivityContext.isFinishing) {
                    return
                }
            }
        }

        // The block runs before show so titles, texts and countdown fields are applied first, and
        // countdownSeconds is read only after the block has had a chance to set it.
        block()
        show()

        // The positive button stays disabled while the countdown runs
        if (countdownSeconds > 0) {
            // Starting the timer here is the first access to the lazy timer in this path, so it is
            // created with the countdown just configured. The button is then greyed to 40% alpha
            // and disabled until the timer re-enables it.
            timer.start()
            binding.positive.isEnabled = false
            binding.positive.alpha = 0.4f
        }
    }
}
