// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not rebuilt: no ad ever loads.
package com.google.android.gms.ads.rewarded

/**
 * Told whether a rewarded ad loaded; here it never does.
 */
abstract class RewardedAdLoadCallback {
    open fun onAdFailedToLoad(message: String) = Unit
}
