/*
 * Runs the like and unlike actions for a timeline fragment's statuses. The favorited flag of the
 * status under the cursor picks the action, an optional confirmation dialog comes next, and then
 * the like or unlike use case runs in the fragment's coroutine scope. On success the updated
 * status is swapped into the fragment's list, unliked statuses are dropped from the like tab's
 * stored data, and a server reload is scheduled so the shown like count matches the server. In
 * search edition a like is handed to the official app instead, behind a dialog the user can
 * silence for a day. Apart from its logger, all state is read from and written to the fragment
 * `f`.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.AppCache
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.core.util.OfficialAppUtil
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.LikeActionUseCase
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UnlikeActionUseCase
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import twitter4j.Status

class LikePresenter(private val f: TimelineFragment) {
    /**
     * Lazy, so `f.logger` is only read on first use rather than when the presenter is built.
     */
    val logger: MyLogger by lazy { f.logger }

    /**
     * Calls `proceed` at once if the user pressed the remember button within the last day.
     * Otherwise it shows a dialog: OK runs `proceed` once, cancel does nothing, and remember
     * stores the current time and then runs it.
     */
    private fun confirmLikeWithOfficialAppIfNeeded(proceed: () -> Unit) {
        // Milliseconds since the stored time, divided down to seconds; e.g. a time stored
        // 90,000,000 ms ago gives 90,000 s.
        val elapsedSec = (System.currentTimeMillis() - TPConfig(logger).lastRememberedAtLikeWithOfficialApp) / 1000
        logger.dd("elapsedSec[$elapsedSec]")
        // 60 * 60 * 24 = 86,400 seconds; with the 90,000 s example the check fails and the dialog
        // is shown.
        if (elapsedSec < 60 * 60 * 24) {
            logger.ii("1日以上経過していないのでそのまま実行")
            proceed()
        } else {
            val context = f.requireContext()
            createIconAlertDialogBuilderFromIconProvider(context).apply {
                setMessage(R.string.confirm_create_like_with_official_app)
                setPositiveButton(R.string.ok) { proceed() }
                setNegativeButton(R.string.common_cancel)
                setNeutralButton(R.string.common_remember) {
                    // This timestamp is what lets calls in the next 24 hours skip the dialog.
                    TPConfig(logger).lastRememberedAtLikeWithOfficialApp = System.currentTimeMillis()
                    proceed()
                }
                val accountScreenNameWIN = f.pagerFragmentViewModel.getTabAccountScreenNameWIN()
                setTitle("@" + accountScreenNameWIN?.stripTwitterInstance)
                FragmentUtil.createDialogAndShowDialogWithUserIcon(this, accountScreenNameWIN!!, f)
            }
        }
    }

    /**
     * First publishes the status id through `favoriteDataRemoved` so observers can drop it. It
     * then deletes the stored row from the TW_LIKE tab; the status must be non-null.
     */
    internal fun removeFromLikeTab(status: Status?) {
        val statusId = status!!.id
        f.mainActivityViewModel.favoriteDataRemoved.value = statusId
        // The like tab is looked up under the main account, not under this fragment's tab account.
        val tabIdentifier = f.accountProvider.mainAccountId
        val tabKey = PaneInfoImpl(PaneType.TW_LIKE).tabKey
        // If the like pane has no tab key, only the database delete is skipped; the view-model
        // notification above has already been sent.
        if (tabKey == null) {
            f.logger.ee("tabKey is null")
            return
        }
        f.tabDataStore.deleteStatusRecord(tabIdentifier.withTwitterInstance, tabKey, statusId, RowType.STATUS)
        f.logger.dd("removed status in db")
    }

    /**
     * Swaps `status` into the fragment's list at TW_STATUS rows whose id matches it; the status
     * must be non-null.
     */
    internal fun replaceStatus(status: Status?) {
        FragmentUtil.replaceStatus(
            f.viewModel.mStatusList,
            { it.type == ListData.Type.TW_STATUS && status != null && it.id == status.id },
            status!!
        )
    }

    /**
     * Shown when the like use case reports AlreadyLiked. Its negative button starts an unlike with
     * the same account, and with no account given the tab account is used. It returns without a
     * dialog if the fragment has no context.
     */
    internal fun showAlreadyLikedDialog(status: Status, account: TPAccount?) {
        val accountId = account?.accountId ?: f.tabAccountId
        val context = f.safeGetContext() ?: return
        createIconAlertDialogBuilderFromIconProvider(context).apply {
            setMessage(FavLikeSelector.favOrLike(R.string.cannot_favorite_duplicate_status_favorite))
            setPositiveButton(R.string.common_ok)
            setNegativeButton(FavLikeSelector.favOrLike(R.string.menu_remove_favorite_favorite)) {
                startUnlike(status, account)
            }
            // Title and icon come from the account that tried the like, looked up by its id.
            val iconTargetScreenNameWin = f.accountRepository.getAccountByAccountId(accountId.withTwitterInstance)
                ?.screenNameWIN
            setTitle("@${iconTargetScreenNameWin?.stripTwitterInstance}")
            FragmentUtil.createDialogAndShowDialogWithUserIcon(this, iconTargetScreenNameWin!!, f)
        }
    }

    /**
     * Waits 100 ms, fetches the status again with account `id`, and saves it to the database. It
     * then replaces its row, updates the cached like count and re-renders only that row. Running
     * in `lifecycleScope` means the work is cancelled when the fragment's lifecycle ends.
     */
    internal fun startReloadStatusAfterDelaying(status: Status, id: AccountId) {
        f.lifecycleScope.launch {
            logger.dd("start")
            delay(100)
            logger.dd("waken")

            // Checked after the delay, because the fragment may have detached while it waited.
            val context = f.safeGetContext() ?: return@launch
            TPCoroutineUtil.runWithTwitterInstance(context, logger, id, null, false, { twitter ->
                val updatedStatus = twitter.showStatus(status.id)
                f.viewModel.saveToDatabaseForReplaceAction(updatedStatus)
                updatedStatus
            }, { resultStatus, _ ->
                logger.dd("result : [${status.getRetweetedStatusOrStatus().favoriteCount}] -> [${resultStatus?.getRetweetedStatusOrStatus()?.favoriteCount}]")

                // ステータスを置き換える
                val rowIndex = f.viewModel.mStatusList.indexOfFirst { it.type == ListData.Type.TW_STATUS && it.id == status.id }
                if (rowIndex != -1) {
                    logger.dd("found replace target: $rowIndex")

                    // ステータスを置き換える
                    FragmentUtil.replaceStatusAt(f.viewModel.mStatusList, rowIndex, resultStatus!!)
                    // 補完データのいいね数も更新する
                    AppCache.sTweetComplementaryDataCache.d(status.getRetweetedStatusOrStatus().id)?.also {
                        it.likeCount = resultStatus.getRetweetedStatusOrStatus().favoriteCount
                    }

                    // 再レンダリング
                    f.viewModel.notifyListDataChangedWithComplementaryRendering(arrayListOf(rowIndex))
                }
            })
        }
    }

    /**
     * Does nothing but show a toast while another job is running. After an unlike, the list and
     * like tab are edited only when the acting account is the tab account. AlreadyUnliked uses the
     * original status because the use case returns no updated one in that case.
     */
    private fun startUnlike(status: Status, account: TPAccount?) {
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }
        f.coroutineTarget.launch {
            val accountId = account?.accountId ?: f.tabAccountId
            try {
                val result = UnlikeActionUseCase(f, status, accountId).startAsync()
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    accountId.withTwitterInstance,
                    FavLikeSelector.favOrLike(R.string.destroyed_favorite_message_favorite)
                )
                if (accountId == f.tabAccountId) {
                    if (result.type == UnlikeActionUseCase.ResultType.AlreadyUnliked) {
                        replaceStatus(status)
                        removeFromLikeTab(status)
                    } else {
                        replaceStatus(result.updatedStatus)
                        removeFromLikeTab(result.updatedStatus)
                    }
                }
                f.viewModel.notifyListDataChanged()
                // The reload always uses the tab account, whichever account did the unlike.
                startReloadStatusAfterDelaying(status, f.tabAccountId)
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }

    /**
     * Acts on the status at the current list position; if that item has no actual status, nothing
     * happens.
     */
    fun likeOrUnlike() {
        f.logger.dd("イイネ or イイネ解除")
        val item = f.currentPositionListItem
        val status = FragmentUtil.getActualStatusFromListData(item)
        status?.let {
            if (it.isFavorited) {
                unlikeWithConfirmDialogIfNeeded(it)
            } else {
                likeWithConfirmDialogIfNeeded(it)
            }
        }
    }

    /**
     * Search edition always goes through the official-app path. Otherwise the
     * `showFavoriteConfirmDialog` setting decides between liking at once and asking first.
     */
    fun likeWithConfirmDialogIfNeeded(status: Status) {
        if (f.mainActivityViewModel.isSearchEdition()) {
            confirmLikeWithOfficialAppIfNeeded {
                val context = f.requireContext()
                OfficialAppUtil.likeTweetWithTwitterApp(context, status.id)
            }
        } else {
            if (!TPConfig.showFavoriteConfirmDialog.value) {
                startLike(status, null)
            } else {
                MyAlertDialog.Builder(f.activity).apply {
                    setMessage(FavLikeSelector.favOrLike(R.string.favorite_confirm_message_favorite))
                    setPositiveButton(R.string.common_yes) { _, _ ->
                        startLike(status, null)
                    }
                    setNegativeButton(R.string.common_no, null)
                    // The choose-account button is offered only when two or more accounts exist.
                    if (f.accountRepository.accountCount >= 2) {
                        setNeutralButton(R.string.choose_account) { _, _ ->
                            showAccountListAndLike(status)
                        }
                    }
                    val accountScreenNameWIN = f.pagerFragmentViewModel.getTabAccountScreenNameWIN()
                    setTitle("@" + accountScreenNameWIN?.getScreenName())
                    FragmentUtil.createDialogAndShowDialogWithUserIcon(this, accountScreenNameWIN!!, f)
                }
            }
        }

    }

    /**
     * The dialog title is the like menu label followed by the account-list label. Picking an
     * account starts a like as that account. Nothing is shown if `fennoRiaActivity` or its
     * `mainUseCaseProvider` is null.
     */
    fun showAccountListAndLike(status: Status) {
        val context = f.requireContext()
        val menuTitle = "${context.getString(FavLikeSelector.favOrLike(R.string.menu_create_favorite_favorite))} " +
                context.getString(R.string.menu_show_account_list)
        f.fennoRiaActivity?.also {
            it.mainUseCaseProvider?.showAccountSelectDialog(
                context, f.lifecycleScope,
                f.pagerFragmentViewModel.getTabAccountScreenNameWIN(),
                title = menuTitle,
                onAccountSelected = { account ->
                    startLike(status, account)
                }
            )
        }
    }

    /**
     * Blocked with a toast while another job runs. AlreadyLiked opens the already-liked dialog.
     * Liked shows a message, updates the list only for the tab account, and schedules the reload.
     * Any other result type does nothing.
     */
    fun startLike(status: Status, account: TPAccount?) {
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }
        f.coroutineTarget.launch {
            val accountId = account?.accountId ?: f.tabAccountId
            try {
                val result = LikeActionUseCase(f, status, accountId).startAsync()
                when (result.type) {
                    LikeActionUseCase.ResultType.AlreadyLiked -> {
                        showAlreadyLikedDialog(status, account)
                    }
                    LikeActionUseCase.ResultType.Liked -> {
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                            accountId.withTwitterInstance,
                            FavLikeSelector.favOrLike(R.string.created_favorite_message_favorite)
                        )
                        if (accountId == f.tabAccountId) {
                            replaceStatus(result.updatedStatus)
                            f.viewModel.notifyListDataChanged()
                        }
                        startReloadStatusAfterDelaying(status, f.tabAccountId)
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
            // Placed after the try/catch, so the unread count is refreshed even when the like
            // failed; in `startUnlike` it runs only on success.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Same dialog flow as liking, minus the search-edition branch: the confirm setting decides
     * between a direct unlike and a yes/no dialog titled with the tab account's name.
     */
    fun unlikeWithConfirmDialogIfNeeded(status: Status) {
        if (!TPConfig.showFavoriteConfirmDialog.value) {
            startUnlike(status, null)
        } else {
            MyAlertDialog.Builder(f.activity).apply {
                setMessage(FavLikeSelector.favOrLike(R.string.remove_favorite_confirm_message_favorite))
                setPositiveButton(R.string.common_yes) { _, _ ->
                    startUnlike(status, null)
                }
                setNegativeButton(R.string.common_no, null)
                if (f.accountRepository.accountCount >= 2) {
                    setNeutralButton(R.string.choose_account) { _, _ ->
                        showAccountListAndLike(status)
                    }
                }
                val accountScreenNameWIN = f.pagerFragmentViewModel.getTabAccountScreenNameWIN()
                setTitle("@" + accountScreenNameWIN?.stripTwitterInstance)
                FragmentUtil.createDialogAndShowDialogWithUserIcon(this, accountScreenNameWIN!!, f)
            }
        }
    }
}
