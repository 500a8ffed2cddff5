/*
 * Applies a weather state to the home weather view. When weather info is present, it hides the
 * progress bar, shows the temperature with a degree sign, and sets the icon for the weather type
 * and the city name. It then refreshes all app widgets. A finished state calls hideLoading
 * separately, so that call happens even when the state carries no info.
 */
package com.talvono.browser.oversea.home

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.talvono.browser.oversea.utils.AppWidgetUtils
import com.talvono.browser.oversea.view.HomeWeatherView
import weather.WeatherState

@Suppress("FunctionName")
private fun WeatherUpdateListener(fragment: HomeFragment): (WeatherState) -> Unit = {
    it.weatherInfo?.let { weatherInfo ->
        val homeWeather = fragment.binding.homeWeather
        val temperature = weatherInfo.temperature.toString()
        val weatherType = weatherInfo.weatherType
        val cityName = weatherInfo.cityName
        val weatherBinding = homeWeather.binding
        (weatherBinding.progressBar as ProgressBar).visibility = View.GONE
        val temperatureText = weatherBinding.temperatureText
        // A temperature of 23 is shown as 23 followed by the degree sign.
        temperatureText.text = temperature + "\u00b0"
        temperatureText.visibility = View.VISIBLE
        (weatherBinding.weatherIcon as ImageView).setImageResource(HomeWeatherView.getWeatherIconRes(weatherType))
        (weatherBinding.cityText as TextView).text = cityName
        // 同时更新Widget天气
        AppWidgetUtils.getInstance(fragment.requireActivity().application).updateAllWidgets()
    }

    if (it.isFinished == true) {
        // A null isFinished counts as not finished, so loading stays visible.
        fragment.binding.homeWeather.hideLoading()
    }
}
