package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchAroundNotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import com.fennoria.ui_core.util.CoroutineUtil2
import entity.MkyNote
import entity.MkyNotification
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import request.NoteRenotesRequest
import timing.ElapsedClock
import users.MisskeyUser

class MkyTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {
    /**
     * Presenters are created lazily on first access, so those needing the main activity view model
     * are not built until used.
     */
    private val searchDelegateDelegate =                            lazy { MkySearchDelegate(this) }
    private val userSubMenuPresenterDelegate =                      lazy { MkyUserSubMenuPresenter(logger, getMainActivityViewModel()) }
    private val userClickMenuPresenterDelegate =                    lazy { MkyUserClickMenuPresenter(logger, getMainActivityViewModel()) }
    private val userLongClickMenuPresenterDelegate =                lazy { MkyUserLongClickMenuPresenter(logger, getMainActivityViewModel()) }
    private val searchAroundNotesDialogPresenterDelegate =          lazy { MkySearchAroundNotesDialogPresenter(this) }
    private val searchProgressDialogPresenterDelegate =             lazy { MkySearchProgressDialogPresenter() }
    private val voteToPollPresenter2Delegate =                      lazy { MkyVoteToPollPresenter2(logger) }

    fun getUserSubMenuPresenter() : MkyUserSubMenuPresenter {                  return userSubMenuPresenterDelegate.value }
    fun getUserClickMenuPresenter() : MkyUserClickMenuPresenter {              return userClickMenuPresenterDelegate.value }
    fun getUserLongClickMenuPresenter() : MkyUserLongClickMenuPresenter {      return userLongClickMenuPresenterDelegate.value }
    fun getSearchAroundNotesDialogPresenter() : MkySearchAroundNotesDialogPresenter { return searchAroundNotesDialogPresenterDelegate.value }
    fun getSearchProgressDialogPresenter() : MkySearchProgressDialogPresenter {    return searchProgressDialogPresenterDelegate.value }
    fun getVoteToPollPresenter2() : MkyVoteToPollPresenter2 {          return voteToPollPresenter2Delegate.value }

    private val _uiState = MutableStateFlow(UiState())
    /**
     * These must be assigned before their getters are called, otherwise an uninitialized property
     * exception is thrown.
     */
    private lateinit var tabDataStoreDelegate: Lazy<TabDataStore>
    private lateinit var urlSubMenuPresenterDelegate: Lazy<UrlSubMenuPresenter>
    private lateinit var simpleMessageDialogPresenterDelegate: Lazy<SimpleMessageDialogPresenter>
    private lateinit var serverInfoPresenterDelegate: Lazy<ShowFediverseServerInfoPresenter2>
    private lateinit var saveSearchToTabPresenterDelegate: Lazy<SaveSearchToTabPresenter2>
    private lateinit var userDelegateDelegate: Lazy<MkyUserDelegate>

    val uiState: StateFlow<UiState>
        get() = _uiState

    internal fun getTabDataStore(): TabDataStore {
        return tabDataStoreDelegate.value
    }
    fun getUrlSubMenuPresenter(): UrlSubMenuPresenter {
        return urlSubMenuPresenterDelegate.value
    }
    fun getSimpleMessageDialogPresenter(): SimpleMessageDialogPresenter {
        return simpleMessageDialogPresenterDelegate.value
    }
    fun getServerInfoPresenter(): ShowFediverseServerInfoPresenter2 {
        return serverInfoPresenterDelegate.value
    }
    fun getSaveSearchToTabPresenter(): SaveSearchToTabPresenter2 {
        return saveSearchToTabPresenterDelegate.value
    }
    fun getSearchDelegate(): MkySearchDelegate {
        return searchDelegateDelegate.value
    }
    fun getUserDelegate(): MkyUserDelegate {
        return userDelegateDelegate.value
    }

    val searchText: MutableStateFlow<String>
        get() = getSearchDelegate().searchText

    fun hideGeneralPurposeAccountSelectDialog() {
        _uiState.update { it.copy(
                generalPurposeAccountSelectDialogData = null,
        ) }
    }

    fun hideStatusTapMenu() {
        noteTapMenuPresenter.dismissDialog()
    }

    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        return uiState.value.items.indexOfFirst(predicate)
    }

    override val searchTextForPublish: String?
        get() = searchText.value.ifEmpty { null }

    override val supportEmojiAnimation: Boolean
    override val supportsForceReload: Boolean

    fun isMuteSupportedPaneType(): Boolean {
        return true
    }

    fun isTabbedSearchPaneType(): Boolean {
        // A search pane counts as tabbed only when it has a non-empty saved search name.
        return paneInfo?.type == PaneType.MKY_SEARCH && paneInfo?.param?.searchName?.isNotEmpty() == true
    }

    fun isOpenSearchAreaFirst(): Boolean {
        // Tabbed searches already carry their query, so the search area opens first only for
        // untabbed panes.
        return isTabbedSearchPaneType().not()
    }
    fun isChannelNoteHidden(note: MkyNote): Boolean {
        // Only applies when the pane excludes channel notes; otherwise every note is shown
        // regardless of channel.
        if (paneInfo.param.excludeChannelNotes) {
            val renoteNote = note.renote // リノート先
            if (renoteNote != null) {
                // リノート時も含めていずれかにチャンネルが設定されている場合は非表示
                val channelOrNull = note.channelId
                val renoteChannelOrNull = renoteNote.channelId
                // For a renote, a channel on either the renote itself or its target hides it, so a
                // plain renote of a channel note is hidden too.
                return channelOrNull != null || renoteChannelOrNull != null
            } else if (note.channelId != null) {
                return true
            }
        }
        return false
    }
    fun isRenoteHidden(note: MkyNote): Boolean {
        return if (isRenote(note)) {
            // Only renotes are affected; hidden exactly when the pane has renotes disabled.
            paneInfo.param.retweetDisabled
        } else {
            false
        }
    }

    fun isMuteUser(user: MisskeyUser): Boolean {
        // While muting is temporarily disabled every user is shown, so no mute lookup is made.
        if (getMuteDisabledTemporarily()) {
            return false // 全表示する場合、ミュートユーザの抑制も不要
        }
        return muteChecker.isMuteUser(user, accountIdWIN.instanceName)
    }

    fun isMuteNotification(notification: MkyNotification, idx: Int): Boolean {
        if (getMuteDisabledTemporarily()) {
            return false // 全表示する場合、ミュートユーザの抑制も不要
        }
        val userOrNull = notification.user
        if (userOrNull != null) {
            // Uses the tab account from the pager rather than this pane's account, so the mute
            // rules checked are those of the tab's owner.
            val tabAccountIdWIN = getPagerFragmentViewModel().tabAccountIdWIN
            // No note is passed, so only user-based mute rules can match; any result other than
            // None counts as muted.
            val muted = muteChecker.isMuteNote(null, userOrNull, tabAccountIdWIN.accountId, tabAccountIdWIN.instanceName) != MuteCheckResult.None
            // デバッグ時には非表示状態のものを記録
            if (muted && TkConfig.debugMode) {
                logger.dd {
                    "isMuteNotification: muted idx=$idx user=$userOrNull"
                }
            }
            return muted
        }
        // Notifications without a user are never muted.
        return false
    }

    fun isRefreshSupportedPaneType(): Boolean {
        // Panes not listed here, including notifications and search, report no refresh support.
        return when (paneInfo.type) {
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_REPLY,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_USER_PINNED_NOTES,
            PaneType.MKY_LIST,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP,
            PaneType.MKY_EMOJI_REACTIONS,
            PaneType.MKY_FAVORITE,
            -> true
            else -> false
        }
    }

    fun loadFromLatest() {
        viewModelScope.launch {
            doLoadWithDirection(MisskeyFetcherDirection.FromLatest)
        }
    }

    fun loadFromContinued() {
        viewModelScope.launch {
            doLoadWithDirection(MisskeyFetcherDirection.FromContinued)
        }
    }

    // 指定された位置以降の未取得ノートをDBから読み込む
    fun loadNoteWithAfterRecords(position: Int) {
        // 対象となるレコードを探す
        val ids = mutableListOf<Any>()
        val storedItems = uiState.value.items
        for (index in position until storedItems.size) {
            val listData = storedItems[index]
            if (listData.type == ListData.Type.MKY_NOTE) {
                val noteListData = listData as MkyNoteListData
                if (noteListData.isNoteLoaded().not()) {
                    // タイムライン上にあるNoteで未取得のもの
                    ids.add(listData.id)
                }
            }
            // The scan window is indices position..position+30 inclusive, so at most 31 rows are
            // inspected (not 31 notes); the break comes after the current row is handled. An empty
            // list or a position past the end gives an empty id list.
            if (index >= position + 30) {
                break
            }
        }
        logger.dd { "loadNoteWithAfterRecords position=$position, ids=$ids" }

        // Start time is taken after the scan so the logged elapsed time covers only the database
        // load.
        val startTime = ElapsedClock.now().toEpochMilliseconds()
        // Set from the loader callback; stays null when no record was loaded, so the log shows
        // null for an empty or fully loaded window.
        var lastLoadedId: String? = null
        // The same collected ids are loaded as notification rows on the notifications pane and as
        // note rows elsewhere; the row type passed must match the pane or the lookup reads the
        // wrong record kind.
        if (paneInfo.type == PaneType.MKY_NOTIFICATIONS) {
            // 通知の場合は通知レコードとして読み込む
            LazyColumnDBLoaderDelegate(this, getMainActivityViewModel())
                    .loadRawRecordsAfterIndexByIds(RowType.MKY_NOTIFICATION, ids) { id, _ ->
                        lastLoadedId = id
                    }
        } else {
            LazyColumnDBLoaderDelegate(this, getMainActivityViewModel())
                    .loadRawRecordsAfterIndexByIds(RowType.MKY_NOTE, ids) { id, _ ->
                        lastLoadedId = id
                    }
        }
        logger.ddWithElapsedTime({ "loadNoteWithAfterRecords done, ids=$ids, last=$lastLoadedId" }, startTime)
    }

    suspend fun loadRenotedUsers(noteId: String): List<MisskeyUser> {
        // Any failure is logged and reported through the pager, and an empty list is returned, so
        // callers cannot tell an error from a note with no renotes.
        return try {
            CoroutineUtil2.withNetworkContext {
                val misskey = MisskeyUtil2.getMisskeyInstance(
                    accountIdWIN,
                    logger
                )
                val params = NoteRenotesRequest().apply {
                    this.noteId = noteId
                    // Only the first 30 renotes are requested, so at most 30 users are returned;
                    // the same user may appear more than once if they renoted repeatedly.
                    this.limit = 30
                }
                val rnbs = misskey.notes().renotes(params).data.map {
                    it.user
                }
                rnbs
            }
        } catch (e: Exception) {
            logger.ee(e)
            getPagerFragmentViewModel().handleException(e)
            listOf()
        }
    }

    fun lookupNoteInCurrentItems(noteId: String): MkyNote? {
        // Searches only items currently held in the UI state; returns null when the note is not in
        // the list or its body has not been loaded yet.
        return uiState.value.items.filterIsInstance<MkyNoteListData>().find { it.id == noteId }?.note
    }
}
