/*
 * Pairs a Draft with an index carried alongside it for DraftAdapter rows.
 */
package com.fennoria.compose.draft

data class DraftWithOriginalIndex(
    val draft: Draft,
    val originalIndex: Int
)
