package app.update

import java.io.File
import java.nio.file.Files

/**
 * Starts stubs/update/UpdateServer.java (built into stubs/target/servers) once a JVM on a free
 * loopback port, over a data folder of its own that offers version 2 of this app; the tests write
 * the package file.
 */
object UpdateServerStandIn {
    lateinit var url: String
    lateinit var packageFile: File

    fun ensureStarted() {
        if (::url.isInitialized) return
        val data = Files.createTempDirectory("update-server").toFile()
        File(data, "packages.json").writeText(
            """{"update_frequency": 24, "packages": [{"packageName": "com.selverel.browser.lite", "versionCode": 2,
            "file": "browser-lite-2.apk", "title": "Browser Lite 2", "content": "Fixes.", "policy": 1}]}"""
        )
        packageFile = File(data, "browser-lite-2.apk")
        packageFile.writeText("version 2")
        val server = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path,
            "-cp", "../stubs/target/servers", "UpdateServer", "0", data.path).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        url = server.inputStream.bufferedReader().readLine().substringAfter("listening on ")
    }
}
