/*
 * Gates user-timeline and mention-timeline calls by percentages from
 * FirebaseRemoteConfigRepository. Each gate draws a number from 1 to 100 and permits the call when
 * the draw is at most the percent; the result is held in a TimeoutValueContainer. A restricted
 * call throws TwitterException with a custom status code. In debug mode, accounts for which
 * isQuasatroOrFennoRiaTwitterAccount is true skip both gates.
 */
package com.fennoria.core_tw.util

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import twitter4j.TwitterException

object RemoteConfigRestrictionUtil {
    /**
     * Passed as the status code of thrown exceptions, so callers can tell this restriction apart
     * from API errors.
     */
    const val STATUS_CODE_API_RESTRICTED_BY_REMOTE_CONFIG = 1429

    /**
     * With a percent of 30, draws 1 to 30 permit, about a 30% chance; 0 never permits and 100
     * always does.
     */
    private val userTimelinePermittedContainer = TimeoutValueContainer(generator = {
        val randomValue = (1..100).random()
        (randomValue <= FirebaseRemoteConfigRepository.userTimelineRatePercent)
    })
    private val mentionPermittedContainer = TimeoutValueContainer(generator = {
        val randomValue = (1..100).random()
        (randomValue <= FirebaseRemoteConfigRepository.mentionRatePercent)
    })

    /**
     * detailInfo is the percent text, for example "30%", shown inside the message.
     */
    private fun createAPIRestrictedByRemoteControlException(detailInfo: String): TwitterException {
        return TwitterException(
            "Temporarily restricted by remote control system of fennoria($detailInfo)",
            null,
            STATUS_CODE_API_RESTRICTED_BY_REMOTE_CONFIG
        )
    }

    private val mentionPermitted: Boolean
        get() = mentionPermittedContainer.value

    /**
     * The drawn flag with no account bypass applied.
     */
    private val userTimelinePermittedRaw: Boolean
        get() = userTimelinePermittedContainer.value

    fun isUserTimelinePermittedOrSpecialAccountId(logger: MyLogger, accountId: AccountId): Boolean {
        // ユーザーTLが許可されている場合にはそのまま true を返す
        // デバッグモードの開発者アカウントは RemoteConfig の設定にかかわらず true を返す(アプリ開発者用)
        if (TkConfig.debugMode && accountId.isQuasatroOrFennoRiaTwitterAccount()) {
            logger.dd { "特別に許可されている" }
            return true
        }

        return userTimelinePermittedRaw
    }

    @Throws(TwitterException::class)
    fun throwIfMentionTimelineRestricted(logger: MyLogger, accountId: AccountId) {
        // 制限されている場合には throw
        // デバッグモードの開発者アカウントは制限の対象外(アプリ開発者用)
        if (TkConfig.debugMode && accountId.isQuasatroOrFennoRiaTwitterAccount()) {
            logger.dd { "特別に許可されているので throw しない" }
        } else {
            logger.dd {
                "RemoteConfig: mentionPermitted[$mentionPermitted] (${FirebaseRemoteConfigRepository.mentionRatePercent}%)"
            }

            // メンションタイムラインが許可されている場合にはなにもしない
            if (!mentionPermitted) {
                // The message carries the current mention percent.
                throw RemoteConfigRestrictionUtil.createAPIRestrictedByRemoteControlException(
                    FirebaseRemoteConfigRepository.mentionRatePercent.toString() + "%"
                )
            }
        }
    }

    @Throws(TwitterException::class)
    fun throwIfUserTimelineRestricted(logger: MyLogger, accountId: AccountId) {
        // Read once, so the log and the check see the same value.
        val permitted = RemoteConfigRestrictionUtil.isUserTimelinePermittedOrSpecialAccountId(logger, accountId)

        logger.dd {
            "RemoteConfig: userTimelinePermitted[$permitted] (${FirebaseRemoteConfigRepository.userTimelineRatePercent}%)"
        }

        // ユーザーTLが許可されていない場合には throw する
        if (!permitted) {
            throw RemoteConfigRestrictionUtil.createAPIRestrictedByRemoteControlException(
                FirebaseRemoteConfigRepository.userTimelineRatePercent.toString() + "%"
            )
        }
    }
}
