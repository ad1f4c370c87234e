/*
 * Serializable wrapper for a numeric tab id; toString gives just the bare number.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class TabId(val value: Long) {
    override fun toString(): String = value.toString()
}
