/*
 * Holds one decoded page: items, next cursor, raw JSON dumps and a save-to-DB flag.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.JsonDumpDataByString

data class BlueskyResultWithJsonDumpList<T>(
    val list: List<T>,
    val cursor: String?,
    val jsonDumpList: List<JsonDumpDataByString>,
    val saveToDb: Boolean,
)
