/*
 * Sends one-time Unit events through a call that takes no argument.
 */
package com.fennoria.shared_core.lifecycle

class UnitLiveEvent : LiveEvent<Unit>() {
    fun call() {
        super.call(Unit)
    }
}
