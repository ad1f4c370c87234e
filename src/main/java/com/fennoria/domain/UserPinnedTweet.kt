package com.fennoria.domain

/**
 * ユーザーのピン留めツイート情報
 *
 * @property screenName スクリーン名
 * @property userId ユーザーID（twitter紐づくユーザーのID）
 * @property pinnedTweetId ピン留めされたTweetのID（数値）
 * @property closed ユーザーがこのピン表示を削除したかどうか
 * @property createdAt ピン表示が登録された日時（epoch時刻）
 * @property updatedAt 最後にTwitterでの状態が確認された日時（ピン留め解除の場合も含む）（epoch時刻）
 */
data class UserPinnedTweet constructor(
    val screenName: ScreenName,
    val userId: Long,
    val pinnedTweetId: Long,
    val closed: Boolean,
    val createdAt: Long,
    val updatedAt: Long
) {
    companion object {
        /** Tweetがピン留めされていないことを意味するtweetId */
        const val PINNED_TWEET_ID_NO_PINNED_TWEET: Long = 0L
        /** ピン留めTweetの更新間隔(SEC) */
        const val PINNED_TWEET_RENEWAL_INTERVAL_SEC = 15 * 60
    }

    /**
     * updatedAtから15分経過しているかどうかをみる
     *
     * @return 15分経過してたらtrue
     */
    fun isExpired(): Boolean {
        // Expiry means a negative remainder. Integer division truncates toward zero, so up to 999
        // ms past the deadline still counts as 0 and not expired.
        return secondsToExpire() < 0
    }

    /**
     * updateAtの15分後時刻と現在時刻の差を秒で戻す
     *
     * @return updateAtの15分後時刻と現在時刻の差(SEC)
     */
    fun secondsToExpire(): Long {
        val ep = 1000L
        // Despite the Kdoc, updatedAt is read as epoch milliseconds: the interval is scaled by
        // 1000 before subtracting the current millis. For example, updatedAt = now - 600000 gives
        // (900000 - 600000) / 1000 = 300 seconds left.
        return (updatedAt + PINNED_TWEET_RENEWAL_INTERVAL_SEC * ep - System.currentTimeMillis()) / ep
    }
}
