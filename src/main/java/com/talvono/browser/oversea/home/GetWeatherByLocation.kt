/*
 * Loads home-screen weather, preferring coordinates from the location service and falling back to
 * an IP-based lookup whenever no location comes back.
 */
package com.talvono.browser.oversea.home

import services.AppAnalyticsHolder

suspend fun getWeatherByLocation(fragment: HomeFragment) {
    // 获取位置
    val location = AppAnalyticsHolder.location
    // requireActivity throws if the fragment is no longer attached, so call this only while it is
    // added.
    val latLng = location.getLocation(fragment.requireActivity())

    val homeScreenViewModel = fragment.homeScreenViewModel
    if (latLng == null) {
        // 无法获取位置 -> 使用IP获取天气
        homeScreenViewModel.getWeatherInfoByIp()
    } else {
        // 使用位置获取天气
        homeScreenViewModel.getWeatherInfoAndSet(latLng.first, latLng.second)
    }
}
