// Stand-in for Mozilla Android Components browser-engine-system, written from the app's calls.
package mozilla.components.browser.engine.system

import android.os.Bundle
import android.util.Base64
import android.util.JsonWriter
import mozilla.components.concept.engine.EngineSessionState
import org.json.JSONObject

/** A WebView's saved state (what WebView.saveState gives), kept as JSON between runs. */
class SystemEngineSessionState(val bundle: Bundle?) : EngineSessionState {
    override fun writeTo(writer: JsonWriter) {
        writer.beginObject()
        val bundle = bundle
        if (bundle != null) {
            for (key in bundle.keySet()) {
                @Suppress("DEPRECATION")
                when (val value = bundle.get(key)) {
                    is ByteArray -> writer.name(key).beginObject()
                        .name(TYPE).value(BYTES).name(VALUE).value(Base64.encodeToString(value, Base64.NO_WRAP)).endObject()
                    is String -> writer.name(key).beginObject().name(TYPE).value(STRING).name(VALUE).value(value).endObject()
                    is Int -> writer.name(key).beginObject().name(TYPE).value(INT).name(VALUE).value(value.toLong()).endObject()
                    is Long -> writer.name(key).beginObject().name(TYPE).value(LONG).name(VALUE).value(value).endObject()
                    is Boolean -> writer.name(key).beginObject().name(TYPE).value(BOOLEAN).name(VALUE).value(value).endObject()
                    else -> Unit // Other kinds of values are not kept.
                }
            }
        }
        writer.endObject()
    }

    companion object {
        private const val TYPE = "type"
        private const val VALUE = "value"
        private const val BYTES = "bytes"
        private const val STRING = "string"
        private const val INT = "int"
        private const val LONG = "long"
        private const val BOOLEAN = "boolean"

        /** Reads what [writeTo] wrote. */
        fun fromJSON(json: JSONObject): SystemEngineSessionState {
            val bundle = Bundle()
            json.keys().forEach { key ->
                val entry = json.optJSONObject(key) ?: return@forEach
                when (entry.optString(TYPE)) {
                    BYTES -> bundle.putByteArray(key, Base64.decode(entry.getString(VALUE), Base64.NO_WRAP))
                    STRING -> bundle.putString(key, entry.getString(VALUE))
                    INT -> bundle.putInt(key, entry.getInt(VALUE))
                    LONG -> bundle.putLong(key, entry.getLong(VALUE))
                    BOOLEAN -> bundle.putBoolean(key, entry.getBoolean(VALUE))
                }
            }
            return SystemEngineSessionState(bundle)
        }
    }
}
