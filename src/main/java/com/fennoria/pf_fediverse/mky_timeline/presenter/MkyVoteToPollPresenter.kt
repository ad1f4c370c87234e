/*
 * Shows a dialog listing a note's poll choices, with custom emoji drawn inline, and sends the
 * picked choice as a vote for the tab's account. showSelectionDialog builds the dialog, and its OK
 * button passes the chosen indexes to startVote. startVote launches a coroutine that runs
 * doVoteAsync, which shows the network loading state and calls doVote on the IO dispatcher.
 * Whether the vote succeeds or fails with a handled error, the note is reloaded after a delay and
 * unread counts are refreshed.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.text.SpannableStringBuilder
import androidx.appcompat.app.AlertDialog
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.ui_core.ui.EmojiImageGetterWithRedrawLogic
import com.fennoria.ui_core.util.CoreEmojiUtil
import com.fennoria.ui_core.util.safeGetContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class MkyVoteToPollPresenter(private val f: MkyTimelineFragment) {
    companion object {
        private fun startMessage(): String {
            return "start"
        }

        private fun doneMessage(): String {
            return "done, start after logic"
        }

        private fun describeChecked(zs: BooleanArray): String {
            return "checked: " + zs.joinToString()
        }

        private fun describeCheckedIndexes(list: MutableList<Int>): String {
            return "checkedIndexes: " + list.joinToString()
        }
    }

    private val logger = f.logger

    private suspend fun doVote(
        misskey: nv.a_2,
        noteId: String,
        checkedIndexes: List<Int>,
    ) {
        // The request is run inside withProfile with a fixed path and label, and it carries the
        // note id and the chosen choice indexes as an int array.
        f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/vote", "pollsVote") {
            val req = cw.a_2()
            req.b = noteId
            req.c = checkedIndexes.toIntArray()
            misskey.k().l(req)
        }
    }

    private suspend fun doVoteAsync(
        win: AccountIdWIN,
        note: lw.v_2,
        checkedIndexes: List<Int>,
    ) {
        logger.dd { startMessage() }

        // Both catch branches log and rethrow, so startVote decides what the user sees. nv.c_2 is
        // logged only as a warning because startVote checks its message.
        try {
            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    val mky = MisskeyUtil2.getMisskeyInstance(win, logger)
                    doVote(mky, note.b(), checkedIndexes)
                }
            }
            logger.dd { doneMessage() }
            // yield gives a pending cancellation a chance to take effect before control returns to
            // startVote.
            yield()
        } catch (e: nv.c_2) {
            logger.w(e)
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    private fun startVote(
        reloadTargetId: String,
        note: lw.v_2,
        checkedIndexes: List<Int>,
    ) {
        f.coroutineTarget.launch {
            // The account is read once before the request, so the vote and the success message use
            // the same value.
            val accountIdWIN = f.tabAccountIdWIN
            try {
                doVoteAsync(accountIdWIN, note, checkedIndexes)
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.voted)
            } catch (e: Throwable) {
                // Cancellation is rethrown rather than reported as an error, which also skips the
                // reload below.
                if (e is CancellationException) throw e
                // An nv.c_2 whose message contains "ALREADY_VOTED" gets a fixed message instead of
                // the generic exception handling.
                if (e is nv.c_2 && e.message?.contains("ALREADY_VOTED") == true) {
                    ShowExceptionMessagePresenter.showErrorMessage(
                        f.requireContext(),
                        "投票済みのようです",
                        true,
                        f.tabAccountIdWIN
                    )
                } else {
                    f.pagerFragmentViewModel.handleException(e)
                }
            }

            // This is reached after success and after any handled failure, so the note is
            // refreshed either way.
            val reloadNotePresenter = MkyFragmentReloadNotePresenter(
                f, f.viewModel
            )
            reloadNotePresenter.startReloadNoteAfterDelaying(reloadTargetId, f.tabAccountIdWIN)
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun showSelectionDialog(
        reloadTargetId: String,
        note: lw.v_2,
    ) {
        val poll = note.s
        if (poll == null) {
            logger.ee("no polls")
            return
        }

        // The redraw callback is empty, so emoji images that load after the dialog opens trigger
        // no extra work here.
        val emojiGetter =
            EmojiImageGetterWithRedrawLogic(
                f.requireActivity(),
            ) {}

        // If the fragment has no context, the method returns without showing anything.
        val context = safeGetContext(f) ?: return
        val builder = AlertDialog.Builder(context)

        builder.setTitle(R.string.choose_where_to_vote)

        // If the poll has no choice list, no dialog is shown. Each choice's text is matched
        // against the note's emoji list and the cached emoji map, and the matches become image
        // spans sized for body text.
        val labelTextToCharSequenceList =
            (poll.c ?: return)
                .map {
                    val label = SpannableStringBuilder(it.a)
                    val misskeyCachedEmojiMap = f.viewModel?.misskeyCachedEmojiMap
                    val emojiList =
                        MkyUtil.convertToTPEmojis(
                            label.toString(),
                            note.t?.a?.toList(),
                            misskeyCachedEmojiMap,
                        )
                    CoreEmojiUtil.replaceTPEmojiToImageSpan(
                        label,
                        f.emojiHelper,
                        emojiGetter,
                        emojiList,
                        EmojiSizeType.Body,
                    )
                    label
                }

        // There is one flag per choice. Single-choice mode keeps at most one flag true.
        var checked = BooleanArray(labelTextToCharSequenceList.size)

        // A value of -1 preselects nothing, so pressing OK before tapping a choice leaves every
        // flag false.
        val lastCheckedIndex = -1
        builder.setSingleChoiceItems(
            labelTextToCharSequenceList.toTypedArray<CharSequence>(),
            lastCheckedIndex,
        ) { _, which ->
            checked.fill(false)
            // Clearing before setting keeps exactly one flag set. For example, tapping choice 2
            // and then choice 0 leaves [true, false, false].
            checked[which] = true
        }

        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            val checkedIndexes =
                checked.indices.filter { checked[it] }.toMutableList()
            logger.dd { describeChecked(checked) }
            logger.dd { describeCheckedIndexes(checkedIndexes) }

            // With no choice picked, only a warning is logged and no request is sent.
            if (checkedIndexes.isEmpty()) {
                logger.ww("no checked")
            } else {
                startVote(reloadTargetId, note, checkedIndexes)
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.create().show()
    }
}
