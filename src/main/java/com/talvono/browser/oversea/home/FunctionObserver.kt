/*
 * Wraps a one-argument lambda as a LiveData Observer whose equality and hash follow the wrapped
 * lambda, so two wrappers around the same lambda compare equal and act as the same observer.
 */
package com.talvono.browser.oversea.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Any Observer that also exposes a function delegate is equal when both delegate to an equal
     * lambda, and hashCode follows the same lambda.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            (function == other.functionDelegate)
        } else false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
