package com.talvono.browser.oversea.components

import androidx.lifecycle.ViewModel
import mozilla.components.browser.state.state.content.DownloadState

/**
 * What the activity's screens share: the download dialog each tab shows (its download and whether
 * it failed), kept while the browser screen's view is made again.
 */
class SharedViewModel : ViewModel() {
    val downloadDialogState: MutableMap<String?, Pair<DownloadState, Boolean>> = mutableMapOf()
}
