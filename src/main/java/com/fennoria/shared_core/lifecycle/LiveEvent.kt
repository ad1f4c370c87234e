/*
 * Delivers each value set through call to every observer key at most once. A key is the owner
 * class name plus a tag, or a bare tag for observeForever; call clears the set of used keys so the
 * next value goes out again. A key that already got the value skips it on later re-delivery, such
 * as when the owner restarts.
 */
package com.fennoria.shared_core.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// LiveData extends to send onetime event
open class LiveEvent<T> : LiveData<T>() {

    private val dispatchedTagSet: MutableSet<String> = mutableSetOf()

    open fun call(value: T) {
        // Keys are cleared before setValue so that every key is free to receive this new value.
        dispatchedTagSet.clear()
        setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Uses one fixed tag, so two plain observers from the same owner class share a key and
        // only the first gets each value.
        observe(owner, "", observer)
    }

    override fun observeForever(observer: Observer<in T>) {
        // No tag, so there is no once-only filter: this observer gets every dispatch,
        // re-deliveries included.
        super.observeForever(observer)
    }

    fun observe(owner: LifecycleOwner, tag: String, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { data ->
            val key = "${owner::class.java.name}#$tag"
            if (!dispatchedTagSet.contains(key)) {
                dispatchedTagSet.add(key)
                observer.onChanged(data)
            }
        })
    }

    fun observeForever(tag: String, observer: Observer<in T>) {
        val localObserver = Observer<T> { data ->
            if (!dispatchedTagSet.contains(tag)) {
                dispatchedTagSet.add(tag)
                observer.onChanged(data)
            }
        }
        super.observeForever(localObserver)
    }
}
