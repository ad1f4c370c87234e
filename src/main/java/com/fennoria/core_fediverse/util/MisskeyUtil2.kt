/*
 * Builds misskey4j clients for a named instance or a stored account, and adds small helpers for
 * note text, emoji URLs and user relations on top of them. The account-based getMisskeyInstance
 * overloads turn a null client from the provider into a MisskeyException. loadRelationOfAccount
 * and loadTargetUserAvatarUrl rely on that exception: each gets a client, finds the target user
 * through MkyUserLookupDelegate2 and catches MisskeyException itself. loadRelationOfAccount
 * returns nothing and writes its result into the caller's MultiAccountRelationItem.
 * loadTargetUserAvatarUrl returns null when the user is missing, when the user has no avatar or
 * when Misskey fails.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.MisskeyAccountProvider2
import com.fennoria.core_fediverse.presenter.MkyUserLookupDelegate2
import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.MultiAccountRelationItem
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.toScreenNameWIN
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil2
import jp.quasatro.util.headingTextWithDots

object MisskeyUtil2 {
    /**
     * インスタンス名を指定して公開用の Misskey インスタンスを取得する
     */
    fun getMisskeyPublicInstance(instanceName: String): misskey4j.Misskey {
        // A new logger and a new provider are built on every call, and nothing is cached between
        // calls.
        val logger = MyLogger("MisskeyUtil2")
        val provider = MisskeyAccountProvider2(instanceName, logger)
        return provider.getMisskeyPublicInstance()
    }

    fun dumpHttp2Info(logger: MyLogger, misskey: misskey4j.Misskey) {
    }

    fun getMisskeyInstance(fennoriaUserId: AccountIdWIN, logger: MyLogger): misskey4j.Misskey {
        // The provider is built for the instance in the account id, so callers get either a client
        // or a MisskeyException, never null.
        return MisskeyAccountProvider2(fennoriaUserId.instanceName.rawValue, logger)
            .getMisskeyInstance(fennoriaUserId)
            ?: throw misskey4j.MisskeyException("no account for $fennoriaUserId")
    }

    fun getMisskeyInstance(tpAccount: TPAccount, logger: MyLogger): misskey4j.Misskey {
        return MisskeyAccountProvider2(tpAccount.instanceName.rawValue, logger)
            .getMisskeyInstance(tpAccount as? MisskeyAccount)
            ?: throw misskey4j.MisskeyException("no account for ${tpAccount.accountIdWIN}")
    }

    fun convertNijimissEmojiUrl(url: String): String {
        // media.nijimiss.app の絵文字はプロキシ経由のURLに変換する
        // [例]
        //   in:   https://media.nijimiss.app/...1.webp
        //   out:  https://nijimiss.moe/proxy/image.webp?url=https%3A%2F%2Fmedia.nijimiss.app%2F...1.webp&emoji=1
        return if (url.startsWith("https://media.nijimiss.app/")) {
            "https://nijimiss.moe/proxy/image.webp?url=${StringUtil2.urlEncodeNN(url)}&emoji=1"
        } else {
            url
        }
    }

    fun getHeadingText(misskeyNote: misskey4j.entity.Note?, headLength: Int = 10): String {
        // A null note or null text gives an empty string; otherwise the text goes to
        // headingTextWithDots with headLength.
        return misskeyNote?.text?.headingTextWithDots(headLength) ?: ""
    }

    fun isMentionToMe(noteForStatus: misskey4j.entity.Note, myUserId: AccountId): Boolean {
        // Each mention entry is compared with the raw account id, and a null mentions list counts
        // as not mentioned.
        return noteForStatus.mentions?.any { it == myUserId.rawValue } ?: false
    }

    suspend fun loadRelationOfAccount(
        tpAccount: TPAccount,
        targetUserAcct: ScreenNameWIN,
        item: MultiAccountRelationItem
    ) {
        val logger = MyLogger("loadRelationOfAccount")
        try {
            // A missing stored account throws MisskeyException here, which the catch below records
            // as Error.
            val misskeyInstance = getMisskeyInstance(tpAccount.accountIdWIN, logger)
            val userLookupDelegate = MkyUserLookupDelegate2(logger)
            // The user is resolved through this account's instance, so the id passed to the
            // repository is the one that instance knows.
            val targetUser =
                userLookupDelegate.findUserOnOtherInstance(
                    misskeyInstance = misskeyInstance,
                    screenName = targetUserAcct.screenName,
                    mentionHost = targetUserAcct.instanceName,
                    accountIdWIN = tpAccount.accountIdWIN
                )
            logger.dd { "@${tpAccount.screenNameWIN} => ${targetUser?.username} (${targetUser?.id})" }

            // A missing user ends as Error with a fixed reason, and userIdOnInstance and
            // userFullAcct are left as they were.
            if (targetUser == null) {
                logger.ee("@${tpAccount.screenNameWIN} user is null")
                item.state.value = MultiAccountRelationItem.State.Error
                item.errorReason = "User not found"
                return
            }

            val repo: AbstractRelationshipRepository = MkyRelationshipRepository(
                accountIdWIN = tpAccount.accountIdWIN,
                userFullAcct = targetUser.toScreenNameWIN(tpAccount.instanceName).toAcct,
                userId = targetUser.id,
                logger = logger,
            )
            val relation = repo.loadAsyncOrThrow(forceReload = false)!!
            logger.dd { "@${tpAccount.screenNameWIN} => following:${relation.isFollowing} followed:${relation.isFollowed} (${targetUser.id})" }

            // The id and acct are set before state.value, so they are already filled in when the
            // new state is assigned.
            item.userIdOnInstance = targetUser.id
            item.userFullAcct = targetUser.toScreenNameWIN(tpAccount.instanceName).toAcct

            // Mutual follow must be tested first; for example, following=true with followed=true
            // would otherwise match FollowingOnly, while following=true with followed=false gives
            // Loaded2_FollowingOnly.
            item.state.value =
                when {
                    relation.isFollowing && relation.isFollowed -> MultiAccountRelationItem.State.Loaded1_MutualFollow
                    relation.isFollowing -> MultiAccountRelationItem.State.Loaded2_FollowingOnly
                    relation.isFollowed -> MultiAccountRelationItem.State.Loaded3_FollowedOnly
                    else -> MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed
                }
        } catch (e: misskey4j.MisskeyException) {
            // Only MisskeyException is caught here, and any other exception reaches the caller
            // with item.state unchanged.
            logger.ee("catch: @${tpAccount.screenNameWIN}", e)
            item.state.value = MultiAccountRelationItem.State.Error
            item.errorReason = e.message
        }
    }

    suspend fun loadTargetUserAvatarUrl(
        myTpAccountId: AccountIdWIN,
        targetScreenNameWIN: ScreenNameWIN
    ): String? {
        val logger = MyLogger("loadTargetUserAvatarUrl")
        try {
            val misskeyInstance = getMisskeyInstance(myTpAccountId, logger)
            val userLookupDelegate = MkyUserLookupDelegate2(logger)
            val targetUser =
                userLookupDelegate.findUserOnOtherInstance(
                    misskeyInstance = misskeyInstance,
                    screenName = targetScreenNameWIN.screenName,
                    mentionHost = targetScreenNameWIN.instanceName,
                    accountIdWIN = myTpAccountId
                )
            // Returns null both when no user is found and when the user has no avatarUrl.
            return targetUser?.avatarUrl
        } catch (e: misskey4j.MisskeyException) {
            logger.ee("catch", e)
        }
        // Reached only after a MisskeyException has been logged.
        return null
    }

}
