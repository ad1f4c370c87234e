/*
 * Stateless helpers for Mastodon features: building clients, shortening status text, parsing
 * versions and looking up relationships for each account. The client helpers create a new
 * MastodonAccountProvider on every call. The id-based helper turns a missing account into a
 * MastodonException, so callers handle it like an ordinary API error. The two suspend loaders
 * resolve a remote user through MstUserLookupDelegate2 on the requesting account's own instance.
 * loadRelationOfAccount reports its outcome by writing into the supplied MultiAccountRelationItem
 * instead of returning it.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.util.isSameAccount
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate2
import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.core_fediverse.util.hasQuote
import com.fennoria.core_fediverse.util.humanReadableContent
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MultiAccountRelationItem
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.isBoost
import com.fennoria.domain.toScreenNameWIN
import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots
import torvanix.MastodonClient
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import java.util.regex.Pattern

object TorvanixUtil2 : KoinComponent {

    fun getMastodonClient(account: TPAccount, logger: MyLogger): MastodonClient {
        return MastodonAccountProvider(logger).getMastodonClient(account)
    }

    /**
     * Throws instead of returning null, so loadRelationOfAccount and loadTargetUserAvatarUrl catch
     * a missing account in their MastodonException handlers.
     */
    fun getMastodonClient(accountIdWIN: AccountIdWIN, logger: MyLogger): MastodonClient {
        return MastodonAccountProvider(logger).getMastodonClient(accountIdWIN)
            ?: throw MastodonException("no account for $accountIdWIN")
    }

    fun getMastodonClientForMedia(account: TPAccount, logger: MyLogger): MastodonClient {
        return MastodonAccountProvider(logger).getMastodonClientForMedia(account)
    }

    /**
     * No access token is set, so only endpoints that need no authentication can be used.
     */
    fun getMastodonPublicClient(instanceName: String): MastodonClient {
        return MastodonClient.Builder(instanceName).build()
    }

    /**
     * Newlines are escaped to a backslash-n pair so the heading stays on one line before it is cut
     * to maxChars with dots; a null status or content gives an empty string.
     */
    fun getHeadingText(status: Status?, maxChars: Int = 10): String {
        if (status?.content == null) return ""
        val text = status.humanReadableContent.replace("\n", "\\n")
        return text.headingTextWithDots(maxChars)
    }

    /**
     * The target is looked up on the given account's instance because user ids differ per
     * instance. userIdOnInstance and userFullAcct are set only when the user is found, and a
     * MastodonException leaves the item in Error with the response body as the reason.
     */
    suspend fun loadRelationOfAccount(account: TPAccount, otherInstanceTargetUserSN: ScreenNameWIN, loadingItem: MultiAccountRelationItem) {
        val logger = MyLogger("loadRelationOfAccount")
        try {
            val mastodonClient = getMastodonClient(account.accountIdWIN, logger)
            val otherInstanceUser = MstUserLookupDelegate2(logger).findUserOnOtherInstance(mastodonClient, otherInstanceTargetUserSN.toAcct)
            logger.dd {
                "@" + account.screenNameWIN + " => " + otherInstanceUser?.userName + " (" + otherInstanceUser?.id + ")"
            }
            if (otherInstanceUser == null) {
                logger.ee("@" + account.screenNameWIN + " user is null")
                loadingItem.state.value = MultiAccountRelationItem.State.Error
                loadingItem.errorReason = "User not found"
            } else {
                val relationRepository: AbstractRelationshipRepository =
                    MstRelationshipRepository(account.accountIdWIN, otherInstanceUser, logger)
                val relation = relationRepository.loadAsyncOrThrow(false)
                logger.dd {
                    "@" + account.screenNameWIN + " => following:${relation?.isFollowing} followed:${relation?.isFollowed} (${otherInstanceUser.id})"
                }
                loadingItem.userIdOnInstance = otherInstanceUser.id
                loadingItem.userFullAcct = otherInstanceUser.toScreenNameWIN(account.instanceName).toAcct
                // Mutual follow is checked first so it wins over the one-way states; a null
                // relation falls through to Loaded4.
                loadingItem.state.value = if (relation?.isFollowing == true && relation.isFollowed) {
                    MultiAccountRelationItem.State.Loaded1_MutualFollow
                } else if (relation?.isFollowing == true) {
                    MultiAccountRelationItem.State.Loaded2_FollowingOnly
                } else if (relation?.isFollowed == true) {
                    MultiAccountRelationItem.State.Loaded3_FollowedOnly
                } else {
                    MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed
                }
            }
        } catch (e: MastodonException) {
            logger.ee("catch: @" + account.screenNameWIN)
            MstUtil2.ee(e)
            loadingItem.state.value = MultiAccountRelationItem.State.Error
            loadingItem.errorReason = e.responseBody ?: "unknown error"
        }
    }

    /**
     * Returns null both when the user is not found and when the lookup fails with a
     * MastodonException.
     */
    suspend fun loadTargetUserAvatarUrl(requestAccountIdWIN: AccountIdWIN, targetUserScreenNameWIN: ScreenNameWIN): String? {
        val logger = MyLogger("loadTargetUserAvatarUrl")
        try {
            val mastodonClient = getMastodonClient(requestAccountIdWIN, logger)
            val otherInstanceUser = MstUserLookupDelegate2(logger).findUserOnOtherInstance(mastodonClient, targetUserScreenNameWIN.toAcct)
            return otherInstanceUser?.avatar
        } catch (e: MastodonException) {
            logger.ee("catch", e)
        }
        return null
    }

    /**
     * Mention ids are compared with the raw account id, so the id must come from the same instance
     * as the status.
     */
    fun isMentionToMe(status: Status, accountId: AccountId): Boolean {
        return status.mentions.any {
            it.id == accountId.rawValue
        }
    }

    /**
     * True only for a boost whose own account, the booster rather than the original author,
     * matches the login account.
     */
    fun isBoostedByMe(status: Status?, loginAccountIdWIN: AccountIdWIN): Boolean {
        if (status == null) return false
        if (status.isBoost()) {
            if (loginAccountIdWIN.isSameAccount(status.account?.id)) {
                return true
            }
        }
        return false
    }

    /**
     * The string is split on every run of non-digits, and the first three groups become major,
     * minor and patch, with missing groups counted as 0. For example, "4.1.2+glitch" gives 4, 1
     * and 2, then 40102; null gives 0.
     */
    fun getInstanceVersionLong(version: String?): Long {
        version ?: return 0
        val versionWithoutPrefix = version.trim().toString()
        val versionNumbers = Regex("\\D+")
            .split(versionWithoutPrefix, 0).map {
                Pattern.compile("\\D+").matcher(it).replaceAll("")
            }
        if (versionNumbers.isEmpty()) return 0
        val major = versionNumbers[0].toInt()
        val minor = if (versionNumbers.size >= 2) {
            versionNumbers[1].toInt()
        } else {
            0
        }
        val patch = if (versionNumbers.size >= 3) {
            versionNumbers[2].toInt()
        } else {
            0
        }
        return makeInstanceVersionLong(major, minor, patch)
    }

    /**
     * Packs the parts as major*10000 + minor*100 + patch, so 3.5.1 becomes 30501, and versions
     * compare as plain numbers while minor and patch stay below 100.
     */
    private fun makeInstanceVersionLong(major: Int, minor: Int, patch: Int): Long {
        return (major * 10000L + minor * 100L + patch)
    }

    fun getHumanReadableContent(status: Status): String {
        return getPlatformHumanReadableContent(status.content, status.hasQuote)
    }
}
