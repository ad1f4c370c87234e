/*
 * Runs the boost or unboost flow for a Mastodon status on the view model's coroutine scope. It
 * first hides the tap menu. It then shows a confirm dialog with account selection, or boosts
 * straight away with the tab's account. The chosen account reaches executeBoostAction, which acts
 * on the status directly when the account shares the tab's instance. Otherwise it looks the status
 * up on the account's own instance, for Mastodon or Misskey, and reports a missing status with a
 * snackbar or toast.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyUnrenoteActionUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.boost_account_selection_text
import resources.boost_confirm_message
import resources.status_not_found_on_instance
import resources.unboost_confirm_message
import resources.Res.string as FediverseStrings
import resources.noteNotFoundOnInstance
import resources.Res.string as RenoteStrings
import resources.renoteDone
import resources.unrenoteDone
import torvanix.api.entity.Status

/**
 * ブーストダイアログ操作（確認ダイアログ表示、ブースト実行、アカウント選択ダイアログ連携）
 */
class MstBoostConfirmPresenter {
    /**
     * Same flow as showBoostConfirmDialog, but the dialog opens with account selection already
     * showing, so the dialog is always used.
     */
    fun showBoostAccountSelectDialog(status: Status, model: MstTimelineViewModel) {
        showBoostConfirmDialogInternal(status, model, true)
    }

    fun showBoostConfirmDialog(status: Status, model: MstTimelineViewModel) {
        showBoostConfirmDialogInternal(status, model, false)
    }

    fun showBoostConfirmDialogInternal(
        status: Status,
        model: MstTimelineViewModel,
        initialShowAccountSelectionDialog: Boolean,
    ) {
        model.viewModelScope.launch {
            // The model and status parameters shadow the outer ones, so every call passes them
            // explicitly.
            suspend fun executeBoostAction(model: MstTimelineViewModel, status: Status, account: TPAccount, isUnboost: Boolean) {
                // ステータスのインスタンス名、アカウントのインスタンス名が等しい場合、そのまま実行する
                val tabInstanceName = model.accountIdWIN.instanceName
                val accountInstanceName = account.instanceName
                model.logger.dd { "タブインスタンス[$tabInstanceName], 新アカウントのインスタンス[$accountInstanceName]" }
                // When the instance names match, the status object is valid on the account's
                // instance and no lookup is needed.
                if (tabInstanceName == accountInstanceName) {
                    if (isUnboost) {
                        model.deleteBoost(status, account.accountIdWIN)
                    } else {
                        model.boost(status, account.accountIdWIN)
                    }
                    return
                }

                // ステータスのURLを持って、ブースト先アカウントのタイムラインを逆引きしていく
                model.withNetworkActioning {
                    // Lookups run inside withNetworkActioning; service types other than Mastodon
                    // and Misskey only get an unsupported message.
                    when (account.serviceType) {
                        ServiceType.Mastodon -> {
                            val msluc = MstStatusLookupUseCase(model.logger)
                            // Mastodon lookup goes by status.url, while the Misskey path goes by
                            // status.uri; a null result means not found.
                            val targetStatus = msluc.findStatusOnOtherInstance(status.url, account.accountIdWIN)
                            if (targetStatus != null) {
                                if (isUnboost) {
                                    model.deleteBoost(targetStatus, account.accountIdWIN)
                                } else {
                                    model.boost(targetStatus, account.accountIdWIN)
                                }
                            } else {
                                // 見つからなかった
                                model.pagerFragmentViewModel.showSnackbarOrToast(
                                    getString(Res.string.status_not_found_on_instance, accountInstanceName)
                                )
                            }
                        }
                        ServiceType.Misskey -> {
                            // isUnboost is passed as the renote flag, where true means undo the
                            // renote.
                            executeRenoteWithMisskeyAccount(account, status, isUnboost, model)
                        }
                        else -> model.pagerFragmentViewModel.showSnackbarOrToast(
                            "ServiceType ${account.serviceType} is not supported."
                        )
                    }
                }
            }

            model.hideStatusTapMenu()

            // (RT済みの場合、ブーストを解除する)
            val boostedByMe = TorvanixUtil2.isBoostedByMe(status, model.accountIdWIN)
            val preferredAccount = model.pagerFragmentViewModel.tabAccount
            val showRtConfirmDialog = TPConfig2.showRtConfirmDialog.value
            // The dialog appears if any one of three conditions holds: the config flag is on,
            // account selection was requested, or there is no tab account. So the else branch only
            // runs with a non-null preferredAccount, which the local val smart-casts at the direct
            // call. For example, with the flag off, a normal tap and a tab account set, the boost
            // runs at once.
            if (showRtConfirmDialog || initialShowAccountSelectionDialog || preferredAccount == null) {
                val message = if (boostedByMe) {
                    getString(Res.string.unboost_confirm_message)
                } else {
                    getString(Res.string.boost_confirm_message)
                }
                // Only Mastodon and Misskey accounts are offered in the selection list.
                val accountList = listOf(ServiceType.Mastodon, ServiceType.Misskey)
                val serviceNameForAdditionalText = getString(Res.string.boost_account_selection_text)

                val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
                    true,
                    preferredAccount,
                    message,
                    // 確定: タブのアカウントでブーストする
                    {
                        // With no tab account, confirming only closes the dialog; the user must
                        // pick an account instead.
                        if (preferredAccount != null) {
                            // The action is suspend, so it runs in a new coroutine, and the dialog
                            // is hidden without waiting for it.
                            model.viewModelScope.launch {
                                executeBoostAction(model, status, preferredAccount, boostedByMe)
                            }
                        }
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    // キャンセル
                    {
                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    initialShowAccountSelectionDialog,
                    accountList,
                    serviceNameForAdditionalText,
                    // 選択されたアカウントでブーストする
                    { selectedAccount: TPAccount ->
                        model.viewModelScope.launch {
                            // The boostedByMe value was worked out against the tab's account, so
                            // it applies only when that same account is picked; any other account
                            // always gets a plain boost.
                            if (selectedAccount == preferredAccount) {
                                executeBoostAction(model, status, preferredAccount, boostedByMe)
                            } else {
                                executeBoostAction(model, status, selectedAccount, false)
                            }
                        }

                        model.hideGeneralPurposeAccountSelectDialog()
                    },
                    {
                        // This callback opens the account selection part of the dialog.
                        model.showAccountSelectionDialog()
                    }
                )

                model.showGeneralPurposeAccountSelectDialog(state)
            } else { // アカウント選択などを表示せず、直接ブーストを実行する
                executeBoostAction(model, status, preferredAccount, boostedByMe)
            }
        }
    }
}


/**
 * Finds the status as a note on the Misskey account's instance via status.uri, then renotes it or,
 * when renote is true, undoes the renote. A missing note ends the call with a snackbar or toast.
 */
internal suspend fun executeRenoteWithMisskeyAccount(
    account: TPAccount,
    status: Status,
    renote: Boolean,
    model: MstTimelineViewModel,
) {
    val logger = model.logger

    val uri = status.uri
    // The lookup sits before the try block, so only the renote and unrenote calls below are caught
    // here.
    val find = MkyNoteLookupUseCase2(logger).findNoteOnOtherInstance(uri, account.accountIdWIN)
    if (find == null) {
        model.pagerFragmentViewModel.showSnackbarOrToast(
            getString(FediverseStrings.noteNotFoundOnInstance, account.instanceName)
        )
        return
    }
    try {
        // true: undo the renote
        if (renote) {
            MkyUnrenoteActionUseCase2(find, account.accountIdWIN, logger).execute()
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(RenoteStrings.unrenoteDone))
        } else {
            MkyRenoteActionUseCase2(find, account.accountIdWIN, null, logger).execute()
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(RenoteStrings.renoteDone))
        }
    } catch (e: Exception) {
        // Failures are logged and then handed to the pager view model rather than rethrown.
        logger.ee("executeRenoteWithMisskeyAccount failed", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
