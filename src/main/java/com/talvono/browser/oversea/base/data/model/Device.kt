/*
 * Holds device and app build details and can flatten them into one string through
 * toSignatureString.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Device(
  val brand: String,
  val channel: String,
  val channelNo: String? = null,
  val customerBr: String? = null,
  val customerNo: String? = null,
  val deviceId: String,
  val lang: String,
  val locale: String,
  val model: String,
  val osVersion: String,
  val osVersionInt: Int,
  val platform: String = "android",
  val ts: Long,
  val versionCode: Int,
  val versionName: String,
) {
  /**
   * Concatenates all fields in declaration order with no separators, and nulls become empty text.
   * Numbers are appended as decimal digits, e.g. osVersionInt 30 followed by platform android
   * gives "30android".
   */
  fun toSignatureString(): String {
    val sb = StringBuilder()
    sb.append(brand)
    sb.append(channel)
    sb.append(channelNo ?: "")
    sb.append(customerBr ?: "")
    sb.append(customerNo ?: "")
    sb.append(deviceId)
    sb.append(lang)
    sb.append(locale)
    sb.append(model)
    sb.append(osVersion)
    sb.append(osVersionInt)
    sb.append(platform)
    sb.append(ts)
    sb.append(versionCode)
    sb.append(versionName)
    return sb.toString()
  }
}
