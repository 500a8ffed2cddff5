package com.talvono.browser.oversea.news.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.talvono.browser.oversea.base.BaseAppInstance
import com.talvono.browser.oversea.base.data.ApiResult
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The news channels in the order the user set, each with whether the user chose it. The choice is
 * kept in the shared preferences "news_tabs".
 */
class NewsViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs = application.getSharedPreferences("news_tabs", Context.MODE_PRIVATE)

    private val tabsAdapter = BaseAppInstance.moshi.adapter<List<TabWrapperBean>>(
        Types.newParameterizedType(List::class.java, TabWrapperBean::class.java)
    )

    val tabsLiveData = MutableLiveData<List<TabWrapperBean>>()

    /**
     * The stored channels; before the user has chosen, the channels the app backend offers, all
     * chosen. When neither is to be had, nothing is posted.
     */
    fun getAllTabs() {
        viewModelScope.launch {
            val stored = prefs.getString(KEY_TABS, null)?.let { tabsAdapter.fromJson(it) }
            if (!stored.isNullOrEmpty()) {
                tabsLiveData.value = stored
                return@launch
            }
            val dataSource = BaseAppInstance.baseAppViewModel.browserRepository.browserDataSource.value
            val result = dataSource.getNewsTabs(Locale.getDefault())
            if (result is ApiResult.Success) {
                tabsLiveData.value = result.data.map { TabWrapperBean(it, true) }
            }
        }
    }

    /** Stores the channels, their order and the choice, and hands them on. */
    fun updateTabs(tabs: List<TabWrapperBean>) {
        prefs.edit().putString(KEY_TABS, tabsAdapter.toJson(tabs)).apply()
        tabsLiveData.value = tabs.toList()
    }

    private companion object {
        const val KEY_TABS = "tabs"
    }
}
