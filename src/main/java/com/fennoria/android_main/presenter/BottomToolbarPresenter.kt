/*
 * Turns the bottom toolbar of the main FennoRia activity into working buttons, and routes their
 * taps and long presses to tab moves, fragment handlers, choosers or service activities.
 * setupToolbar sizes the bar. Then, for every configured BottomToolbarButton, it sets visibility,
 * icon, description and listeners, and it ends by registering LiveData observers. The listeners
 * never act directly: they write the button's BottomToolbarFunction into the view model's click or
 * long-click LiveData, and the observers hand it to onBottomToolbarClicked or
 * onBottomToolbarLongClicked. Those dispatchers usually offer the action to the current fragment
 * through BottomToolbarListener first, then fall back to the move-tab presenter or a service
 * activity launcher. Jump-to-tab buttons keep a per-account target tab id, which a selection
 * dialog writes and saves to preferences.
 */
package com.fennoria.android_main.presenter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_api.BottomToolbarUtil
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.core.usecase.BottomToolbarPresenterDelegate
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarButton
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.BottomToolbarJumpToButton
import com.fennoria.domain.DeckType
import com.fennoria.domain.Edition
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.getButtonId
import com.fennoria.domain.getLayoutId
import com.fennoria.domain.getSubIconId
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.BottomToolbarListener
import com.fennoria.pf_api.PagerFragment
import com.fennoria.ui_core.getDefaultPageTitleWithRoundedSubAccount
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import com.fennoria.ui_core.iconId
import com.fennoria.core.getTabId
import com.fennoria.core.getTabIdOrCreate
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 下端のツールバーまわりの処理担当
 */
class BottomToolbarPresenter(private val tp: FennoRia) : KoinComponent {
    /**
     * Shared with the activity; it is also passed to the service function provider below as a Koin
     * definition parameter.
     */
    private val logger: MyLogger = tp.logger

    /**
     * Resolved lazily on first use, so the activity's view model is read only when a handler or
     * setup method runs, not when this presenter is constructed.
     */
    private val viewModel by lazy {
        tp.viewModel
    }
    /**
     * Lazy Koin injection; supplies the main account id that keys the stored jump-to-tab targets
     * in both the click path and the selection dialog.
     */
    private val accountProvider: AccountProvider by inject()
    /**
     * Lazy Koin injection that passes the logger as a parameter. The launchers this provider
     * returns may be null, so every call site below uses a safe call and simply does nothing when
     * no launcher exists.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }

    /**
     * Finds the deck pane a jump-to-tab button currently points at for the main account. It reads
     * the button's stored tab id, then scans deckValue in order and returns the first pane whose
     * tab id, resolved through tabDataStore, matches. It returns null for a non-jump function, for
     * an unset target, or for a target no longer in the deck.
     */
    private fun getJumpTargetPaneInfo(buttonFunction: BottomToolbarFunction?): PaneInfo? {
        val button = getJumpToButton(buttonFunction)
        if (button != null) {
            val accountId = accountProvider.mainAccountIdWIN
            val tabId = button.getJumpToTabId(accountId.accountId)
            if (tabId != null) {
                logger.dd { "ジャンプ先に合わせたサブアイコンの設定 accountId[$accountId], tabId[$tabId]" }
                for (paneInfo in viewModel.deckValue) {
                    if (paneInfo.getTabId(accountId, tp.tabDataStore) == tabId) {
                        return paneInfo
                    }
                }
            }
        }
        return null
    }

    /**
     * Maps the three jump functions to their configured buttons in BottomToolbarConfig. Every
     * other function, and null, gives null, which callers read as not a jump button.
     */
    private fun getJumpToButton(buttonFunction: BottomToolbarFunction?): BottomToolbarJumpToButton? {
        return when (buttonFunction) {
            BottomToolbarFunction.JUMP_TO_TAB1 -> BottomToolbarConfig.jumpToButton1
            BottomToolbarFunction.JUMP_TO_TAB2 -> BottomToolbarConfig.jumpToButton2
            BottomToolbarFunction.JUMP_TO_TAB3 -> BottomToolbarConfig.jumpToButton3
            else -> {
                null
            }
        }
    }

    /**
     * Observer target for taps. The function arrives as a nullable LiveData value; null and
     * functions without a branch fall to the final else and are only logged. Most branches first
     * call BottomToolbarListener.onClickBottomToolbarButton on the current fragment and treat a
     * false result as a request for the default action.
     */
    private fun onBottomToolbarClicked(buttonFunction: BottomToolbarFunction?) {
        when (buttonFunction) {
            BottomToolbarFunction.NEW_POST -> {
                // チュートリアル中は無効
                if (viewModel.enableShowcaseView) return

                logger.ii("▼新規ポストボタン押下")
                // 表示中のタブが処理できればそれを使う
                val fragment = tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                if (fragment != null) {
                    logger.dd { "新規ポスト or 返信" }
                    // A true result means the tab consumed the tap itself; only false opens the
                    // new-post flow.
                    if (!fragment.onClickBottomToolbarButton(BottomToolbarFunction.NEW_POST)) {
                        // タブ側で処理されなかったので新規ポストする
                        logger.dd { "新規ツイート(1)" }
                        // A fresh CreateNewTweetPresenter is built per tap and given the current
                        // PagerFragment, which may be null.
                        CreateNewTweetPresenter(tp).apply {
                            createNewTweet(tp.getCurrentFragmentAs(PagerFragment::class.java))
                        }
                    }
                } else {
                    logger.dd { "新規ポスト(2)" }
                    CreateNewTweetPresenter(tp).apply {
                        createNewTweet(tp.getCurrentFragmentAs(PagerFragment::class.java))
                    }
                }
            }

            BottomToolbarFunction.CROSS_POST -> {
                // チュートリアル中は無効
                if (viewModel.enableShowcaseView) return

                logger.ii("▼クロスポストボタン押下")
                // Cross-posting depends on the flavor constants. When it is disabled, the tap is
                // re-dispatched as NEW_POST, which repeats the tutorial check and runs the whole
                // new-post path.
                if (tp.flavorConstants.enableCrossPost) {
                    tp.startActivity(
                        tp.activityProvider.createCrossPostActivityIntent(
                            tp,
                            tp.viewModel.currentTabAccountIdWIN
                        )
                    )
                } else {
                    logger.ww("クロスポスト不可なので通常ポスト開始")
                    onBottomToolbarClicked(BottomToolbarFunction.NEW_POST)
                }
            }

            BottomToolbarFunction.IMAGE_ONLY -> {
                logger.ii("▼画像のみボタン押下")
                // There is no fallback here: if the current fragment is not a
                // BottomToolbarListener, the tap does nothing.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                    ?.onClickBottomToolbarButton(BottomToolbarFunction.IMAGE_ONLY)
            }

            BottomToolbarFunction.REPLY -> {
                logger.ii("▼返信ボタン押下")
                // タブ画面が有効ならそれを使用
                val fragment = tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                // Only a listener fragment can lead to the reply move. With no such fragment the
                // tap is ignored; with one that returns false, the presenter moves to a reply tab
                // or starts an activity.
                if (fragment != null) {
                    if (!fragment.onClickBottomToolbarButton(BottomToolbarFunction.REPLY)) {
                        tp.mainUseCaseProvider.moveTabPresenter(tp)
                            .moveToReplyTabOrStartActivity()
                    }
                }
            }

            BottomToolbarFunction.LISTS -> {
                logger.ii("▼リストボタン押下")
                // For each service except Taittsuu, the list pane is first tried as a tab.
                // moveToTab returning false means no tab was shown, and the service's activity
                // launcher is used instead.
                when (tp.viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // Twitter標準リスト画面表示
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.TW_LISTS, AccountIdWIN.DEFAULT)
                        ) {
                            serviceFunctionProvider
                                .getServiceActivityLauncher(
                                    hostActivity = tp,
                                    serviceType = ServiceType.Twitter,
                                    accountIdWin = AccountIdWIN.DEFAULT.orMainAccountIdWIN()
                                )?.showLists()
                        }
                    }

                    ServiceType.Bluesky -> {
                        // モーダルのリスト一覧画面表示
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.BS_LISTS, AccountIdWIN.DEFAULT)
                        ) {
                            // The Bluesky showLists call takes the user id and screen name of the
                            // current tab's account. When the repository returns no account for
                            // that id, the fallback is skipped and nothing opens.
                            val account = viewModel.accountRepository.getAccountByAccountId(
                                viewModel.currentTabAccountIdWIN
                            )
                            account?.let {
                                serviceFunctionProvider
                                    .getServiceActivityLauncher(
                                        hostActivity = tp,
                                        serviceType = ServiceType.Bluesky,
                                        accountIdWin = AccountIdWIN.DEFAULT.orMainAccountIdWIN()
                                    )?.showLists(
                                        userId = it.accountId.rawValue,
                                        screenNameWIN = it.screenNameWIN,
                                    )
                            }
                        }
                    }

                    ServiceType.Taittsuu -> {
                        // リスト一覧画面表示はなし
                        logger.dd { "未実装" }
                    }

                    ServiceType.Mastodon ->{

                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.MST_LISTS, AccountIdWIN.DEFAULT)
                        ) {
                            serviceFunctionProvider
                                .getServiceActivityLauncher(
                                    hostActivity = tp,
                                    serviceType = ServiceType.Mastodon,
                                    accountIdWin = AccountIdWIN.DEFAULT.orMainAccountIdWIN()
                                )?.showLists()
                        }

                    }

                    ServiceType.Misskey ->{

                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.MKY_LISTS, AccountIdWIN.DEFAULT)
                        ) {
                            serviceFunctionProvider
                                .getServiceActivityLauncher(
                                    hostActivity = tp,
                                    serviceType = ServiceType.Misskey,
                                    accountIdWin = AccountIdWIN.DEFAULT.orMainAccountIdWIN()
                                )?.showLists()
                        }

                    }

                }
            }

            BottomToolbarFunction.MESSAGE -> {
                logger.ii("▼メッセージボタン押下")
                // MESSAGE skips the fragment check entirely and always delegates to the move-tab
                // presenter.
                tp.mainUseCaseProvider.moveTabPresenter(tp)
                    .moveToMessageTabOrStartActivity()
            }

            BottomToolbarFunction.NOTIFICATION -> {
                logger.ii("▼通知ボタン押下")
                // Twitter only logs a warning. The other services follow the REPLY pattern, so
                // without a listener fragment nothing happens.
                when (tp.viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // スキップ
                        logger.ww("Twitterには通知ボタンなし")
                    }

                    ServiceType.Bluesky, ServiceType.Taittsuu, ServiceType.Mastodon, ServiceType.Misskey -> {
                        // タブ画面が有効ならそれを使用
                        val fragment = tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                        if (fragment != null) {
                            if (!fragment.onClickBottomToolbarButton(BottomToolbarFunction.NOTIFICATION)) {
                                tp.mainUseCaseProvider.moveTabPresenter(tp)
                                    .moveToNotificationTabOrStartActivity()
                            }
                        }
                    }
                }
            }

            BottomToolbarFunction.JUMP_TO_TAB1, BottomToolbarFunction.JUMP_TO_TAB2, BottomToolbarFunction.JUMP_TO_TAB3 -> {
                // 任意のタブジャンプボタン押下
                run {
                    // A null button leaves the run block early, so nothing is logged or moved.
                    val button = getJumpToButton(buttonFunction)
                        ?: return@run
                    // Reads mainAccountId here, while getJumpTargetPaneInfo and the dialog use
                    // mainAccountIdWIN and its accountId for the same lookup.
                    val accountId = accountProvider.mainAccountId
                    val tabId = button.getJumpToTabId(accountId)
                    logger.ii("▼任意のタブジャンプボタン押下: button[${buttonFunction.name}], accountId[$accountId], tabId[$tabId]")
                    // When moveToOtherTab reports false, the destination picker opens for this
                    // button instead.
                    if (!tp.mainUseCaseProvider.moveTabPresenter(tp).moveToOtherTab(tabId)) {
                        // 指定の画面が表示できなかった場合
                        showJumpToTabSelectDialog(button, buttonFunction)
                    }
                }
            }

            BottomToolbarFunction.RELOAD -> {
                logger.ii("▼リロードボタン押下")
                // Like IMAGE_ONLY, reload is handled only by a listener fragment and has no
                // fallback.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                    ?.onClickBottomToolbarButton(BottomToolbarFunction.RELOAD)
            }

            BottomToolbarFunction.SEARCH -> {
                logger.ii("▼検索ボタン押下")
                // タブ画面が有効ならそれを使用
                val fragment = tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                // Search has a fallback on both paths: a missing listener fragment and an
                // unhandled tap both move to the search tab or start an activity.
                if (fragment != null) {
                    if (!fragment.onClickBottomToolbarButton(BottomToolbarFunction.SEARCH)) {
                        logger.dd { "デフォルトの処理としてページャ変更" }
                        tp.mainUseCaseProvider.moveTabPresenter(tp).moveToSearchTabOrStartActivity(null)
                    }
                } else {
                    logger.dd { "デフォルトの処理としてページャ変更" }
                    tp.mainUseCaseProvider.moveTabPresenter(tp).moveToSearchTabOrStartActivity(null)
                }
            }

            BottomToolbarFunction.SCROLL_TO_TOP -> {
                logger.ii("▼一番上へ移動ボタン押下")
                // scrollToTop also shows the app bar toolbar; the bottom scroll does not.
                scrollToTop()
            }

            BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                logger.ii("▼一番下へ移動ボタン押下")
                scrollToBottom()
            }

            BottomToolbarFunction.TREND -> {
                logger.ii("▼トレンドボタン押下")
                // Mastodon moves to its trend tab and ignores the result, so it has no activity
                // fallback. Bluesky and Taittsuu are only logged.
                when (viewModel.currentTabServiceType) {
                    ServiceType.Bluesky ->
                        logger.dd { "未実装" }
                    ServiceType.Taittsuu ->
                        logger.dd { "未実装" }
                    ServiceType.Twitter ->
                        // トレンド画面を表示
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.TW_TREND, AccountIdWIN.DEFAULT)
                        ) {
                            // タブ画面に表示できなかった場合はアクティビティ起動
                            serviceFunctionProvider
                                .getServiceActivityLauncher(
                                    hostActivity = tp,
                                    serviceType = ServiceType.Twitter,
                                    accountIdWin = AccountIdWIN.DEFAULT.orMainAccountIdWIN()
                                )?.showTrends()
                        }

                    ServiceType.Mastodon -> {
                        tp.mainUseCaseProvider.moveTabPresenter(tp).moveToTab(
                            PaneType.MST_TREND,
                            AccountIdWIN.DEFAULT
                        )
                    }

                    ServiceType.Misskey ->
                        // トレンド画面を表示
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.MKY_TREND, AccountIdWIN.DEFAULT)
                        ) {
                            // タブ画面に表示できなかった場合はアクティビティ起動
                            serviceFunctionProvider
                                .getServiceActivityLauncher(
                                    hostActivity = tp,
                                    serviceType = ServiceType.Misskey,
                                    accountIdWin = AccountIdWIN.DEFAULT.orMainAccountIdWIN()
                                )?.showTrends()
                        }


                }
            }

            BottomToolbarFunction.HOME -> {
                logger.ii("▼ホームボタン押下")
                val currentTabIndex = viewModel.currentTabIndex
                // ホームタブを探す
                val homeIndex = viewModel.deckValue
                    .indexOfFirst { it.isDefaultAccountHomeTab }
                if (homeIndex == -1) {
                    logger.ii("ホームタブなし")
                    return
                }
                if (homeIndex == currentTabIndex) {
                    // 既にホームタブなのでタブ一覧メニューを表示
                    logger.dd { "既にホームタブなのでタブ一覧メニュー表示" }
                    viewModel.showSideMenu()
                    return
                } else {
                    logger.dd { "ホームタブに移動" }
                    // The index change is posted 100 ms later on the activity's lifecycleScope, so
                    // it is cancelled if the activity is destroyed before the delay ends.
                    tp.lifecycleScope.launch {
                        delay(100)
                        viewModel.currentTabIndex = homeIndex
                    }
                }
            }

            else -> {
                // 未実装
                logger.dd { "未実装: ${buttonFunction?.name}" }
            }
        }
    }

    /**
     * Observer target for long presses. Unlike taps, most branches open a chooser (posting
     * account, notification or search account, jump target) instead of performing the action. Null
     * and unlisted functions do nothing.
     */
    private fun onBottomToolbarLongClicked(buttonFunction: BottomToolbarFunction?) {
        when (buttonFunction) {
            BottomToolbarFunction.NEW_POST -> {
                logger.ii("▼新規ポストボタン長押し")
                when (viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // 何もしない
                    }

                    // Opens the publish-account chooser seeded with the current tab's account. The
                    // first callback starts the returned intent from the activity; the second is a
                    // no-op.
                    ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey ,ServiceType.Taittsuu-> {
                        // ツイート投稿アカウント選択
                        ShowPublishAccountSelectDialogPresenter(tp, logger)
                            .show(viewModel.currentTabAccountIdWIN,
                                { intent -> tp.startActivity(intent) },
                                {})
                    }
                }
            }

            BottomToolbarFunction.CROSS_POST -> {
                logger.ii("▼クロスポストボタン長押し")
                when (viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // スキップ
                        return
                    }

                    ServiceType.Bluesky ,ServiceType.Taittsuu, ServiceType.Misskey, ServiceType.Mastodon-> {
                        // ツイート投稿アカウント選択
                        ShowPublishAccountSelectDialogPresenter(tp, logger)
                            .show(viewModel.currentTabAccountIdWIN,
                                { intent -> tp.startActivity(intent) },
                                {})
                    }
                }
            }

            BottomToolbarFunction.NOTIFICATION -> {
                logger.ii("通知ボタン長押し")
                when (viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // スキップ
                        return
                    }

                    // Twitter returns early above, so the account chooser only opens from tabs of
                    // the other four services.
                    ServiceType.Bluesky, ServiceType.Taittsuu, ServiceType.Mastodon ,ServiceType.Misskey-> {
                        // アカウント選択ダイアログを表示
                        showAccountSelectDialogForNotification()
                    }
                }
            }

            BottomToolbarFunction.MESSAGE -> {
                logger.ii("▼メッセージボタン長押し")
                tp.mainUseCaseProvider.moveTabPresenter(tp)
                    .moveToMessageTabOrStartActivity()
            }

            // A long press always opens the jump-target picker, even when a target is already set.
            BottomToolbarFunction.JUMP_TO_TAB1, BottomToolbarFunction.JUMP_TO_TAB2, BottomToolbarFunction.JUMP_TO_TAB3 -> {
                logger.ii("▼任意のタブジャンプボタン長押し: " + buttonFunction.name)
                // ジャンプ先選択ダイアログを表示する
                val button = getJumpToButton(buttonFunction)
                if (button != null) {
                    showJumpToTabSelectDialog(button, buttonFunction)
                }
            }

            BottomToolbarFunction.RELOAD -> {
                logger.ii("▼リロードボタン長押し")
                // Uses the long-click entry point of the fragment listener; nothing happens
                // without a listener fragment.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)
                    ?.onLongClickBottomToolbarButton(BottomToolbarFunction.RELOAD)
            }

            BottomToolbarFunction.SEARCH -> {
                logger.ii("▼検索ボタン長押し")
                showAccountSelectDialogForSearch()
            }

            // The scroll buttons' long presses call the helper for the opposite direction of their
            // tap: a long press on SCROLL_TO_TOP runs scrollToBottom, and the reverse.
            BottomToolbarFunction.SCROLL_TO_TOP -> {
                logger.ii("▼一番上へ移動ボタン長押し")
                scrollToBottom()
            }

            BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                logger.ii("▼一番下へ移動ボタン長押し")
                scrollToTop()
            }

            BottomToolbarFunction.HOME -> {
                logger.ii("▼ホームボタン長押し")
                // The HOME long press opens the side menu whatever tab is current; a tap does this
                // only when the home tab is already shown.
                viewModel.showSideMenu()
            }

            else -> { // 未実装
            }
        }
    }

    /**
     * Sends SCROLL_TO_BOTTOM to the current listener fragment as a click; nothing happens without
     * one.
     */
    private fun scrollToBottom() {
        tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.apply {
            onClickBottomToolbarButton(BottomToolbarFunction.SCROLL_TO_BOTTOM)
        }
    }

    /**
     * Same as scrollToBottom but with SCROLL_TO_TOP, and it also shows the activity's app bar
     * toolbar, even when no listener fragment exists.
     */
    private fun scrollToTop() {
        tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.apply {
            onClickBottomToolbarButton(BottomToolbarFunction.SCROLL_TO_TOP)
        }
        tp.showAppBarLayoutToolbar(true)
    }

    /**
     * Registers three LiveData observers with the activity as lifecycle owner. As LiveData works,
     * they are called on the main thread only while the activity is at least started, and are
     * removed when it is destroyed. Each call registers a new set; setupToolbar calls it after the
     * button listeners that feed these LiveData are in place.
     */
    private fun setObserversToViewModel() {
        // 下部ツールバー変更監視
        viewModel.bottomToolbarLoadingStateUpdated.observe(tp) {
            val fragment = tp.getCurrentFragmentAs(PagerFragment::class.java)
            logger.dd { "下部ツールバー更新: loading[${fragment?.pagerFragmentViewModel?.isCurrentJobRunning}]" }
            // A missing fragment or pager view model counts as not loading, which shows the
            // refresh icon; a running job shows the pause icon.
            val loading = fragment?.pagerFragmentViewModel?.isCurrentJobRunning ?: false
            setReloadButtonImageDrawable(if (loading) EntypoIcon.PAUS else FontAwesomeIcon.REFRESH)
        }

        // 下部ツールバーボタン押下監視
        viewModel.bottomToolbarButtonClicked.observe(tp, this::onBottomToolbarClicked)
        // 下部ツールバーボタン長押し監視
        viewModel.bottomToolbarButtonLongClicked.observe(tp, this::onBottomToolbarLongClicked)
    }

    /**
     * Replaces the icon of every configured RELOAD button, tinted with that button's own color. A
     * config without RELOAD changes nothing.
     */
    private fun setReloadButtonImageDrawable(state: Icon) {
        for (button in BottomToolbarConfig.buttons) {
            if (button.function == BottomToolbarFunction.RELOAD) {
                val button1 = tp.findViewById<View>(button.getButtonId()) as ImageButton
                button1.setImageDrawable(IconWithColor(state, button.color).toDrawable(tp))
            }
        }
    }

    /**
     * Builds the whole toolbar for one service type. It sizes the bar from
     * BottomToolbarConfig.height in dp, sets the divider and background by transparency, and wires
     * the menu button. It then configures every configured button and finally registers the
     * observers. edition and isHome are read once and shared by all buttons.
     */
    fun setupToolbar(serviceType: ServiceType) {
        val binding = tp.binding
        val toolbarWrapper: View = binding.drawerLayoutArea.bottomToolbarWrapper
        val toolbarLinearLayout: View = binding.drawerLayoutArea.bottomToolbarLayout.toolbarLinearLayout
        val params = toolbarLinearLayout.layoutParams
        params.height = TkUtil.dipToPixel(tp, BottomToolbarConfig.height)
        toolbarLinearLayout.layoutParams = params
        val drawerLayoutArea = binding.drawerLayoutArea
        // Transparent mode hides the divider and leaves the wrapper background untouched. Opaque
        // mode shows the divider, and the following check paints the wrapper with the current
        // theme's background color.
        if (BottomToolbarConfig.transparent) {
            drawerLayoutArea.pager.setPadding(0, 0, 0, 0)
            // 分割線を非表示
            binding.drawerLayoutArea.myListDivider.visibility = View.GONE
        } else {
            drawerLayoutArea.pager.setPadding(0, 0, 0, 0)
            // 分割線を表示
            binding.drawerLayoutArea.myListDivider.visibility = View.VISIBLE
        }
        if (!BottomToolbarConfig.transparent) {
            toolbarWrapper.setBackgroundColor(Theme.currentTheme.bgColor.value)
        }
        val menuButton: ImageButton = drawerLayoutArea.bottomToolbarLayout.menuButton
        menuButton.setImageResource(TPIcons.mainToolbarDotsIconResId)
        // Menu taps are ignored during the tutorial showcase. Otherwise the main option menu is
        // anchored to the tapped view, which Android always passes to onClick.
        menuButton.setOnClickListener { v: View? ->
            // チュートリアル中は無効
            if (viewModel.enableShowcaseView) return@setOnClickListener
            ShowMainOptionMenuPresenter(tp).show(v!!)
        }
        setupToolbarButtonBackground(menuButton)
        val edition = viewModel.edition
        val home = viewModel.isHome
        for (button in BottomToolbarConfig.buttons) {
            // Visibility is set before the listeners for each button. The icon drawing inside it
            // only touches buttons that ended up visible.
            setupToolbarButtonVisibility(button, home, edition, serviceType)
            setupToolbarButtonFunction(button, home, edition)
        }
        // オブザーバー設定
        setObserversToViewModel()
    }

    /**
     * Re-evaluates only visibility, icons and descriptions for a new service type; the listeners
     * and observers attached by setupToolbar stay as they were.
     */
    fun setupToolbarVisibility(serviceType: ServiceType) {
        val edition = viewModel.edition
        val home = viewModel.isHome
        for (button in BottomToolbarConfig.buttons) {
            setupToolbarButtonVisibility(button, home, edition, serviceType)
        }
    }

    /**
     * Redraws the icon and description of NEW_POST buttons only. The layout's current visibility
     * decides, so a hidden NEW_POST button is skipped.
     */
    fun setNewTweetButtonImage() {
        for (button in BottomToolbarConfig.buttons) {
            val function = button.function
            when (function) {
                BottomToolbarFunction.NEW_POST -> {
                    val button1 = tp.findViewById<View>(button.getButtonId()) as ImageButton
                    val view = tp.findViewById<View>(button.getLayoutId())!!
                    setupToolbarImageDescription(
                        view,
                        button1,
                        button.function,
                        button.color,
                        button.getSubIconId()
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Attaches listeners that forward the button's function into the view model's LiveData; the
     * observers from setupToolbar then dispatch it. setupToolbar fills twitterSelected from
     * viewModel.isHome, and several functions get listeners only when it is true. Long-press
     * listeners return true, so Android treats the press as consumed and no tap follows.
     */
    private fun setupToolbarButtonFunction(
        button: BottomToolbarButton, twitterSelected: Boolean,
        edition: Edition
    ) {
        val button1 = tp.findViewById<View>(button.getButtonId()) as ImageButton
        setupToolbarButtonBackground(button1)
        val function = button.function
        when (function) {
            BottomToolbarFunction.NEW_POST -> {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    // 長押しは投稿アカウントを選択できるようにする
                    viewModel.bottomToolbarButtonLongClicked.setValue(function)
                    true
                }
            }

            BottomToolbarFunction.CROSS_POST -> {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    // 長押しは投稿アカウントを選択できるようにする
                    viewModel.bottomToolbarButtonLongClicked.setValue(function)
                    true
                }
            }

            // NONE gets the background but no listener, so the button reacts to nothing.
            BottomToolbarFunction.NONE -> {}

            // REPLY gets a tap listener but never a long-press listener. It is wired for every
            // edition except ついぺんリサーチ, and only when twitterSelected is true.
            BottomToolbarFunction.REPLY -> when (edition) {
                Edition.たいぺん, Edition.ぞーぺんAndroid, Edition.ぞーぺんCMP, Edition.BluePane, Edition.FullFree, Edition.FullPremium -> if (twitterSelected) {
                    button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                }

                Edition.ついぺんリサーチ -> {}
            }

            BottomToolbarFunction.NOTIFICATION -> when (edition) {
                Edition.たいぺん, Edition.ぞーぺんAndroid, Edition.ぞーぺんCMP, Edition.BluePane, Edition.FullFree, Edition.FullPremium -> if (twitterSelected) {
                    button1.setOnClickListener {
                        viewModel.bottomToolbarButtonClicked.value = function
                    }
                    button1.setOnLongClickListener {
                        viewModel.bottomToolbarButtonLongClicked.value = function
                        true
                    }
                }

                Edition.ついぺんリサーチ -> {}
            }

            // MESSAGE is wired neither for たいぺん nor for ついぺんリサーチ; the other editions need
            // twitterSelected, like REPLY and NOTIFICATION.
            BottomToolbarFunction.MESSAGE -> when (edition) {
                Edition.たいぺん, Edition.ついぺんリサーチ -> {}
                Edition.ぞーぺんAndroid, Edition.ぞーぺんCMP, Edition.BluePane, Edition.FullFree, Edition.FullPremium -> if (twitterSelected) {
                    button1.setOnClickListener {
                        viewModel.bottomToolbarButtonClicked.value = function
                    }
                    button1.setOnLongClickListener {
                        viewModel.bottomToolbarButtonLongClicked.value = function
                        true
                    }
                }
            }

            // LISTS and IMAGE_ONLY get a tap listener regardless of twitterSelected or edition,
            // and no long-press listener.
            BottomToolbarFunction.LISTS -> {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
            }

            BottomToolbarFunction.RELOAD, BottomToolbarFunction.SCROLL_TO_BOTTOM, BottomToolbarFunction.SCROLL_TO_TOP -> {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }

            BottomToolbarFunction.IMAGE_ONLY -> {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
            }

            // SEARCH is also wired when the deck is of type TW_SEARCH, even if twitterSelected is
            // false.
            BottomToolbarFunction.SEARCH -> if (twitterSelected || viewModel.deckParam.deckType == DeckType.TW_SEARCH) {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }

            BottomToolbarFunction.TREND -> if (twitterSelected) {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }

            BottomToolbarFunction.HOME -> if (twitterSelected) {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }

            BottomToolbarFunction.JUMP_TO_TAB1, BottomToolbarFunction.JUMP_TO_TAB2, BottomToolbarFunction.JUMP_TO_TAB3 -> if (twitterSelected) {
                button1.setOnClickListener { viewModel.bottomToolbarButtonClicked.value = function }
                button1.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }
        }
    }

    /**
     * Asks BottomToolbarPresenterDelegate.isToolbarButtonVisible using the function, the
     * twitterSelected flag, edition, deck parameters and service type. A false result hides the
     * whole layout with GONE; the icon and description are then refreshed, which returns early for
     * hidden layouts.
     */
    private fun setupToolbarButtonVisibility(
        button: BottomToolbarButton,
        twitterSelected: Boolean,
        edition: Edition,
        serviceType: ServiceType
    ) {
        // レイアウト全体
        val layout = tp.findViewById<View>(button.getLayoutId())!!
        val function = button.function
        val visible = BottomToolbarPresenterDelegate.isToolbarButtonVisible(
            function,
            twitterSelected,
            edition,
            viewModel.deckParam,
            serviceType
        )
        layout.visibility = if (visible) View.VISIBLE else View.GONE

        val buttonView = tp.findViewById<View>(button.getButtonId())
        // ボタン本体(ImageButton)
        val imageButton = buttonView as ImageButton
        setupToolbarImageDescription(
            layout,
            imageButton,
            function,
            button.color,
            button.getSubIconId()
        )
    }

    /**
     * Draws the icon and accessibility description of one button. It does nothing unless
     * buttonLayout is VISIBLE, so callers must set visibility first. Most functions pass straight
     * to BottomToolbarUtil; the scroll pair and the jump buttons need extra state from the view
     * model.
     */
    private fun setupToolbarImageDescription(
        buttonLayout: View,
        button: ImageButton,
        function: BottomToolbarFunction,
        iconColor: TPColor,
        subIconId: Int
    ) {
        val context = tp
        val visible = buttonLayout.visibility == View.VISIBLE
        if (!visible) return
        when (function) {
            BottomToolbarFunction.NEW_POST -> {
                // index is read only for the debug log and does not affect the drawing.
                val index = viewModel.currentTabIndex
                logger.dd { "index:$index" }

                BottomToolbarUtil.setButtonImage(context, function, button, iconColor)
                BottomToolbarUtil.setButtonDescription(context, function, button)
            }

            BottomToolbarFunction.CROSS_POST,
            BottomToolbarFunction.HOME,
            BottomToolbarFunction.IMAGE_ONLY,
            BottomToolbarFunction.LISTS,
            BottomToolbarFunction.MESSAGE,
            BottomToolbarFunction.NOTIFICATION,
            BottomToolbarFunction.REPLY,
            BottomToolbarFunction.RELOAD,
            BottomToolbarFunction.SEARCH,
            BottomToolbarFunction.TREND -> {
                BottomToolbarUtil.setButtonImage(context, function, button, iconColor)
                BottomToolbarUtil.setButtonDescription(context, function, button)
            }

            BottomToolbarFunction.SCROLL_TO_BOTTOM, BottomToolbarFunction.SCROLL_TO_TOP -> {
                var actualFunction = function
                // In a BS_CHAT pane the scroll pair is drawn swapped, so a SCROLL_TO_TOP button
                // gets the SCROLL_TO_BOTTOM icon and description. Only the drawing changes; its
                // listener still posts SCROLL_TO_TOP.
                if (viewModel.currentPaneType === PaneType.BS_CHAT) {
                    // 反転
                    actualFunction = if (function === BottomToolbarFunction.SCROLL_TO_TOP) BottomToolbarFunction.SCROLL_TO_BOTTOM else BottomToolbarFunction.SCROLL_TO_TOP
                }
                BottomToolbarUtil.setButtonImage(context, actualFunction, button, iconColor)
                BottomToolbarUtil.setButtonDescription(context, actualFunction, button)
            }

            BottomToolbarFunction.NONE -> {}

            BottomToolbarFunction.JUMP_TO_TAB1, BottomToolbarFunction.JUMP_TO_TAB2, BottomToolbarFunction.JUMP_TO_TAB3 -> {
                // サブアイコン有効化
                val subIcon = tp.findViewById<View>(subIconId) as ImageView
                subIcon.visibility = View.VISIBLE
                BottomToolbarUtil.setSubIconSize(context, subIcon)

                // ボタン・サブアイコン本体処理
                BottomToolbarUtil.setButtonImage(context, function, subIcon, iconColor)

                // サブアイコンによる設定
                val targetPaneInfo = getJumpTargetPaneInfo(function)
                // When a target pane is found, its icon is drawn in the pane's color, or
                // DEFAULT_TAB_ICON_COLOR when none is set, and passed to setSubIcon with the main
                // button. With no target, setSubIcon receives null.
                val sub = targetPaneInfo?.run {
                    IconWithColor(
                        iconId,
                        getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR)
                    ).toDrawable(context)
                }
                BottomToolbarUtil.setSubIcon(context, button, sub)

                // 説明設定
                if (targetPaneInfo != null) {
                    // The description names the target tab with its sub account when the tab is
                    // found; otherwise it falls back to the function's generic description.
                    button.contentDescription = targetPaneInfo.getDefaultPageTitleWithSubAccount(context)
                } else {
                    BottomToolbarUtil.setButtonDescription(context, function, button)
                }
            }
        }
    }

    /**
     * Transparent mode picks a light or dark transparent background from the current theme. Opaque
     * mode uses the common toolbar background regardless of theme.
     */
    private fun setupToolbarButtonBackground(button: ImageButton) {
        if (BottomToolbarConfig.transparent) {
            if (Theme.currentTheme.isLightTheme()) {
                button.setBackgroundResource(com.fennoria.ui_core.R.drawable.toolbar_button_bg_transparent)
            } else {
                button.setBackgroundResource(com.fennoria.ui_core.R.drawable.toolbar_button_bg_transparent_dark)
            }
        } else {
            button.setBackgroundResource(com.fennoria.common.R.drawable.toolbar_button_bg)
        }
    }

    private fun showAccountSelectDialogForNotification() {
        // 通知
        val titleString = tp.getString(com.fennoria.public_resource.R.string.pane_name_notifications)
        // Taittsuu tabs limit the choice to Taittsuu accounts. Any other current service offers
        // Mastodon, Misskey and Bluesky accounts.
        val allowServiceTypes = when (
            viewModel.currentTabServiceType
        ) {
            ServiceType.Taittsuu -> listOf(ServiceType.Taittsuu)
            else -> listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky)
        }
        // The chooser is seeded with the current tab's account, and the picked account opens that
        // service's notifications activity.
        tp.mainUseCaseProvider.showAccountSelectDialog(
            tp,
            tp.viewModel.currentTabAccountIdWIN,
            allowServiceTypes,
            titleString = titleString,
        ) { showNotifications(it) }

    }

    private fun showNotifications(account: TPAccount) {
        // 通知アクティビティ表示
        val launcher = serviceFunctionProvider.getServiceActivityLauncher(tp, account.serviceType, account.accountIdWIN)
        // The launcher may be null for the account's service, in which case nothing opens.
        launcher?.showNotifications()
    }

    private fun showAccountSelectDialogForSearch() {
        // 検索
        // Edition の定義順(ordinal)で対象サービスを決める
        val allowServiceTypes: List<ServiceType> = when (viewModel.edition.ordinal) {
            6, 2 -> listOf()
            3 -> listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky)
            4, 5 -> listOf(ServiceType.Bluesky)
            0, 1 -> listOf(
                ServiceType.Mastodon,
                ServiceType.Misskey,
                ServiceType.Bluesky,
                ServiceType.Twitter,
            )

            else -> throw NoWhenBranchMatchedException()
        }
        // Example: an edition with ordinal 2 gives an empty list, so no dialog opens and only a
        // debug line is logged.
        if (allowServiceTypes.isEmpty()) {
            // 選択可能なサービスがなければ何もしない
            logger.dd { "投稿可能なアカウントなし" }
            return
        }
        val titleString = tp.getString(com.fennoria.public_resource.R.string.search_button)
        // The picked account opens that service's search activity through showSearch.
        tp.mainUseCaseProvider.showAccountSelectDialog(
            tp,
            tp.viewModel.currentTabAccountIdWIN,
            allowServiceTypes,
            titleString = titleString,
        ) { showSearch(it) }
    }

    private fun showSearch(account: TPAccount) {
        // 検索アクティビティ表示
        val launcher = serviceFunctionProvider.getServiceActivityLauncher(tp, account.serviceType, account.accountIdWIN)
        // The launcher may be null for the account's service, in which case no search screen
        // opens.
        launcher?.showSearch("", null)
    }

    /**
     * Lists every deck tab with its icon and title. Tapping one stores its tab id as this button's
     * target for the main account, saves the button to PrefUtil2 preferences, and redraws the
     * first configured button with the same function. The entry matching the current target gets
     * an orange left label.
     */
    private fun showJumpToTabSelectDialog(
        button: BottomToolbarJumpToButton, buttonFunction: BottomToolbarFunction
    ) {
        tp.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(com.fennoria.public_resource.R.string.select_jump_destination_tab)

            val accountId = accountProvider.mainAccountIdWIN
            logger.dd { "メインアカウントID: $accountId" }
            // Read once before the loop; each entry is compared with it to mark the current
            // target.
            val currentTabId = button.getJumpToTabId(accountId.accountId)
            for (i in 0 until viewModel.tabCount) {
                val paneInfo = viewModel.paneInfo(i)
                // Uses getTabIdOrCreate, not the getTabId lookup in getJumpTargetPaneInfo. A null
                // result leaves the pane out of the menu.
                val tabId = paneInfo.getTabIdOrCreate(accountId, tp.tabDataStore)
                if (tabId == null) {
                    logger.dd { "タブIDが取得できない: ${paneInfo.type}" }
                    continue
                }
                addMenu(
                    MenuIcon(
                        paneInfo.iconId,
                        paneInfo.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR)
                    ),
                    paneInfo.getDefaultPageTitleWithRoundedSubAccount(tp), onClick =
                    {
                        // この画面に設定する
                        button.setJumpToTabId(accountId.accountId, tabId)

                        // 保存
                        PrefUtil2.current.edit {
                            // Saved inside PrefUtil2's edit block, after setJumpToTabId has
                            // already updated the button in memory.
                            button.save(this)
                        }

                        // 対象のボタンの表示を更新
                        var prev: BottomToolbarButton? = null
                        for (btn in BottomToolbarConfig.buttons) {
                            // Only the first configured button with this function is redrawn;
                            // break stops the scan.
                            if (btn.function == buttonFunction) {
                                prev = btn
                                break
                            }
                        }
                        if (prev != null) {
                            val layout = tp.findViewById<View>(prev.getLayoutId())!!
                            val tempButton = tp.findViewById<View>(prev.getButtonId())
                            val tempImageButton = tempButton as ImageButton
                            // The redraw runs through getJumpTargetPaneInfo, which now reads the
                            // new target, so the sub icon and description show the chosen tab.
                            setupToolbarImageDescription(
                                layout,
                                tempImageButton,
                                buttonFunction,
                                prev.color,
                                prev.getSubIconId()
                            )
                        }
                    }).apply {
                    // 設定済み
                    if (tabId == currentTabId) {
                        // Marks the entry whose tab id equals the target read when the dialog was
                        // built.
                        setLeftColorLabel(TPColor.COLOR_ORANGE)
                    }
                }
            }
        }.show()
    }
}
