package weather

import com.talvono.browser.oversea.base.data.model.WeatherInfo

/**
 * The home weather card's state as HomeScreenViewModel sets it: loading, the last weather
 * fetched, and whether the last fetch failed. Null means not set yet.
 */
data class WeatherUiState(val isLoading: Boolean?, val weatherInfo: WeatherInfo?, val isError: Boolean?)
