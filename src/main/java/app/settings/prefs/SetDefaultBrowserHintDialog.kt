/*
 * Shows a bottom dialog, built on BaseBottomDialog, that offers to open the default browser
 * settings. All the work happens in init, in order: the layout is inflated and bound by hand, set
 * as content, sized by adjustLayout, and given its button handlers. The positive button calls
 * DefaultBrowserHelper.openDefaultBrowserSettings with the activity and then dismisses; the
 * negative button only dismisses. binding is a non-null val kept for the dialog's whole life, so
 * the posted layout code uses it without null checks.
 */
package app.settings.prefs

import android.app.Activity
import android.content.res.Resources
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import app.ui.dialog.BaseBottomDialog
import app.util2.DefaultBrowserHelper
import com.selverel.browser.lite.databinding.DialogSetDefaultBrowserHintBinding
import com.selverel.browser.lite.R
import androidx.viewbinding.ViewBindings as ViewFinder
import density.dp

class SetDefaultBrowserHintDialog(
    activity: FragmentActivity
): BaseBottomDialog(activity, R.style.SetDefaultBrowserHintDialogStyle) {
    private val activity: Activity = activity
    /**
     * Assigned once in init and never cleared.
     */
    private val binding : DialogSetDefaultBrowserHintBinding
    // Scroll view height from the layout, before any landscape shrinking
    private var scrollViewHeight: Int? = null

    init {
        // Inflated with no parent, so the root has no layout params until setContentView attaches
        // it.
        val view = layoutInflater.inflate(R.layout.dialog_set_default_browser_hint, null, false)
        binding = run {
            // Id of the view looked up last, reported when it is missing
            var missingId = R.id.desc
            // The run block returns the binding once every view is found. The first null lookup
            // leaves the chain with missingId set to that view's id and throws.
            val desc = ViewFinder.findChildViewById(view, R.id.desc) as TextView?
            if (desc != null) {
                missingId = R.id.graph
                val graph = ViewFinder.findChildViewById(view, R.id.graph) as ImageView?
                if (graph != null) {
                    missingId = R.id.negative
                    val negative = ViewFinder.findChildViewById(view, R.id.negative) as TextView?
                    if (negative != null) {
                        missingId = R.id.positive
                        val positive = ViewFinder.findChildViewById(view, R.id.positive) as TextView?
                        if (positive != null) {
                            missingId = R.id.scroll_view
                            val scrollView = ViewFinder.findChildViewById(view, R.id.scroll_view) as ScrollView?
                            if (scrollView != null) {
                                missingId = R.id.title
                                val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                                if (title != null) {
                                    return@run DialogSetDefaultBrowserHintBinding(
                                        view as ConstraintLayout, desc, graph, negative, positive, scrollView, title
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding.also {
            // Must come before adjustLayout, because attaching the root here gives it the
            // FrameLayout.LayoutParams that adjustLayout casts to.
            setContentView(it.root)
            adjustLayout()

            it.positive.setOnClickListener {
                DefaultBrowserHelper.openDefaultBrowserSettings(activity)
                // Starts the settings call first and then closes with dismiss(), while the
                // negative button uses dismissSafely().
                dismiss()
            }
            it.negative.setOnClickListener {
                dismissSafely()
            }
        }
    }

    fun adjustLayout() {
        val bd = binding
        val horMargin : Int
        val verMargin : Int
        val params : FrameLayout.LayoutParams = bd.root.layoutParams as FrameLayout.LayoutParams
        // The width is the shorter screen side less 24.dp. For example, a 1200x2000 px screen with
        // 24.dp at 60 px gives 1140 in either orientation.
        params.width = (if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels)
            Resources.getSystem().displayMetrics.widthPixels
        else
            Resources.getSystem().displayMetrics.heightPixels) - 24.dp
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels
        // Cached on the first call, so a later portrait pass can restore the layout height after a
        // landscape shrink.
        val baseHeight = scrollViewHeight ?: bd.scrollView.layoutParams.height.also { scrollViewHeight = it }
        // A square screen takes the landscape branch.
        if (widthPixels < heightPixels) {
            horMargin = 12.dp
            verMargin = 12.dp
            params.bottomMargin = verMargin
            params.rightMargin = horMargin
            params.leftMargin = horMargin
            // Posted to run after the pending layout pass. The params are then reassigned so the
            // root lays out again with the new margins.
            bd.scrollView.post {
                bd.scrollView.layoutParams = bd.scrollView.layoutParams.apply { height = baseHeight }
                bd.root.layoutParams = params
            }
        } else {
            // Centres the dialog: for the screen above in landscape, each side gets (2000 − 1140)
            // / 2 = 430 px.
            horMargin = (Resources.getSystem().displayMetrics.widthPixels - params.width) / 2
            params.leftMargin = horMargin
            params.rightMargin = horMargin
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            // Reads measured heights, so it must run after layout.
            bd.scrollView.post {
                // Shrink the scroll area so that the dialog fits into the screen height
                val overflow = bd.root.height + 24.dp - screenHeight
                // Example: root 1300 px + 60 − 1200 gives an overflow of 160, so a 700 px scroll
                // view becomes 540. At zero or below, the scroll view keeps its size.
                if (overflow > 0) {
                    val scrollParams = bd.scrollView.layoutParams
                    scrollParams.height = (bd.scrollView.height - overflow).coerceAtLeast(0)
                    bd.scrollView.layoutParams = scrollParams
                }
                bd.root.layoutParams = params
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
