package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.hideRenoteSupported
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsCmpUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyDeleteNoteUseCase
import fw.v_2
import iw.b_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MkyTimelineViewModel :
    CmpTabContentViewModel,
    AutoPagerViewModelInterface,
    TapMenuShortcutButtonViewModelInterface {

    // renoted note id -> id of the first user whose renote of it was read
    private val readRenoteNoteIdToFirstReadRenoteUserIdMap = mutableMapOf<String, String>()

    private val _uiState = MutableStateFlow(UiState())

    val simpleMessageDialogPresenter by lazy {
        SimpleMessageDialogPresenter()
    }

    val urlSubMenuPresenter by lazy {
        UrlSubMenuPresenter(logger)
    }

    val userClickMenuPresenter by lazy {
        MkyUserClickMenuPresenter(logger)
    }

    val userDelegate by lazy {
        MkyUserDelegate(this)
    }

    val userLongClickMenuPresenter by lazy {
        MkyUserLongClickMenuPresenter(logger)
    }

    val userSubMenuPresenter by lazy {
        MkyUserSubMenuPresenter(logger)
    }

    val voteToPollPresenter2 by lazy {
        MkyVoteToPollPresenter2(logger)
    }

    @Composable
    override fun addTabConfigMenuItemsBelowCommon(
        items: MutableList<MenuItem>,
        paneInfo: PaneInfo,
        index: Int,
        mainViewModel: MainViewModel,
        onDismiss: () -> Unit,
    ) {
        MkyAddTabConfigMenuItemsCmpUseCase(logger)
            .addTabConfigMenuItemsBelowCommon(items, paneInfo, index, mainViewModel, onDismiss, this)
    }

    override fun clearItems() {
        _uiState.update { it.copy(items = emptyList()) }
    }

    fun checkReadRenoteType(
        item: v_2
    ): CheckReadRenoteResult {
        if (!item.isRenote()) {
            return CheckReadRenoteResult.Show
        }

        // retweet disabled setting
        if (paneInfo.param.retweetDisabled) {
            return CheckReadRenoteResult.Hide
        }

        // Panes that do not support renote hiding always show renotes, even when the hide mode is
        // set.
        if (!paneInfo.type.hideRenoteSupported) {
            return CheckReadRenoteResult.Show
        }
        if (paneInfo.param.misskeyHideRenoteMode == PaneParam.MisskeyHideRenoteMode.Show) {
            return CheckReadRenoteResult.Show
        }

        // A renote without an inner note cannot be matched against read renotes, so it is shown.
        val renote = item.k ?: return CheckReadRenoteResult.Show
        val renoteId = renote.b()
        val renoterId = item.e()
        // A renote is hidden only when an earlier renote of the same note by a different user was
        // already read; the first reader's own renote stays visible, and a note never marked read
        // is shown.
        when (readRenoteNoteIdToFirstReadRenoteUserIdMap[renoteId]) {
            null -> return CheckReadRenoteResult.Show
            renoterId -> return CheckReadRenoteResult.Show
        }

        // 既読だったらトグル設定に応じて非表示 or 隠す
        return when (paneInfo.param.misskeyHideRenoteMode) {
            PaneParam.MisskeyHideRenoteMode.Fold -> CheckReadRenoteResult.Fold
            else -> CheckReadRenoteResult.Hide
        }
    }

    fun deleteNote(item: v_2) {
        // The account select dialog is closed before the deletion starts.
        hideGeneralPurposeAccountSelectDialog()

        viewModelScope.launch {
            try {
                val useCase = MkyDeleteNoteUseCase(
                    accountIdWIN,
                    tabDataStore,
                    pagerFragmentViewModel.paneInfo.tabKey,
                    logger
                )
                // For a renote, the deletion targets the renoted note's id, and that same id is
                // removed from the list.
                val note = item.getRenotedNoteOrNote()
                val deleted = useCase.deleteNote(note.b())
                // The item is removed locally whether or not the server reported a deletion, so an
                // already-deleted note also leaves the list.
                deleteStatus(note.b(), ListData.Type.MKY_NOTE)
                if (deleted) {
                    logger.dd { "Note deleted successfully: ${note.b()}" }
                } else {
                    logger.ww { "Note was already deleted: ${note.b()}" }
                }
            } catch (e: Exception) {
                logger.ee("Delete note failed", e)
                // Failures are logged and passed on to the pager; the item stays in the list.
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    override fun deleteStatus(tweetId: String, type: ListData.Type) {
        _uiState.update { state ->
            state.copy(items = state.items.filterNot {
                it.type == type && it.id == tweetId
            })
        }
    }

    /**
     * Returns the ids of the removed items, in list order; an empty list means nothing matched.
     */
    override fun deleteStatusOf(block: (ListData) -> Boolean): List<String> {
        val deletedIdList = mutableListOf<String>()
        _uiState.update { state ->
            state.copy(items = state.items.filterNot {
                if (block(it)) {
                    // The ids are collected inside update, whose lambda may rerun on a concurrent
                    // change, so a retry can add the same id twice.
                    deletedIdList.add(it.id)
                    true
                } else {
                    false
                }
            })
        }
        return deletedIdList
    }

    private val _effect = MutableSharedFlow<Effect>()

    fun dispatch(effect: Effect) {
        // emit suspends until collectors take the effect, so it runs in its own coroutine and
        // dispatch never blocks the caller.
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    // リレーション取得予約ユーザ
    private val enqueuedUserIds = mutableSetOf<String>()
    fun enqueueRelationshipFetch(user: b_2?) {
        if (user == null) return

        val fullAcct = user.toFullAcct(pagerFragmentViewModel.tabAccountInstanceName)
        // A user is reserved only once per view model; the id is recorded only after a
        // reservation, so a user refused by shouldFetchRelationship is checked again next time.
        if (enqueuedUserIds.contains(user.f())) return
        if (shouldFetchRelationship(fullAcct)) {
            val reserveInfoList = listOf(
                FediverseRelationAsyncFetcher2.ReserveInfo(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    fullAcct,
                    user.f(),
                )
            )
            fediverseRelationAsyncFetcher.reserve(viewModelScope, reserveInfoList)
            enqueuedUserIds.add(user.f())
            logger.dd { "enqueueRelationshipFetch" }
        }
    }

}
