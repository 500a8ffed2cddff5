@file:JvmName("HomeActivityUpdateKt")

package com.talvono.browser.oversea

import android.widget.Toast
import app.settings.prefs.NewVersionUpdateDialog
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.BaseAppInstance

/**
 * Asks the market whether a newer version is out; [source] names where the check was asked from.
 */
fun HomeActivity.checkForUpdate(source: String) = BaseAppInstance.baseAppViewModel.checkUpdate(source)

/**
 * Answers each market check once: the new-version dialog when there is a newer version, otherwise
 * (none, or the check failed) a toast that this is the latest version.
 */
fun HomeActivity.observeUpdate() {
    BaseAppInstance.baseAppViewModel.updateLiveData.observe(this) { model ->
        model.checkUpdateSuccess?.takeIf { !it.handled }?.let {
            it.handled = true
            NewVersionUpdateDialog().show(supportFragmentManager, "NewVersionUpdateDialog")
        }
        model.checkUpdateError?.takeIf { !it.handled }?.let {
            it.handled = true
            Toast.makeText(this, R.string.updateself_no_new, Toast.LENGTH_SHORT).show()
        }
    }
}
