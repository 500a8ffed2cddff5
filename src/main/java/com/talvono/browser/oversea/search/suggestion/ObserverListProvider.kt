/*
 * Each call returns a new, empty mutable list of lifecycle observers with nothing added.
 */
package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleObserver

object ObserverListProvider : () -> MutableList<LifecycleObserver> {

    override fun invoke(): MutableList<LifecycleObserver> {
        val list = mutableListOf<LifecycleObserver>()

        return list
    }

}
