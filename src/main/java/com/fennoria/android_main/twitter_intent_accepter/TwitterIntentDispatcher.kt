/*
 * Turns an incoming Twitter-style web link into a Result that tells the caller which screen should
 * handle it. dispatch first checks the path for intent endpoints and two exact paths. It unwraps
 * /i/redirect links by parsing their url parameter and calling itself again. It then decides by
 * the number of path segments, then by patterns on the full URL string for hash-bang and media
 * links. Anything left over becomes a Failure carrying the URL. asUserTimelineOrFailure is shared
 * by the single-segment branch and the hash-bang branch so both reject the same reserved words.
 */
package com.fennoria.android_main.twitter_intent_accepter

import android.net.Uri
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil

class TwitterIntentDispatcher {
    private val logger = MyLogger("")

    /**
     * Words that name site pages rather than accounts give a Failure, and any other name gives a
     * UserTimeline.
     */
    private fun asUserTimelineOrFailure(screenName: String): Result {
        // The match is exact and case-sensitive, so "About" still becomes a user timeline.
        return if (listOf("about", "help", "tos", "privacy", "download", "jobs", "following", "followers", "favorites", "search").contains(screenName)) {
            Result.Failure("サポート外のURL")
        } else {
            Result.UserTimeline(ScreenName(screenName))
        }
    }

    fun dispatch(uri: Uri): Result {
        val path = uri.path ?: return Result.Failure("path is null")
        val url = uri.toString()
        logger.dd { "url[$url], path[$path]" }

        // These checks use contains and run before the segment checks, so a path such as
        // "/intent/tweet?text=x" is settled here and never reaches the two-segment fall-through.
        if (path.contains("/intent/tweet")) {
            return Result.Tweet
        }

        if (path.contains("/intent/retweet")) {
            return Result.Retweet
        }

        if (path.contains("/intent/favorite") || path.contains("/intent/like")) {
            return Result.Like
        }

        if (path.contains("/intent/user")) {
            return Result.User
        }

        if (path == "/share") {
            return Result.Share
        }

        if (path == "/i/redirect") {
            val redirectedUrl = uri.getQueryParameter("url")
            logger.dd { " => redirect[$redirectedUrl]" }
            return if (redirectedUrl != null) {
                // 再帰呼び出しで処理する
                dispatch(Uri.parse(redirectedUrl))
            } else {
                Result.Failure("invalid url")
            }
        }

        val segments = uri.pathSegments
        segments.forEach { segment ->
            logger.dd { "segment [$segment]" }
        }
        // For example, "/jack" gives UserTimeline(jack) and "/search?q=abc" gives Search("abc"),
        // while "/search" with no q reaches asUserTimelineOrFailure and fails as a reserved word.
        if (segments.size == 1) {
            val screenName = segments[0]
            if ("search" == screenName) {
                uri.getQueryParameter("q")?.let {
                    return Result.Search(it)
                }
            }
            return asUserTimelineOrFailure(screenName)
        }

        // For example, "/jack/status/123" gives Status(jack, "123") and "/jack/lists/foo" gives
        // List(jack, "foo"); any other three-segment path falls through to the URL patterns.
        if (segments.size == 3) {
            val fistSegment = segments[0]
            val secondSegment = segments[1]
            if (secondSegment == "status" || secondSegment == "statuses") {
                return Result.Status(ScreenName(fistSegment), segments[2])
            }
            if (secondSegment == "lists") {
                return Result.List(screenName = ScreenName(fistSegment), listSlug = segments[2])
            }
            if (fistSegment == "i" && (secondSegment == "moments" || secondSegment == "events")) {
                return Result.OtherTwitterUrl
            }
        }
        if (segments.size == 4) {
            if (segments[0] == "i" && segments[1] == "web" && segments[2] == "status") {
                return Result.Status(ScreenName(segments[1]), segments[3])
            }
        }

        StringUtil.extractMatchString("://twitter\\.com/#\\!/([^/]+)$", url, null)?.let { screenName ->
            return asUserTimelineOrFailure(screenName)
        }

        // The first pattern cannot match here because the captured part holds a slash; the search
        // term is URL-decoded before use.
        StringUtil.extractMatchString("://twitter\\.com/#\\!/search/([^/]+)$", url, null)?.let { enc ->
            return Result.Search(StringUtil.urlDecode(enc)!!)
        }

        // https://twitter.com/{screenName}/status/{statusId}/photo/1 形式
        // https://mobile.twitter.com/{screenName}/status/{statusId}/video/1 形式
        if (Regex("^https?://(mobile\\.)?twitter\\.com/.*/(photo|video)/[0-9]$").containsMatchIn(url)) {
            return Result.Status(ScreenName(segments[0]), segments[2])
        }

        return Result.Failure("not supported yet...\n[$url]")
    }
}
