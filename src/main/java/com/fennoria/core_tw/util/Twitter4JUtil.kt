/*
 * Collects Twitter4J helpers in a singleton: it hands out Twitter clients through a lazily created
 * provider, rewrites status text for display, headings and translation, maps exceptions to user
 * messages, and loads the follow relation between an account and a user for multi-account items.
 * The HTTP/2 helpers share the global AlternativeHttpClientImpl.sPreferHttp2 flag, which
 * setPreferHttp2 writes and dumpHttp2Info reads. getHttpClient reaches the client's private http
 * field by reflection and feeds both dumpHttp2Info and getHttp2ConnectionPool.
 * loadRelationOfAccount writes its result into the given item and does not return it.
 */
package com.fennoria.core_tw.util

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.android_shared_api.MultiAccountRelationItem
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_tw.TwitterInstanceProviderImpl
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TranslationTarget
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface

import okhttp3.ConnectionPool

import java.util.regex.Pattern

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.headingTextWithDots

import org.koin.core.component.KoinComponent

import twitter4j.AlternativeHttpClientImpl
import twitter4j.HttpClient
import twitter4j.Status
import twitter4j.Tweet
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.User

object Twitter4JUtil : KoinComponent {
    // Twitterインスタンスの提供元
    private val twitterInstanceProvider : TwitterInstanceProviderImpl by lazy {
        // The provider is built on first use by one of the three instance getters, so loading this
        // object alone creates none.
        TwitterInstanceProviderImpl()
    }

    fun getProfileBannerURL(user: User?): String? {
        if (user == null) {
            return null
        }

        // The setting is read on every call, so a changed banner preference applies to the next
        // user shown; a null user yields null before the setting is read.
        return if (TPConfig2.showLongBanner.value) {
            user.profileBanner1500x500URL
        } else {
            user.profileBannerIPadRetinaURL
        }
    }

    @Throws(TwitterException::class)
    fun getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId: AccountId): Twitter {
        return twitterInstanceProvider.getTwitterOAuth2InstanceWithTokenRefreshIfExpired(accountId)
    }

    fun getTwitterInstance(): Twitter? {
        return twitterInstanceProvider.getTwitterInstance()
    }

    //
    // 複数アカウント対応用：AccountIdからTwitterインスタンスを取得する
    //
    fun getTwitterInstance(accountId: AccountId): Twitter {
        return twitterInstanceProvider.getTwitterInstance(accountId)
    }

    fun getSourceName(source: String?): String {
        // A null source is turned into an empty string for the last argument, so the result is
        // never null.
        return StringUtil.extractBetweenStringNotNull(source, ">", "<", source ?: "")
    }

    //
    // ReTweet判定（内包しているステータスからのReTweet）
    //
    fun isRetweetedByMe(status: Status?, myUserId: AccountId): Boolean {
        if (status == null) {
            return false
        }

        // ReTweet済み
        var result = status.isRetweetedByMe
        // When the API flag is false, a retweet whose status.user id equals myUserId is still
        // counted as mine; a non-retweet keeps false.
        if (!result) {
            if (status.isRetweet) {
                // RT先の投稿者なら自分のRT
                val user = status.user
                if (user != null && myUserId.valueAsLong == user.id) {
                    result = true
                }
            }
        }

        return result
    }

    //
    // 文字列先頭表示用
    //
    fun getHeadingText(tweet: Tweet?, headingLength: Int = 10): String {
        // Newlines become a literal backslash-n so the heading stays on one line; a null tweet or
        // null text gives an empty string.
        return tweet?.text?.replace("\n", "\\n")?.headingTextWithDots(headingLength) ?: ""
    }

    fun getHeadingText(status: Status?, headingLength: Int = 10): String {
        return status?.text?.replace("\n", "\\n")?.headingTextWithDots(headingLength) ?: ""
    }

    // 指定したステータスのテキストのURL部分をdisplay_url/expanded_urlの内容に置換する
    fun getStatusTextWithExpandedURLs(
        status: Status,
        useDisplayURL: Boolean = false
    ): String {
        var result: String = status.text
        // Each short entity URL is replaced everywhere it occurs, first for URL entities and then
        // for media entities, by its expandedURL, or by its displayURL when useDisplayURL is true.
        status.urlEntities.forEach {
            result = if (useDisplayURL) {
                result.replace(it.url, it.displayURL)
            } else {
                result.replace(it.url, it.expandedURL)
            }
        }
        status.mediaEntities.forEach {
            result = if (useDisplayURL) {
                result.replace(it.url, it.displayURL)
            } else {
                result.replace(it.url, it.expandedURL)
            }
        }

        return result
    }

    /**
     * リンク文字列をタップしたときの共通処理
     *
     * @return if URL is handled
     */
    fun handleUrl(activity: Activity, url: String, text: String): Boolean {

        // ユーザー
        val screenNameFromUserUrl = TwitterUrlUtil.extractScreenNameFromUserUrl(url)
        // Only user-profile URLs are handled here; returning false leaves every other link to the
        // caller.
        if (screenNameFromUserUrl != null) {
            MyLog.dd("match as user[$screenNameFromUserUrl]")

            // The activity must implement FennoRiaInterface, or this cast throws
            // ClassCastException.
            LaunchTwMainActivityPresenter(activity as FennoRiaInterface).showUserTimeline(true, ScreenName(screenNameFromUserUrl))
            return true
        }

        return false
    }

    fun convertTwitterExceptionToMessage(context: Context, e: Throwable): ExceptionToMessageConverter.Result? {
        // This check comes before the TwitterException check, so this type gets the
        // API-unavailable dialog even if it also extends TwitterException.
        if (e is UnsupportedTwitterAPIException) {
            return ExceptionToMessageConverter.Result.Dialog("APIを利用できません\n\n${e.message ?: ""}")
        }
        if (e is TwitterException) {
            return TwitterExceptionToMessageConverter().convert(context, e)
        }

        if (e is FetchCountLimitExceededException) {
            return ExceptionToMessageConverter.Result.RTimelineLimitExceededDialog("リクエスト回数制限を超過しました\n\n${e.message ?: ""}")
        }

        // Null means the throwable is not recognized here, so the caller must choose its own
        // message.
        return null
    }

    fun dumpHttp2Info(twitter: Twitter): String {
        // Starts with the caller's method name so the log line shows who asked.
        var resultProtocol: String? = MyLog.getCallerMethodName() + ": "

        resultProtocol += "Protocol : "
        // With HTTP/2 preference off, the client is not inspected and the string ends at
        // "HTTP/1.1".
        if (!AlternativeHttpClientImpl.sPreferHttp2) {
            resultProtocol += "HTTP/1.1"
            MyLog.d(resultProtocol)
            return resultProtocol
        }

        resultProtocol += "HTTP/2.0("
        try {
            // A reflection or client failure is logged and the string built so far is still
            // returned, possibly ending at "HTTP/2.0(".
            val http = getHttpClient(twitter)
            if (http is AlternativeHttpClientImpl) {
                val h2Pool = getHttp2ConnectionPool(http)
                resultProtocol += if (h2Pool != null) {
                    "connection=" + h2Pool.connectionCount() + ")"
                } else {
                    "no connection yet)"
                }

                // The negotiated protocol is appended only when the client has recorded one.
                val selectedProtocol = http.getLastRequestProtocol()
                selectedProtocol?.let {
                    resultProtocol = resultProtocol!! + ", OkHttp-Selected-Protocol:[$selectedProtocol]"
                }
            }
        } catch (e: Exception) {
            MyLog.e(e)
        }

        MyLog.d(resultProtocol!!)
        return resultProtocol
    }

    private fun getHttp2ConnectionPool(httpImpl: AlternativeHttpClientImpl): ConnectionPool? {
        return try {
            val okHttpClient = httpImpl.getOkHttpClient()
            okHttpClient?.connectionPool
        } catch (e: Exception) {
            MyLog.e(e)
            null
        }
    }

    /**
     * Returns null when the client is not an AlternativeHttpClientImpl or cannot be read.
     */
    fun getHttp2ConnectionPool(twitter: Twitter): ConnectionPool? {
        val httpImpl = getHttpClient(twitter)
        return when (httpImpl) {
            is AlternativeHttpClientImpl -> getHttp2ConnectionPool(httpImpl)
            else -> null
        }
    }

    private fun getHttpClient(twitter: Twitter): HttpClient? {
        return try {
            // The Twitter object must be a twitter4j.TwitterBaseImpl; a different class, a missing
            // field or a null field value throws here, and any of these is logged and turned into
            // null.
            val clz = Class.forName("twitter4j.TwitterBaseImpl")
            val f = clz.getDeclaredField("http")
            f.isAccessible = true
            f.get(twitter) as HttpClient
        } catch (e: Exception) {
            MyLog.e(e)
            null
        }
    }

    fun getFilteredStatusTextForTranslation(status: TranslationTarget): String {

        // URLs are removed first so that a handle or hashtag followed by a URL can still be
        // matched at the text's start or end.
        var result = status.text

        // URLを除去対象として削除
        status.urls.forEach {
            result = result.replace(it, "")
        }
        status.mediaUrls.forEach {
            result = result.replace(it, "")
        }

        // 先頭のhandleを繰り返し削除
        for (i in 1..100) {
            val handleRegex = Pattern.compile("^@[0-9a-zA-Z_]{1,15} ")
            val temp = handleRegex.matcher(result).replaceAll("")
            if (result == temp) {
                // 変化なし
                break
            }
            result = temp
        }

        // 末尾のハッシュタグを繰り返し削除
        for (i in 1..100) {
            val hashTagRegex = Pattern.compile(" #[^#\\s]+\\s?\$")
            val temp = hashTagRegex.matcher(result).replaceAll("")
            if (result == temp) {
                // 変化なし
                break
            }
            result = temp
        }

        // Newline runs become one space and then space runs collapse; "a\n\nb  c" ends as "a b c".
        result = result.trim().replace(Pattern.compile("\n+").toRegex(), " ")

        result = result.replace(Pattern.compile(" +").toRegex(), " ")
        return result
    }

    fun setPreferHttp2(preferHttp2: Boolean): Boolean {
        // The previous value is returned so a caller can restore it later.
        val old: Boolean = AlternativeHttpClientImpl.sPreferHttp2
        AlternativeHttpClientImpl.sPreferHttp2 = preferHttp2
        val enabledDisabled = if (preferHttp2) "enabled" else "disabled"
        MyLog.d("Protocol(Twitter4J): HTTP/2.0 support[$enabledDisabled]")
        return old
    }

    fun getQuoteTweetStatusId(originalStatus: Status): Long {
        // QTしている場合はtwitter4jから取得できる
        if (originalStatus.quotedStatusId >= 0) {
            return originalStatus.quotedStatusId
        }

        // ステータスURLから取得するパターン
        originalStatus.urlEntities.forEach {
            val expandedUrl = it.expandedURL
            // Entities without a status URL are skipped; the first status URL ends the search.
            val statusUrl = TwitterUrlUtil.extractStatusIdFromStatusUrl(expandedUrl) ?: return@forEach
            try {
                val statusId = statusUrl.toLong()
                return statusId
            } catch (e: NumberFormatException) {
                MyLog.e(e)
                // A non-numeric id returns -1 at once, without trying later entities; -1 also
                // means no quote was found.
                return -1
            }
        }

        return -1
    }

    fun showPrivateAccountTimelineWarningToast(
        context: Context,
        e: TwitterException?
    ): Boolean {
        val msg = e?.message
        MyLog.w("error message[$msg]")
        // Matches on message text only: the message must contain both "401" and "Authentication
        // credentials". Then the toast is shown and true reports the error as handled.
        if (msg != null
                && msg.contains("401")
                && msg.contains("Authentication credentials")
        ) {
            MyLog.i("private のTLは見れなくて当然なので無視する")
            Toast.makeText(context, R.string.cannot_view_private_account_timeline, Toast.LENGTH_LONG).show()
            return true
        }

        return false
    }

    suspend fun loadRelationOfAccount(
        account: TPAccount,
        screenNameWIN: ScreenNameWIN,
        item: MultiAccountRelationItem
    ) {
        val logger = MyLogger("loadRelationOfAccount")

        try {
            // @dst の is_following/followed をloadする
            val otherTwitterInstance = getTwitterInstance(account.accountId)
            val apiGate = TPTwitterAPIGate(logger)
            // The source is the given account and the target is screenNameWIN, so "following"
            // means the account follows the target.
            val relation = apiGate.call("v1.showFriendship") {
                otherTwitterInstance.v1.showFriendship(account.screenName.rawValue, screenNameWIN.screenName.rawValue)
            }
            val isFollowing = relation.isSourceFollowingTarget
            val isFollowed = relation.isSourceFollowedByTarget
            logger.dd { "@${account.screenNameWIN} => following:$isFollowing followed:$isFollowed (${relation.targetUserId})" }
            item.userIdOnInstance = relation.targetUserId.toString()
            item.userFullAcct = ScreenName(relation.targetUserScreenName).withTwitterInstance.toAcct
            // The two booleans map onto four states: both true is mutual, one true is
            // following-only or followed-only, both false is neither.
            item.state.value = if (isFollowing && isFollowed) {
                MultiAccountRelationItem.State.Loaded1_MutualFollow
            } else if (isFollowing) {
                MultiAccountRelationItem.State.Loaded2_FollowingOnly
            } else if (isFollowed) {
                MultiAccountRelationItem.State.Loaded3_FollowedOnly
            } else {
                MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed
            }
        } catch (e: TwitterException) {
            logger.ee("catch: @${account.screenName}", e)
            item.state.value = MultiAccountRelationItem.State.Error
            item.errorReason = e.message
        }
    }
}
