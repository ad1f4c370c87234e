/*
 * Declares what a pager fragment's view model must expose: the pane and its tab account, load
 * timing, rate-limit data, scroll events as SharedFlows, a progress message StateFlow and a
 * coroutine scope. It also declares actions for job state, scrolling, progress dialogs, snackbars
 * and saving rows. Only isPinnedSearchTab has a body; every other member is left to the
 * implementer.
 */
package com.fennoria.pf_api

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.SharedRateLimit
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface PagerFragmentViewModel {
    /**
     * Calling without an argument passes 0L.
     */
    fun setLastLoadedTime(lastLoadedTime: Long = 0L)
    fun recreatePaneInfoJson()
    val isFragmentAlive: Boolean
    val isCurrentJobRunning: Boolean
    val isMastodonVirtualAccount: Boolean
    val logger: MyLogger
    val paneInfo: PaneInfo
    val paneType: PaneType
    val paneTitle: String
    val tabIdOrCreate: TabId?
    val tabAccount: TPAccount?
    val tabAccountIdWIN: AccountIdWIN
    val tabAccountScreenNameWIN: ScreenNameWIN?
    val tabAccountInstanceName: InstanceName
    val tabServiceType: ServiceType
    val lastRateLimit: SharedRateLimit?
    val lastRequestElapsedTimeWithIn5sec: Long?
    val scrollUpEvent: SharedFlow<Unit>
    val scrollDownEvent: SharedFlow<Unit>
    val scrollToTopOrReloadEvent: SharedFlow<Unit>
    fun firebaseAnalyticsSelectItem(itemName: String)

    var mLastLoadedTime: Long
    var mLastAutoLoadStartedTime: Long
    val elapsedSecSinceLastLoaded: Long
    val showProgressDialogMessage: StateFlow<String?>
    val theViewModelScope: CoroutineScope

    fun clearCurrentJobInfo()
    fun setCurrentJobRunning()
    suspend fun delayForInitialDBLoad(mainViewModel: MainViewModel)
    fun emitDoForceReloadEvent()
    fun emitScrollDownEvent()
    fun emitScrollToTopOrReloadEvent()
    fun emitScrollUpEvent()
    fun handleException(e: Throwable?)
    fun isCurrentFragment(startPosition: Int): Boolean
    /**
     * taskProcess is given a (String) -> Unit function it may call, and its result is returned as
     * the result of this call; show and forWork default to true and false.
     */
    suspend fun <T> progressDialog(
        message: String,
        show: Boolean = true,
        forWork: Boolean = false,
        taskProcess: suspend ((String) -> Unit) -> T,
    ): T
    fun saveToDatabaseForReplaceActionWithRowType(replaceMap: Map<String, String>, rowType: RowType)
    fun scrollToBottom()
    fun scrollToTop()
    fun setSwipeRefreshLayoutRefreshing(enabled: Boolean?)
    fun shouldAutoReload(): Boolean
    fun showSnackbarOrToast(message: String, useLauncherIcon: Boolean = false)
    fun startDeletableTabRecordsChecker(lastItemDataId: String?)
    suspend fun <T> toolbarLoading(toolbarLoadingTask: suspend () -> T): T
    fun updateAllTabs()

    /**
     * True only on the home or filtered-home screen, for one of the three search pane types, and
     * only when the pane parameters carry a search name; any other pane type gives false.
     */
    fun isPinnedSearchTab(mainActivityViewModel: MainViewModel): Boolean =
        mainActivityViewModel.isHomeOrFilteredHome &&
            (paneType == PaneType.TW_SEARCH || paneType == PaneType.MST_SEARCH || paneType == PaneType.MKY_SEARCH) &&
            paneInfo.param.searchName != null
}
