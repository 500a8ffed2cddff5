package com.talvono.browser.oversea.home

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.utils.CommonUtils
import com.talvono.browser.oversea.AppViewModel
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.base.WeatherBackendStandIn
import java.util.Locale
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home weather through HomeScreenViewModel: the location SDK's stand-in, then the weather service's (stubs/weather). */
@RunWith(RobolectricTestRunner::class)
class HomeScreenViewModelTest {

    private val viewModel = HomeScreenViewModel()

    @Before
    fun setUp() {
        WeatherBackendStandIn.ensureStarted()
        // The app sets it at start; the test runs without the app's Application.
        CommonUtils.appViewModel = AppViewModel(BrowserApplication())
        Locale.setDefault(Locale.ENGLISH)
    }

    @After
    fun tearDown() {
        System.clearProperty("browser.location")
    }

    private fun awaitState(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun weatherAtTheDevicesLocationWithItsDetailPage() {
        System.setProperty("browser.location", "39.9,116.4")
        viewModel.weatherInfo.observeForever {}

        viewModel.viewModelScope.launch { viewModel.getWeatherInfoByLocation(RuntimeEnvironment.getApplication()) }
        awaitState { viewModel.weatherUiState.value != null }

        assertEquals("Beijing", viewModel.weatherInfo.value!!.cityName)
        assertEquals(false, viewModel.weatherUiState.value!!.isError)
        assertTrue(viewModel.weatherDetailUrl!!.endsWith("page?from=browser&cityId=101010100&lan=en"))
    }

    @Test
    fun withoutALocationTheWeatherIsTheCallersCity() {
        viewModel.viewModelScope.launch { viewModel.getWeatherInfoByLocation(RuntimeEnvironment.getApplication()) }
        awaitState { viewModel.weatherUiState.value != null }

        assertEquals("Shanghai", viewModel.weatherUiState.value!!.weatherInfo!!.cityName)
    }

    @Test
    fun aFailedFetchRaisesTheErrorAndKeepsTheLastWeather() {
        viewModel.getWeatherInfoAndSet(39.9, 116.4)
        awaitState { viewModel.weatherUiState.value != null }

        viewModel.getWeatherInfoAndSet(200.0, 0.0)
        awaitState { viewModel.weatherUiState.value!!.isError == true }

        val state = viewModel.weatherUiState.value!!
        assertEquals(true, state.isError)
        assertEquals(false, state.isLoading)
        assertEquals("Beijing", state.weatherInfo!!.cityName)
    }
}
