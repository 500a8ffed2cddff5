@file:JvmName("HomeActivityUpdateKt")

package com.talvono.browser.oversea

import com.talvono.browser.oversea.base.BaseAppInstance

/**
 * Asks the market whether a newer version is out; [source] names where the check was asked from.
 */
fun HomeActivity.checkForUpdate(source: String) = BaseAppInstance.baseAppViewModel.checkUpdate(source)
