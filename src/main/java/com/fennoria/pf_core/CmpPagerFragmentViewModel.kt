package com.fennoria.pf_core

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.common.KmpViewModel
import com.fennoria.core.EventBus2
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.SharedRateLimit
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import com.fennoria.ui_core.util.CurrentJobInfo
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock

/**
 * The pager view model of a Compose tab: what AndroidPagerFragmentViewModel gives a fragment,
 * without a fragment or an activity. onCreate may run on every recomposition.
 */
class CmpPagerFragmentViewModel : KmpViewModel(), PagerFragmentViewModel {

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    val accountRepository: AccountRepository by inject()
    val accountProvider: AccountProvider by inject()
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    private val eventBus2: EventBus2 by inject()
    private val delegate by lazy { PagerFragmentViewModelDelegate(logger) }

    override val logger: MyLogger by lazy { MyLogger("$positionInViewPager:$paneTitle") }

    override lateinit var paneInfo: PaneInfo
        private set
    override val paneType: PaneType get() = paneInfo.type
    private var positionInViewPager = -1
    override var paneTitle: String = "?"
        private set

    fun onCreate(position: Int, paneInfo: PaneInfo, @Suppress("UNUSED_PARAMETER") mainViewModel: MainViewModel) {
        if (this::paneInfo.isInitialized && this.paneInfo == paneInfo && positionInViewPager == position) return
        this.paneInfo = paneInfo
        this.positionInViewPager = position
        paneTitle = paneInfo.getDefaultPageTitleWithSubAccount(MyContext.getContext()) ?: ""
    }

    override val tabIdOrCreate: TabId? by lazy {
        paneInfo.tabKey?.let { tabDataStore.getTabIdOrCreate(tabAccountIdWIN, it) }
    }
    override val tabAccountIdWIN: AccountIdWIN get() = paneInfo.accountIdWIN.orMainAccountIdWIN()
    override val tabAccount: TPAccount? get() = accountRepository.getAccountByAccountId(tabAccountIdWIN)
    override val tabAccountScreenNameWIN: ScreenNameWIN? get() = tabAccount?.screenNameWIN
    override val tabAccountInstanceName: InstanceName
        get() = paneInfo.tabAccountInstanceName ?: accountProvider.mainAccountInstanceName
    override val tabServiceType: ServiceType get() = paneType.serviceType
    override val isMastodonVirtualAccount: Boolean get() = paneInfo.isMastodonVirtualAccount
    override val isFragmentAlive: Boolean get() = true

    private val lastRequestDelegate: LastRequestDelegate? by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(tabServiceType)
    }
    override val lastRateLimit: SharedRateLimit? get() = lastRequestDelegate?.lastRateLimit
    override val lastRequestElapsedTimeWithIn5sec: Long?
        get() {
            val delegate = lastRequestDelegate ?: return null
            return if (delegate.elapsedTimeSinceLastRequest < 5000) delegate.elapsedTimeOfLastRequest else null
        }

    // --- loading state ---
    private val currentJobInfo = CurrentJobInfo()
    override val isCurrentJobRunning: Boolean get() = currentJobInfo.isRunning
    override fun setCurrentJobRunning() = currentJobInfo.setRunning()
    override fun clearCurrentJobInfo() = currentJobInfo.clear()

    override var mLastLoadedTime = 0L
    override var mLastAutoLoadStartedTime = 0L
    override val elapsedSecSinceLastLoaded: Long
        get() = (Clock.System.now().toEpochMilliseconds() - mLastLoadedTime) / 1000

    override fun setLastLoadedTime(lastLoadedTime: Long) {
        mLastLoadedTime = if (lastLoadedTime != 0L) lastLoadedTime else Clock.System.now().toEpochMilliseconds()
    }

    override fun recreatePaneInfoJson() {
        logger.dd { "paneInfo[${paneInfo.toJsonText()}]" }
    }

    override fun shouldAutoReload(): Boolean = delegate.shouldAutoReload(this)

    private val _toolbarLoadingFlow = MutableStateFlow(false)
    val toolbarLoadingFlow: StateFlow<Boolean> = _toolbarLoadingFlow.asStateFlow()

    override suspend fun <T> toolbarLoading(toolbarLoadingTask: suspend () -> T): T {
        try {
            _toolbarLoadingFlow.value = true
            setCurrentJobRunning()
            return toolbarLoadingTask()
        } finally {
            _toolbarLoadingFlow.value = false
            clearCurrentJobInfo()
        }
    }

    private val _progressMessage = MutableStateFlow<String?>(null)
    override val showProgressDialogMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    override suspend fun <T> progressDialog(
        message: String,
        show: Boolean,
        forWork: Boolean,
        taskProcess: suspend ((String) -> Unit) -> T,
    ): T {
        try {
            if (show) _progressMessage.value = message
            return taskProcess { _progressMessage.value = it }
        } finally {
            _progressMessage.value = null
        }
    }

    private val _swipeRefreshLayoutRefreshing = MutableStateFlow<Boolean?>(null)
    val swipeRefreshLayoutRefreshing: StateFlow<Boolean?> = _swipeRefreshLayoutRefreshing.asStateFlow()

    override fun setSwipeRefreshLayoutRefreshing(enabled: Boolean?) {
        _swipeRefreshLayoutRefreshing.value = enabled
    }

    // --- events to the screen ---
    private val _doForceReloadEvent = MutableSharedFlow<Unit>()
    val doForceReloadEvent: SharedFlow<Unit> = _doForceReloadEvent.asSharedFlow()
    private val _scrollUpEvent = MutableSharedFlow<Unit>()
    override val scrollUpEvent: SharedFlow<Unit> = _scrollUpEvent.asSharedFlow()
    private val _scrollDownEvent = MutableSharedFlow<Unit>()
    override val scrollDownEvent: SharedFlow<Unit> = _scrollDownEvent.asSharedFlow()
    private val _scrollToTopOrReloadEvent = MutableSharedFlow<Unit>()
    override val scrollToTopOrReloadEvent: SharedFlow<Unit> = _scrollToTopOrReloadEvent.asSharedFlow()
    val scrollToTopEvent = MutableSharedFlow<Unit>()
    val scrollToBottomEvent = MutableSharedFlow<Unit>()
    private val _snackbarOrToastByString = MutableSharedFlow<Pair<String, Boolean>>()
    val snackbarOrToastByString: SharedFlow<Pair<String, Boolean>> = _snackbarOrToastByString.asSharedFlow()
    private val _exceptionOccurred = MutableSharedFlow<Throwable?>()
    val exceptionOccurred: SharedFlow<Throwable?> = _exceptionOccurred.asSharedFlow()

    override fun emitDoForceReloadEvent() { viewModelScope.launch { _doForceReloadEvent.emit(Unit) } }
    override fun emitScrollDownEvent() { viewModelScope.launch { _scrollDownEvent.emit(Unit) } }
    override fun emitScrollToTopOrReloadEvent() { viewModelScope.launch { _scrollToTopOrReloadEvent.emit(Unit) } }
    override fun emitScrollUpEvent() { viewModelScope.launch { _scrollUpEvent.emit(Unit) } }
    override fun scrollToBottom() { viewModelScope.launch { scrollToBottomEvent.emit(Unit) } }
    override fun scrollToTop() { viewModelScope.launch { scrollToTopEvent.emit(Unit) } }

    override fun showSnackbarOrToast(message: String, useLauncherIcon: Boolean) {
        viewModelScope.launch { _snackbarOrToastByString.emit(Pair(message, useLauncherIcon)) }
    }

    override fun handleException(e: Throwable?) {
        logger.ee("catch at: " + MyLog.callerMethodName)
        if (e != null) logger.ee(e) else logger.ee("e is null")
        viewModelScope.launch { _exceptionOccurred.emit(e) }
    }

    override val theViewModelScope: CoroutineScope get() = viewModelScope

    override fun firebaseAnalyticsSelectItem(itemName: String) {
        firebaseAnalytics.selectItem(itemName)
    }

    override fun isCurrentFragment(startPosition: Int): Boolean = positionInViewPager == startPosition

    /** Holds back the first database load of a tab that is not on screen, as the fragments do. */
    override suspend fun delayForInitialDBLoad(mainViewModel: MainViewModel) {
        if (isCurrentFragment(mainViewModel.currentTabIndex)) return
        for (i in 0 until 5) {
            delay(200)
            if (isCurrentFragment(mainViewModel.currentTabIndex)) return
        }
    }

    override fun saveToDatabaseForReplaceActionWithRowType(replaceMap: Map<String, String>, rowType: RowType) {
        delegate.saveToDatabaseForReplaceActionWithRowType(this, replaceMap, rowType)
    }

    override fun startDeletableTabRecordsChecker(lastItemDataId: String?) {
        val tabKey = paneInfo.tabKey
        viewModelScope.launch {
            DeletableTabRecordsChecker(this@CmpPagerFragmentViewModel, tabKey, lastItemDataId).startAsync()
        }
    }

    override fun updateAllTabs() {
        viewModelScope.launch { eventBus2.sendUpdateAllTabsEvent() }
    }
}
