/*
 * Shows a dialog that offers to pin the app's BrowserAppWidget to the home screen, with a title
 * and description chosen by the "type" argument. onCreateView binds the views by hand into
 * binding. onViewCreated sets the texts and click handlers. adjustDialogLayout sizes the dialog
 * from the system display metrics, once on view creation and again on each configuration change.
 * Its layout changes are posted to the scroll view so that the landscape branch can read measured
 * heights, and because binding is cleared in onDestroyView, the posted code checks it for null.
 */
package app.settings.prefs

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.talvono.browser.oversea.appwidget.BrowserAppWidget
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

class AddWidgetsDialog : BaseDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the other methods use binding!! and
     * assume the view exists when they run.
     */
    private var binding : AddWidgetsBinding? = null
    // Scroll view height from the layout, before any landscape shrinking
    private var scrollViewHeight: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_add_widgets_to_desktop, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.close_icon
        // Views are looked up one at a time in a fixed order, and each lookup runs only if the one
        // before found its view. The first null lookup falls through to the exception, and
        // missingId then names that view.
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
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val root = view as ConstraintLayout
                                binding = AddWidgetsBinding(root, closeIcon, desc, graph, positive, scrollView, title, 0)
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
        // Only missing arguments dismiss here. If arguments exist but have no "type" key, getInt
        // returns 0, which is TYPE_WEATHER. Any value other than 0 or 1 keeps the layout's own
        // title and description.
        val type = arguments?.getInt("type") ?: run {
            dismissSafely()
            return
        }

        adjustDialogLayout()

        val bd = binding!!
        when(type) {
            TYPE_SEARCH -> {
                bd.title.setText(R.string.add_search_widgets_to_desltop_dialog_title)
                bd.desc.setText(R.string.add_search_widgets_to_desltop_dialog_desc)
            }
            TYPE_WEATHER -> {
                bd.title.setText(R.string.add_weather_widgets_to_desltop_dialog_title)
                bd.desc.setText(R.string.add_weather_widgets_to_desltop_dialog_desc)
            }
        }

        bd.closeIcon.setOnClickListener {
            dismissSafely()
        }
        bd.positive.setOnClickListener {
            val context = requireContext()
            // Both types pin the same BrowserAppWidget, so the type changes only the texts. The
            // boolean result of requestPinAppWidget is not checked and no success callback is
            // given, so the dialog closes whether or not the launcher accepts the request.
            AppWidgetManager.getInstance(context).requestPinAppWidget(ComponentName(context, BrowserAppWidget::class.java), null, null)
            dismissSafely()
        }
    }

    private fun adjustDialogLayout() {
        val bd = binding!!
        val params : FrameLayout.LayoutParams = bd.root.layoutParams as FrameLayout.LayoutParams
        // Width is the shorter screen side minus 24.dp, so it is the same in both orientations.
        // For example, on a 1080x2340 px screen where 24.dp is 72 px, the width is 1008 either
        // way.
        params.width = (if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels)
            Resources.getSystem().displayMetrics.widthPixels
        else
            Resources.getSystem().displayMetrics.heightPixels) - 24.dp
        // The also block runs only while the cache is null. The first call therefore records the
        // layout height, and later portrait passes restore that value after a landscape shrink.
        val baseHeight = scrollViewHeight ?: bd.scrollView.layoutParams.height.also { scrollViewHeight = it }
        // Width smaller than height counts as portrait; a square screen takes the landscape
        // branch.
        if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels) {
            params.bottomMargin = 12.dp
            params.rightMargin = 12.dp
            params.leftMargin = 12.dp
            // Posted so it runs after the pending layout pass. binding is read again inside
            // because the view may have been destroyed in between.
            bd.scrollView.post {
                binding?.scrollView?.let { sv -> sv.layoutParams = sv.layoutParams.apply { height = baseHeight } }
                binding?.root?.layoutParams = params
            }
        } else {
            // Centres the dialog horizontally: on a 2340 px wide screen with a width of 1008, each
            // side margin is 666 px.
            val margin = (Resources.getSystem().displayMetrics.widthPixels - params.width) / 2
            params.leftMargin = margin
            params.rightMargin = margin
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            bd.scrollView.post {
                // root.height and scrollView.height are measured sizes, valid only after layout,
                // which is why this work is posted.
                val current = binding ?: return@post
                // Shrink the scroll area so that the dialog fits into the screen height
                val overflow = current.root.height + 24.dp - heightPixels
                // Example: root 1200 px + 72 − 1080 gives an overflow of 192, so a 600 px scroll
                // view becomes 408. coerceAtLeast keeps the height from going negative, and with
                // no overflow the height is left as is.
                if (overflow > 0) {
                    val scrollParams = current.scrollView.layoutParams
                    scrollParams.height = (current.scrollView.height - overflow).coerceAtLeast(0)
                    current.scrollView.layoutParams = scrollParams
                }
                // Assigning the params back makes the root request a new layout with the new width
                // and margins.
                current.root.layoutParams = params
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once binding is null, posted runnables that have not yet run skip their work.
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustDialogLayout()
    }

    companion object {
        /**
         * Compared with the "type" argument in onViewCreated.
         */
        const val TYPE_SEARCH = 1
        const val TYPE_WEATHER = 0
    }
}
