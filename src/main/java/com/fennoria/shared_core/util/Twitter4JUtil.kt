/*
 * Wraps twitter4j for the app. Text helpers derive headings, quoted-tweet IDs and URLs, and
 * expanded or translation-ready text from Status objects, while the account helpers delegate to
 * the Koin-injected TwitterInstanceProvider. Several helpers read a Twitter instance's private
 * "http" field by reflection to reach twitter4j's AlternativeHttpClientImpl and, through it, its
 * OkHttpClient and ConnectionPool. getOkHttpClient reuses that client and falls back to the app's
 * main OkHttpClient when the default instance or its OkHttp client is not available. Each
 * reflection path logs and returns null on failure instead of throwing.
 */
package com.fennoria.shared_core.util

import android.content.Context
import com.fennoria.auth_api.TwitterInstanceProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.TranslationTarget
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.core.util.orMainAccountId
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkUtil
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.AlternativeHttpClientImpl
import twitter4j.DirectMessage
import twitter4j.HttpClient
import twitter4j.HttpRequest
import twitter4j.RequestMethod
import twitter4j.Status
import twitter4j.Twitter

object Twitter4JUtil : KoinComponent {
    /**
     * Resolved lazily by Koin on first use, so a Koin graph must be started before any instance
     * accessor is called.
     */
    private val twitterInstanceProvider: TwitterInstanceProvider by inject()
    fun getHeadingText(status: Status?, length: Int = 10): String {
        if (status == null || status.text == null) {
            return ""
        }
        var text: String = status.text
        // Each newline becomes the two characters backslash and n before truncation, so the
        // heading stays on one line and each newline counts as two characters toward length. The
        // ellipsis test uses this escaped length: with length 10, "ab\ncd" escapes to 6 characters
        // and gets no "...".
        text = text.replace("\n", "\\n")
        val headingText = TkUtil.getHeadingText(text, length) + (if (text.length > length) "..." else "")
        return headingText
    }

    /**
     * 公式RTのツイートIDを取得する
     *
     * @param originalStatus    公式RT等を保持しているステータス
     * @return  パースできなかった場合は -1 を返す
     */
    fun getQuoteTweetStatusId(originalStatus: Status): Long {
        // A non-negative quotedStatusId wins. Otherwise the URL entities are scanned for the first
        // expanded URL that ends in /status/ followed by digits.
        if (originalStatus.quotedStatusId >= 0) {
            return originalStatus.quotedStatusId
        }

        for (urlEntity in originalStatus.urlEntities) {
            val statusIdStr = TwitterUrlUtil.extractStatusIdFromStatusUrl(urlEntity.expandedURL)
            if (statusIdStr != null) {
                try {
                    return statusIdStr.toLong()
                } catch (e: NumberFormatException) {
                    MyLog.e(e)
                    // A status ID whose digits overflow Long stops the scan, so the method returns
                    // -1 rather than trying later entities.
                    break
                }
            }
        }

        return -1
    }

    /**
     * 公式RTのオリジナルのstatus_urlを取得する
     * 公式RTのstatusから、公式RTされたツイートのstatus_url(https://twitter.com/xxxx/tttttt...)を取得する
     *
     * @param originalStatus    公式RT等を保持しているステータス
     * @return  ステータスURL。取得できない場合はnull。
     */
    fun getQuoteTweetStatusUrl(originalStatus: Status): String? {
        return if (originalStatus.quotedStatus != null) {
            originalStatus.quotedStatus?.getStatusUrl() // 公式RTのURLを取得する
        } else {
            // case.0 https://twitter.com/i/web/status/tttttt
            // case.1 https://twitter.com/xxxxx/status/tttttt
            for (urlEntity in originalStatus.urlEntities) {
                val possibleStatusUrl = urlEntity.expandedURL
                val statusIdStr = TwitterUrlUtil.extractStatusIdFromStatusUrl(possibleStatusUrl)
                if (statusIdStr != null) {
                    // 公式RTのURLを取得する
                    return possibleStatusUrl
                }
            }

            null
        }
    }

    fun getTwitterInstance(): Twitter? = twitterInstanceProvider.getTwitterInstance()

    fun getTwitterInstance(accountId: AccountId): Twitter = twitterInstanceProvider.getTwitterInstance(accountId)

    /**
     * OAuth 2 でのTwitterインスタンスが必要な場合に使用する
     */
    fun getTwitterOAuth2InstanceWithTokenRefreshIfExpired(
        accountId: AccountId
    ): Twitter {
        return twitterInstanceProvider.getTwitterOAuth2InstanceWithTokenRefreshIfExpired(
            accountId
        )
    }

    fun getStatusTextWithExpandedURLs(status: Status): String {
        var statusText = status.text
        for (urlEntity in status.urlEntities) {
            // Every occurrence of each shortened url is replaced by its expandedURL. URL entities
            // are handled before media entities.
            statusText = statusText.replace(urlEntity.url, urlEntity.expandedURL)
        }
        for (mediaEntity in status.mediaEntities) {
            statusText = statusText.replace(mediaEntity.url, mediaEntity.expandedURL)
        }
        return statusText
    }

    fun getFilteredStatusTextForTranslation(status: TranslationTarget): String {
        var text = status.text

        // URL部分を削除
        for (url in status.urls) {
            // Links are removed verbatim before the mention and hashtag passes. Otherwise a
            // trailing link would keep a final hashtag from matching the end-anchored pattern.
            text = text.replace(url, "")
        }
        for (mediaUrl in status.mediaUrls) {
            text = text.replace(mediaUrl, "")
        }

        // 先頭の @xxx を削除
        for (n in 1..100) { // 安全用リミッター
            // Without MULTILINE, ^ matches only the start of the text, so each pass drops one
            // leading mention that is followed by a space. The loop repeats until nothing changes:
            // "@a @b hi" becomes "@b hi" and then "hi". A bare "@a" with no following space is
            // kept.
            val text2 = text.replace("^@[0-9a-zA-Z_]{1,15} ".toRegex(), "")
            if (text == text2) {
                text = text2
                break
            }
            text = text2
        }

        // 末尾 #xxx を削除
        for (n in 1..100) { // 安全用リミッター
            // Each pass drops the last space-preceded hashtag plus at most one trailing whitespace
            // character, so "hi #a #b" becomes "hi #a" and then "hi".
            val text2 = text.replace(" #[^#\\s]+\\s?$".toRegex(), "")
            if (text == text2) {
                text = text2
                break
            }
            text = text2
        }

        // トリムする
        text = text.trim()

        // 改行の繰り返しを半角空白一文字に
        text = text.replace("\n+".toRegex(), " ")

        // 半角スペースの繰り返しを半角空白一文字に
        text = text.replace(" +".toRegex(), " ")

        // Newline runs were turned into spaces before space runs were collapsed, so "a \n\nb" ends
        // as "a b".
        return text
    }

    fun getSourceName(htmlString: String?): String {
        // Asks StringUtil for the text between ">" and "<", passing the input itself, or an empty
        // string for null, as the fallback result.
        return StringUtil.extractBetweenStringNotNull(htmlString, ">", "<", htmlString ?: "")
    }

    fun isSentFromMe(context: Context, accountId: AccountId, dm: DirectMessage): Boolean {
        // The ID is passed through orMainAccountId before it is compared with senderId. The
        // formatted creation date only feeds the debug logs.
        val myId = accountId.orMainAccountId()
        val createdAtStr = TPDateTimeUtil.formatDateText(context, dm.createdAt)
        if (dm.senderId == myId.valueAsLong) {
            MyLog.dd("送信元が自分なので無視する myId[" + myId + "], senderId[" + dm.senderId + "], id[" + dm.id + ", " + createdAtStr + "]")
            return true
        } else {
            MyLog.dd("送信元が自分ではないので新着チェックする myId[" + myId + "], senderId[" + dm.senderId + "], id[" + dm.id + ", " + createdAtStr + "]")
        }
        return false
    }

    fun makeAuthorizationHeader(twitter: Twitter, url: String): String? {
        // Builds a GET request with no parameters and an empty header map only so that the
        // instance's authorization can compute the Authorization header for url. The result is
        // null when the instance has no authorization.
        val event = HttpRequest(RequestMethod.GET, url, null, twitter.authorization, emptyMap<String, String>())
        return event.authorization?.getAuthorizationHeader(event)
    }

    fun isRetweetedByMe(status: Status?, myUserId: AccountId): Boolean {
        if (status == null) {
            return false
        }
        var retweetedByMe = status.isRetweetedByMe
        if (!retweetedByMe) {
            // 自分のユーザーによるRTの場合もRT済みとみなす
            val retweetedStatus = status.isRetweet
            // Also counts as retweeted when the status is a retweet whose own user, the retweeter,
            // has myUserId, even if the API flag is false.
            if (retweetedStatus && myUserId.valueAsLong == status.user?.id) {
                retweetedByMe = true
            }
        }
        return retweetedByMe
    }

    private fun getHttpClient(twitter: Twitter?): HttpClient? {
        try {
            // Any failure here is logged and yields null, including a null argument, an argument
            // that is not a TwitterBaseImpl, or a null field value.
            val httpField = Class.forName("twitter4j.TwitterBaseImpl").getDeclaredField("http")
            httpField.isAccessible = true
            return httpField[twitter] as HttpClient
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return null
    }

    // HTTP/2のconnectionPoolを取得する
    fun getHttp2ConnectionPool(twitter: Twitter?): ConnectionPool? {
        val httpClient = getHttpClient(twitter)
        if (httpClient is AlternativeHttpClientImpl) {
            return getHttp2ConnectionPool(httpClient)
        }
        return null
    }

    private fun getHttp2ConnectionPool(httpClient: AlternativeHttpClientImpl): ConnectionPool? {
        try {
            return httpClient.okHttpClient?.connectionPool
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return null
    }

    @Suppress("unused")
    fun dumpHttp2Info(twitter: Twitter?): String {
        var result = "${MyLog.callerMethodName}: Protocol : "
        // The protocol label follows the global sPreferHttp2 flag, not any particular request. The
        // protocol actually negotiated is appended from lastRequestProtocol when it is known.
        if (AlternativeHttpClientImpl.sPreferHttp2) {
            result += "HTTP/2.0("
            try {
                val httpClient = getHttpClient(twitter)
                if (httpClient is AlternativeHttpClientImpl) {
                    val http2ConnectionPool = getHttp2ConnectionPool(httpClient)
                    result += if (http2ConnectionPool != null) {
                        "connection=" + http2ConnectionPool.connectionCount() + ")"
                    } else {
                        "no connection yet)"
                    }
                    val prot = httpClient.lastRequestProtocol
                    if (prot != null) {
                        result += ", OkHttp-Selected-Protocol:[$prot]"
                    }
                }
            } catch (e: Exception) {
                MyLog.e(e)
            }
        } else {
            result += "HTTP/1.1"
        }
        MyLog.d(result)
        return result
    }

    fun getOkHttpClient(context: Context): OkHttpClient {
        // Reusing the default Twitter instance's OkHttpClient shares its connection pool. The
        // in-app client is used when there is no default instance or its HttpClient is not the
        // OkHttp-based implementation.
        val client = getOkHttpClientFromTwitter4J()
        if (client != null) {
            MyLog.dd("client from twitter4j")
            return client
        }
        MyLog.dd("in-app client")
        return context.asMainOkHttpClientProvider().provideOkHttpClient
    }

    private fun getOkHttpClientFromTwitter4J(): OkHttpClient? {
        return getOkHttpClientFromTwitter4J(getTwitterInstance())
    }

    private fun getOkHttpClientFromTwitter4J(twitter: Twitter?): OkHttpClient? {
        if (twitter == null) return null
        val httpClient = getHttpClient(twitter)
        if (httpClient is AlternativeHttpClientImpl) {
            return httpClient.okHttpClient
        }
        return null
    }
}
