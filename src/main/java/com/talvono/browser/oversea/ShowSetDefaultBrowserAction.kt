/*
 * A no-argument action that shows the set-default-browser dialog over the given home activity when
 * it is invoked.
 */
package com.talvono.browser.oversea

import defaultbrowser.DefaultBrowserHelper

internal class ShowSetDefaultBrowserAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        DefaultBrowserHelper.showSetDefaultBrowserDialog(activity)
    }
}
