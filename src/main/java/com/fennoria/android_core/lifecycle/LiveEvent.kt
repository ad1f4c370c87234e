/*
 * Delivers each value passed to call() at most once per dispatch key, so an observer that
 * registers again under the same key does not get the stored value replayed. Keys already served
 * are kept in dispatchedTagSet, and call() empties it before setting the value.
 */
package com.fennoria.android_core.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

open class LiveEvent<T> : MutableLiveData<T>() {

    private val dispatchedTagSet: MutableSet<String> = mutableSetOf()

    open fun call(value: T) {

        // Must run before setValue, which dispatches to active observers at once. A plain setValue
        // or postValue skips this step, so keys already served stay blocked.
        dispatchedTagSet.clear()

        this.setValue(value)
    }

    open fun observeForever(
        tag: String,
        observer: Observer<in T>,
    ) {
        super.observeForever { t: T ->
            dispatchForeverObserver(this, tag, observer, t)
        }
    }

    open fun observe(
        lifecycleOwner: LifecycleOwner,
        tag: String,
        observer: Observer<in T>,
    ) {
        super.observe(lifecycleOwner) { t: T ->
            // each owner class and tag receives a value only once per call()
            val key = lifecycleOwner.javaClass.name + "#" + tag
            if (dispatchedTagSet.contains(key)) return@observe

            dispatchedTagSet.add(key)
            observer.onChanged(t)
        }
    }

    companion object {
        private fun <T> dispatchForeverObserver(
            liveEvent: LiveEvent<T>,
            tag: String,
            observer: Observer<in T>,
            t: T,
        ) {
            if (liveEvent.dispatchedTagSet.contains(tag)) return

            liveEvent.dispatchedTagSet.add(tag)
            observer.onChanged(t)
        }
    }

    @Deprecated("use observeForever(tag, observer)")
    override fun observeForever(observer: Observer<in T>) {
        // Goes around the tag check, so this observer gets every dispatch, replays included.
        super.observeForever(observer)
    }

    @Deprecated("use observe(lifecycleOwner, tag, observer)")
    override fun observe(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        // Every caller of this overload shares the empty tag for its owner class.
        observe(lifecycleOwner, "", observer)
    }
}
