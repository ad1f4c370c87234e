package com.fennoria.pf_fediverse.mky_timeline

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.PagerType
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.createdAtAsInstant
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.convertBskyAppUrlToAtUri
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain_fediverse.acct
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_core.lazy_column.replaceItemAt
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import com.fennoria.pf_fediverse.mky_timeline.usecase.ShareMkyNoteUseCase2
import fw.v_2
import iw.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.Instance
import uq.i_2

class MkyTimelineViewModel :
    CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {

    companion object {
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            // NONE entries are dropped, so unused slots never become buttons.
            return TPConfig2.tapMenuButtonConfigForMisskey.functions
                .filter { it != TapMenuShortcutButtonAction.NONE }
        }
    }
    private var _paneInfo: PaneInfo? = null
    var mInstanceInfo: Instance? = null
    var json: String? = null

    override fun onAutoPagerExecute(data: ListData) {
        // Auto-paging only acts on Misskey pager rows; any other ListData is ignored.
        val pagerData = data as? MkyPagerListData ?: return
        onExecutePager(false, pagerData)
    }

    private val listener: MkyTimelineScreenListener = MkyTimelineScreenListenerImpl()

    sealed class Effect {
        class OpenExternalBrowser(val url: String): Effect()
        class OpenInternalPostViewOrExternalBrowser(val url: String): Effect()
        class ShowMkyConversation(val note: v_2): Effect()
        class ShowPublishActivity(val note: v_2, val content: String? = null, val directMention: String? = null, val cursorPosition: Int? = null, val visibility: String? = null, val contentWarning: String? = null, val channelId: String? = null): Effect()
        class OpenOriginalPostConversation(val accountIdWin: AccountIdWIN, val paneType: PaneType, val url: String): Effect()
    }

    data class UiState(
        val items: List<ListData> = emptyList(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
        val uiConfig: ComposeUIConfig = ComposeUIConfig(redrawTick = 0L),
    )
    internal val _uiState = MutableStateFlow(value = UiState())
    val uiState: StateFlow<UiState> = _uiState

    fun setUiState(transform: UiState.() -> UiState) {
        _uiState.update { it.transform() }
    }

    fun updateUiState(arg: SetUiStateArg) {
        setUiState{
            // KeepAndAdd appends the new items after the current list without removing duplicates;
            // any other SetItemsArg replaces the whole list with its items.
            copy(items = if (arg.items is SetItemsArg.KeepAndAdd) { items + arg.items.items } else { arg.items.items})
        }
    }

    fun setPaneInfo(info: PaneInfo) {
        _paneInfo = info
    }

    override fun redraw() {
        super.redraw()
        setUiState(
            transform = {
                this.copy(
                    uiConfig = ComposeUIConfig(redrawTick = i_2.a.a().e())
                )
            }
        )
    }
    fun redrawByConfig() {
        // Bumping the tick by one makes the state differ even when nothing else changed, so the
        // StateFlow emits and the UI redraws with the new config.
        setUiState(
            transform = {
                this.copy(
                    uiConfig = ComposeUIConfig(redrawTick = uiConfig.redrawTick + 1)
                )
            }
        )
    }

    override fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainViewModel: MainViewModel) {
        // The listener is given this view model only after the base onCreate has run. A listener
        // call made before onCreate would find no view model attached.
        super.onCreate(pagerFragmentViewModel, mainViewModel)
        (listener as MkyTimelineScreenListenerImpl).setViewModel(this)
        // Only list-member panes start loading here; other pane types load through refresh or the
        // pager.
        if (paneInfo.type == PaneType.MKY_LIST_MEMBER) {
            viewModelScope.launch {
                onCreateLoad(mainViewModel, this@MkyTimelineViewModel)
            }
        }
    }

    fun onExecutePager(fromTop: Boolean, data: MkyPagerListData) {
        val guessPagerType = data.pager.guessPagerType
        // indexOf relies on ListData equality, so the pager must still be in the current items. If
        // a refresh has replaced it, the load is skipped with a warning instead of paging from a
        // stale position.
        val index = uiState.value.items.indexOf(data)
        if (index == -1) {
            logger.ww { "onExecutePager: Can't find index of this data!" }
            return
        }
        // A gap only counts when the pager asks for previous-or-gap items and the next position
        // holds a note or notification. A previous-or-gap pager at the end of the list is not
        // treated as a gap.
        val hasGap = guessPagerType == PagerType.PreviousOrGap && isNextPositionStatus(index, ListData.Type.MKY_NOTE, ListData.Type.MKY_NOTIFICATION)
        logger.dd { "hasGap:$hasGap pagerType:$guessPagerType" }
        scrollPosChooserPresenter.determineScrollPosType(
            isHasGap = hasGap,
            pagerType = guessPagerType,
            fromTop = fromTop,
            afterDetermine = { determinedScrollPosType ->
                startPagerLoading(data, determinedScrollPosType)
            }
        )
    }

    fun openExternalBrowserOrShowConfirm(url: String) {
        if (TPConfig2.showOpenLinkConfirmDialog.value) {
            // With the confirm option on, the link opens only when the user accepts the dialog.
            // Cancelling dispatches nothing.
            openLinkConfirmPresenter.showConfirmDialog(url) {
                dispatch(Effect.OpenInternalPostViewOrExternalBrowser(url))
            }
        } else {
            dispatch(Effect.OpenInternalPostViewOrExternalBrowser(url))
        }
    }

    fun openNoteInBrowser(note: v_2) {
        val actualUri = note.actualUri(accountIdWIN.instanceName)
        dispatch(Effect.OpenExternalBrowser(actualUri))
    }

    fun openOriginalPost(url: String) {
        // Bluesky app links open as an in-app conversation for the first Bluesky account found. If
        // the URL doesn't convert, or no Bluesky account exists, the link falls back to the
        // external browser.
        val bsAtUri = url.convertBskyAppUrlToAtUri()
        if (bsAtUri != null) {
            val firstBsAccount = SharedCoreAccountProviderProvider
                .accountRepository
                .accounts
                .firstOrNull{ it.serviceType == ServiceType.Bluesky }
            if (firstBsAccount != null) {
                dispatch(Effect.OpenOriginalPostConversation(firstBsAccount.accountIdWIN, PaneType.BS_CONVERSATION, bsAtUri))
                return
            }
        }
        dispatch(Effect.OpenExternalBrowser(url))
    }

    fun pinNote(note: v_2) {
        viewModelScope.launch { requestPinNote(note) }
    }

    override fun recreateTapMenuBottomShortcutButtonUIState() {
        tapMenuBottomShortcutButtonUIState.value = TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
            createFunctionsFromConfig()
        )
    }

    override fun refresh() {
        // A top-down refresh lets the fetcher pick the direction automatically.
        logger.dd { "mastodonTimeline: called" }
        viewModelScope.launch {
            loadItems(fromTop = true, direction = MisskeyFetcherDirection.Auto)
        }
    }

    fun reloadNoteAndEmojis(status: v_2) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadNoteAndEmojisBody(status)
            }
        }
    }

    fun reloadStatus(status: v_2, showLoadedSnackbar: Boolean = true) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadStatusBody(status, showLoadedSnackbar)
            }
        }
    }

    fun removeNoteFromClip(note: v_2, clipId: String) {
        logger.dd { "[IN] note:$note clipId:$clipId" }
        clipPresenter2.removeNoteFromClip(note, clipId, this)
    }

    override fun replaceItemAt(index: Int, transform: (ListData) -> ListData) {
        setUiState {
            copy(
                items = items.replaceItemAt(index,transform)
            )
        }
    }

    override fun replaceItems(items: List<ListData>) {
        logger.dd {
            "items size:${items.size} ${Thread.currentThread()}"
        }
        // keep only the first item for each key
        val distinctItems = items.distinctBy { it.key }
        setUiState {
            copy(
                items = distinctItems
            )
        }
    }

    fun replyTo(note: v_2) {
        val user = note.d()
        // The mention is left out when the setting is off or when replying to the account's own
        // note, so the user never mentions themselves.
        val selfSuffix = TPConfig2.enableMisskeyReplyMention.value
            .let {
                if (!it) return@let ""
                if (user.f() == accountIdWIN.accountId.rawValue) {
                    return@let ""
                }
                return@let "@${user.acct} "
            }
        val selfSuffixLength = selfSuffix.length
        // The cursor goes right after the prefilled mention. For "@user@host " (11 characters) the
        // cursor position is 11; an empty mention passes null for both mention and cursor.
        dispatch(
            Effect.ShowPublishActivity(
                note = note,
                directMention = selfSuffix.takeIf { it.isNotEmpty() },
                cursorPosition = selfSuffixLength.takeIf { it > 0 },
                visibility = note.u,
                contentWarning = note.v?.b(),
                channelId = note.f(),
            )
        )
    }

    fun searchAroundNotes(note: v_2) {
        val user = note.d()
        startSearchAroundNotes(
            SearchAroundNotesPresenter2.SearchParams(
                user,
                note.b(),
                note.createdAtAsInstant,
                user.f()
            )
        )
    }

    fun shareNote(note: v_2, context: Context) {
        logger.dd { "SharePlainText note:$note" }
        ShareMkyNoteUseCase2(accountIdWIN.instanceName).share(note, context)
    }

    fun showAccountSelectionDialog() {
        setUiState {
            copy(
                confirmDialogWithAccountSelectionState = (confirmDialogWithAccountSelectionState?.copy(
                    showAccountSelectionDialogRequest = true
                ))
            )
        }
    }

    fun showAddToClipDialog(note: v_2) {
        logger.dd { "showAddToClipDialog note:$note" }
        clipPresenter2.showAddToClipDialog(note, this)
    }

    fun showChannelQuoteSelectDialog(note: v_2) {
        logger.dd { "showChannelQuoteSelectDialog note:$note" }
        channelQuoteSelectPresenter.showChannelQuoteSelectDialog(note, this)
    }

    fun showChannelRenoteDialog(note: v_2) {
        logger.dd { "showChannelRenoteDialog note:$note" }
        channelRenotePresenter.showChannelRenoteDialog(note, this)
    }

    fun showColorLabelSettingDialog(note: v_2) {
        val user = note.d()
        showColorLabelSettingDialogForUser(user)
    }

    fun showColorLabelSettingDialogForUser(user: b_2) {
        colorLabelSettingPresenter.showColorLabelSettingDialog(
            note = user.getToUserWrap(),
            accountAcct = pagerFragmentViewModel.tabAccountInstanceName,
            actionAfterChange = {
                logger.dd { "showColorLabelSettingDialogForUser actionAfterChange" }
                it.userLabelToJson()
                    .userLabelJsonToLabel()
                    .also {
                        val accountAcct = it.second
                        logger.dd { "[AAA] tab account $accountIdWIN, data account $accountAcct" }
                        // Labels changed for a different account than this tab's are not applied
                        // to the list.
                        if (accountAcct == accountIdWIN.instanceName) {
                            val userId = it.first
                            // Every Misskey note row by the labelled user gets the new label JSON.
                            // All other rows are returned unchanged.
                            replaceAllItemFromEnd { listData ->
                                if (listData is MkyTimelineStatusListData)
                                    if (listData.note.d().f() == userId) {
                                        return@replaceAllItemFromEnd listData.copy(userLabelJsonForList = it.third)
                                    }
                                return@replaceAllItemFromEnd listData
                            }
                        }
                    }
            }
        )
    }

    fun showConversation(note: v_2) {
        dispatch(Effect.ShowMkyConversation(note))
    }

    fun showCopySelectionDialog(note: v_2) {
        logger.dd { "showCopySelectionDialog note:$note ${Thread.currentThread()}" }
        val accountName = accountIdWIN.instanceName
        copySelectionDialogPresenter.showCopySelectionDialog(note, accountName)
    }
}
