/*
 * Decides whether user-timeline and mention requests may proceed, turning percentages from
 * FirebaseRemoteConfigRepository into a yes/no draw. Each draw is held in a TimeoutValueContainer
 * with its 30-minute default, so all callers get the same answer within that window. A restricted
 * call surfaces as a TwitterException carrying the custom status code. Debug mode combined with a
 * special account always passes.
 */
package com.fennoria.shared_core.util

import com.fennoria.domain.AccountId
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

import twitter4j.TwitterException

object RemoteConfigRestrictionUtil {
    // アプリ側のリモコンで制限されていることを示すステータスコード
    const val STATUS_CODE_API_RESTRICTED_BY_REMOTE_CONFIG = 1429

    private fun createAPIRestrictedByRemoteControlException(): TwitterException {
        return TwitterException(
            "Temporarily restricted by remote control system of fennoria",
            null,
            STATUS_CODE_API_RESTRICTED_BY_REMOTE_CONFIG
        )
    }

    /**
     * Draws 1..100 and passes when the draw is at or below the rate. At 30 percent, draws 1 to 30
     * pass, about a 30% chance. A rate of 0 never passes and 100 always does. The rate is read
     * only when a new draw is made.
     */
    private val userTimelinePermittedContainer = TimeoutValueContainer(generator = {
        (1..100).random() <= FirebaseRemoteConfigRepository.userTimelineRatePercent
    })
    private val mentionPermittedContainer = TimeoutValueContainer(generator = {
        (1..100).random() <= FirebaseRemoteConfigRepository.mentionRatePercent
    })

    private val mentionPermitted: Boolean
        get() {
            return mentionPermittedContainer.value
        }

    private val userTimelinePermittedRaw: Boolean
        get() {
            return userTimelinePermittedContainer.value
        }

    fun isUserTimelinePermittedOrSpecialAccountId(logger: MyLogger, accountId: AccountId): Boolean {
        // 特別なアカウントでDEBUGモードなら常に有効（他の条件は無視）
        if (TkConfig.debugModeValue.value && accountId.isQuasatroOrFennoRiaTwitterAccount()) {
            logger.dd("特別に許可されている")
            return true
        }
        // それ以外は RemoteConfig に従う
        return userTimelinePermittedRaw
    }

    /**
     * Throws the remote-control TwitterException when the cached mention draw is false. The debug
     * check runs first, so a special account skips the draw entirely.
     */
    @Throws(TwitterException::class)
    fun throwIfMentionTimelineRestricted(logger: MyLogger, accountId: AccountId) {
        // 特別なアカウントでDEBUGモードなら常に有効（他の条件は無視）
        if (TkConfig.debugModeValue.value && accountId.isQuasatroOrFennoRiaTwitterAccount()) {
            logger.dd("特別に許可されているので throw しない")
            return
        }

        logger.dd("RemoteConfig: mentionPermitted[$mentionPermitted] (${FirebaseRemoteConfigRepository.mentionRatePercent}%)")
        if (!mentionPermitted) {
            throw createAPIRestrictedByRemoteControlException()
        }
    }

    /**
     * This shares the debug bypass of isUserTimelinePermittedOrSpecialAccountId, so in that case
     * the log shows true and nothing is thrown.
     */
    fun throwIfUserTimelineRestricted(logger: MyLogger, accountId: AccountId) {
        val userTimelinePermitted = isUserTimelinePermittedOrSpecialAccountId(logger, accountId)
        logger.dd("RemoteConfig: userTimelinePermitted[$userTimelinePermitted] (${FirebaseRemoteConfigRepository.userTimelineRatePercent}%)")
        if (!userTimelinePermitted) {
            throw createAPIRestrictedByRemoteControlException()
        }
    }
}
