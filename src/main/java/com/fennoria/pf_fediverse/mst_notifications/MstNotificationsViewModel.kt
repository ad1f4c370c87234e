/*
 * Holds the list state of a Mastodon notifications pane in one MutableStateFlow of UiState, and
 * replaces the item list through _uiState.update on each change. UI callbacks come in through
 * ScreenListenerImpl. They either emit one-shot Effect values on a SharedFlow for the screen to
 * collect, start a pager load, or write a new zoom state. startInitialLoader first copies the tab
 * account and EmojiHelper into the state, then loads from the database. refresh and pager clicks
 * instead fetch from the API through MastodonNotificationFetcher, which receives the current item
 * list.
 */
package com.fennoria.pf_fediverse.mst_notifications

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase
import com.fennoria.core_fediverse.getGuessPagerType
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.pf_core.lazy_column.DefaultZoomState
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.pf_core.lazy_column.MultiTouchZoomingDelegate
import com.fennoria.pf_core.lazy_column.replaceItemAt
import com.fennoria.pf_core.lazy_column.ZoomState
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonNotificationFetcher
import com.fennoria.pf_fediverse.mst_timeline.loader.MstNotificationsDBLoader
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Notification
import torvanix.api.entity.Status
import org.koin.core.component.inject

/**
 * Mastodon 通知一覧画面の ViewModel
 *
 * LazyColumn で表示する [listItems] が主な処理対象となる（[UiState.items]）。
 */
class MstNotificationsViewModel : LazyColumnViewModel() {

    // ZoomingDelegate
    private val zoomingDelegate: MultiTouchZoomingDelegate by lazy { MultiTouchZoomingDelegate(this) }

    // region: EmojiHelper
    private val emojiHelper: EmojiHelper by inject()

    // endregion

    // region: paneInfo
    private var _paneInfo: PaneInfo? = null

    /**
     * Returns _paneInfo when it is set, otherwise the pager fragment's paneInfo, resolved again on
     * every read.
     */
    val paneInfo: PaneInfo
        get() = (_paneInfo ?: pagerFragmentViewModel.paneInfo)

    // endregion

    // region: UiState
    // ---- UI関連 ----
    private val _uiState = MutableStateFlow(UiState())

    /** UI状態 */
    val uiState = _uiState.asStateFlow()

    /**
     * UiState implements ZoomState by delegating to zoomState, so zoom values are read straight
     * off the state, and copying in a new zoomState changes what those properties return.
     */
    data class UiState(
        val loading: Boolean = true, // 初回ロード中
        val items: List<ListData> = listOf(), // アイテム一覧
        val accountIdWIN: AccountIdWIN = AccountIdWIN.DEFAULT,
        val emojiHelper: EmojiHelper? = null, // EmojiHelper
        val enableAnimation: Boolean = false, // アイコンアニメーションの有無
        private val zoomState: ZoomState = DefaultZoomState(),
    ) : ZoomState by zoomState

    // endregion

    // region: 通知ミュート

    private val muteChecker: MstMuteChecker by lazy { MstMuteChecker(logger) }

    /**
     * A notification is muted only when the checker returns something other than
     * MuteCheckResult.None. Notifications without an account are never muted, and the status
     * argument is passed as null, so only the user and the tab account are checked.
     */
    fun isMuteNotification(notification: Notification, position: Int): Boolean {
        // ミュートが一時的に無効にされている場合は全通知表示
        if (muteDisabledTemporarily) return false

        val user = notification.account ?: return false

        // Uses the tab's account, not the accountIdWIN stored in UiState.
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        val muted = muteChecker.isMuteToot(
            null,
            user,
            accountIdWIN.accountId,
            accountIdWIN.instanceName
        ) != MuteCheckResult.None

        // position is used only for this debug-mode log line.
        if (muted && TkConfig.debugMode) {
            logger.dd { "muted: [$position], user[${user.acct}]" }
        }

        return muted
    }

    // endregion

    // region: ListScreenListener

    val listener = ScreenListenerImpl(this)

    /**
     * Turns UI events into Effects, pager loads or zoom-state updates on the owning view model.
     */
    class ScreenListenerImpl(private val viewModel: MstNotificationsViewModel) : ScreenListener {
        private val logger: MyLogger by lazy { viewModel.logger }

        override fun onClickUserIcon(user: Account) {
            viewModel.dispatch(Effect.ShowUserDetail(user))
        }

        override fun onClickStatus(status: Status?) {
            // A null status is ignored and no effect is emitted.
            status ?: return
            viewModel.dispatch(Effect.ShowTootDetail(status))
        }

        override fun onLongClick(notification: Notification) {
            // The notification is found by comparing list item ids with its id, so the index is -1
            // when it is no longer in the list. A long click emits ShowContextMenu2, while a plain
            // click emits ShowContextMenu.
            val index = viewModel.uiState.value.items.indexOfFirst { it.id == notification.id }
            viewModel.dispatch(Effect.ShowContextMenu2(notification, index))
        }

        override fun onClick(notification: Notification) {
            val index = viewModel.uiState.value.items.indexOfFirst { it.id == notification.id }
            viewModel.dispatch(Effect.ShowContextMenu(notification, index))
        }

        override fun onLongClickPager(listData: MstPagerListData) {
            logger.dd { "start" }
            viewModel.onExecutePager(true, listData)
        }

        override fun onClickPager(listData: MstPagerListData) {
            logger.dd { "start" }
            viewModel.onExecutePager(false, listData)
        }

        override fun onStartZooming() {
            // The delegate computes the new zoom state, and the callback copies it into UiState.
            viewModel.zoomingDelegate.onStartZooming { newState ->
                viewModel._uiState.update { it.copy(zoomState = newState) }
            }
        }

        override fun onZooming(newScale: Float) {
            viewModel.zoomingDelegate.onZooming(newScale) { newState ->
                viewModel._uiState.update { it.copy(zoomState = newState) }
            }
        }

        override fun onEndZooming() {
            // ズーム終了状態を反映し、全タブに更新を通知する
            viewModel._uiState.update { it.copy(zoomState = ZoomState.toEnd(it)) }
            with(viewModel) {
                viewModelScope.launch {
                    eventBus.sendUpdateAllTabsEvent()
                }
            }
        }

        override fun onClickEmojiReaction(notification: Notification) {
            viewModel.dispatch(Effect.ShowEmojiReactionDetail(notification))
        }
    }

    interface ScreenListener {

        fun onClickUserIcon(user: Account)
        fun onClickStatus(status: Status?)
        fun onLongClick(notification: Notification)
        fun onClick(notification: Notification)
        fun onLongClickPager(listData: MstPagerListData)
        fun onClickPager(listData: MstPagerListData)
        fun onStartZooming()
        fun onZooming(newScale: Float)
        fun onEndZooming()
        fun onClickEmojiReaction(notification: Notification)
    }

    // endregion

    // region: Effect

    sealed class Effect {
        data class ShowUserDetail(val user: Account) : Effect()
        data class ShowTootDetail(val status: Status) : Effect()
        data class ShowContextMenu2(val notification: Notification, val position: Int) : Effect()
        data class ShowContextMenu(val notification: Notification, val position: Int) : Effect()
        data class ShowEmojiReactionDetail(val notification: Notification) : Effect()
    }

    // endregion

    // region: effect

    private val _effect = MutableSharedFlow<Effect>()
    /**
     * Each effect is emitted in its own coroutine. The SharedFlow has no replay, so an effect
     * emitted while no collector is subscribed is lost.
     */
    private fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    val effect = _effect.asSharedFlow()

    // endregion

    // region: LazyColumn

    override val enableAnimationOfUiState: Boolean
        get() = uiState.value.enableAnimation

    override val itemCount: Int
        get() = uiState.value.items.size

    /**
     * Calls the imported three-argument replaceItemAt helper on the current items, not this
     * two-argument override.
     */
    override fun replaceItemAt(index: Int, replacer: (ListData) -> ListData) {
        _uiState.update { state ->
            val newItems = replaceItemAt(state.items, index, replacer)
            state.copy(items = newItems)
        }
    }

    /**
     * Removes every item matching both type and id, duplicates included. An unknown id leaves the
     * list unchanged.
     */
    override fun deleteStatus(id: String, listDataType: ListData.Type) {
        _uiState.update { state ->
            val newItems = state.items.filterNot { it.type == listDataType && it.id == id }
            state.copy(items = newItems)
        }
    }

    /**
     * The removed ids are collected inside update; the list is emptied at the start of each run,
     * so a retried lambda does not add them twice.
     */
    override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
        val deletedIdList = arrayListOf<String>()
        _uiState.update { state ->
            deletedIdList.clear()
            val newItems = arrayListOf<ListData>()
            state.items.forEach {
                if (predicate(it)) {
                    deletedIdList.add(it.id)
                } else {
                    newItems.add(it)
                }
            }
            state.copy(items = newItems)
        }
        // Ids come back in list order, and the list is empty when the predicate matched nothing.
        return deletedIdList
    }

    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        return uiState.value.items.indexOfFirst(predicate)
    }

    /**
     * Keeps only the first item for each key and preserves order. For example, keys a, b, a
     * produce a, b.
     */
    override fun replaceItems(items: List<ListData>) {
        // 同一キーの項目を重複排除
        val keySet = HashSet<String>()
        val newItems = arrayListOf<ListData>()
        items.forEach {
            val key = it.key
            if (!keySet.contains(key)) {
                if (keySet.add(key)) {
                    newItems.add(it)
                }
            }
        }

        _uiState.update {
            it.copy(items = newItems)
        }

        // LazyColumn で表示中のアイテムをアニメーションさせる
        startEmojiAnimation()
    }

    override fun getListItems(): List<ListData> {
        return uiState.value.items
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }

    /**
     * Unlike the initial load, a refresh always goes to the API.
     */
    override fun refresh() {
        logger.dd { "start" }
        with(this@MstNotificationsViewModel) {
            viewModelScope.launch {
                // API から取得する
                loadItems(true)
            }
        }
    }

    override fun startInitialLoader() {
        // Without a login, the state keeps its defaults and nothing is loaded.
        if (!accountProvider.isAlreadyLogin()) {
            logger.ii("未認証なのでロードしない")
            return
        }

        // Account and EmojiHelper are stored before loading, so the loaded items can render with
        // them.
        _uiState.update {
            it.copy(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                emojiHelper = emojiHelper,
            )
        }

        with(this@MstNotificationsViewModel) {
            viewModelScope.launch {
                loadItems(false)
            }
        }
    }

    override fun setEnableAnimation(enable: Boolean) {
        _uiState.update {
            it.copy(enableAnimation = enable)
        }
    }

    // region: データロード・取得分リスト

    private suspend fun loadItems(fetchFromApi: Boolean) {
        // Only MST_REPLY and MST_NOTIFICATIONS panes load. Any other type logs an error and shows
        // a message to the user.
        val paneType = paneInfo.type
        when (paneType) {
            PaneType.MST_REPLY, PaneType.MST_NOTIFICATIONS -> {
                loadDBOrFetchAPIForNotifications(fetchFromApi)
            }
            else -> {
                logger.ee("未対応の PaneType: $paneType")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneType})")
            }
        }
    }

    private suspend fun loadDBOrFetchAPIForNotifications(fetchFromApi: Boolean) {

        // When fetchFromApi is false, only the database loader runs. Otherwise a new pager is
        // built from the pane info, the current items and the tab account.
        if (fetchFromApi.not()) {
            // loadDBOnly
            MstNotificationsDBLoader(this).loadDbAsync()
            return
        }

        // FetchAPI
        val useCase = FediverseMakeNewPagerUseCase(logger)
        val newPager = useCase.makeNewPagerForMastodon(
            paneInfo,
            uiState.value.items,
            pagerFragmentViewModel.tabAccountIdWIN
        )
        // The scroll behaviour for a new fetch comes from the configuration, not from the user's
        // click.
        val scrollPosType = TPConfig.scrollPosTypeForNewFetch.toScrollPosType
        MastodonNotificationFetcher(this).fetchAsync(
            newPager,
            scrollPosType,
            uiState.value.items
        )
    }

    // endregion

    // region: pager

    private fun onExecutePager(longClicked: Boolean, pagerListData: MstPagerListData) {
        // pagerType を推定
        val pagerType = pagerListData.pager.getGuessPagerType()

        // 位置を取得
        val items = uiState.value.items
        // Uses equals to locate the pager item. If it has already been replaced or removed,
        // nothing is loaded.
        val position = items.indexOf(pagerListData)
        if (position == -1) {
            // not found
            logger.ww("not found")
            return
        }

        // 「次のstatusあり」ならギャップ取得とみなす
        val isGapRequest = pagerType == PagerType.PreviousOrGap &&
            isNextPositionStatus(position, ListData.Type.MST_NOTIFICATION)

        logger.dd { "pagerType[$pagerType], gapRequest[$isGapRequest]" }

        // The fetch starts only when the callback receives the resolved scroll type.
        determineScrollPosType(isGapRequest, pagerType, longClicked) { scrollPosType ->
            logger.dd { "resolved scrollPosType[$scrollPosType]" }
            onClickPagerWithScrollPos(pagerListData, scrollPosType)
        }
    }

    private fun onClickPagerWithScrollPos(
        pagerListData: MstPagerListData,
        scrollPosType: ScrollPosType,
    ) {
        logger.dd { "start" }

        // The pager item is first marked as loading, then the fetch runs in the same coroutine
        // with the updated item list.
        viewModelScope.launch {
            // pager を引き継いで、pagerLoading を true にして UI に反映
            _uiState.update { state ->
                val newItems =
                    state.items.map {
                        // The matched item is replaced by a new MstPagerListData wrapping the same
                        // pager with pagerLoading set, so the state emits a changed item instead
                        // of mutating the old one.
                        if (it == pagerListData) {
                            logger.dd { "update pagerLoading" }
                            MstPagerListData(pagerListData.pager).apply {
                                pagerLoading = true
                            }
                        } else {
                            it
                        }
                    }
                state.copy(items = newItems)
            }

            // 取得処理
            val paneType = paneInfo.type
            // Only MST_NOTIFICATIONS panes fetch here. MST_REPLY reaches the error branch,
            // although loadItems accepts it.
            when (paneType) {
                PaneType.MST_NOTIFICATIONS -> {
                    MastodonNotificationFetcher(this@MstNotificationsViewModel).fetchAsync(
                        pagerListData.pager,
                        scrollPosType,
                        uiState.value.items
                    )
                }
                else -> {
                    logger.ee("未対応の PaneType: $paneType")
                }
            }
        }
    }

    // endregion

    override fun getSaveKeyDidFromListData(listData: ListData): String? {
        // The saved key is the notification id. Other item types, or a missing notification, give
        // null.
        if (listData is MstNotificationListData) {
            return listData.notification?.id
        }
        return null
    }

    /**
     * PreviewData から表示用にデータセットする
     */
    fun setPreviewData(uiStateValue: UiState) {
        // Replaces the whole state at once, including items, account and zoom values.
        _uiState.value = uiStateValue
    }

    /**
     * After the scroll position is recorded, the emoji animation restarts for the items now on
     * screen.
     */
    override fun updateScrollPositionFromScreen(position: Int, offset: Int) {
        super.updateScrollPositionFromScreen(position, offset)
        startEmojiAnimation()
    }
}
