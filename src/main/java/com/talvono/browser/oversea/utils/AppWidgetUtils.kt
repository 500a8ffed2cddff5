/*
 * Refreshes every home-screen widget placed for BrowserAppWidget through one process-wide instance
 * created by getInstance. The AppWidgetManager is fetched lazily on first use. updateAllWidgets
 * asks it for all widget ids bound to that provider and hands each id to BrowserWidgetUpdater.
 */
package com.talvono.browser.oversea.utils

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.talvono.browser.oversea.appwidget.BrowserAppWidget
import app.widget.BrowserWidgetUpdater

/**
 * Provides access to widget related functionality.
 */
class AppWidgetUtils(private val application: Application) {

    val appWidgetManager: AppWidgetManager by lazy { AppWidgetManager.getInstance(application) }

    fun updateAllWidgets() {
        // When no widget is placed, the array is empty and the loop does nothing.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(application, BrowserAppWidget::class.java))
        for (appWidgetId in appWidgetIds) {
            BrowserWidgetUpdater.updateWidget(application, appWidgetManager, appWidgetId)
        }
    }

    companion object AppWidgetUtilsFactory {

        @Volatile
        private var instance: AppWidgetUtils? = null

        fun getInstance(application: Application): AppWidgetUtils {
            return instance ?: synchronized(this) {
                instance ?: AppWidgetUtils(application).also { instance = it }
            }
        }

    }

}
