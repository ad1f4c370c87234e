/*
 * Carries the current sensitive type and the callback that receives the user's choice.
 */
package com.fennoria.publish_bsky.compose

import com.fennoria.core_bsky.BsSensitiveType

data class SensitiveSelectDialogState(
    val currentSensitiveType: BsSensitiveType?,
    val onSelect: (BsSensitiveType?) -> Unit,
)
