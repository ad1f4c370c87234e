package com.fennoria.domain

import resources.StringResourceKey

data class SearchGuideItem(
    val label: String,
    val stringResource: StringResourceKey,
    val fedibirdOnly: Boolean = false,
)
