/*
 * Answers feature-availability questions about one server from its Instance metadata. Version
 * gates compare versionLong against a threshold parsed by TorvanixUtil2.getInstanceVersionLong.
 * Other checks read capability flags, the apiVersions map or configuration limits. With a null
 * instanceInfo, every check gives the most limited answer (version 0, flags false, fixed default
 * limits). The exception is hasLocalTimeline, which then reports true.
 */
package com.fennoria.core_fediverse

import com.fennoria.core_fediverse.util.versionLong
import com.fennoria.core_fediverse.util.isCalckeyInstance
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Instance
import torvanix.api.entity.Status

class MstInstanceCompatChecker(
    private val logger: MyLogger,
    private val instanceInfo: Instance? = null,
) {
    fun canBookmark(): Boolean {
        // A missing instance or version becomes 0, which fails every threshold, so the feature is
        // reported as unavailable.
        val instanceVersionLong = instanceInfo?.versionLong ?: 0
        return instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("3.1.0")
    }

    fun canDeleteAndRedraft(): Boolean {
        val instanceVersionLong = instanceInfo?.versionLong ?: 0
        return instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("2.9.0")
    }

    fun canEditToot(): Boolean {
        val instanceVersionLong = instanceInfo?.versionLong ?: 0
        return instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("3.5.0")
    }

    fun getAccountMaxProfileFields(): Int {
        val defaultConfigurationAccountMaxProfileFields = 4
        return instanceInfo?.configuration?.accounts?.maxProfileFields ?: defaultConfigurationAccountMaxProfileFields
    }

    val canEmojiReaction: Boolean get() {
        return instanceInfo?.fedibirdCapabilities?.emojiReaction ?: false
    }

    val officialQuoteSupported: Boolean get() {
        // True only when the "mastodon" entry of apiVersions is 7 or more; a missing entry counts
        // as 0.
        return (instanceInfo?.apiVersions?.get("mastodon") ?: 0) >= 7
    }

    val quoteTootOfFedibirdSupported: Boolean get() {
        // True when the instance sets featureQuote, or when its capability list contains
        // "kmyblue_quote".
        return (instanceInfo?.featureQuote ?: false) || (
                instanceInfo?.fedibirdCapabilitiesList?.contains("kmyblue_quote") ?: false
                )
    }

    val quoteTootSupported: Boolean get() {
        return quoteTootOfFedibirdSupported || officialQuoteSupported
    }

    fun getStatusMaxCharacters(): Int {
        val defaultMaxCharacters = 500
        return instanceInfo?.configuration?.statuses?.maxCharacters ?: defaultMaxCharacters
    }

    fun hasLocalTimeline(): Boolean {
        // The flag is inverted, so the local timeline counts as present unless timelineNoLocal is
        // explicitly true.
        return !(instanceInfo?.fedibirdCapabilities?.timelineNoLocal ?: false)
    }

    fun isAbleToAddMoreEmojiReactions(status: Status): Boolean {
        // If this account has not reacted to the status yet, another reaction is allowed without
        // checking the limit.
        if (!status.emojiReactioned) {
            return true
        }

        // 自分の絵文字リアクション数を数える
        val myReactCount = status.emojiReactions.count {
            it.me ?: false
        }

        // 上限は 1 以上に補正する
        val maxReactionsPerAccount =
            (instanceInfo?.configuration?.emojiReactions?.maxReactionsPerAccount
                ?: 1).let { if (it < 1) 1 else it }
        // Example: a configured limit of 0 is raised to 1, and with one own reaction 1 < 1 is
        // false, so no more reactions can be added.
        return myReactCount < maxReactionsPerAccount
    }

    fun isAnnouncementSupported(): Boolean {
        val instanceVersionLong = instanceInfo?.versionLong ?: 0
        return instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("3.1.0")
    }

    fun isCalckeyInstance(): Boolean {
        return instanceInfo?.isCalckeyInstance ?: false
    }

    fun isFollowingHashtagAvailable(): Boolean {
        val instanceVersionLong = instanceInfo?.versionLong ?: 0
        return instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("4.0.0")
    }

    fun isSuggestedUsersAvailable(): Boolean {
        // v3.4.0以降でおすすめユーザーが表示可能
        val instanceVersionLong = instanceInfo?.versionLong ?: 0
        // The log message is built lazily and shows the title and parsed version before the 3.4.0
        // threshold is applied.
        logger.dd { "[${instanceInfo?.title}], instanceVersionLong=$instanceVersionLong" }
        return instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("3.4.0")
    }

    fun isVisibilityKmybluePublicUnlistedAvailable(): Boolean {
        return instanceInfo?.fedibirdCapabilities?.kmyblueVisibilityPublicUnlisted ?: false
    }

    fun isVisibilityPersonalAvailable(): Boolean {
        return instanceInfo?.fedibirdCapabilities?.visibilityPersonal ?: false
    }

    fun getInstanceInfo(): Instance? {
        return instanceInfo
    }

    companion object
}
