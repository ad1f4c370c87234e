package com.fennoria.domain

import uq.i_2

/**
 * epochMillis is taken when the event is created unless given.
 */
class Event<out T>(
        val value: T,
        val epochMillis: Long = i_2.a.a().e(),
) {
    override fun toString(): String {
        return "Event(value=$value, epochMillis=$epochMillis)"
    }
}
