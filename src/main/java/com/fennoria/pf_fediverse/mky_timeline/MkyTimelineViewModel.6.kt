package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.util.MisskeyUrlFetcher
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter
import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyRenotedUsersDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.HideReadRenotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MisskeyReloadSelectionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelQuoteSelectPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCopySelectionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteConfirmPresenter

import fw.v_2

import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.Instance

import zq.z0_2

class MkyTimelineViewModel: CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    /**
     * Must be assigned before paneInfo is read. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _paneInfo: PaneInfo
    val paneInfo: PaneInfo
        get() = _paneInfo

    // Misskey インスタンス情報
    var mInstanceInfo: Instance? = null

    /**
     * Writable only inside this class. It stays null until it is set.
     */
    var json: String? = null
        private set

    /**
     * Read through the pager's view model on every access, so it always reflects that view model's
     * current tab account.
     */
    val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    /**
     * Each Lazy delegate in this class must be assigned before its public getter is used. The
     * wrapped object is created on the first read of that getter and reused after that.
     */
    private lateinit var rawDataRepositoryDelegate: Lazy<RawDataRepository>
    val rawDataRepository: RawDataRepository
        get() = rawDataRepositoryDelegate.value

    private lateinit var lastRequestDelegateDelegate: Lazy<LastRequestDelegate>
    override val lastRequestDelegate: LastRequestDelegate
        get() = lastRequestDelegateDelegate.value

    /**
     * Maps a note id to the user id of the first read renote recorded for it. It must be assigned
     * before forceReload or any lookup, or access throws because it is lateinit.
     */
    lateinit var readRenoteNoteIdToFirstReadRenoteUserIdMap: MutableMap<String, String>
        private set

    override fun forceReload() {
        // The read-renote map is cleared before the reload starts, so the reloaded list rebuilds
        // that state from scratch instead of hiding renotes based on the previous contents.
        readRenoteNoteIdToFirstReadRenoteUserIdMap.clear()
        LazyColumnForceReloadUseCase2(this, viewModelScope).start()
    }

    lateinit var progressDialogPresenter: ProgressDialogPresenter
        private set

    fun getMuteStatus(note: v_2, index: Int): MuteCheckResult {
        // While muting is temporarily disabled, every note is reported as not muted and no checker
        // is consulted.
        if (getMuteDisabledTemporarily()) return MuteCheckResult.None
        // Renotes and ordinary notes go through separate checks, both scoped to the current tab's
        // account and instance.
        val result = if (note.isRenote) {
            getMuteChecker().isMuteRN(note, accountIdWIN.accountId, accountIdWIN.instanceName)
        } else {
            getMuteChecker().isMuteNote(note, accountIdWIN.accountId, accountIdWIN.instanceName)
        }
        // Only non-None results are logged, and only in debug mode. The index is used for that log
        // line and nothing else.
        if (result != MuteCheckResult.None && TkConfig.debugMode) {
            logger.dd { "getMuteStatus: [$index] $result, $note" }
        }
        return result
    }

    fun fetchUrlMetadataIfNeeded(url: String) {
        // 取得済み・取得中なら何もしない
        if (_uiState.value.urlMetadataMap.containsKey(url) || _uiState.value.urlMetadataLoading.contains(url)) {
            return
        }

        // 取得中に登録する
        _uiState.update { state ->
            state.copy(urlMetadataLoading = state.urlMetadataLoading + url)
        }

        // The fetch runs on the IO dispatcher so network work stays off the main thread. The state
        // is updated through update() because other coroutines may change it at the same time.
        viewModelScope.launch(Dispatchers.IO) {
            val metadata = MisskeyUrlFetcher.fetch(accountIdWIN.instanceName, url, logger)

            // 取得できた場合のみ保存し、取得中からは必ず外す
            _uiState.update { state ->
                if (metadata != null) {
                    state.copy(
                        urlMetadataMap = state.urlMetadataMap + (url to metadata),
                        urlMetadataLoading = state.urlMetadataLoading - url
                    )
                } else {
                    state.copy(urlMetadataLoading = state.urlMetadataLoading - url)
                }
            }
        }
    }

    /**
     * Derived from the current uiState snapshot on each read. For example, with 20 items in
     * state.items, itemCount is 20 until the state is replaced.
     */
    override val itemCount: Int
        get() = listItems.size

    /**
     * Returns the list held by the latest uiState value, so callers see whatever state was last
     * emitted.
     */
    override val listItems: List<ListData>
        get() = _uiState.value.items

    /**
     * The presenters below are created only when first used, so a screen that never opens a given
     * menu or dialog never builds that presenter.
     */
    private lateinit var mediaSubMenuPresenterDelegate: Lazy<MkyMediaSubMenuPresenter>
    val mediaSubMenuPresenter: MkyMediaSubMenuPresenter
        get() = mediaSubMenuPresenterDelegate.value

    private lateinit var hashtagSubMenuPresenterDelegate: Lazy<MkyHashtagSubMenuPresenter>
    val hashtagSubMenuPresenter: MkyHashtagSubMenuPresenter
        get() = hashtagSubMenuPresenterDelegate.value

    private lateinit var colorLabelSettingPresenterDelegate: Lazy<ColorLabelSettingPresenter>
    val colorLabelSettingPresenter: ColorLabelSettingPresenter
        get() = colorLabelSettingPresenterDelegate.value

    private lateinit var listEditPresenterDelegate: Lazy<MkyListEditPresenter>
    val listEditPresenter: MkyListEditPresenter
        get() = listEditPresenterDelegate.value

    private lateinit var copySelectionDialogPresenterDelegate: Lazy<MkyCopySelectionDialogPresenter>
    val copySelectionDialogPresenter: MkyCopySelectionDialogPresenter
        get() = copySelectionDialogPresenterDelegate.value

    private lateinit var cardLongClickMenuPresenterDelegate: Lazy<MkyCardLongClickMenuPresenter>
    val cardLongClickMenuPresenter: MkyCardLongClickMenuPresenter
        get() = cardLongClickMenuPresenterDelegate.value

    private lateinit var designConfigDialogPresenterDelegate: Lazy<DesignConfigDialogPresenter>
    val designConfigDialogPresenter: DesignConfigDialogPresenter
        get() = designConfigDialogPresenterDelegate.value

    private lateinit var renotedUsersDialogPresenterDelegate: Lazy<MkyRenotedUsersDialogPresenter>
    val renotedUsersDialogPresenter: MkyRenotedUsersDialogPresenter
        get() = renotedUsersDialogPresenterDelegate.value

    private lateinit var renoteConfirmPresenterDelegate: Lazy<MkyRenoteConfirmPresenter>
    val renoteConfirmPresenter: MkyRenoteConfirmPresenter
        get() = renoteConfirmPresenterDelegate.value

    private lateinit var channelQuoteSelectPresenterDelegate: Lazy<MkyChannelQuoteSelectPresenter>
    val channelQuoteSelectPresenter: MkyChannelQuoteSelectPresenter
        get() = channelQuoteSelectPresenterDelegate.value

    private lateinit var favoriteConfirmPresenterDelegate: Lazy<MkyFavoriteConfirmPresenter>
    val favoriteConfirmPresenter: MkyFavoriteConfirmPresenter
        get() = favoriteConfirmPresenterDelegate.value

    private lateinit var openByOtherAccountPresenterDelegate: Lazy<MkyOpenByOtherAccountPresenter>
    val openByOtherAccountPresenter: MkyOpenByOtherAccountPresenter
        get() = openByOtherAccountPresenterDelegate.value

    private lateinit var removeListMemberPresenterDelegate: Lazy<MkyRemoveListMemberPresenter>
    val removeListMemberPresenter: MkyRemoveListMemberPresenter
        get() = removeListMemberPresenterDelegate.value

    private lateinit var emojiReactionMenuPresenterDelegate: Lazy<MkyEmojiReactionMenuPresenter2>
    val emojiReactionMenuPresenter: MkyEmojiReactionMenuPresenter2
        get() = emojiReactionMenuPresenterDelegate.value

    private lateinit var customEmojiPickerPresenterDelegate: Lazy<CustomEmojiPickerPresenter>
    val customEmojiPickerPresenter: CustomEmojiPickerPresenter
        get() = customEmojiPickerPresenterDelegate.value

    private lateinit var hashtagListMenuPresenterDelegate: Lazy<HashtagListMenuPresenter>
    val hashtagListMenuPresenter: HashtagListMenuPresenter
        get() = hashtagListMenuPresenterDelegate.value

    private lateinit var emojiPropertyPresenterDelegate: Lazy<EmojiPropertyPresenter2>
    val emojiPropertyPresenter: EmojiPropertyPresenter2
        get() = emojiPropertyPresenterDelegate.value

    private lateinit var misskeyReloadSelectionDialogPresenterDelegate: Lazy<MisskeyReloadSelectionDialogPresenter>
    val misskeyReloadSelectionDialogPresenter: MisskeyReloadSelectionDialogPresenter
        get() = misskeyReloadSelectionDialogPresenterDelegate.value

    private lateinit var muteUserPresenterDelegate: Lazy<MkyMuteUserPresenter2>
    val muteUserPresenter: MkyMuteUserPresenter2
        get() = muteUserPresenterDelegate.value

    private lateinit var followUnfollowPresenter2Delegate: Lazy<MkyFollowUnfollowPresenter2>
    val followUnfollowPresenter2: MkyFollowUnfollowPresenter2
        get() = followUnfollowPresenter2Delegate.value

    private lateinit var blockUserPresenterDelegate: Lazy<MkyBlockUserPresenter2>
    val blockUserPresenter: MkyBlockUserPresenter2
        get() = blockUserPresenterDelegate.value

    private lateinit var listMemberPresenter2Delegate: Lazy<MkyListMemberPresenter2>
    val listMemberPresenter2: MkyListMemberPresenter2
        get() = listMemberPresenter2Delegate.value

    private lateinit var bottomShortcutButtonPresenter2Delegate: Lazy<MkyNoteTapMenuBottomShortcutButtonPresenter2>
    val bottomShortcutButtonPresenter2: MkyNoteTapMenuBottomShortcutButtonPresenter2
        get() = bottomShortcutButtonPresenter2Delegate.value

    private lateinit var noteTapMenuPresenterDelegate: Lazy<MkyNoteTapMenuPresenter>
    val noteTapMenuPresenter: MkyNoteTapMenuPresenter
        get() = noteTapMenuPresenterDelegate.value

    private lateinit var muteTargetMenuPresenterDelegate: Lazy<MkyMuteTargetMenuPresenter2>
    val muteTargetMenuPresenter: MkyMuteTargetMenuPresenter2
        get() = muteTargetMenuPresenterDelegate.value

    private lateinit var noteLongClickMenuPresenterDelegate: Lazy<MkyNoteLongClickMenuPresenter>
    val noteLongClickMenuPresenter: MkyNoteLongClickMenuPresenter
        get() = noteLongClickMenuPresenterDelegate.value

    private lateinit var notificationLongClickMenuPresenterDelegate: Lazy<MkyNotificationLongClickMenuPresenter>
    val notificationLongClickMenuPresenter: MkyNotificationLongClickMenuPresenter
        get() = notificationLongClickMenuPresenterDelegate.value

    private lateinit var clipPresenter2Delegate: Lazy<MkyClipPresenter2>
    val clipPresenter2: MkyClipPresenter2
        get() = clipPresenter2Delegate.value

    private lateinit var channelRenotePresenterDelegate: Lazy<MkyChannelRenotePresenter>
    val channelRenotePresenter: MkyChannelRenotePresenter
        get() = channelRenotePresenterDelegate.value

    private lateinit var renoteActionSelectPresenterDelegate: Lazy<MkyRenoteActionSelectPresenter>
    val renoteActionSelectPresenter: MkyRenoteActionSelectPresenter
        get() = renoteActionSelectPresenterDelegate.value

    private lateinit var hideReadRenotesDialogPresenterDelegate: Lazy<HideReadRenotesDialogPresenter>
    val hideReadRenotesDialogPresenter: HideReadRenotesDialogPresenter
        get() = hideReadRenotesDialogPresenterDelegate.value

    private lateinit var multiAccountRelationManagerPresenterDelegate: Lazy<MultiAccountRelationManagerPresenter>
    val multiAccountRelationManagerPresenter: MultiAccountRelationManagerPresenter
        get() = multiAccountRelationManagerPresenterDelegate.value

    private lateinit var openLinkConfirmPresenterDelegate: Lazy<OpenLinkConfirmPresenter>
    val openLinkConfirmPresenter: OpenLinkConfirmPresenter
        get() = openLinkConfirmPresenterDelegate.value

    private lateinit var misskeyDBLoaderDelegate: Lazy<DBLoader>
    val misskeyDBLoader: DBLoader
        get() = misskeyDBLoaderDelegate.value

    /**
     * A null list item gives a null key. Otherwise the item's didForTableKey is used as the save
     * key.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return data?.didForTableKey
    }

    // AutoPager
    private lateinit var autoPagerDelegateDelegate: Lazy<AutoPagerDelegate<MkyTimelineViewModel>>
    val autoPagerDelegate: AutoPagerDelegate<MkyTimelineViewModel>
        get() = autoPagerDelegateDelegate.value

    /**
     * Assigned once from within this class. Reading it before assignment throws.
     */
    lateinit var listener: MkyTimelineScreenListener
        private set

    /**
     * Internal so code in this module can read and update the screen state directly. It must be
     * initialised before itemCount, listItems or fetchUrlMetadataIfNeeded are used.
     */
    internal lateinit var _uiState: MutableStateFlow<UiState>

    /**
     * Writable only from within this class. It must be assigned before it is read.
     */
    lateinit var effect: z0_2<Effect>
        private set
}
