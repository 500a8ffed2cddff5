package com.talvono.browser.oversea.downloads

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * A dialog shown in a place of the browser screen (not a window) before a download starts.
 * Subclasses put their views in [setupView]; [dismiss] takes them away and calls [onDismiss].
 */
abstract class StartDownloadDialog(val activity: Activity) {
    var onDismiss: () -> Unit = {}
    var container: ViewGroup? = null

    fun show(host: View): StartDownloadDialog {
        val place = host as ViewGroup
        place.removeAllViews()
        container = place
        setupView(place)
        place.visibility = View.VISIBLE
        return this
    }

    abstract fun setupView(container: ViewGroup)

    fun dismiss() {
        container?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }
        container = null
        onDismiss()
    }
}
