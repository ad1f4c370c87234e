/*
 * Renotes or unrenotes a Misskey note from the timeline, either with the tab's own account or with
 * another account on another Misskey or Mastodon instance. A public show method launches on the
 * view model scope and hides the tap menu. It then either acts at once or builds a confirm dialog
 * state, and that state's callbacks lead into executeRenoteAction. executeRenoteAction compares
 * instance names: on the tab's instance it calls executeRenote or executeUnrenote directly, and
 * otherwise it first looks the note up on the chosen account's instance. Each path reports its
 * result through the pager view model's snackbar or its exception handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyUnrenoteActionUseCase2
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBoostRepository
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import kotlinx.coroutines.launch
import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import resources.Res.string as BoostStrings
import resources.Res
import resources.Res.string as UnboostStrings
import resources.mainPresenterUseCase
import resources.deleteBoostDoneMessage
import resources.account_selection_title
import resources.confirm_renote
import resources.confirm_renote_in_channel
import resources.confirm_unrenote
import resources.note_not_found_on_instance
import resources.renote_completed
import resources.status_not_found_on_instance
import resources.unrenote_completed
import torvanix.api.entity.Status

/**
 * Boosts a Mastodon status with the given account, or removes that boost when unBoost is true,
 * then shows a completion message. A failure is logged and passed to handleException instead of
 * being thrown, so the caller cannot tell success from failure.
 */
internal suspend fun executeBoostWithMastodonAccount(
    account: TPAccount,
    status: Status,
    unBoost: Boolean,
    mkyTimelineViewModel: MkyTimelineViewModel
) {
    val logger = mkyTimelineViewModel.logger
    val rebloggedByMe = getBoostedStatusOrStatus(status)
    // The repository is bound to the chosen account's accountIdWIN, not the tab's, so the boost is
    // made as that account.
    val repository = MstBoostRepository(accountIdWIN = account.accountIdWIN, logger = logger)
    try {
        if (unBoost) {
            repository.deleteBoost(rebloggedByMe.id)
            mkyTimelineViewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(UnboostStrings.deleteBoostDoneMessage))
        } else {
            // リノート
            repository.boost(rebloggedByMe.id)
            mkyTimelineViewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(BoostStrings.mainPresenterUseCase))
        }
    } catch (e: Exception) {
        logger.ee("executeBoostWithMastodonAccount failed", e)
        mkyTimelineViewModel.pagerFragmentViewModel.handleException(e)
    }
}


/**
 * Misskey RENOTE確認ダイアログPresenter
 * RENOTE確認ダイアログと実際のRENOTE実行処理を統合して管理
 */
class MkyRenoteConfirmPresenter
    {

        /**
         * Misskey Renote を実際に実行する
         */
        suspend fun executeRenote(
            note: Note,
            model: MkyTimelineViewModel,
            win: AccountIdWIN,
            inChannel: Boolean = false,
        ) {
            try {
                // When the note is a renote, the note it wraps is renoted instead, so renoting a
                // renote targets the inner note.
                val noteToRenote = note.getRenotedNoteOrNote()
                // channelId is read from the note as passed, not from noteToRenote. With inChannel
                // false it is null, and the use case receives no channel.
                val channelId = if (inChannel) note.channelId else null
                MkyRenoteActionUseCase2(noteToRenote, win, channelId, model.logger).execute()

                // The completion message appears only if execute returns without throwing; any
                // exception skips it and goes to the catch.
                val message = getString(Res.string.renote_completed)
                model.pagerFragmentViewModel.showSnackbarOrToast(message)
            } catch (e: Exception) {
                model.logger.ee("Renote failed", e)
                model.pagerFragmentViewModel.handleException(e)
            }
        }

        /**
         * Misskey Unrenote を実際に実行する
         */
        suspend fun executeUnrenote(
            note: Note,
            model: MkyTimelineViewModel,
            win: AccountIdWIN,
        ) {
            try {
                MkyUnrenoteActionUseCase2(note, win, model.logger).execute()

                val message = getString(Res.string.unrenote_completed)
                model.pagerFragmentViewModel.showSnackbarOrToast(message)

                // 現在のアカウントのRENOTEを取り消した場合のみ、UIリストから削除
                if (win == model.accountIdWIN && note.isRenoteByMe(win)) {
                    // Both conditions must hold. Example: the same note unrenoted by a different
                    // account on the same instance leaves the list untouched. The row is removed
                    // from the in-memory list first and from the tab's stored records second.
                    model.deleteStatus(note.id, ListData.Type.MKY_NOTE)
                    val tabKey = model.pagerFragmentViewModel.paneInfo.tabKey
                    // Without a tab key the stored record is kept, but the in-memory row removed
                    // above stays removed.
                    if (tabKey != null) {
                        model.tabDataStore.deleteStatusRecord(win, tabKey, note.id, RowType.MKY_NOTE)
                        model.logger.dd { "Deleted renote from DB: noteId=${note.id}, tabKey=$tabKey" }
                    }
                }
            } catch (e: Exception) {
                model.logger.ee("Unrenote failed", e)
                model.pagerFragmentViewModel.handleException(e)
            }
        }


        /**
         * RENOTE確認ダイアログを表示
         * アカウント選択ダイアログを開いた状態で表示する
         */
        fun showRenoteAccountSelectDialog(
            note: Note,
            model: MkyTimelineViewModel,
            inChannel: Boolean = false,
            channelName: String? = null
        ) {
            // Passing true opens the dialog straight into account selection, and it also rules out
            // the shortcut that skips the dialog.
            showRenoteConfirmDialogInternal(note, model, true, inChannel, channelName)
        }

        /**
         * RENOTE確認ダイアログを表示
         * アカウント選択ダイアログは開かずに表示する
         */
        fun showRenoteConfirmDialog(
            note: Note,
            model: MkyTimelineViewModel,
            inChannel: Boolean = false,
            channelName: String? = null
        ) {
            // Passing false means that, with the confirm setting off and a tab account present,
            // the action runs with no dialog at all.
            showRenoteConfirmDialogInternal(note, model, false, inChannel, channelName)
        }

        /**
         * RENOTE確認ダイアログを表示する内部実装
         * 共通のダイアログ表示ロジックを統合したメソッド
         */
        private fun showRenoteConfirmDialogInternal(
            note: Note,
            model: MkyTimelineViewModel,
            initialShowAccountSelectionDialog: Boolean,
            inChannel: Boolean = false,
            channelName: String? = null
        ) {
            // The qualified this is needed because inside launch the plain receiver is the
            // coroutine scope; the helpers below take this reference explicitly.
            val presenter = this@MkyRenoteConfirmPresenter
            model.viewModelScope.launch {
                // The tap menu is hidden before any branch, so it also closes on the direct path
                // that returns early.
                model.hideStatusTapMenu()

                // This flag is computed only for the tab's account. It decides renote versus
                // unrenote for that account, while another account chosen later always renotes.
                val isRenotedByMe = note.isRenoteByMe(model.accountIdWIN)
                val tabAccount = model.pagerFragmentViewModel.tabAccount

                // TPConfig設定確認（TPConfig2から読み取り）
                val shouldShowConfirm = com.fennoria.core.config.TPConfig2.showRtConfirmDialog.value

                // Example: setting off, opened through showRenoteConfirmDialog, tab account known,
                // and the action runs at once. If tabAccount is null, the dialog is shown even
                // with the setting off.
                if (!shouldShowConfirm && !initialShowAccountSelectionDialog && tabAccount != null) {
                    // 確認ダイアログ無効の場合、直接RENOTE/UNRENOTE実行
                    executeRenoteAction(model, presenter, note, inChannel, tabAccount, isRenotedByMe)
                    return@launch
                }

                // The title uses the unrenote wording if the note is already renoted. The channel
                // wording needs both inChannel and a non-null channelName, and inChannel with a
                // null name falls back to the plain renote wording.
                val title = if (isRenotedByMe) {
                    getString(Res.string.confirm_unrenote)
                } else {
                    if (inChannel && channelName != null) {
                        getString(Res.string.confirm_renote_in_channel, channelName)
                    } else {
                        getString(Res.string.confirm_renote)
                    }
                }

                // Misskey and Mastodon accounts are offered, matching the two cross-instance
                // branches in executeRenoteAction. The confirm button acts with tabAccount, which
                // may be null.
                val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
                    showDialog = true,
                    account = tabAccount,
                    message = title,
                    onConfirmClick = { onConfirmAccount(tabAccount, model, isRenotedByMe, presenter, note, inChannel) },
                    onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                    showAccountSelectDialog = initialShowAccountSelectionDialog,
                    serviceTypes = listOf(ServiceType.Misskey, ServiceType.Mastodon),
                    accountSelectionDialogTitle = getString(Res.string.account_selection_title),
                    onAccountSelected = { selectedAccount ->
                        onAccountSelected(model, tabAccount, isRenotedByMe, presenter, note, inChannel, selectedAccount)
                    },
                    onShowAccountSelectionDialog = { showAccountSelection(model) },
                )

                model.showGeneralPurposeAccountSelectDialog(state)
            }
        }

        // === 共通ヘルパーメソッド ===

        /**
         * RENOTE確認ダイアログでアカウント確定時の処理
         */
        private fun onConfirmAccount(
            account: TPAccount?,
            model: MkyTimelineViewModel,
            isRenotedByMe: Boolean,
            presenter: MkyRenoteConfirmPresenter,
            note: Note,
            inChannel: Boolean
        ) {
            // A null account only closes the dialog. The launch is not awaited, so the dialog is
            // hidden while the action is still running.
            if (account != null) {
                model.viewModelScope.launch {
                    executeRenoteAction(model, presenter, note, inChannel, account, isRenotedByMe)
                }
            }
            model.hideGeneralPurposeAccountSelectDialog()
        }

        /**
         * アカウント選択ダイアログ表示時の処理
         */
        private fun showAccountSelection(model: MkyTimelineViewModel) {
            model.showAccountSelectionDialog()
        }

        /**
         * アカウント選択ダイアログでアカウントが選択された時の処理
         */
        private fun onAccountSelected(
            model: MkyTimelineViewModel,
            tabAccount: TPAccount?,
            isRenotedByMe: Boolean,
            presenter: MkyRenoteConfirmPresenter,
            note: Note,
            inChannel: Boolean,
            selectedAccount: TPAccount,
        ) {
            model.viewModelScope.launch {
                // Example: the tab account has already renoted the note and is picked again, which
                // gives an unrenote. Any other account gets isUnrenote false, because the renoted
                // state is known only for the tab account.
                if (selectedAccount == tabAccount) {
                    // タブアカウントが選択された場合、アクション状態に応じてRENOTE/UNRENOTE実行
                    executeRenoteAction(model, presenter, note, inChannel, tabAccount, isRenotedByMe)
                } else {
                    // 異なるアカウントを選択した場合、isRenotedByMeに関係なくRENOTEとして実行
                    executeRenoteAction(model, presenter, note, inChannel, selectedAccount, false)
                }
            }
            // This runs as soon as launch returns, so the dialog closes before the action
            // finishes.
            model.hideGeneralPurposeAccountSelectDialog()
        }

        /**
         * RENOTE/UNRENOTE実行処理の統合メソッド
         */
        private suspend fun executeRenoteAction(
            model: MkyTimelineViewModel,
            presenter: MkyRenoteConfirmPresenter,
            note: Note,
            inChannel: Boolean,
            account: TPAccount,
            isUnrenote: Boolean,
        ) {
            // Only instance names are compared, not service types. A different account on the
            // tab's instance still takes the direct path below, using its own accountIdWIN.
            val tabInstanceName = model.accountIdWIN.instanceName
            val selectedInstanceName = account.instanceName
            model.logger.dd { "タブインスタンス[$tabInstanceName], 新アカウントのインスタンス[$selectedInstanceName]" }

            if (tabInstanceName == selectedInstanceName) {
                // 同一インスタンスの場合、直接RENOTE/UNRENOTE実行
                if (isUnrenote) {
                    presenter.executeUnrenote(note, model, account.accountIdWIN)
                } else {
                    presenter.executeRenote(note, model, account.accountIdWIN, inChannel)
                }
                return
            }

            // 異なるインスタンスの場合、該当インスタンスでのNote検索とRENOTE/UNRENOTE実行
            model.withNetworkActioning {
                when (account.serviceType) {
                    ServiceType.Misskey -> {
                        // 選択アカウントのインスタンス上で目的のNoteを検索
                        val mkyNoteLookupUseCase = MkyNoteLookupUseCase2(model.logger)
                        // The lookup gets both the tab's account and the selected account. A null
                        // result leads to a not-found message naming the selected instance instead
                        // of any request.
                        val targetNote = mkyNoteLookupUseCase.findNoteOnOtherInstance(note, model.accountIdWIN, account.accountIdWIN)

                        if (targetNote != null) {
                            // Here executeRenote gets no inChannel, so its default of false
                            // applies and the renote on the other instance carries no channel.
                            if (isUnrenote) {
                                // UNRENOTE処理
                                presenter.executeUnrenote(targetNote, model, account.accountIdWIN)
                            } else {
                                // RENOTE処理
                                presenter.executeRenote(targetNote, model, account.accountIdWIN)
                            }
                        } else {
                            val message = getString(Res.string.note_not_found_on_instance, selectedInstanceName)
                            model.pagerFragmentViewModel.showSnackbarOrToast(message)
                        }
                    }
                    ServiceType.Mastodon -> {
                        val mastodonStatusLookupUseCase = MstStatusLookupUseCase(model.logger)
                        // The Mastodon instance is searched by a URI built from the renoted note,
                        // or the note itself, relative to the tab's instance name, rather than by
                        // the Misskey note id.
                        val actualUri = note.getRenotedNoteOrNote().actualUri(tabInstanceName)

                        val targetStatus = mastodonStatusLookupUseCase.findStatusOnOtherInstance(actualUri, account.accountIdWIN)

                        if (targetStatus != null) {
                            // isUnrenote is passed on as unBoost, so the same flag chooses between
                            // boosting and removing the boost on Mastodon.
                            executeBoostWithMastodonAccount(account, targetStatus, isUnrenote, model)
                        } else {
                            val message = getString(Res.string.status_not_found_on_instance, selectedInstanceName)
                            model.pagerFragmentViewModel.showSnackbarOrToast(message)
                        }
                    }
                    else -> {
                        // Any other service type only shows a message and sends no request.
                        model.pagerFragmentViewModel.showSnackbarOrToast("ServiceType ${account.serviceType} is not supported.")                    }
                }
            }
        }

    }
