/*
 * Adapts a lambda into a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers around the same function compare equal and hash alike.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class MstTimelineFragmentObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter, not just this class, is compared by its
        // delegate.
        if ((other is Observer<*>) && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
