/*
 * Pairs one paged API response with the JSON dump entries collected for that same request.
 */
package com.fennoria.core_fediverse

import com.fennoria.db_api.JsonDumpDataByString
import torvanix.api.MastodonResponse
import torvanix.api.Pageable

data class MstPageableResultWithJsonDumpList<T>(
    val result: MastodonResponse<Pageable<T>>,
    val jsonDumpList: List<JsonDumpDataByString>
)
