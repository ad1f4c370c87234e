/*
 * Finds the URI of a user's earliest post by searching Bluesky for posts from a handle, in a
 * window that starts on the account creation date and widens through 1, 10, 30, 90, 180 and 365
 * days. Each stage works out the end date with addDaysToDate and runs one search through
 * Bsky4JUtil2.executeWithAutoRefresh on the IO dispatcher. The first stage that returns any post
 * ends the search.
 */
package com.fennoria.pf_bsky.profile.usecase

import com.fennoria.core.util.formatCompat
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedSearchPostsRequest

/**
 * ユーザーの初投稿を特定するUseCase
 * 段階的に検索範囲を拡大して初投稿を見つける
 */
class FindFirstPostUseCase(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    /**
     * 日付文字列に日数を加算
     * @param dateString "YYYY-MM-DD" 形式の日付
     * @param days 加算する日数
     * @return 加算後の日付文字列
     */
    private fun addDaysToDate(dateString: String, days: Int): String {
        // Input without exactly three dash-separated parts is returned unchanged, so since and
        // until in the query become the same date.
        val parts = dateString.split("-")
        if (parts.size != 3) return dateString

        val year = parts[0].toIntOrNull() ?: return dateString
        val month = parts[1].toIntOrNull() ?: return dateString
        val day = parts[2].toIntOrNull() ?: return dateString

        // 各月の日数
        val daysInMonth = intArrayOf(31, if (isLeapYear(year)) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

        var newYear = year
        var newMonth = month
        var newDay = day + days

        // 月をまたぐ場合の処理
        while (newDay > daysInMonth[newMonth - 1]) {
            newDay -= daysInMonth[newMonth - 1]
            newMonth++
            if (newMonth > 12) {
                newMonth = 1
                // On rollover to January, February's length is recomputed for the new year, so a
                // 365-day step into a leap year counts 29 February.
                newYear++
                daysInMonth[1] = if (isLeapYear(newYear)) 29 else 28
            }
        }

        return String.formatCompat("%04d-%02d-%02d", newYear, newMonth, newDay)
    }

    private fun isLeapYear(year: Int): Boolean =
        (year % 4 == 0 && year % 100 != 0) || year % 400 == 0

    /**
     * 初投稿を特定
     * @param userHandle ユーザーのハンドル
     * @param createdAtDateString アカウント作成日（YYYY-MM-DD形式）
     * @return 初投稿のURI、見つからない場合はnull
     */
    suspend fun execute(
        userHandle: String,
        createdAtDateString: String
    ): String? = withContext(Dispatchers.IO) {
        // 段階的に拡大する範囲：1日、10日、30日、90日、180日、365日
        val rangeDays = listOf(1, 10, 30, 90, 180, 365)

        // Every stage starts again from the creation date, so each wider window also covers the
        // earlier ones.
        for (days in rangeDays) {
            val untilDate = addDaysToDate(createdAtDateString, days)
            val sinceDate = createdAtDateString

            val query = "from:$userHandle since:$sinceDate until:$untilDate"
            logger.dd { "初投稿検索: query=$query" }

            val response = Bsky4JUtil2.executeWithAutoRefresh(
                accountIdWIN, logger
            ) { client ->
                val req = FeedSearchPostsRequest(client.authProvider, query).apply {
                    // Only the first 100 hits of a window are fetched.
                    limit = 100
                }
                client.bluesky.feed().searchPosts(req)
            }

            if (response.data.posts.isNotEmpty()) {
                // 先頭の投稿を初投稿とみなす
                val firstPost = response.data.posts.first()
                val postUri = firstPost.uri
                logger.dd { "初投稿発見: days=$days, uri=${postUri}" }
                return@withContext postUri
            }

            logger.dd { "初投稿が見つからず範囲を拡大: days=$days -> next" }
        }

        // すべての範囲で見つからなかった場合
        logger.dd { "初投稿が見つかりませんでした" }
        // Reached only when all six windows, up to 365 days after creation, returned nothing.
        return@withContext null
    }
}
