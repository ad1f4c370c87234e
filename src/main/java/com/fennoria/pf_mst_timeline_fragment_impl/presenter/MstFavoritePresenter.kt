/*
 * Favorites and unfavorites Mastodon statuses for a timeline fragment, then brings the fragment's
 * in-memory list and stored favorite-tab records in line with the result. The public entry points
 * check a config flag and either act at once or first show a confirmation dialog, which leads into
 * startAddFavorite or startRemoveFavorite. Both start methods refuse to run while the pager
 * already has a job running, run a use case on the fragment's coroutine target, and patch rows in
 * viewModel.mStatusList. After that they schedule a delayed refetch that stores the fresh JSON and
 * replaces the row again. When another account on a different instance is chosen, the status is
 * first looked up on that instance.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.core.presenter.MstStatusLookupDelegate
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.MstAddFavoriteActionUseCase
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.MstRemoveFavoriteActionUseCase
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.collectJsonTo
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import torvanix.api.method.getStatuses

/**
 * Keeps no state of its own apart from the fragment reference; the list, view models and
 * repositories it touches all belong to the fragment.
 */
class MstFavoritePresenter(val f: TimelineFragment) {
    /**
     * Lazy, so f.logger is read on first use rather than when the presenter is built.
     */
    val logger: MyLogger by lazy { f.logger }

    fun addFavoriteWithConfirmDialogIfNeeded(status: Status) {
        // A null account means the tab's own account performs the action.
        if (TPConfig.showFavoriteConfirmDialog.value.not()) {
            startAddFavorite(status, null)
        } else {
            val builder = MyAlertDialog.Builder(f.activity)
            builder.setMessage(R.string.favorite_confirm_message_favorite)
            builder.setPositiveButton(R.string.common_yes) { _, _ ->
                startAddFavorite(status, null)
            }
            // The cast picks the listener overload of setNegativeButton, so "No" gets no callback.
            builder.setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)

            f.apply {
                // The account chooser is offered only when two or more accounts exist; with a
                // single account the dialog has just Yes and No.
                if (accountRepository.accountCount >= 2) {
                    builder.setNeutralButton(R.string.choose_account) { _, _ ->
                        showAccountListAndFavorite(status)
                    }
                }
            }

            // Title and icon come from the tab account even though the neutral button may later
            // act as a different account.
            val screenNameWIN = f.pagerFragmentViewModel.getTabAccountScreenNameWIN()
            builder.setTitle("@" + screenNameWIN?.screenName)
            FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWIN!!, f)
        }
    }

    fun removeFavoriteWithConfirmDialogIfNeeded(status: Status) {
        if (TPConfig.showFavoriteConfirmDialog.value.not()) {
            // 確認しない
            startRemoveFavorite(status, null)
        } else {
            // 確認する
            val builder = MyAlertDialog.Builder(f.activity)
            builder.setMessage(R.string.remove_favorite_confirm_message_favorite)
            builder.setPositiveButton(R.string.common_yes) { _, _ ->
                startRemoveFavorite(status, null)
            }
            builder.setNegativeButton(R.string.common_no, null as DialogInterface.OnClickListener?)

            val screenNameWIN = f.pagerFragmentViewModel.getTabAccountScreenNameWIN()
            // Unlike the add dialog, the title uses stripTwitterInstance rather than screenName.
            builder.setTitle("@" + screenNameWIN?.stripTwitterInstance)
            FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWIN!!, f)
        }
    }

    fun showAccountListAndFavorite(status: Status) {
        val context = f.requireContext()
        val title = context.getString(R.string.menu_create_favorite_favorite) + " " + context.getString(R.string.menu_show_account_list)
        // If the activity or its use case provider is null, nothing is shown and nothing happens.
        f.fennoRiaActivity?.mainUseCaseProvider?.showAccountSelectDialog(context, f.lifecycleScope, f.pagerFragmentViewModel.getTabAccountScreenNameWIN(), title = title) { account ->
            val tabInstanceName = f.tabAccountIdWIN.instanceName
            logger.dd("タブインスタンス[$tabInstanceName], 新アカウントのインスタンス[${account.instanceName}]")

            f.lifecycleScope.launch {
                // On the same instance the status id is valid for the chosen account, so the
                // status is used as is.
                if (tabInstanceName == account.instanceName) {
                    // インスタンスが一致している(mstodon.social同士 など)場合は、そのまま操作
                    startAddFavorite(status, account)
                    return@launch
                }

                // インスタンスが異なるアカウントが選択された場合は、ターゲットアカウントから取得し直した Status を取得して処理
                val lookupDelegate = MstStatusLookupDelegate(logger, context)
                // If the status cannot be found on the other instance, the action is dropped
                // without any message.
                val newStatus = lookupDelegate.findStatusOnOtherInstance(status, account.accountIdWIN) ?: return@launch
                startAddFavorite(newStatus, account)
            }
        }
    }

    private fun startAddFavorite(status: Status, account: TPAccount?) {
        // Same guard as in startRemoveFavorite: only one job may run at a time, and a second tap
        // only shows a toast.
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            // Falls back to the tab account when the action did not come from the account chooser.
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                val result = MstAddFavoriteActionUseCase(f, status, accountIdWIN).startAsync()

                when (result.type) {
                    // Instead of failing, the user is offered to remove the existing favorite as
                    // the same account.
                    MstAddFavoriteActionUseCase.ResultType.AlreadyFavorited -> {
                        // すでにふぁぼ済み -> 解除フローに委譲する
                        showAlreadyFavoritedDialog(status, account)
                    }
                    MstAddFavoriteActionUseCase.ResultType.Favorited -> {
                        // ふぁぼ成功
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.created_favorite_message_favorite)

                        // The list shows the tab account's view of each status, so another
                        // account's favorite must not change the displayed state.
                        if (accountIdWIN == f.tabAccountIdWIN) {
                            // 対象がメインアカウントの場合、ふぁぼ状態を反映
                            replaceStatus(result.updatedStatus)
                            f.viewModel.notifyListDataChanged()
                        }

                        // 取得し直し
                        if (accountIdWIN == f.tabAccountIdWIN) {
                            // メインアカウントのみ
                            startReloadStatusAfterDelaying(status, f.tabAccountIdWIN)
                        } else {
                            logger.dd("別アカウントでの操作なので取得し直さない")
                        }
                    }
                    else -> Unit
                }
            } catch (e: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }

            // Runs after both success and a caught failure, because it sits outside the try block.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun showAlreadyFavoritedDialog(status: Status, account: TPAccount?) {
        // Picks the acting account's id so the dialog title matches the account that already
        // favorited the status.
        val accountId = account?.accountId ?: f.tabAccountId
        // A fragment without a context (for example when detached) shows no dialog.
        val context = f.safeGetContext() ?: return
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.cannot_favorite_duplicate_status_favorite)
        builder.setPositiveButton(R.string.common_ok)
        // The negative button is labelled as unfavorite and starts removal with the same account.
        builder.setNegativeButton(R.string.menu_remove_favorite_favorite) {
            startRemoveFavorite(status, account)
        }
        val screenNameWIN = f.accountRepository.getAccountByAccountId(accountId.withTwitterInstance)?.screenNameWIN
        builder.setTitle("@" + screenNameWIN?.stripTwitterInstance)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWIN!!, f)
    }

    private fun startRemoveFavorite(status: Status, account: TPAccount?) {
        if (f.pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }
        f.coroutineTarget.launch {
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                val result = MstRemoveFavoriteActionUseCase(f, status, accountIdWIN).startAsync()

                // The success message is shown for both result types, before the list is updated.
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.destroyed_favorite_message_favorite)

                if (accountIdWIN == f.tabAccountIdWIN) {
                    // 対象がメインアカウントの場合のみ、ふぁぼ状態を反映

                    when (result.type) {
                        // For AlreadyRemoved the row is replaced with the status that was passed
                        // in, not with result.updatedStatus.
                        MstRemoveFavoriteActionUseCase.ResultType.AlreadyRemoved -> {
                            // すでにふぁぼ解除済み -> statusを変更して再描画
                            replaceStatus(status)
                            removeFromFavoriteTab(status)
                        }
                        else -> {
                            // ふぁぼ解除成功
                            replaceStatus(result.updatedStatus)
                            removeFromFavoriteTab(result.updatedStatus)
                        }
                    }
                }

                // Unlike add, the list is notified and reloaded under the tab account even when
                // another account acted.
                f.viewModel.notifyListDataChanged()
                startReloadStatusAfterDelaying(status, f.tabAccountIdWIN)

                // This sits inside the try block, so it is skipped when removal throws.
                f.mainActivityViewModel.unreadCountUpdated()

            } catch (e: Throwable) {
                // 失敗
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }

    private fun replaceStatus(status: Status?) {
        f.apply {
            // Matches rows by MST_STATUS type and status id. A null status throws at status!!, and
            // the caller's catch block shows the error.
            FragmentUtil.replaceMstStatus(viewModel.mStatusList, { it.type == ListData.Type.MST_STATUS && it.id == status?.id }, status!!)
        }
    }

    private fun startReloadStatusAfterDelaying(orgStatus: Status, accountId: AccountIdWIN) {
        // Launched on lifecycleScope rather than coroutineTarget, so the reload is tied to the
        // fragment lifecycle and not to the pager's job check.
        f.lifecycleScope.launch {
            logger.dd("start")
            // Waits 100 ms before refetching the status.
            delay(100L)
            logger.dd("waken")

            // Without a context the reload is abandoned.
            TPCoroutineUtil.runWithMastodonInstance(
                    f.safeGetContext() ?: return@launch,
                    logger,
                    accountIdWIN = accountId,
                    targetInstanceName = null,
                    crossInstanceSearch = false,
                    func = {
                        val jsonObject = HashMap<String, Status>()
                        val status = getStatuses(it).getStatus(orgStatus.id).collectJsonTo(jsonObject).execute()
                        f.viewModel.saveToDatabaseForReplaceActionWithRowType(jsonObject, RowType.MST_STATUS)
                        status
                    },
                    afterProc = { status ->
                        logger.dd("result : [${orgStatus.getBoostedStatusOrStatus().favouritesCount}] -> [${status.getBoostedStatusOrStatus().favouritesCount}]")
                        val index = f.viewModel.mStatusList.indexOfFirst { it.type == ListData.Type.MST_STATUS && it.id == orgStatus.id }
                        if (index != -1) {
                            // Example: if the row is at index 5, only index 5 is replaced and
                            // passed for complementary rendering.
                            logger.dd("found replace target: $index")
                            FragmentUtil.replaceMstStatusAt(f.viewModel.mStatusList, index, status)
                            // Only the changed index is re-rendered instead of the whole list.
                            f.viewModel.notifyListDataChangedWithComplementaryRendering(mutableListOf(index))
                        }
                    },
            )
        }
    }

    /**
     * Tells observers which status id left the favorites and deletes its stored record from the
     * MST_FAVORITE tab.
     */
    private fun removeFromFavoriteTab(status: Status?) {
        // The favourite tab record is deleted under the tab account, under which the tab stored it.
        val tabKey = PaneInfoImpl(PaneType.MST_FAVORITE).tabKey
        // A null status throws here, and the caller's catch block handles it.
        val result = status!!.id
        f.apply {
            // Observers are notified before the database delete, so they are informed even when
            // tabKey is null.
            mainActivityViewModel.favoriteDataRemoved.value = result

            val currentAccountIdWIN = tabAccountIdWIN
            if (tabKey != null) {
                tabDataStore.deleteStatusRecord(currentAccountIdWIN, tabKey, result, RowType.MST_STATUS)
                logger.dd("removed status in db")
            } else {
                // With no tab key the database is left unchanged and only an error is logged.
                logger.ee("tabKey is null")
            }
        }
    }
}
