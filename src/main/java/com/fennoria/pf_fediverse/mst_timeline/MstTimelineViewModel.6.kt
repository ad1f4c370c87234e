package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBlockUserPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBookmarkConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostNotificationClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCopySelectionDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowRequestPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveUserTweetsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchAroundTootsDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Instance
import torvanix.api.entity.Status

class MstTimelineViewModel(
    mastodonClientWrapper: MastodonClientWrapper,
    compatCheckerLazy: Lazy<MstInstanceCompatChecker>,
    mediaSubMenuPresenterLazy: Lazy<MstMediaSubMenuPresenter>,
    hashtagSubMenuPresenterLazy: Lazy<MstHashtagSubMenuPresenter>,
    colorLabelSettingPresenterLazy: Lazy<ColorLabelSettingPresenter>,
    copySelectionDialogPresenterLazy: Lazy<MstCopySelectionDialogPresenter>,
    cardLongClickMenuPresenterLazy: Lazy<MstCardLongClickMenuPresenter>,
    designConfigDialogPresenterLazy: Lazy<DesignConfigDialogPresenter>,
    favoritedUsersDialogPresenterLazy: Lazy<MstFavoritedUsersDialogPresenter>,
    boostedUsersDialogPresenterLazy: Lazy<MstBoostedUsersDialogPresenter>,
    progressDialogPresenter: ProgressDialogPresenter,
    boostConfirmPresenterLazy: Lazy<MstBoostConfirmPresenter>,
    favoriteConfirmPresenterLazy: Lazy<MstFavoriteConfirmPresenter>,
    openByOtherAccountPresenterLazy: Lazy<MstOpenByOtherAccountPresenter>,
    removeListMemberPresenterLazy: Lazy<MstRemoveListMemberPresenter>,
    bookmarkConfirmPresenterLazy: Lazy<MstBookmarkConfirmPresenter>,
    conversationLongClickMenuPresenterLazy: Lazy<MstConversationLongClickMenuPresenter>,
    boostNotificationClickMenuPresenterLazy: Lazy<MstBoostNotificationClickMenuPresenter>,
    emojiReactionMenuPresenterLazy: Lazy<MstEmojiReactionMenuPresenter2>,
    customEmojiPickerPresenterLazy: Lazy<CustomEmojiPickerPresenter>,
    hashtagListMenuPresenterLazy: Lazy<HashtagListMenuPresenter>,
    muteTargetMenuPresenterLazy: Lazy<MstMuteTargetMenuPresenter2>,
    emojiPropertyPresenterLazy: Lazy<EmojiPropertyPresenter2>,
    searchAroundTootsDialogPresenterLazy: Lazy<MstSearchAroundTootsDialogPresenter>,
    searchProgressDialogPresenterLazy: Lazy<MstSearchProgressDialogPresenter>,
    simpleMessageDialogPresenterLazy: Lazy<SimpleMessageDialogPresenter>,
    muteUserPresenterLazy: Lazy<MstMuteUserPresenter>,
    followUnfollowPresenter2Lazy: Lazy<MstFollowUnfollowPresenter2>,
    blockUserPresenter2Lazy: Lazy<MstBlockUserPresenter2>,
    followRequestPresenter2Lazy: Lazy<MstFollowRequestPresenter2>,
    listMemberPresenter2Lazy: Lazy<MstListMemberPresenter2>,
    removeUserTweetsPresenter2Lazy: Lazy<MstRemoveUserTweetsPresenter2>,
    serverInfoPresenterLazy: Lazy<ShowFediverseServerInfoPresenter2>,
    bottomShortcutButtonPresenter2Lazy: Lazy<MstStatusTapMenuBottomShortcutButtonPresenter2>,
    notificationLongClickMenuPresenterLazy: Lazy<MstNotificationLongClickMenuPresenter>,
    multiAccountRelationManagerPresenterLazy: Lazy<MultiAccountRelationManagerPresenter>,
    openLinkConfirmPresenterLazy: Lazy<OpenLinkConfirmPresenter>,
    mastodonDBLoaderLazy: Lazy<DBLoader>,
    lastRequestDelegateLazy: Lazy<LastRequestDelegate>,
    searchDelegateLazy: Lazy<MstSearchDelegate>,
    saveSearchToTabPresenterLazy: Lazy<SaveSearchToTabPresenter2>,
    autoPagerDelegateLazy: Lazy<AutoPagerDelegate<MstTimelineViewModel>>,
) : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {
    // region ---- ViewModel 共有データ
    private lateinit var _paneInfo: PaneInfo
    // Nullable until server information has been loaded; callers must handle null.
    var mInstanceInfo: Instance? = null
    var json: String? = null

    // Set of user IDs already enqueued for relationship fetch.
    private val enqueuedUserIds = mutableSetOf<String>()

    // Accessing this before _paneInfo is assigned throws UninitializedPropertyAccessException; the
    // same holds for getPaneInfo on the listener.
    val paneInfo: PaneInfo
        get() = _paneInfo

    //endregion
    // region ---- Lazy Presenter
    val compatChecker: MstInstanceCompatChecker by compatCheckerLazy

    // Passed in directly rather than lazily, so it is created with the ViewModel.
    val progressDialogPresenter: ProgressDialogPresenter = progressDialogPresenter

    val mediaSubMenuPresenter: MstMediaSubMenuPresenter by mediaSubMenuPresenterLazy

    val hashtagSubMenuPresenter: MstHashtagSubMenuPresenter by hashtagSubMenuPresenterLazy

    val colorLabelSettingPresenter: ColorLabelSettingPresenter by colorLabelSettingPresenterLazy

    val copySelectionDialogPresenter: MstCopySelectionDialogPresenter by copySelectionDialogPresenterLazy

    val cardLongClickMenuPresenter: MstCardLongClickMenuPresenter by cardLongClickMenuPresenterLazy

    val designConfigDialogPresenter: DesignConfigDialogPresenter by designConfigDialogPresenterLazy

    val favoritedUsersDialogPresenter: MstFavoritedUsersDialogPresenter by favoritedUsersDialogPresenterLazy

    val boostedUsersDialogPresenter: MstBoostedUsersDialogPresenter by boostedUsersDialogPresenterLazy

    val boostConfirmPresenter: MstBoostConfirmPresenter by boostConfirmPresenterLazy

    val favoriteConfirmPresenter: MstFavoriteConfirmPresenter by favoriteConfirmPresenterLazy

    val openByOtherAccountPresenter: MstOpenByOtherAccountPresenter by openByOtherAccountPresenterLazy

    val removeListMemberPresenter: MstRemoveListMemberPresenter by removeListMemberPresenterLazy

    val bookmarkConfirmPresenter: MstBookmarkConfirmPresenter by bookmarkConfirmPresenterLazy

    val conversationLongClickMenuPresenter: MstConversationLongClickMenuPresenter by conversationLongClickMenuPresenterLazy

    val boostNotificationClickMenuPresenter: MstBoostNotificationClickMenuPresenter by boostNotificationClickMenuPresenterLazy

    val muteTargetMenuPresenter: MstMuteTargetMenuPresenter2 by muteTargetMenuPresenterLazy

    val emojiReactionMenuPresenter: MstEmojiReactionMenuPresenter2 by emojiReactionMenuPresenterLazy

    val customEmojiPickerPresenter: CustomEmojiPickerPresenter by customEmojiPickerPresenterLazy

    val hashtagListMenuPresenter: HashtagListMenuPresenter by hashtagListMenuPresenterLazy

    val emojiPropertyPresenter: EmojiPropertyPresenter2 by emojiPropertyPresenterLazy

    val searchAroundTootsDialogPresenter: MstSearchAroundTootsDialogPresenter by searchAroundTootsDialogPresenterLazy

    val searchProgressDialogPresenter: MstSearchProgressDialogPresenter by searchProgressDialogPresenterLazy

    val simpleMessageDialogPresenter: SimpleMessageDialogPresenter by simpleMessageDialogPresenterLazy

    val muteUserPresenter: MstMuteUserPresenter by muteUserPresenterLazy

    val followUnfollowPresenter2: MstFollowUnfollowPresenter2 by followUnfollowPresenter2Lazy
    val blockUserPresenter2: MstBlockUserPresenter2 by blockUserPresenter2Lazy
    val followRequestPresenter2: MstFollowRequestPresenter2 by followRequestPresenter2Lazy
    val listMemberPresenter2: MstListMemberPresenter2 by listMemberPresenter2Lazy
    val removeUserTweetsPresenter2: MstRemoveUserTweetsPresenter2 by removeUserTweetsPresenter2Lazy
    val serverInfoPresenter: ShowFediverseServerInfoPresenter2 by serverInfoPresenterLazy

    val bottomShortcutButtonPresenter2: MstStatusTapMenuBottomShortcutButtonPresenter2 by bottomShortcutButtonPresenter2Lazy

    val notificationLongClickMenuPresenter: MstNotificationLongClickMenuPresenter by notificationLongClickMenuPresenterLazy

    val multiAccountRelationManagerPresenter: MultiAccountRelationManagerPresenter by multiAccountRelationManagerPresenterLazy

    val openLinkConfirmPresenter: OpenLinkConfirmPresenter by openLinkConfirmPresenterLazy

    val mastodonDBLoader: DBLoader by mastodonDBLoaderLazy

    // endregion

    val listener: MstTimelineScreenListener = object : MstTimelineScreenListener {
        // Reads the current snapshot each call, so callers see the list as of that moment, not a
        // live view.
        override fun getListItems() = _uiState.value.items
        override fun createMastodonClientWrapper() = mastodonClientWrapper
        override fun getPaneInfo() = _paneInfo
        // Forwards to the ViewModel's dispatch so the screen and the ViewModel share one effect
        // stream.
        override fun dispatch(effect: Effect) = this@MstTimelineViewModel.dispatch(effect)
    }

    // region ---- Compose 用のステート
    internal val _uiState = MutableStateFlow(UiState())

    // No replay and no buffer: an effect emitted while nobody collects suspends the launched
    // coroutine until a collector appears, instead of being dropped.
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect

    // Emission runs in a new coroutine, so dispatch returns at once and can be called from
    // non-suspending UI callbacks; effects from separate calls are not guaranteed to arrive in
    // call order.
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }

    // Remove items that match [predicate]; return the removed item IDs.
    override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
        // removedIds lives outside the retry loop, so each failed compareAndSet pass adds the same
        // IDs again; a predicate matching two items over two attempts returns four IDs.
        val removedIds = mutableListOf<String>()
        var currentState: UiState
        var newItems: List<ListData>
        // Compare-and-set retry loop: the filter runs on a snapshot, and the new list is stored
        // only if no other writer replaced the state in between; otherwise the loop recomputes
        // from the fresh value.
        do {
            currentState = _uiState.value
            newItems = currentState.items.filter {
                // The predicate may run more than once per item when the loop retries, so it
                // should have no side effects beyond the ID collection.
                if (predicate(it)) {
                    removedIds.add(it.id)
                    false
                } else {
                    true
                }
            }
        } while (!_uiState.compareAndSet(currentState, currentState.copy(items = newItems)))
        return removedIds
    }

    // Counts the list in the current UI state snapshot.
    override val itemCount: Int
        get() = listItems.size

    override fun getListItems() = _uiState.value.items

    // endregion
    // region ---- 内部ロジック
    override val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    override val lastRequestDelegate: LastRequestDelegate by lastRequestDelegateLazy

    val searchDelegate: MstSearchDelegate by searchDelegateLazy

    val searchText: MutableStateFlow<String>
        get() = searchDelegate.searchText

    // Each call starts a new reload use case bound to viewModelScope; it is cancelled when the
    // ViewModel is cleared.
    override fun forceReload() {
        LazyColumnForceReloadUseCase2(this, viewModelScope).start()
    }

    // A null item yields a null key.
    override fun getSaveKeyDidFromListData(data: ListData?): String? = data?.key

    // An empty search box maps to null so no search text is published.
    override fun getSearchTextForPublish(): String? {
        val colSearchText = searchText.value
        if (colSearchText.isEmpty()) {
            return null
        }
        return colSearchText
    }

    val saveSearchToTabPresenter: SaveSearchToTabPresenter2 by saveSearchToTabPresenterLazy

    val autoPagerDelegate: AutoPagerDelegate<MstTimelineViewModel> by autoPagerDelegateLazy

    /**
     * 一括リレーション取得リクエストをキューに追加（表示中ユーザーをまとめて取得）
     */
    fun enqueueRelationshipFetch(account: Account?) {
        account ?: return
        // fullAcct is resolved against the tab account's instance name, so the same remote user
        // gets one fully qualified handle regardless of which server served the status.
        val fullAcct = account.toFullAcct(pagerFragmentViewModel.tabAccountInstanceName)
        // Dedup is keyed on account.id, and the ID is recorded only after reserve succeeds, so
        // accounts rejected by shouldFetchRelationship are checked again on every call.
        if (account.id in enqueuedUserIds) return
        if (!shouldFetchRelationship(fullAcct)) return

        // One account per reservation; batching into a combined request is up to the fetcher,
        // which gets viewModelScope so pending work is cancelled with the ViewModel.
        val reservation = listOf(
            FediverseRelationAsyncFetcher2.ReserveInfo(
                pagerFragmentViewModel.tabAccountIdWIN,
                fullAcct,
                account.id
            )
        )
        fediverseRelationAsyncFetcher.reserve(viewModelScope, reservation)
        // Never cleared here, so each account is enqueued at most once for the life of this
        // ViewModel even if its relationship later changes.
        enqueuedUserIds += account.id
        logger.dd { "[REL] enqueue ${account.id}" }
    }

    fun getMuteStatus(status: Status, position: Int): MuteCheckResult {
        // While muting is temporarily disabled, every status is reported as not muted and the mute
        // checker is not consulted at all.
        if (muteDisabledTemporarily) return MuteCheckResult.None
        // Boosts and original toots go through separate mute rules, both evaluated for the tab's
        // account and instance.
        val muteStatus = if (status.isBoost) {
            muteChecker.isMuteBT(status, accountIdWIN.accountId, accountIdWIN.instanceName)
        } else {
            muteChecker.isMuteToot(status, accountIdWIN.accountId, accountIdWIN.instanceName)
        }
        // Only non-None results are logged, and only in debug mode; position is the list index and
        // is used only for this log line.
        if (muteStatus != MuteCheckResult.None && TkConfig.debugMode) {
            logger.dd { "mute[$position]: $muteStatus, ${status.id}" }
        }
        return muteStatus
    }
    // endregion
}
