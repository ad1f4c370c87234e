/*
 * Runs the renote and unrenote actions for a note in a Misskey timeline tab, with optional
 * confirmation dialogs and an account picker in front of them. The public entry points either act
 * at once or show a dialog whose buttons lead to startRenote, startUnrenote or
 * showAccountListAndRenote. Picking another account sends the note to that account's instance: a
 * Misskey account gets the note as is or a copy looked up there, and a Mastodon account gets the
 * matching status boosted through MstBoostPresenter. Each action runs in a fragment coroutine, is
 * refused while another job is running, and refreshes the list only when the acting account is the
 * tab's own.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.presenter.MkyNoteLookupDelegate
import com.fennoria.core_fediverse.presenter.MstStatusLookupDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyUnrenoteActionUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostPresenter
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import misskey4j.entity.Note

/**
 * inChannel picks the confirmation message, hides the account chooser in the renote dialog and is
 * passed on to the renote use case.
 */
class MkyRenotePresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val inChannel: Boolean
) {
    /**
     * Lazy, so the fragment's logger is only read on first use.
     */
    private val logger by lazy { f.logger }

    private fun addMultiAccountRenote(builder: MyAlertDialog.Builder, note: Note) {
        // Counts Misskey and Mastodon accounts together because either kind can receive the renote
        // or boost; with fewer than two there is nothing to choose, so no neutral button is added.
        val accounts = f.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon)
        if (accounts >= 2) {
            builder.setNeutralButton(R.string.choose_account) {
                    _, _ ->
                showAccountListAndRenote(note)
            }
        }
    }

    private fun renoteWithConfirmDialog(note: Note) {
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(if (inChannel) R.string.renote_in_channel_confirm_message else R.string.renote_confirm_message)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            startRenote(note, null)
        }
        builder.setNegativeButton(R.string.common_no, null)
        // In a channel the renote dialog offers only yes and no.
        if (!inChannel) {
            addMultiAccountRenote(builder, note)
        }
        // The !! throws if the tab's screen name is null, so the tab account must be set before
        // any dialog is shown.
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, null, f.pagerFragmentViewModel.tabAccountScreenNameWIN!!, ServiceType.Misskey, f)
    }

    fun renoteWithConfirmDialogIfNeeded(note: Note?) {
        if (note == null) return
        // With confirmation turned off in the config the renote starts at once; the null account
        // means the tab account is used.
        if (!TPConfig2.showRtConfirmDialog.value) {
            startRenote(note, null)
            return
        }
        renoteWithConfirmDialog(note)
    }

    fun showAccountListAndRenote(note: Note) {
        val context = f.requireContext()
        val title = "${context.getString(R.string.menu_renote)} ${context.getString(R.string.menu_show_account_list)}"
        // Without this activity there is nowhere to show the picker or results, so nothing
        // happens.
        val tp = f.fennoRiaActivity ?: return
        tp.mainUseCaseProvider?.showAccountSelectDialog(f.requireActivity(),
            f.pagerFragmentViewModel.tabAccountIdWIN, listOf(ServiceType.Misskey, ServiceType.Mastodon), null, title, null) { account ->
            val tabAccountIdWIN = f.tabAccountIdWIN
            // The tab account's instance decides whether the note can be used directly or must be
            // found again on the chosen account's server.
            val instanceNameOnTab = tabAccountIdWIN.instanceName
            logger.dd { describeInstances(instanceNameOnTab, account) }
            f.lifecycleScope.launch {
                val accountIdWIN = account.accountIdWIN
                when (account.serviceType) {
                    // These throws happen inside the launched coroutine and are not caught here,
                    // unlike the failures inside startRenote.
                    ServiceType.Twitter -> throw IllegalStateException("Twitter ではリノート/ブーストできません")
                    ServiceType.Misskey -> {
                        // A note id is only meaningful on its own instance, so a Misskey account
                        // on another host needs the lookup first.
                        val newNote = if (instanceNameOnTab == account.instanceName) {
                            // リノート先アカウントがタブアカウントと同じインスタンスの場合はそのまま使う
                            note
                        } else {
                            // リノート先アカウントがタブアカウントと違うインスタンスの場合は検索する
                            MkyNoteLookupDelegate(logger, context).findNoteOnOtherInstance(note, tabAccountIdWIN, accountIdWIN)
                        }
                        // A null lookup result means the note could not be found on that server;
                        // the user is told which instance, and nothing is renoted.
                        if (newNote == null) {
                            tp.showSnackbarOrToast(accountIdWIN, f.getString(R.string.note_not_found_on_server, account.instanceName))
                        } else {
                            startRenote(newNote, account)
                        }
                    }
                    ServiceType.Mastodon -> {
                        // A Mastodon account always goes through a lookup, keyed by the note's URI
                        // as resolved against the tab's instance.
                        val status = MstStatusLookupDelegate(logger, context).findStatusOnOtherInstance(note.actualUri(tabAccountIdWIN.instanceName), accountIdWIN)
                        if (status == null) {
                            tp.showSnackbarOrToast(accountIdWIN, f.getString(R.string.toot_not_found_on_instance, account.instanceName))
                        } else {
                            MstBoostPresenter(viewModel).startBoost(status, account)
                        }
                    }
                    ServiceType.Taittsuu -> throw IllegalStateException("Taittsuu is not supported")
                    ServiceType.Bluesky -> throw IllegalStateException("Bluesky is not supported")
                }
            }
        }
    }

    fun showRenoteUsers(note: Note) {
        ShowMkyRenotedUsersPresenter(f, viewModel).showRenotedUsers(note)
    }

    fun startRenote(targetNote: Note?, account: TPAccount?) {
        // A null note does nothing.
        targetNote ?: return
        // Returns early when another job is running; that call also shows the toast.
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        f.coroutineTarget.launch {
            // A null account, as passed by the yes button and by the no-confirm path, falls back
            // to the tab's account.
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                val result = MkyRenoteActionUseCase(viewModel, targetNote, accountIdWIN, inChannel).startAsync()
                // Only the Renoted result produces a message; any other result ends silently.
                when (result) {
                    MkyRenoteActionUseCase.Result.Renoted -> {
                        f.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.renoted_message)
                        // Operations by another account leave this tab's list as it is, since that
                        // list belongs to the tab account.
                        if (accountIdWIN == f.tabAccountIdWIN) {
                            // タブに表示しているアカウントで操作したときのみ View に反映
                            f.logger.dd { getRenoteDoneMessage() }
                            viewModel.notifyListDataChanged()
                        }
                    }
                }
            } catch (e: Throwable) {
                // Every Throwable from the use case is handed to the view model's handler instead
                // of escaping the coroutine.
                f.pagerFragmentViewModel.handleException(e)
            }
            // Runs after both success and failure.
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private fun startUnrenote(targetNote: Note, account: TPAccount?) {
        if (f.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return
        f.coroutineTarget.launch {
            val accountIdWIN = account?.accountIdWIN ?: f.tabAccountIdWIN
            try {
                // AlreadyUnrenoted gets the already-deleted message; any other result gets the
                // removed message.
                val result = MkyUnrenoteActionUseCase(viewModel, targetNote, accountIdWIN).startAsync()
                f.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                    accountIdWIN,
                    if (result == MkyUnrenoteActionUseCase.Result.AlreadyUnrenoted) {
                        R.string.already_deleted_message
                    } else {
                        R.string.remove_renoted_message
                    },
                )
                if (accountIdWIN == f.tabAccountIdWIN) {
                    // タブに表示しているアカウントで操作したときのみ View に反映
                    logger.dd { targetNote.getUnrenoteDoneMessage() }
                    // The entry is removed only when it is a renote made by the acting account;
                    // otherwise the list stays and only a debug line is logged.
                    if (targetNote.isRenoteByMe(accountIdWIN)) {
                        // 自分がリノートしたノートだったらViewリストから取り除く
                        viewModel.deleteStatus(targetNote.b(), ListData.Type.MKY_NOTE)
                        viewModel.notifyListDataChanged()
                    } else {
                        logger.dd { getNotRenoteMessage() }
                    }
                }
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
            f.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun unrenoteWithConfirmDialog(note: Note?) {
        note ?: return
        val builder = MyAlertDialog.Builder(f.activity)
        builder.setMessage(R.string.remove_renote_confirm_message)
        // The yes button unrenotes with the tab account.
        builder.setPositiveButton(R.string.common_yes, DialogInterface.OnClickListener { _, _ ->
            startUnrenote(note, null)
        })
        builder.setNegativeButton(R.string.common_no, null)
        // The neutral button added here opens the same account chooser as the renote dialog, which
        // renotes or boosts with the chosen account.
        addMultiAccountRenote(builder, note)
        FragmentUtil.createDialogWithAccountColorAndIcon(builder, null, f.pagerFragmentViewModel.tabAccountScreenNameWIN!!, ServiceType.Misskey, f)
    }

    /**
     * Log-text builders used only inside logger.dd lambdas.
     */
    companion object {
        private fun describeInstances(instanceNameOnTab: InstanceName, account: TPAccount) =
            "タブインスタンス[$instanceNameOnTab], 新アカウントのインスタンス[${account.instanceName}]"

        private fun Note.getUnrenoteDoneMessage() =
            "リノート解除完了 isRenote[${this.isRenote}], status.user[@${this.c().getScreenNameWithHost()}]"

        private fun getRenoteDoneMessage() = "Renote完了"
        private fun getNotRenoteMessage() =
            "対象がリノートではないので削除しない"
    }
}
