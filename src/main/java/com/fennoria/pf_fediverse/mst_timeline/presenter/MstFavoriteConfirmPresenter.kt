/*
 * Favourites or unfavourites a Mastodon status, optionally through a confirmation dialog that can
 * also switch to another account. Both public entry points run showFavoriteConfirmDialogInternal,
 * which either acts at once or hands a dialog state to the view model, whose callbacks later call
 * executeFavoriteAction. That method acts by status ID when both accounts share an instance, and
 * otherwise first looks the post up on the selected account's server. Misskey accounts go through
 * the top-level executeFavoriteWithMisskeyAccount, which converts the post to a note before
 * favouriting it.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import resources.Res.string as ProviderRegistry2
import resources.removeFavoriteLabelProvider
import resources.statusNotFoundMessageProvider
import resources.Res.string as ProviderRegistry4
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddFavoriteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getString as resolve
import resources.Res.string as ProviderRegistry1
import resources.addFavoriteLabelProvider
import resources.currentAccountSuggestionMessageProvider
import resources.Res.string as ProviderRegistry3
import resources.Res
import resources.favorited
import resources.note_not_found_on_instance
import torvanix.api.entity.Status

internal class MstFavoriteConfirmPresenter {
    private fun showFavoriteConfirmDialogInternal(
        status: Status,
        model: MstTimelineViewModel,
        initialShowAccountSelectionDialog: Boolean
    ) {

        model.viewModelScope.launch {
            // Inside the favourites pane every status is treated as a removal, even if its
            // isFavourited flag is false.
            val isRemove = status.isFavourited || (model.paneInfo.type == PaneType.MST_FAVORITE)
            val currentAccount = model.pagerFragmentViewModel.tabAccount

            // The dialog is skipped only when confirmation is turned off, the picker was not
            // requested and a tab account exists; a null tab account always shows the dialog so an
            // account can be picked.
            if (!TPConfig2.showFavoriteConfirmDialog.value &&
                !initialShowAccountSelectionDialog &&
                currentAccount != null
            ) {
                executeFavoriteAction(model, status, currentAccount, currentAccount, isRemove)
                return@launch
            }

            // 確認ダイアログ表示
            val title = if (isRemove) {
                resolve(ProviderRegistry2.removeFavoriteLabelProvider)
            } else {
                resolve(ProviderRegistry3.addFavoriteLabelProvider)
            }
            val allowedServiceTypes = listOf(ServiceType.Mastodon, ServiceType.Misskey)
            // This string becomes the account picker's title, while the add/remove title above
            // becomes the dialog message.
            val message = resolve(ProviderRegistry1.currentAccountSuggestionMessageProvider)
            val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                message = title,
                account = currentAccount,
                onConfirmClick = {
                    if (currentAccount != null) {
                        // The confirm callback is not suspending, so the action runs in a new
                        // coroutine and the dialog is hidden without waiting for it.
                        model.viewModelScope.launch {
                            executeFavoriteAction(model, status, currentAccount, currentAccount, isRemove)
                        }
                    }
                    model.hideGeneralPurposeAccountSelectDialog()
                },
                onDismiss = {
                    model.hideGeneralPurposeAccountSelectDialog()
                },
                showAccountSelectDialog = initialShowAccountSelectionDialog,
                serviceTypes = allowedServiceTypes,
                accountSelectionDialogTitle = message,
                onAccountSelected = { selectedAccount: TPAccount ->
                    model.viewModelScope.launch {
                        // Only the tab's own account may remove; any other account always adds,
                        // because its favourite state for this post is not known.
                        if (selectedAccount == currentAccount) {
                            executeFavoriteAction(model, status, currentAccount, currentAccount, isRemove)
                        } else {
                            // 別アカウントではお気に入り追加のみ
                            executeFavoriteAction(model, status, currentAccount, selectedAccount, false)
                        }
                        // Here the dialog closes only after the action finishes, unlike the
                        // confirm path.
                        model.hideGeneralPurposeAccountSelectDialog()
                    }
                },
                onShowAccountSelectionDialog = {
                    model.showAccountSelectionDialog()
                },
            )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    private suspend fun executeFavoriteAction(
        model: MstTimelineViewModel,
        status: Status,
        currentAccount: TPAccount?,
        selectedAccount: TPAccount,
        isRemove: Boolean,
    ) {
        // A matching instance name means the status ID is valid for the selected account, so no
        // lookup is needed. For example, an account on a different server than the tab account
        // falls through to the lookup below.
        if (currentAccount?.instanceName == selectedAccount.instanceName) {
            if (isRemove) {
                model.removeFavorite(status, selectedAccount.accountIdWIN)
            } else {
                model.addFavorite(status, selectedAccount.accountIdWIN)
            }
            return
        }
        model.withNetworkActioning {
            val serviceType = selectedAccount.serviceType
            when (serviceType) {
                ServiceType.Mastodon -> {
                    val msluc = MstStatusLookupUseCase(model.logger)
                    val statusOnAccount =
                        msluc.findStatusOnOtherInstance(status.url, selectedAccount.accountIdWIN)
                    if (statusOnAccount != null) {
                        // A remote lookup only ever adds a favourite, whatever isRemove was.
                        model.addFavorite(statusOnAccount, selectedAccount.accountIdWIN)
                    } else {
                        val accountName = resolve(
                            ProviderRegistry4.statusNotFoundMessageProvider,
                            selectedAccount.instanceName
                        )
                        // The message is formatted with the selected account's instance name.
                        model.pagerFragmentViewModel.showSnackbarOrToast(accountName)
                    }
                }
                ServiceType.Misskey -> {
                    executeFavoriteWithMisskeyAccount(selectedAccount, status, model)
                }
                else -> {
                    model.pagerFragmentViewModel.showSnackbarOrToast("ServiceType $serviceType is not supported.")
                }
            }
        }
    }

    /**
     * Hides the status tap menu, then opens the dialog with the account picker already shown.
     */
    fun showFavoriteAccountSelectDialog(
        status: Status,
        model: MstTimelineViewModel,
    ) {
        model.hideStatusTapMenu()
        showFavoriteConfirmDialogInternal(status, model, true)
    }

    /**
     * Acts without a dialog when confirmation is off and a tab account exists.
     */
    fun showFavoriteConfirmDialog(
        status: Status,
        model: MstTimelineViewModel,
    ) {
        showFavoriteConfirmDialogInternal(status, model, false)
    }
}

/**
 * Resolves the status on the given Misskey account and favourites the resulting note, reporting
 * the outcome through the pager view model.
 */
suspend fun executeFavoriteWithMisskeyAccount(
    account: TPAccount,
    status: Status,
    model: MstTimelineViewModel,
) {
    val logger = model.logger

    // 投稿IDをMisskeyの物に変換
    val mkyNote = MkyNoteLookupUseCase2(logger).findNoteOnOtherInstance(
        status.uri,
        account.accountIdWIN,
    )
    // Stops when the note is not found on that instance. Exceptions from the lookup are not caught
    // here, because only the favourite call is inside the try.
    if (mkyNote == null) {
        model.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.note_not_found_on_instance, account.instanceName))
        return
    }

    try {
        // Misskeyにふぁぼを送信
        val result = MkyAddFavoriteActionUseCase2(
            mkyNote,
            account.accountIdWIN,
            logger
        ).execute()
        when (result) {
            MkyAddFavoriteActionUseCase2.Result.Favorited -> {
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.favorited))
            }

            MkyAddFavoriteActionUseCase2.Result.AlreadyFavorited -> {
                // An existing favourite is only logged, so the user sees no message.
                logger.dd { "Already favorited" }
            }
        }
    } catch (e: Exception) {
        logger.ee("executeFavoriteWithMisskeyAccount failed", e)
        // Failures of the favourite call are logged first, then passed to the pager's handler
        // instead of a message from this function.
        model.pagerFragmentViewModel.handleException(e)
    }
}
