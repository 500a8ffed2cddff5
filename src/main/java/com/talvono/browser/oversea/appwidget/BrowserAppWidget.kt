/*
 * Refreshes home-screen widgets: for each widget id the system asks to update, the shared updater
 * redraws that widget.
 */
package com.talvono.browser.oversea.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.BrowserWidgetUpdater

class BrowserAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // An empty id array means nothing is redrawn.
        for (appWidgetId in appWidgetIds) {
            BrowserWidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }
}
