/*
 * Delivers each set value to at most one observer, at most once. setValue raises an AtomicBoolean
 * pending flag, and the first observer wrapper to fire lowers it.
 */
package com.fennoria.android_core.lifecycle

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    fun call() = setValue(null)

    override fun observe(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // If no observer is active when a value is set, the flag stays raised and the first
        // observer to become active receives it. call() delivers null.
        super.observe(lifecycleOwner) { t ->
            // deliver each value set only once
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
