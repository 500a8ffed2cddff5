package com.talvono.browser.oversea.base

import java.io.File

/** Starts stubs/backend/AppBackend.java (built into stubs/target/servers) once a JVM on a free loopback port and points AppApi and MarketApi at it. */
object AppBackendStandIn {

    fun ensureStarted() {
        // System properties outlive Robolectric's class loaders, and AppApi reads its url once.
        if (System.getProperty("browser.app.api.url") != null) return
        val stubs = System.getProperty("browser.stubs.dir", "../stubs")
        val backend = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
            "-cp", "$stubs/target/servers", "AppBackend", "0", "$stubs/backend/data").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { backend.destroy() })
        val url = backend.inputStream.bufferedReader().readLine().substringAfter("listening on ")
        System.setProperty("browser.app.api.url", url + "v1/")
        System.setProperty("browser.market.api.url", url)
    }
}
