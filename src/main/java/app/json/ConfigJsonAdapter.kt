package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse
import com.talvono.browser.oversea.base.data.model.StartupConfigResponseJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_FeedConfigJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_FeedConfig_ExtraJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_FeedConfig_ItemJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_KVJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_SearchEngineJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_ShortcutJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_TaboolaConfigJsonAdapter
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse_TaboolaConfig_KeyJsonAdapter
import java.lang.reflect.Type

/**
 * Hands Moshi the generated adapters of the start-up config and its parts directly, so no adapter
 * is looked up by class name.
 */
class ConfigJsonAdapter : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        return when (type) {
            StartupConfigResponse::class.java -> StartupConfigResponseJsonAdapter(moshi)
            StartupConfigResponse.FeedConfig::class.java -> StartupConfigResponse_FeedConfigJsonAdapter(moshi)
            StartupConfigResponse.FeedConfig.Item::class.java -> StartupConfigResponse_FeedConfig_ItemJsonAdapter(moshi)
            StartupConfigResponse.FeedConfig.Extra::class.java -> StartupConfigResponse_FeedConfig_ExtraJsonAdapter(moshi)
            StartupConfigResponse.KV::class.java -> StartupConfigResponse_KVJsonAdapter(moshi)
            StartupConfigResponse.Shortcut::class.java -> StartupConfigResponse_ShortcutJsonAdapter(moshi)
            StartupConfigResponse.SearchEngine::class.java -> StartupConfigResponse_SearchEngineJsonAdapter(moshi)
            StartupConfigResponse.TaboolaConfig::class.java -> StartupConfigResponse_TaboolaConfigJsonAdapter(moshi)
            StartupConfigResponse.TaboolaConfig.Key::class.java -> StartupConfigResponse_TaboolaConfig_KeyJsonAdapter(moshi)
            else -> null
        }?.nullSafe()
    }
}
