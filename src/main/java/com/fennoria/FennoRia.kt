/*
 * Runs the main tabbed screen: a drawer layout around a ViewPager of deck tabs, with a top
 * toolbar, a bottom toolbar, a FAB, ad areas and a remote-message strip. Startup happens in three
 * stages. onCreate applies the theme, toolbar, drawer toggle and ads, and restores the saved
 * DeckType. It then queues setupDelayed1, which builds the deck from the intent, runs any database
 * migration, creates the pager adapter and picks the first tab. The first window focus then
 * launches setupDelayed2, which registers the view-model observers and the background jobs. The
 * view model, the pager adapter and the StaticData counters are the state shared across these
 * stages, and the activity-result launchers handle returns from other screens.
 */
package com.fennoria

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.fennoria.android_core.StaticData
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.android_core.util.IntervalElapsedRunner
import com.fennoria.android_core.util.MemoryUsageUtil
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_main.FirebaseAnalyticsInstanceProvider
import com.fennoria.android_main.MainActivityDebugLogicExecutor
import com.fennoria.android_main.MyUncaughtExceptionHandler
import com.fennoria.android_main.FennoRiaAdDelegate
import com.fennoria.android_main.databinding.ActivityMainBinding
import com.fennoria.android_main.presenter.BottomToolbarPresenter
import com.fennoria.android_main.presenter.DebugGraphViewPresenter
import com.fennoria.android_main.presenter.MainActivityFABPresenter
import com.fennoria.android_main.presenter.MainActivityKeyDispatcher
import com.fennoria.android_main.presenter.MainActivityShowSnackbarDelegate
import com.fennoria.android_main.presenter.OpenBrowserWithChromeCustomTabsDelegate
import com.fennoria.android_main.presenter.PagerTabStripPresenter
import com.fennoria.android_main.presenter.SetupAppTitleToolbarPresenter
import com.fennoria.android_main.presenter.ShowcaseViewPresenter
import com.fennoria.android_main.ui.adapter.PaneFragmentPagerAdapterImpl
import com.fennoria.android_main.usecase.AppTitleToolbarDelegate
import com.fennoria.android_main.usecase.AutoLoadUnreadCountUseCase
import com.fennoria.android_main.usecase.MainActivityTabPageChangedUseCase
import com.fennoria.android_main.usecase.RemoveNotSupportedServiceAccountsUseCase
import com.fennoria.android_main.usecase.ShowAfterConfigActivityNoticeDialogUseCase
import com.fennoria.android_main.usecase.UpdateAppTitleToolbarUIStateFromFragmentUseCase
import com.fennoria.android_main.util.ChromeCustomTabsHelper
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.C
import com.fennoria.core.DeckParam
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.core.api.LoginType
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.domain.RemoteMessage
import com.fennoria.core.theme.ThemeMigrationManager
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.periodic_job_api.PeriodicUpdateWorkerProvider
import com.fennoria.pf_api.ListsFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_api.TrendFragmentInterface
import com.fennoria.ui_core.IntentToDeckParamConverter
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel
import com.fennoria.ui_core.ui.RemoteMessageDelegate
import com.fennoria.ui_core.ui.adapter.PaneFragmentPagerAdapter
import com.fennoria.ui_core.util.isDarkColor
import jp.quasatro.util.MyLog
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.util.Objects
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class FennoRia : FennoRiaInterface() {

    /**
     * Assigned from the inflated layout in onCreate before any view access; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Null until setupDelayed1 creates the adapter and again after onDestroy; every reader goes
     * through ?. so lookups give null (or -1 for the count logs) in those windows.
     */
    var mFragmentPagerAdapter: PaneFragmentPagerAdapter? = null

    /**
     * Created only when showDrawerMenuIcon is true, so every drawer-toggle call below checks for
     * null first.
     */
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Created and bound in setupDelayed1, then unbound and cleared in onDestroy;
     * isEnableChromeCustomTabs reports whether it is currently non-null.
     */
    private var mChromeCustomTabsHelper: ChromeCustomTabsHelper? = null

    /**
     * Last requested visibility of the bottom toolbar, starting as shown;
     * showBottomToolbarIfAutoHideMode compares against it so a repeated request does not restart
     * the animation.
     */
    private var mToolbarShown = true

    val toolbarShown: Boolean
        get() = mToolbarShown

    /**
     * Koin resolves these injected properties on first access, not at construction.
     */
    private val mAdDelegate: FennoRiaAdDelegate by inject()

    private val sharedUtilProvider: SharedUtilProvider by inject()
    val periodicUpdateWorkerProvider: PeriodicUpdateWorkerProvider by inject()
    val flavorConstants: FlavorConstants by inject()
    private val firebaseAnalyticsInstanceProvider: FirebaseAnalyticsInstanceProvider by inject()
    val profileViewModel: NavigationDrawerProfileViewModel by viewModels()
    /**
     * Lazy so the dispatcher is built with the logger only when the first key event arrives.
     */
    private val keyDispatcher: MainActivityKeyDispatcher by lazy { MainActivityKeyDispatcher(logger) }

    /**
     * 現在のページに対応するFragmentを取得する
     */
    private val currentFragment: Fragment?
        get() {
            // The page index comes from the view model, so the result follows the view model's tab
            // index rather than the pager's own state; it is null while no adapter exists.
            val currentPageIndex = viewModel.currentTabIndex
            return mFragmentPagerAdapter?.getFragment(currentPageIndex)
        }

    private val showDrawerMenuIcon: Boolean
        get() {
            // Re-read on every access, so the drawer icon and the home-as-up button both follow
            // the current value of showAccountIconOnTitle, inverted.
            return !TPConfig2.showAccountIconOnTitle.value
        }

    private val isTopAdAreaMode: Boolean
        get() = TPConfig2.isTopAdAreaMode.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // ActivitySequenceNumber をセット
        if (mActivitySequenceNumber == -1) {
            StaticData.sActivitySequenceNumber += 1
            mActivitySequenceNumber = StaticData.sActivitySequenceNumber
        }
        logger.ii("!", "------------------------------ [#$mActivitySequenceNumber]")

        val profilerStartedAt = Clock.System.now().toEpochMilliseconds()
        // Time since the previous startup mark; C.sStartedAt is then reset so the later startupseq
        // logs measure from this onCreate. Example: a mark of 1000 and a current time of 1500 log
        // 500ms.
        val startedAtDiff = profilerStartedAt - C.sStartedAt
        C.sStartedAt = Clock.System.now().toEpochMilliseconds()
        logger.iWithElapsedTime("startupseq[{elapsed}ms][${startedAtDiff}ms] MainActivity.onCreate() start [${android.os.Process.myPid()}]", C.sStartedAt)
        // Application config is set before the theme and before super.onCreate, so both see it.
        sharedUtilProvider.setupApplicationConfig(this@FennoRia, logger)

        // テーマ適用
        sharedUtilProvider.setTheme(this, ThemeType.WithToolbar) // layoutなどのリソースを展開する前に呼ぶ

        // 画面の向き
        SharedUtil.setRequestedOrientation(this)
        // super.onCreate runs only after the theme and orientation are set, so the layout inflated
        // below uses that theme.
        super.onCreate(savedInstanceState)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] called parent onCreate" }, C.sStartedAt)

        // 未捕捉例外ハンドラの設定
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler is installed only if the current default is not already one, so recreating
        // the activity does not wrap it again; the previous handler is passed into the new one.
        if (previousHandler !is MyUncaughtExceptionHandler) {
            val handler: Thread.UncaughtExceptionHandler =
                MyUncaughtExceptionHandler(previousHandler, Objects.requireNonNull(applicationContext))
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] setDefaultUncaughtExceptionHandler done" }, C.sStartedAt)

        // Inflated only after super.onCreate and the theme, then set as the content view before
        // any binding field is touched.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] setContentView done" }, C.sStartedAt)

        // The last argument is true when the current theme's status bar color is not dark.
        EdgeToEdgeUtil.optimizeEdgeToEdgeWithDummyStatusBarWithIMEPadding(
            this,
            binding.root,
            binding.dummySystemBarOnEdgeToEdge,
            !Theme.currentTheme.statusBarColor.isDarkColor,
        )

        // ToolBar
        val toolbar = binding.drawerLayoutArea.toolbar1
        setSupportActionBar(toolbar)

        // 高さを調整
        run {
            // The bar height comes from the title/tab spacing config in dp and is converted to
            // pixels for this display.
            val dp = TitleTabSpacingConfig.titleBarHeightDp
            val px = TkUtil.dipToPixel(this@FennoRia, dp)
            run {
                val lp = toolbar.layoutParams
                lp.height = px
                toolbar.layoutParams = lp
            }
            // The layout height and the minimum height take the same pixel value, so the toolbar
            // keeps exactly that height.
            toolbar.minimumHeight = px
        }

        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] setSupportActionBar" }, C.sStartedAt)

        // ToolBar表示設定を変更（アプリ固定、固定しない）
        run {
            // With auto-hide off, the scroll flags are cleared so the app bar no longer collapses
            // on scroll; the cast assumes the toolbar sits in an AppBarLayout and throws
            // otherwise.
            if (!TPConfig2.enableAutoHideToolbar.value) {
                // 設定が無効なら常に表示
                val lp2 = toolbar.layoutParams as AppBarLayout.LayoutParams
                lp2.scrollFlags = 0
            }
        }

        // Drawer トグル作成
        if (showDrawerMenuIcon) {
            // アカウントアイコンがタイトルに表示される設定ではトグルは無効
            mDrawerToggle = object : ActionBarDrawerToggle(
                this@FennoRia,
                binding.drawerLayoutArea.drawerLayout, toolbar,
                com.fennoria.public_resource.R.string.drawer_open, com.fennoria.public_resource.R.string.drawer_close
            ) {}
        }
        // The listener is added only when a toggle was built, so with the account icon on the
        // title the drawer gets no toggle listener.
        mDrawerToggle?.let {
            binding.drawerLayoutArea.drawerLayout.addDrawerListener(it)
        }

        // 戻るを表示する設定
        if (showDrawerMenuIcon) {
            // setSupportActionBar has just run, so the action bar is expected to be present; !!
            // throws if it is not.
            supportActionBar!!.let {
                it.setDisplayHomeAsUpEnabled(showDrawerMenuIcon)
                it.setHomeButtonEnabled(showDrawerMenuIcon)

                logger.dWithElapsedTime({ "startupseq[{elapsed}ms] ActionBar setup done" }, C.sStartedAt)
            }
        }
        FirebaseRemoteConfigRepository.init()   // 広告より前に初期化する

        // 広告初期化
        mAdDelegate.onCreate(this)

        // The ad view is created only for a logged-in account; before login only the delegate's
        // onCreate has run.
        if (accountProvider.isAlreadyLogin) {
            mAdDelegate.onCreateAdView(this)
            logger.dWithElapsedTime({ "startupseq[{elapsed}ms] set ad view done" }, C.sStartedAt)
        }

        window.let {
            // ステータスバーの色をテーマに合わせて変更
            SharedUtil.setStatusBarColorAsCurrentThemeColor(it, binding.dummySystemBarOnEdgeToEdge)
        }

        // savedInstanceState から復元
        if (savedInstanceState != null) {
            // The log shows how many keys the saved bundle holds.
            logger.d { "FennoRia.onCreate[#${mActivitySequenceNumber}]: savedInstanceState[${savedInstanceState.size()}]" }
            // DeckType だけ復元
            run {
                // Only DeckType is restored, with the current deck type as the default when the
                // key is missing, and a fresh DeckParam replaces any other parameters;
                // setupDelayed1 later overlays the intent's values on it.
                val restoredDeckType = savedInstanceState.getInt("DeckType", viewModel.deckParam.deckType.rawValue)
                viewModel.deckParam = DeckParam(DeckType.fromInt(restoredDeckType))
            }
        }

        // キーボード表示時にレイアウトをリサイズする
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // タッチモード変化リスナー
        val viewTreeObserver = binding.root.viewTreeObserver
        // Listeners can only be added to a live observer; on a dead one the add would throw
        // IllegalStateException.
        if (viewTreeObserver.isAlive) {
            val listener = ViewTreeObserver.OnTouchModeChangeListener { isInTouchMode ->
                logger.dd { "isInTouchMode[$isInTouchMode]" }
                // Leaving touch mode (for example with a hardware keyboard or D-pad) moves focus
                // to the pager and expands the app bar with animation, so the toolbar is reachable
                // by keys.
                if (!isInTouchMode) {
                    // とりあえずPagerを選択
                    binding.drawerLayoutArea.pager.requestFocus()
                    showAppBarLayoutToolbar(true)
                }
            }
            viewTreeObserver.addOnTouchModeChangeListener(listener)
        }

        // フェーズ1
        this.lifecycleScope.launch(Dispatchers.Main) { setupDelayed1() }
        // The launch above only queues setupDelayed1 on the main dispatcher, so onCreate finishes
        // first, including the FirebaseAnalytics setup below that setupDelayed2 later passes to
        // the showcase presenter.
        logger.iWithElapsedTime("startupseq[{elapsed}ms] MainActivity.onCreate done", C.sStartedAt)

        // FirebaseAnalytics
        firebaseAnalytics = firebaseAnalyticsInstanceProvider.getInstance(this@FennoRia)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] setup FirebaseAnalytics done" }, C.sStartedAt)
    }

    /**
     * データベースマイグレーション実行
     *
     * 必要に応じてデータベースマイグレーションを実行します。
     */
    private suspend fun checkAndInitializeDatabaseIfNeeded() {
        // The check runs on the calling thread and only the migration itself moves to IO; when no
        // migration is needed, nothing is shown and the function just returns.
        val migrationNeeded = androidDatabaseRepository.isMigrationNeeded(logger)
        
        if (migrationNeeded) {
            // マイグレーションが必要な場合はプログレスダイアログ表示
            val progressDialog = ProgressDialogSupport().apply {
                show(
                    this@FennoRia,
                    getString(com.fennoria.public_resource.R.string.database_updating),
                    false
                )
            }
            
            try {
                // The migration runs off the main thread while the progress dialog stays on
                // screen, and the coroutine resumes here only after the migration ends.
                withContext(Dispatchers.IO) {
                    logger.ii("Starting database migration...")
                    androidDatabaseRepository.migrateOrCreateDatabase(logger)
                    logger.ii("Database migration completed successfully")
                }
            } catch (e: Exception) {
                logger.ee("Database migration failed", e)
                // The failure is rethrown after logging so setupDelayed1 can stop its startup; the
                // finally block still closes the dialog on both success and failure.
                throw e
            } finally {
                // プログレスダイアログのクリーンアップ
                progressDialog.close()
            }
        } else {
            logger.dd("Database migration not required")
        }
    }

    /**
     * Flow監視を開始する
     */
    private fun collectFlows() {
        // Both home-only collectors call updateDeck. Because of repeatOnLifecycle(RESUMED),
        // collection stops when the activity pauses and restarts on resume, so emissions while
        // paused are not collected here.
        if (viewModel.isHomeOrFilteredHome) {
            this.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.updateAndroidTabsFlow.collect {
                        viewModel.updateDeck()
                    }
                }
            }
        }
        if (viewModel.isHomeOrFilteredHome) {
            this.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.updateDeckForHomeFlow.collect {
                        viewModel.updateDeck()
                    }
                }
            }
        }

        this.lifecycleScope.launch {
            // Collected from CREATED onward, so requests to open a deck are handled even while the
            // activity is stopped, unlike the RESUMED collectors around it.
            repeatOnLifecycle(Lifecycle.State.CREATED/*Activity生成で開始*/) {
                viewModel.updateDeckForOpenFlow.collect {
                    viewModel.updateDeck()
                }
            }
        }

        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This general update flow is collected for every deck type, not only home.
                viewModel.updateDeckFlow.collect {
                    viewModel.updateDeck()
                }
            }
        }

        // The side menu opens, closes and shows a tab's menu on the view model's request.
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectSideMenuEffects()
            }
        }
    }

    // 現在のタブの Fragment からタイトルを更新する
    private fun mySetTitle() {
        // Only a PagerFragment as the current tab updates the title; any other fragment type, or
        // no fragment, leaves the toolbar UI state unchanged.
        val fa = getCurrentFragmentAs(PagerFragment::class.java)
        if (fa != null) {
            this.lifecycleScope.launch {
                // 現在のタブの Fragment から UI State 更新
                UpdateAppTitleToolbarUIStateFromFragmentUseCase(this@FennoRia, fa).update()
            }
        }
    }

    private fun openInCustomTabsOrExternalBrowser(url: String) {
        // Custom Tabs are tried only when both the setting is on and the helper exists; a false
        // result from that attempt falls through to the external browser.
        if (TPConfig2.useChromeCustomTabs.value && isEnableChromeCustomTabs) {
            if (openBrowserWithChromeCustomTabs(url)) {
                // ok
                return
            }
            // fallthrough
        }
        TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(this@FennoRia, url)
    }


    //---------------------------------------------------------------------------------------
    // 今表示しているページに対応するFragmentを取得する
    //---------------------------------------------------------------------------------------

    override fun <T> getCurrentFragmentAs(theClass: Class<T>): T? {
        // Returns null rather than throwing when there is no current fragment or it is not of the
        // requested type; the cast runs only after the isInstance check.
        val currentFragment = currentFragment ?: return null
        return if (theClass.isInstance(currentFragment)) theClass.cast(currentFragment) else null

    }

    override fun <T> getFragmentAs(pageIndex: Int, theClass: Class<T>): T? {
        // isInstance is false for null, so a missing adapter or a missing page also yields null.
        val fragment = mFragmentPagerAdapter?.getFragment(pageIndex)
        return if(theClass.isInstance(fragment)) theClass.cast(fragment) else null
    }

    /**
     * 初期タブを選択する
     */
    private fun setInitialTab(intent: Intent) {
        logger.dd { "▼初期タブ選択開始... currentTab=${viewModel.currentTabIndex}, ${viewModel.tabCount}" }

        val currentTabIndex = viewModel.currentTabIndex
        // A tab index that is already valid is restored; for example, with 5 tabs an index of 3 is
        // kept, while -1 (not yet initialised) or 7 falls back to the deck type's default tab
        // chosen from the intent.
        if (currentTabIndex in 0 until viewModel.tabCount) {
            // 選択タブを復元する
            binding.drawerLayoutArea.pager.currentItem = currentTabIndex
            logger.dd { "[#$mActivitySequenceNumber]: ▼初期タブ復元[$currentTabIndex]" }
        } else {
            viewModel.setInitialTabForDeckType(intent, this)
        }
    }

    @SuppressLint("WrongConstant")
    private fun setViewModelEvents() {
        logger.dd { "start" }
        // --- MainActivityViewModel --->

        this.viewModel.remoteMessage.observe(this) {
            showRemoteMessageArea(it)
        }

        this.viewModel.showSnackbarOrToastWithAccountIdEventById.observe(this) {
            // The pair holds the account and a string resource id, which is resolved to text here.
            showSnackbarOrToast(it.first, getString(it.second))
        }

        this.viewModel.showSnackbarOrToastWithAccountIdEventByString.observe(this) {
            showSnackbarOrToast(it.first, it.second)
        }

        // On each unread-count change the title is refreshed and the ad delegate is told a page
        // has loaded.
        this.viewModel.unreadCountUpdatedEvent.observe(this, "MainActivity") {
            logger.d { "unreadCountUpdated(MainActivity), current-tab[${viewModel.currentTabIndex}]" }

            mySetTitle()
            mAdDelegate.onFennoRiaPageLoaded()
        }

        viewModel.startSearchOnCurrentTab.observe(this) {
            val fa = currentFragment
            // Only a search-timeline fragment receives the search request; for any other current
            // tab it is dropped.
            if (fa is SearchTimelineFragmentInterface) {
                fa.doStartSearch(it)
            }
        }

        this.viewModel.setLastLoadedTimeTo.observe(this) {
            // 指定タイプの最初のタブの LastLoadedTime をリセットする
            for (index in 0 until viewModel.tabCount) {
                if (viewModel.paneInfo(index).type != it) continue
                val fa: Fragment? = mFragmentPagerAdapter?.getFragment(index)
                if (fa is PagerFragment) {
                    fa.pagerFragmentViewModel.setLastLoadedTime()
                }
                break
            }
        }

        this.viewModel.cancelTask.observe(this) {
            val fa = getCurrentFragmentAs(PagerFragment::class.java)
            // Only a PagerFragment on the current tab can cancel its task; otherwise the request
            // is ignored.
            if (fa != null) {
                fa.doCancelTask()
            }
        }

        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.currentTabUpdatedFlow.collect {
                    // Both tab-update flows, with and without force, lead to the same
                    // setupCurrentTabUpdate call, and only while resumed.
                    viewModel.setupCurrentTabUpdate()
                }
            }
        }
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.currentTabUpdatedWithForceFlow.collect {
                    viewModel.setupCurrentTabUpdate()
                }
            }
        }
        viewModel.misskeyInstanceAnnouncements.observe(this, "FennoRia") {
            // The value is checked as a list at runtime; anything else, and an empty list, leaves
            // the title alone.
            if (it is List<*>) {
                logger.dd { "Misskeyの管理者アナウンスのロード完了[${it.size}]" }
                if (it.isNotEmpty()) {
                    mySetTitle()
                }
            }
        }

        this.viewModel.notifyPagerDataSetChanged.observe(this, "FennoRia") {
            // The adapter exists only after setupDelayed1 and before onDestroy; at other times the
            // notification is skipped.
            mFragmentPagerAdapter?.notifyDataSetChanged()
        }
        this.viewModel.pagerTabStripColorUpdated.observe(this) {
            logger.dd { "アカウントカラー変更通知: $it (${viewModel.currentTabIndex})" }
            // 現在選択しているタブの変更ならタブの色も差し替える
            if (it != null && viewModel.currentTabIndex == it) {
                PagerTabStripPresenter(this).setTabColor(it)
            }

            // アカウント変更通知
            viewModel.appTitleToolbarUIState.update { state ->
                state.copy(
                    accountsForSpinner = AppTitleToolbarDelegate(viewModel).getFilteredAccounts()
                )
            }
        }
    }

    private fun setViewModelEventsForNoAuth() {
        // アカウント変更後に再起動
        this.viewModel.changeAccountAndReboot.observe(this) {
            // A null request is logged and ignored; otherwise the account is saved before the
            // restart so the restarted activity starts with it.
            if (it == null) {
                logger.w("アカウント変更要求がnullなので処理を中止")
                return@observe
            }

            accountProvider.saveCurrentAccountToSharedPreferences(it)
            SharedUtil.doRestartFennoRiaActivity(this@FennoRia)
        }

        // サインイン開始リクエスト
        this.viewModel.startOnboardingLoginActivityEvent.observe(this) {
            // A null login type is skipped; otherwise login starts through loginLauncher, whose
            // result decides whether this activity finishes.
            if (it == null) {
                logger.w("startOnboardingLoginActivityEvent is null, so skip")
                return@observe
            }
            startOnboardingLoginWithExternalBrowser(it)
        }
    }

    /**
     * フェーズ1（画面表示最小）
     */
    private suspend fun setupDelayed1() {
        // Steps run in a fixed order: deck parameters from the intent, migration, Custom Tabs,
        // theme migration, design import, home setup, flow collection, deck creation, the title,
        // then the pager and the first tab. setInitialTab follows the adapter assignment because
        // it sets the pager item and reads the tab count of the deck created above.
        val profilerStartedAt = Clock.System.now().toEpochMilliseconds()
        logger.d { "setupDelayed1: start ----------------------------------------" }
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] MainActivity.setupDelayed1 start" }, C.sStartedAt)

        // intent からパラメーターを生成する
        try {
            // A null result from the intent loader becomes an IllegalArgumentException with no
            // message, so the dialog shows "unknown error" and pressing OK finishes the activity.
            viewModel.deckParam =
                IntentToDeckParamConverter(logger)
                    .loadFromIntent(viewModel.deckParam, intent) ?: throw IllegalArgumentException()
        } catch (e: IllegalArgumentException) {
            showErrorMessageDialog(e.message ?: "unknown error") {
                finish()
            }
        }
        logger.dWithElapsedTime({ "setupDelayed1: ---------- data loaded [{elapsed}ms]" }, profilerStartedAt)

        // データベースマイグレーション必要性確認とマイグレーション実行
        try {
            // On a migration failure the rest of this setup is skipped by the return below, and
            // the error dialog's OK button finishes the activity.
            checkAndInitializeDatabaseIfNeeded()
            logger.dWithElapsedTime({ "setupDelayed1: ---------- database migration checked [{elapsed}ms]" }, profilerStartedAt)
        } catch (e: Exception) {
            logger.ee("Database migration failed", e)
            showErrorMessageDialog("データベースの更新に失敗しました: ${e.message}") {
                finish()
            }
            return

        }

        // Chrome Custom Tabs
        mChromeCustomTabsHelper = ChromeCustomTabsHelper()
        // Binding here is what makes isEnableChromeCustomTabs true for openExternalBrowser.
        mChromeCustomTabsHelper?.bindCustomTabsService(this)
        logger.dWithElapsedTime({ "setupDelayed1: ---------- setup ChromeCustomTabs [{elapsed}ms]" }, profilerStartedAt)

        // 起動時にテーマの移行を試みる
        ThemeMigrationManager().migrateIfNeeded(logger)

        // デザインインポート
        run {
            // Only a launch URL matching the design pattern opens the import confirmation; any
            // other or missing URL is ignored at this point.
            val url = intent?.data?.toString()
            if (url != null) {
                if (C.DESIGN_TWEET_URL_PATTERN.matches(url)) {
                    mainUseCaseProvider.showImportDesignConfirmDialog(this, intent.data.toString())
                }
            }
        }

        if (viewModel.isHome) {
            // sHomeCount counts live home activities. It is decremented in onDestroy only when
            // this increment has happened.
            StaticData.sHomeCount += 1
            homeCounted = true
            // Automatic update scheduling and the removal of unsupported service accounts also run
            // only for the home deck.
            periodicUpdateWorkerProvider.updateAutoUpdateSchedule(this, logger)

            // サポート対象外アカウント処理
            RemoveNotSupportedServiceAccountsUseCase(
                logger,
                flavorConstants.supportServiceTypes,
            ).execute()
        }

        // 更新監視を開始する
        collectFlows()

        // The flow collectors are already registered when the deck is created, so update requests
        // sent during creation have a collector.
        viewModel.createDeckByDeckType()
        logger.dWithElapsedTime({ "setupDelayed1X: ---------- page list initialized [{elapsed}ms][type=${viewModel.deckParam.deckType}]" }, profilerStartedAt)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] page list initialized" }, C.sStartedAt)

        // Title と Toolbar アカウントアイコン の初期化
        SetupAppTitleToolbarPresenter(this).setup()

        // ViewPager 設定
        mFragmentPagerAdapter =
            PaneFragmentPagerAdapterImpl(
                Objects.requireNonNull(supportFragmentManager),
                this
            )
        // Clearing the listeners first leaves the pager with exactly one page-change listener,
        // which reports tab changes to onTabPageChanged through this activity.
        binding.let {
            it.drawerLayoutArea.pager.adapter = mFragmentPagerAdapter
            it.drawerLayoutArea.pager.clearOnPageChangeListeners()
            it.drawerLayoutArea.pager.addOnPageChangeListener(
                ViewPagerOnPageChangeListener(this)
            )
        }
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] pager initialized" }, C.sStartedAt)

        // 選択タブ変更を監視する（setCurrentItem()に反映）
        //  -1は初期化前を表す値
        viewModel.currentTabLiveData.observe(this) {
            // -1 means the tab has not been initialised yet and is ignored; any other index moves
            // the pager and records the jump time in epoch milliseconds.
            if (it == -1) {
                // 初期化前
                // fall through
            } else {
                logger.dd { "▼currentPage updated:$it" }
                binding.drawerLayoutArea.pager.currentItem = it
                viewModel.lastJumpedTime = Clock.System.now().toEpochMilliseconds()
            }
        }

        //-----------------------------------------------------------------------------------------
        // 初期タブ選択
        //-----------------------------------------------------------------------------------------
        setInitialTab(intent)
        // Logs the tab index the view model ends up with after the initial selection.
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] ▼初期タブ確定[${viewModel.currentTabIndex}]" }, C.sStartedAt)

        // PagerTabStrip のスタイルを設定
        PagerTabStripPresenter(this).setup()

        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] pager customized" }, C.sStartedAt)

        // Toolbar button setup
        BottomToolbarPresenter(this).setupToolbar(accountProvider.mainAccountServiceType)
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] toolbar initialized" }, C.sStartedAt)

        // FABのタップイベント
        binding.drawerLayoutArea.fab.setOnClickListener {
            // The FAB only forwards the click to the view model; the action is decided there.
            viewModel.fabClicked()
        }

        // サイドメニューのセットアップ（プロフィール、タブリスト）
        viewModel.setupSideMenuProfile()
        viewModel.setupSideMenuTabList()
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] sidemenu initialized" }, C.sStartedAt)

        // The view model's onCreate runs only after the pager, toolbars and side menu exist.
        viewModel.onCreate()

        if (viewModel.isHome) {
            // The ad delegate's home-run hook fires only for the home deck.
            mAdDelegate.onHomeRun(this)
        }

        // 起動パフォーマンスの計測のため
        try {
            // Marks startup as fully drawn; a SecurityException is logged instead of aborting the
            // rest of the setup.
            reportFullyDrawn()
        } catch(ex: SecurityException) {
            logger.ee(ex)
        }

        logger.dWithElapsedTime({ "setupDelayed1X: end (TTFD) ---------------------------------------- [{elapsed}ms]" }, profilerStartedAt)
        logger.iWithElapsedTime("startupseq[{elapsed}ms] MainActivity.setupDelayed1X end", C.sStartedAt)
    }

    private fun setupDelayed2() {
        // Second startup stage, launched once from the first window focus so the work below comes
        // after the first frame.
        val profileStartedAt = Clock.System.now().toEpochMilliseconds()
        logger.d { "setupDelayed2: start ----------------------------------------" }
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] MainActivity.setupDelayed2 start" }, C.sStartedAt)

        MyLog.deleteBigExternalLogFile()
        logger.dWithElapsedTime({ "setupDelayed2: ---------- deleteBigFiles [{elapsed}ms]" }, profileStartedAt)

        // debug graph view
        if (TkConfig.debugMode) {
            // The debug graph is set up only in debug mode.
            DebugGraphViewPresenter(this)
                .setupDebugGraphView(binding.debugGraphView)
        }

        // TabStripタップイベント
        PagerTabStripPresenter(this).setupTouchListener()
        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] pager tap event set" }, C.sStartedAt)

        // 必要ならオンボーディングログインを開始する
        val onboardingLoginActivityStarted = viewModel.startOnboardingLoginActivityIfNeeded()

        logger.dWithElapsedTime({ "startupseq[{elapsed}ms] auth verified" }, C.sStartedAt)

        // ShowcaseView
        if (viewModel.isHome && !onboardingLoginActivityStarted && viewModel.edition.isFull) {
            // The showcase appears only on the home deck of the full edition, and not when
            // onboarding login has just been started.
            showShowcaseViewIfNotShown()
        }

        // 自動キャッシュ削除（前回実行時から1日以上経っていれば実行）
        IntervalElapsedRunner(logger)
            .doIntervalLogic(24 * 60 * 60, "AutoCacheDelete") {
                // The interval is 24*60*60 = 86400, one day counted in seconds; when enough time
                // has elapsed, cache deletion is launched asynchronously and does not block this
                // stage.
                lifecycleScope.launch {
                    mainUseCaseProvider.startAutoCacheDeleteAsync(this@FennoRia)
                }
            }

        // 認証に依存しないイベント処理
        setViewModelEventsForNoAuth()

        lifecycleScope.launch {
            try {
                // A failure while loading pre-requirement info is logged only and does not stop
                // the rest of the startup.
                serviceFunctionProvider.startAutoLoadPreRequirementInfoAsync(this@FennoRia, logger, viewModel.mainAccountServiceType)
            } catch (e: Exception) {
                logger.ee(e)
            }
        }

        // 未読件数表示更新
        if (viewModel.isHome) {
            // Runs on the Default dispatcher after a 2000 ms delay, so unread counts load off the
            // main thread and after the first screen is up.
            lifecycleScope.launch(Dispatchers.Default) {
                delay(2000)

                AutoLoadUnreadCountUseCase(
                    viewModel.deck,
                    viewModel.unreadCountCache,
                    logger,
                ).load()
            }
        }

        // The view-model observers are registered only in this stage, after the no-auth events.
        setViewModelEvents()

        if (TPConfig2.preferIPv4.value) {
            // These system properties are process-wide and only ever set to prefer IPv4 here;
            // turning the setting off does not clear them within this code.
            System.setProperty("java.net.preferIPv4Stack", "true")
            System.setProperty("java.net.preferIPv6Addresses", "false")
        }

        // 開発版の動作確認
        MainActivityDebugLogicExecutor(this).execute()
        // Cleared only after everything above has run, marking startup as complete for the view
        // model.
        viewModel.mInitializing = false

        logger.dWithElapsedTime({ "setupDelayed2: end ---------------------------------------- [{elapsed}ms]" }, profileStartedAt)

        // end
        logger.iWithElapsedTime("startupseq[{elapsed}ms] MainActivity.setupDelayed2 end", C.sStartedAt)

    }

    private fun showErrorMessageDialog(message: String, onClickOK: (() -> Unit)) {
        // The callback is attached only to the positive button, so it runs only when OK is
        // pressed.
        val dialog = createIconAlertDialogBuilderFromIconProvider()
        dialog.setMessage(message)
        dialog.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) {
            onClickOK()
        }
        dialog.show()
    }

    private fun showRemoteMessageArea(entry: RemoteMessage.RemoteMessageEntry?) {
        binding.remoteMessageArea.also { remoteMessageArea ->
            val root = remoteMessageArea.remoteMessageArea
            if (entry == null) {
                // A null entry hides the whole strip and no listener is set.
                root.visibility = View.GONE
                return
            }

            root.visibility = View.VISIBLE
            logger.dd { "entry[$entry]" }
            // Background follows the message level, the ticker uses the light text color, and the
            // detail button opens the localized detail text in a dialog.
            remoteMessageArea.remoteMessageArea.setBackgroundColor(entry.colorOfLevel)
            remoteMessageArea.remoteMessageTicker.text = entry.localizedTicker
            remoteMessageArea.remoteMessageTicker.setTextColor(TPColor.TEXT_COLOR_LIGHT.value)
            remoteMessageArea.remoteMessageDetailButton.setOnClickListener {
                RemoteMessageDelegate(this).showRemoteMessageDetailDialog(entry.localizedDetail)
            }
        }
    }

    private fun showShowcaseViewIfNotShown() {
        val pref = PrefUtil2.current
        // The flag is written right after the first show, so the showcase appears at most once per
        // preference store; apply() saves in the background.
        val showcaseViewed = pref.getBoolean("ShowcaseViewed", false)
        if (!showcaseViewed) {
            ShowcaseViewPresenter(this, firebaseAnalytics).show()

            // show したことを記録
            val editor = pref.edit()
            editor.putBoolean("ShowcaseViewed", true)
            editor.apply()
        }
    }

    private fun startOnboardingLoginWithExternalBrowser(loginType: LoginType) {
        logger.ii("!!", "通常の認証開始[$loginType]")
        try {
            // Any exception while building or launching the login intent is logged and the
            // activity stays as it is.
            val intent = activityProvider.createOnboardingLoginActivityIntent(this, loginType)
            loginLauncher.launch(intent)
        } catch (e: Exception) {
            logger.ee(e)
        }
    }

    override fun updateAllTabs() {
        // -1 tells updateTabs to refresh every tab.
        updateTabs(-1)
    }

    // Activityの再構築無しで呼び出し可能なもの
    private fun updateTabs(tabIndex: Int) {
        // Text size and tab titles are refreshed for all tabs, even when only one tab's content is
        // targeted.
        PagerTabStripPresenter(this).setTextSize()
        viewModel.updateTabTitle()
        mFragmentPagerAdapter?.let { pagerAdapter ->
            for (index in 0 until viewModel.tabCount) {
                val fragment = pagerAdapter.getFragment(index)
                // A fragment is notified through each interface it implements, so one fragment can
                // get more than one notification.
                if (tabIndex == -1 || tabIndex == index) {
                    (fragment as? TrendFragmentInterface)?.notifyListDataChanged()
                    (fragment as? ListsFragmentInterface)?.notifyListDataChanged()
                    (fragment as? PagerFragment)?.notifyItemChanged()
                }
            }
        }
    }

    // 広告エリアの位置に合わせて不要な広告エリアを隠し、FABの位置を調整する
    fun fixForAdAreaPosition(isToolbarShown: Boolean) {
        // Only the ad area matching the mode stays visible. The FAB margin accounts for the
        // toolbar only in bottom-ad mode; for example, top mode always passes false.
        val topAdAreaMode = isTopAdAreaMode
        if (topAdAreaMode) {
            binding.drawerLayoutArea.bottomAdArea.visibility = View.GONE
        } else {
            binding.drawerLayoutArea.topAdArea.visibility = View.GONE
        }
        MainActivityFABPresenter(this).updateMargin(
            binding.drawerLayoutArea.fab,
            isToolbarShown && (!topAdAreaMode)
        )
    }

    override fun showSnackbarOrToastWithDrawable(drawable: Drawable?, message: Int) {
        // Each call creates a new delegate bound to this activity; no delegate state is kept
        // between calls.
        MainActivityShowSnackbarDelegate(this).showSnackbarOrToastWithDrawable(drawable, message)
    }

    override fun showSnackbarOrToastWithDrawable(drawable: Drawable?, message: CharSequence, detail: String?, onClickDetail: (() -> Unit)?) {
        MainActivityShowSnackbarDelegate(this).showSnackbarOrToastWithDrawable(drawable, message, detail, onClickDetail)
    }

    override fun showSnackbarWithLauncherIcon(message: CharSequence, detail: String?, onClickDetail: (() -> Unit)?) {
        MainActivityShowSnackbarDelegate(this).showSnackbarWithLauncherIcon(message, detail, onClickDetail)
    }

    override fun showSnackbarOrToast(accountProvider: AccountIdWIN, message: Int) {
        MainActivityShowSnackbarDelegate(this).showSnackbarOrToast(accountProvider, message)
    }

    override fun showSnackbarOrToast(accountProvider: AccountIdWIN, message: CharSequence) {
        MainActivityShowSnackbarDelegate(this).showSnackbarOrToast(accountProvider, message)
    }

    override fun showSnackbar(iconDrawable: Drawable?, message: CharSequence, detail: String?, onDetailButtonClick: (() -> Unit)?) {
        MainActivityShowSnackbarDelegate(this).showSnackbar(iconDrawable, message, detail, onDetailButtonClick)
    }

    /**
     * 外部ブラウザで開く
     *
     * Chrome Custom Tabs が使えればそれで、使えなければ外部ブラウザで開く
     */
    override fun openExternalBrowser(url: String?) {
        logger.dd { "url[$url]" }
        // A null URL is ignored.
        if (url == null) return

        // デザインインポート
        run {
            // A design URL shows the import confirmation and returns; the URL opens only through
            // the callback passed to the dialog.
            if (C.DESIGN_TWEET_URL_PATTERN.matches(url)) {
                mainUseCaseProvider.showImportDesignConfirmDialog(this, url) {
                    openInCustomTabsOrExternalBrowser(url)
                }
                // 確認プロンプトを出すのでここでリターン
                return
            }
        }

        openInCustomTabsOrExternalBrowser(url)
    }

    override val isEnableChromeCustomTabs: Boolean
        get() = mChromeCustomTabsHelper != null

    /**
     * Chrome Custom Tabs で開く
     */
    override fun openBrowserWithChromeCustomTabs(url: String): Boolean {
        // The helper may be null here; its value is passed to the delegate unchanged.
        return OpenBrowserWithChromeCustomTabsDelegate(this).openBrowserWithChromeCustomTabs(mChromeCustomTabsHelper, url)
    }

    /**
     * 広告表示の付加情報を取得する
     */
    override fun getAdditionalAdInfo(): String {
        // Ad info, billing and subscription state are all read from the ad delegate.
        return mAdDelegate.getAdditionalAdInfo()
    }

    override val billingDelegate: BillingDelegate
        get() = mAdDelegate.getBillingDelegate()

    override fun hasSubscription(): Boolean {
        return mAdDelegate.hasSubscription()
    }

    override fun isSubscriptionOnlyFunctionPermitted(): Boolean {
        // Subscription-only functions are allowed either with an active subscription or when the
        // main account passes isQuasatroOrFennoRiaTwitterAccount.
        return hasSubscription() || accountProvider.mainAccountId.isQuasatroOrFennoRiaTwitterAccount()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets the first chance to consume the home button; otherwise normal
        // menu handling runs.
        if (mDrawerToggle != null && mDrawerToggle?.onOptionsItemSelected(item) == true) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // サイドメニュー用Drawerのトグルボタン初期化
        if (mDrawerToggle != null) {
            // Synced after super.onPostCreate, so the toggle indicator matches the drawer state
            // restored by then.
            mDrawerToggle!!.syncState()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        logger.dd { "[#$mActivitySequenceNumber]: [" + (if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) "LANDSCAPE" else "PORTRAIT") + "]" }

        // Drawerトグルに設定変更を通知
        if (mDrawerToggle != null) {
            mDrawerToggle!!.onConfigurationChanged(newConfig)
        }

        // The side menu is closed on every configuration change, such as rotation.
        viewModel.closeSideMenu()

        // PagerTabStripのスタイル調整
        PagerTabStripPresenter(this).onConfigurationChanged(newConfig)
        // The tab strip and the ad delegate each adjust to the new configuration after the drawer
        // toggle.
        mAdDelegate.onConfigurationChanged(this, newConfig)
    }

    fun onTabPageChanged(oldPageIndex: Int, newPageIndex: Int) {
        MainActivityTabPageChangedUseCase(this).onTabPageChanged(oldPageIndex, newPageIndex)
    }

    /**
     * Windowフォーカス変更イベント
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        logger.ddWithElapsedTime({ "[#$mActivitySequenceNumber][{elapsed}ms] (hasFocus=" + (if (hasFocus) "true" else "false") + ")" }, C.sStartedAt)

        // The ad delegate hears about every focus change, before the base class does.
        mAdDelegate.onWindowFocusChanged(hasFocus)

        if (!hasFocus) {
            // ログファイルを強制的にバックグラウンドで書き込む
            if (TkConfig.debugMode) {
                // In debug mode, losing focus starts a background flush of the log file.
                MyLog.startForceFlush()
            }
        }

        super.onWindowFocusChanged(hasFocus)

        // The flag is per instance, so setupDelayed2 is launched only on this instance's first
        // focus gain; later focus changes skip it.
        if (!firstWindowFocused) {
            firstWindowFocused = true
            lifecycleScope.launch(Dispatchers.Main) {
                // フェーズ2
                setupDelayed2()
            }
            logger.iWithElapsedTime("startupseq[{elapsed}ms] onWindowFocusChanged done", C.sStartedAt)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key dispatcher sees each key first; only keys it does not consume reach the default
        // handling.
        if (keyDispatcher.onKeyDown(keyCode, event, this)) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        if (keyDispatcher.onKeyLongPress(keyCode, event, this)) {
            return true
        }
        return super.onKeyLongPress(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyDispatcher.onKeyUp(keyCode, event, this)) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onStart() {
        // The foreground flag is set before super.onStart and cleared before super.onStop.
        mIsForeground = true // Activity表示中の明示管理フラグ
        super.onStart()

        viewModel.mActivityStartedAt = Clock.System.now().toEpochMilliseconds()
        val tabCount = viewModel.tabCount
        val pagerChildCount = binding.drawerLayoutArea.pager.childCount
        val adapterCount = mFragmentPagerAdapter?.count ?: -1
        val currentAccount = accountProvider.mainAccountId
        val lastMainAccount = viewModel.lastMainAccountId
        logger.dd("!") { "------------------------------ [#$mActivitySequenceNumber][account=$currentAccount](last=$lastMainAccount)[" + (Clock.System.now().toEpochMilliseconds() - C.sStartedAt) + "ms][" + tabCount + "tabs][" + pagerChildCount + "pagers][adapter=" + adapterCount + "][" + SharedUtil.makeVersionWithModelText(this@FennoRia) + "]" }

        // ログにメモリ使用量を出力
        MemoryUsageUtil.dumpMemoryUsageLog(logger)
        // onStop records the main account; if it has changed by the next start, the activity
        // finishes. Example: stopped with account A, then started with main account B, so A ≠ B
        // and it finishes, unless the recorded id is the default one.
        if (lastMainAccount.isNotDefaultAccountId() && lastMainAccount != currentAccount) {
            logger.dd {
                "[#$mActivitySequenceNumber][account=$currentAccount]"+
                    "[lastAccount=$lastMainAccount]=> アカウントが変更されているので終了する"
            }
            finish()
            return
        }
        if (tabCount >= 1) {
            // With at least one tab, the toolbar is expanded without animation on each start.
            showAppBarLayoutToolbar(false)
        }

        // Asks the bottom toolbar to refresh its loading state on each start.
        viewModel.bottomToolbarLoadingStateUpdated.call()

        mAdDelegate.onStart(this)
    }

    override fun onStop() {
        mIsForeground = false // Activity表示中の明示管理フラグ
        super.onStop()

        val tabCount = viewModel.tabCount
        val pagerChildCount: Int = binding.drawerLayoutArea.pager.childCount
        val adapterCount = mFragmentPagerAdapter?.count ?: -1
        val currentAccount = accountProvider.mainAccountId
        logger.dd("!!") {
            "[#$mActivitySequenceNumber][account=$currentAccount][" + (Clock.System.now().toEpochMilliseconds() - C.sStartedAt) + "ms][" + tabCount + "tabs][" + pagerChildCount + "pagers][adapter=" + adapterCount + "]"
        }
        // Saved here for the account-change check in the next onStart.
        viewModel.lastMainAccountId = currentAccount

        if (viewModel.deckParam.deckType == DeckType.FILTERED_HOME) {
            // Only a filtered home deck emits the scroll-position restore event when it stops.
            lifecycleScope.launch {
                // フィルタつきホーム同士の場合は、スクロール位置を維持する
                eventBus.emitRestoreScrollPosFromOtherHome()
            }
        }

        // ログファイルを同期的に即時書き込む
        if (TkConfig.debugMode) {
            // In debug mode the log is flushed synchronously at each stop.
            MyLog.flush(Clock.System.now().toEpochMilliseconds())
        }
    }

    override fun onDestroy() {
        logger.dd { "[#$mActivitySequenceNumber]" }

        if (homeCounted) {
            // This mirrors the increment in setupDelayed1. It runs only when that increment ran.
            StaticData.sHomeCount -= 1
            homeCounted = false
        }

        // Unbound and set to null, so isEnableChromeCustomTabs turns false after destruction.
        mChromeCustomTabsHelper?.let {
            it.unbindCustomTabsService(this)
            mChromeCustomTabsHelper = null
        }

        // Cleared so that fragment lookups return null after destruction.
        mFragmentPagerAdapter = null

        super.onDestroy()
    }

    /**
     * Per-instance guard for the one-time launch of setupDelayed2.
     */
    private var firstWindowFocused: Boolean = false

    /**
     * True only while this instance holds an increment of StaticData.sHomeCount.
     */
    private var homeCounted: Boolean = false

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val profilerStartedAt = Clock.System.now().toEpochMilliseconds()
        // Writes the same "DeckType" key that onCreate reads back as the only restored value.
        outState.putInt("DeckType", viewModel.deckParam.deckType.rawValue)
        logger.ddWithElapsedTime({ "[#$mActivitySequenceNumber]: done. elapsed[{elapsed}ms]" }, profilerStartedAt)
    }

    /**
     * These launchers are registered as property initializers, during construction and before the
     * activity is started, which registerForActivityResult requires.
     */
    val configLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {  // (ActivityResult result)
            // ホームなら再起動する
            if (viewModel.isHome) {
                SharedUtil.doRestartFennoRiaActivity(
                    this@FennoRia,
                    viewModel.currentTabIndex,
                )
                return@registerForActivityResult
            }
            // 設定Activity戻りでメッセージを表示
            ShowAfterConfigActivityNoticeDialogUseCase(this).show()
        }

    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            logger.dd { "OnboardingLoginActivity result" }
            // Returning from login without an account finishes the activity; after a successful
            // login this instance is left running.
            if (accountProvider.isAlreadyLogin.not()) {
                logger.dd { "新規インストールでログインせずに戻ったパターンなので終了する" }
                finish()
            } else {
                logger.dd { "ログイン完了後にStack Clear して起動するので本Activityは終了しない" }
            }
        }

    internal val tabEditActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            logger.dd { "resultCode: ${it.resultCode}" }
            @Suppress("LiftReturnOrAssignment")
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                // →Activity再起動
                SharedUtil.doRestartFennoRiaActivity(this)
            } else if(it.resultCode == 101) {
                // アクセストークンの再取得要求
                val account = accountRepository.getAccountByAccountId(accountProvider.getMainAccountIdWIN())
                if(account != null) {
                    mainUseCaseProvider.refreshAccessToken(this, account)
                }
                // fall through
            }
        }

    internal val chromeCustomTabsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code and data are passed to the helper only while it exists.
            mChromeCustomTabsHelper?.onFinishChromeCustomTabs(this, it.resultCode, it.data)
        }

    override val replyActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {  // (ActivityResult result)
            // Any return from the reply screen turns the reply state off, whatever the result.
            this.lifecycleScope.launch { emitReplyStateOff() }
        }

    override val timelineLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {  // (ActivityResult result)
            // Any return from a timeline screen refreshes the deck.
            viewModel.updateDeck()
        }

    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // A denial with a rationale available shows a message; a denial without one is only
            // logged.
            if (it) {
                // 許可された
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // 以前に「許可をしない」を選択済み(B)
                    logger.dd { "通知権限: 以前に「許可をしない」を選択済み(B)" }
                    showSnackbarOrToast(AccountIdWIN.DEFAULT, "通知を受け取るには許可が必要です")
                } else {
                    // 権限を永続的に許可しない状態
                    logger.dd { "通知権限: 権限を永続的に許可しない状態" }
                }
            }
        }

    override fun showAppBarLayoutToolbar(animate: Boolean) {
        logger.dd { "start $animate" }
        // Always expands the app bar, then refreshes the title UI from the current tab, which may
        // be null when it is not a PagerFragment.
        binding.drawerLayoutArea.appBar.setExpanded(true, animate)

        this.lifecycleScope.launch {
            UpdateAppTitleToolbarUIStateFromFragmentUseCase(this@FennoRia, getCurrentFragmentAs(PagerFragment::class.java)).update()
        }
    }

    override fun showBottomToolbarIfAutoHideMode(isShown: Boolean) {
        // ボトムモードは無効
        if (viewModel.isBottomAdArea) return

        // toolbar表示設定は無効
        if (!TPConfig2.autoHideBottomToolbar.value) return

        // 変更なし
        if (mToolbarShown == isShown) return
        // Hiding moves the bar down by its own height and fades it out; for example, top 1800 and
        // bottom 1944 give a 144 px slide over 300 ms.
        mToolbarShown = isShown
        val wrapper = binding.drawerLayoutArea.bottomToolbarWrapper
        if (isShown) {
            wrapper.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(TOOLBAR_HIDE_ANIM_DURATION.toLong())
                .interpolator = DecelerateInterpolator()
        } else {
            wrapper.animate()
                .translationY((wrapper.bottom - wrapper.top).toFloat())
                .alpha(0f)
                .setDuration(TOOLBAR_HIDE_ANIM_DURATION.toLong())
                .interpolator = DecelerateInterpolator()
        }
    }

    override fun requestViewPagerFocus() {
        binding.drawerLayoutArea.pager.requestFocus()
    }

    override fun updateCurrentTabOnly() {
        // Limits updateTabs to the selected tab's content.
        updateTabs(viewModel.currentTabIndex)
    }

    fun resolveTopOrBottomAdArea(): RelativeLayout {
        // Returns the ad area that fixForAdAreaPosition leaves visible.
        return if (isTopAdAreaMode) {
            binding.drawerLayoutArea.topAdArea
        } else {
            binding.drawerLayoutArea.bottomAdArea
        }
    }

    override val editionWithPlan: EditionWithPlan
        get() = EditionDetectorImpl().getEditionWithPlan(hasSubscription())

    companion object {
        // Duration in milliseconds for both the show and hide animations of the bottom toolbar.
        private const val TOOLBAR_HIDE_ANIM_DURATION = 300
    }
}
