/*
 * Holds one process-wide NotificationUtils, built on the first getInstance call, whose
 * AppNotificationManager is created lazily from the application.
 */
package com.talvono.browser.oversea.utils

import android.app.Application
import notification.AppNotificationManager

/**
 * Provides access to notification related functionality.
 */
class NotificationUtils(private val application: Application) {

    private val notificationManagerCompat: AppNotificationManager by lazy { AppNotificationManager(application) }

    companion object NotificationUtilsFactory {

        @Volatile
        private var instance: NotificationUtils? = null

        fun getInstance(application: Application): NotificationUtils {
            // Double-checked locking on the volatile field; the application from the first call is
            // kept, and later arguments are ignored.
            return instance ?: synchronized(this) {
                instance ?: NotificationUtils(application).also { instance = it }
            }
        }

    }

}
