/*
 * Decides whether a direct message, retweet or tweet is muted by user, posting app or word, using
 * the lists in MuteConfig. Each public check first exempts the signed-in account's own content. It
 * then reads SharedAppCache.sMuteStatusIdCache, keyed by the id's decimal string. Only after that
 * does it run the user, app and word tests in that order, and the first hit decides the result.
 * Only mute verdicts are cached, so unmuted items are tested again on every call, and a cached
 * verdict is returned without consulting the current MuteConfig.
 */
package com.fennoria.core.usecase

import com.fennoria.core.SharedAppCache
import com.fennoria.domain.AccountId
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import twitter4j.DirectMessage
import twitter4j.Status
import twitter4j.User
import java.util.Locale

object MuteChecker {
    /**
     * Matches when the source's display name contains any configured app name as a substring.
     */
    private fun isMuteApp(status: Status): Boolean {
        val sourceName = Twitter4JUtil.getSourceName(status.source)
        return MuteConfig.apps.any { sourceName.contains(it) }
    }

    private fun isMuteWord(dm: DirectMessage): Boolean {
        val s = dm.text.uppercase(Locale.US)
        return isMuteWordOfUpperCase(s)
    }

    private fun isMuteWord(status: Status): Boolean {
        val s = Twitter4JUtil.getStatusTextWithExpandedURLs(status).uppercase(Locale.US)
        return isMuteWordOfUpperCase(s)
    }

    /**
     * Expects s already uppercased with Locale.US; each word is uppercased the same way, so this
     * is a case-insensitive substring search. Example: the word "#tag" matches text containing
     * "#TAG" or the full-width form "＃TAG".
     */
    private fun isMuteWordOfUpperCase(s: String): Boolean {
        MuteConfig.words.forEach { word ->
            val uc = word.uppercase(Locale.US)
            if (s.contains(uc)) {
                return true
            }

            // "#"で始まるワードは、
            // 全角"＃"で始まる場合も一致させる
            if (uc.startsWith("#")) {
                val textWithoutSharp = uc.substring(1, uc.length)
                if (s.contains("＃$textWithoutSharp")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * DMs have no app test, so the result can only be None, User or Word; the verdict goes into
     * the same cache used for statuses.
     */
    fun isMuteMessage(dm: DirectMessage, user: User?, myUserId: AccountId, logger: MyLogger): MuteCheckResult {
        val id = dm.id

        // 自分のツイートは対象外
        if (user != null && user.id == myUserId.valueAsLong) {
            logger.d("do not mute cause it's my tweet")
            return MuteCheckResult.None
        }

        // ミュート判定キャッシュ (ミュートと判断されたものだけキャッシュ)
        val cachedMuteType = SharedAppCache.sMuteStatusIdCache[id.toString()]
        if (cachedMuteType != null) {
            logger.d("mute by cache[DM][$id][$cachedMuteType]")
            return cachedMuteType
        }

        var muteType = MuteCheckResult.None

        // ミュートユーザ
        if (isMuteUser(user)) {
            muteType = MuteCheckResult.User // ミュートされるユーザ
        } else if (isMuteWord(dm)) { // ミュートワード
            muteType = MuteCheckResult.Word
        }

        // ミュートの場合はキャッシュ入れる
        if (muteType != MuteCheckResult.None) {
            SharedAppCache.sMuteStatusIdCache.put(id.toString(), muteType)
            logger.d("put mute cache[STATUS] [$id][$muteType]")
        }
        return muteType
    }

    fun isMuteRT(status: Status, myAccountId: AccountId, logger: MyLogger): MuteCheckResult {
        val user = status.user
        // Must be called only for a retweet, because a null retweetedStatus throws here.
        val retweetedStatus = status.retweetedStatus!!
        val rtUser = retweetedStatus.user

        // 自分のツイートは対象外
        if (user != null && user.id == myAccountId.valueAsLong || rtUser != null && rtUser.id == myAccountId.valueAsLong) {
            logger.d("do not mute cause it's my tweet")
            return MuteCheckResult.None
        }

        // The cache key is the retweet's own id, not the original tweet's id.
        val cachedMuteType = SharedAppCache.sMuteStatusIdCache[status.id.toString()]
        if (cachedMuteType != null) {
            logger.d("mute by cache[RT] [${status.id}]")
            return cachedMuteType
        }

        // A muted retweeter or a muted original author mutes the retweet; the app and word tests
        // look only at the original tweet.
        var muteType = MuteCheckResult.None

        // ミュートユーザ
        if (isMuteUser(user) || isMuteUser(rtUser)) {
            muteType = MuteCheckResult.User
        } else if (isMuteApp(retweetedStatus)) { // ミュートアプリ
            muteType = MuteCheckResult.App
        } else if (isMuteWord(retweetedStatus)) { // ミュートワード
            muteType = MuteCheckResult.Word
        }

        // ミュートの場合はキャッシュ入れる
        if (muteType != MuteCheckResult.None) {
            SharedAppCache.sMuteStatusIdCache.put(status.id.toString(), muteType)
            logger.d("put mute cache[RT] [${status.id}]")
        }
        return muteType
    }

    /**
     * 自分のツイートはミュートしない
     *
     * @return ミュート判定結果
     */
    fun isMuteTweet(status: Status, myUserId: AccountId, logger: MyLogger): MuteCheckResult {
        val user = status.user
        val id = status.id

        // 自分のツイートは対象外
        if (user != null && user.id == myUserId.valueAsLong) {
            logger.d("do not mute cause it's my tweet")
            return MuteCheckResult.None
        }

        // ミュート判定キャッシュ (ミュートと判断されたものだけキャッシュ)
        val cachedMustType = SharedAppCache.sMuteStatusIdCache[id.toString()]
        if (cachedMustType != null) {
            logger.d("mute by cache[STATUS][$id][$cachedMustType]")
            return cachedMustType
        }

        // Priority User, then App, then Word: a tweet from a muted user is reported as User even
        // if it also contains a muted word.
        var muteType = MuteCheckResult.None

        // ミュートユーザ
        if (isMuteUser(user)) {
            muteType = MuteCheckResult.User // ミュートされるユーザ
        } else if (isMuteApp(status)) { // ミュートアプリ
            muteType = MuteCheckResult.App
        } else if (isMuteWord(status)) { // ミュートワード
            muteType = MuteCheckResult.Word
        }

        // ミュートの場合はキャッシュ入れる
        if (muteType != MuteCheckResult.None) {
            SharedAppCache.sMuteStatusIdCache.put(id.toString(), muteType)
            logger.d("put mute cache[STATUS] [$id][$muteType]")
        }
        return muteType
    }

    /**
     * Entries in usersSet carry a leading @, so the screen name is prefixed before the lookup.
     */
    fun isMuteUser(screenName: ScreenName): Boolean {
        // ユーザ名が一致したらミュート対象
        if (MuteConfig.usersSet.contains("@$screenName")) {
            return true
        }
        return false
    }

    /**
     * A null user is never treated as muted.
     */
    fun isMuteUser(user: User?): Boolean {
        // ユーザ名が一致したらミュート対象
        return if (user != null && isMuteUser(ScreenName(user.screenName))) {
            true
        } else {
            false
        }
    }
}
