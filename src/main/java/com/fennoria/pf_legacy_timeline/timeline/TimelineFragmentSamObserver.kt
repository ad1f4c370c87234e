package com.fennoria.pf_legacy_timeline.timeline

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an [Observer]. Two adapters are equal when they wrap the same function.
 */
internal class TimelineFragmentSamObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    /**
     * Forwards every emitted value unchanged to the wrapped function, including null when T is
     * nullable.
     */
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Compares only the wrapped functions, so a second adapter around the same function
            // matches and can remove this observer.
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the wrapped function so equal adapters land in the same hash bucket.
     */
    override fun hashCode() = this.getFunctionDelegate().hashCode()
}
