/*
 * Builds and parses tweet and profile URLs. The status and plain profile builders write
 * twitter.com, while the encoded profile and search builders write x.com with the text
 * URL-encoded. Every pattern accepts either host over http or https.
 */
package com.fennoria.core_tw.util

import java.util.regex.Pattern

import jp.quasatro.util.StringUtil
import jp.quasatro.util.StringUtil2

import twitter4j.Status
import twitter4j.User

object TwitterUrlUtil {
    /**
     * StatusのURLを作成する
     *
     * user は省略可能
     */
    fun makeStatusUrl(status: Status?, user: User? = null): String? {
            if (status == null) {
                    return null
            }
        val screenName = user?.screenName ?: status.user?.screenName ?: "dummy_user"

        return makeStatusUrl(status.id, screenName)
    }
    fun makeStatusUrl(id: Long, screenName: String): String {
        return "https://twitter.com/$screenName/status/$id"
    }

    fun createUserUrlFromScreenName(screenName: String): String {
        return "https://twitter.com/$screenName"
    }

    fun createTwitterUserUrl(screenName: String): String {
        return "https://x.com/" + StringUtil2.urlEncodeNN(screenName)
    }

    fun createTwitterSearchUrl(hashtagOrMention: String): String {
        return "https://x.com/search?q=" + StringUtil2.urlEncodeNN(hashtagOrMention)
    }

    fun extractScreenNameFromStatusUrl(url: String): String {
        // Group 1 of the pattern is the host, so group 2 is the screen-name segment. The !! throws
        // when nothing is extracted.
        return StringUtil.extractMatchString("https?://(twitter.com|x.com)/([^/]+)/status/[0-9]+", url, null, 2)!!
    }

    fun extractStatusIdFromStatusUrl(url: String?): String? {
        // e.g. https://twitter.com/{screenName}/status/{id}
        return StringUtil.extractMatchString("https?://(twitter.com|x.com)/[^/]+/status/([0-9]+)", url, null, 2)
    }

    fun isStatusUrl(url: String): Boolean {
        val pattern = Pattern.compile("https?://(twitter.com|x.com)/[^/]+/status/([0-9]+)")
        val m = pattern.matcher(url)
        // matches() requires the whole string to fit, so a trailing query string or slash makes
        // this false.
        return if (m.matches()) {
            true
        } else {
            false
        }
    }

    fun extractScreenNameFromUserUrl(url: String): String {
        return StringUtil.extractMatchString("https?://(twitter.com|x.com)/([^/]+)", url, null, 2)!!
    }
}
