package com.talvono.browser.oversea.news.utils

import java.util.Locale

object TabTitleUtils {

    /**
     * The channel's title as shown: the backend's name with its first letter in upper case
     * ("world" -> "World").
     */
    fun getTabTitle(title: String): String =
        title.replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
