/*
 * Background work that fetches weather for the device language and stores it in the shared app
 * view model. It then redraws every widget from that stored data. The write must come before the
 * redraw, since the widgets read the view model.
 */
package com.talvono.browser.oversea.appwidget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.utils.CommonUtils
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.data.repository.ZuimeiWeatherRepository
import com.talvono.browser.oversea.utils.AppWidgetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class UpdateBrowserAppWidgetWorker(private val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val zuimeiWeatherRepository by lazy { ZuimeiWeatherRepository.getInstance() }

    override suspend fun doWork(): Result {
        val lang = Locale.getDefault().language
        // The two nulls are passed as the first two arguments. Only the device language is
        // supplied here.
        val weatherInfo = zuimeiWeatherRepository.zuimeiWeatherDataSource.getWeatherInfo(null, null, lang)
        // With no weather data the work fails. The widgets are not redrawn and keep whatever they
        // last showed.
        if (weatherInfo == null) {
            return Result.failure()
        }
        CommonUtils.appViewModel.weatherInfo = weatherInfo
        // Widget redraws run on the main dispatcher. The call runs at once if this is already the
        // main thread.
        withContext(Dispatchers.Main.immediate) {
            AppWidgetUtils.getInstance(context.applicationContext as BrowserApplication).updateAllWidgets()
        }
        return Result.success()
    }
}
