/*
 * Describes a Misskey page request by limit and id bounds. With no bounds it is an initial load,
 * and an untilId means paging toward older notes.
 */
package com.fennoria.domain_fediverse

data class MkyPager(
        val limit: Long,
        var sinceId: String? = null,
        val untilId: String? = null
) {
    fun isInitialLoad(): Boolean {
        return sinceId == null && untilId == null
    }

    fun isOlderDirection(): Boolean {
        return untilId != null
    }
}
