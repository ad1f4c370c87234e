/*
 * Wraps a paging Range and prints maxId, sinceId and limit.
 */
package com.fennoria.domain

import torvanix.api.Range

data class MstPager(val range: Range) {
    override fun toString(): String {
        return "maxId=${range.maxId}, sinceId=${range.sinceId}, limit=${range.limit}"
    }
}
