/*
 * Sets up the browser application, but only in the app's main process: it fills global singletons,
 * warms the engine, picks the app-wide night mode from settings, restores saved tabs and then
 * starts auto-saving them, and registers process and activity lifecycle observers. Other processes
 * return from onCreate right after the main-process check. Locale is reapplied on every
 * configuration change, and the night bits are cleared before the base context is attached.
 */
package com.talvono.browser.oversea

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.ActivityMemoryCallbacks
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.components.Components
import com.talvono.browser.oversea.ext.settings
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import features.FeatureFlags
import globals.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mozilla.components.support.locale.LocaleAwareApplication
import mozilla.components.support.locale.LocaleManager
import app.prefs2.BrowsersProvider
import app.utils.CommonUtils
import app.gnss.upload.AppHelper
import mozilla.components.browser.session.storage.AutoSave
import mozilla.components.feature.downloads.DownloadLifecycleObserver
import places.PlacesStorageHolder
import startup.ActivityStarter
import java.util.concurrent.TimeUnit

open class BrowserApplication : LocaleAwareApplication() {

    /**
     * Built on first access, which happens inside onCreate after the main-process check, so other
     * processes never construct it.
     */
    val components: Components by lazy { Components(this) }

    /**
     * Assigned only near the end of onCreate in the main process; reading it in any other process
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activityCallbacks: ActivityMemoryCallbacks

    final override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // The persisted locale wins over the default and is reapplied after super, so a
        // configuration change cannot swap the app's chosen language for the system one.
        val systemLocale = LocaleManager.getPersistedLocale(baseContext) ?: LocaleManager.getDefaultLocale()
        applicationContext.resources.apply {
            with(this.configuration) {
                setLocale(systemLocale)
                setLayoutDirection(systemLocale)
            }
        }.also { resources ->
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
    }

    public final override fun attachBaseContext(base: Context) {
        // Sets uiMode to 0 on the base configuration before it is attached, clearing its type and
        // night bits.
        base.resources?.configuration?.apply {
            uiMode = 0
        }
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Only set up the application in the main process; the result is cached.
        if (ActivityStarter.isMainProcessCache == null) {
            // 取得当前进程ID
            val currentPid = Process.myPid()
            // True only if the running-process list has an entry with this pid whose name equals
            // the package name; a null service or list gives false, which skips setup. The result
            // is cached so the lookup runs once per process.
            ActivityStarter.isMainProcessCache = ContextCompat.getSystemService(this, ActivityManager::class.java)?.runningAppProcesses?.any { it.pid == currentPid && it.processName == packageName } ?: false
        }
        if (ActivityStarter.isMainProcessCache != true) {
            return
        }

        // Globals are filled before third-party setup because initThirdParty below reads
        // AppGlobals.applicationContext.
        AppGlobals.apply {
            applicationContext = this@BrowserApplication
            appHelper = AppHelper()
        }
        CommonUtils.appViewModel = AppViewModel(this)
        BaseAppInstance.apply {
            applicationContext = this@BrowserApplication
            baseAppViewModel = BaseAppViewModel(this@BrowserApplication)
            baseAppViewModel.startUp()
            // Sync and third-party init run only when isInfoChecked is true; startUp runs
            // regardless.
            if (ThirdPartyUtils.isInfoChecked()) {
                baseAppViewModel.startSync()
                ThirdPartyUtils.initThirdParty(AppGlobals.applicationContext)
            }
        }

        // Temporarily allow disk reads on the main thread
        components.strictMode.resetAfter(StrictMode.allowThreadDiskReads()) {
            // Disk reads are allowed only for the warm-up; resetAfter restores the previous policy
            // when the block ends.
            components.core.engine.warmUp()
        }

        val settings = settings()
        // Forced light or dark wins first. Otherwise a saved choice is used; with none, P and
        // later follow the system and save that flag, so the next start takes the follow-system
        // branch. Below P, this start uses MODE_NIGHT_NO but saves the battery-saver flag, so the
        // next start uses MODE_NIGHT_AUTO_BATTERY.
        when {
            settings.shouldUseLightTheme -> {
                // Light theme is forced.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            !settings.shouldUseDarkTheme -> {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.P && settings.isBatterySaverNight -> {
                        // Battery saver is ON.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && settings.isFollowSystemNight -> {
                        // Follow system is ON.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                    else -> {
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                                settings.setFollowSystemNight(true)
                            }
                            else -> {
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                                settings.setBatterySaverNight(true)
                            }
                        }
                    }
                }
            }
            else -> {
                // Dark theme is forced.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        if (ThirdPartyUtils.isInfoChecked()) {
            // The browser list is fetched off the main thread, and only when isInfoChecked is
            // true.
            GlobalScope.launch(Dispatchers.Default) {
                BrowsersProvider.INSTANCE.getBrowsers(this@BrowserApplication)
            }
        }

        // Initialize the holder to the PlacesStorage if we are using it
        if (FeatureFlags.usePlacesStorage) {
            PlacesStorageHolder.placesStorage = components.core.placesStorage
        }

        // Runs on the main thread after onCreate returns, so restore happens after the rest of
        // startup.
        GlobalScope.launch(Dispatchers.Main) {
            val store = components.core.store
            // Auto-save is attached only after restore, so the stored state is read before
            // anything writes over it.
            components.core.sessionStorage.let { storage ->
                // Restore the last session
                components.useCases.tabsUseCases.restore(
                    storage,
                    with(this@BrowserApplication.settings()) {
                        // The age limit passed to restore: daily gives 86,400,000 ms, weekly
                        // 604,800,000 ms, monthly 2,628,000,000 ms (about 30.4 days), and no flag
                        // gives Long.MAX_VALUE, which puts no limit on tab age.
                        when {
                            isDailyClear -> TimeUnit.DAYS.toMillis(1L)
                            isWeeklyClear -> TimeUnit.DAYS.toMillis(1L) * 7L
                            // Roughly one month
                            isMonthlyClear -> 2628000000L
                            else -> Long.MAX_VALUE
                        }
                    }
                )
                // Now that we have restored our previous state (if there's one) let's setup auto saving the state while
                // the app is used.
                AutoSave(store, storage, TimeUnit.MILLISECONDS.toMillis(2000L))
                    .periodicallyInForeground(unit = TimeUnit.SECONDS)
                    .whenGoingToBackground()
                    .whenSessionsChange()
            }
        }

        //下载
        components.useCases.downloadsUseCases.also {
            // The download observer follows the whole process lifecycle, not any single activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                DownloadLifecycleObserver(
                    it
                )
            )
        }

        // getSystemService can return null, and that value is passed on unchanged.
        activityCallbacks = ActivityMemoryCallbacks(ContextCompat.getSystemService(this, ActivityManager::class.java))
        registerActivityLifecycleCallbacks(activityCallbacks)

        components.appStartReasonProvider.registerInAppOnCreate(this)
        components.startupActivityLog.apply {
            ProcessLifecycleOwner.get().lifecycle.addObserver(StartupLogAppLifecycleObserver())
            this@BrowserApplication.registerActivityLifecycleCallbacks(StartupActivityCallbacks())
        }

        // The lambda resolves on every call, not now, so it reads components at the time
        // BaseAppInstance asks for them.
        BaseAppInstance.componentProvider = {
            components.baseComponentResolver.resolve()
        }
    }

}
