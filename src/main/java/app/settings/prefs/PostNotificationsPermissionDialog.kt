/*
 * Shows a dialog whose positive button sends the "post_notification_permission" fragment result to
 * the parent fragment manager. It reuses AddWidgetsBinding over its own layout and keeps the texts
 * from that layout. onCreateView binds the views, and onViewCreated sizes the dialog and wires the
 * two buttons. onConfigurationChanged resizes the dialog, but only while the fragment is added.
 * Size changes are posted so the landscape branch can use measured heights, and the posted code
 * rechecks binding, which onDestroyView clears.
 */
package app.settings.prefs

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.AddWidgetsBinding
import com.talvono.browser.oversea.base.BaseDialogFragment
import com.selverel.browser.lite.R
import androidx.viewbinding.ViewBindings as ViewFinder
import density.dp

/**
 * Uses the same layout rules as AddWidgetsDialog. The close icon only dismisses the dialog; the
 * positive button first sets the result "post_notification_permission", on which the parent asks
 * for the permission.
 */
class PostNotificationsPermissionDialog : BaseDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AddWidgetsBinding? = null
    // Scroll view height from the layout, before any landscape shrinking
    private var scrollViewHeight: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_post_notifications_permission, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.close_icon
        // Each lookup runs only if the one before found its view. The first miss ends in the
        // exception, with missingId naming the missing view.
        val closeIcon = ViewFinder.findChildViewById(view, R.id.close_icon) as ImageView?
        if (closeIcon != null) {
            missingId = R.id.desc
            val desc = ViewFinder.findChildViewById(view, R.id.desc) as TextView?
            if (desc != null) {
                missingId = R.id.graph
                val graph = ViewFinder.findChildViewById(view, R.id.graph) as ImageView?
                if (graph != null) {
                    missingId = R.id.positive
                    val positive = ViewFinder.findChildViewById(view, R.id.positive) as TextView?
                    if (positive != null) {
                        missingId = R.id.scroll_view
                        val scrollView = ViewFinder.findChildViewById(view, R.id.scroll_view) as ScrollView?
                        if (scrollView != null) {
                            missingId = R.id.title
                            val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                            if (title != null) {
                                // A root that is not a ConstraintLayout fails this cast.
                                val root = view as ConstraintLayout
                                binding = AddWidgetsBinding(root, closeIcon, desc, graph, positive, scrollView, title, 1)
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adjustDialogLayout()

        val bd = binding!!
        bd.closeIcon.setOnClickListener {
            dismissSafely()
        }
        bd.positive.setOnClickListener {
            // The result carries an empty Bundle, so a listener can rely only on the key. It is
            // set before dismissing, while the fragment is still attached; if no listener for the
            // key is registered yet, the fragment manager keeps the result until one is.
            parentFragmentManager.setFragmentResult("post_notification_permission", Bundle())
            dismissSafely()
        }
    }

    private fun adjustDialogLayout() {
        val bd = binding!!
        val params : FrameLayout.LayoutParams = bd.root.layoutParams as FrameLayout.LayoutParams
        // The width is the shorter screen side minus 24.dp. On a 720x1600 px screen where 24.dp is
        // 48 px, that gives 672 in both orientations.
        params.width = (if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels)
            Resources.getSystem().displayMetrics.widthPixels
        else
            Resources.getSystem().displayMetrics.heightPixels) - 24.dp
        // Only the first call reads the layout height. It is cached so that portrait passes can
        // restore it after a landscape shrink.
        val baseHeight = scrollViewHeight ?: bd.scrollView.layoutParams.height.also { scrollViewHeight = it }
        if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels) {
            params.bottomMargin = 12.dp
            params.rightMargin = 12.dp
            params.leftMargin = 12.dp
            // Runs after the pending layout pass; binding?. skips the work if the view was
            // destroyed meanwhile.
            bd.scrollView.post {
                binding?.scrollView?.let { sv -> sv.layoutParams = sv.layoutParams.apply { height = baseHeight } }
                binding?.root?.layoutParams = params
            }
        } else {
            // Equal side margins centre the dialog: for the screen above in landscape, each margin
            // is (1600 − 672) / 2 = 464 px.
            val margin = (Resources.getSystem().displayMetrics.widthPixels - params.width) / 2
            params.leftMargin = margin
            params.rightMargin = margin
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            // Posted so that root.height and scrollView.height are measured values when read.
            bd.scrollView.post {
                val current = binding ?: return@post
                // Shrink the scroll area so that the dialog fits into the screen height
                val overflow = current.root.height + 24.dp - heightPixels
                // Example: root 760 px + 48 − 720 gives an overflow of 88, so a 400 px scroll view
                // becomes 312. A negative height is clamped to 0.
                if (overflow > 0) {
                    val scrollParams = current.scrollView.layoutParams
                    scrollParams.height = (current.scrollView.height - overflow).coerceAtLeast(0)
                    current.scrollView.layoutParams = scrollParams
                }
                // Setting the params back triggers a new layout with the new width and margins.
                current.root.layoutParams = params
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // adjustDialogLayout uses binding!!, so resizing is skipped while the fragment is not
        // added.
        if (!isAdded) return
        adjustDialogLayout()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
