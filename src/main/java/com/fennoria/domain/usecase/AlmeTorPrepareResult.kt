/*
 * Result of appending hashtags: null text means no change; the cursor is placed after.
 */
package com.fennoria.domain.usecase

data class AlmeTorPrepareResult(
    val newText: String?,
    val cursorPosition: Int,
)
