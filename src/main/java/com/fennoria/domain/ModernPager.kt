/*
 * Carries a page size plus since and until IDs, both defaulting to -1.
 */
package com.fennoria.domain

data class ModernPager constructor(
    val maxResults: Int,
    val sinceId: Long = -1,
    val untilId: Long = -1
)
