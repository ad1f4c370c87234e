/*
 * Bookmarks or unbookmarks a status on behalf of a timeline fragment and updates the UI and the
 * stored bookmark tab afterwards. The public methods swap a retweet for the status it wraps, then
 * hand off to a start method. Each start method refuses to run while another job is active,
 * launches a coroutine on the fragment, and runs the network use case inside an OAuth2 token check
 * and a loading wrapper. After a bookmark on the home deck, it offers to add a missing bookmark
 * tab. After an unbookmark by the tab's own account, it removes the status from the bookmark tab.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.BookmarkActionUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UnbookmarkActionUseCase
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.yield
import twitter4j.Status

/**
 * Holds no state of its own; every view model, store and account lookup goes through the fragment
 * f.
 */
class BookmarkPresenter(private val f: TimelineFragment) {
    val logger by lazy { f.logger }

    /**
     * Posts the id to bookmarkDataRemoved so observers drop it from the list, then deletes the
     * stored row keyed by the main account, the bookmark tab key, the id and RowType.STATUS.
     */
    private fun removeFromBookmarkTab(targetStatusId: Long) {
        // タイムラインから削除
        f.mainActivityViewModel.bookmarkDataRemoved.value = targetStatusId

        // データベースから削除
        val mainAccountId = f.accountProvider.getMainAccountId()
        val locationKey = PaneInfoImpl(PaneType.TW_BOOKMARK).tabKey
        // When the bookmark pane has no tab key, only the database delete is skipped and logged;
        // the id has already been posted above.
        if (locationKey != null) {
            f.tabDataStore.deleteStatusRecord(
                    mainAccountId.withTwitterInstance,
                    locationKey,
                    targetStatusId,
                    RowType.STATUS
            )
            f.logger.dd("removed status in db")
        } else {
            f.logger.ee("tabKey is null")
        }
    }

    private fun showConfirmToAddBookmarkTab() {
        val dialogBuilder = MyAlertDialog.Builder(f.activity)
        dialogBuilder.setMessage("ブックマークタブを追加しますか？")
        // On yes, the bookmark tab is inserted after the like tab and the deck is saved, then the
        // activity restarts on the current page.
        dialogBuilder.setPositiveButton(R.string.common_yes) { _, _ ->
            DeckFactory.addBookmarkTabAfterLikeTab(f.mainActivityViewModel.deck)
            f.mainActivityViewModel.saveDeckIfHome()
            // 設定を保存してActivity再起動
            SharedUtil.doRestartFennoRiaActivity(f.requireActivity(), f.mainActivityViewModel.currentPage.value)
        }
        dialogBuilder.setNegativeButton(R.string.common_no, null)
        // The title uses a safe call, but the icon helper below needs a non-null screen name and
        // throws through !! if it is null.
        val screenName = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        dialogBuilder.setTitle("@" + screenName?.stripTwitterInstance)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(dialogBuilder, screenName!!, f)
    }


    private fun startBookmark(
        status: Status,
        actionByAccount: TPAccount?
    ) {
        // Shows a toast and returns without launching anything while the pager's current job is
        // running.
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            // Uses the given account if there is one, otherwise the tab's account; both public
            // entry points pass null.
            val accountIdWIN = actionByAccount?.accountIdWIN ?: f.tabAccountIdWIN
            // ブックマークする
            FragmentCoroutineUtil.runWithOAuth2TokenCheck(f) {
                val result = FragmentCoroutineUtil.networkLoading(f) {
                    BookmarkActionUseCase(f.pagerFragmentViewModel, status, accountIdWIN.accountId).startAsync()
                }

                // 他のコルーチンに実行を譲る
                yield()

                // Only a Bookmarked result changes the UI; any other result type ends the
                // coroutine with no message.
                when (result.type) {
                    BookmarkActionUseCase.ResultType.Bookmarked -> {
                        // ブックマークを実行した場合

                        // スナックバーまたはトーストを表示
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.bookmarked_message)

                        // 通知カウントを更新する
                        f.mainActivityViewModel.unreadCountUpdated()

                        // ブックマークタブが無い場合、追加するか確認
                        if (f.mainActivityViewModel.isHome) {
                            val deck = f.mainActivityViewModel.deckValue
                            // A deck counts as having the tab when any pane has type TW_BOOKMARK.
                            val hasBookmarkTab = deck.any { it.type == PaneType.TW_BOOKMARK }
                            if (!hasBookmarkTab) {
                                // ブックマークタブが無いときだけ追加するか確認
                                showConfirmToAddBookmarkTab()
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun startUnbookmark(
        status: Status,
        actionByAccount: TPAccount?
    ) {
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            val accountIdWIN = actionByAccount?.accountIdWIN ?: f.tabAccountIdWIN
            // ブックマーク解除する
            FragmentCoroutineUtil.runWithOAuth2TokenCheck(f) {
                // The unbookmark result is not inspected, so the message, tab removal and list
                // refresh below run whatever the use case returns.
                FragmentCoroutineUtil.networkLoading(f) {
                    UnbookmarkActionUseCase(f.pagerFragmentViewModel, status, accountIdWIN.accountId).startAsync()
                }

                // 他のコルーチンに実行を譲る
                yield()

                // スナックバーまたはトーストを表示
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.unbookmarked_message)

                // ブックマークタブから削除する
                val tabAccountIdWIN = f.tabAccountIdWIN
                // The status is removed only when the acting account is the tab's account, because
                // that account's bookmark tab is the one stored.
                if (accountIdWIN == tabAccountIdWIN) {
                    // アカウントが一致した場合だけ削除する
                    removeFromBookmarkTab(status.id)
                }

                // リストの表示と通知カウントを更新する
                f.viewModel.notifyListDataChanged()
                // The list refresh runs after the removal, so a matching status is already gone
                // when the list redraws.
                f.mainActivityViewModel.unreadCountUpdated()
            }
        }
    }

    fun bookmarkWithConfirmDialogIfNeeded(status: Status) {
        // For a retweet, the bookmark applies to the original status, and the null account means
        // the tab's account acts.
        startBookmark(status.getRetweetedStatusOrStatus(), null)
    }

    fun unbookmarkWithConfirmDialogIfNeeded(status: Status) {
        // Works the same way as the bookmark entry point, unwrapping a retweet and acting with the
        // tab's account.
        startUnbookmark(status.getRetweetedStatusOrStatus(), null)
    }

}
