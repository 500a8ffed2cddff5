package com.talvono.browser.oversea.ad

import android.content.Context
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Loads the app's ads. The ads SDK is a stand-in that has no ads, so every load fails.
 */
object AdUtils {
    fun loadRewardedAd(context: Context, adId: String, placement: String, callback: RewardedAdLoadCallback) {
        callback.onAdFailedToLoad("no ad for $placement")
    }
}
