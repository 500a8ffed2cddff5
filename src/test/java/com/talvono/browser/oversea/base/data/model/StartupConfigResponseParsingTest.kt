package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start-up configuration envelope, read as BrowserDataSource reads it, through the model's own adapters. */
class StartupConfigResponseParsingTest {
    private val adapter = Moshi.Builder().build().adapter<BrowserResponse<StartupConfigResponse>>(
        Types.newParameterizedType(BrowserResponse::class.java, StartupConfigResponse::class.java)
    )

    @Test
    fun readsShortcutsKeysFeedsAndSearchEngines() {
        val response = adapter.fromJson(
            """{"code":0,"message":"ok","unknown":[1,2],"data":{
              "shortcuts":[{"id":"1","title":"News","schema":"https://news.test/","imageUrl":"https://news.test/i.png","redDot":1,"type":0}],
              "keys":[{"key":"dialog_interval","value":"3"}],
              "feeds":[{"list":[{"type":"Editorial","displayType":"video"},{"type":"Admob","displayType":"card","extra":{"id":"slot"}}]}],
              "taboola":{"key":{"apiKey":"k","sourceId":"s"},"publisherIds":{"en":"p"}},
              "searchEngine":[{"id":"g","name":"Search","icon":"i","url":"https://s.test/?q=%s","suggestUrl":"https://s.test/s?q=%s"}]}}"""
        )!!
        assertEquals(0, response.code)
        val config = response.data!!
        assertEquals("News", config.shortcuts!!.single().title)
        assertEquals(1, config.shortcuts!!.single().redDot)
        assertEquals(StartupConfigResponse.KV("dialog_interval", "3"), config.keys!!.single())
        val feed = config.feeds!!.single()
        assertEquals(listOf(1), feed.admobConfigList.map { it.first })
        assertEquals("slot", feed.admobConfigList.single().second.extra!!.id)
        assertEquals(1, feed.editorialVideoConfigList.size)
        assertNull(feed.editorialVideoConfigList.single().second.extra)
        assertEquals("p", config.taboola!!.publisherIds["en"])
        assertEquals("https://s.test/?q=%s", config.searchEngine!!.single().url)
    }

    @Test
    fun missingOrNullRequiredFieldsAreRejected() {
        val missingTitle = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"code":0,"message":"","data":{"shortcuts":[{"id":"1","schema":"s","imageUrl":"i","redDot":0,"type":0}]}}""")
        }
        assertTrue(missingTitle.message!!.startsWith("Required value 'title' missing"))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"code":null,"message":"","data":null}""") }
    }
}
