/*
 * Pairs a FabType with its text in one comparable value.
 */
package com.fennoria.core

data class FabInfo(val type: FabType, val text: String)
