package com.fennoria.domain

import uq.i_2

/**
 * The default timestamp is taken when the instance is built, so each event records its own
 * creation time.
 */
class UnitEvent(
    val epochMillis: Long = i_2.a.a().e()
) {
    override fun toString(): String {
        return "UnitEvent(epochMillis=$epochMillis)"
    }
}
