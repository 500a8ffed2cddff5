/*
 * Reads and writes BrowserResponse objects as JSON objects with code, message and data keys. Each
 * value is handled by an adapter obtained from the given Moshi for its type. fromJson records in a
 * bit mask which of code and message were present. It then calls either the plain constructor or a
 * cached defaults-aware constructor. toJson always writes all three keys.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BrowserResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
  JsonAdapter<BrowserResponse<T>>() {
  init {
    // Exactly one type argument is needed, the one for T, because dataAdapter is built from
    // types[0].
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.javaPrimitiveType,
    emptySet(), "code"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "message"
  )

  private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<BrowserResponse<T>>? = null

  override fun fromJson(reader: JsonReader): BrowserResponse<T> {
    reader.beginObject()
    var code: Int = 0
    var message: String? = null
    var data: T? = null
    // Each set bit marks a parameter left to its default; bit 0 is code and bit 1 is message.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "code",
            "code",
            reader
          )
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "message",
            "message",
            reader
          )
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          // data has no mask bit and no null check, so an absent or null data stays null.
          data = dataAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 were both cleared, e.g. for {"code":1,"message":"ok"}, where -1 with
    // both bits removed is -4.
    if (mask == -4) {
      @Suppress("UNCHECKED_CAST")
      return BrowserResponse(
        code,
        message!!,
        data as T
      )
    } else {
      // Otherwise, e.g. message absent gives mask -2, and the defaults constructor takes that mask
      // and fills message with its default; the constructor is looked up once and then reused.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BrowserResponse<T>> = this.constructorRef ?:
          (BrowserResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ) as Constructor<BrowserResponse<T>>).also { this.constructorRef = it }
      return localConstructor.newInstance(
        code,
        message,
        data,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BrowserResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BrowserResponse").append(')') }
}
