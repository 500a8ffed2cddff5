/*
 * Starts startup data loading in the background, at most once per process, and reads a stored
 * "check_info_state" flag from the config preferences.
 */
package com.talvono.browser.oversea.utils

import android.content.Context
import com.talvono.browser.oversea.base.BaseAppInstance
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ThirdPartyUtils {

    // Makes sure the third-party setup only runs once
    @Volatile
    private var initialized = AtomicBoolean(false)

    fun initThirdParty(context: Context) {
        // getAndSet returns the previous value, so only the first caller proceeds. Later calls
        // return at once, even while loading is still running.
        if (initialized.getAndSet(true)) return

        // The scope is not stored, so the launched load cannot be cancelled from here.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            BaseAppInstance.loadStartupData()
        }
    }

    fun isInfoChecked(): Boolean {
        BaseAppInstance.isInitialized.get()
        val configSharedPreferences = BaseAppInstance.configSharedPreferences
        // Returns false when the key has never been written.
        return configSharedPreferences.getBoolean("check_info_state", false)
    }
}
