/*
 * Converts the startup configuration JSON object into a StartupConfigResponse and back through
 * Moshi. The constructor asks Moshi once for one delegate adapter per property, so shortcuts,
 * key-value pairs, feed configs, the taboola object and search engines are each parsed by their
 * own adapters. Reading walks the object's member names and hands each known value to the matching
 * delegate. The response is built only after the object closes. Writing emits the same five names
 * in a fixed order. Every property here is nullable, so no member is required.
 */
package com.talvono.browser.oversea.base.data.model

import com.talvono.browser.oversea.base.data.model.StartupConfigResponse.FeedConfig
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse.KV
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse.SearchEngine
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse.Shortcut
import com.talvono.browser.oversea.base.data.model.StartupConfigResponse.TaboolaConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StartupConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartupConfigResponse>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so this order
     * must match the when branches: shortcuts is 0 and searchEngine is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shortcuts", "keys", "feeds",
        "taboola", "searchEngine")

    private val nullableListOfShortcutAdapter: JsonAdapter<List<Shortcut>?>

    private val nullableListOfKVAdapter: JsonAdapter<List<KV>?>

    private val nullableListOfFeedConfigAdapter: JsonAdapter<List<FeedConfig>?>

    private val nullableTaboolaConfigAdapter: JsonAdapter<TaboolaConfig?>

    private val nullableListOfSearchEngineAdapter: JsonAdapter<List<SearchEngine>?>

    init {
        // Delegates are resolved once and reused on every call; the last argument is only the
        // property name Moshi reports if the lookup fails.
        val type = Types.newParameterizedType(List::class.java, Shortcut::class.java)
        val emptySet0 = emptySet<Annotation>()
        this.nullableListOfShortcutAdapter = moshi.adapter(type, emptySet0, "shortcuts")
        val type2 = Types.newParameterizedType(List::class.java, KV::class.java)
        this.nullableListOfKVAdapter = moshi.adapter(type2, emptySet0, "keys")
        val type3 = Types.newParameterizedType(List::class.java, FeedConfig::class.java)
        this.nullableListOfFeedConfigAdapter = moshi.adapter(type3, emptySet0, "feeds")
        this.nullableTaboolaConfigAdapter =
            moshi.adapter(TaboolaConfig::class.java, emptySet0, "taboola")
        this.nullableListOfSearchEngineAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchEngine::class.java), emptySet0, "searchEngine")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StartupConfigResponse)"
    }

    /**
     * A member absent from the JSON, or present with a null value, leaves its property null. If a
     * member appears twice, the later value wins because each match simply reassigns the local.
     */
    override fun fromJson(reader: JsonReader): StartupConfigResponse {
        reader.beginObject()
        var shortcuts: List<Shortcut>? = null

        var keys: List<KV>? = null
        var feeds: List<FeedConfig>? = null

        var taboola: TaboolaConfig? = null
        var searchEngine: List<SearchEngine>? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    shortcuts = this.nullableListOfShortcutAdapter.fromJson(reader)
                }
                1 -> {
                    keys = this.nullableListOfKVAdapter.fromJson(reader)
                }
                2 -> {
                    feeds = this.nullableListOfFeedConfigAdapter.fromJson(reader)
                }
                3 -> {
                    taboola = this.nullableTaboolaConfigAdapter.fromJson(reader)
                }
                4 -> {
                    searchEngine = this.nullableListOfSearchEngineAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 for an unrecognised name without consuming it, so the
                    // name must be skipped before its value, which may be a whole nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartupConfigResponse(shortcuts, keys, feeds, taboola, searchEngine)
    }

    /**
     * A null response is rejected rather than written as JSON null; a caller that needs null must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: StartupConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five names are always written; whether a null property shows up as a JSON null
        // depends on the writer's serializeNulls setting.
        writer.name("shortcuts")
        this.nullableListOfShortcutAdapter.toJson(writer, value.shortcuts)
        writer.name("keys")
        this.nullableListOfKVAdapter.toJson(writer, value.keys)
        writer.name("feeds")
        this.nullableListOfFeedConfigAdapter.toJson(writer, value.feeds)
        writer.name("taboola")
        this.nullableTaboolaConfigAdapter.toJson(writer, value.taboola)
        writer.name("searchEngine")
        this.nullableListOfSearchEngineAdapter.toJson(writer, value.searchEngine)
        writer.endObject()
    }
}
