package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.PagerType
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.TkConfig
import kotlin.time.TimeSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

class MstTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, BlockUserViewModelInterface, AutoPagerViewModelInterface {
    // --------------------------------------------------------------------------------------------------------------
    // データストア
    // --------------------------------------------------------------------------------------------------------------

    internal val tabDataStore by lazy { TabDataStore(pagerFragmentViewModel.paneKey) }

    // --------------------------------------------------------------------------------------------------------------
    // メニュー関連
    // --------------------------------------------------------------------------------------------------------------

    private val listener: MstTimelineScreenListener = MstTimelineScreenListenerImpl(activity, coroutineScope, pagerFragmentViewModel,lastRequestDelegate, mutedUserManager, tabDataStore)

    // --------------------------------------------------------------------------------------------------------------
    // メニュープレゼンター
    // --------------------------------------------------------------------------------------------------------------

    val urlSubMenuPresenter by lazy {
        UrlSubMenuPresenter(coroutineScope, pagerFragmentViewModel, activity)
    }
    val userSubMenuPresenter by lazy {
        MstUserSubMenuPresenter(coroutineScope, pagerFragmentViewModel, listener, activity, lastRequestDelegate, mutedUserManager)
    }
    val userClickMenuPresenter by lazy {
        MstUserClickMenuPresenter(coroutineScope, pagerFragmentViewModel, activity)
    }
    val userLongClickMenuPresenter by lazy {
        MstUserLongClickMenuPresenter(coroutineScope, pagerFragmentViewModel, activity)
    }
    val statusLongClickMenuPresenter by lazy {
        MstTootLongClickMenuPresenter(coroutineScope, pagerFragmentViewModel, listener, activity, lastRequestDelegate)
    }
    /**
     * Reuses the long-click and user sub-menu presenters, so those are created when this one is
     * first used.
     */
    val tootTapMenuPresenter by lazy {
        MstTootTapMenuPresenter(
            coroutineScope,
            pagerFragmentViewModel,
            listener,
            activity,
            statusLongClickMenuPresenter,
            userSubMenuPresenter,
            lastRequestDelegate,
        )
    }
    val voteToPollPresenter2 by lazy {
        MstVoteToPollPresenter2(coroutineScope, pagerFragmentViewModel, lastRequestDelegate)
    }
    val userDelegate by lazy {
        MstUserDelegate(this)
    }
    // --------------------------------------------------------------------------------------------------------------
    // 各種フラグ
    // --------------------------------------------------------------------------------------------------------------

    override val supportsForceReload: Boolean = true
    override val supportEmojiAnimation: Boolean = true

    // --------------------------------------------------------------------------------------------------------------
    // ステート
    // --------------------------------------------------------------------------------------------------------------

    private val _uiState = MutableStateFlow(
        value = UiState()
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // ========== public ==========

    override fun hideGeneralPurposeAccountSelectDialog() {
        _uiState.update { it.copy(generalPurposeAccountSelectDialogState = null) }
    }

    fun hideSearchAroundTootsDialog() {
        getSearchAroundTootsDialogPresenter().dismissDialog()
    }

    fun hideStatusTapMenu() {
        tootTapMenuPresenter.dismissDialog()
    }

    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        return uiState.value.items.indexOfFirst(predicate)
    }

    fun isBoostHidden(status: Status): Boolean {
        return when {
            // Only boosts are hidden, and only when the pane has boosts turned off; original posts
            // are always shown.
            isBoost(status) -> getPaneInfo().param.retweetDisabled
            else -> false
        }
    }

    fun isMuteNotification(
        notification: Notification,
        index: Int,
    ): Boolean {
        val muteDisabledTemporarily = getMuteDisabledTemporarily()
        // While mute is turned off temporarily, every notification is shown.
        if (!muteDisabledTemporarily) {
            // A notification without an account has nothing to match against and is never muted.
            val notificationFromAccount = notification.account ?: return false
            val tabAccountIdWIW = pagerFragmentViewModel.tabAccountIdWIN
            // No status is passed, so only the sending account is checked against the mute rules
            // of the tab's account and instance.
            val muteCheckResult = muteChecker.isMuteToot(
                null,
                notificationFromAccount,
                tabAccountIdWIW.accountId,
                tabAccountIdWIW.instanceName
            )
            // Any result other than None counts as muted, whatever the reason.
            val isMute = muteCheckResult != MuteCheckResult.None
            if (isMute) {
                if (TkConfig.debugMode) {
                    logger.dd {
                        isMuteNotificationMessage(
                            index,
                            notificationFromAccount
                        )
                    }
                }
            }
            return isMute
        }
        return false
    }

    fun isMuteSupportedPaneType(): Boolean = true

    fun isOpenSearchAreaFirst(): Boolean = !isTabbedSearchPaneType()

    /**
     * A search pane counts as tabbed only when it carries a saved search name; an unnamed search
     * pane opens with its search area first instead.
     */
    fun isTabbedSearchPaneType(): Boolean = when (getPaneInfo().type) {
        PaneType.MST_SEARCH -> {
            val searchName = getPaneInfo().param.searchName
            searchName.isNullOrEmpty().not()
        }
        else -> false
    }

    suspend fun loadBoostedUsers(statusId: String): List<Account> {
        // On any failure the error is logged and passed to the pager's handler, and an empty list
        // is returned, so callers cannot tell failure from no boosters.
        return try {
            CoroutineUtil2.withNetworkContext {
                // The call runs under the profile rate limit with its own key, so boosted-by
                // lookups are counted apart from other requests.
                val result = lastRequestDelegate.withProfileRateLimit("/mst/getRebloggedBy", "getRebloggedBy") { getMstStatusRebloggedBy(statusId) }
                result.part
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            emptyList()
        }
    }

    suspend fun loadFavoritedUsers(statusId: String): List<Account> {
        // Same failure handling as loadBoostedUsers: the error is reported and an empty list
        // returned.
        return try {
            CoroutineUtil2.withNetworkContext {
                val result = lastRequestDelegate.withProfileRateLimit("/mst/getFavouritedBy", "getFavouritedBy") { getMstStatusFavouritedBy(statusId) }
                result.part
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            emptyList()
        }
    }

    fun loadStatusWithAfterRecords(index: Int) {
        val ids = mutableListOf<String>()
        val listData = uiState.value.items
        run {
            // index から最大 30 件先までの未読み込みステータスを集める
            for (i in index until listData.size) {
                val it = listData[i]
                if (it.type == ListData.Type.MST_STATUS) {
                    // Only status rows whose body is not yet loaded are requested; rows of other
                    // types and already loaded statuses are skipped but still count toward the
                    // 30-row window.
                    if (!(it as MstStatusListData).isStatusLoaded) {
                        ids.add(it.id)
                    }
                }
                // The check sits after the id is collected, so the scan covers indices
                // index..index+30 inclusive, up to 31 rows; e.g. index 10 with 100 rows stops
                // after row 40.
                if (i >= index + 30) {
                    break
                }
            }
        }
        logger.dd { "移動した Index = $index, 読み込みIDs = $ids" }
        val startTime = TimeSource.Monotonic.markNow()
        // Filled by the loader callback with its timing text; stays null if the callback is never
        // called, and the log line then prints null.
        var times: String? = null
        // Notification panes keep their rows as notification records, so the same ids are looked
        // up with a different row type than in status panes.
        if (getPaneInfo().type == PaneType.MST_NOTIFICATIONS) {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
                .loadRawRecordsAfterIndexByIds(RowType.MST_NOTIFICATION, ids) { iType, iTimes ->
                    times = iTimes
                }
        } else {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
                .loadRawRecordsAfterIndexByIds(RowType.MST_STATUS, ids) { iType, iTimes ->
                    times = iTimes
                }
        }
        logger.ddWithElapsedTime({ "DB読み込み指定時間内終了:<対象>$ids<loadRecordTimes>$times" }, startTime)
    }

    fun lookupStatusInCurrentItems(statusId: String): Status? {
        // Only statuses already in the list are searched; no network request is made, and null is
        // returned when the id is not present.
        return uiState.value.items.filterIsInstance<MstStatusListData>().find { it.id == statusId }?.status
    }

    override fun onAutoPagerExecute(listData: ListData) {
        // Auto-paging only acts on fediverse pager rows; any other row type is ignored.
        val pagerListData = listData as? MstPagerListData ?: return
        onExecutePager(false, pagerListData)
    }

    // ライフサイクルイベント

    override fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainActivityViewModel: MainViewModel) {
        // The base setup has to run first, since getPaneInfo() and the listener's view model below
        // depend on the pane set up there.
        super.onCreate(pagerFragmentViewModel, mainActivityViewModel)

        (listener as MstTimelineScreenListenerImpl).setViewModel(this)

        // Only list-member panes show a follow state per user, so only they fetch it, in the view
        // model scope so it is cancelled with the view model.
        if (getPaneInfo().type == PaneType.MST_LIST_MEMBER) {
            viewModelScope.launch {
                userDelegate.setFollowedStatus(mainActivityViewModel)
            }
        }
    }

    fun onExecutePager(isRefresh: Boolean, listData: MstPagerListData) {
        val pagerType = getGuessPagerType(listData.pager)
        val targetIndex = uiState.value.items.indexOf(listData)
        // The pager row can be gone from the list when the tap or auto-pager fires after the items
        // were replaced; paging is then dropped instead of working from index -1.
        if (targetIndex == -1) {
            logger.ww { "pager not found in items" }
            return
        }
        // The record cache is used only when paging backward or filling a gap and the row right
        // after the pager is already a status or notification.
        val useRecordCache = pagerType == PagerType.PreviousOrGap && isNextPositionStatus(targetIndex, ListData.Type.MST_STATUS, ListData.Type.MST_NOTIFICATION)
        logger.dd { onExecutePagerMessage(pagerType, useRecordCache) }
        scrollPosChooserPresenter.determineScrollPosType(useRecordCache, pagerType, isRefresh) { scrollPosType ->
            loadPager(listData, scrollPosType)
        }
    }

    fun openExternalBrowserOrShowConfirm(statusUrl: String) {
        // With the confirm setting on, the link opens only after the user accepts the dialog; the
        // return keeps it from also opening at once.
        if (TPConfig2.showOpenLinkConfirmDialog.value) {
            getOpenLinkConfirmPresenter().showConfirmDialog(statusUrl) { dispatch(Effect.OpenInternalPostViewOrExternalBrowser(statusUrl)) }
            return
        }
        dispatch(Effect.OpenInternalPostViewOrExternalBrowser(statusUrl))
    }
}
