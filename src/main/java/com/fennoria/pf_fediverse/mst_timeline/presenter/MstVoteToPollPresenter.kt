/*
 * Shows a dialog of a status's poll options and turns the user's choices into a vote request. The
 * OK handler converts the per-option checked flags into zero-based indexes and hands them to
 * startVote. startVote launches a coroutine that posts the vote on the IO dispatcher with the tab
 * account's client and reports the outcome. It then reloads the status and refreshes unread
 * counts.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.text.SpannableStringBuilder

import androidx.appcompat.app.AlertDialog

import com.fennoria.core.ui.EmojiImageGetterWithRedrawLogic
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.getToTPEmoji
import com.fennoria.domain.AccountIdWIN
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.util.safeGetContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import torvanix.MastodonClient
import torvanix.api.entity.Poll
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstVoteToPollPresenter(private val fragment: MstTimelineFragment) {
    private val logger = fragment.logger
    private suspend fun doVote(
        client: MastodonClient,
        pollId: String,
        checkedIndexes: List<Int>
    ): Poll {
        // The vote call runs inside withProfile, labelled with a path and method name. The string
        // poll id is parsed with toLong, so a non-numeric id throws NumberFormatException.
        return fragment.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
            "/m/vote",
            "postPollsVotes"
        ) {
            client.statuses.postPollsVotes(pollId.toLong(), checkedIndexes).executeAndGetValue()
        }
    }

    private suspend fun doVoteAsync(
        win: AccountIdWIN,
        poll: Poll,
        checkedIndexes: List<Int>
    ): Poll {
        logger.dd { "start" }
        try {
            // networkLoading wraps the whole IO block, and a new client is obtained for this
            // account on every vote.
            val result = FragmentCoroutineUtil.networkLoading(fragment.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(win, logger)
                    doVote(client, poll.id, checkedIndexes)
                }
            }
            logger.dd { "done, start after logic" }
            // yield throws CancellationException if the coroutine was cancelled while the request
            // ran. The caller then stops instead of showing the success message.
            yield()
            return result
        } catch (e: MastodonException) {
            logger.w(e)
            // Yielding before the rethrow lets a pending cancellation replace the
            // MastodonException, so the caller sees cancellation rather than an error.
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private fun startVote(
        status: Status,
        poll: Poll,
        checkedIndexes: List<Int>
    ) {
        fragment.coroutineTarget.launch {
            val win = fragment.getTabAccountIdWIN()
            try {
                doVoteAsync(win, poll, checkedIndexes)
                fragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    win, R.string.voted
                )
            } catch (t: Throwable) {
                // After this try/catch, the status reload and unread-count update run whether the
                // vote succeeded or failed. Rethrowing cancellation here is the only path that
                // skips them.
                if (t is CancellationException) throw t
                // HTTP 422 from the vote endpoint is treated as "already voted" and gets its own
                // message; every other failure except cancellation, Mastodon or not, goes to the
                // view model's generic exception handling.
                if (t is MastodonException && t.code == 422) {
                    // 422 は投票済みとして扱う
                    val context = fragment.requireContext()
                    ShowExceptionMessagePresenter.showErrorMessage(
                        context,
                        "投票済みのようです",
                        true,
                        fragment.getTabAccountIdWIN()
                    )
                } else {
                    // エラー表示
                    fragment.pagerFragmentViewModel.handleException(t)
                }
            }
            // タイムライン更新
            MstFragmentReloadTootPresenter(
                fragment.viewModel
            ).startReloadStatusAfterDelaying(status.id, fragment.getTabAccountIdWIN())

            // 未読件数更新
            fragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * The dialog and vote use status's poll, but the reload after voting uses status0's id. The
     * two may differ, for example with a wrapping status and its inner one.
     */
    fun showSelectionDialog(status0: Status, status: Status) {
        val poll = status.poll
        if (poll == null) {
            logger.ee("no polls")
            return
        }

        val activity = fragment.requireActivity()
        // The redraw callback is empty, so emoji images finishing later trigger nothing from this
        // logic.
        val emojiGetterLogic = EmojiImageGetterWithRedrawLogic(activity) {
            // 再描画時は何もしない
        }
        // If the fragment has no context, no dialog is shown and nothing is reported.
        val context = safeGetContext(this@MstVoteToPollPresenter.fragment) ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.choose_where_to_vote)

        // One flag per option, indexed like poll.options and the dialog items; all start false.
        val checked = BooleanArray(poll.options.size)
        val items = poll.options.map {

            SpannableStringBuilder(it.title).let { spannableString ->
                // カスタム絵文字の変換処理
                // 絵文字対応 poll
                CoreEmojiUtil.replaceTPEmojiToImageSpan(
                    spannableString,
                    this@MstVoteToPollPresenter.fragment.emojiHelper,
                    emojiGetterLogic,
                    poll.emojis.map { tootEmoji -> tootEmoji.getToTPEmoji() },
                    EmojiSizeType.Body
                )
                spannableString
            }
        }.toTypedArray<CharSequence>()
        if (poll.multiple) {
            // Passing null means no option starts checked, and each toggle writes its own flag.
            builder.setMultiChoiceItems(items, null) { _, which, isChecked ->
                checked[which] = isChecked
            }
        } else {
            // -1 means nothing is preselected. Clearing every flag before setting the chosen one
            // keeps at most one true, e.g. picking 2 after 0 gives [false,false,true].
            builder.setSingleChoiceItems(items, -1) { _, which ->
                // 新しい選択肢を選択された -> 全て false, 選択したもののみ true
                checked.indices.forEach {
                    checked[it] = false
                }
                checked[which] = true
            }
        }

        // For checked [false,true,true] the pipeline yields indexes [1,2]. When nothing is
        // checked, the dialog still closes but no vote is sent.
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok) { _, _ ->
            val checkedIndexes = checked.mapIndexed { index, b -> index to b }
                .filter { (_, b) -> b }
                .map { (index, _) -> index }
            logger.dd { "checked: ${checked.joinToString()}" }
            logger.dd { "checkedIndexes: ${checkedIndexes.joinToString()}" }
            if (checkedIndexes.isEmpty()) {
                // 選択されていない
                logger.ww("no checked")
                return@setPositiveButton
            }

            startVote(status0, poll, checkedIndexes)
        }
        // A null listener means cancel only dismisses the dialog; the checked flags are discarded
        // with it.
        builder.setNegativeButton(com.fennoria.common.R.string.common_cancel, null)
        builder.show()
    }
}
