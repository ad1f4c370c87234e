/*
 * Lets the user open a Misskey note through another signed-in Mastodon or Misskey account.
 * showAccountSelectDialog hides the tap menu and stores the note in a state flow.
 * HandleAccountSelectDialog, while composed, reads that flow and shows a picker listing the other
 * accounts. Choosing an account calls openNoteWithAccount, which looks the note up on that
 * account's instance and then either dispatches an open effect or shows a message. Every way out
 * of the dialog sets the flow back to null, which hides the dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_compose.FennoRiaAccountListDialog
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.renotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.message_account_info_cannot_get_note
import resources.mky_open_by_other_account_help_message_to_public
import resources.mst_open_by_other_account_cannot_get_status

/**
 * Misskey 投稿を他のアカウントで開くプレゼンター
 *
 * 別アカウント（Misskey / Mastodon）を選択し、
 * そのアカウントのインスタンス上で同じ投稿を検索して開く。
 */
class MkyOpenByOtherAccountPresenter(
    private val logger: MyLogger,
) {
    /**
     * Holds the note whose account picker is pending, where null means no dialog. It is the only
     * state shared between the trigger and the composable.
     */
    private val _showAccountSelectDialog = MutableStateFlow<Note?>(null)

    @Composable
    fun HandleAccountSelectDialog(model: MkyTimelineViewModel) {
        // Draws nothing while no note is pending. Collecting the flow makes this recompose
        // whenever a note is set or cleared.
        val noteObj = _showAccountSelectDialog.collectAsState().value ?: return

        val accountRepository: AccountRepository = koinInject()
        val currentAccountIdWIN = model.accountIdWIN

        // Drops the current account by accountIdWIN and keeps only the Mastodon and Misskey
        // accounts, the only service types openNoteWithAccount can look a note up on.
        val otherAccounts = accountRepository.getAccounts()
            .filter { it.accountIdWIN != currentAccountIdWIN }
            .filter { it.serviceType == ServiceType.Mastodon || it.serviceType == ServiceType.Misskey }

        // With no account to offer, the pending note is cleared at once so an empty dialog is
        // never requested again on the next recomposition.
        if (otherAccounts.isEmpty()) {
            dismissAccountSelectDialog()
            return
        }

        FennoRiaAccountListDialog(
            stringResource(Res.string.mky_open_by_other_account_help_message_to_public),
            otherAccounts,
            null,
            { account ->
                openNoteWithAccount(noteObj, account, model)
                // openNoteWithAccount only launches a coroutine and returns, so the dialog closes
                // right away and does not wait for the lookup.
                dismissAccountSelectDialog()
            },
            { dismissAccountSelectDialog() },
        )
    }

    fun dismissAccountSelectDialog() {
        _showAccountSelectDialog.value = null
    }

    fun openNoteWithAccount(
        noteObj: Note,
        account: TPAccount,
        model: MkyTimelineViewModel,
    ) {
        model.viewModelScope.launch {
            model.withNetworkActioning {
                // Misskey リノートの場合は参照先ノートの URI を、
                // 通常ノートの場合は自身の URI を使う
                val renotedNote = noteObj.renotedNoteOrNote
                // Passes the current account's instance name, not the chosen account's, because
                // noteObj came from the current timeline.
                val noteUri = renotedNote.actualUri(model.accountIdWIN.instanceName)
                when (account.serviceType) {
                    ServiceType.Misskey -> {
                        // The lookup runs behind the pager's progress dialog. A null result means
                        // the note could not be resolved on the chosen account's instance.
                        val misskeyNote = model.pagerFragmentViewModel.progressDialog("Loading...") {
                            MkyNoteLookupUseCase2(logger)
                                .findNoteOnOtherInstance(noteUri, account.accountIdWIN)
                        }
                        if (misskeyNote != null) {
                            logger.dd { "Found note on ${account.instanceName}: ${misskeyNote.id}" }
                            model.dispatch(
                                MkyTimelineViewModel.Effect.OpenWithOtherMisskeyAccount(
                                    misskeyNote,
                                    account,
                                ),
                            )
                        } else {
                            // When the lookup returns null, nothing is opened and the message
                            // names the target instance.
                            model.pagerFragmentViewModel.showSnackbarOrToast(
                                getString(
                                    Res.string.message_account_info_cannot_get_note,
                                    account.instanceName,
                                ),
                            )
                        }
                    }
                    ServiceType.Mastodon -> {
                        // Same flow as the Misskey branch, but the lookup returns a Mastodon
                        // status and a different effect is dispatched.
                        val mastodonStatus = model.pagerFragmentViewModel.progressDialog("Loading...") {
                            MstStatusLookupUseCase(logger)
                                .findStatusOnOtherInstance(noteUri, account.accountIdWIN)
                        }
                        if (mastodonStatus != null) {
                            logger.dd { "Found status on ${account.instanceName}: ${mastodonStatus.id}" }
                            model.dispatch(
                                MkyTimelineViewModel.Effect.OpenWithOtherMastodonAccount(
                                    mastodonStatus,
                                    account,
                                ),
                            )
                        } else {
                            model.pagerFragmentViewModel.showSnackbarOrToast(
                                getString(
                                    Res.string.mst_open_by_other_account_cannot_get_status,
                                    account.instanceName,
                                ),
                            )
                        }
                    }
                    else -> {
                        // The dialog's filter keeps other service types out, but
                        // openNoteWithAccount is public, so other callers can still reach this
                        // branch.
                        model.pagerFragmentViewModel.showSnackbarOrToast(
                            "ServiceType ${account.serviceType} is not supported.",
                        )
                    }
                }
            }
        }
    }

    fun showAccountSelectDialog(
        noteObj: Note,
        model: MkyTimelineViewModel,
    ) {
        // Within one coroutine the tap menu is hidden before the note is set, so the menu closes
        // before the picker appears.
        model.viewModelScope.launch {
            model.hideStatusTapMenu()
            _showAccountSelectDialog.value = noteObj
        }
    }
}
