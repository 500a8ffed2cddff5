package app.network.api

/**
 * Retrofit service of the ad-config backend. Ads are off in this app, so it has no calls.
 */
interface AdConfigApi
