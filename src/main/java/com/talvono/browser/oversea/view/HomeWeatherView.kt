/*
 * Shows the home page weather card in one of three states: loading, nothing to show, or fetched
 * weather. The first two show a greeting chosen by the hour. WeatherHelper maps weather codes to
 * icons and builds the weather page address.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talvono.browser.oversea.base.data.datasource.ZuimeiWeatherDataSource
import com.talvono.browser.oversea.base.data.model.WeatherInfo
import com.selverel.browser.lite.R
import com.selverel.browser.lite.databinding.ViewHomeWeatherBinding
import java.util.Calendar
import java.util.Locale

class HomeWeatherView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: ViewHomeWeatherBinding =
        ViewHomeWeatherBinding.inflate(LayoutInflater.from(context), this, true)

    fun showLoading() {
        binding.weatherLoading.visibility = View.VISIBLE
        binding.temperatureText.visibility = View.GONE
        // 99 matches no branch in getWeatherIconRes, so the no-weather icon is shown.
        binding.weatherIcon.setImageResource(WeatherHelper.getWeatherIconRes(99))
        binding.address.setText(getTimeFromAndroid())
    }

    /**
     * Differs from showLoading only in hiding the loading indicator.
     */
    fun hideLoading() {
        binding.weatherLoading.visibility = View.GONE
        binding.temperatureText.visibility = View.GONE
        binding.weatherIcon.setImageResource(WeatherHelper.getWeatherIconRes(99))
        binding.address.setText(getTimeFromAndroid())
    }

    /**
     * The fetched weather: temperature with a degree sign ("23°"), its icon and the city in the
     * address line. Null (nothing fetched) shows the same state as hideLoading.
     */
    fun setWeather(weatherInfo: WeatherInfo?) {
        if (weatherInfo == null) {
            hideLoading()
            return
        }
        binding.weatherLoading.visibility = View.GONE
        binding.temperatureText.text = weatherInfo.temperature.toString() + "\u00b0"
        binding.temperatureText.visibility = View.VISIBLE
        binding.weatherIcon.setImageResource(WeatherHelper.getWeatherIconRes(weatherInfo.weatherType))
        binding.address.text = weatherInfo.cityName
    }

    private fun getTimeFromAndroid(): Int {
        val alarmCalendar = Calendar.getInstance()
        val hour = alarmCalendar.get(Calendar.HOUR_OF_DAY)
        // Branches are checked in order, so hour 12 gives morning. Hours 18 to 23 and 0 to 5 fall
        // through to evening.
        return when {
            6 <= hour && hour < 13 -> R.string.weather_default_good_morning
            12 <= hour && hour < 18 -> R.string.weather_default_good_afternoon
            else -> R.string.weather_default_good_evening
        }
    }

    object WeatherHelper {

        /**
         * Codes 0 to 31 and 53 map to icons, with several codes sharing one icon. Any other code
         * gets the no-weather mipmap.
         */
        fun getWeatherIconRes(weatherCode: Int): Int = when (weatherCode) {
            0 -> R.drawable.ic_weather_sunny

            1 -> R.drawable.ic_weather_cloudy
            2 -> R.drawable.ic_weather_overcast

            3 -> R.drawable.ic_weather_shower

            4 -> R.drawable.ic_weather_thundeshower
            5 -> R.drawable.ic_weather_thundeshowerhail

            6 -> R.drawable.ic_weather_rainsnow
            7 -> R.drawable.ic_weather_lightrain
            8 -> R.drawable.ic_weather_moderraterain
            9 -> R.drawable.ic_weather_heavyrain

            10 -> R.drawable.ic_weather_rainstorm
            11 -> R.drawable.ic_weather_rainstorm
            12 -> R.drawable.ic_weather_rainstorm

            13 -> R.drawable.ic_weather_showersnow
            14 -> R.drawable.ic_weather_lightsnow
            15 -> R.drawable.ic_weather_moderatesnow

            16 -> R.drawable.ic_weather_heavysnow
            17 -> R.drawable.ic_weather_heavysnow

            18 -> R.drawable.ic_weather_fog

            19 -> R.drawable.ic_weather_rainsnow
            20 -> R.drawable.ic_weather_sandstorm

            21 -> R.drawable.ic_weather_moderraterain
            22 -> R.drawable.ic_weather_heavyrain
            23 -> R.drawable.ic_weather_rainstorm
            24 -> R.drawable.ic_weather_rainstorm
            25 -> R.drawable.ic_weather_rainstorm

            26 -> R.drawable.ic_weather_moderatesnow
            27 -> R.drawable.ic_weather_heavysnow
            28 -> R.drawable.ic_weather_heavysnow

            29 -> R.drawable.ic_weather_dust
            30 -> R.drawable.ic_weather_sandstorm
            31 -> R.drawable.ic_weather_sandstorm

            53 -> R.drawable.ic_weather_haze

            else -> R.mipmap.ic_no_weather
        }


        /**
         * Adds the parameters with '&'. The city id is added only when a cityCode is present, and
         * the language comes from the default locale.
         */
        fun buildWeatherUrl(weatherInfo: WeatherInfo?): String {
            val id = weatherInfo?.cityCode
            val lan = Locale.getDefault().language
            return if (id == null) {
                "${ZuimeiWeatherDataSource.pageUrl}&lan=${lan}"
            } else {
                "${ZuimeiWeatherDataSource.pageUrl}&cityId=${id}&lan=${lan}"
            }
        }

    }
}
