/*
 * Converts AdConfig to and from JSON with Moshi, handing each field to an adapter taken from the
 * Moshi instance passed in. fromJson reads fields in any order into nullable locals and rejects an
 * explicit null for a non-nullable property as it arrives. After the object closes, it reports the
 * first required property, in declaration order, that never appeared. Only __switch has a Kotlin
 * default, so a bit mask records whether it was seen: if it was, the normal constructor runs; if
 * not, a reflectively found defaults constructor lets Kotlin supply true.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class AdConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdConfig>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson use those
     * indexes as labels, so adding or reordering a name means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adFormatType",
        "adFormatName",
        "adSlot",
        "adSlotClick",
        "adSlotId",
        "adSwitch",
        "timeInterval",
        "remark",
        "effectDays",
        "nowTime",
        "__switch")

    /**
     * One Int adapter serves adFormatType, adSwitch and effectDays, and one String adapter serves
     * adFormatName, adSlot, adSlotId and remark.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "adFormatType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adFormatName")

    /**
     * The boxed Int type is used so that a JSON null for adSlotClick comes back as null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "adSlotClick")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "timeInterval")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "nowTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "__switch")

    @Volatile
    private var constructorCache: Constructor<AdConfig>? = null

    override fun fromJson(reader: JsonReader): AdConfig {
        var adFormatType: Int? = null
        var adFormatName: String? = null
        var adSlot: String? = null
        var adSlotClick: Int? = null
        var adSlotId: String? = null
        var adSwitch: Int? = null
        var timeInterval: Long? = null
        var remark: String? = null
        var effectDays: Int? = null
        var nowTime: Date? = null
        // This is only a placeholder: when __switch is absent, its mask bit stays set and the
        // defaults constructor replaces this false with the declared default, true.
        var __switch: Boolean? = false
        reader.beginObject()
        // All bits start set, and each bit stands for one constructor parameter by position. Bit
        // 10 (0x400) is __switch, the eleventh parameter; bits for parameters without defaults are
        // never consulted.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for a non-nullable property fails here, while reading,
                    // rather than later as a missing property.
                    adFormatType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adFormatType", "adFormatType", reader)
                }

                1 -> {
                    adFormatName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adFormatName", "adFormatName", reader)
                }

                2 -> {
                    adSlot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSlot",
                        "adSlot", reader)
                }

                3 -> {
                    adSlotClick = nullableIntAdapter.fromJson(reader)
                    // This is a nullable int: null is OK
                }

                4 -> {
                    adSlotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adSlotId", "adSlotId", reader)
                }

                5 -> {
                    adSwitch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adSwitch", "adSwitch", reader)
                }

                6 -> {
                    timeInterval = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeInterval", "timeInterval", reader)
                }

                7 -> {
                    remark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remark",
                        "remark", reader)
                }

                8 -> {
                    effectDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "effectDays", "effectDays", reader)
                }

                9 -> {
                    nowTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nowTime",
                        "nowTime", reader)
                }

                10 -> {
                    __switch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "__switch", "__switch", reader)
                    // Clearing bit 10 records that __switch came from the JSON, so its default
                    // must not be applied; for example, -1 becomes 0xFFFFFBFF.
                    mask0 = mask0 and 0x00000400.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals ~0x400 only when __switch was read, so every value is known and the
        // plain constructor can be called.
        if (mask0 == 0x00000400.inv()) {
            return AdConfig(
                adFormatType = adFormatType ?: throw Util.missingProperty("adFormatType",
                    "adFormatType", reader),
                adFormatName = adFormatName ?: throw Util.missingProperty("adFormatName",
                    "adFormatName", reader),
                adSlot = adSlot ?: throw Util.missingProperty("adSlot", "adSlot", reader),
                adSlotClick = adSlotClick,
                adSlotId = adSlotId ?: throw Util.missingProperty("adSlotId", "adSlotId", reader),
                adSwitch = adSwitch ?: throw Util.missingProperty("adSwitch", "adSwitch", reader),
                timeInterval = timeInterval ?: throw Util.missingProperty("timeInterval",
                    "timeInterval", reader),
                remark = remark ?: throw Util.missingProperty("remark", "remark", reader),
                effectDays = effectDays ?: throw Util.missingProperty("effectDays", "effectDays",
                    reader),
                nowTime = nowTime ?: throw Util.missingProperty("nowTime", "nowTime", reader),
                `__switch` = __switch as Boolean
            )
        } else {
            // The parameter list must match the synthetic constructor Kotlin emits for defaults:
            // the eleven properties in declaration order, then the Int mask and the marker. Any
            // change to AdConfig's parameters needs the same change here.
            val localConstructor: Constructor<AdConfig> = this.constructorCache ?:
            AdConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Date::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it
            }
            // For example, JSON without __switch leaves mask0 at -1, so bit 10 is set and the
            // constructor assigns true, ignoring the false passed in. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                adFormatType ?: throw Util.missingProperty("adFormatType", "adFormatType", reader),
                adFormatName ?: throw Util.missingProperty("adFormatName", "adFormatName", reader),
                adSlot ?: throw Util.missingProperty("adSlot", "adSlot", reader),
                adSlotClick,
                adSlotId ?: throw Util.missingProperty("adSlotId", "adSlotId", reader),
                adSwitch ?: throw Util.missingProperty("adSwitch", "adSwitch", reader),
                timeInterval ?: throw Util.missingProperty("timeInterval", "timeInterval", reader),
                remark ?: throw Util.missingProperty("remark", "remark", reader),
                effectDays ?: throw Util.missingProperty("effectDays", "effectDays", reader),
                nowTime ?: throw Util.missingProperty("nowTime", "nowTime", reader),
                __switch,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eleven names in declaration order. A null adSlotClick goes through
     * nullableIntAdapter, so whether its key appears depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: AdConfig?) {
        // A null AdConfig is refused outright; callers who need to write null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adFormatType")
        intAdapter.toJson(writer, value_.adFormatType)
        writer.name("adFormatName")
        stringAdapter.toJson(writer, value_.adFormatName)
        writer.name("adSlot")
        stringAdapter.toJson(writer, value_.adSlot)
        writer.name("adSlotClick")
        nullableIntAdapter.toJson(writer, value_.adSlotClick)
        writer.name("adSlotId")
        stringAdapter.toJson(writer, value_.adSlotId)
        writer.name("adSwitch")
        intAdapter.toJson(writer, value_.adSwitch)
        writer.name("timeInterval")
        longAdapter.toJson(writer, value_.timeInterval)
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.name("effectDays")
        intAdapter.toJson(writer, value_.effectDays)
        writer.name("nowTime")
        dateAdapter.toJson(writer, value_.nowTime)
        writer.name("__switch")
        booleanAdapter.toJson(writer, value_.__switch)
        writer.endObject()
    }

    /**
     * A capacity of 30 is the exact length of GeneratedJsonAdapter(AdConfig): 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AdConfig").append(')')
    }
}
