/*
 * Pairs a floating action button kind with its label text.
 */
package com.fennoria.ui_core

data class FabInfo(
    val type: FabType,
    val text: String,
)
