/*
 * Extension helpers over misskey4j types for error checks, note headings, meta calls and paging.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.domain_fediverse.MkyPager

import misskey4j.MisskeyException
import misskey4j.api.MetaResource
import misskey4j.api.request.meta.MetaRequest
import misskey4j.api.request.protocol.PagingBuilder
import misskey4j.api.response.meta.MetaResponse
import misskey4j.entity.Note
import misskey4j.entity.share.Response

/**
 * True only when a message exists and contains the code; a null message gives false.
 */
val MisskeyException.noSuchNote: Boolean
    get() = message?.contains("NO_SUCH_NOTE") == true

fun Note.headingText(maxLength: Int = 15): String {
    return MisskeyUtil2.getHeadingText(this, maxLength)
}

fun MetaResource.meta(detail: Boolean): Response<MetaResponse> {
    return this.meta(MetaRequest.builder().detail(detail).build())
}

fun <T> PagingBuilder<T>.setPager(pager: MkyPager) {
    // The limit is capped at 100, so a pager limit of 200 sends 100 and 50 sends 50; ids are set
    // only when present.
    limit(if (pager.limit > 100) 100 else pager.limit.toLong())
    pager.sinceId?.let { sinceId(it) }
    pager.untilId?.let { untilId(it) }
}
