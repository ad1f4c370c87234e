/*
 * Builds the initial text for a reply to everyone on a post and opens the Mastodon publish screen
 * with it. replyAll unwraps a boost to its original status. It derives the body and cursor range
 * from the post's visibility, the replied-to account and the mentions. It then caches the status
 * and launches the publish intent through the pager fragment.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core.util.isSameAccount
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.TimelineViewModel
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MstReplyPresenter(
    private val viewModel: TimelineViewModel,
) {

    // 一斉返信
    public fun replyAll(status: Status?, account: Account?) {
        // If either argument is null, the call does nothing and no screen is opened.
        if (status == null) {
            return
        }
        if (account == null) {
            return
        }
        // BTされたトゥートの場合はもとのトゥートを返信先とする
        val originalStatus = status.getBoostedStatusOrStatus()
        // [投稿] 画面を起動する
        // 初期メッセージ
        // 投稿先が自分ではないのなら先頭に「@{投稿先のacc} 」を入れる
        // 途中に投稿先と自分以外のすべての @{acc} をつける
        val mpAccountIdWIN = viewModel.tabAccountIdWIN
        // The cursor range runs from the end of the leading reply-target mention to the end of the
        // body. Example: account alice, with mentions alice, bob and the tab's own account, gives
        // "@alice @bob ", start 7 and end 12.
        val initCursorStart: Int
        var tootInitText = ""
        when (originalStatus.visibilityEx) {
            // Limited posts get an empty body, so the cursor start and end are both 0.
            Status.Visibility.Limited -> {
                // 初期テキストなし
                initCursorStart = tootInitText.length
            }
            else -> {
                // Limited 以外の場合

                if (!mpAccountIdWIN.isSameAccount(account.id)) {
                    // 自分でないアカウントへのリプライの場合
                    // 先頭に ご相手のアカウントを入れる
                    tootInitText += "@" + account.acct + " "
                }

                initCursorStart = tootInitText.length

                // 途中に、投稿先と自分以外のすべての @{acct} を入れる
                for (mention in originalStatus.mentions) {
                    if (mention.acct == account.acct) {
                        // 投稿者アカウント
                        continue
                    } else if (mpAccountIdWIN.isSameAccount(mention.id)) {
                        // 自分のアカウント
                        continue
                    }
                    tootInitText += "@" + mention.acct + " "
                }
            }
        }

        // Puts the status into the shared cache under the same id that is sent as
        // IN_REPLY_TO_STATUS_ID, before the intent is launched.
        FediverseDBCache2.sMstStatusCache.put(originalStatus.id, originalStatus)
        viewModel.pagerFragmentViewModel.withFragment { f -> with(f) {
            val intent = activityProvider.createMastodonPublishActivityIntent(requireActivity(), tabAccountIdWIN)
            intent.putExtra("IN_REPLY_TO_STATUS_ID", originalStatus.id)
            intent.putExtra("VISIBILITY", originalStatus.visibilityValue)
            intent.putExtra("BODY", tootInitText)
            intent.putExtra("INIT_CURSOR_START", initCursorStart)
            intent.putExtra("INIT_CURSOR_END", tootInitText.length)
            this.tweetReplyLauncher.launch(intent)
            this.doCancelTask()
        } }
    }
}
