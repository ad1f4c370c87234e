/*
 * Keeps the main screen's state across configuration changes and serves as a hub: the activity,
 * its tab fragments and the drawer talk through its LiveData events and flows rather than to one
 * another. The deck is a mutable list of PaneInfo that is changed in place, saved for the main
 * account when isHome holds, and followed by events that make the pager and the side menu rebuild.
 * The current tab lives in a StateFlow that is mirrored to currentTabLiveData, which the activity
 * follows to move the pager. Work that needs the activity itself travels as a lambda on
 * withActivityFlow.
 */
package com.fennoria.ui_core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.lifecycle.LiveEvent
import com.fennoria.android_core.lifecycle.SingleLiveEvent
import com.fennoria.android_core.lifecycle.UnitLiveEvent
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.DeckParam
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.api.LoginType
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core.domain.RemoteMessage
import com.fennoria.core.usecase.GetRemoteMessageForCurrentPackageUseCase
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.Deck
import com.fennoria.domain.Edition
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.main_usecase_api.MainUseCaseProvider
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock

/**
 * The main activity's view model: the deck (the tabs that the pager shows), the current tab, the
 * side menu, the FAB and the events that the tabs send to the activity.
 */
class MainActivityViewModelImpl(
    application: Application,
    @Suppress("unused") private val handle: SavedStateHandle,
) : AndroidViewModel(application), MainViewModel, KoinComponent {

    override val logger = MyLogger("[MainVM]: ")

    val eventBus: EventBus by inject()
    override val accountProvider: AccountProvider by inject()
    override val accountRepository: AccountRepository by inject()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * The logger is handed to Koin as a parameter when the provider is built.
     */
    val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }

    override var dummySpacerRatio: Double = 1.0

    // --- deck ---
    override var deckParam = DeckParam()
    val deck: Deck = DeckImpl()
    override val deckValue: List<PaneInfo> get() = deck.value
    override val tabCount: Int get() = deck.size

    /** The launch parameters under their older name. */
    val intentData: DeckParam get() = deckParam

    var mInitializing = true
    var mActivityStartedAt = 0L
    var lastJumpedTime = 0L
    var lastMainAccountId: AccountId = AccountId.DEFAULT

    /**
     * Read from the detector on every access, not cached.
     */
    val edition: Edition get() = editionDetector.getEdition()
    /**
     * Looked up from Koin on each access, through a different EditionDetector type than the
     * injected one.
     */
    val editionType: com.fennoria.domain.EditionType
        get() = get<com.fennoria.main_usecase_api.EditionDetector>().editionType

    /**
     * Resolved on every read, so it follows changes of the main account.
     */
    val mainAccount: TPAccount?
        get() = accountRepository.getAccountByAccountId(accountProvider.mainAccountIdWIN)

    val currentPaneAccountIdWIN: AccountIdWIN
        get() = currentTabAccountIdWIN

    /**
     * True when the top ad area mode is off.
     */
    val isBottomAdArea: Boolean
        get() = !com.fennoria.core.config.TPConfig2.isTopAdAreaMode.value

    var enableShowcaseView = false

    // --- current tab ---
    private val _currentTabIndexFlow = MutableStateFlow(-1)
    /**
     * Starts at -1 until a tab index is assigned.
     */
    override val currentTabIndexFlow: Flow<Int> = _currentTabIndexFlow.asStateFlow()

    /**
     * One extra buffer slot lets tryEmit hand a value to a slow collector without suspending. A
     * second pending value makes tryEmit return false, and that index is not delivered. With no
     * collectors, tryEmit succeeds and the value is dropped.
     */
    private val _currentTabUpdatedFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val currentTabUpdatedFlow: SharedFlow<Int> = _currentTabUpdatedFlow.asSharedFlow()
    private val _currentTabUpdatedWithForceFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val currentTabUpdatedWithForceFlow: SharedFlow<Int> = _currentTabUpdatedWithForceFlow.asSharedFlow()

    override var currentTabIndex: Int
        get() = _currentTabIndexFlow.value
        set(value) {
            // The StateFlow skips a value equal to the current one, while the shared flow below
            // receives every assignment, repeats included.
            _currentTabIndexFlow.value = value
            _currentTabUpdatedFlow.tryEmit(value)
            // The activity's pager shows the page set here (the tab moves, keys and buttons set only this).
            if (currentTabLiveData.value != value) currentTabLiveData.value = value
        }

    /** The current page under its older name. */
    val currentTab: Int get() = currentTabIndex

    /** A request to the activity to show this page. */
    val currentTabLiveData = MutableLiveData(-1)

    /**
     * Changes only the LiveData that the pager follows. currentTabIndex and its flows change only
     * when that property is assigned.
     */
    fun setCurrentTab(index: Int) {
        currentTabLiveData.value = index
    }

    /**
     * Up to eight events can wait for slow collectors. Beyond that, tryEmit fails and its result
     * is ignored.
     */
    private val _currentTabEventFlow = MutableSharedFlow<MainViewModel.CurrentTabEvent>(extraBufferCapacity = 8)
    override val currentTabEventFlow: Flow<MainViewModel.CurrentTabEvent> = _currentTabEventFlow.asSharedFlow()

    override fun sendCurrentTabEventFlow(event: MainViewModel.CurrentTabEvent) {
        _currentTabEventFlow.tryEmit(event)
    }

    override var isViewPagerDragging = false

    private val tabChangedTimes = ArrayDeque<Long>()

    /** Recorded on each page change, for isFastTabChanging. */
    fun updateTabChangedTimes() {
        tabChangedTimes.addLast(Clock.System.now().toEpochMilliseconds())
        // Keeps only the last FAST_TAB_CHANGE_COUNT times, so the oldest kept entry marks the
        // start of the window.
        while (tabChangedTimes.size > FAST_TAB_CHANGE_COUNT) tabChangedTimes.removeFirst()
    }

    /** True when the last few page changes all came within a short time. */
    val isFastTabChanging: Boolean
        get() {
            if (tabChangedTimes.size < FAST_TAB_CHANGE_COUNT) return false
            val now = Clock.System.now().toEpochMilliseconds()
            // For example, with three changes at 0, 600 and 1200 ms, a read at 1300 ms computes
            // 1300 - 0 < 1500, which is true; a read at 1600 ms gives false.
            return now - tabChangedTimes.first() < FAST_TAB_CHANGE_MILLIS
        }

    /** True for a short time after FennoRia jumped to another tab (lastJumpedTime), while the pages settle. */
    val isTabJumpedRecently: Boolean
        get() = Clock.System.now().toEpochMilliseconds() - lastJumpedTime < TAB_JUMPED_RECENTLY_MILLIS

    fun setupCurrentTabUpdate() {
        // Same as updateTabTitle: the pager is refreshed and the side menu rebuilt.
        updateTabTitle()
    }

    // --- events to the activity and the tabs ---
    val remoteMessage = MutableLiveData<RemoteMessage.RemoteMessageEntry?>()
    val showSnackbarOrToastWithAccountIdEventById = SingleLiveEvent<Pair<AccountIdWIN, Int>>()
    val showSnackbarOrToastWithAccountIdEventByString = SingleLiveEvent<Pair<AccountIdWIN, String>>()
    val unreadCountUpdatedEvent = UnitLiveEvent()
    val startSearchOnCurrentTab = MutableLiveData<String>()
    val setLastLoadedTimeTo = MutableLiveData<PaneType>()
    val cancelTask = UnitLiveEvent()
    val notifyPagerDataSetChanged = UnitLiveEvent()
    val pagerTabStripColorUpdated = MutableLiveData<Int?>()
    val changeAccountAndReboot = MutableLiveData<TPAccount?>()
    val startOnboardingLoginActivityEvent = MutableLiveData<LoginType?>()
    val misskeyInstanceAnnouncements = LiveEvent<Any?>()
    val mastodonInstanceAnnouncements = LiveEvent<Any?>()
    val favoriteDataRemoved = LiveEvent<String>()
    val clipDataRemoved = LiveEvent<Pair<String, String>>()
    val pinnedNoteUpdated = UnitLiveEvent()
    val listUpdated = UnitLiveEvent()
    /**
     * Fired by setupSideMenuProfile, setupSideMenuTabList, updateTabTitle and updateDeck. The
     * drawer fragment answers by reloading the profile and the tab list.
     */
    val setupSideMenuEvent = UnitLiveEvent()
    val sideMenuSupportAreaUpdated = UnitLiveEvent()
    val bottomToolbarButtonClicked = SingleLiveEvent<BottomToolbarFunction>()
    val bottomToolbarButtonLongClicked = SingleLiveEvent<BottomToolbarFunction>()
    val bottomToolbarLoadingStateUpdated = UnitLiveEvent()

    /**
     * This flow has no buffer, so emit suspends until every subscriber has taken the name.
     */
    private val _listMemberRemoved = MutableSharedFlow<String>()
    override val listMemberRemoved: MutableSharedFlow<String> = _listMemberRemoved

    override suspend fun emitListMemberRemoved(screenName: String) {
        _listMemberRemoved.emit(screenName)
    }

    val updateAndroidTabsFlow: SharedFlow<Unit> = MutableSharedFlow()
    val updateDeckForHomeFlow: SharedFlow<Unit> = MutableSharedFlow()
    val updateDeckForOpenFlow: SharedFlow<Unit> = MutableSharedFlow()
    val updateDeckFlow: SharedFlow<Unit> = MutableSharedFlow()

    /**
     * Carries lambdas that run with the activity as receiver. With no buffer, emit waits for
     * collectors; with none subscribed, it returns at once and the lambda does not run.
     */
    private val _withActivityFlow = MutableSharedFlow<suspend FennoRiaInterface.() -> Unit>()
    val withActivityFlow: SharedFlow<suspend FennoRiaInterface.() -> Unit> = _withActivityFlow.asSharedFlow()

    private val _searchQueryUpdatedEvent = MutableSharedFlow<Int>()
    val searchQueryUpdatedEvent: SharedFlow<Int> = _searchQueryUpdatedEvent.asSharedFlow()

    fun searchQueryUpdated(index: Int) {
        // Launched in a coroutine because emit on this unbuffered flow can suspend.
        viewModelScope.launch { _searchQueryUpdatedEvent.emit(index) }
    }

    val taiHomeCampaignEnabledStateFlow = MutableStateFlow(false)
    val taiNeedReLoginStateFlow = MutableStateFlow(false)
    val taiHomeLoadedEvent = MutableSharedFlow<Any?>()

    val appTitleToolbarUIState = MutableStateFlow(AppTitleToolbarUIState(showHamburgerMenu = true))

    /** Shows the loading mark on the title bar while the block runs. */
    suspend fun <T> topProgressBarLoading(block: suspend () -> T): T {
        // The finally block clears the flag even when block throws or is cancelled.
        appTitleToolbarUIState.update { it.copy(isLoading = true) }
        try {
            return block()
        } finally {
            appTitleToolbarUIState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Built on first access from the main account's service type at that moment. Later changes of
     * the main account do not rebuild it.
     */
    val serverAnnouncementPresenter: ServerAnnouncementPresenter? by lazy {
        serviceFunctionProvider.getServerAnnouncementPresenter(this, accountProvider.mainAccountServiceType)
    }

    // --- FAB ---
    private val _fabInfo = MutableStateFlow<FabInfo?>(null)
    val fabInfo: StateFlow<FabInfo?> = _fabInfo.asStateFlow()

    fun setFabType(type: FabType, text: String = "") {
        _fabInfo.value = FabInfo(type, text)
    }

    private val _fabClickedEvent = MutableSharedFlow<Unit>()
    val fabClickedEvent: SharedFlow<Unit> = _fabClickedEvent.asSharedFlow()

    fun fabClicked() {
        viewModelScope.launch { _fabClickedEvent.emit(Unit) }
    }

    // --- side menu ---
    sealed class SideMenuEffect {
        data object Show : SideMenuEffect()
        data object Close : SideMenuEffect()
        data class LongClicked(val index: Int) : SideMenuEffect()
    }

    /**
     * Up to four effects can wait for a slow collector; tryEmit fails beyond that.
     */
    private val _sideMenuEffect = MutableSharedFlow<SideMenuEffect>(extraBufferCapacity = 4)
    val sideMenuEffect: SharedFlow<SideMenuEffect> = _sideMenuEffect.asSharedFlow()

    fun showSideMenu() {
        _sideMenuEffect.tryEmit(SideMenuEffect.Show)
    }

    fun closeSideMenu() {
        _sideMenuEffect.tryEmit(SideMenuEffect.Close)
    }

    fun sideMenuClicked(index: Int) {
        // Requests the page first, then the close. Neither call assigns currentTabIndex.
        setCurrentTab(index)
        closeSideMenu()
    }

    fun sideMenuLongClicked(index: Int) {
        _sideMenuEffect.tryEmit(SideMenuEffect.LongClicked(index))
    }

    fun setupSideMenuProfile() {
        setupSideMenuEvent.call()
    }

    fun setupSideMenuTabList() {
        setupSideMenuEvent.call()
    }

    // --- unread counts and tab titles ---
    private val unreadCounts = mutableMapOf<PaneInfo, Int>()
    val unreadCountCache = MutableLiveData<Map<PaneInfo, Int>>(emptyMap())

    override fun setUnreadCount(paneInfo: PaneInfo, count: Int) {
        unreadCounts[paneInfo] = count
        // Observers get a copy, so later writes to the private map do not alter a value they hold.
        // postValue delivers on the main thread, and when several posts happen before it runs,
        // only the last one is delivered.
        unreadCountCache.postValue(unreadCounts.toMap())
    }

    override fun unreadCountUpdated() {
        unreadCountUpdatedEvent.call()
    }

    override fun updateTabTitle() {
        // A title change rebuilds both the pager and the side menu.
        notifyPagerDataSetChanged.call()
        setupSideMenuEvent.call()
    }

    // --- snackbar ---
    fun showSnackbarOrToastWithAccountId(accountIdWIN: AccountIdWIN, messageId: Int) {
        // Setting value on LiveData must happen on the main thread.
        showSnackbarOrToastWithAccountIdEventById.value = Pair(accountIdWIN, messageId)
    }

    fun showSnackbarOrToastWithAccountId(accountIdWIN: AccountIdWIN, message: String) {
        showSnackbarOrToastWithAccountIdEventByString.value = Pair(accountIdWIN, message)
    }

    override fun showSnackbar(message: String) {
        // Uses the current tab's account, not the main account.
        showSnackbarOrToastWithAccountId(currentTabAccountIdWIN, message)
    }

    // --- deck building ---
    suspend fun createDeckByDeckType() {
        mainUseCaseProvider.createDeckByDeckType(this, getApplication(), logger)
    }

    fun setInitialTabForDeckType(intent: android.content.Intent, activity: android.app.Activity) {
        mainUseCaseProvider.setInitialTabForDeckType(this, intent, activity)
    }

    override fun updateDeck() {
        viewModelScope.launch {
            // The list is cleared first, so until createDeckByDeckType returns, deckValue is empty
            // and tabCount is 0. The pager and the side menu are notified only after the rebuild.
            deck.value.clear()
            createDeckByDeckType()
            notifyPagerDataSetChanged.call()
            setupSideMenuEvent.call()
        }
    }

    override fun saveDeckIfHome() {
        // Only home decks are saved, under the main account id.
        if (isHome) {
            deck.save(accountProvider.mainAccountIdWIN)
        }
    }

    override fun updateDeckPaneInfo(action: (PaneInfo) -> Unit) {
        // action changes each PaneInfo in place; the whole deck is then saved if it is home.
        deck.value.forEach(action)
        saveDeckIfHome()
    }

    override suspend fun removeTabFromDeck(predicate: (PaneInfo) -> Boolean): Boolean {
        // Only the first matching tab is removed. When nothing matches, it returns false without
        // saving or emitting.
        val index = deck.value.indexOfFirst(predicate)
        if (index == -1) return false
        deck.value.removeAt(index)
        saveDeckIfHome()
        // The pager's fragments are bound to positions, so the activity starts again on the
        // tab before the removed one.
        val restart: suspend FennoRiaInterface.() -> Unit = { removeTabFromDeck2(this, if (index > 0) index - 1 else -1) }
        // For example, removing index 3 restarts on index 2, and removing index 0 passes -1. emit
        // suspends until the collectors take the lambda.
        _withActivityFlow.emit(restart)
        return true
    }

    // --- accounts ---
    /** Shows the onboarding login when no account is signed in; true when it was started. */
    fun startOnboardingLoginActivityIfNeeded(): Boolean {
        // When any stored account exists, onboarding is not started.
        if (accountRepository.getAccounts().isNotEmpty()) return false
        startOnboardingLoginActivityEvent.value = LoginType.NewAccount
        return true
    }

    /** Switches the main account to the next or the previous one and restarts the activity. */
    fun doChangeToNextOrPreviousAccount(@Suppress("UNUSED_PARAMETER") tp: FennoRiaInterface, next: Boolean) {
        val accounts = accountRepository.getAccounts()
        // With one account or none, nothing changes.
        if (accounts.size <= 1) return
        val current = accounts.indexOfFirst { it.accountIdWIN == accountProvider.mainAccountIdWIN }
        // Stepping by size - 1 instead of -1 keeps the sum non-negative, so % gives a valid index.
        // With 3 accounts and the current one at 0, next gives 1 and previous gives (0 + 2) % 3 =
        // 2.
        val step = if (next) 1 else accounts.size - 1
        val target = (current + step) % accounts.size
        changeAccountAndReboot.value = accounts[target]
    }

    fun onCreate() {
        viewModelScope.launch {
            // On failure the error is logged and remoteMessage keeps its earlier value.
            try {
                remoteMessage.value = GetRemoteMessageForCurrentPackageUseCase().get(logger)
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }

    companion object {
        /**
         * Three page changes within 1500 ms count as fast, and a jump counts as recent for 1000
         * ms.
         */
        private const val FAST_TAB_CHANGE_COUNT = 3
        private const val FAST_TAB_CHANGE_MILLIS = 1500L
        private const val TAB_JUMPED_RECENTLY_MILLIS = 1000L
    }
}
