package com.talvono.browser.oversea.news.ui

import com.talvono.browser.oversea.news.data.bean.TabBean

/**
 * A channel in the channel settings, with whether the user chose to show it.
 */
class TabWrapperBean(val tabBean: TabBean, var selected: Boolean)
