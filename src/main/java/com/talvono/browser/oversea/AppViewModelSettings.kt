@file:JvmName("AppViewModelSettingsKt")

package com.talvono.browser.oversea

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.talvono.browser.oversea.base.BaseAppInstance

/**
 * Whether the last update check found a newer version of the app.
 */
val AppViewModel.hasNewVersion: LiveData<Boolean>
    get() = BaseAppInstance.baseAppViewModel.updateLiveData.map { it.checkUpdateSuccess != null }

/**
 * Whether the menu button shows its red dot: while a newer version of the app is out.
 */
val AppViewModel.redDotVisible: LiveData<Boolean>
    get() = hasNewVersion
