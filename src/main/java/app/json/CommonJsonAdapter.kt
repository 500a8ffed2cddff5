package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.BrowserResponseJsonAdapter
import com.talvono.browser.oversea.base.data.model.MarketResponse
import com.talvono.browser.oversea.base.data.model.MarketResponseJsonAdapter
import com.talvono.browser.oversea.base.data.model.WrapResponse
import com.talvono.browser.oversea.base.data.model.WrapResponseJsonAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Hands Moshi the generated adapters of the backends' envelopes (BrowserResponse, MarketResponse,
 * WrapResponse) directly, so no adapter is looked up by class name. Generic envelopes take their
 * type argument from the requested type.
 */
class CommonJsonAdapter : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        val typeArguments = (type as? ParameterizedType)?.actualTypeArguments
        return when (Types.getRawType(type)) {
            BrowserResponse::class.java -> typeArguments?.let { BrowserResponseJsonAdapter<Any?>(moshi, it) }
            MarketResponse::class.java -> typeArguments?.let { MarketResponseJsonAdapter<Any?>(moshi, it) }
            WrapResponse::class.java -> WrapResponseJsonAdapter(moshi)
            else -> null
        }?.nullSafe()
    }
}
