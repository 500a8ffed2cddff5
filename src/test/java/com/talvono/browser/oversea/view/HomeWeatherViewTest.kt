package com.talvono.browser.oversea.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.selverel.browser.lite.R
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import com.talvono.browser.oversea.base.data.datasource.ZuimeiWeatherDataSource
import com.talvono.browser.oversea.base.data.repository.ZuimeiWeatherRepository
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Home weather card fed by the weather service's stand-in (stubs/weather) through the app's repository. */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherViewTest {

    private val dataSource get() = ZuimeiWeatherRepository.getInstance().zuimeiWeatherDataSource
    private lateinit var view: HomeWeatherView

    @Before
    fun setUp() {
        WeatherBackendStandIn.ensureStarted()
        Locale.setDefault(Locale.ENGLISH)
        view = HomeWeatherView(android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NormalTheme), null) // home's theme: the card's text colours come from it
        view.showLoading()
    }

    @Test
    fun weatherNearTheCoordinatesIsShownAndLinksItsDetailPage() {
        val weather = runBlocking { dataSource.getWeatherInfo(39.95, 116.3, "en") }

        view.setWeather(weather)

        val temperature = view.findViewById<TextView>(R.id.temperature_text)
        assertEquals("3\u00b0", temperature.text.toString())
        assertEquals(View.VISIBLE, temperature.visibility)
        assertEquals("Beijing", view.findViewById<TextView>(R.id.address).text.toString())
        assertEquals(View.GONE, view.findViewById<ProgressBar>(R.id.weather_loading).visibility)
        assertEquals(ZuimeiWeatherDataSource.pageUrl + "&cityId=101010100&lan=en",
            HomeWeatherView.WeatherHelper.buildWeatherUrl(weather))
    }

    @Test
    fun aRejectedRequestGivesNoWeatherAndTheCardStopsLoading() {
        val weather = runBlocking { dataSource.getWeatherInfo(200.0, 0.0, "en") }

        assertNull(weather)
        view.setWeather(weather)
        assertEquals(View.GONE, view.findViewById<ProgressBar>(R.id.weather_loading).visibility)
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.temperature_text).visibility)
    }
}
