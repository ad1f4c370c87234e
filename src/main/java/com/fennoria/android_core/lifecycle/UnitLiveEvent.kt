/*
 * Narrows LiveEvent to Unit, so callers signal with a call() that takes no argument.
 */
package com.fennoria.android_core.lifecycle

class UnitLiveEvent : LiveEvent<Unit>() {
    fun call() = super.call(Unit)

    @Deprecated("use call()")
    override fun call(value: Unit) {
        super.call(value)
    }
}
