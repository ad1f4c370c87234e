/*
 * Backs one pager page of a timeline screen. It restores the page's PaneInfo from saved state or
 * fragment arguments, derives the tab account and tab id from it, and tracks per-page state: the
 * current job, the last load time and the last request delegates. onCreate must run before
 * anything reads paneInfo, because paneInfo is lateinit and the lazy values built on it keep
 * whatever they see on first use. Loaders for new DMs and replies are throttled through
 * NotificationData timestamps. Ids of tweets with media go to collectors through a shared flow.
 * delayForInitialDBLoad holds back DB loading for pages that are not on screen.
 */
package com.fennoria.pf_timeline_fragment_impl

import com.fennoria.ui_core.getDefaultPageTitle
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.LastMastodonRequestDelegate
import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.NotificationData
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.core.util.CurrentJobInfo
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import com.fennoria.pf_timeline_fragment_api.PagerFragmentViewModel
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.NewDMTopDataLoader
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.NewReplyLoader
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.RateLimitStatus
import twitter4j.Status
import java.util.concurrent.CancellationException

class PagerFragmentViewModelImpl(
    application: Application,
    private val handle: SavedStateHandle
) : AndroidViewModel(application), PagerFragmentViewModel, KoinComponent {
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    /**
     * The store gets this page's logger as a Koin parameter, so its log lines carry the same
     * position and title prefix.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    /**
     * The prefix is fixed on first access. Anything logged before onCreate sets the position and
     * title keeps "-1" and "?" for the life of the view model.
     */
    override val logger: MyLogger by lazy { MyLogger("[$positionInViewPager:$paneTitle]: ") }
    var mFragmentAlive = false
    private var positionInViewPager: Int = -1
    private var paneTitle: String = "?"
    override lateinit var paneInfo: PaneInfo
        private set
    /**
     * This LiveData is backed by SavedStateHandle, so the JSON written here or by
     * recreatePaneInfoJson is what onCreate restores after the process is recreated.
     */
    private val paneInfoJson = handle.getLiveData<String>("paneInfoJson")

    /**
     * Saved-state JSON takes priority over the arguments. The args are read only when nothing was
     * saved, and then they must contain "paneInfoJson" or the !! throws.
     */
    fun onCreate(args: Bundle) {
        // PaneInfo
        if (paneInfoJson.value == null) {
            paneInfoJson.value = args.getString("paneInfoJson")!!
        }
        paneInfo = PaneInfoImpl.fromJson(paneInfoJson.value!!)
        positionInViewPager = args.getInt("position")
        paneTitle = paneInfo.getDefaultPageTitle(context)
    }

    /**
     * The type is read once from paneInfo, so this must not be touched before onCreate.
     */
    val paneType: PaneType by lazy { paneInfo.type }
    /**
     * True only for a search pane that has a saved search name while the main screen shows home or
     * filtered home.
     */
    fun isPinnedSearchTab(mainActivityViewModel: MainActivityViewModelImpl): Boolean {
        return mainActivityViewModel.isHomeOrFilteredHome &&
            paneType == PaneType.TW_SEARCH &&
            paneInfo.param.searchName != null
    }

    fun isCurrentFragment(c: Int): Boolean {
        logger.dd("positionInViewPager[$positionInViewPager], c[$c]")
        return positionInViewPager == c
    }

    /**
     * Falls back to the main account when the pane names none. The result is cached on first read,
     * so a later change of main account does not update it.
     */
    override val tabAccountIdWIN: AccountIdWIN by lazy {
        paneInfo.accountIdWIN.orMainAccountIdWIN()
    }
    /**
     * Null when the pane has no tabKey. Otherwise the store lookup or creation runs once, on first
     * access.
     */
    val tabIdOrCreate: TabId? by lazy {
        paneInfo.tabKey?.let { tabKey ->
            tabDataStore.getTabIdOrCreate(tabAccountIdWIN, tabKey)
        }
    }

    override fun firebaseAnalyticsSelectItem(path: String) {
        firebaseAnalytics.selectItem(path)
    }

    override fun getTabAccount(): TPAccount? {
        return accountRepository.getAccountByAccountId(tabAccountIdWIN)
    }

    override fun getTabAccountScreenNameWIN(): ScreenNameWIN? {
        return getTabAccount()?.screenNameWIN
    }

    /**
     * The pane's own instance name wins, and the main account's instance name is used only when
     * the pane has none.
     */
    override fun getTabAccountInstanceName(): InstanceName {
        val fragmentAccountInstanceName = paneInfo.tabAccountInstanceName
        return fragmentAccountInstanceName
            ?: accountProvider.mainAccountInstanceName
    }

    /**
     * Job state for this page only: setCurrentJobRunning marks it running, and clearCurrentJobInfo
     * resets it and logs which method asked.
     */
    private val mCurrentJobInfo = CurrentJobInfo()
    override fun isCurrentJobRunning(): Boolean {
        return mCurrentJobInfo.isRunning
    }

    fun setCurrentJobRunning() {
        mCurrentJobInfo.setRunning()
    }

    fun clearCurrentJobInfo() {
        logger.dd("cleared by ${MyLog.callerMethodName}")
        mCurrentJobInfo.clear()
    }

    override fun isFragmentAlive(): Boolean {
        return mFragmentAlive
    }

    val lastTwitterRequestDelegate by lazy { LastTwitterRequestDelegate(logger) }
    override fun getLastTwitterRequestElapsedTime(): Long? {
        return lastTwitterRequestDelegate.elapsedTime()
    }

    override fun getLastRateLimitStatus(): RateLimitStatus? {
        return lastTwitterRequestDelegate.lastRateLimitStatus
    }

    val lastMastodonRequestDelegate by lazy { LastMastodonRequestDelegate(logger) }

    /**
     * Restored from saved state, or 0 when none was saved. With 0, elapsedSecSinceLastLoaded comes
     * out as whole seconds since the epoch, so any elapsed-time check passes.
     */
    var mLastLoadedTime: Long = handle.get("LastLoadedTime") ?: 0

    override fun setLastLoadedTime(time: Long) {
        // Passing 0 means "now". For example, setLastLoadedTime(0) stamps the current clock, and
        // either value is also written to the handle so it survives recreation.
        mLastLoadedTime = if (time == 0L) System.currentTimeMillis() else time
        handle["LastLoadedTime"] = mLastLoadedTime
        logger.d(
            "${MyLog.callerMethodName}: LastLoadedTime updated[${mLastLoadedTime}], elapsed[${elapsedSecSinceLastLoaded}sec]"
        )
    }

    /**
     * Integer division drops the remainder, so a load made 125,900 ms ago gives 125.
     */
    val elapsedSecSinceLastLoaded: Long
        get() = (System.currentTimeMillis() - mLastLoadedTime) / 1000

    // region new*TopLoader
    fun startNewDMTopDataLoaderIfTimeHasElapsed(
        mainActivityViewModel: MainActivityViewModelImpl,
        context: Context
    ) {
        // Skipped entirely in the search edition.
        if (mainActivityViewModel.isSearchEdition) return

        val mainAccountIdWIN = accountProvider.mainAccountIdWIN
        val notificationData = NotificationData.of(mainAccountIdWIN, logger)
        val current = System.currentTimeMillis()
        // The interval is measured from the stored DM timestamp of the main account, not this
        // tab's account.
        val beforeElapsedSec = (current - notificationData.dmTopMessageLoadedTime) / 1000
        logger.dd("before elapsed[" + beforeElapsedSec + "sec]")
        // Strictly more than 60 seconds is needed: 61 starts a load, 60 does not. The timestamp is
        // set right after start() returns, not when loading finishes.
        if (beforeElapsedSec > 60) {
            logger.dd("start")
            NewDMTopDataLoader(this, mainActivityViewModel, context).start()

            // 次回実行の時間を現在時間で更新
            notificationData.dmTopMessageLoadedTime = current
        }
    }

    fun startNewReplyTopDataLoaderIfTimeHasElapsed(
        mainActivityViewModel: MainActivityViewModelImpl,
        context: Context
    ) {
        // Reply checks run only in the full edition.
        if (!mainActivityViewModel.editionType.isFull()) {
            return
        }

        val mainAccountIdWIN = accountProvider.mainAccountIdWIN
        logger.dd("account: fragment[${tabAccountIdWIN}], mein[${mainAccountIdWIN}]")
        // Only the main account's tab runs the check, so several tabs of other accounts cannot
        // trigger it.
        if (tabAccountIdWIN != mainAccountIdWIN) {
            logger.ii("メインアカウントのタブではないので新着判定はしない")
            return
        }

        val notificationData = NotificationData.of(mainAccountIdWIN, logger)
        val current = System.currentTimeMillis()
        val beforeElapsedSec = (current - notificationData.replyTopStatusLoadedTime) / 1000
        logger.dd("before elapsed[" + beforeElapsedSec + "sec]")
        if (beforeElapsedSec > 60) {
            logger.dd("start")
            NewReplyLoader(this, mainActivityViewModel, context).start()

            // 次回実行の時間を現在時間で更新
            notificationData.replyTopStatusLoadedTime = current
            // Unlike the DM path, the reply timestamp is saved explicitly here.
            notificationData.saveReplyTopData()
        }
    }
    // endregion

    val context: Context
        get() = getApplication<Application>().applicationContext // ApplicationContextが返る

    /**
     * Writes the current paneInfo back into saved state, so onCreate after recreation restores
     * edits rather than the original argument.
     */
    override fun recreatePaneInfoJson() {
        paneInfoJson.value = paneInfo.toJsonText()
        logger.dd("更新されたpaneInfoJson[${paneInfoJson.value}]")
    }

    /**
     * Built with no replay and no buffer, so emit suspends until current collectors take the
     * value. A value sent while nothing collects is lost.
     */
    private val _newComplementTweetIdsEvent = MutableSharedFlow<List<Long>>()
    val newComplementTweetIdsEvent = _newComplementTweetIdsEvent.asSharedFlow()

    private suspend fun <T> MutableSharedFlow<T>.emitWithLogging(value: T) {
        logger.d("${MyLog.callerMethodName} : emit[$value]")
        emit(value)
    }

    /**
     * Gathers ids of loaded tweets that have media and emits them as one list. An empty result
     * emits nothing.
     */
    suspend fun sendNewComplementTweetIdsEvent(loadedStatusList: List<Status>) {
        val updateTargetStatusList = mutableListOf<Long>()
        for (loadedStatus in loadedStatusList) {
            // The media check looks at the loaded status itself, while the id added is the
            // retweeted original's id when there is one.
            if (loadedStatus.mediaEntities.isEmpty()) continue
            updateTargetStatusList.add(loadedStatus.getRetweetedStatusOrStatus().id)
        }
        if (updateTargetStatusList.isNotEmpty()) {
            _newComplementTweetIdsEvent.emitWithLogging(updateTargetStatusList)
        }
    }

    val toolbarLoading = handle.getLiveData<Boolean>("toolbarLoading")
    /**
     * Uses KoinComponent's own getKoin, which the inject delegates above resolve through.
     */
    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }

    /**
     * An on-screen page loads at once. An off-screen page waits in steps, 3×400 ms during fast tab
     * changes or else 5×200 ms, and stops early once it becomes current. currentPage must hold a
     * value or the !! throws.
     */
    suspend fun delayForInitialDBLoad(impl: MainActivityViewModelImpl) {
        // start DB load after smooth ui moving
        val caller = MyLog.callerClassName
        val flag = isCurrentFragment(impl.currentPage.value!!)
        val logText = "タブ切替遅延: [$caller][${paneInfo.getDefaultPageTitle(context)}]"
        when (flag) {
            true -> {
                logger.d("$logText no delay")
            }
            false -> {
                logger.d("$logText 遅延開始")
                val isFastTabChanging = impl.isFastTabChanging
                val delayMaxCount = if (isFastTabChanging) 3 else 5
                val delayTime = if (isFastTabChanging) 400L else 200L // msec

                val startTime = System.currentTimeMillis()
                try {
                    run delayLoop@{
                        repeat(delayMaxCount) {
                            delay(delayTime)
                            val elapsedTime = System.currentTimeMillis() - startTime
                            // delay can overrun, so the total budget is also checked. In the
                            // normal mode, a step ending at 1050 ms exceeds 5×200 = 1000 and
                            // returns before any further step.
                            if (elapsedTime > delayTime * delayMaxCount) {
                                logger.d("$logText delay end (${elapsedTime}ms)")
                                return@delayForInitialDBLoad
                            } else {
                                // Becoming the current page mid-wait ends the delay so its data
                                // loads without further waiting.
                                if (isCurrentFragment(impl.currentPage.value!!)) { // check still hiding
                                    logger.d("$logText delay cancel![$it/$delayMaxCount]")
                                    return@delayForInitialDBLoad
                                }
                                // delay again...
                            }
                        }
                        logger.d("$logText delay end")
                    }
                } catch (e: CancellationException) {
                    logger.d("$logText cancel, may be fragment dead")
                    // Cancellation is logged and rethrown so the coroutine still ends as
                    // cancelled.
                    throw e
                }
            }
        }
    }
}
