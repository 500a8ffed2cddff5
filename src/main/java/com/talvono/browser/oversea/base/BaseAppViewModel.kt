/*
 * Loads and holds the app's start-up state: the start-up config, agreement text, update-check
 * results and a device id. Each network call goes through a shared repository's data sources,
 * which return an ApiResult. Successful bodies are parsed with Moshi, then stored in fields,
 * cached in shared preferences, or posted to LiveData for observers. getStartupConfig first
 * restores the cached config and then refreshes it from the network. Failed config and agreement
 * calls retry under counters kept in the companion object, which all instances share.
 */
package com.talvono.browser.oversea.base

import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.search.loadStartupSearchEngines

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvono.browser.oversea.base.data.ApiResult
import com.talvono.browser.oversea.base.data.model.AgreementInfoResponse
import com.talvono.browser.oversea.base.data.model.AgreementResponse
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateResponse
import com.talvono.browser.oversea.base.data.model.MarketResponse
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.base.data.model.WrapResponse
import com.talvono.browser.oversea.base.data.repository.BrowserRepository
import com.squareup.moshi.Types
import app.utils2.Event
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.update4.CheckUpdateUiModel
import com.talvono.browser.oversea.base.utils.DateFormats

class BaseAppViewModel(private val application: Application) : AndroidViewModel(application) {

    @Volatile
    var udid: String? = null

    /**
     * Double-checked locking on BrowserRepository.instance, so every view model shares one
     * repository. The lazy wrapper delays creating it until browserRepository is first read.
     */
    private val browserRepositoryLazy = lazy {
        BrowserRepository.instance
                ?: synchronized(BrowserRepository) {
                    BrowserRepository.instance
                            ?: BrowserRepository().also {
                                BrowserRepository.instance = it
                            }
                }
    }

    val browserRepository: BrowserRepository
        get() = browserRepositoryLazy.value

    //启动初始化配置信息
    @JvmField
    var startupConfig: StartupConfigResponse? = null

    val agreementInfoLiveData = MutableLiveData<AgreementInfoResponse>()
    /**
     * Posted from getAgreementInfoLite on an IO thread, which is why postValue is used.
     */
    val agreementLiveData = MutableLiveData<AgreementResponse>()

    val updateLiveData = MutableLiveData<CheckUpdateUiModel>()

    /**
     * The retry counters live in the companion, so a failure counts against every instance. The
     * shown code only ever increments them.
     */
    companion object {
        @JvmField
        var startupRetryCount = 0

        @JvmField
        var agreementRetryCount = 0

        // When no config has loaded yet, this triggers initProvider.initialize() and returns an
        // empty list. Callers see the real shortcuts only on a later read.
        val shortcuts: List<StartupConfigResponse.Shortcut>
            get() = BaseAppInstance.baseAppViewModel.startupConfig?.shortcuts ?: run {
                BaseAppInstance.initProvider.initialize()
                emptyList()
            }
    }

    fun postUpdate(
        success: Event<String>? = null,
        error: Event<String>? = null
    ) {
        // In checkUpdate exactly one of success and error is non-null. Each carries the caller's
        // source string, so an observer can tell which request produced the result.
        val uiModel = CheckUpdateUiModel(success, error)
        updateLiveData.postValue(uiModel)
    }

    fun checkUpdate(source: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The check runs on Dispatchers.IO because it makes a network call and reads package
            // info.
            val result = browserRepository.marketDataSource.value.checkUpdate()
            if (result is ApiResult.Success<String>) {
                val responseBody = result.data
                // The reply is parsed twice: a WrapResponse whose body is itself JSON, then a
                // MarketResponse<GetAppsUpdateResponse>. Any parse failure or missing part gives
                // null, which ends in the error branch.
                val updateResponse = runCatching {
                    val marketResponse =
                            BaseAppInstance.moshi.adapter(WrapResponse::class.java)
                                    .fromJson(responseBody)?.body
                                    ?.let {
                                        BaseAppInstance.moshi
                                                .adapter<MarketResponse<GetAppsUpdateResponse>>(
                                                        Types.newParameterizedType(
                                                                MarketResponse::class.java,
                                                                GetAppsUpdateResponse::class.java
                                                        )
                                                )
                                                .fromJson(it)
                                    }
                    marketResponse?.data
                }.getOrNull()

                if (updateResponse != null) {
                    // An update is found only for an entry with this package name and a higher
                    // version code than the installed one. For example, installed 120 and listed
                    // 121 posts success, while listed 120 posts error.
                    val appInfo = updateResponse.appLst?.firstOrNull {
                        it.pName == application.packageName
                                && it.verCode > BaseAppInstance.applicationContext.packageManager.getPackageInfo(
                                BaseAppInstance.applicationContext.packageName,
                                0
                        ).versionCode
                    }
                    withContext(Dispatchers.Main) {
                        if (appInfo != null) {
                            postUpdate(Event(source), null)
                        } else {
                            postUpdate(null, Event(source))
                        }
                    }
                } else {
                    // postValue can be called from any thread, so no switch to Main is needed
                    // here.
                    postUpdate(null, Event(source))
                }
            } else if (result is ApiResult.Error) {
                withContext(Dispatchers.Main) { postUpdate(null, Event(source)) }
            }
        }
    }

    /**
     * Reads the first row from the shared content provider. Any exception, such as a missing
     * provider or column, leaves both values null. activeTime becomes epoch milliseconds, or null
     * if the text cannot be parsed.
     */
    fun readUdid(): Pair<Long?, String?> {
        var activeTime: Long? = null
        var udid: String? = null
        runCatching {
            val contentResolver = application.contentResolver
            contentResolver.query(Uri.parse("content://com.talvono.provider.shareProvider/info"), null, null, null, null)?.use { cursor ->
                if (cursor.moveToNext()) {
                    val activeTimeStr = cursor.getString(cursor.getColumnIndexOrThrow("activeTime"))
                    // A null or unparsable activeTime string makes parse throw. The inner
                    // runCatching turns that into null, so udid is still read.
                    activeTime = activeTimeStr.let { a ->
                        runCatching {
                            // the shared DateFormat is not thread-safe
                            synchronized(DateFormats.activeTimeFormat) {
                                DateFormats.activeTimeFormat.parse(a)
                            }
                        }.getOrNull()
                    }?.let {
                        it.time
                    }
                    udid = cursor.getString(cursor.getColumnIndexOrThrow("udid"))
                }
            }
        }
        // Stores an empty string when no id was found, so later getSlotAdConfig calls find a
        // non-null field and skip the provider query.
        this.udid = udid ?: ""
        udid?.apply {
            // Only a real id is cached in preferences, so a failed read does not hide a later
            // successful one.
            BaseAppInstance.configSharedPreferences.edit().putString("key_udid", this).apply()
        }
        return Pair(activeTime, udid)
    }

    fun getSlotAdConfig(slotId: String): Pair<Boolean, String?> {
        Log.e("BaseAppViewModel", "getSlotAdConfig:$slotId")
        // The id is looked up in order: the field, then preferences (copying the result into the
        // field), then the content provider.
        val udid = this.udid ?: BaseAppInstance.configSharedPreferences.getString("key_udid", null)
        ?.apply { this@BaseAppViewModel.udid = this }
                ?: readUdid().second
        Log.e("BaseAppViewModel", "udid:$udid")
        return Pair(false, null)
    }

    /**
     * 保存启动配置信息
     */
    /**
     * The start-up work allowed before the user's consent: the analytics pre-init.
     */
    fun startUp() = BaseAppInstance.initProvider.show()

    /**
     * The start-up work that waits for the user's consent.
     */
    fun startSync() = BaseAppInstance.initProvider.initialize()

    /**
     * The config's search engines become the browser's.
     */
    private fun applyStartupSearchEngines(config: StartupConfigResponse) {
        // Returns quietly when the application is not a BrowserApplication or any part of the
        // components chain is null.
        val store = (application as? BrowserApplication)?.components?.core?.store ?: return
        // The store update is launched on Main.
        viewModelScope.launch(Dispatchers.Main) { store.loadStartupSearchEngines(application, config.searchEngine) }
    }

    /**
     * On success it keeps the parsed config, applies its search engines and caches the raw body
     * for getStartupConfig's next start. On error it calls itself until the shared counter reaches
     * 3. From a count of 0 that makes four attempts in total, and later calls in the same process
     * get no retries.
     */
    suspend fun saveStartupConfig() {
        val locale = Locale.getDefault()
        when (val result = browserRepository.browserDataSource.value.getStartupConfig(locale)) {
            is ApiResult.Success -> {
                val (body, config) = result.data
                startupConfig = config
                applyStartupSearchEngines(config)
                body?.apply {
                    BaseAppInstance.configSharedPreferences.edit().putString("key_startup_config", this).apply()
                }
                return
            }

            is ApiResult.Error -> {
                //失败了，准备重试，重试3次
                if (startupRetryCount < 3) {
                    startupRetryCount++
                    saveStartupConfig()
                }
            }
        }
    }

    /**
     * The cached config is restored first, so startupConfig is usable before the network replies.
     * saveStartupConfig then replaces it. Cached JSON is used only when its code is 0.
     */
    fun getStartupConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            //先获取上次保存的startupConfig
            BaseAppInstance.configSharedPreferences.getString("key_startup_config", null)?.let {
                runCatching {
                    BaseAppInstance.moshi.adapter<BrowserResponse<StartupConfigResponse>>(
                            Types.newParameterizedType(
                                    BrowserResponse::class.java,
                                    StartupConfigResponse::class.java
                            )
                    )
                            .fromJson(it)?.takeIf { response -> response.code == 0 }?.data
                }.getOrNull()
            }?.let {
                startupConfig = it
                applyStartupSearchEngines(it)
            }
            saveStartupConfig()
        }
    }

    fun getAgreementInfoLite() {
        viewModelScope.launch(Dispatchers.IO) {
            val locale = Locale.getDefault()
            // The request uses the default locale, so the text matches the device language.
            when (val result = browserRepository.browserDataSource.value.getAgreementInfoLite(locale)) {
                is ApiResult.Success -> {
                    val body = result.data
                    // A reply that fails to parse, or whose code is not 0, gives null, and nothing
                    // is posted.
                    val agreement = runCatching {
                        BaseAppInstance.moshi.adapter<BrowserResponse<AgreementResponse>>(
                                Types.newParameterizedType(
                                        BrowserResponse::class.java,
                                        AgreementResponse::class.java
                                )
                        )
                                .fromJson(body)?.takeIf { it.code == 0 }?.data
                    }.getOrNull()

                    if (agreement != null) {
                        //有更新，直接更新
                        agreementLiveData.postValue(agreement)
                    }
                }

                is ApiResult.Error -> {
                    //失败了，准备重试，重试3次
                    if (agreementRetryCount < 3) {
                        // Each retry launches a new coroutine through the recursive call. The
                        // shared counter allows at most three retries per process.
                        agreementRetryCount++
                        getAgreementInfoLite()
                    }
                }
            }
        }
    }

}
