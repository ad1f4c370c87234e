/*
 * Paging parameters: page size defaulting to 50, and a cursor defaulting to null.
 */
package com.fennoria.domain_bsky

data class BsPager(
    val limit: Int = 50,
    val cursor: String? = null,
)
