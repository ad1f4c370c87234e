/*
 * Turns a reply target id and draft text into ReplyParams holding the reply status id, the user
 * ids to exclude from the reply, and the text. It reads the target from the in-memory status cache
 * and unwraps a retweet. It treats the post as a plain tweet when the target is not cached, or
 * when the target's author is neither this account nor mentioned in the text.
 */
package com.fennoria.compose.usecase

import com.fennoria.compose.MentionUser
import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountId
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.util.MyLogger
import twitter4j.Status

class ReplyParametersConverterForV1Compat(private val logger: MyLogger) {
    fun convertParameters(
        accountId: AccountId,
        inReplyToStatusId: Long,
        originalText: String
    ): ReplyParams {
        // 返信先ステータスとこのツイートの投稿先から自動で先頭に挿入するメンションユーザーを決定する
        val replyingStatusOrRetweet = DBCache.sStatusCache[inReplyToStatusId]
        if (replyingStatusOrRetweet == null) {
            logger.ii("replyingStatus is null")
            // When the target is not cached, there is no reply id, no exclusions and the text is
            // unchanged.
            return ReplyParams(null, arrayOf(), originalText)
        }
        val replyingStatus: Status = replyingStatusOrRetweet.getRetweetedStatusOrStatus()

        val mentionCollector = UserMentionCollector()

        // 本文に含まれるMentionユーザーリストを取得
        val mentionUsernamesInTweetText: Array<String> = mentionCollector
            .collectMentionUserScreenNamesFromTweetText(originalText)

        // 送信者ユーザー取得
        val senderUser: MentionUser? = MentionUser.fromUser(replyingStatus.user)

        // # ★送信者が自分ではなく、かつ返信先でもない場合、返信でないものとして扱う
        if (senderUser != null &&
            (senderUser.id != accountId.valueAsLong &&
                !mentionUsernamesInTweetText.any { it.equals(senderUser.screenName, ignoreCase = true) })
        ) {
            // Example: another account replies to @alice's post with the text "hi", so this
            // returns a plain tweet; with "@Alice hi" it goes on, since the match ignores case.
            return ReplyParams(null, arrayOf(), originalText)
        }
        val autoMentionTargetUsers: Array<MentionUser> = mentionCollector
            .collectMentionTargetUsersFromTweet(replyingStatus)

        logger.dd("autoMentionTargetUsers: " + autoMentionTargetUsers.joinToString(",") { "@" + it.screenName})

        // ★メンションを削除
        var removedTweetText = originalText
        // The run block only groups the call and its log; removedTweetText ends up as the
        // collector's result for the auto-mention targets.
        run {
            removedTweetText = mentionCollector.removeBeginningMentionUsers(
                text = originalText,
                users = autoMentionTargetUsers
            )
            logger.dd("メンション削除 [$originalText] -> [$removedTweetText]")
        }

        // # 除外ユーザー算出
        val excludeUsers = mentionCollector.makeExcludeUsers(
            mentionTargetUsers = autoMentionTargetUsers,
            screenNames = mentionUsernamesInTweetText,
            excludeUser1 = senderUser
        )

        // 自分自身を除去した除外ユーザーリスト
        val excludeUsersNotIncludeMyself = excludeUsers.filter { it.id != accountId.valueAsLong }

        // リクエストパラメータ用に除外ユーザー配列を生成
        val excludeReplyUserIds: Array<Long> = excludeUsersNotIncludeMyself
            .map { it.id }
            .toTypedArray()

        logger.dd("excludeUsers[${excludeUsersNotIncludeMyself.joinToString(",") { "@" + it.screenName }}], excludeReplyUserIds[${excludeReplyUserIds.joinToString(",")}]")
        // A reply id of -1 becomes null, so no reply target is set; the account's own id is
        // filtered out of the exclude list.
        return ReplyParams(inReplyToStatusId.takeIf { it != -1L }, excludeReplyUserIds, removedTweetText)
    }
}
