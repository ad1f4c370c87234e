/*
 * Wraps a function as a LiveData Observer and passes each change straight to it.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ProfileObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function(value)
    }

    /**
     * Equality rests on the wrapped function alone, so two wrappers built around one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == (other as FunctionAdapter).getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Hashes the wrapped function, matching equals, as hash-based lookups need.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
