/*
 * Shows a dialog that the user cannot cancel, announcing an updated user agreement, with the
 * update date and links to the agreement and the privacy policy. newInstance packs the date and
 * version into arguments, and onViewCreated reads them back, dismissing at once if either is
 * absent. onCreateView binds four required TextViews by hand and throws if any is missing. The
 * agree and disagree buttons each get a DialogClickListener carrying the version and a choice
 * code. The dialog width is set on view creation and again on every configuration change. The
 * binding exists only between onCreateView and onDestroyView, so each binding!! access must fall
 * within that window.
 */
package com.talvono.browser.oversea

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.selverel.browser.lite.databinding.DialogUserAgreementUpdateBinding
import com.talvono.browser.oversea.ext.appSettings
import com.selverel.browser.lite.R
import density.dp
import app.prefs2.AgreementSpanBuilder
import listeners.DialogClickListener
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class UserAgreementUpdateDialogFragment : DialogFragment() {

    companion object {
        internal const val KEY_VERSION = "version"
        internal const val KEY_UPDATE_TIME = "update_time"
        fun newInstance(updateTime: Date, version: Int): UserAgreementUpdateDialogFragment {
            return UserAgreementUpdateDialogFragment().apply {
                // bundleOf stores the Date as a Serializable, which is why onViewCreated reads it
                // back with getSerializable.
                arguments = bundleOf(KEY_VERSION to version, KEY_UPDATE_TIME to updateTime)
            }
        }
    }

    private var binding: DialogUserAgreementUpdateBinding? = null

    /**
     * The width uses the whole screen's metrics, not the window's. For example, on a 1080x2340
     * portrait screen where 48.dp is 132 px, the width is 948; in landscape at 2340x1080, the
     * width equals the height, 1080.
     */
    private fun updateDialogWidth() {
        // Assumes the root's layout params are FrameLayout.LayoutParams, or this cast throws.
        val layoutParams = binding!!.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels) {
            (Resources.getSystem().displayMetrics.widthPixels - 48.dp)
        } else {
            Resources.getSystem().displayMetrics.heightPixels
        }
        binding!!.root.layoutParams = layoutParams
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_user_agreement_update, container, false)
        // id tracks the lookup in progress, so when a view is missing the exception names it; for
        // example, a missing content view leaves id at R.id.content.
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<TextView>(view, id)
        if (agree != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<TextView>(view, id)
            if (content != null) {
                id = R.id.disagree
                val disagree = ViewBindings.findChildViewById<TextView>(view, id)
                if (disagree != null) {
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        val root = view as ConstraintLayout
                        binding = DialogUserAgreementUpdateBinding(root, agree, content, disagree, title)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, so version is null only when arguments itself is
        // null.
        val version = arguments?.getInt(KEY_VERSION)
        val updateTime = arguments?.getSerializable(KEY_UPDATE_TIME)
        // The Date check catches both a missing key and a value of the wrong type.
        if (version == null || updateTime !is Date) {
            dismiss()
            return
        }
        // Back presses and outside touches no longer close the dialog, so the user has to use its
        // buttons.
        isCancelable = false
        updateDialogWidth()
        // Code 0 marks disagree and code 1 marks agree; both listeners also receive the version.
        binding!!.disagree.setOnClickListener(DialogClickListener(this, 0, version))
        binding!!.agree.setOnClickListener(DialogClickListener(this, 1, version))
        binding!!.content.apply {
            text = requireContext().run {
                // The date is formatted in MEDIUM style for the default locale and inserted into
                // the body text. The labels and URLs are passed with the user agreement first and
                // the privacy policy second.
                AgreementSpanBuilder.buildAgreementSpans(
                    this,
                    getString(
                        R.string.user_agreement_update_dialog_content,
                        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(updateTime)
                    ),
                    getString(R.string.user_agreement),
                    getString(R.string.privacy_policy),
                    getString(R.string.user_agreement),
                    getString(R.string.privacy_policy),
                    requireContext().appSettings().userAgreementUrl,
                    requireContext().appSettings().privacyPolicyUrl,
                )
            }
            // Without LinkMovementMethod, the link spans would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog survives rotation, so its width is recomputed for the new screen orientation.
        updateDialogWidth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, so it is applied here in onCreate.
        setStyle(
            STYLE_NORMAL,
            R.style.UserAgreementUpdateDialogStyle
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, while the fragment itself
        // may live on.
        binding = null
    }
}
