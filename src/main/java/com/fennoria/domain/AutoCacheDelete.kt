/*
 * Holds the settings for automatic cache deletion: the minimum gap between runs, the age threshold
 * and the file name prefixes that qualify. Both times are in seconds, 86400 and 259200.
 */
package com.fennoria.domain

object AutoCacheDelete {
    // 一定時間空いていれば実行するための間隔指定
    const val AUTO_CACHE_DELETE_INTERVAL_TIME: Int = 60 * 60 * 24 // 1日以上空いていれば実行

    // 自動キャッシュ削除の閾値(3日)
    const val AUTO_CACHE_DELETE_TIME: Long = (60 * 60 * 24 * 3).toLong()

    // 自動キャッシュ削除対象のキーワード指定
    val AUTO_CACHE_DELETE_FILE_PREFIXES: Array<String> = arrayOf(
        "twitpic_show_",
        "user_",
        "vine_cache_",
        "instagram_cache_"
    )
}
