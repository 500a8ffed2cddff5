/*
 * Describes the startup configuration that Moshi parses into generated adapters. Every top-level
 * section is nullable, so a section missing from the JSON becomes null instead of failing.
 * FeedConfig keeps the feed slots in server order. Its derived lists pair each slot with its
 * position and keep only the slots of one type. They compare against the companion constants,
 * which are exact and case-sensitive.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 启动配置
 */
@Keep
@JsonClass(generateAdapter = true)
class StartupConfigResponse(
    val shortcuts: List<Shortcut>?,
    val keys: List<KV>?,
    val feeds: List<FeedConfig>?,
    val taboola: TaboolaConfig?,
    val searchEngine: List<SearchEngine>?
) {

    /**
     * 信息流配置
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class FeedConfig(
        val list: List<Item>
    ) {

        /**
         * Each getter rebuilds its list on every access. The index is the position in the full
         * list, not in the filtered result. For example, with list [Editorial, Admob, Editorial],
         * this property returns [(1, Admob item)].
         */
        val admobConfigList: List<Pair<Int, Item>>
            get() = list.mapIndexed { index, item ->
                index to item
            }.filter { pair ->
                pair.second.type == TYPE_ADMOB
            }

        /**
         * Like admobConfigList, but keeps only "Sponsored" slots, with their original positions.
         */
        val sponsoredConfigList: List<Pair<Int, Item>>
            get() = list.mapIndexed { index, item ->
                index to item
            }.filter { pair ->
                pair.second.type == TYPE_SPONSORED
            }

        /**
         * Includes editorial slots of every displayType, so it equals the union of the two
         * editorial lists below.
         */
        val editorialConfigList: List<Pair<Int, Item>>
            get() = list.mapIndexed { index, item ->
                index to item
            }.filter { pair ->
                pair.second.type == TYPE_EDITORIAL
            }

        /**
         * Any displayType other than exactly "video" lands here, including "Video" in a different
         * case.
         */
        val editorialNotVideoConfigList: List<Pair<Int, Item>>
            get() = list.mapIndexed { index, item ->
                index to item
            }.filter { pair ->
                pair.second.type == TYPE_EDITORIAL && pair.second.displayType != DISPLAY_TYPE_VIDEO
            }

        /**
         * Keeps only editorial slots whose displayType is exactly "video". For example, in
         * [Editorial/video, Admob/x, Editorial/text], this yields [(0, first item)].
         */
        val editorialVideoConfigList: List<Pair<Int, Item>>
            get() = list.mapIndexed { index, item ->
                index to item
            }.filter { pair ->
                pair.second.type == TYPE_EDITORIAL && pair.second.displayType == DISPLAY_TYPE_VIDEO
            }

        /**
         * type and displayType are required by the generated adapter. extra falls back to null
         * when the key is absent.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String,
            val displayType: String,
            val extra: Extra? = null
        )

        /**
         * The id is nullable, so an Extra object without an id still parses.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Extra(
            val id: String?
        )
        
    }

    /**
     * 键值对
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class KV(
        val key: String,
        val value: String
    )

    /**
     * 快捷方式
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Shortcut(
        val id: String,
        val title: String,
        val schema: String,
        val imageUrl: String,
        val redDot: Int,
        val type: Int
    )

    /**
     * 搜索引擎
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class SearchEngine(
        val id: String,
        val name: String,
        val icon: String,
        val url: String,
        val suggestUrl: String
    )

    /**
     * Taboola配置
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class TaboolaConfig(
        val key: Key,
        val publisherIds: Map<String, String>
    ) {

        /**
         * Holds the API key and source id for the Taboola configuration. Both are required
         * strings.
         */
        @Keep
        @JsonClass(generateAdapter = true)
        data class Key(
            val apiKey: String,
            val sourceId: String
        )

    }

    /**
     * The constants are private, so only the FeedConfig filters inside this class use them.
     */
    companion object {
        private const val TYPE_ADMOB = "Admob"
        private const val TYPE_SPONSORED = "Sponsored"
        private const val TYPE_EDITORIAL = "Editorial"
        private const val DISPLAY_TYPE_VIDEO = "video"
    }

}
