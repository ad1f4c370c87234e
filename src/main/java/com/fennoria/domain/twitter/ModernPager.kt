/*
 * Carries a result limit and since/until ids, each defaulting to -1L.
 */
package com.fennoria.domain.twitter

data class ModernPager(
    val maxResults: Int,
    val sinceId: Long = -1L,
    val untilId: Long = -1L,
)
