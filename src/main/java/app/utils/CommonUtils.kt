/*
 * Holds a singleton of unrelated helpers that also satisfies the cookie store, shutdown and
 * connectivity interfaces with no-op bodies. It builds timed byte sources and sinks over sockets
 * and streams, and formats byte counts for display. It checks index arguments and reads JSON URL
 * config into the m_2 fields. It reduces download actions into a new BrowserState and picks a
 * default search engine. It wraps PackageManager and window-inset calls that differ by Android
 * version. The lateinit fields hold shared state and must be assigned before they are read, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package app.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcelable
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.Window
import androidx.emoji2.text.m_2
import androidx.room.RoomDatabase
import app.logging.MessageFormatter
import app.network.ConnectivityMonitor
import app.network.CookieStore
import app.core.Shutdownable
import app.core.DownloadAction
import colors.ColorUtils
import com.talvono.browser.oversea.AppViewModel
import compat.NavigationBarApi28
import holder.Holder
import holder.HolderWrapper
import insets.DecorViewController
import insets.InsetsController
import java.io.BufferedInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.storage.sync.PlacesStorage
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionRequest
import state.BrowserState
import state.SearchState
import stream.BufferedByteSink
import stream.BufferedByteSource
import stream.ByteSink
import stream.ByteSource
import stream.InputStreamSource
import stream.OutputStreamSink
import stream.SocketTimeout
import stream.TimedSink
import stream.TimedSource
import stream.Timeout
import types.TypeConstructor

object CommonUtils : CookieStore,Shutdownable,ConnectivityMonitor {
    var initialized = false

    /**
     * Holds an application-wide Context in a static singleton, so the lint warning is suppressed
     * here; it must be assigned before first read.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    lateinit var appConfig:AppViewModel

    lateinit var delegate:BrowserStore

    override fun onMessage(message: String) {

    }

    /**
     * Always reports availability, whatever the actual network state.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    override fun saveCookies(url: HttpUrl, cookies: List<*>) {

    }

    override fun onError(throwable: Throwable) {

    }

    /**
     * Returns an empty list for every URL, so cookies passed to saveCookies are never given back.
     */
    override fun loadCookies(url: HttpUrl): List<*> = emptyList<Any>()

    override fun shutdown() {

    }

var lastTimestamp = 0L

lateinit var placesStorage: PlacesStorage

    /**
     * 创建用于写入 Socket 的 Sink
     */
    fun createBufferedSink(socket: Socket): TimedSink {
        // The same SocketTimeout instance goes to both the raw sink and the TimedSink wrapper, so
        // one timeout governs the socket's writes at both layers.
        val timeout = SocketTimeout(socket)
        val sink = OutputStreamSink(socket.getOutputStream(), timeout)
        return TimedSink(timeout, sink)
    }

    /**
     * 创建用于写入 OutputStream 的 Sink
     */
    fun createSink(out: OutputStream): OutputStreamSink {
        // A fresh Timeout is used because a plain OutputStream has no socket timeout to bind to.
        return OutputStreamSink(out, Timeout())
    }

    /**
     * 创建用于读取 Socket 的 Source
     */
    fun createBufferedSource(socket: Socket): TimedSource {
        // Mirrors createBufferedSink: one SocketTimeout is shared by the InputStreamSource and the
        // TimedSource wrapper.
        val timeout = SocketTimeout(socket)
        val source = InputStreamSource(socket.getInputStream(), timeout)
        return TimedSource(timeout, source)
    }

    /**
     * 创建用于读取 InputStream 的 Source
     */
    fun createSource(`in`: InputStream): InputStreamSource {
        return InputStreamSource(`in`, Timeout())
    }

    /**
     * 将文件大小（字节）格式化为 KB 或 MB 字符串
     * @param size 文件大小（字节）
     * @return 格式化后的字符串，例如 "1.23 KB" 或 "2.34 MB"
     */
    fun formatSize(size: Long): String {
        // The 0.01 MB threshold is 10485.76 bytes; for example 5000 bytes gives about 0.0048 MB,
        // so the KB branch returns "4.88 KB", while 20000 bytes gives "0.02 MB". Formatting uses
        // the default locale, so the decimal separator may be a comma.
        val sizeInMB = size / (1024.0 * 1024.0)
        return if (sizeInMB < 0.01) {
            // 小于 0.01 MB 时以 KB 显示
            val sizeInKB = size / 1024.0
            "%.2f KB".format(sizeInKB)
        } else {
            // 大于等于 0.01 MB 时以 MB 显示
            "%.2f MB".format(sizeInMB)
        }
    }

/**
 * 在 BrowserState 中添加或替换 DownloadState
 */
fun BrowserState.withDownloadState(downloadState: DownloadState): BrowserState {
    // Map plus pair adds the entry or overwrites an existing one with the same key k, which is why
    // Add, Update and Upsert all reduce through this function.
    return this.copy(
        downloads = this.downloads + (downloadState.k to downloadState)
    )
}

    fun wrap(holder: Holder): HolderWrapper {
        return HolderWrapper(holder)
    }

fun checkIndex(index: Int, size: Int) {
    // Fast path: any index in [0, size) returns without building a message.
    if (index >= 0 && index < size) {
        return
    }
    val message = if (index >= 0) {
        // A negative size is only reported here when the index is non-negative; with a negative
        // index the negative-index message wins.
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        // For example index 5 with size 3 yields "index (5) must be less than size (3)".
        MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        MessageFormatter.format("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkRange(startIndex: Int, endIndex: Int, size: Int) {
    // Valid when 0 <= startIndex <= endIndex <= size; an empty range such as (3, 3) with size 3
    // passes.
    if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
        throw IndexOutOfBoundsException(
            if (startIndex >= 0 && startIndex <= size) {
                if (endIndex >= 0 && endIndex <= size) {
                    MessageFormatter.format("end index (%s) must not be less than start index (%s)", endIndex, startIndex)
                } else {
                    outOfBoundsMessage(endIndex, size, "end index")
                }
            } else {
                outOfBoundsMessage(startIndex, size, "start index")
            }
        )
    }
}

/**
 * Only meant for an index already known to be outside [0, size]; a negative index is described
 * before a negative size is checked.
 */
fun outOfBoundsMessage(badIndex: Int, size: Int, lenientDesc: String): String {
    return if (badIndex < 0) {
        MessageFormatter.format("%s (%s) must not be negative", lenientDesc, badIndex);
    } else if (size < 0) {
        throw IllegalArgumentException("negative size: $size");
    } else { // index > size
        MessageFormatter.format("%s (%s) must not be greater than size (%s)", lenientDesc, badIndex, size);
    }

}

    /**
     * 抛出参数为 null 的异常，index 决定参数名和方法名
     */
    fun throwNullArgument(index: Int) {
        // Always throws IllegalArgumentException; index picks the parameter name and the method
        // name, for example 4 gives parameter "b" of assertEqualTypeConstructors.
        val args = arrayOfNulls<Any>(3)
        args[0] = when (index) {
            1, 4 -> "b"
            2, 7 -> "typeCheckingProcedure"
            5, 10 -> "subtype"
            6, 11 -> "supertype"
            8 -> "type"
            9 -> "typeProjection"
            else -> "a"
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
        args[2] = when (index) {
            3, 4 -> "assertEqualTypeConstructors"
            5, 6, 7 -> "assertSubtype"
            8, 9 -> "capture"
            10, 11 -> "noCorrespondingSupertype"
            else -> "assertEqualTypes"
        }
        val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
        throw IllegalArgumentException(message)
    }

    fun parseUrlConfig(config: String) {
        Log.d("UrlConfigManger", "parseConfig")
        try {
            // Expects an object whose "url_config" array holds items with "type", "owner" and
            // "url"; optString gives an empty string for missing keys, which then fails the https
            // check in setConfig.
            val jsonObject = JSONObject(config)
            if (jsonObject.has("url_config")) {
                val arrayConfig = jsonObject.optJSONArray("url_config")
                if (arrayConfig != null) {
                    for (i in 0 until arrayConfig.length()) {
                        val itemObject = arrayConfig.optJSONObject(i)
                        val type = itemObject.optString("type")
                        val owner = itemObject.optString("owner")
                        val url = itemObject.optString("url")
                        CommonUtils.setConfig(type, owner, url)
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON is logged and dropped, leaving any values already set by earlier
            // items in place.
            e.printStackTrace()
        }
    }

    /**
     * @param urlType vdr_log_update | loc | cfgs
     */
    fun setConfig(urlType: String, urlOwner: String, url: String) {
        Log.d("UrlConfigManger", "setConfig")
        Log.d("baidu_location_dev", "type:$urlType, owner: $urlOwner ,url: $url")
        // 只接受包含 https 的地址
        if (urlOwner.contains("default_owner") || "default_url" == url || !url.contains("https")) {
            Log.d("baidu_location_dev", "url 不合法")
            return
        }
        // Each accepted type writes a different m_2 field; unknown types are ignored without a log
        // line.
        when (urlType) {
            "vdr_log_update" -> {
                m_2.f = url
                return
            }
            "loc" -> {
                m_2.d = url
                return
            }
            "cfgs" -> {
                m_2.e = url
                return
            }
            else -> return

        }

    }


    /**
     * 从缓冲流中读取一个 32 位整数（大端序）
     * @param input 缓冲流
     * @return 读取到的整数
     */
    fun readInt(input: BufferedInputStream): Int {
        // Infix and/shl group left to right, so each byte is masked then shifted; the first byte
        // read becomes the most significant, e.g. bytes 0x00 0x00 0x01 0x02 give 258.
        return (input.read() and 0xFF shl 24) or
                (input.read() and 0xFF shl 16) or
                (input.read() and 0xFF shl 8) or
                (input.read() and 0xFF)
    }


    fun areEqual(a: TypeConstructor?, b: TypeConstructor?): Boolean {
        // throwNullArgument always throws, so reaching the equality check means both arguments are
        // non-null.
        if (a == null) throwNullArgument(3)
        if (b == null) throwNullArgument(4)
        return a == b
    }

    fun forwardingSource(k: ByteSource): BufferedByteSource {
        return BufferedByteSource(k);
    }


    fun forwardingSink(v: ByteSink): BufferedByteSink {
        return BufferedByteSink(v);
    }


    /**
     * Uses binary multiples of 1024 and picks the unit by range, e.g. 1536 falls in 1024..1048575
     * and gives "1.5 KB", and 500 gives "500 byte".
     */
    fun formatBytes(bytes: Long): String {
        val kilo = 1024.0
        val mega = kilo * 1024
        val giga = mega * 1024
        val tera = giga * 1024
        val peta = tera * 1024
        val exa = peta * 1024
        return when {
            bytes < kilo -> "${formatDecimal(bytes.toDouble())} byte"
            bytes in kilo.toLong()..(mega - 1).toLong() -> "${formatDecimal(bytes / kilo)} KB"
            bytes in mega.toLong()..(giga - 1).toLong() -> "${formatDecimal(bytes / mega)} MB"
            bytes in giga.toLong()..(tera - 1).toLong() -> "${formatDecimal(bytes / giga)} GB"
            bytes in tera.toLong()..(peta - 1).toLong() -> "${formatDecimal(bytes / tera)} TB"
            bytes in peta.toLong()..(exa - 1).toLong() -> "${formatDecimal(bytes / peta)} PB"
            else -> "${formatDecimal(bytes / exa)} EB"
        }
    }

    fun formatDecimal(value: Double): String {
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so exactly 1024
        // bytes shows as "1 KB" rather than "1.00 KB".
        val df = java.text.DecimalFormat("#.##")
        return df.format(value)
    }

    fun containsPermission(
        list: List<PermissionRequest>,
        permissionRequest: PermissionRequest,
    ): Boolean {
        for (item in list) {
            // Matches on origin and type only, so two distinct request objects for the same origin
            // and type count as already present.
            if (item.origin == permissionRequest.origin && item.type == permissionRequest.type) return true
        }
        return false
    }

    /**
     * 创建一个选择器 Intent，并排除当前应用自身能处理该 Intent 的组件。
     *
     * @param intent 原始 Intent
     * @param context 上下文
     * @param title 选择器标题
     * @return 配置好的选择器 [Intent]
     */
    fun createChooserIntent(intent: Intent, context: Context, title: String?): Intent {
        val packageManager = context.packageManager
        // Looks up every activity able to handle the intent and keeps only those from this app's
        // own package, so the chooser does not offer the app to itself.
        val excludedComponents = queryActivitiesCompat(packageManager, intent, 0)
            .toHashSet()
            .map { it.activityInfo }
            .filter { it.packageName == context.packageName }
            .map { ComponentName(it.packageName, it.name) }
        val chooser = Intent.createChooser(intent, title)
            .putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents.toTypedArray<Parcelable>())
        // NEW_TASK lets the chooser be started from a non-Activity context such as the application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return chooser
    }

    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> {
        // Fails with IllegalArgumentException for a null, empty or whitespace-only name, before
        // any builder is created.
        require(!name.isNullOrBlank()) {
            "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
        }
        return RoomDatabase.Builder(context, klass, name)
    }

    fun SearchState.allSearchEngines(): List<SearchEngine> {
        // Order matters: findSearchEngine takes the first match, so region engines win over
        // custom, additional and other engines that share an id or name.
        return this.regionSearchEngines + this.customSearchEngines + this.additionalSearchEngines + this.otherSearchEngines
    }

    /**
     * Tries the default id, then the default name, then the region default id, each against the
     * combined list, and falls back to the first engine; it returns null only when every lookup
     * misses and the list is empty.
     */
    fun SearchState.findSearchEngine(): SearchEngine? {
        val defaultSearchEngineId = this.defaultSearchEngineId
        if (defaultSearchEngineId != null) {
            this.allSearchEngines().firstOrNull { it.a == defaultSearchEngineId }
                ?.let { return it }
        }

        val defaultSearchEngineName = this.defaultSearchEngineName
        if (defaultSearchEngineName != null) {
            this.allSearchEngines().firstOrNull { it.b == defaultSearchEngineName }
                ?.let { return it }
        }

        val defaultRegionSearchEngineId = this.regionDefaultSearchEngineId
        if (defaultRegionSearchEngineId != null) {
            this.allSearchEngines().firstOrNull { it.a == defaultRegionSearchEngineId }
                ?.let { return it }
        }

        return this.allSearchEngines().getOrNull(0)
    }

     fun isSocketNameFailure(e: AssertionError): Boolean {
        // True only when the error has a cause and its message contains "getsockname failed"; a
        // null message yields false.
        return (e.cause != null) && (e.message?.contains("getsockname failed") == true)
    }


    /**
     * Every branch returns a new or the same state object; the original state is never mutated.
     */
    fun reduceDownloadState(state: BrowserState, action: DownloadAction): BrowserState = when (action) {
        is DownloadAction.Add -> state.withDownloadState(action.downloadState)
        is DownloadAction.Update -> state.withDownloadState(action.downloadState)
        is DownloadAction.Remove -> state.copy(downloads = state.downloads - action.tabId)
        is DownloadAction.Restore -> state.copy(downloads = state.downloads - action.downloadId)
        is DownloadAction.Clear -> state.copy(downloads = emptyMap())
        is DownloadAction.Noop -> state
        is DownloadAction.Upsert -> state.withDownloadState(action.downloadState)
    }

    fun getPackageInfoCompat(pm: PackageManager, packageName: String): PackageInfo {
        // The PackageInfoFlags overload exists only from Android 13, so older versions take the
        // int flags form; both throw NameNotFoundException if the package is not installed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 对于 Android 13+，使用新的 getPackageInfo 和 PackageInfoFlags
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            // 对于低于 Android 13，使用旧的 getPackageInfo 和常量 0
            pm.getPackageInfo(packageName, 0)
        }
    }

    /**
     * 读取JSON中的可空字符串
     */
    fun readNullableString(reader: JsonReader): String? {
        // The NULL token must be consumed with nextNull so the reader advances; calling nextString
        // on it would throw IllegalStateException.
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> reader.nextString()
        }
    }

     fun queryActivitiesCompat(
        pm: PackageManager,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo> {
        // Same version split as getPackageInfoCompat; flags is widened to Long for the Android 13
        // flags object.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(intent, flags)
        }
    }

    fun resolveActivityCompat(pm: PackageManager, intent: Intent): ResolveInfo? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // MATCH_DEFAULT_ONLY limits resolution to activities that declare the default
            // category, the ones startActivity would pick for an implicit intent.
            pm.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
    }

    /**
     * 应用导航栏样式
     */
    fun applyNavigationBarStyle(window: Window, color: Int) {
        // Light navigation-bar icons are requested when the color is not dark, so icons stay
        // visible against it.
        val isLightBackground = !ColorUtils.isDark(color)
        val windowInsetsController = DecorViewController(window.decorView)

        // Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsController.Api30(window, windowInsetsController)
                .setLightNavigationBars(isLightBackground) // 深色背景时关闭浅色模式
        }
        // Android 8.0-10
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            InsetsController.Api26(window, windowInsetsController)
                .setLightNavigationBars(isLightBackground)
        }
        // 旧版本
        else {
            InsetsController.Api20(window, windowInsetsController)
                .setLightNavigationBars(isLightBackground)
        }

        // Android 9.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs after the insets controller and before the color is set, only on Android 9 and
            // above.
            NavigationBarApi28.applyTo(window)
        }

        // 设置颜色
        window.navigationBarColor = color
    }


}
