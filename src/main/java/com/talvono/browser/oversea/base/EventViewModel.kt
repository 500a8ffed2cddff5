package com.talvono.browser.oversea.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * App-wide events. Each [notifyRefresh] emits to [refresh] observers.
 */
class EventViewModel : ViewModel() {
    private val _refresh = MutableLiveData<Unit>()
    val refresh: LiveData<Unit> get() = _refresh

    fun notifyRefresh() {
        _refresh.postValue(Unit)
    }
}
