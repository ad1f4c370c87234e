/*
 * Status helpers that resolve a boost to its boosted status.
 */
package com.fennoria.domain

import torvanix.api.entity.Status

val Status.boostedStatusOrStatus: Status
    get() {
        return reblog ?: this
    }

fun Status.isBoost(): Boolean {
    return reblog != null
}
