/*
 * Adds Fragment helpers for recording crash breadcrumbs, looking up app components, hiding or
 * titling the action bar and navigating. @file:JvmName keeps the Java-facing class name
 * FragmentExtKt.
 */
@file:JvmName("FragmentExtKt")

package app.util2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.NavHostActivity
import com.talvono.browser.oversea.components.Components
import com.talvono.browser.oversea.ext.components
import mozilla.components.concept.base.crash.Breadcrumb
import mozilla.components.support.ktx.android.view.hideKeyboard
import com.talvono.browser.oversea.ext.nav

fun Fragment.addBreadcrumb(message: String, data: Map<String, String>) {
    // Uses the text "null" when the fragment has no activity.
    val activityName = activity?.javaClass?.simpleName ?: "null"
    requireComponents.analytics.crashReporter.recordCrashBreadcrumb(
        Breadcrumb(
            message = message,
            data = data + mapOf(
                "instance" to this.hashCode().toString(),
                "activityInstance" to activity?.hashCode().toString(),
                "activityName" to activityName
            ),
            level = Breadcrumb.Level.INFO,
            category = javaClass.simpleName
        )
    )
}

/**
 * Throws IllegalStateException, through requireContext, when the fragment is not attached to a
 * context.
 */
val Fragment.requireComponents: Components
    get() = requireContext().components

fun Fragment.hideToolbar() {
    (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    // Casts to HomeActivity, so calling this from any other activity throws ClassCastException;
    // the new listener passes insets through unchanged.
    val root = (requireActivity() as HomeActivity).findViewById<View>(android.R.id.content)
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets -> insets }
}

fun Fragment.nav(id: Int?, args: NavDirections) {
    findNavController().nav(id, args, null)
}

fun Fragment.setActionBarTitle(title: String) {
    (requireActivity() as AppCompatActivity).title = title
    // Hides the keyboard of the focused view, if there is one, before the NavHostActivity action
    // bar is shown.
    activity?.currentFocus?.hideKeyboard()
    (activity as NavHostActivity).getInflatedSupportActionBar().show()
}
