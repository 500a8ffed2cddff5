package com.talvono.browser.oversea.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import belsatia.LocationCallback
import com.baidu.location.LocationClient
import com.talvono.browser.oversea.base.data.model.WeatherInfo
import com.talvono.browser.oversea.base.data.repository.ZuimeiWeatherRepository
import com.talvono.browser.oversea.view.HomeWeatherView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.utils.CommonUtils
import weather.WeatherUiState
import java.util.Locale

class HomeScreenViewModel : ViewModel() {

    private val mZuimeiWeatherRepository by lazy { ZuimeiWeatherRepository.getInstance() }
    val weatherUiState = MutableLiveData<WeatherUiState>()
    var isLoading = false
    var retryCount = 0
    var cityName: String? = null

    /** Shortcut grid lines shown on home, restored when the home view is made again. */
    var shortcutLines: Int = 0

    /** Whether home's parent view was scrolled to the top. */
    var parentViewIsTop: Boolean = true

    /** A tab id, or "all_normal" / "all_private", that home closes (with undo) when it shows next. */
    var sessionToDelete: String? = null

    /** The weather the card shows: the last one fetched, null until one is. */
    val weatherInfo: LiveData<WeatherInfo?> = weatherUiState.map { it.weatherInfo }

    /** The detail page of the weather shown; null until one is fetched. */
    val weatherDetailUrl: String?
        get() = weatherUiState.value?.weatherInfo?.let { HomeWeatherView.WeatherHelper.buildWeatherUrl(it) }

    /**
     * Merges into the current state: a null argument keeps the existing field, and only the first
     * call builds a state from the arguments as given.
     */
    fun updateWeatherUiState(
        isLoading: Boolean?,
        weatherInfo: WeatherInfo?,
        isError: Boolean?,
    ) {
        val copy = weatherUiState.value?.run {
            copy(
                isLoading = isLoading ?: this.isLoading,
                weatherInfo = weatherInfo ?: this.weatherInfo,
                isError = isError ?: this.isError,
            )
        } ?: WeatherUiState(
            isLoading = isLoading,
            weatherInfo = weatherInfo,
            isError = isError
        )
        weatherUiState.value = copy
    }

    fun getWeatherInfoAndSet(latitude: Double?, longitude: Double?) {
        viewModelScope.launch {
            val weatherInfo = mZuimeiWeatherRepository.zuimeiWeatherDataSource.getWeatherInfo(
                latitude,
                longitude,
                Locale.getDefault().language
            )
            setWeatherUiState(weatherInfo)
        }
    }

    /**
     * Asks the location SDK for one position and fetches the weather there, or by IP when it has
     * none.
     */
    suspend fun getWeatherInfoByLocation(context: Context) {
        val latLng = suspendCancellableCoroutine<Pair<Double, Double>?> { continuation ->
            val locationClient = LocationClient(context.applicationContext)
            locationClient.registerLocationListener(LocationCallback(locationClient, continuation))
            locationClient.start()
        }
        if (latLng == null) {
            getWeatherInfoByIp()
        } else {
            getWeatherInfoAndSet(latLng.first, latLng.second)
        }
    }

    /**
     * Same request as getWeatherInfoAndSet, but with no coordinates.
     */
    fun getWeatherInfoByIp() {
        viewModelScope.launch {
            val weatherInfo = mZuimeiWeatherRepository.zuimeiWeatherDataSource.getWeatherInfo(
                null,
                null,
                Locale.getDefault().language
            )
            setWeatherUiState(weatherInfo)
        }
    }

    private suspend fun setWeatherUiState(weatherInfo: WeatherInfo?) {
        // LiveData.setValue must run on the main thread, so the result is handed over there.
        withContext(Dispatchers.Main) {
            // The shared app view model gets null on failure, while the UI state keeps the last
            // weather.
            CommonUtils.appViewModel.weatherInfo = weatherInfo
            if (weatherInfo != null) {
                updateWeatherUiState(
                    isLoading = false,
                    weatherInfo = weatherInfo,
                    isError = false,
                )
            } else {
                // Passing null weatherInfo keeps any earlier weather on screen, so a failed
                // refresh only raises the error flag.
                updateWeatherUiState(
                    isLoading = false,
                    weatherInfo = null,
                    isError = true,
                )
            }
        }
    }
}
