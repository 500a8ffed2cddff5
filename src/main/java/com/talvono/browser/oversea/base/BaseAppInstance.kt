/*
 * Process-wide holder for the application context, startup hooks, the shared JSON parser and the
 * HTTP client. The application must set the lateinit fields first. Everything built from them is
 * created lazily on first use, so reading one too early throws.
 */
package com.talvono.browser.oversea.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.json.CommonJsonAdapter
import app.json.ConfigJsonAdapter
import app.json.ModelJsonAdapter
import app.update4.ReleaseChannelHolder
import app.update4.UpdateActions
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talvono.browser.oversea.base.utils.moshi.DateFormatAdapter
import com.talvono.browser.oversea.base.utils.moshi.SourceTypeAdapterFactory
import com.talvono.browser.oversea.base.utils.moshi.TaboolaDateAdapter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient

object BaseAppInstance {

    /**
     * Holds the application context, not an activity, so keeping it in a static field does not pin
     * a screen.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var applicationContext: Context

    lateinit var initProvider: UpdateActions

    var agreementListener: (() -> Boolean)? = null

    /**
     * Starts false. Atomic so separate threads can test and set it without racing.
     */
    val isInitialized = AtomicBoolean(false)

    /** Whether the ads SDK was asked to initialise; the app has no ads SDK, so it never is. */
    val mobileAdsInitializeCalled = AtomicBoolean(false)

    private val eventViewModel by lazy { EventViewModel() }

    /** The one app-wide [EventViewModel]. */
    fun eventViewModel() = eventViewModel

    /**
     * Config values are kept in a private preferences file of their own.
     */
    val configSharedPreferences: SharedPreferences by lazy {
        applicationContext.getSharedPreferences("browser_config_v2", Context.MODE_PRIVATE)
    }

    /**
     * Moshi checks adapters in the order they are added. The custom adapters therefore win for
     * their types, and the reflective Kotlin factory, added last, only handles classes none of
     * them claim.
     */
    val moshi: Moshi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Moshi.Builder()
            .add(CommonJsonAdapter())
            .add(ModelJsonAdapter())
            .add(TaboolaDateAdapter())
            .add(DateFormatAdapter())
            .add(ConfigJsonAdapter())
            .add(SourceTypeAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    val moshiConverterFactory: MoshiConverterFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MoshiConverterFactory.create(moshi)
    }

    val httpLoggingInterceptor2: HttpLoggingInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpLoggingInterceptor().apply {
            level = when (ReleaseChannelHolder.releaseChannel) {
                else -> HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    /**
     * Full request and response bodies are logged on every channel except Release, which logs
     * nothing.
     */
    val httpLoggingInterceptor: HttpLoggingInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpLoggingInterceptor().apply {
            level = when (ReleaseChannelHolder.releaseChannel) {
                ReleaseChannel.Release -> HttpLoggingInterceptor.Level.NONE
                else -> HttpLoggingInterceptor.Level.BODY
            }
        }
    }

    /**
     * Only the connect timeout is set. Read and write timeouts keep OkHttp's defaults.
     */
    val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(httpLoggingInterceptor)
        // Connect timeout of 10 seconds
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.build()
    }

    /**
     * Needs baseAppViewModel and initProvider assigned first, or the lateinit access throws.
     * Startup config is requested first, then the init retry, then the agreement info.
     */
    fun loadStartupData() {
        baseAppViewModel.getStartupConfig()
        initProvider.retry()
        baseAppViewModel.getAgreementInfoLite()
    }

    lateinit var baseAppViewModel: BaseAppViewModel

    /**
     * Hands the app's components to code that has no context; set by the application.
     */
    var componentProvider: (() -> Any)? = null
}
