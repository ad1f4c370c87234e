/*
 * Runs the Mastodon boost and unboost flows for a timeline fragment: confirmation and result
 * dialogs, account choice, and the actions themselves. Public entry points show dialogs or go
 * straight to the private startBoost/startUnboost. Those refuse to run while the pager's current
 * job is running, then launch a coroutine on the fragment's coroutineTarget that calls
 * BoostActionUseCase or UnboostActionUseCase and reacts to its Result. All state is read from the
 * fragment `f`: the tab account, its view models, and the account repository.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.presenter.MstStatusLookupDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.TPAccount
import com.fennoria.domain.isBoost
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

/**
 * Boost(Reblog, Unboost) 処理用
 *
 * Mastodon 用
 */
class BoostPresenter(private val f: MstTimelineFragment) {
    /**
     * Resolved on first use, so the fragment's logger is not touched at construction time.
     */
    private val logger by lazy { f.logger }

    /**
     * Choosing Yes passes a null account to startBoost, which then boosts as the tab's own
     * account.
     */
    private fun boostWithConfirmDialog(status: Status) {
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.boost_confirm_message)
        builder.setPositiveButton(R.string.common_yes) { _, _ -> startBoost(status, null) }
        builder.setNegativeButton(R.string.common_no, null)

        // The account chooser is offered only with at least two registered accounts; with one
        // account the dialog has just Yes and No.
        if (f.accountRepository.accountCount >= 2) {
            builder.setNeutralButton(R.string.choose_account) { _, _ -> showAccountListAndBoost(status) }
        }

        val screenNameWIN = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        builder.setTitle("@" + screenNameWIN?.stripTwitterInstance)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWIN!!, f)
    }

    private fun showAlreadyBoostedDialog(status: Status, account: TPAccount?) {
        // A null account means the boost was attempted as the tab account, so the dialog uses that
        // id.
        val accountId = account?.accountId ?: f.tabAccountId
        // If the fragment has no context, no dialog is shown.
        val context = safeGetContext(f) ?: return

        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.cannot_retweet_duplicate_status)
        builder.setPositiveButton(R.string.common_ok)
        // Passes the same account that hit the duplicate, so the unboost runs as that account
        // rather than the tab account.
        builder.setNegativeButton(R.string.menu_remove_rt) { startUnboost(status, account) }
        // The repository lookup uses the id with its instance, and the resulting screen name
        // supplies both the title and the dialog icon.
        val screenNameWithInstance = f.accountRepository.getAccountByAccountId(accountId.withTwitterInstance)?.screenNameWIN
        builder.setTitle("@" + screenNameWithInstance?.screenName)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWithInstance!!, f)
    }

    /**
     * Same account resolution as the already-boosted dialog, but with only an OK button, since a
     * blocked user leaves nothing to act on.
     */
    private fun showBlockedDialog(account: TPAccount?) {
        val accountId = account?.accountId ?: f.tabAccountId
        val context = safeGetContext(f) ?: return

        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.cannot_retweet_blocked_user)
        builder.setPositiveButton(R.string.common_ok)
        val screenNameWithInstance = f.accountRepository.getAccountByAccountId(accountId.withTwitterInstance)?.screenNameWIN
        builder.setTitle("@" + screenNameWithInstance?.screenName)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWithInstance!!, f)
    }

    // region boost
    private fun startBoost(status: Status?, account: TPAccount?) {
        // A null status ends the call silently.
        val targetStatus = status ?: return
        val pagerViewModel = f.pagerFragmentViewModel
        // Only one pager job may run at a time; a second request shows a toast and is dropped, not
        // queued.
        if (pagerViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            // Resolved inside the coroutine: a null account falls back to the tab's account id.
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                // Boost 実行
                val result = BoostActionUseCase(f, targetStatus, accountIdWIN).startAsync()
                // Boosted, AlreadyBoosted and Blocked each get feedback; any other result is
                // silently ignored.
                when (result) {
                    BoostActionUseCase.Result.Boosted -> {
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.boosted_message)
                        // Only a boost by the tab's own account changes what this list shows, so
                        // other accounts' boosts skip the redraw.
                        if (accountIdWIN == f.tabAccountIdWIN) {
                            f.logger.dd("Boost完了")
                            // 自アカウントのタブの場合だけ、Boost済みを表示
                            f.viewModel.notifyListDataChanged()
                        }
                    }
                    BoostActionUseCase.Result.AlreadyBoosted -> showAlreadyBoostedDialog(targetStatus, account)
                    BoostActionUseCase.Result.Blocked -> showBlockedDialog(account)
                    else -> {}
                }
            } catch (e: Throwable) {
                // Any Throwable, including cancellation, is caught here and reported through the
                // common error message when the fragment is still alive.
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
            // This sits outside the try block, so the unread count refresh runs after both success
            // and failure.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Unlike startBoost, this takes a non-null status, and its callers always supply one.
     */
    private fun startUnboost(status: Status, account: TPAccount?) {
        val pagerViewModel = f.pagerFragmentViewModel
        if (pagerViewModel.isCurrentJobRunning) {
            Toast.makeText(f.activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        f.coroutineTarget.launch {
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                val result = UnboostActionUseCase(f, status, accountIdWIN).startAsync()
                // AlreadyUnboosted shows the already-deleted message; every other result counts as
                // a successful removal.
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN,
                    if (result == UnboostActionUseCase.Result.AlreadyUnboosted) {
                        R.string.already_deleted_message
                    } else {
                        R.string.removed_boost_message
                    }
                )

                // List changes apply only when the unboost ran as the tab's own account.
                if (accountIdWIN == f.tabAccountIdWIN) {
                    // 成功したらListから削除
                    logger.dd("ブースト解除完了 isBoost[${status.isBoost()}], status.user[@${status.account?.acct}]")
                    // The row is removed only if it is this account's boost; an original status
                    // stays in the list after its boost is undone.
                    if (TorvanixUtil.isBoostedByMe(status, accountIdWIN)) {
                        f.viewModel.deleteStatus(status.id, ListData.Type.MST_STATUS)
                        f.viewModel.notifyListDataChanged()
                    } else {
                        logger.dd("対象がブーストではないので削除しない")
                    }
                }
            } catch (e: Throwable) {
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
            // As in startBoost, the unread count refresh follows every outcome.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * ブーストの確認ダイアログを出す（不要な場合もある）
     */
    fun boostWithConfirmDialogIfNeeded(status: Status?) {
        val targetStatus = status ?: return
        // With the confirmation setting off, the boost starts at once as the tab account.
        if (!TPConfig.showRtConfirmDialog.value) {
            // 確認しない場合はそのままブースト
            startBoost(targetStatus, null)
            return
        }
        boostWithConfirmDialog(targetStatus)
    }
    // endregion

    fun showAccountListAndBoost(status: Status) {
        // requireContext throws if the fragment is not attached to a context.
        val context = f.requireContext()
        val title = context.getString(R.string.menu_boost) + " " + context.getString(R.string.menu_show_account_list)
        // Without the activity or its use-case provider, the chooser is not shown.
        val activity = f.fennoRiaActivity ?: return
        val mainUseCaseProvider = activity.mainUseCaseProvider ?: return
        mainUseCaseProvider.showAccountSelectDialog(
            context,
            f.lifecycleScope,
            f.pagerFragmentViewModel.tabAccountScreenNameWIN,
            null,
            title,
        ) { account ->
            val tabInstanceName = f.tabAccountIdWIN.instanceName
            logger.dd("タブインスタンス[$tabInstanceName], 新アカウントのインスタンス[${account.instanceName}]")
            // Launched in lifecycleScope because finding the status on another instance suspends.
            f.lifecycleScope.launch {
                // Mastodon status ids are local to each instance. On a different instance the
                // status is first looked up there, and nothing happens if it is not found.
                if (tabInstanceName == account.instanceName) {
                    startBoost(status, account)
                } else {
                    val delegate = MstStatusLookupDelegate(logger, context)
                    val foundStatus = delegate.findStatusOnOtherInstance(status, account.accountIdWIN) ?: return@launch
                    startBoost(foundStatus, account)
                }
            }
        }
    }

    fun showBoostUsers(status: Status) {
        // A new presenter is created for each call.
        val presenter = ShowMstBoostedUsersPresenter(f)
        presenter.showBoostedUsers(status)
    }

    /**
     * Always asks for confirmation, whatever showRtConfirmDialog says. Yes unboosts as the tab
     * account, because the account passed is null.
     */
    fun unboostWithConfirmDialog(status: Status?) {
        val targetStatus = status ?: return

        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.remove_boost_confirm_message)
        builder.setPositiveButton(R.string.common_yes) { _, _ -> startUnboost(targetStatus, null) }
        builder.setNegativeButton(R.string.common_no, null)
        val screenNameWIN = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        builder.setTitle("@" + screenNameWIN?.stripTwitterInstance)
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, screenNameWIN!!, f)
    }
}
