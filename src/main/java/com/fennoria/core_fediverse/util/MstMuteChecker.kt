/*
 * Decides whether a Mastodon status should be hidden and returns a MuteCheckResult naming the
 * reason: a muted user, a muted word, or a muted author or word in a quoted post. Both public
 * entry points first exempt the viewing account's own posts. They then look in
 * SharedAppCache.sMuteStatusIdCache by status id, and only on a miss run the user, word and quote
 * checks in a fixed order before storing the result back. Word matching upper-cases the text with
 * Locale.ROOT before handing it to MuteCheckerDelegate, which is created lazily on first use.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.SharedAppCache
import com.fennoria.core.usecase.MuteCheckerDelegate
import com.fennoria.core.util.TPHtmlUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.boostedStatusOrStatus
import com.fennoria.domain_fediverse.toScreenNameWIN
import java.util.Locale
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MstMuteChecker(
    private val logger: MyLogger,
) {

    /**
     * Created on first access, so constructing the checker does not build the delegate.
     */
    private val delegate: MuteCheckerDelegate by lazy {
        MuteCheckerDelegate(logger)
    }

    private fun isMuteWord(status: Status): Boolean {
        // CW
        val spoilerText = status.spoilerText.uppercase(Locale.ROOT)

        // An empty CW skips the delegate, and a match in the CW returns before the body is
        // stripped and checked.
        if (spoilerText.isNotEmpty() && delegate.isMuteWordOfUpperCase(spoilerText)) {
            return true
        }

        // 本文（HTML除去したものが対象）
        val content = TPHtmlUtil2.stripMastodonStyleTagsToView(status.content).uppercase(Locale.ROOT)

        return delegate.isMuteWordOfUpperCase(content)
    }

    fun isMuteBT(
        status: Status,
        accountId: AccountId,
        accountDbType: InstanceName,
    ): MuteCheckResult {

        val user = status.account
        // Words and quotes are checked on bt only, while users are checked on both status.account
        // and bt.account.
        val bt = status.boostedStatusOrStatus
        val btUser = bt.account

        // If either the booster or the boosted author is the viewer, None is returned without
        // reading or writing the cache.
        if (user?.id == accountId.rawValue || btUser?.id == accountId.rawValue) {
            logger.d { getOwnTweetMessageBt() }
            return MuteCheckResult.None
        }

        // check cache
        SharedAppCache.sMuteStatusIdCache[status.id]?.let { cache ->
            logger.d { getMuteCacheMessageBt(status) }
            return cache
        }

        // The order decides the reported reason: a boost by a muted user of a post with a muted
        // word yields User, not Word.
        val muteResult = if (isMuteUser(user, accountDbType)) {
            MuteCheckResult.User
        } else if (isMuteUser(btUser, accountDbType)) {
            MuteCheckResult.User
        } else if (isMuteWord(bt)) {
            MuteCheckResult.Word
        } else {
            val muteQuotedResult = isMuteStatusQuote(bt, accountDbType)
            if (muteQuotedResult != null) {
                muteQuotedResult
            } else {
                MuteCheckResult.None
            }
        }
        // The result is cached under the outer status id, not under bt's id.
        SharedAppCache.sMuteStatusIdCache.put(status.id, muteResult)
        logger.d { getPutMuteCacheMessageBt(status) }
        return muteResult
    }

    private fun isMuteStatusQuote(
        status: Status,
        accountDbType: InstanceName
    ): MuteCheckResult? {
        val quotedStatus = status.quote?.quotedStatus
        return when {
            // isMuteUser returns false for a null account, so a status without a quote reaches the
            // else branch and returns null.
            isMuteUser(quotedStatus?.account, accountDbType) -> MuteCheckResult.QuotePostUserMuted
            quotedStatus != null && isMuteWord(quotedStatus) -> MuteCheckResult.QuotePostWordMuted
            else -> null
        }
    }

    fun isMuteToot(
        statusOrNull: Status?,
        tootOwner: Account,
        accountId: AccountId,
        accountDbType: InstanceName,
    ): MuteCheckResult {

        // The own-account check comes before the cache lookup, so an own post is never muted.
        if (tootOwner.id == accountId.rawValue) {
            logger.d { getOwnTweetMessageToot() }
            return MuteCheckResult.None
        }

        // check cache
        statusOrNull?.id?.let { statusId ->
            SharedAppCache.sMuteStatusIdCache[statusId]?.let { cache ->
                logger.d { getMuteCacheMessageToot(statusId, cache) }
                return cache
            }
        }

        val muteResult = if (isMuteUser(tootOwner, accountDbType)) {
            MuteCheckResult.User
        } else if (statusOrNull != null && isMuteWord(statusOrNull)) {
            MuteCheckResult.Word
        } else {
            val muteQuotedResult = if (statusOrNull != null) {
                isMuteStatusQuote(statusOrNull, accountDbType)
            } else {
                null
            }
            if (muteQuotedResult != null) {
                muteQuotedResult
            } else {
                MuteCheckResult.None
            }
        }

        // Without a status id nothing is cached, so a null status is recomputed on every call.
        statusOrNull?.id?.let { statusId ->
            SharedAppCache.sMuteStatusIdCache.put(statusId, muteResult)
            logger.d { getPutMuteCacheMessageToot(statusId, muteResult) }
        }

        return muteResult
    }

    fun isMuteUser(user: Account?, accountDbType: InstanceName): Boolean {
        // The account is converted to a ScreenNameWIN with accountDbType before the delegate is
        // asked, and a null account is never muted.
        return user != null && delegate.isMuteUser(user.toScreenNameWIN(accountDbType))
    }

    fun isMuteUser(screenNameWIN: ScreenNameWIN): Boolean {
        return delegate.isMuteUser(screenNameWIN)
    }

    /**
     * A status with no account returns None without consulting the cache or checking its words.
     */
    fun isMuteToot(status: Status?, accountId: AccountId, accountDbType: InstanceName): MuteCheckResult {
        if (status != null) {
            status.account?.let { tootOwner ->
                return isMuteToot(status, tootOwner, accountId, accountDbType)
            }
        }
        return MuteCheckResult.None
    }

    /**
     * These log text builders are only called inside logger.d lambdas.
     */
    companion object {

        // log message

        private fun getMuteCacheMessageBt(status: Status) = "mute by cache[RT] [${status.id}]"

        private fun getPutMuteCacheMessageBt(status: Status) = "put mute cache[RT] [${status.id}]"

        private fun getOwnTweetMessageBt() = "do not mute cause it's my tweet"

        // log message

        private fun getMuteCacheMessageToot(statusId: String, cache: MuteCheckResult) =
            "mute by cache[STATUS][$statusId][$cache]"

        private fun getPutMuteCacheMessageToot(statusId: String, muteResult: MuteCheckResult) =
            "put mute cache[STATUS] [$statusId][$muteResult]"

        private fun getOwnTweetMessageToot() = "do not mute cause it's my tweet"
    }
}
