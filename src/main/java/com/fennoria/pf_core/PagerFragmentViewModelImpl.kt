/*
 * Holds the state of one page in the tab pager. It rebuilds the pane settings from JSON, resolves
 * the page's account, service and tab id, and tracks load times and whether a job is running.
 * Requests for UI work are sent from viewModelScope through flows and single-shot events that the
 * fragment collects. These include toasts, snackbars, progress messages, scrolling, the refresh
 * spinner and code to run on the activity or fragment. onCreate must run before anything reads
 * paneInfo, and the last load time is kept in the SavedStateHandle so it survives recreation.
 */
package com.fennoria.pf_core

import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core.util.CurrentJobInfo
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.public_resource.R
import com.fennoria.shared_api.LastRequestDelegate
import com.fennoria.shared_api.ListDataMuteChecker
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_api.SharedRateLimit
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.lifecycle.SingleLiveEvent
import com.fennoria.shared_core.usecase.NotificationDelegate
import com.fennoria.shared_core.util.orMainAccountIdWIN
import java.util.concurrent.CancellationException
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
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

/**
 * Koin resolves the dependencies lazily on first use, not at construction; several receive this
 * page's logger as a parameter.
 */
class PagerFragmentViewModelImpl(
    application: Application,
    private val handle: SavedStateHandle
) : AndroidViewModel(application),
    PagerFragmentViewModel,
    KoinComponent {

    // 設定データ
    private val paneInfoJson = handle.getLiveData<String>("paneInfoJson")
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var paneInfo: PaneInfo
        private set
    /**
     * Cached on first access, so if paneInfo is reassigned by a later onCreate this keeps the
     * first pane's type.
     */
    val paneType: PaneType by lazy { paneInfo.type }
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    val accountRepository: AccountRepository by inject()
    val accountProvider: AccountProvider by inject()
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    val eventBus: EventBus by inject()

    /**
     * The prefix is fixed the first time the logger is used; if that happens before onCreate it
     * reads -1 and "?".
     */
    override val logger: MyLogger by lazy { MyLogger("[$positionInViewPager:$paneTitle]: ") }
    private var positionInViewPager = -1
    private var paneTitle = "?"
    /**
     * Null when the pane has no tab key; otherwise gets or creates the tab id for the tab's
     * account, once per view model.
     */
    val tabIdOrCreate: TabId? by lazy {
        val tabKey: TabKey = paneInfo.tabKey ?: return@lazy null
        tabDataStore.getTabIdOrCreate(tabAccountIdWIN, tabKey)
    }

    // タブのアカウント(未指定ならメインアカウント)
    override val tabAccountIdWIN: AccountIdWIN by lazy { paneInfo.accountIdWIN.orMainAccountIdWIN() }

    /**
     * The running flag is set by setCurrentJobRunning, cleared by clearCurrentJobInfo and read by
     * isCurrentJobRunning.
     */
    private val mCurrentJobInfo = CurrentJobInfo()

    /**
     * May be null when no Twitter delegate is provided; lastRateLimit and
     * lastRequestElapsedTimeWithIn5sec read this one so they return null instead of throwing.
     */
    private val lastTwitterRequestDelegateOrNull: LastRequestDelegate? by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Twitter)
    }

    /**
     * Throws NullPointerException on access when the provider has no Twitter delegate.
     */
    val lastTwitterRequestDelegate: LastRequestDelegate by lazy { lastTwitterRequestDelegateOrNull!! }

    /**
     * The !! throws on access if the provider returns null; since a lazy whose initializer throws
     * is not cached, the next access tries again.
     */
    val lastMastodonRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!!
    }

    val lastMisskeyRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }

    val lastBlueskyRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Bluesky)!!
    }

    /**
     * 0 means never loaded, which makes elapsedSecSinceLastLoaded roughly the current epoch time
     * in seconds and so passes any auto-reload interval.
     */
    var mLastLoadedTime: Long = handle.get<Long>("LastLoadedTime") ?: 0L

    /**
     * Kept only in memory; set when an auto reload is allowed so that another one within 60
     * seconds is refused.
     */
    private var mLastAutoLoadStartedTime = 0L

    var mFragmentAlive = false

    /**
     * Fired by a long press on the reload button when no job is running.
     */
    val doForceReloadEvent = SingleLiveEvent<Unit>()

    override fun isCurrentJobRunning(): Boolean {
        return mCurrentJobInfo.isRunning
    }

    override fun isFragmentAlive(): Boolean {
        return mFragmentAlive
    }

    override fun isMastodonVirtualAccount(): Boolean {
        return paneInfo.isMastodonVirtualAccount
    }

    private val _toolbarLoadingFlow = MutableStateFlow(false)
    /**
     * Set true and back to false by toolbarLoading around a block.
     */
    val toolbarLoadingFlow = _toolbarLoadingFlow.asStateFlow()

    // 汎用
    private val _withActivityFlow = MutableSharedFlow<suspend FennoRiaInterface.() -> Unit>()
    /**
     * Carries lambdas that the collector runs with the activity as receiver; with no replay or
     * buffer, emit waits for active collectors and drops the value when there are none.
     */
    val withActivityFlow = _withActivityFlow.asSharedFlow()

    private val _withFragmentFlow = MutableSharedFlow<suspend PagerFragmentImpl.() -> Unit>()
    /**
     * Same as withActivityFlow but run with the fragment as receiver.
     */
    val withFragmentFlow = _withFragmentFlow.asSharedFlow()

    private val _exceptionOccurred = MutableSharedFlow<Throwable?>()
    /**
     * Also emits null when handleException is given no throwable.
     */
    val exceptionOccurred: SharedFlow<Throwable?> = _exceptionOccurred

    private val _toastMessageByString = MutableSharedFlow<String>()
    val toastMessageByString: SharedFlow<String> = _toastMessageByString

    private val _toastMessageById = MutableSharedFlow<Int>()
    val toastMessageById: SharedFlow<Int> = _toastMessageById

    private val _swipeRefreshLayoutRefreshing = MutableStateFlow<Boolean?>(null)
    /**
     * Null is the initial value, meaning no refresh state has been requested yet.
     */
    val swipeRefreshLayoutRefreshing: StateFlow<Boolean?> = _swipeRefreshLayoutRefreshing

    private val _progressMessage = MutableStateFlow<Pair<String, Boolean>?>(null)
    /**
     * Pair of message text and whether cancelling is allowed; null means no progress message.
     */
    val progressMessage = _progressMessage.asStateFlow()

    override val scrollDownEvent = SingleLiveEvent<Unit>()
    override val scrollToTopOrReloadEvent = SingleLiveEvent<Unit>()
    override val scrollUpEvent = SingleLiveEvent<Unit>()

    /**
     * Emitted through scrollToTop; public and mutable, so other code can emit too.
     */
    val scrollToTopEvent = MutableSharedFlow<Unit>()

    val scrollToBottomEvent = MutableSharedFlow<Unit>()

    val context: Context
        get() = getApplication<Application>().applicationContext

    override fun firebaseAnalyticsSelectItem(path: String) {
        firebaseAnalytics.selectItem(path)
    }

    /**
     * Logs the calling method's name and the value before emitting, then suspends like emit.
     */
    private suspend fun <T> MutableSharedFlow<T>.emitWithLogging(value: T) {
        logger.d { "${MyLog.callerMethodName} : emit[$value]" }
        emit(value)
    }

    /**
     * Whole seconds, truncated: a load 2500 ms ago gives 2.
     */
    val elapsedSecSinceLastLoaded: Long
        get() = (System.currentTimeMillis() - mLastLoadedTime) / 1000

    /**
     * Picks the delegate for this tab's service; Taittsuu has none and gives null, and Twitter
     * uses the nullable delegate so a missing one gives null.
     */
    override val lastRateLimit: SharedRateLimit?
        get() {
            return when (tabServiceType) { // このタブの利用サービスから推論
                ServiceType.Twitter -> {
                    lastTwitterRequestDelegateOrNull?.lastRateLimit
                }
                ServiceType.Mastodon -> lastMastodonRequestDelegate.lastRateLimit
                ServiceType.Misskey -> lastMisskeyRequestDelegate.lastRateLimit
                ServiceType.Taittsuu -> null
                ServiceType.Bluesky -> lastBlueskyRequestDelegate.lastRateLimit
            }
        }

    /**
     * Writes the current pane back into the saved-state LiveData so that onCreate after recreation
     * uses it instead of the original arguments; call it after changing paneInfo.
     */
    override fun recreatePaneInfoJson() {
        paneInfoJson.value = paneInfo.toJsonText()
        logger.dd { "更新されたpaneInfoJson[${paneInfoJson.value}]" }
    }

    /**
     * Looked up from the repository on every access, not cached.
     */
    override val tabAccount: TPAccount?
        get() = accountRepository.getAccountByAccountId(tabAccountIdWIN)

    override val tabAccountScreenNameWIN
        get() = tabAccount?.screenNameWIN

    /**
     * Falls back from the pane's own instance to the main account's instance, then to the twitter
     * instance.
     */
    override val tabAccountInstanceName: InstanceName
        get() = paneInfo.tabAccountInstanceName ?: accountProvider.mainAccountInstanceName ?: InstanceName.twitter

    override val tabServiceType: ServiceType
        get() = paneType.serviceType

    /**
     * 0 means "now": passing 0 at 1,000,000 ms stores 1,000,000, while passing 900,000 stores it
     * as given.
     */
    override fun setLastLoadedTime(timeInMillis: Long) {
        mLastLoadedTime = if (timeInMillis == 0L) System.currentTimeMillis() else timeInMillis
        handle["LastLoadedTime"] = mLastLoadedTime
        logger.d { "${MyLog.callerMethodName}: LastLoadedTime updated[$mLastLoadedTime], elapsed[${elapsedSecSinceLastLoaded}sec]" }
    }

    /**
     * Only for Twitter: returns the last request's elapsed time when the delegate exists and its
     * last request was under 5000 ms ago, otherwise null.
     */
    override val lastRequestElapsedTimeWithIn5sec: Long?
        get() {
            val delegate = lastTwitterRequestDelegateOrNull
            if (delegate != null && delegate.elapsedTimeSinceLastRequest < 5000L) {
                if (lastTwitterRequestDelegateOrNull != null) {
                    return lastTwitterRequestDelegateOrNull!!.elapsedTimeOfLastRequest
                }
            }
            return null
        }

    /**
     * Returns true, and records the start, only when auto reload is enabled, the interval has
     * passed since the last load and no auto reload started in the past minute. A zero interval
     * disables it, and a negative one never falls in 1..elapsed.
     */
    fun checkLastAutoLoadStartTime(): Boolean {
        val now = System.currentTimeMillis()
        // 前回ロード時刻からの経過時間
        val elapsedSec = elapsedSecSinceLastLoaded
        logger.dd { "経過時間[${elapsedSec}sec] 制限時間[${TPConfig.tabAutoReloadIntervalSec}sec]" }

        // オートリロード無効値が設定されているかチェック
        if (TPConfig.tabAutoReloadIntervalSec.value == 0) {
            logger.dd { "オートリロード無効" }
            return false
        }

        // 制限時間を経過していれば処理する
        if (TPConfig.tabAutoReloadIntervalSec.value.toLong() in 1..elapsedSec) {
            // 前回のオートリロード開始から一定時間経過していなければ処理しない
            if (this.mLastAutoLoadStartedTime != 0L) {
                // Example: interval 300 s and last load 400 s ago passes the range check, but a
                // previous auto reload that started 30 s ago still returns false.
                val elapsedSecForLock = (now - this.mLastAutoLoadStartedTime) / 1000
                logger.dd { "前回のオートリロード開始からの経過時間[${elapsedSecForLock}sec]" }
                val elapsedSecForLockMargin = 60L // 1分
                if (elapsedSecForLock < elapsedSecForLockMargin) {
                    logger.dd { "前回のオートリロード開始から経過時間未達なのでオートリロードキャンセル[${elapsedSecForLock}sec]" }
                    return false
                }
            }
            // Recorded before the reload runs, so a second call within 60 seconds is refused even
            // if the first reload has not finished.
            this.mLastAutoLoadStartedTime = now
            return true
        } else {
            logger.dd { "経過時間未達[${elapsedSec}sec]" }
        }

        return false
    }

    fun clearCurrentJobInfo() {
        logger.dd { "cleared by ${MyLog.callerMethodName}" }
        mCurrentJobInfo.clear()
    }

    /**
     * Runs on the activity through withActivityFlow, so no dialog appears unless the activity is
     * collecting.
     */
    fun createIconAlertDialog(block: IconAlertDialogBuilder.() -> Unit) {
        withActivity {
            this.createIconAlertDialog(block)
        }
    }

    /**
     * Delays first-time work for pages that are not the visible tab. During fast tab changes it
     * waits up to 3 steps of 400 ms (1200 ms), otherwise up to 5 steps of 200 ms (1000 ms). It
     * returns early as soon as this page becomes the current tab.
     */
    suspend fun delayForInitialDBLoad(activityViewModel: MainActivityViewModelImpl) {
        // 初回アクセスの各種処理を遅延する
        val callerName = MyLog.callerClassName
        val isCurrent = isCurrentFragment(activityViewModel.currentTab)
        val prefix = "タブ切替遅延: [$callerName][${this.paneInfo.getDefaultPageTitleWithSubAccount(this.context)}]"

        // 現在タブの場合は遅延しない
        if (isCurrent) {
            logger.d { "$prefix no delay" }
            return
        }
        logger.d { "$prefix 遅延開始" }
        val isFastTabChanging = activityViewModel.isFastTabChanging
        val timeoutTotal = if (isFastTabChanging) 3 else 5
        val timeoutPer = if (isFastTabChanging) 400 else 200 // ms
        val timeoutMs = timeoutPer * timeoutTotal
        val startTime = System.currentTimeMillis()
        try {
            for (i in 0 until timeoutTotal) {
                delay(timeoutPer.toLong())
                val elapsed = System.currentTimeMillis() - startTime
                // Stops early when delays overrun, so the total wait stays close to the timeoutMs
                // cap.
                if (elapsed > timeoutMs) {
                    logger.d { "$prefix delay end (${elapsed}ms)" }
                    return
                }
                if (isCurrentFragment(activityViewModel.currentTab)) {
                    // 現在タブになったので、遅延中止
                    logger.d { "$prefix delay cancel![$i/$timeoutTotal]" }
                    return
                }
            }
        } catch (e: CancellationException) { // キャンセルされた場合は遅延中止
            logger.d { "$prefix cancel, may be fragment dead" }
            // Rethrown so that coroutine cancellation still propagates; on the JVM this is the
            // same type kotlinx.coroutines uses for cancellation.
            throw e // rethrow
        }
        logger.d { "$prefix delay end" }
    }

    /**
     * Logs where it was caught and sends the throwable, null included, to exceptionOccurred from a
     * new coroutine, so the call itself does not wait.
     */
    fun handleException(e: Throwable?) {
        logger.ee("catch at: ${MyLog.callerMethodName}")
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
     * Before onCreate the position is -1, which never equals a non-negative tab index.
     */
    fun isCurrentFragment(currentTab: Int): Boolean {
        return positionInViewPager == currentTab
    }

    /**
     * True only on the home screen for a Twitter, Mastodon or Misskey search pane that has a saved
     * search name.
     */
    fun isPinnedSearchTab(mainActivityViewModel: MainActivityViewModelImpl): Boolean {
        // 検索タブフラグをチェック
        return if (mainActivityViewModel.isHomeOrFilteredHome &&
            (paneType == PaneType.TW_SEARCH || paneType == PaneType.MST_SEARCH || paneType == PaneType.MKY_SEARCH) &&
            // 保存された検索文字列があるフラグもチェック
            paneInfo.param.searchName != null
        ) {
            // 検索タブを残すモードON
            true
        } else {
            // 検索タブを残すモードOFF
            false
        }
    }

    /**
     * A JSON value already in saved state takes priority over the arguments, so panes written by
     * recreatePaneInfoJson survive recreation; if neither is present, the !! throws.
     */
    fun onCreate(args: Bundle) {
        if (paneInfoJson.value == null) {
            paneInfoJson.value = args.getString("paneInfoJson")!!
        }
        paneInfo = PaneInfoImpl.fromJson(paneInfoJson.value!!)
        // Bundle.getInt returns 0 when "position" is missing.
        positionInViewPager = args.getInt("position")
        paneTitle = paneInfo.getDefaultPageTitleWithSubAccount(context = this.context)
    }

    /**
     * Handles only RELOAD: a running job is cancelled, otherwise a forced reload is requested.
     * Returning true marks the long press as consumed; other buttons return false.
     */
    fun onLongClickBottomToolbarButton(buttonFunction: BottomToolbarFunction, f: PagerFragmentImpl): Boolean {
        when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> {
                // 実行中の場合は長押しで処理をキャンセルする
                if (isCurrentJobRunning()) {
                    f.doCancelTask()
                    return true
                }

                logger.d { "▼onLongClickToolbarUpdateButton: リロードボタン長押しによる完全リロード開始" }
                doForceReloadEvent.call()
                return true
            }
            else -> return false
        }
    }

    /**
     * Shows the message while block runs and passes block a function that replaces the message.
     * With autoDismiss false the first message is not shown, but updates are.
     */
    suspend fun <T> progressDialog(
        message: String,
        autoDismiss: Boolean = true,
        allowCancel: Boolean = true,
        block: suspend (messageUpdater: (String) -> Unit) -> T
    ): T {
        try {
            if (autoDismiss) setProgressMessage(message, allowCancel)
            return block { newMessage ->
                setProgressMessage(newMessage, allowCancel)
            }
        } finally {
            // Runs on success, on exception and on cancellation, so the progress message is always
            // cleared.
            setProgressMessage(null)
        }
    }

    /**
     * Each change is emitted from its own coroutine, so the caller never waits for it.
     */
    private fun setProgressMessage(message: String?, allowCancel: Boolean = false) {
        viewModelScope.launch {
            _progressMessage.emit(if (message == null) null else Pair(message, allowCancel))
        }
    }

    /**
     * Does nothing when the pane has no tab key.
     */
    fun saveToDatabaseForDeleteAction(id: String, rowType: RowType) {
        val start = System.currentTimeMillis()
        val tabKey = paneInfo.tabKey ?: return
        tabDataStore.deleteStatusRecord(
            tabAccountIdWIN,
            tabKey, id, rowType
        )
        logger.ddWithElapsedTime({ "deleted [$tabKey] [${Unit}records] elapsed[{elapsed}ms]" }, start)
    }

    /**
     * Each map key is saved as the status id and its value as the JSON; the tab key is used only
     * in the log.
     */
    fun saveToDatabaseForReplaceActionWithRowType(jsonMap: Map<String, String>, rowType: RowType) {
        val start = System.currentTimeMillis()
        for (entry in jsonMap) {
            rawDataRepository.saveStatusJson(entry.key, entry.value, rowType)
        }
        logger.ddWithElapsedTime({ "raw_data saved [${paneInfo.tabKey}] elapsed[{elapsed}ms]" }, start)
    }

    /**
     * Emits from viewModelScope so callers need not be suspending.
     */
    fun scrollToBottom() {
        viewModelScope.launch {
            scrollToBottomEvent.emitWithLogging(Unit)
        }
    }

    fun scrollToTop() {
        viewModelScope.launch {
            scrollToTopEvent.emitWithLogging(Unit)
        }
    }

    fun setCurrentJobRunning() {
        mCurrentJobInfo.setRunning()
    }

    /**
     * As a StateFlow this keeps only the latest value, and setting the same value again reaches no
     * collector.
     */
    fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean?) {
        viewModelScope.launch {
            _swipeRefreshLayoutRefreshing.emit(refreshing)
        }
    }

    /**
     * Always warns and shows the toast, unlike showToastIfCurrentJobRunning, which checks first.
     */
    fun showCurrentJobRunningToast() {
        logger.ww("${MyLog.callerMethodName}: current job is running")
        showToast(R.string.already_task_running)
    }

    private val _snackbarOrToastByStringId = MutableSharedFlow<Int>()
    val snackbarOrToastByStringId = _snackbarOrToastByStringId.asSharedFlow()
    /**
     * Delivered through snackbarOrToastByStringId; the collector chooses between a snackbar and a
     * toast.
     */
    fun showSnackbarOrToast(stringId: Int) {
        viewModelScope.launch {
            _snackbarOrToastByStringId.emitWithLogging(stringId)
        }
    }

    private val _snackbarOrToastByString = MutableSharedFlow<Pair<String, Boolean>>()
    val snackbarOrToastByString = _snackbarOrToastByString.asSharedFlow()

    /**
     * Sends the message paired with the launcher-icon flag.
     */
    fun showSnackbarOrToast(message: String, useLauncherIcon: Boolean = false) {
        viewModelScope.launch {
            _snackbarOrToastByString.emitWithLogging(Pair(message, useLauncherIcon))
        }
    }

    fun showToast(message: String) {
        viewModelScope.launch {
            _toastMessageByString.emit(message)
        }
    }

    fun showToast(messageId: Int) {
        viewModelScope.launch {
            _toastMessageById.emit(messageId)
        }
    }

    /**
     * Meant as a guard: a true result means a job is running and the caller should not start
     * another.
     */
    fun showToastIfCurrentJobRunning(): Boolean {
        if (isCurrentJobRunning()) {
            logger.ww("${MyLog.callerMethodName}: current job is running")
            showToast(R.string.already_task_running)
            return true
        }
        return false
    }

    /**
     * The logged time covers only launching the checker, not the check itself, which runs on
     * viewModelScope.
     */
    fun startDeletableTabRecordsChecker(lastItemDataId: String?) {
        val start = System.currentTimeMillis()
        val tabKey = paneInfo.tabKey
        viewModelScope.launch {
            DeletableTabRecordsChecker(this@PagerFragmentViewModelImpl, tabKey, lastItemDataId).startAsync()
        }
        logger.ddWithElapsedTime({ "done [$tabKey] elapsed[{elapsed}ms]" }, start)
    }

    /**
     * The finally block resets the flag even when block throws or is cancelled.
     */
    suspend fun <T> toolbarLoading(block: suspend () -> T): T {
        try {
            _toolbarLoadingFlow.emit(true)
            return block()
        } finally {
            _toolbarLoadingFlow.emit(false)
        }
    }

    /**
     * Asks every tab to update through the shared event bus.
     */
    fun updateAllTabs() {
        viewModelScope.launch {
            eventBus.sendUpdateAllTabsEvent()
        }
    }

    /**
     * Refreshes the new-post notification when the list is at the top, or when every item above
     * the visible one is muted. It returns with no update when the list is truncated, empty or has
     * an unmuted item above the top position.
     */
    fun updateNewPostNotification(mListTopPosition: Int, statusList: List<ListData>, truncated: Boolean, context: Context) {
        val msg: String
        if (mListTopPosition == 0) {
            msg = "先頭までスクロールした"
        } else {
            if (truncated) {
                // truncated の場合は更新不要
                return
            }

            val size = statusList.size
            if (size == 0) {
                // 先頭までスクロールしていないが statusList が空なので通知の更新不要
                logger.dd { "先頭までスクロールしていないが statusList が空なので通知の更新不要" }
                return
            }

            // 表示位置より上のアイテムが全てミュートかどうかチェック
            val muteChecker: ListDataMuteChecker =
                serviceFunctionProvider.getListDataMuteChecker(logger, tabServiceType, tabAccountIdWIN)
            // Example: top position 3 checks items 2, 1, 0 in that order and stops at the first
            // unmuted one.
            for (i in (0 until mListTopPosition).reversed()) {
                val nomuted = muteChecker.isMuteLine(statusList[i]).not()
                if (nomuted) {
                    return
                }
            }
            // 表示位置より上は全てミュートなので、新着通知を処理する
            msg = "先頭が全てミュートなので先頭までスクロールしたとみなし通知を更新する"
        }
        logger.dd { msg }

        // A pane without its own account uses the current main account.
        viewModelScope.launch {
            //  指定アカウントまたは指定アカウントが未設定の場合はメインアカウントで通知を更新する
            val mainAccountIdWIN = accountProvider.mainAccountIdWIN
            val targetAccountIdWIN = paneInfo.accountIdWIN.orMainAccountIdWIN(mainAccountIdWIN)
            val tabKey = paneInfo.tabKey
            if (tabKey == null) {
                logger.dd { "一番上までスクロールした: タブキーなしは通知対象のタブになり得ないので除外" }
                return@launch
            }
            // Only looks up an existing tab id, so no tab record is created here.
            val tabId = tabDataStore.getTabId(targetAccountIdWIN, tabKey)
            logger.dd { "一番上までスクロールした: TabKey[${tabKey}], tabId[$tabId]" }
            if (tabId != null) {
                // 先頭までスクロールして来たので通知を更新
                val delegate = NotificationDelegate(logger, context)
                delegate.updateNewTweetNotification(targetAccountIdWIN, tabId)
            }
        }
    }

    /**
     * Queued for the activity through withActivityFlow; see that flow for delivery when nothing
     * collects.
     */
    fun withActivity(block: suspend FennoRiaInterface.() -> Unit) {
        viewModelScope.launch {
            _withActivityFlow.emit(block)
        }
    }

    /**
     * Queued for the fragment through withFragmentFlow in the same way.
     */
    fun withFragment(block: suspend PagerFragmentImpl.() -> Unit) {
        viewModelScope.launch {
            _withFragmentFlow.emit(block)
        }
    }
}
