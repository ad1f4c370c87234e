/*
 * Wraps a Mastodon Range and renders its maxId, sinceId and limit as one readable string.
 */
package com.fennoria.domain_fediverse

import torvanix.api.Range

data class MstPager(val range: Range) {
    override fun toString(): String {
        return "maxId=${range.maxId}, sinceId=${range.sinceId}, limit=${range.limit}"
    }
}
