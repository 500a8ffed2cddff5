/*
 * Holds lazily created, shared data sources for browser, ad config and market data. Each one
 * reuses the instance stored on its class's companion, or creates one and stores it there.
 */
package com.talvono.browser.oversea.base.data.repository

import com.talvono.browser.oversea.base.data.datasource.AdConfigDataSource
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import com.talvono.browser.oversea.base.data.datasource.MarketDataSource

class BrowserRepository {

    /**
     * Exposed as a Lazy object, so callers read .value. The second check inside synchronized stops
     * two racing threads from both creating a BrowserDataSource.
     */
    val browserDataSource: Lazy<BrowserDataSource> = lazy {
        BrowserDataSource.instance ?: synchronized(BrowserDataSource.Companion) {
            BrowserDataSource.instance ?: BrowserDataSource().also { BrowserDataSource.instance = it }
        }
    }


    /**
     * Delegated with by, so it is resolved on the first access of the property itself.
     */
    private val adConfigDataSource: AdConfigDataSource by lazy {
        AdConfigDataSource.instance ?: synchronized(AdConfigDataSource.Companion) {
            AdConfigDataSource.instance ?: AdConfigDataSource().also { AdConfigDataSource.instance = it }
        }
    }

    val marketDataSource: Lazy<MarketDataSource> = lazy {
        MarketDataSource.instance ?: synchronized(MarketDataSource.Companion) {
            MarketDataSource.instance ?: MarketDataSource().also { MarketDataSource.instance = it }
        }
    }

    companion object {

        @Volatile
        var instance: BrowserRepository? = null

    }

}
