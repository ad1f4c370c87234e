/*
 * Boosts and unboosts a Mastodon status from a timeline. startBoost launches a coroutine on the
 * view model's scope and runs MstBoostActionUseCase as the given or tab account. Depending on the
 * result it shows a message, an already-boosted dialog or a blocked dialog. The already-boosted
 * dialog can lead to startUnboost, which runs MstUnboostActionUseCase and may drop the boosted row
 * from the list. executeRenoteWithMisskeyAccount instead finds the status by URI on a Misskey
 * account's server and passes the note to MkyRenotePresenter.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.presenter.MkyNoteLookupDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenotePresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

class MstBoostPresenter(
    private val viewModel: TimelineViewModel,
) {
    /**
     * Lazy delegates, so the view model's members are first read only when used.
     */
    private val logger: MyLogger by lazy { viewModel.logger }
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel by lazy { viewModel.pagerFragmentViewModel }
    private val mainActivityViewModel: MainActivityViewModelImpl by lazy { viewModel.mainActivityViewModel }

    /**
     * Shown when the use case reports the account already boosted the status, and its negative
     * button starts an unboost with the same status and account. The dialog is labelled with the
     * managed account, or with the tab's account when none is given.
     */
    private fun showAlreadyBoostedDialog(status: Status, managedAccount: TPAccount?) {
        val accountIdWin = managedAccount?.accountIdWIN ?: viewModel.tabAccountIdWIN
        viewModel.pagerFragmentViewModel.withFragment {
            // If the fragment has no context, no dialog is shown and nothing else happens.
            val context = safeGetContext() ?: return@withFragment
            val builder = createIconAlertDialogBuilderFromIconProvider(context)
            builder.setMessage(R.string.cannot_retweet_duplicate_status)
            builder.setPositiveButton(R.string.common_ok)
            builder.setNegativeButton(R.string.menu_remove_boost) {
                startUnboost(status, managedAccount)
            }
            val screenNameWIN = accountRepository.getAccountByAccountId(accountIdWin)?.screenNameWIN
            FragmentUtil.createDialogWithAccountColorAndIcon(builder, null, screenNameWIN!!, ServiceType.Mastodon, this)
        }
    }

    /**
     * Follows the same dialog flow as the already-boosted case, but offers only OK, for a boost
     * that returned Blocked.
     */
    private fun showBlockedDialog(managedAccount: TPAccount?) {
        val accountIdWin = managedAccount?.accountIdWIN ?: viewModel.tabAccountIdWIN
        viewModel.pagerFragmentViewModel.withFragment {
            val context = safeGetContext() ?: return@withFragment
            val builder = createIconAlertDialogBuilderFromIconProvider(context)
            builder.setMessage(R.string.cannot_retweet_blocked_user)
            builder.setPositiveButton(R.string.common_ok)
            val screenNameWIN = accountRepository.getAccountByAccountId(accountIdWin)?.screenNameWIN
            FragmentUtil.createDialogWithAccountColorAndIcon(builder, null, screenNameWIN!!, ServiceType.Mastodon, this)
        }
    }

    private fun startUnboost(status: Status, managedAccount: TPAccount?) {
        // Returns without launching anything when the pager view model reports a job already
        // running.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        viewModel.coroutineScope.launch {
            val accountIdWIN = managedAccount?.accountIdWIN ?: viewModel.tabAccountIdWIN
            try {
                val result = MstUnboostActionUseCase(viewModel, status, accountIdWIN).startAsync()
                // The message tells a status that was already unboosted apart from a fresh
                // removal.
                viewModel.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    accountIdWIN,
                    if (result == MstUnboostActionUseCase.Result.AlreadyUnboosted) R.string.already_deleted_message else R.string.removed_boost_message
                )
                // The local list is changed only when the acting account is the tab's own account,
                // so another managed account's unboost leaves this timeline as it is.
                if (accountIdWIN == viewModel.tabAccountIdWIN) {
                    logger.dd {
                        "ブースト解除完了 isBoost[${status.isBoost()}], status.user[@${status.account?.acct}]"
                    }
                    // Only a row that is this account's boost is deleted, so an original status
                    // stays listed.
                    if (TorvanixUtil2.isBoostedByMe(status, accountIdWIN)) {
                        viewModel.deleteStatus(status.id, ListData.Type.MST_STATUS)
                        viewModel.notifyListDataChanged()
                    } else {
                        logger.dd { "対象がブーストではないので削除しない" }
                    }
                }
            } catch (t: Throwable) {
                // Failures from the use case or the list update go to the pager's handler, so the
                // unread-count refresh below still runs.
                pagerFragmentViewModel.handleException(t)
            }
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Suspends while looking up status.uri on the Misskey account's instance. If no note is found,
     * it shows a message naming that instance and stops.
     */
    suspend fun executeRenoteWithMisskeyAccount(
        status: Status,
        tpi: FennoRiaInterface,
        account: TPAccount
    ) {
        val lookupDelegate = MkyNoteLookupDelegate(logger, tpi)
        val foundNote = lookupDelegate.findNoteOnOtherInstance(status.uri, account.accountIdWIN)
        if (foundNote == null) {
            tpi.showSnackbarOrToast(
                account.accountIdWIN,
                tpi.getString(R.string.note_not_found_on_server, account.instanceName)
            )
            return
        }
        // renote
        viewModel.withFragment {
            // The renote uses the found Misskey note rather than the Mastodon status, and runs
            // with useBackground set to false.
            MkyRenotePresenter(this, viewModel, useBackground = false)
                .startRenote(note = foundNote, targetAccount = account)
        }
    }


    fun startBoost(status: Status?, managedAccount: TPAccount?) {
        // A null status returns at once, before the running-job check.
        if (status == null) return
        if (viewModel.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        viewModel.coroutineScope.launch {
            // For example, with managedAccount null the boost runs as viewModel.tabAccountIdWIN,
            // so the list refresh below applies.
            val accountIdWIN = managedAccount?.accountIdWIN ?: viewModel.tabAccountIdWIN
            try {
                val result = MstBoostActionUseCase(viewModel, status, accountIdWIN).startAsync()
                when (result) {
                    MstBoostActionUseCase.Result.Boosted -> {
                        viewModel.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                            accountIdWIN,
                            R.string.boosted_message
                        )
                        // After a successful boost the list is only redrawn, not edited, and only
                        // for the tab's own account.
                        if (accountIdWIN == viewModel.tabAccountIdWIN) {
                            logger.dd { "Boost完了" }
                            viewModel.notifyListDataChanged()
                        }
                    }
                    MstBoostActionUseCase.Result.AlreadyBoosted -> showAlreadyBoostedDialog(
                        status,
                        managedAccount
                    )
                    MstBoostActionUseCase.Result.Blocked -> showBlockedDialog(managedAccount)
                }
            } catch (e: Throwable) {
                pagerFragmentViewModel.handleException(e)
            }
            // Runs after a boost, after a dialog, and after a handled error alike.
            mainActivityViewModel.unreadCountUpdated()
        }
    }
}
