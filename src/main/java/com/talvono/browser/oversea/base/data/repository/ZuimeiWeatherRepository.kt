/*
 * Supplies a single shared ZuimeiWeatherRepository and, through it, a shared
 * ZuimeiWeatherDataSource.
 */
package com.talvono.browser.oversea.base.data.repository

import com.talvono.browser.oversea.base.data.datasource.ZuimeiWeatherDataSource

class ZuimeiWeatherRepository {

    companion object {

        @Volatile
        private var instance: ZuimeiWeatherRepository? = null

        /**
         * The unlocked read is the fast path, and the second read under the lock keeps racing
         * threads to a single instance.
         */
        fun getInstance(): ZuimeiWeatherRepository {
            return instance ?: synchronized(this) {
                instance ?: ZuimeiWeatherRepository().also { instance = it }
            }
        }

    }

    /**
     * Reuses the data source's own stored instance if one exists, and otherwise creates and stores
     * it.
     */
    val zuimeiWeatherDataSource: ZuimeiWeatherDataSource by lazy {
        ZuimeiWeatherDataSource.instance ?: synchronized(ZuimeiWeatherDataSource.Companion) {
            ZuimeiWeatherDataSource.instance ?: ZuimeiWeatherDataSource().also { ZuimeiWeatherDataSource.instance = it }
        }
    }

}
