/*
 * Exposes the StatusListUtil pinned-tweet checks as List<ListData> extension functions, and
 * @JvmName fixes the facade class name Java callers see.
 */
@file:JvmName("StatusListUtilKt")

package com.fennoria.core_tw.util

import com.fennoria.db_api.listdata.ListData

/**
 * 固定ツイート以外のステータス数をカウントする
 */
fun List<ListData>.countExcludePinnedTweet(): Int {
    return StatusListUtil.countStatusExcludePinnedTweet(this)
}

fun List<ListData>.hasPinnedTweet(): Boolean {
    return StatusListUtil.hasPinnedTweet(this)
}
