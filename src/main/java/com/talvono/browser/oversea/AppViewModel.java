/*
 * Holds app-wide UI state as LiveData: the permission-dialog flag, the wallpaper and the menu red
 * dot. It also decides whether two prompts may appear. Each check first tests its own condition,
 * notifications disabled or not the default browser. It then asks isIntervalElapsed whether the
 * day interval for the given key in the startup config has passed since the stored last-show time.
 */
package com.talvono.browser.oversea;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.talvono.browser.oversea.base.BaseAppInstance;
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse;
import com.talvono.browser.oversea.base.data.model.WeatherInfo;
import com.talvono.browser.oversea.ext.BrowserExtensionsKt;
import com.talvono.browser.oversea.settings.WallpaperEntity;

import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;


import app.prefs2.AppPreferences;
import app.prefs2.BrowsersProvider;



public final class AppViewModel extends AndroidViewModel {
    public WeatherInfo weatherInfo;
    public final BrowserApplication application;

    public final MutableLiveData<Boolean> permissionDialogState = new MutableLiveData<>(false);

    public final MutableLiveData<WallpaperEntity> wallpaper = new MutableLiveData<>();

    // Whether the menu button shows its red dot (something new in the menu); the browser screen observes it.
    public final MutableLiveData<Boolean> redDotVisible = new MutableLiveData<>(false);

    public AppViewModel(BrowserApplication application) {
        super(application);
        this.application = application;
    }

    /**
     * Deletion is delegated to the Kotlin helper, with this view model passed as the receiver.
     */
    public final void deleteBookmark(LinkedHashSet nodes) {
        AppViewModelKt.deleteBookmarkNodes(this, nodes);
    }

    public final boolean shouldShowPostNotificationsDialog() {
        // The prompt is only considered while notifications are disabled. Otherwise the answer is
        // false without reading preferences.
        if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            AppPreferences appPreferences = BrowserExtensionsKt.getAppPreferences(application);
            return isIntervalElapsed(
                    appPreferences.getLastShowPostNotificationsPermissionDialogDate(),
                    "show_post_notifications_permission_dialog"
            );
        }
        return false;
    }


    public final boolean shouldShowFeatureDialog(String type) {
        // The config key is the caller's type, but the last-show time is always the
        // set-default-browser date. Different types therefore share one timestamp.
        if (!BrowsersProvider.INSTANCE.getBrowsers(application).isDefaultBrowser()) {
            AppPreferences appPreferences = BrowserExtensionsKt.getAppPreferences(application);
            return isIntervalElapsed(
                    appPreferences.getLastShowSetDefaultBrowserDialogDate(),
                    type
            );
        }
        return false;
    }

    // The interval in days comes from the startup config: -1 or missing means never, 0 means always
    public static boolean isIntervalElapsed(long lastShowTimestamp, String type) {
        // A null config, missing keys or no matching key leave intervalDay null, so the result is
        // false.
        StartupConfigResponse config = BaseAppInstance.INSTANCE.getBaseAppViewModel().startupConfig;
        Integer intervalDay = null;
        if (config != null) {
            List<StartupConfigResponse.KV> keys = config.getKeys();
            if (keys != null) {
                for (StartupConfigResponse.KV kv : keys) {
                    // The first matching key wins. A value that is not an integer parses to null
                    // and is treated like a missing key.
                    if (Objects.equals(kv.getKey(), type)) {
                        intervalDay = StringsKt.toIntOrNull(kv.getValue());
                        break;
                    }
                }
            }
        }
        if (intervalDay == null || intervalDay == -1) {
            return false;
        } else if (intervalDay == 0) {
            return true;
        }
        // Casting to long before multiplying avoids int overflow: 30 days is 2,592,000,000 ms,
        // above the int maximum. Example: an interval of 3 gives 259,200,000 ms, so a prompt shown
        // 2 days ago (172,800,000 ms) is not due yet.
        return System.currentTimeMillis() - lastShowTimestamp > ((long) intervalDay) * 24 * 60 * 60 * 1000;
    }
}
