/*
 * Converts Device objects to and from JSON with Moshi. It matches keys by name and hands each
 * value to a per-type adapter built once from the Moshi instance. fromJson reads keys in any order
 * into nullable locals and records in a bit mask which defaulted properties appeared. It then
 * builds the Device either through its primary constructor or through a reflected defaults
 * constructor that is cached after first use. toJson writes all fifteen properties in a fixed
 * order, and apart from the cached constructor the adapter keeps no state between calls.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

public class DeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Device>() {
    /**
     * The index of each name here is the value selectName returns, so the cases in fromJson must
     * stay in this exact order; for example "ts" is index 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand",
            "channel", "channelNo", "customerBr", "customerNo", "deviceId", "lang",
            "locale", "model", "osVersion", "osVersionInt", "platform", "ts", "versionCode",
            "versionName")

    /**
     * Shared by every non-null String property (brand, channel, deviceId, lang, locale, model,
     * osVersion, platform, versionName); the callers reject a JSON null read through it.
     */
    private val brandAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    /**
     * Nullable counterpart used for channelNo, customerBr and customerNo, whose JSON nulls are
     * kept as null rather than rejected.
     */
    private val channelNoAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "channelNo")

    /**
     * Primitive int adapter, reused for versionCode as well.
     */
    private val osVersionIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "osVersionInt")

    private val tsAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "ts")

    /**
     * Reflected defaults constructor, looked up on the first read that misses a defaulted property
     * and reused afterwards; volatile so other threads see the stored value, and a race can only
     * repeat the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<Device>? = null

    /**
     * Capacity 28 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Device)") }

    public override fun fromJson(reader: JsonReader): Device {
        reader.beginObject()
        // Starts with all 32 bits set; each defaulted property that appears clears the bit at its
        // constructor parameter index, so bits still set mean "use the default".
        var mask0 = -1
        var brand: String? = null
        var channel: String? = null
        var channelNo: String? = null
        var customerBr: String? = null
        var customerNo: String? = null
        var deviceId: String? = null
        var lang: String? = null
        var locale: String? = null
        var model: String? = null
        var osVersion: String? = null
        var osVersionInt: Int? = null
        var platform: String? = null
        var ts: Long? = null
        var versionCode: Int? = null
        var versionName: String? = null
        // Keys may arrive in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a name not in options, so the name and its whole
                    // value are skipped instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required string: an explicit JSON null throws here, while a key that never
                // appears is caught only after the loop by missingProperty.
                0 -> brand = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
                        reader)
                1 -> channel = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
                        "channel", reader)
                2 -> {
                    // channelNo is parameter 2, so bit 0x4 is cleared even when the value is null,
                    // which keeps that null instead of the default.
                    channelNo = channelNoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    customerBr = channelNoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    customerNo = channelNoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> deviceId = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId", reader)
                6 -> lang = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang",
                        reader)
                7 -> locale = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale",
                        "locale", reader)
                8 -> model = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
                        reader)
                9 -> osVersion = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                        "osVersion", reader)
                10 -> osVersionInt = osVersionIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersionInt",
                        "osVersionInt", reader)
                11 -> {
                    platform = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                            "platform", reader)
                    // platform is parameter 11 (0x800); the bit is cleared only after a non-null
                    // value, so a cleared bit guarantees platform is set.
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> ts = tsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                13 -> versionCode = osVersionIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode",
                        "versionCode", reader)
                14 -> versionName = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionName",
                        "versionName", reader)
            }
        }
        reader.endObject()
        // 0xfffff7e3 is -1 with 0x81c cleared (0x4, 0x8, 0x10, 0x800), meaning channelNo,
        // customerBr, customerNo and platform all appeared; if customerNo is missing, mask0 is
        // 0xfffff7f3 and the slow path runs.
        if (mask0 == 0xfffff7e3.toInt()) {
            // Every property with a default value was present in the JSON
            return Device(
                brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
                channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
                channelNo = channelNo,
                customerBr = customerBr,
                customerNo = customerNo,
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                lang = lang ?: throw Util.missingProperty("lang", "lang", reader),
                locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
                model = model ?: throw Util.missingProperty("model", "model", reader),
                osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
                osVersionInt = osVersionInt ?: throw Util.missingProperty("osVersionInt",
                    "osVersionInt", reader),
                platform = platform as String,
                ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
                versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
                versionName = versionName ?: throw Util.missingProperty("versionName", "versionName",
                        reader)
            )
        } else {
            // Slow path, invoke constructor with defaults
            val localConstructor: Constructor<Device> = this.constructorCache ?:
                    Device::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the lookup so later reads skip reflection; the parameter list is the
                    // fifteen properties in declaration order, then the int mask and the marker
                    // type.
                    this.constructorCache = it
                }
            // Required values still throw when absent; platform may be null here because its set
            // mask bit tells the constructor to substitute the default, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                brand ?: throw Util.missingProperty("brand", "brand", reader),
                channel ?: throw Util.missingProperty("channel", "channel", reader),
                channelNo,
                customerBr,
                customerNo,
                deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                lang ?: throw Util.missingProperty("lang", "lang", reader),
                locale ?: throw Util.missingProperty("locale", "locale", reader),
                model ?: throw Util.missingProperty("model", "model", reader),
                osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
                osVersionInt ?: throw Util.missingProperty("osVersionInt", "osVersionInt", reader),
                platform,
                ts ?: throw Util.missingProperty("ts", "ts", reader),
                versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
                versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: Device?) {
        // A null Device is refused; callers that must write null have to wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in the same order as options, including the nullable ones,
        // whose values go through channelNoAdapter.
        writer.beginObject()
        writer.name("brand")
        brandAdapter.toJson(writer, value.brand)
        writer.name("channel")
        brandAdapter.toJson(writer, value.channel)
        writer.name("channelNo")
        channelNoAdapter.toJson(writer, value.channelNo)
        writer.name("customerBr")
        channelNoAdapter.toJson(writer, value.customerBr)
        writer.name("customerNo")
        channelNoAdapter.toJson(writer, value.customerNo)
        writer.name("deviceId")
        brandAdapter.toJson(writer, value.deviceId)
        writer.name("lang")
        brandAdapter.toJson(writer, value.lang)
        writer.name("locale")
        brandAdapter.toJson(writer, value.locale)
        writer.name("model")
        brandAdapter.toJson(writer, value.model)
        writer.name("osVersion")
        brandAdapter.toJson(writer, value.osVersion)
        writer.name("osVersionInt")
        osVersionIntAdapter.toJson(writer, value.osVersionInt)
        writer.name("platform")
        brandAdapter.toJson(writer, value.platform)
        writer.name("ts")
        tsAdapter.toJson(writer, value.ts)
        writer.name("versionCode")
        osVersionIntAdapter.toJson(writer, value.versionCode)
        writer.name("versionName")
        brandAdapter.toJson(writer, value.versionName)
        writer.endObject()
    }
}
