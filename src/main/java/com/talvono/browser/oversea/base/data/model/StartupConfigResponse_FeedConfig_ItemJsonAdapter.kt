/*
 * Reads and writes a FeedConfig Item: two required strings, type and displayType, plus an optional
 * Extra object parsed by the Extra adapter. fromJson records in a bit mask whether extra was
 * present. When it was, the Item constructor is called directly. When it was not, a reflected
 * Kotlin default-arguments constructor is used, so the class's default for extra applies instead
 * of a forced null. That reflected constructor is looked up once and cached in a volatile field
 * shared by all calls.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartupConfigResponse_FeedConfig_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse.FeedConfig.Item>() {
    /**
     * Filled on first need and then reused; if two threads race, both look up the same constructor
     * and the lookup is merely repeated.
     */
    @Volatile
    private var constructorRef: Constructor<StartupConfigResponse.FeedConfig.Item>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("type", "displayType", "extra")
    /**
     * One String adapter serves both type and displayType.
     */
    private val stringAdapter: JsonAdapter<String>

    private val nullableExtraAdapter: JsonAdapter<StartupConfigResponse.FeedConfig.Extra?>

    init {
        val emptySet = emptySet<Annotation>()
        this.stringAdapter = moshi.adapter(String::class.java, emptySet, "type")
        this.nullableExtraAdapter =
            moshi.adapter(StartupConfigResponse.FeedConfig.Extra::class.java,
                emptySet, "extra")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "StartupConfigResponse.FeedConfig.Item" + ')'
    }

    override fun fromJson(reader: JsonReader): StartupConfigResponse.FeedConfig.Item {
        reader.beginObject()
        var type: String? = null
        var displayType: String? = null
        var extra: StartupConfigResponse.FeedConfig.Extra? = null
        // A cleared bit marks a parameter that was present in the JSON
        var bitCache = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    displayType = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayType", "displayType", reader)
                }
                2 -> {
                    extra = this.nullableExtraAdapter.fromJson(reader)
                    // Clearing bit 2 (value 4) marks the third constructor parameter, extra, as
                    // supplied: -1 and ~4 gives ~4, every bit set except bit 2.
                    bitCache = (4).inv() and bitCache
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only extra has a bit, so bitCache is either ~4 (extra seen, direct call) or still -1
        // (extra absent, default path). An explicit JSON null for extra still counts as present
        // and passes null, not the default.
        return if (bitCache == (4).inv()) {
            StartupConfigResponse.FeedConfig.Item(
                type ?: throw Util.missingProperty("type", "type", reader),
                displayType ?: throw Util.missingProperty("displayType", "displayType", reader),
                extra
            )
        } else {
            // The parameter list matches the Kotlin default-arguments constructor: the three
            // properties, an int mask and the marker type. The marker argument is passed as null
            // below.
            val constructor = this.constructorRef
                ?: (StartupConfigResponse.FeedConfig.Item::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    StartupConfigResponse.FeedConfig.Extra::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it })
            // The required strings are still checked here, so a missing type or displayType throws
            // before any instance is made. With mask -1 the constructor applies the default for
            // extra.
            constructor.newInstance(
                type
                    ?: throw Util.missingProperty("type", "type", reader),
                displayType
                    ?: throw Util.missingProperty("displayType", "displayType", reader),
                extra,
                Integer.valueOf(bitCache),
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StartupConfigResponse.FeedConfig.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("displayType")
        this.stringAdapter.toJson(writer, value.displayType)
        writer.name("extra")
        this.nullableExtraAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
}
