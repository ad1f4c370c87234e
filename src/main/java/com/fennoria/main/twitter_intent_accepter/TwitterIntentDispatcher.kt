/*
 * Maps an incoming Uri to a Result by running an ordered chain of checks and returning at the
 * first match. Intent and share paths come first, then redirects, which recurse on the embedded
 * url, then shapes chosen by path segment count. Last come regexes over the full URL string for
 * hash-bang and media links, and anything left unmatched becomes a Failure.
 */
package com.fennoria.main.twitter_intent_accepter

import android.net.Uri
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil

class TwitterIntentDispatcher {

    private val logger = MyLogger("")

    @Suppress("SpellCheckingInspection")
    private fun asUserTimelineOrFailure(id: String): Result {
        val notSupportedIds = arrayOf("about", "help", "tos", "privacy", "download", "jobs", "following", "followers", "favorites", "search")
        if (id in notSupportedIds) {
            return Result.Failure("サポート外のURL")
        }
        return Result.UserTimeline(ScreenName(id))
    }

    fun dispatch(uri: Uri): Result {
        uri.path?.let { path ->
            val url = uri.toString()
            logger.dd { "url[$url], path[$path]" }

            // パスが取得できた
            if (path.startsWith("/intent/tweet")) {
                return Result.Tweet
            }
            if (path.startsWith("/intent/retweet")) {
                return Result.Retweet
            }
            // These are prefix tests, so /intent/like/abc still returns Like before any segment
            // logic runs.
            if (path.startsWith("/intent/favorite") || path.startsWith("/intent/like")) {
                return Result.Like
            }
            if (path.startsWith("/intent/user")) {
                return Result.User
            }
            if (path == "/share") {
                return Result.Share
            }
            // The url query parameter is dispatched again, so nested redirects are followed until
            // another path matches or the parameter is missing.
            if (path == "/i/redirect") {
                val encodedUrl = uri.getQueryParameter("url")
                logger.dd { " => redirect[$encodedUrl]" }
                encodedUrl?.let {
                    return dispatch(Uri.parse(it))
                } ?: run {
                    return Result.Failure("invalid url")
                }
            }
            // 1階層のみマッチ => ユーザIDとして扱う
            uri.pathSegments.forEach {
                logger.dd { "segment [$it]" }
            }
            // /alice gives UserTimeline(alice); /search without q falls through to
            // asUserTimelineOrFailure, where search is reserved and gives a Failure.
            if (uri.pathSegments.size == 1) {
                val segment1 = uri.pathSegments[0]
                if (segment1 == "search") {
                    uri.getQueryParameter("q")?.let { query ->
                        // search query
                        return Result.Search(query)
                    }
                }
                return asUserTimelineOrFailure(segment1)
            }
            // 3階層パターン
            if (uri.pathSegments.size == 3) {
                // 1階層目はスクリーン名を想定
                val segment1 = uri.pathSegments[0]
                val segment2 = uri.pathSegments[1]
                // For example, /alice/status/123 gives Status(alice, "123"); the id is kept as a
                // string and is not checked for digits.
                if ((segment2 == "status") || (segment2 == "statuses")) {
                    return Result.Status(ScreenName(segment1), uri.pathSegments[2])
                }
                if (segment2 == "lists") {
                    return Result.List(ScreenName(segment1), uri.pathSegments[2])
                }
                if (segment1 == "i" && (segment2 == "moments" || segment2 == "events")) {
                    // この形式のままでは何もできないので、ここで処理する
                    // ex. https://twitter.com/i/moments/1031062921192263680
                    return Result.OtherTwitterUrl
                }
            }
            // URLで試す (新デザイン対応)
            // https://twitter.com/i/web/status/994478972207263744
            if (uri.pathSegments.size == 4 && uri.pathSegments[0] == "i" && uri.pathSegments[1] == "web" && uri.pathSegments[2] == "status") {
                return Result.Status(ScreenName(uri.pathSegments[1]), uri.pathSegments[3])
            }

            // Hash-bang URLs hold the name in the fragment, not the path, so they are matched on
            // the full string.
            StringUtil.extractMatchString("://twitter\\.com/#\\!/([^/]+)$", url, null)?.let {
                // http://twitter.com/#!/[screen_name]
                return asUserTimelineOrFailure(it)
            }
            StringUtil.extractMatchString("://twitter\\.com/#\\!/search/([^/]+)$", url, null)?.let {
                // http://twitter.com/#!/search/query
                val query = StringUtil.urlDecode(it)!!
                return Result.Search(query) // decode
            }
            // 開き方がわからないだけの未サポートURL
            if ("^https?://(mobile\\.)?twitter\\.com/.*/(photo|video)/[0-9]$".toRegex().matches(url)) {
                // https://twitter.com/[screen_name]/status/[id]/photo/1
                // https://twitter.com/[screen_name]/status/[id]/video/1
                return Result.Status(ScreenName(uri.pathSegments[0]), uri.pathSegments[2])
            }

            return Result.Failure("not supported yet...\n[$url]")
        }
        // Reached only when the Uri has no path component.
        return Result.Failure("path is null")
    }
}
