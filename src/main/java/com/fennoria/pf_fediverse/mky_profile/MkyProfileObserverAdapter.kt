/*
 * Adapts a plain function to a LiveData Observer, which hands every changed value straight to the
 * function.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MkyProfileObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode both follow the wrapped function, so two adapters around the same
     * function compare equal.
     */
    override fun equals(other: Any?) =
        (other is Observer<*> && other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
