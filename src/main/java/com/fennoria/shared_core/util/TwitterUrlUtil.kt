/*
 * Builds twitter.com status, user and search URLs. It also pulls status IDs and screen names back
 * out of such URLs with regexes anchored at the end of the string.
 */
package com.fennoria.shared_core.util

import java.net.URL
import jp.quasatro.util.StringUtil
import twitter4j.Status
import twitter4j.User

object TwitterUrlUtil {
    /**
     * アカウントの status_url を作成して返す
     *
     * @param status
     * @param user screenName の取得元。null ならステータスのユーザーを使う
     */
    fun makeStatusUrl(status: Status?, user: User? = null): String? {
        if (status == null) {
            return null
        }
        // The screen name falls back from the given user to the status author and then to the
        // literal "dummy_user", so only a null status yields null.
        val userName: String = user?.screenName ?: status.user?.screenName ?: "dummy_user"

        return makeStatusUrl(status.id, userName)
    }

    fun makeStatusUrl(id: Long, screenName: String): String {
        return "https://twitter.com/$screenName/status/$id"
    }

    fun extractStatusIdFromStatusUrl(url: String?): String? {
        return StringUtil.extractMatchString("https?://twitter.com/[^/]+/status/([0-9]+)$", url, null)
    }

    fun extractScreenNameFromStatusUrl(url: String): String? {
        return StringUtil.extractMatchString("https?://twitter.com/([^/]+)/status/[0-9]+$", url, null)
    }

    fun extractScreenNameFromUserUrl(url: String): String? {
        // The pattern allows a single path segment only, so ".../abc" gives "abc" while a status
        // URL does not match.
        return StringUtil.extractMatchString("https?://twitter.com/([^/]+)$", url, null)
    }

    fun createTwitterUserUrl(screenName: String): String {
        return "https://twitter.com/" + StringUtil.urlEncodeNN(screenName)
    }

    fun isStatusUrl(url: String): Boolean {
        val pattern = Regex("https?://twitter.com/[^/]+/status/([0-9]+)$")
        // containsMatchIn allows any text before the URL, but the digits must end the string, so a
        // trailing query such as "?s=20" fails.
        return pattern.containsMatchIn(url)
    }

    fun createTwitterSearchUrl(hashtagOrMention: String): String {
        return "https://twitter.com/search?q=" + StringUtil.urlEncodeNN(hashtagOrMention)
    }

    fun isTwitterHostUrl(imageUrl: URL): Boolean {
        val host = imageUrl.host
        // Also true for subdomains such as mobile.twitter.com. A URL without a host gives false.
        return host != null && host.endsWith("twitter.com")
    }
}
