package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.talvono.browser.oversea.base.data.model.AdConfig
import com.talvono.browser.oversea.base.data.model.AdConfigJsonAdapter
import com.talvono.browser.oversea.base.data.model.AdConfigRequest
import com.talvono.browser.oversea.base.data.model.AdConfigRequestJsonAdapter
import com.talvono.browser.oversea.base.data.model.Device
import com.talvono.browser.oversea.base.data.model.DeviceJsonAdapter
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateRequest
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateRequestJsonAdapter
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateRequest_InstalledAppInfoJsonAdapter
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateRequest_TerminalJsonAdapter
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateResponse
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateResponseJsonAdapter
import com.talvono.browser.oversea.base.data.model.GetAppsUpdateResponse_UpdateAppInfoJsonAdapter
import com.talvono.browser.oversea.base.data.model.WeatherInfo
import com.talvono.browser.oversea.base.data.model.WeatherInfoJsonAdapter
import com.talvono.browser.oversea.base.data.model.ZuimeiWeatherResponse
import com.talvono.browser.oversea.base.data.model.ZuimeiWeatherResponseJsonAdapter
import com.talvono.browser.oversea.base.data.model.ZuimeiWeatherResponse_DataJsonAdapter
import com.talvono.browser.oversea.base.data.model.ZuimeiWeatherResponse_Data_CityJsonAdapter
import com.talvono.browser.oversea.base.data.model.ZuimeiWeatherResponse_Data_ConditionJsonAdapter
import java.lang.reflect.Type

/**
 * Hands Moshi the generated adapters of the request and data models (device, ads, market update,
 * weather) directly, so no adapter is looked up by class name.
 */
class ModelJsonAdapter : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        return when (type) {
            Device::class.java -> DeviceJsonAdapter(moshi)
            AdConfig::class.java -> AdConfigJsonAdapter(moshi)
            AdConfigRequest::class.java -> AdConfigRequestJsonAdapter(moshi)
            GetAppsUpdateRequest::class.java -> GetAppsUpdateRequestJsonAdapter(moshi)
            GetAppsUpdateRequest.InstalledAppInfo::class.java -> GetAppsUpdateRequest_InstalledAppInfoJsonAdapter(moshi)
            GetAppsUpdateRequest.Terminal::class.java -> GetAppsUpdateRequest_TerminalJsonAdapter(moshi)
            GetAppsUpdateResponse::class.java -> GetAppsUpdateResponseJsonAdapter(moshi)
            GetAppsUpdateResponse.UpdateAppInfo::class.java -> GetAppsUpdateResponse_UpdateAppInfoJsonAdapter(moshi)
            WeatherInfo::class.java -> WeatherInfoJsonAdapter(moshi)
            ZuimeiWeatherResponse::class.java -> ZuimeiWeatherResponseJsonAdapter(moshi)
            ZuimeiWeatherResponse.Data::class.java -> ZuimeiWeatherResponse_DataJsonAdapter(moshi)
            ZuimeiWeatherResponse.Data.City::class.java -> ZuimeiWeatherResponse_Data_CityJsonAdapter(moshi)
            ZuimeiWeatherResponse.Data.Condition::class.java -> ZuimeiWeatherResponse_Data_ConditionJsonAdapter(moshi)
            else -> null
        }?.nullSafe()
    }
}
