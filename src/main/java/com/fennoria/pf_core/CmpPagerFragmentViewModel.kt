package com.fennoria.pf_core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.EventBus2
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.db_api.TabDataStore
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
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.ui_core.MainActivityViewModelImpl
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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * The pager view model of a Compose tab: AndroidPagerFragmentViewModel's state without a fragment.
 * The coordinators remember one per position and call onCreate on every recomposition.
 */
@OptIn(ExperimentalTime::class)
class CmpPagerFragmentViewModel : ViewModel(), PagerFragmentViewModel, KoinComponent {

    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()
    val accountRepository by inject<AccountRepository>()
    val accountProvider by inject<AccountProvider>()
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    private val eventBus2 by inject<EventBus2>()
    val delegate by lazy { PagerFragmentViewModelDelegate(logger) }

    override val logger: MyLogger by lazy { MyLogger("$positionInViewPager:$paneTitle") }

    override lateinit var paneInfo: PaneInfo
        private set
    override val paneType: PaneType by lazy { paneInfo.type }
    private var positionInViewPager: Int = -1
    override var paneTitle: String = "?"
        private set
    override val tabIdOrCreate: TabId? by lazy {
        paneInfo.tabKey?.let { tabDataStore.getTabIdOrCreate(tabAccountIdWIN, it) }
    }
    override val tabAccountIdWIN: AccountIdWIN by lazy { paneInfo.accountIdWIN.orMainAccountIdWIN() }
    private val mCurrentJobInfo = CurrentJobInfo()

    override var mLastLoadedTime: Long = 0L
    override var mLastAutoLoadStartedTime = 0L

    private val _doForceReloadEvent = MutableSharedFlow<Unit>()
    val doForceReloadEvent: SharedFlow<Unit> = _doForceReloadEvent.asSharedFlow()

    private val _exceptionOccurred = MutableSharedFlow<Throwable?>()
    val exceptionOccurred: SharedFlow<Throwable?> = _exceptionOccurred

    private val _swipeRefreshLayoutRefreshing = MutableStateFlow<Boolean?>(null)
    val swipeRefreshLayoutRefreshing: StateFlow<Boolean?> = _swipeRefreshLayoutRefreshing

    private val _toolbarLoadingFlow = MutableStateFlow(false)
    val toolbarLoadingFlow: StateFlow<Boolean> = _toolbarLoadingFlow.asStateFlow()

    private val _progressMessage = MutableStateFlow<String?>(null)
    override val showProgressDialogMessage: StateFlow<String?> = _progressMessage.asStateFlow()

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

    /**
     * Takes the tab's position and pane; repeated calls with the same arguments change nothing.
     */
    fun onCreate(position: Int, paneInfo: PaneInfo, mainViewModel: MainViewModel) {
        if (this::paneInfo.isInitialized && positionInViewPager == position) return
        this.paneInfo = paneInfo
        positionInViewPager = position
        paneTitle = paneInfo.getDefaultPageTitleWithSubAccount(MyContext.getContext()) ?: ""
    }

    override fun firebaseAnalyticsSelectItem(itemName: String) { firebaseAnalytics.selectItem(itemName) }
    override val tabAccount: TPAccount?
        get() = accountRepository.getAccountByAccountId(tabAccountIdWIN)
    override val tabServiceType: ServiceType
        get() = paneType.serviceType

    override fun clearCurrentJobInfo() {
        logger.dd { "cleared by ${MyLog.callerMethodName}" }
        mCurrentJobInfo.clear()
    }

    override val isCurrentJobRunning: Boolean
        get() = mCurrentJobInfo.isRunning

    override fun setCurrentJobRunning() {
        mCurrentJobInfo.setRunning()
    }

    /**
     * A background tab waits up to 5 × 200 ms (3 × 400 ms while tabs change fast) before its
     * database load, and stops waiting once it becomes the current tab.
     */
    override suspend fun delayForInitialDBLoad(mainViewModel: MainViewModel) {
        val prefix = "タブ切替遅延: [${MyLog.callerClassName}][$paneTitle]"
        if (isCurrentFragment(mainViewModel.currentTabIndex)) {
            logger.d { "$prefix no delay" }
            return
        }
        logger.d { "$prefix 遅延開始" }
        val fastTabChanging = (mainViewModel as? MainActivityViewModelImpl)?.isFastTabChanging == true
        val maxCount = if (fastTabChanging) 3 else 5
        val delayMs = if (fastTabChanging) 400L else 200L
        val startMs = Clock.System.now().toEpochMilliseconds()
        for (i in 0 until maxCount) {
            delay(delayMs)
            val elapsed = Clock.System.now().toEpochMilliseconds() - startMs
            if (elapsed > maxCount * delayMs) {
                logger.d { "$prefix delay end (${elapsed}ms)" }
                return
            }
            if (isCurrentFragment(mainViewModel.currentTabIndex)) {
                logger.d { "$prefix delay cancel![$i/$maxCount]" }
                return
            }
        }
        logger.d { "$prefix delay end" }
    }

    override fun emitDoForceReloadEvent() {
        viewModelScope.launch { _doForceReloadEvent.emit(Unit) }
    }

    override fun emitScrollDownEvent() {
        viewModelScope.launch { _scrollDownEvent.emit(Unit) }
    }

    override fun emitScrollToTopOrReloadEvent() {
        viewModelScope.launch { _scrollToTopOrReloadEvent.emit(Unit) }
    }

    override fun emitScrollUpEvent() {
        viewModelScope.launch { _scrollUpEvent.emit(Unit) }
    }

    override val elapsedSecSinceLastLoaded: Long
        get() = (Clock.System.now().toEpochMilliseconds() - mLastLoadedTime) / 1000

    /**
     * Only Twitter tabs report the last request's time, and only within 5 s of it.
     */
    override val lastRequestElapsedTimeWithIn5sec: Long?
        get() {
            val twitter = serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Twitter) ?: return null
            return if (twitter.elapsedTimeSinceLastRequest < 5000) twitter.elapsedTimeOfLastRequest else null
        }

    override val lastRateLimit: SharedRateLimit?
        get() = if (tabServiceType == ServiceType.Taittsuu) null
        else serviceFunctionProvider.getServiceLastRequestDelegate(tabServiceType)?.lastRateLimit

    override val tabAccountInstanceName: InstanceName
        get() = paneInfo.tabAccountInstanceName ?: accountProvider.mainAccountInstanceName ?: InstanceName.twitter

    override val tabAccountScreenNameWIN: ScreenNameWIN?
        get() = tabAccount?.screenNameWIN

    override val theViewModelScope: CoroutineScope
        get() = viewModelScope

    override fun handleException(e: Throwable?) {
        logger.ee("catch at: " + MyLog.callerMethodName)
        if (e != null) logger.ee(e) else logger.ee("e is null")
        viewModelScope.launch { _exceptionOccurred.emit(e) }
    }

    override fun isCurrentFragment(startPosition: Int): Boolean = positionInViewPager == startPosition

    /**
     * A Compose tab lives while its composition does, so it is always alive here.
     */
    override val isFragmentAlive: Boolean
        get() = true

    override val isMastodonVirtualAccount: Boolean
        get() = paneInfo.isMastodonVirtualAccount

    override suspend fun <T> progressDialog(
        message: String,
        show: Boolean,
        forWork: Boolean,
        taskProcess: suspend ((String) -> Unit) -> T
    ): T {
        try {
            if (show) _progressMessage.value = message
            return taskProcess { _progressMessage.value = it }
        } finally {
            _progressMessage.value = null
        }
    }

    override fun recreatePaneInfoJson() {
        logger.dd { "更新されたpaneInfoJson[${paneInfo.toJsonText()}]" }
    }

    override fun saveToDatabaseForReplaceActionWithRowType(replaceMap: Map<String, String>, rowType: RowType) {
        delegate.saveToDatabaseForReplaceActionWithRowType(this, replaceMap, rowType)
    }

    override fun scrollToBottom() {
        viewModelScope.launch { scrollToBottomEvent.emit(Unit) }
    }

    override fun scrollToTop() {
        viewModelScope.launch { scrollToTopEvent.emit(Unit) }
    }

    override fun setLastLoadedTime(lastLoadedTime: Long) {
        mLastLoadedTime = if (lastLoadedTime != 0L) lastLoadedTime else Clock.System.now().toEpochMilliseconds()
        logger.d { "LastLoadedTime updated[$mLastLoadedTime], elapsed[${elapsedSecSinceLastLoaded}sec]" }
    }

    override fun setSwipeRefreshLayoutRefreshing(enabled: Boolean?) {
        viewModelScope.launch { _swipeRefreshLayoutRefreshing.emit(enabled) }
    }

    override fun shouldAutoReload(): Boolean = delegate.shouldAutoReload(this)

    override fun showSnackbarOrToast(message: String, useLauncherIcon: Boolean) {
        viewModelScope.launch { _snackbarOrToastByString.emit(Pair(message, useLauncherIcon)) }
    }

    override fun startDeletableTabRecordsChecker(lastItemDataId: String?) {
        val tabKey = paneInfo.tabKey ?: return
        viewModelScope.launch {
            DeletableTabRecordsChecker(this@CmpPagerFragmentViewModel, tabKey, lastItemDataId).startAsync()
        }
    }

    override suspend fun <T> toolbarLoading(toolbarLoadingTask: suspend () -> T): T {
        try {
            _toolbarLoadingFlow.emit(true)
            setCurrentJobRunning()
            return toolbarLoadingTask()
        } finally {
            _toolbarLoadingFlow.emit(false)
            clearCurrentJobInfo()
        }
    }

    override fun updateAllTabs() {
        viewModelScope.launch { eventBus2.sendUpdateAllTabsEvent() }
    }
}
