/*
 * One search guide entry with a label and a string resource; fedibirdOnly defaults to false.
 */
package com.fennoria.domain

import org.jetbrains.compose.resources.StringResource

data class SearchGuideItem(
    val label: String,
    val stringResource: StringResource,
    val fedibirdOnly: Boolean = false,
)
