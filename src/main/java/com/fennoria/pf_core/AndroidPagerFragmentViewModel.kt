/*
 * Holds the state of one pager page and hands its UI work to the page's fragment through flows.
 * onCreate must run first. It restores paneInfo, either from saved state or from the passed
 * Bundle, and sets the page position and title. Many lazy values (paneType, tabAccountIdWIN,
 * tabIdOrCreate, the logger) read these on first access. Methods launch in viewModelScope and emit
 * into SharedFlows or StateFlows that the fragment collects: toasts, snackbars, scrolling, reload,
 * progress text and callbacks that need an activity or fragment. Job state, the last load time and
 * per-service request delegates feed the reload, delay and rate-limit decisions.
 */
package com.fennoria.pf_core

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.EventBus
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.EventBus2
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarFunction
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
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import com.fennoria.ui_core.util.CurrentJobInfo
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
open class AndroidPagerFragmentViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) :
    AndroidViewModel(application),
    PagerFragmentViewModel,
    KoinComponent {

    /**
     * These are resolved through Koin on first access, not at construction.
     */
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()
    val accountRepository by inject<AccountRepository>()
    val accountProvider by inject<AccountProvider>()
    /**
     * The parameter reads logger, so the first use of tabDataStore or serviceFunctionProvider also
     * fixes the logger tag.
     */
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }
    val eventBus by inject<EventBus>()
    private val eventBus2 by inject<EventBus2>()
    val delegate by lazy { PagerFragmentViewModelDelegate(logger) }
    /**
     * The tag "position:title" is built once, on first read. If the logger is read before
     * onCreate, the tag is "-1:?" for the rest of this instance's life.
     */
    override val logger: MyLogger by lazy {
        MyLogger(
            "$positionInViewPager:${paneTitle}"
        )
    }
    /**
     * Backed by SavedStateHandle so the JSON survives process death. onCreate falls back to the
     * Bundle only while this value is still null.
     */
    private val paneInfoJson: MutableLiveData<String> =
        savedStateHandle.getLiveData("paneInfoJson")
    /**
     * Assigned only in onCreate. Reading it, or any lazy that depends on it, before that throws
     * UninitializedPropertyAccessException.
     */
    final override lateinit var paneInfo: PaneInfo
        private set
    override val paneType: PaneType by lazy { paneInfo.type }
    private var positionInViewPager: Int = -1
    final override var paneTitle: String = "?"
        private set
    /**
     * Null when the pane has no tabKey. Otherwise the store looks up or creates the id for that
     * key under tabAccountIdWIN, and the result is cached after the first read.
     */
    override val tabIdOrCreate: TabId? by lazy {
        paneInfo.tabKey?.let { tabDataStore.getTabIdOrCreate(tabAccountIdWIN, it) }
    }
    override val tabAccountIdWIN: AccountIdWIN by lazy {
        paneInfo.accountIdWIN.orMainAccountIdWIN() // accountIdWINがnullの場合はMainAccountをセットしておく
    }
    /**
     * Tracks whether a job is running. toolbarLoading sets and clears it, and the reload and toast
     * checks read it.
     */
    private val mCurrentJobInfo = CurrentJobInfo()

    // Twitter last request
    private val lastTwitterRequestDelegateOrNull: LastRequestDelegate? by lazy {
        // Null when the provider has no Twitter delegate. lastRequestElapsedTimeWithIn5sec and
        // lastRateLimit read this nullable form, while lastTwitterRequestDelegate applies !! to
        // it.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Twitter)
    }
    val lastTwitterRequestDelegate: LastRequestDelegate by lazy {
        lastTwitterRequestDelegateOrNull!!
    }

    // Mastodon last request
    val lastMastodonRequestDelegate: LastRequestDelegate by lazy {
        // The !! makes the first access throw if the provider returns no delegate for the service;
        // the Misskey and Bluesky delegates below behave the same way.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!!
    }

    // Misskey last request
    val lastMisskeyRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }

    // Bluesky last request
    val lastBlueskyRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Bluesky)!!
    }

    /**
     * Epoch milliseconds of the last load, where 0 means never loaded. It is persisted in saved
     * state under "LastLoadedTime".
     */
    override var mLastLoadedTime: Long = 0L
    internal var mFragmentAlive = false
    override var mLastAutoLoadStartedTime = 0L // タブ自動更新処理開始日時

    /**
     * Restores the value after process death, so elapsedSecSinceLastLoaded continues from the
     * earlier load instead of from 0.
     */
    init {
        val lastLoadedTime: Long? = savedStateHandle.get<Long>("LastLoadedTime")
        mLastLoadedTime = lastLoadedTime ?: 0L
    }

    /**
     * A MutableSharedFlow with no replay or buffer: emit suspends until every current collector
     * takes the value, and a value emitted while nobody collects is dropped. This is why emits are
     * launched in viewModelScope.
     */
    private val _doForceReloadEvent = MutableSharedFlow<Unit>()
    val doForceReloadEvent: SharedFlow<Unit> = _doForceReloadEvent.asSharedFlow()

    // ツールバーの処理中マーク ON/OFF
    private val _toolbarLoadingFlow = MutableStateFlow(false)
    val toolbarLoadingFlow: StateFlow<Boolean> = _toolbarLoadingFlow.asStateFlow()

    // Activityを使用する処理
    private val _withActivityFlow = MutableSharedFlow<suspend (FennoRiaInterface) -> Unit>()
    /**
     * The lambdas are run by the collector against the activity, so this view model keeps no
     * reference to it.
     */
    val withActivityFlow: SharedFlow<suspend (FennoRiaInterface) -> Unit> = _withActivityFlow.asSharedFlow()

    // Fragmentを使用する処理
    private val _withFragmentFlow = MutableSharedFlow<suspend (PagerFragmentImpl) -> Unit>()
    val withFragmentFlow: SharedFlow<suspend (PagerFragmentImpl) -> Unit> = _withFragmentFlow.asSharedFlow()

    // 例外通知用Flow
    private val _exceptionOccurred = MutableSharedFlow<Throwable?>()
    val exceptionOccurred: SharedFlow<Throwable?> = _exceptionOccurred

    // Toast 用SharedFlow
    private val _toastMessageByString = MutableSharedFlow<String>()
    val toastMessageByString: SharedFlow<String> = _toastMessageByString
    private val _toastMessageById = MutableSharedFlow<Int>()
    val toastMessageById: SharedFlow<Int> = _toastMessageById

    // SwipeRefreshLayout
    private val _swipeRefreshLayoutRefreshing = MutableStateFlow<Boolean?>(null)
    /**
     * Null means no state has been pushed yet. A StateFlow skips a value equal to the current one,
     * so repeating true or false is not delivered again.
     */
    val swipeRefreshLayoutRefreshing: StateFlow<Boolean?> = _swipeRefreshLayoutRefreshing

    // プログレスダイアログ用状態
    internal val _progressMessage = MutableStateFlow<Pair<String, Boolean>?>(null)
    /**
     * The Pair holds the message and forWork; null hides the dialog.
     */
    val progressMessage: StateFlow<Pair<String, Boolean>?> = _progressMessage.asStateFlow()
    /**
     * Stays active for 5000 ms after the last subscriber leaves, so a quick resubscribe, such as
     * across a configuration change, reuses the upstream. The Long.MAX_VALUE replay expiration
     * means the cached message is never reset to null after it stops.
     */
    override val showProgressDialogMessage: StateFlow<String?> = progressMessage // メッセージだけ抜き出す
        .map { it?.first }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(
                TimeUnit.SECONDS.toMillis(5),
                Long.MAX_VALUE
            ),
            null
        )

    // スクロール用イベント
    private val _scrollUpEvent = MutableSharedFlow<Unit>()
    override val scrollUpEvent: SharedFlow<Unit> = _scrollUpEvent.asSharedFlow()

    // スクロール用イベント
    private val _scrollDownEvent = MutableSharedFlow<Unit>()
    override val scrollDownEvent: SharedFlow<Unit> = _scrollDownEvent.asSharedFlow()

    // スクロール用イベント
    private val _scrollToTopOrReloadEvent = MutableSharedFlow<Unit>()
    override val scrollToTopOrReloadEvent: SharedFlow<Unit> = _scrollToTopOrReloadEvent.asSharedFlow()
    /**
     * Unlike the other events these are public mutable flows. scrollToTop and scrollToBottom emit
     * into them through emitWithLogging.
     */
    val scrollToTopEvent = MutableSharedFlow<Unit>()
    val scrollToBottomEvent = MutableSharedFlow<Unit>()

    // SnackbarかToastか指定するイベント
    private val _snackbarOrToastByStringId = MutableSharedFlow<Int>()
    val snackbarOrToastByStringId: SharedFlow<Int> = _snackbarOrToastByStringId.asSharedFlow()
    private val _snackbarOrToastByString = MutableSharedFlow<Pair<String, Boolean>>()
    /**
     * The Boolean is the useLauncherIcon flag passed to showSnackbarOrToast.
     */
    val snackbarOrToastByString: SharedFlow<Pair<String, Boolean>> = _snackbarOrToastByString.asSharedFlow()

    override fun firebaseAnalyticsSelectItem(itemName: String) { firebaseAnalytics.selectItem(itemName) }
    /**
     * Looked up in the repository on every read, not cached.
     */
    override val tabAccount: TPAccount?
        get() = accountRepository.getAccountByAccountId(tabAccountIdWIN)
    override val tabServiceType: ServiceType
        get() = paneType.serviceType

    override fun clearCurrentJobInfo() {
        this.logger.dd { "cleared by ${MyLog.callerMethodName}" }
        mCurrentJobInfo.clear()
    }

    override val isCurrentJobRunning: Boolean
        get() = mCurrentJobInfo.isRunning

    fun createIconAlertDialog(dialogCreator: (IconAlertDialogBuilder) -> Unit) {
        withActivity { activity ->
            dialogCreator(activity.createIconAlertDialogBuilderFromIconProvider())
        }
    }

    val context: Context
        get() = this.getApplication<Application>().applicationContext

    /**
     * Returns at once for the current page. Otherwise it waits in steps of delayMs, stopping early
     * when the page becomes current. Normal switching allows 5 × 200 ms, a 1000 ms budget; fast
     * switching allows 3 × 400 ms, a 1200 ms budget. The cast throws ClassCastException for any
     * MainViewModel that is not MainActivityViewModelImpl.
     */
    override suspend fun delayForInitialDBLoad(mainViewModel: MainViewModel) {
        val mainActivityViewModel = mainViewModel as MainActivityViewModelImpl
        val callerClassName = MyLog.callerClassName
        val isCurrent = isCurrentFragment(mainActivityViewModel.currentTabIndex)
        val prefix = "タブ切替遅延: [" + callerClassName + "][" +
                paneInfo.getDefaultPageTitleWithSubAccount(context) + "]"
        if (isCurrent) {
            logger.d { "$prefix no delay" }
            return
        }
        logger.d { "$prefix 遅延開始" }

        // 高速なタブ切替中は待ち時間を長く、回数を少なくする
        val fastTabChanging = mainActivityViewModel.isFastTabChanging
        val maxCount = if (fastTabChanging) 3 else 5
        val delayMs = if (fastTabChanging) 400 else 200
        val startMs = Clock.System.now().toEpochMilliseconds()
        try {
            for (i in 0 until maxCount) {
                delay(delayMs.toLong())

                val elapsed = Clock.System.now().toEpochMilliseconds() - startMs
                // Stops when delays overrun the budget. For example, with the normal budget, a
                // 1050 ms elapsed time after the fourth step ends the wait before the fifth.
                if (elapsed > maxCount * delayMs) {
                    logger.d { "$prefix delay end (${elapsed}ms)" }
                    return
                }
                if (isCurrentFragment(mainActivityViewModel.currentTabIndex)) {
                    logger.d { "$prefix delay cancel![$i/$maxCount]" }
                    return
                }
            }
        } catch (e: CancellationException) {
            logger.d { "$prefix cancel, may be fragment dead" }
            throw e
        }
        logger.d { "$prefix delay end" }
    }

    /**
     * These emit methods are not suspend functions, so each one launches a coroutine to call the
     * suspending emit.
     */
    override fun emitDoForceReloadEvent() {
        viewModelScope.launch {
            _doForceReloadEvent.emit(Unit)
        }
    }

    override fun emitScrollDownEvent() {
        viewModelScope.launch {
            _scrollDownEvent.emit(Unit)
        }
    }

    override fun emitScrollToTopOrReloadEvent() {
        viewModelScope.launch {
            _scrollToTopOrReloadEvent.emit(Unit)
        }
    }

    override fun emitScrollUpEvent() {
        viewModelScope.launch {
            _scrollUpEvent.emit(Unit)
        }
    }

    /**
     * Truncated to whole seconds. While mLastLoadedTime is 0 this is the number of seconds since
     * the epoch.
     */
    override val elapsedSecSinceLastLoaded: Long
        get() = (Clock.System.now().toEpochMilliseconds() - mLastLoadedTime) / 1000

    /**
     * Non-null only when a Twitter delegate exists and its last request was under 5000 ms ago. It
     * then returns elapsedTimeOfLastRequest, a different property from the one tested. For
     * example, 3200 ms since the last request returns that value, while 6000 ms returns null.
     */
    override val lastRequestElapsedTimeWithIn5sec: Long?
        get() {
            val lastTwitterRequestDelegate = lastTwitterRequestDelegateOrNull
                ?: // Twitter以外のサービスでは対応しない
                return null

            val elapsedTimeSinceLastRequest = lastTwitterRequestDelegate.elapsedTimeSinceLastRequest
            return if (elapsedTimeSinceLastRequest < 5000) {
                lastTwitterRequestDelegateOrNull?.elapsedTimeOfLastRequest
            } else {
                null
            }
        }

    /**
     * The when covers every ServiceType branch, and the Taittsuu branch returns null. The
     * Mastodon, Misskey and Bluesky branches go through the !! delegates, so they throw on first
     * access if no delegate exists, unlike the Twitter branch.
     */
    override val lastRateLimit: SharedRateLimit?
        get() = when (tabServiceType) {
            ServiceType.Twitter -> {
                lastTwitterRequestDelegateOrNull?.lastRateLimit
            }

            ServiceType.Mastodon -> {
                lastMastodonRequestDelegate.lastRateLimit
            }

            ServiceType.Misskey -> {
                lastMisskeyRequestDelegate.lastRateLimit
            }

            ServiceType.Taittsuu -> {
                null
            }

            ServiceType.Bluesky -> {
                lastBlueskyRequestDelegate.lastRateLimit
            }
        }

    fun getMFragmentAlive() = this.mFragmentAlive

    /**
     * Falls back in order: the pane's own instance name, then the main account's, then
     * InstanceName.twitter.
     */
    override val tabAccountInstanceName: InstanceName
        get() {
            val name = this.paneInfo.tabAccountInstanceName
            if (name != null) {
                return name
            }
            accountProvider.mainAccountInstanceName?.let {
                return it
            }
            return InstanceName.twitter
        }

    override val tabAccountScreenNameWIN: ScreenNameWIN?
        get() = tabAccount?.screenNameWIN

    override val theViewModelScope: CoroutineScope
        get() = this.viewModelScope

    /**
     * Logs the caller and the exception, then emits it, null included, so collectors of
     * exceptionOccurred must accept null.
     */
    override fun handleException(e: Throwable?) {
        logger.ee("catch at: " + MyLog.callerMethodName)

        if (e != null) {
            logger.ee(e)
        } else {
            logger.ee("e is null")
        }

        viewModelScope.launch {
            _exceptionOccurred.emit(e)
        }
    }

    /**
     * Compares against the position read in onCreate, which is -1 before that.
     */
    override fun isCurrentFragment(startPosition: Int): Boolean {
        return this.positionInViewPager == startPosition
    }

    override val isFragmentAlive: Boolean
        get() = this.mFragmentAlive

    override val isMastodonVirtualAccount: Boolean
        get() = this.paneInfo.isMastodonVirtualAccount

    /**
     * Reads the Bundle only when saved state lacks the JSON; on first creation the Bundle must
     * carry "paneInfoJson" or the !! throws. The position is always taken from the Bundle, and
     * getInt gives 0 when "position" is missing.
     */
    fun onCreate(savedInstanceState: Bundle) {
        if (paneInfoJson.value == null) {
            paneInfoJson.value =
                savedInstanceState.getString("paneInfoJson")!!
        }

        // Parsed again on each call. Lazies already computed from an earlier paneInfo, such as
        // paneType or tabAccountIdWIN, keep their old values.
        paneInfo = PaneInfoImpl.fromJson(paneInfoJson.value!!)
        positionInViewPager = savedInstanceState.getInt("position")

        paneTitle = paneInfo.getDefaultPageTitleWithSubAccount(context) ?: ""
    }

    /**
     * ツールバーのLongClickイベント処理
     */
    fun onLongClickBottomToolbarButton(
        type: BottomToolbarFunction,
        fragment: PagerFragmentImpl
    ): Boolean {
        // Only RELOAD is handled. Returning true consumes the long click; other types return false
        // so default handling can run.
        when (type) {
            BottomToolbarFunction.RELOAD -> {
                // A long press cancels the running job if there is one, otherwise it forces a full
                // reload.
                if (isCurrentJobRunning) {
                    // 1.タスク実行中の場合
                    fragment.doCancelTask()
                } else {
                    // 2.タスク実行中でない場合
                    // 全件リロードを動かしてみる
                    logger.d { "▼onLongClickToolbarUpdateButton: リロードボタン長押しによる完全リロード開始" }
                    viewModelScope.launch {
                        _doForceReloadEvent.emit(Unit)
                    }
                }
                return true
            }

            else -> {}
        }
        return false
    }

    /**
     * The message is shown only if show is true. The callback lets the task change the text while
     * it runs. The finally clears the message even on an exception or cancellation. Each update,
     * including the clear, is launched, so it reaches the flow after this call and not inside it.
     */
    override suspend fun <T> progressDialog(
        message: String,
        show: Boolean,
        forWork: Boolean,
        taskProcess: suspend ((String) -> Unit) -> T
    ): T {
        try {
            if (show) {
                setProgressMessage(message, forWork)
            }

            return taskProcess { mes ->
                setProgressMessage(mes, forWork)
            }
        } finally {
            setProgressMessage(null)
        }
    }

    /**
     * Writing back to saved state makes a later restore see any changes made to paneInfo since
     * onCreate.
     */
    override fun recreatePaneInfoJson() {
        paneInfoJson.value = paneInfo.toJsonText()
        this.logger.dd { "更新されたpaneInfoJson[${paneInfoJson.value}]" }
    }

    /**
     * Does nothing when the pane has no tabKey. Otherwise it deletes the stored rows for that
     * status id and row type, then logs the count and the elapsed time.
     */
    fun saveToDatabaseForDeleteAction(statusId: String, rowType: RowType) {
        val startMs = Clock.System.now().toEpochMilliseconds()
        val tabKey = paneInfo.tabKey ?: return // nullの場合あり
        val deletedCount = tabDataStore.deleteStatusRecord(tabAccountIdWIN, tabKey, statusId, rowType)
        logger.ddWithElapsedTime({ "deleted [$tabKey] [${deletedCount}records] elapsed[{elapsed}ms]" }, startMs)
    }

    override fun saveToDatabaseForReplaceActionWithRowType(
        replaceMap: Map<String, String>,
        rowType: RowType
    ) {
        delegate.saveToDatabaseForReplaceActionWithRowType(this, replaceMap, rowType)
    }

    override fun scrollToBottom() {
        viewModelScope.launch {
            emitWithLogging(scrollToBottomEvent, Unit)
        }
    }

    override fun scrollToTop() {
        viewModelScope.launch {
            emitWithLogging(scrollToTopEvent, Unit)
        }
    }

    override fun setCurrentJobRunning() {
        this.mCurrentJobInfo.setRunning()
    }

    /**
     * A value of 0 means "now". The new time is kept both in memory and in saved state.
     */
    override fun setLastLoadedTime(lastLoadedTime: Long) {
        val newLastLoadedTime = if (lastLoadedTime != 0L) lastLoadedTime else Clock.System.now().toEpochMilliseconds()
        mLastLoadedTime = newLastLoadedTime
        savedStateHandle["LastLoadedTime"] = newLastLoadedTime

        logger.d {
            "${MyLog.callerMethodName}: LastLoadedTime updated[$mLastLoadedTime], " +
                    "elapsed[${elapsedSecSinceLastLoaded}sec]"
        }
    }

    fun setMFragmentAlive(mFragmentAlive: Boolean) {
        this.mFragmentAlive = mFragmentAlive
    }

    override fun setSwipeRefreshLayoutRefreshing(enabled: Boolean?) {
        viewModelScope.launch {
            _swipeRefreshLayoutRefreshing.emit(enabled)
        }
    }

    override fun shouldAutoReload(): Boolean =
        delegate.shouldAutoReload(this)

    // ジョブ実行中の警告トーストを表示
    fun showCurrentJobRunningToast() {
        logger.ww("${MyLog.callerMethodName}: current job is running")
        showToast(R.string.already_task_running)
    }

    override fun showSnackbarOrToast(message: String, useLauncherIcon: Boolean) {
        viewModelScope.launch {
            emitWithLogging(_snackbarOrToastByString, Pair(message, useLauncherIcon))
        }
    }

    fun showToast(message: String) {
        viewModelScope.launch {
            _toastMessageByString.emit(message)
        }
    }

    // 他のジョブが実行中の場合は警告トーストを表示
    fun showToastIfCurrentJobRunning(): Boolean {
        // Returns true after warning, so the caller can stop before starting a second job.
        if (isCurrentJobRunning) {
            logger.ww("${MyLog.callerMethodName}: current job is running")
            showToast(R.string.already_task_running)
            return true
        }
        return false
    }

    /**
     * The logged elapsed time covers only starting the coroutine, because the checker itself runs
     * inside the launched block.
     */
    override fun startDeletableTabRecordsChecker(lastItemDataId: String?) {
        val startMs = Clock.System.now().toEpochMilliseconds()
        val tabKey = paneInfo.tabKey ?: return
        viewModelScope.launch {
            val checker = AndroidDeletableTabRecordsChecker(
                this@AndroidPagerFragmentViewModel,
                tabKey,
                lastItemDataId
            )
            checker.startAsync()
        }
        logger.ddWithElapsedTime({ "done [$tabKey] elapsed[{elapsed}ms]" }, startMs)
    }

    /**
     * Marks the toolbar busy and the job running while the task runs, and the finally resets both
     * even on failure or cancellation. In a nested call, the inner call's finally clears both
     * flags while the outer task is still running.
     */
    override suspend fun <T> toolbarLoading(toolbarLoadingTask: suspend () -> T): T {
        try {
            _toolbarLoadingFlow.emit(true)
            this.setCurrentJobRunning()
            return toolbarLoadingTask()
        } finally {
            _toolbarLoadingFlow.emit(false)
            this.clearCurrentJobInfo()
        }
    }

    override fun updateAllTabs() {
        viewModelScope.launch {
            eventBus2.sendUpdateAllTabsEvent()
        }
    }

    /**
     * 新着通知を更新
     */
    fun updateNewPostNotification(
        firstVisibleItemPosition: Int,
        statusList: List<ListData>,
        hasExtraBottom: Boolean,
        context: Context
    ) {
        // Updates the last loaded time only when the list counts as scrolled to the top. For
        // example, with firstVisibleItemPosition 3 and items 2, 1 and 0 all muted, it counts as
        // the top and updates; one unmuted item among them returns without updating.
        if (firstVisibleItemPosition == 0) {
            logger.dd { "先頭までスクロールした" }
        } else {
            // With an extra bottom row, nothing is updated.
            if (hasExtraBottom) {
                return
            } else {
                // 追加行は無し
                if (statusList.isNotEmpty()) {
                    val listDataMuteChecker = serviceFunctionProvider.getListDataMuteChecker(
                        logger,
                        tabServiceType,
                        tabAccountIdWIN
                    )
                    // 先頭からミュート状態を探索
                    for (pos in (firstVisibleItemPosition - 1) downTo 0) {
                        val currentStatus = statusList[pos]
                        if (!listDataMuteChecker.isMuteLine(currentStatus)) {
                            // ミュート対象外の項目が先頭付近に有る
                            // つまり画面上も先頭までスクロールしていない
                            return
                        }
                    }
                    // 先頭付近の項目が全てミュート状態だった
                    logger.dd { "先頭が全てミュートなので先頭までスクロールしたとみなし通知を更新する" }
                } else {
                    logger.dd { "先頭までスクロールしていないが statusList が空なので通知の更新不要" }
                    return
                }
            }
        }

        viewModelScope.launch {
            // setLastLoadedTime is not a suspend function; it runs here inside the launched
            // coroutine.
            setLastLoadedTime(Clock.System.now().toEpochMilliseconds())
        }
    }

    /**
     * Activityを使う処理
     */
    fun withActivity(activityTask: suspend (FennoRiaInterface) -> Unit) {
        // The emit suspends until the collectors take the task. If nothing collects at that
        // moment, the task is dropped and never runs.
        viewModelScope.launch {
            _withActivityFlow.emit(activityTask)
        }
    }

    /**
     * Fragmentを使う処理
     */
    fun withFragment(fragmentTask: suspend (PagerFragmentImpl) -> Unit) {
        viewModelScope.launch {
            _withFragmentFlow.emit(fragmentTask)
        }
    }


    /**
     * The resource id is emitted with a log line of the caller, unlike showToast(Int), which emits
     * without logging.
     */
    fun showSnackbarOrToast(stringResId: Int) {
        viewModelScope.launch {
            emitWithLogging(_snackbarOrToastByStringId, stringResId)
        }
    }

    fun showToast(stringResId: Int) {
        viewModelScope.launch {
            _toastMessageById.emit(stringResId)
        }
    }

    /**
     * Logs the caller's method name and the value, then emits; it suspends like any other emit
     * into these flows.
     */
    private suspend fun <T> emitWithLogging(flow: MutableSharedFlow<T>, t: T) {
        logger.d { "${MyLog.callerMethodName} : emit[$t]" }
        flow.emit(t)
    }

    /**
     * forWork defaults to false. A null message emits null, which hides the progress dialog.
     */
    private fun setProgressMessage(message: String?, forWork: Boolean = false) {
        viewModelScope.launch {
            _progressMessage.emit(message?.let { Pair(it, forWork) })
        }
    }

}
