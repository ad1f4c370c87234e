/*
 * Result of removing hashtags: null text means no change; the cursor is placed after.
 */
package com.fennoria.domain.usecase

data class AlmeTorToggleResult(
    val newText: String?,
    val cursorPosition: Int,
)
