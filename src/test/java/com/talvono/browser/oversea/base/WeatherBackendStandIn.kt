package com.talvono.browser.oversea.base

import java.io.File

/** Starts stubs/weather/WeatherBackend.java (built into stubs/target/servers) once a JVM on a free loopback port and points ZuimeiWeatherDataSource at it. */
object WeatherBackendStandIn {

    fun ensureStarted() {
        // System properties outlive Robolectric's class loaders, and the data source reads its url once.
        if (System.getProperty("browser.weather.api.url") != null) return
        val stubs = System.getProperty("browser.stubs.dir", "../stubs")
        val backend = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
            "-cp", "$stubs/target/servers", "WeatherBackend", "0", "$stubs/weather/data").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { backend.destroy() })
        val url = backend.inputStream.bufferedReader().readLine().substringAfter("listening on ")
        System.setProperty("browser.weather.api.url", url)
    }
}
