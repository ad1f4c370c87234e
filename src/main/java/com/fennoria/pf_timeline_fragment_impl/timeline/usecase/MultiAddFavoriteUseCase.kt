/*
 * Favorites a batch of tweet ids on the tab's account, then updates the timeline with the returned
 * statuses. start launches a coroutine on the fragment's scope and shows a progress dialog. It
 * runs doInBackgroundWithInstanceFragment on Dispatchers.Default, which calls createFavorite once
 * per id and pauses 1.1 seconds between calls. After the dialog closes,
 * onPostExecuteWithContextFragment applies the results, unless the account changed while the
 * requests ran.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.Context
import android.widget.Toast
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.Stats
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Status
import twitter4j.Twitter

class MultiAddFavoriteUseCase(val f: TimelineFragment, private val mIds: LongArray) {

    private val progressDialogSupport by lazy { ProgressDialogSupport() }

    private val logger = f.logger

    private fun onPostExecuteWithContextFragment(
        status: ArrayList<Status>?,
        context: Context,
        fragment: TimelineFragment
    ) {
        // A null result shows the common error, while an empty list still shows the success toast.
        if (status == null) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
        } else {
            Toast.makeText(
                context,
                FavLikeSelector.favOrLike(R.string.created_favorite_message_favorite),
                Toast.LENGTH_SHORT
            ).show()
            val list = fragment.viewModel.mStatusList
            // Rows keep their positions: only TW_STATUS rows whose id matches a returned status
            // are replaced. For example, with ids [5, 7] and only 7 returned, just the row with id
            // 7 changes.
            for ((i, listData) in list.withIndex()) {
                if (listData.type == ListData.Type.TW_STATUS) {
                    val status1 = status.firstOrNull { it.id == listData.id }
                    if (status1 != null) {
                        list[i] = StatusListData(status1.id, status1)
                    }
                }
            }
            fragment.viewModel.notifyListDataChanged()
        }
        // This runs on both the success and the error branch.
        fragment.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * The dialog text is switched to Main because callers run on Dispatchers.Default. With 3 ids,
     * the message reads [0/3], [1/3], [2/3] and finally [3/3].
     */
    private suspend fun publishProgress(current: Int, total: Int) {
        withContext(Dispatchers.Main) {
            progressDialogSupport.message = "Sending...[$current/$total]"
        }
    }

    suspend fun doInBackgroundWithInstanceFragment(
        twitter: Twitter,
        fragment: TimelineFragment,
    ): ArrayList<twitter4j.Status> {
        fragment.pagerFragmentViewModel.firebaseAnalyticsSelectItem("/twitter/MultiAddFavorite")
        // This check runs before any request is sent, so nothing is favorited in this mode.
        if (fragment.mainActivityViewModel.isSearchEdition) {
            throw IllegalStateException("ついぺんリサーチでは実行できません")
        }

        val resultList = ArrayList<twitter4j.Status>()
        val total = mIds.size
        for (i in mIds.indices) {
            val id = mIds[i]

            publishProgress(i, total)

            MyLog.dd("createFavorite($id)")
            // A null status is skipped, so resultList can be shorter than mIds. Duplicate ids are
            // requested again.
            val status = fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
                null,
                "createFavorite"
            ) {
                @Suppress("BlockingMethodInNonBlockingContext")
                twitter.createFavorite(id)
            }

            if (status != null) {
                fragment.viewModel.saveToDatabaseForReplaceAction(status)
                resultList.add(status)
            }

            // スリープ
            delay(1100)
        }

        // 完了を通知
        publishProgress(total, total)

        return resultList
    }

    fun start() {
        // Without a context, no coroutine is launched and nothing is sent.
        val context = f.safeGetContext() ?: return
        f.coroutineTarget.launch {
            logger.dd("start")

            try {
                // The account is captured before the requests, so a switch made while they run can
                // be detected afterwards.
                val accountChangeDetector = AccountChangeDetector(f.accountProvider)
                val result = try {
                    progressDialogSupport.show(context, "Sending...")
                    Stats.useNetworkConnection {
                        withContext(Dispatchers.Default) {
                            val twitter = Twitter4JUtil.getTwitterInstance(f.tabAccountId)
                            doInBackgroundWithInstanceFragment(twitter, f)
                        }
                    }
                } finally {
                    // The dialog is closed even when a request throws.
                    progressDialogSupport.close()
                }

                logger.dd("done, start after logic")
                // Results are not applied to a timeline that now shows another account.
                if (accountChangeDetector.isAccountIdChanged()) {
                    // skip
                    return@launch
                }
                // onPostExecuteWithContextFragment
                yield()
                onPostExecuteWithContextFragment(result, context, f)
            } catch (throwable: Throwable) {
                logger.ee("catch")
                logger.ee(throwable)
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, throwable)
            }

        }
    }
}
