/*
 * Shows an update dialog that cannot be cancelled, with two clickable views: one only dismisses
 * it, and the other tries to open this app's store page and then dismisses it. onCreateView binds
 * the views by hand into a RecentlyClosedTabsBinding, whose description and icon fields carry the
 * two click handlers. adjustDialogLayout sets the dialog width on view creation and on each
 * configuration change, and binding is cleared in onDestroyView.
 */
package app.settings.prefs

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.ui.binding.RecentlyClosedTabsBinding
import com.selverel.browser.lite.R
import androidx.viewbinding.ViewBindings as ViewFinder
import density.dp

class NewVersionUpdateDialog : DialogFragment() {
    private var binding: RecentlyClosedTabsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has effect only before the dialog is created, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.UserAgreementUpdateDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_new_version_update, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.agree
        // The lookups stop at the first missing view, and missingId then holds its id for the
        // exception message.
        val agree = ViewFinder.findChildViewById(view, R.id.agree) as TextView?
        if (agree != null) {
            missingId = R.id.content
            val content = ViewFinder.findChildViewById(view, R.id.content) as TextView?
            if (content != null) {
                missingId = R.id.disagree
                val disagree = ViewFinder.findChildViewById(view, R.id.disagree) as TextView?
                if (disagree != null) {
                    missingId = R.id.title
                    val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        val bd = RecentlyClosedTabsBinding(view as ConstraintLayout, agree, content, disagree, title, 2)
                        binding = bd
                        return bd.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and touches outside do not close the dialog; only the two click handlers
        // below do.
        isCancelable = false

        adjustDialogLayout()

        (binding!!.description as TextView).setOnClickListener {
            dismiss()
        }
        (binding!!.icon as TextView).setOnClickListener {
            // Opens this app's page in the vendor store; a failure to start it is ignored.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("vendorstore://details?id=${requireContext().packageName}")))
            } catch (e: Throwable) {
            }
            // Dismisses whether or not the store activity started.
            dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustDialogLayout()
    }

    private fun adjustDialogLayout() {
        val bd = binding!!
        val params = bd.root.layoutParams as FrameLayout.LayoutParams
        // In portrait the width is the screen width minus 48.dp, e.g. 1080 − 144 = 936 px when
        // 48.dp is 144 px. In landscape, and on a square screen, the width is the full screen
        // height, e.g. 1080 px on a 2340x1080 screen. Margins are not changed.
        params.width = if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels)
            Resources.getSystem().displayMetrics.widthPixels - 48.dp
        else
            Resources.getSystem().displayMetrics.heightPixels
        // Applied directly rather than posted, because no measured size is needed.
        binding!!.root.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // adjustDialogLayout uses binding!!, so it expects to be called only while the view
        // exists.
        binding = null
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
