/*
 * Adds or removes a favorite on a Misskey note from a timeline, either at once or after a
 * confirmation dialog that can also switch the acting account. Two public entry points share one
 * internal routine. It either acts immediately or builds a dialog state whose callbacks lead back
 * into executeFavoriteAction. That routine compares the tab's instance name with the acting
 * account's. On the same instance it adds or removes directly; on another instance it first finds
 * the note (Misskey) or status (Mastodon) there and can only add. Feedback goes through
 * pagerFragmentViewModel, and failures are logged and passed to handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddFavoriteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveFavoriteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveFromFavoriteTabUseCase
import com.fennoria.pf_fediverse.mst_timeline.repository.MstFavoriteRepository
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase
import misskey4j.entity.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.dialog_title_add_favorite
import resources.dialog_title_remove_favorite
import resources.label_select_account
import resources.message_favorite_added
import resources.message_favorite_removed
import resources.message_note_not_found_on_instance
import resources.message_status_not_found_on_instance
import torvanix.api.entity.Status

/**
 * Holds no state: every method receives the view model, account and note it works on as
 * parameters.
 */
class MkyFavoriteConfirmPresenter {

    /**
     * Runs the add use case for the given account. Favorited shows the added message, while
     * AlreadyFavorited only logs. Any exception, from the use case or from getString, is logged
     * and given to handleException, so it never reaches the caller.
     */
    suspend fun executeAddFavorite(
        note: Note,
        model: MkyTimelineViewModel,
        win: AccountIdWIN
    ) {
        try {
            val useCase =
                MkyAddFavoriteActionUseCase2(
                    note = note,
                    accountIdWIN = win,
                    logger = model.logger
                )
            val result = useCase.execute()
            when (result) {
                MkyAddFavoriteActionUseCase2.Result.Favorited -> {
                    model.pagerFragmentViewModel.showSnackbarOrToast(
                        getString(Res.string.message_favorite_added)
                    )
                }
                MkyAddFavoriteActionUseCase2.Result.AlreadyFavorited -> {
                    model.logger.dd { "Already favorited" }
                    return
                }
            }
        } catch (e: Exception) {
            model.logger.ee("Add favorite failed", e)
            model.pagerFragmentViewModel.handleException(e)
        }
    }

    /**
     * If the remove use case throws, neither the message nor the tab cleanup runs. If only the
     * cleanup throws, the removed message has already been shown and the exception still goes to
     * handleException.
     */
    suspend fun executeRemoveFavorite(
        note: Note,
        model: MkyTimelineViewModel,
        win: AccountIdWIN
    ) {
        try {
            val useCase =
                MkyRemoveFavoriteActionUseCase2(
                    note = note,
                    accountIdWIN = win,
                    logger = model.logger
                )
            useCase.execute()
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.message_favorite_removed)
            )
            val noteId = note.id
            removeFromFavoriteTab(noteId, win, model)
        } catch (e: Exception) {
            model.logger.ee("Remove favorite failed", e)
            model.pagerFragmentViewModel.handleException(e)
        }
    }

    /**
     * In a MKY_FAVORITE pane, matching rows are first dropped from the in-memory list through
     * deleteStatusOf, and each returned id is then removed by the tab use case. For example, two
     * returned ids mean two use case calls, and an empty result means none. In any other pane the
     * note id itself is passed as favoriteId.
     */
    private suspend fun removeFromFavoriteTab(
        noteId: String,
        win: AccountIdWIN,
        model: MkyTimelineViewModel
    ) {
        if (model.paneInfo.type == PaneType.MKY_FAVORITE) {
            val deletedFavoriteIds =
                model.deleteStatusOf { listData ->
                    if (listData.type == ListData.Type.MKY_FAVORITE && listData is MkyFavoriteListData) {
                        listData.getFavorite().note.id == noteId
                    } else {
                        false
                    }
                }
            model.logger.dd { "お気に入りタブのリストから削除: noteId=${noteId}, deletedFavoriteIds=${deletedFavoriteIds}" }
            // The calls run one after another on the IO dispatcher. The first failure skips the
            // remaining ids and propagates to executeRemoveFavorite's catch.
            withContext(Dispatchers.IO) {
                deletedFavoriteIds.forEach { favoriteId ->
                    MkyRemoveFromFavoriteTabUseCase(
                        logger = model.logger
                    ).execute(favoriteId = favoriteId, win)
                }
            }
        } else {
            withContext(Dispatchers.IO) {
                MkyRemoveFromFavoriteTabUseCase(
                    logger = model.logger
                ).execute(favoriteId = noteId, win)
            }
        }
    }

    /**
     * Returns at once because all work is launched in viewModelScope; the status tap menu is
     * hidden before anything else.
     */
    private fun showFavoriteConfirmDialogInternal(
        note: Note,
        isFavorited: Boolean,
        model: MkyTimelineViewModel,
        initialShowAccountSelectionDialog: Boolean
    ) {
        val noteToOperate = note
        // Inside launch, this is the CoroutineScope, so the presenter is captured here for use in
        // the nested callbacks.
        val t = this@MkyFavoriteConfirmPresenter
        model.viewModelScope.launch {
            model.hideStatusTapMenu()

            val tabAccount = model.pagerFragmentViewModel.tabAccount
            val showConfirmDialog = TPConfig2.showFavoriteConfirmDialog.value
            // The dialog is skipped only when all three hold: confirmation is turned off in
            // config, the account picker was not requested, and the tab has an account.
            if (!showConfirmDialog &&
                !initialShowAccountSelectionDialog &&
                tabAccount != null
            ) {
                t.executeFavoriteAction(model, t, noteToOperate, tabAccount, isFavorited)
                return@launch
            }

            // isFavorited describes the current state, so true selects the remove title and false
            // the add title.
            val title = if (isFavorited) {
                getString(Res.string.dialog_title_remove_favorite)
            } else {
                getString(Res.string.dialog_title_add_favorite)
            }
            // Only these two service types are offered, matching the two supported branches in
            // executeFavoriteAction.
            val allowedServiceTypes = listOf(ServiceType.Misskey, ServiceType.Mastodon)
            val accountSelectLabel =
                getString(Res.string.label_select_account)

            // The callbacks capture tabAccount, isFavorited and the note as they are now. With a
            // null tabAccount, confirming does nothing except hide the dialog.
            val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                account = tabAccount,
                message = title,
                onConfirmClick = { confirmAccountSelection(tabAccount, model, isFavorited, t, noteToOperate) },
                onDismiss = { dismissAccountSelection(model) },
                showAccountSelectDialog = initialShowAccountSelectionDialog,
                serviceTypes = allowedServiceTypes,
                accountSelectionDialogTitle = accountSelectLabel,
                onAccountSelected = { account ->
                    onAccountSelected(
                        model,
                        account,
                        isFavorited,
                        t,
                        noteToOperate,
                        tabAccount
                    )
                },
                onShowAccountSelectionDialog = { showAccountSelectionDialogAction(model) }
            )
            model.showGeneralPurposeAccountSelectDialog(state)
        }
    }

    /**
     * Always starts from the not-favorited state and opens the account picker right away.
     */
    fun showFavoriteAccountSelectDialog(note: Note, model: MkyTimelineViewModel) {
        showFavoriteConfirmDialogInternal(note, false, model, initialShowAccountSelectionDialog = true)
    }

    fun showFavoriteConfirmDialog(note: Note, isFavorited: Boolean, model: MkyTimelineViewModel) {
        showFavoriteConfirmDialogInternal(note, isFavorited, model, initialShowAccountSelectionDialog = false)
    }

    /**
     * The dialog is hidden immediately, without waiting for the launched action to finish.
     */
    private fun confirmAccountSelection(
        tabAccount: TPAccount?,
        model: MkyTimelineViewModel,
        isFavorited: Boolean,
        t: MkyFavoriteConfirmPresenter,
        noteToOperate: Note
    ) {
        val targetAccount = tabAccount
        if (targetAccount != null) {
            model.viewModelScope.launch {
                executeFavoriteAction(model, t, noteToOperate, targetAccount, isFavorited)
            }
        }
        model.hideGeneralPurposeAccountSelectDialog()
    }

    private fun dismissAccountSelection(model: MkyTimelineViewModel) {
        model.hideGeneralPurposeAccountSelectDialog()
    }

    private fun showAccountSelectionDialogAction(model: MkyTimelineViewModel) {
        model.showAccountSelectionDialog()
    }

    /**
     * Picking the tab's own account, compared with ==, keeps isFavorited, so the action may add or
     * remove. Any other account forces isFavorite = false, so it can only add.
     */
    private fun onAccountSelected(
        model: MkyTimelineViewModel,
        account: TPAccount,
        isFavorited: Boolean,
        t: MkyFavoriteConfirmPresenter,
        noteToOperate: Note,
        tabAccount: TPAccount?
    ) {
        model.viewModelScope.launch {
            if (account == tabAccount) {
                executeFavoriteAction(model, t, noteToOperate, account, isFavorited)
            } else {
                executeFavoriteAction(
                    model,
                    t,
                    noteToOperate,
                    account,
                    isFavorite = false
                )
            }
        }
        model.hideGeneralPurposeAccountSelectDialog()
    }

    /**
     * isFavorite is used only in the same-instance branch; every cross-instance path adds. For
     * example, a tab on instance A with an account on instance B skips the removal even when
     * isFavorite is true.
     */
    private suspend fun executeFavoriteAction(
        model: MkyTimelineViewModel,
        t: MkyFavoriteConfirmPresenter,
        noteToOperate: Note,
        operationAccount: TPAccount,
        isFavorite: Boolean
    ) {
        val tabInstanceName = model.accountIdWIN.instanceName
        val accountInstanceName = operationAccount.instanceName
        model.logger.dd { "タブインスタンス[${tabInstanceName}], 新アカウントのインスタンス[${accountInstanceName}]" }
        if (tabInstanceName == accountInstanceName) {
            if (isFavorite) {
                t.executeRemoveFavorite(noteToOperate, model, operationAccount.accountIdWIN)
            } else {
                t.executeAddFavorite(noteToOperate, model, operationAccount.accountIdWIN)
            }
            return
        }
        // Other instance: look up the note there before favoriting it
        model.withNetworkActioning {
            when (operationAccount.serviceType) {
                ServiceType.Misskey -> {
                    // The lookup receives the original note together with the tab's and the acting
                    // account's identifiers. A null result means the note could not be found on
                    // that instance.
                    val note =
                        MkyNoteLookupUseCase2(
                            logger = model.logger
                        )
                            .findNoteOnOtherInstance(
                                note = noteToOperate,
                                fromWin = model.accountIdWIN,
                                tabWin = operationAccount.accountIdWIN
                            )
                    if (note != null) {
                        // The note from the lookup, not the original note, is favorited, so its id
                        // is the one known to the acting account's instance.
                        t.executeAddFavorite(note, model, operationAccount.accountIdWIN)
                    } else {
                        model.pagerFragmentViewModel.showSnackbarOrToast(
                            getString(
                                Res.string.message_note_not_found_on_instance,
                                operationAccount.instanceName
                            )
                        )
                    }
                }
                ServiceType.Mastodon -> {
                    val statusLookupUseCase = MstStatusLookupUseCase(model.logger)
                    // A renote resolves to its inner note, and its URI is built against the tab's
                    // instance name before it is searched for on the Mastodon account's server.
                    val tabUri = getRenotedNoteOrNote(noteToOperate).actualUri(
                        tabInstanceName
                    )
                    val status = statusLookupUseCase.findStatusOnOtherInstance(
                        url = tabUri,
                        accountIdWIN = operationAccount.accountIdWIN
                    )
                    if (status != null) {
                        // Any failure inside the Mastodon favorite call is handled within that
                        // function, not here.
                        executeFavoriteWithMastodonAccount(operationAccount, status, model)
                    } else {
                        model.pagerFragmentViewModel.showSnackbarOrToast(
                            getString(
                                Res.string.message_status_not_found_on_instance,
                                operationAccount.instanceName
                            )
                        )
                    }
                }
                else -> {
                    // Unsupported types are reported with this fixed English text rather than a
                    // string resource.
                    val errorMessage = "ServiceType ${operationAccount.serviceType} is not supported."
                    model.pagerFragmentViewModel.showSnackbarOrToast(
                        errorMessage
                    )
                }
            }
        }
    }
}


/**
 * Favorites a status by the id it has on the account's own Mastodon instance, as returned by the
 * lookup. On success it shows the same added message used for Misskey. Errors are logged and
 * passed to handleException, so they never reach the caller.
 */
internal suspend fun executeFavoriteWithMastodonAccount(
    account: TPAccount,
    status: Status,
    model: MkyTimelineViewModel
) {
    val logger = model.logger
    val repository = MstFavoriteRepository(account.accountIdWIN, logger)
    try {
        repository.addFavorite(status.id)
        model.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.message_favorite_added))
    } catch (e: Exception) {
        logger.ee("executeFavoriteWithMastodonAccount failed", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
