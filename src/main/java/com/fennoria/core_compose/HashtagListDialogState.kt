/*
 * Carries the callback that receives the chosen hashtag string.
 */
package com.fennoria.core_compose

internal data class HashtagListDialogState(
    val onHashtagSelected: (String) -> Unit,
)
