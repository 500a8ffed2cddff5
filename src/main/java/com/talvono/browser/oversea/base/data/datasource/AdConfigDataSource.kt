/*
 * Lazily builds the Retrofit client for the ad config API on the app's shared OkHttp client, and
 * lazily gets a process-wide SmUtil through double-checked locking; the companion holds a
 * volatile, nullable instance.
 */
package com.talvono.browser.oversea.base.data.datasource

import app.network.api.AdConfigApi
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.utils.SmUtil
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class AdConfigDataSource {

    /**
     * SYNCHRONIZED builds the service only once, even when several threads reach it first
     * together.
     */
    private val adConfigService: AdConfigApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl("https://ad.browser.example/api/v1/")
            .callFactory(BaseAppInstance.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(BaseAppInstance.moshiConverterFactory)
            .build()
            .create(AdConfigApi::class.java)
    }


    companion object {
        @Volatile
        var instance: AdConfigDataSource? = null
    }

    private val smUtil: SmUtil by lazy {
        // Shared SmUtil instance, created once under the companion's lock
        SmUtil.instance ?: synchronized(SmUtil) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            SmUtil.instance ?: SmUtil().also { SmUtil.instance = it }
        }
    }

}
