/*
 * Builds a debug dialog of stats and poll data for the timeline's tweets. show() launches a
 * coroutine on the fragment's target and resolves the account's client on the IO dispatcher. There
 * it requests up to the first 100 status rows with poll expansion. Back on the launching context
 * it converts the response to an indexed array, sorts the entries newest first and passes them to
 * showDialog. Any throwable on the way ends in the shared error toast or dialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.TweetComplementaryData
import twitter4j.TweetComplementaryDataUtil
import twitter4j.getV2

class ShowPollDataForDebugUseCase(
    private val f: TimelineFragment,
    private val accountId: AccountId,
) {

    /**
     * Each entry becomes one menu row of counters, and its poll block is added only when the entry
     * carries a poll.
     */
    private fun showDialog(datas: Array<TweetComplementaryData>) {
        val context = f.requireContext()
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setTitle("stats & polls")
        datas.forEach { data ->
            var str = "id=${data.tweetId}\n RT=${data.retweetCount}, reply=${data.replyCount}, like=${data.likeCount}, quote=${data.quoteCount}"

            val poll = data.poll
            if (poll != null) {
                str += "\n poll (${poll.votingStatus})\n  ${
                    TPDateTimeUtil.formatDateText(context, poll.endDatetime)
                }\n  duration=${poll.durationMinutes}min"
                // joinToString uses an empty separator because every option string starts with its
                // own newline, giving one line per option with position, label and votes.
                str += poll.options.joinToString("") {
                    "\n (${it.position}) ${it.label} (${it.votes})"
                }
            }

            // Rows are informational, so the click handler does nothing; the trailing newline
            // separates consecutive entries.
            builder.addMenu("$str\n") { }
        }
        builder.setAutoCloseDialog(false)
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    fun show() {
        // The context is taken before launching, while the fragment is attached, so the catch
        // block can use it without asking the fragment again later.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            @Suppress("SwallowedException")
            try {
                val response = withContext(Dispatchers.IO) {
                    // TweetComplementaryDataを取得する
                    val twitter = Twitter4JUtil.getTwitterInstance(accountId)
                    // Only TW_STATUS rows are sent, and filterIndexed keeps positions 0 to 99 of
                    // that filtered list: 250 statuses give 100 ids, 30 give 30.
                    val targetTweetIds = f.viewModel.mStatusList
                        .filter { it.type == ListData.Type.TW_STATUS }    // Statusのみ
                        .map { it.id }
                        .filterIndexed { i, _ -> i < 100 } // 先頭から100件まで対象
                    // The poll_ids expansion asks the API for attached polls, which is what lets
                    // data.poll be filled for the dialog.
                    getV2(twitter).getTweets(
                        *targetTweetIds.toLongArray(),
                        expansions = "attachments.poll_ids"
                    )
                }

                // ステータスの表示
                val array = TweetComplementaryDataUtil.toTweetComplementaryDataArray(response)
                // The array is read by position: keyAt(it) gives the key at each index and the
                // lookup returns that entry. Descending id order turns ids 5, 9, 7 into 9, 7, 5.
                val datas = (0 until array.size()).map { array[array.keyAt(it)] }.run {
                    sortedByDescending { it.tweetId } // 最新を上側に
                }.toTypedArray()
                showDialog(datas)
            } catch (e: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
            }
        }
    }
}
