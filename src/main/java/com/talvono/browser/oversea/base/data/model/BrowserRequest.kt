package com.talvono.browser.oversea.base.data.model

import android.os.Build
import androidx.annotation.Keep
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.utils.UUIDUtils
import java.util.Locale

/**
 * The body of every app-backend request: who asks (device, app version, language) and the
 * call's own data.
 */
@Keep
class BrowserRequest<T>(val device: Device, val data: T) {

    companion object {

        suspend fun <T> generateRequest(locale: Locale, data: T): BrowserRequest<T> {
            val context = BaseAppInstance.applicationContext
            val initProvider = BaseAppInstance.initProvider
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val device = Device(
                brand = Build.BRAND,
                channel = initProvider.message,
                channelNo = initProvider.buttonText,
                customerBr = initProvider.downloadUrl,
                customerNo = initProvider.title,
                deviceId = UUIDUtils.getUUID(),
                lang = locale.language,
                locale = locale.toLanguageTag(),
                model = Build.MODEL,
                osVersion = Build.VERSION.RELEASE,
                osVersionInt = Build.VERSION.SDK_INT,
                ts = System.currentTimeMillis(),
                versionCode = packageInfo.versionCode,
                versionName = packageInfo.versionName ?: ""
            )
            return BrowserRequest(device, data)
        }
    }
}
