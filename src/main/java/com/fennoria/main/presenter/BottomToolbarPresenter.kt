/*
 * Runs the bottom toolbar. setupToolbar sizes and styles the bar and the menu button. For each
 * configured button it then sets visibility, icon and description, attaches click and long-click
 * listeners, and registers view-model observers. Listeners only write the button's function into
 * viewModel's bottomToolbarButtonClicked or bottomToolbarButtonLongClicked, and the observers
 * route that value to onBottomToolbarClicked or onBottomToolbarLongClicked. Several actions first
 * offer the press to the current fragment through BottomToolbarListener, then fall back to a tab
 * move or a service-specific screen. Jump-to-tab buttons keep a target tab id per main account,
 * chosen in a dialog and saved to shared preferences.
 */
package com.fennoria.main.presenter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountProvider
import com.fennoria.common.util.PrefUtil
import com.fennoria.config_api.BottomToolbarUtil
import com.fennoria.core.R
import com.fennoria.core.getTabId
import com.fennoria.core.getTabIdOrCreate
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_taittsuu.presenter.LaunchTaiMainActivityPresenter
import com.fennoria.core_tw.presenter.LaunchTwMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarButton
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.BottomToolbarJumpToButton
import com.fennoria.domain.DeckType
import com.fennoria.domain.EditionType
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.BottomToolbarListener
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.common.R as CommonR
import com.fennoria.public_resource.R as PublicResourceR
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import a5.IconType
import a5.ProgressIcon
import a5.ReloadIcon
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 下部ツールバー設定処理
 */
class BottomToolbarPresenter(private val tp: FennoRia) : KoinComponent {
    /**
     * Resolved lazily by Koin on first use. It supplies the main account that jump-to-tab targets
     * are keyed by.
     */
    private val accountProvider: AccountProvider by inject()
    /**
     * Taken from tp once, at construction time.
     */
    private val logger = tp.logger
    /**
     * Read from tp on first access rather than in the constructor, so tp.viewModel only has to be
     * usable by the time a method needs it.
     */
    private val viewModel by lazy { tp.viewModel }

    /**
     * Finds the deck pane that a jump button currently points at, used to draw that button's icon
     * and description. Returns null in three cases: the function is not JUMP_TO_TAB1..3, the
     * button has no tab id stored for the main account, or no pane in deckValue has that tab id.
     */
    private fun getJumpTargetPaneInfo(function: BottomToolbarFunction): PaneInfo? {
        val jumpToButton = getJumpToButton(function) ?: return null
        val mainAccountIdWIN = accountProvider.getMainAccountIdWIN()
        val jumpToTabId = jumpToButton.getJumpToTabId(mainAccountIdWIN.accountId) ?: return null
        logger.dd { "ジャンプ先に合わせたサブアイコンの設定 accountId[$mainAccountIdWIN], tabId[$jumpToTabId]" }
        // When several panes share the tab id, the first one in deck order wins.
        return viewModel.deckValue.firstOrNull { it.getTabId(mainAccountIdWIN, tp.tabDataStore) == jumpToTabId }
    }

    /**
     * Maps JUMP_TO_TAB1, 2 and 3 to the three jump-button settings in BottomToolbarConfig. Every
     * other function, including null, gives null, and callers treat that as "not a jump button".
     */
    private fun getJumpToButton(function: BottomToolbarFunction?): BottomToolbarJumpToButton? {
        val jumpToButton = when (function) {
            BottomToolbarFunction.JUMP_TO_TAB1 -> BottomToolbarConfig.jumpToButton1
            BottomToolbarFunction.JUMP_TO_TAB2 -> BottomToolbarConfig.jumpToButton2
            BottomToolbarFunction.JUMP_TO_TAB3 -> BottomToolbarConfig.jumpToButton3
            else -> null
        }
        return jumpToButton
    }

    /**
     * Handles a short press posted through bottomToolbarButtonClicked. Each function either hands
     * the press to the current fragment, moves to a tab, launches a service screen, or only logs.
     */
    private fun onBottomToolbarClicked(function: BottomToolbarFunction?) {
        when (function) {
            BottomToolbarFunction.NEW_TWEET -> {
                // Only the new-post action checks the showcase flag here; the other functions
                // still run while it is shown.
                if (viewModel.enableShowcaseView) {
                    // ショーケース表示中は何もしない
                    return
                }
                logger.ii("▼新規ツイートボタン押下")
                // onClickBottomToolbarButton returning true means the fragment handled the press.
                // On false, a new post is created for the current PagerFragment, which may be null
                // when the current fragment is not one.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
                    // タブ側に新規ツイートのための実装があれば使用する
                    logger.dd { "新規ツイート or 返信" }
                    if (!it.onClickBottomToolbarButton(BottomToolbarFunction.NEW_TWEET)) {
                        logger.dd { "新規ツイート(1)" }
                        CreateNewTweetPresenter(tp).createNewTweet(
                            tp.getCurrentFragmentAs(PagerFragment::class.java)
                        )
                    }
                } ?: run {
                    // なければ通常通り
                    logger.dd { "新規ツイート(2)" }
                    // Reached when the current fragment does not implement BottomToolbarListener
                    // at all.
                    CreateNewTweetPresenter(tp).createNewTweet(
                        tp.getCurrentFragmentAs(PagerFragment::class.java)
                    )
                }
            }
            BottomToolbarFunction.MESSAGE -> {
                logger.ii("▼メッセージボタン押下")
                // Messages are never offered to the fragment; the tab presenter either moves to a
                // message tab or starts a screen.
                tp.mainUseCaseProvider.moveTabPresenter(tp)
                    .moveToMessageTabOrStartActivity()
            }
            BottomToolbarFunction.SEARCH -> {
                logger.ii("▼検索ボタン押下")
                // Same two-level fallback as the new-post case: the fragment first, then a move to
                // the search tab with a null argument.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
                    if (!it.onClickBottomToolbarButton(BottomToolbarFunction.SEARCH)) {
                        logger.dd { "デフォルトの処理としてページャ変更" }
                        tp.mainUseCaseProvider.moveTabPresenter(tp)
                            .moveToSearchTabOrStartActivity(null)
                    }
                } ?: run {
                    logger.dd { "デフォルトの処理としてページャ変更" }
                    tp.mainUseCaseProvider.moveTabPresenter(tp)
                        .moveToSearchTabOrStartActivity(null)
                }
            }
            BottomToolbarFunction.HOME -> {
                logger.ii("▼ホームボタン押下")
                // -1 when the deck has no default-account home tab.
                val indexMainAccountHome = viewModel.run {
                    deckValue.indexOfFirst { it.isDefaultAccountHomeTab() }
                }
                val indexCurrent = viewModel.currentTab
                if (indexMainAccountHome != -1) {
                    // Pressing Home while already on the home tab opens the side menu instead of
                    // moving.
                    if (indexMainAccountHome == indexCurrent) {
                        logger.dd { "既にホームタブなのでタブ一覧メニュー表示" }
                        viewModel.showSideMenu()
                    } else {
                        logger.dd { "ホームタブに移動" }
                        // The move runs in lifecycleScope after the click handler returns. If the
                        // lifecycle is destroyed during the 100 ms delay, the coroutine is
                        // cancelled and currentTab is not changed.
                        tp.lifecycleScope.launch {
                            // 100ms待ってからホームタブに移動する
                            delay(100)
                            viewModel.currentTab = indexMainAccountHome
                        }
                    }
                } else {
                    logger.ii("ホームタブなし")
                }
            }
            BottomToolbarFunction.REPLY -> {
                logger.ii("▼返信ボタン押下")
                // No fallback here: when the current fragment does not implement
                // BottomToolbarListener, a Reply press does nothing.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
                    // タブ側に実装があれば使用する
                    if (!it.onClickBottomToolbarButton(BottomToolbarFunction.REPLY)) {
                        tp.mainUseCaseProvider.moveTabPresenter(tp)
                            .moveToReplyTabOrStartActivity()
                    }
                }
            }
            BottomToolbarFunction.NOTIFICATION -> {
                logger.ii("▼通知ボタン押下")
                // Branches on the current tab's service, not the main account's. On Twitter it
                // only logs, matching the visibility rule that hides this button for Twitter.
                when (tp.viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        logger.ww("Twitterには通知ボタンなし")
                    }

                    ServiceType.Bluesky,
                    ServiceType.Taittsuu,
                    ServiceType.Mastodon,
                    ServiceType.Misskey -> {
                        // As with Reply, the notification tab is opened only when a listener
                        // fragment exists and returns false.
                        tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
                            // タブ側に実装があれば使用する
                            if (!it.onClickBottomToolbarButton(BottomToolbarFunction.NOTIFICATION)) {
                                tp.mainUseCaseProvider.moveTabPresenter(tp)
                                    .moveToNotificationTabOrStartActivity()
                            }
                        }
                    }
                }
            }
            // For every service except Taittsuu, moveToTab returns false when no lists pane is
            // registered, and a lists screen is then launched. Twitter uses AccountId.DEFAULT; the
            // others resolve AccountIdWIN.DEFAULT through orMainAccountIdWIN.
            BottomToolbarFunction.LISTS -> {
                logger.ii("▼リストボタン押下")
                when (tp.viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.TW_LISTS, AccountIdWIN.DEFAULT)) {
                            // ペイン未登録ならActivityを起動する
                            LaunchTwMainActivityPresenter(tp, AccountId.DEFAULT).showLists()
                        }
                    }
                    ServiceType.Bluesky -> {
                        // Bluesky's screen also needs the current tab's account id and screen
                        // name. If the repository returns no account for currentTabAccountIdWIN,
                        // nothing is launched.
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.BS_LISTS, AccountIdWIN.DEFAULT)) {
                            // ペイン未登録ならActivityを起動する
                            viewModel.accountRepository.getAccountByAccountId(viewModel.currentTabAccountIdWIN)
                                ?.let {
                                    LaunchBsMainActivityPresenter(tp, AccountIdWIN.DEFAULT.orMainAccountIdWIN())
                                        .showLists(it.accountId.rawValue, it.screenNameWIN)
                                }
                        }
                    }
                    ServiceType.Taittsuu -> {
                        // Taittsuu has no lists action; the press is only logged.
                        logger.dd { "未実装" }
                    }
                    ServiceType.Mastodon -> {
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.MST_LISTS, AccountIdWIN.DEFAULT)) {
                            // ペイン未登録ならActivityを起動する
                            LaunchMstMainActivityPresenter(tp, AccountIdWIN.DEFAULT.orMainAccountIdWIN()).showLists()
                        }
                    }
                    ServiceType.Misskey -> {
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.MKY_LISTS, AccountIdWIN.DEFAULT)) {
                            // ペイン未登録ならActivityを起動する
                            LaunchMkyMainActivityPresenter(tp, AccountIdWIN.DEFAULT.orMainAccountIdWIN())
                                .showLists()
                        }
                    }
                }
            }
            BottomToolbarFunction.SCROLL_TO_TOP -> {
                logger.ii("▼一番上へ移動ボタン押下")
                // scrollToTop also shows the app bar toolbar; see that method.
                scrollToTop()
            }
            BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                logger.ii("▼一番下へ移動ボタン押下")
                scrollToBottom()
            }
            BottomToolbarFunction.RELOAD -> {
                logger.ii("▼リロードボタン押下")
                // The return value is ignored, so Reload has no default action when the fragment
                // does not handle it.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
                    // タブ側に実装があれば使用する
                    it.onClickBottomToolbarButton(BottomToolbarFunction.RELOAD)
                }
            }
            BottomToolbarFunction.TREND -> {
                logger.ii("▼トレンドボタン押下")
                when (viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // Only Twitter falls back to launching a screen. Mastodon moves to its
                        // trend pane and ignores the result. The remaining services only log.
                        if (!tp.mainUseCaseProvider.moveTabPresenter(tp)
                                .moveToTab(PaneType.TW_TREND, AccountIdWIN.DEFAULT)) {
                            // ペイン未登録ならActivityを起動する
                            LaunchTwMainActivityPresenter(tp, AccountId.DEFAULT).showTrends()
                        }
                    }
                    ServiceType.Bluesky -> {
                        logger.dd { "未実装" }
                    }
                    ServiceType.Taittsuu -> {
                        logger.dd { "未実装" }
                    }
                    ServiceType.Mastodon -> {
                        tp.mainUseCaseProvider.moveTabPresenter(tp)
                            .moveToTab(PaneType.MST_TREND, AccountIdWIN.DEFAULT)
                    }
                    ServiceType.Misskey -> {
                        logger.dd { "未実装" }
                    }
                }
            }
            BottomToolbarFunction.IMAGE_ONLY -> {
                logger.ii("▼画像のみボタン押下")
                // Targets LegacyTimelineFragmentInterface rather than BottomToolbarListener, so
                // the toggle is a no-op for fragments without it.
                tp.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)
                    ?.toggleMediaOnlyMode()
            }
            BottomToolbarFunction.JUMP_TO_TAB1,
            BottomToolbarFunction.JUMP_TO_TAB2,
            BottomToolbarFunction.JUMP_TO_TAB3 -> {
                // Looks up the stored target using getMainAccountId, the non-WIN id.
                // getJumpTargetPaneInfo and the dialog look it up with mainAccountIdWIN.accountId
                // instead.
                val jumpToButton = getJumpToButton(function)
                jumpToButton?.let {
                    // 任意のペインにジャンプする
                    val mainAccountId = accountProvider.getMainAccountId()
                    val jumpToTabId = it.getJumpToTabId(mainAccountId)
                    logger.ii("▼任意のタブジャンプボタン押下: button[${function.name}], accountId[$mainAccountId], tabId[$jumpToTabId]")
                    // When moveToOtherTab returns false, the selection dialog opens so the user
                    // can pick a target.
                    if (!tp.mainUseCaseProvider.moveTabPresenter(tp).moveToOtherTab(jumpToTabId)) {
                        // 移動できなければジャンプ先の選択ダイアログを表示する
                        showJumpToTabSelectDialog(it, function)
                        return
                    }
                }
            }
            else -> {
                // nop
            }
        }
    }

    /**
     * Handles a long press posted through bottomToolbarButtonLongClicked. Only functions whose
     * setup attached a long-click listener can reach a branch that acts.
     */
    private fun onBottomToolbarLongClicked(function: BottomToolbarFunction?) {
        when (function) {
            BottomToolbarFunction.NEW_TWEET -> {
                logger.ii("▼新規ツイートボタン長押し")

                // Twitter ignores the long press. The other services open an account picker for
                // posting, seeded with the current tab's account. The chosen intent is started
                // through tp.startActivity, and the empty onError drops failures.
                when (viewModel.currentTabServiceType) {
                    ServiceType.Twitter,
                    -> {
                        // nop
                    }

                    ServiceType.Bluesky,
                    ServiceType.Taittsuu,
                    ServiceType.Mastodon,
                    ServiceType.Misskey,
                    -> {
                        ShowAccountSelectDialogForPublishPresenter(tp, logger, viewModel.editionType)
                            .show(
                                viewModel.currentTabAccountIdWIN,
                                launchActivity = {
                                    tp.startActivity(it)
                                },
                                onError = {
                                },
                            )
                    }
                }
            }
            BottomToolbarFunction.MESSAGE -> {
                // nop
            }
            BottomToolbarFunction.SEARCH -> {
                logger.ii("▼検索ボタン長押し")

                // Opens the account picker for search; see showAccountSelectDialogForSearch for
                // which editions show it at all.
                showAccountSelectDialogForSearch()
            }
            BottomToolbarFunction.HOME -> {
                logger.ii("▼ホームボタン長押し")
                // Unlike a short press, a long press opens the side menu whatever tab is current.
                viewModel.showSideMenu()
            }
            BottomToolbarFunction.NOTIFICATION -> {
                logger.ii("通知ボタン長押し")
                when (viewModel.currentTabServiceType) {
                    ServiceType.Twitter -> {
                        // nop
                    }

                    else -> {
                        // Every service except Twitter opens the notification account picker.
                        showAccountSelectDialogForNotification()
                    }
                }
            }
            BottomToolbarFunction.LISTS -> {
                // nop
            }
            BottomToolbarFunction.SCROLL_TO_TOP -> {
                logger.ii("▼一番上へ移動ボタン長押し")
                // The long press reverses the button: holding the up button scrolls to the bottom,
                // and holding the down button calls scrollToTop, which also shows the app bar.
                scrollToBottom()
            }
            BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                logger.ii("▼一番下へ移動ボタン長押し")
                scrollToTop()
            }
            BottomToolbarFunction.RELOAD -> {
                logger.ii("▼リロードボタン長押し")
                // Reload's long press is offered only to the fragment, with no fallback.
                tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
                    // タブ側に実装があれば使用する
                    it.onLongClickBottomToolbarButton(BottomToolbarFunction.RELOAD)
                }
            }
            BottomToolbarFunction.JUMP_TO_TAB1,
            BottomToolbarFunction.JUMP_TO_TAB2,
            BottomToolbarFunction.JUMP_TO_TAB3,
            -> {
                // The long press always opens the target dialog, even when a valid target is
                // already stored.
                logger.ii("▼任意のタブジャンプボタン長押し: ${function.name}")
                val jumpToButton = getJumpToButton(function)
                jumpToButton?.let {
                    // ジャンプ先の選択ダイアログを表示する
                    showJumpToTabSelectDialog(it, function)
                }
            }
            else -> {
                // nop
            }
        }
    }

    /**
     * Sends SCROLL_TO_BOTTOM to the current listener fragment and ignores whether it handled it.
     */
    private fun scrollToBottom() {
        tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
            it.onClickBottomToolbarButton(BottomToolbarFunction.SCROLL_TO_BOTTOM)
        }
    }

    /**
     * The fragment scroll is optional, but the app bar toolbar is always shown, even when no
     * listener fragment exists.
     */
    private fun scrollToTop() {
        tp.getCurrentFragmentAs(BottomToolbarListener::class.java)?.let {
            it.onClickBottomToolbarButton(BottomToolbarFunction.SCROLL_TO_TOP)
        }
        tp.showAppBarLayoutToolbar(true)
    }

    /**
     * Binds three observers to tp's lifecycle. One keeps the reload icon in step with the current
     * pager's job, and two turn posted button functions into the click and long-click handlers.
     * setupToolbar runs this once per call.
     */
    private fun setObserversToViewModel() {
        // 下部ツールバーのローディング状態更新
        viewModel.bottomToolbarLoadingStateUpdated.observe(
            tp,
            {
                // Re-read on each update, so the icon follows whichever pager is current at that
                // moment.
                val currentFragmentPager = tp.getCurrentFragmentAs(PagerFragment::class.java)
                logger.dd { "下部ツールバー更新: loading[${currentFragmentPager?.pagerFragmentViewModel?.isCurrentJobRunning()}]" }
                // 現在フラグメントに合わせてリロードボタンの状態を更新
                val icon = if (currentFragmentPager?.pagerFragmentViewModel?.isCurrentJobRunning() == true) {
                    ProgressIcon.PAUS
                } else {
                    ReloadIcon.REFRESH
                }
                setReloadButtonImageDrawable(icon)
            },
        )

        // 下部ツールバーのボタン押下イベント
        viewModel.bottomToolbarButtonClicked.observe(tp) {
            onBottomToolbarClicked(it)
        }

        // 下部ツールバーのボタン長押しイベント
        viewModel.bottomToolbarButtonLongClicked.observe(tp) {
            onBottomToolbarLongClicked(it)
        }
    }

    /**
     * Updates every RELOAD entry in BottomToolbarConfig.buttons, not just the first, each with its
     * own color. Each buttonId must resolve to an ImageButton, or the cast throws.
     */
    private fun setReloadButtonImageDrawable(icon: IconType) {
        for (button in BottomToolbarConfig.buttons) {
            if (button.function != BottomToolbarFunction.RELOAD) continue
            val tmpButton = tp.findViewById(button.buttonId) as ImageButton
            tmpButton.setImageDrawable(IconWithColor(icon, button.color).toDrawable(tp))
        }
    }

    /**
     * Attaches listeners according to function, edition and whether this is the home screen. Where
     * a branch attaches nothing, this method leaves the button's listeners untouched. Every
     * listener only posts the button's function to the view model, so behavior lives in the two
     * handler methods.
     */
    private fun setupToolbarButtonFunction(
        button: BottomToolbarButton,
        home: Boolean,
        type: EditionType,
    ) {
        val buttonView = tp.findViewById(button.buttonId) as ImageButton
        // The background follows the transparent setting for every button, including NONE ones.
        if (BottomToolbarConfig.transparent) {
            buttonView.setBackgroundResource(R.drawable.toolbar_button_bg_transparent)
        } else {
            buttonView.setBackgroundResource(CommonR.drawable.toolbar_button_bg)
        }
        val function = button.function
        when (function) {
            BottomToolbarFunction.NEW_TWEET -> {
                buttonView.setOnClickListener {
                    viewModel.bottomToolbarButtonClicked.value = function
                }
                buttonView.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }
            // Messages are clickable only in the four listed editions and only on the home screen,
            // and never get a long-click listener.
            BottomToolbarFunction.MESSAGE -> when (type) {
                EditionType.ぞーぺん,
                EditionType.FullFree,
                EditionType.FullPremium,
                EditionType.FullKindle,
                -> {
                    if (home) {
                        buttonView.setOnClickListener {
                            viewModel.bottomToolbarButtonClicked.value = function
                        }
                    }
                }

                else -> {
                    // 何もしない
                }
            }
            BottomToolbarFunction.SEARCH -> {
                // Listeners are attached on the home screen, or when the screen was opened with
                // deck type TW_SEARCH.
                if (home || viewModel.intentData.deckType == DeckType.TW_SEARCH) {
                    buttonView.setOnClickListener {
                        viewModel.bottomToolbarButtonClicked.value = function
                    }
                    buttonView.setOnLongClickListener {
                        viewModel.bottomToolbarButtonLongClicked.value = function
                        true
                    }
                }
            }
            BottomToolbarFunction.HOME -> {
                if (home) {
                    buttonView.setOnClickListener {
                        viewModel.bottomToolbarButtonClicked.value = function
                    }
                    buttonView.setOnLongClickListener {
                        viewModel.bottomToolbarButtonLongClicked.value = function
                        true
                    }
                }
            }
            // Reply gets a short-press listener only, and only on home in the five listed
            // editions; Light and ついぺんリサーチ get none.
            BottomToolbarFunction.REPLY -> when (type) {
                EditionType.たいぺん,
                EditionType.ぞーぺん,
                EditionType.FullFree,
                EditionType.FullPremium,
                EditionType.FullKindle,
                -> {
                    if (home) {
                        buttonView.setOnClickListener {
                            viewModel.bottomToolbarButtonClicked.value = function
                        }
                    }
                }

                else -> {
                    // 何もしない
                }
            }
            // Lists is clickable in every edition and on every screen, with no long-click
            // listener.
            BottomToolbarFunction.LISTS -> {
                buttonView.setOnClickListener {
                    viewModel.bottomToolbarButtonClicked.value = function
                }
            }
            // Both scroll buttons and Reload always get both listeners, whatever the edition or
            // screen.
            BottomToolbarFunction.SCROLL_TO_TOP -> {
                buttonView.setOnClickListener {
                    viewModel.bottomToolbarButtonClicked.value = function
                }
                buttonView.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }
            BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                buttonView.setOnClickListener {
                    viewModel.bottomToolbarButtonClicked.value = function
                }
                buttonView.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }
            BottomToolbarFunction.RELOAD -> {
                buttonView.setOnClickListener {
                    viewModel.bottomToolbarButtonClicked.value = function
                }
                buttonView.setOnLongClickListener {
                    viewModel.bottomToolbarButtonLongClicked.value = function
                    true
                }
            }
            // Notification gets both listeners on home in the same five editions as Reply.
            BottomToolbarFunction.NOTIFICATION -> when (type) {
                EditionType.たいぺん,
                EditionType.ぞーぺん,
                EditionType.FullFree,
                EditionType.FullPremium,
                EditionType.FullKindle,
                -> {
                    if (home) {
                        buttonView.setOnClickListener {
                            viewModel.bottomToolbarButtonClicked.value = function
                        }
                        buttonView.setOnLongClickListener {
                            viewModel.bottomToolbarButtonLongClicked.value = function
                            true
                        }
                    }
                }

                else -> {
                    // 何もしない
                }
            }
            // Image-only is clickable everywhere, with no long-click listener.
            BottomToolbarFunction.IMAGE_ONLY -> {
                buttonView.setOnClickListener {
                    viewModel.bottomToolbarButtonClicked.value = function
                }
            }
            // Jump buttons work only on the home screen, for both short and long presses.
            BottomToolbarFunction.JUMP_TO_TAB1,
            BottomToolbarFunction.JUMP_TO_TAB2,
            BottomToolbarFunction.JUMP_TO_TAB3,
            -> {
                if (home) {
                    buttonView.setOnClickListener {
                        viewModel.bottomToolbarButtonClicked.value = function
                    }
                    buttonView.setOnLongClickListener {
                        viewModel.bottomToolbarButtonLongClicked.value = function
                        true
                    }
                }
            }
            // The when has only an else branch, so every edition is treated alike and only the
            // home check applies.
            BottomToolbarFunction.TREND -> when (type) {
                else -> {
                    if (home) {
                        buttonView.setOnClickListener {
                            viewModel.bottomToolbarButtonClicked.value = function
                        }
                        buttonView.setOnLongClickListener {
                            viewModel.bottomToolbarButtonLongClicked.value = function
                            true
                        }
                    }
                }
            }
            BottomToolbarFunction.NONE -> {
                // 何もしない
            }
        }
    }

    /**
     * Sets the visibility of the button's wrapping layout, not of the button itself. It then
     * applies the icon and description, which runs only for layouts left VISIBLE. Branches that
     * set nothing keep whatever visibility the layout already had.
     */
    private fun setupToolbarButtonVisibility(
        button: BottomToolbarButton,
        home: Boolean,
        type: EditionType,
        typeService: ServiceType
    ) {
        val buttonLayoutView = tp.findViewById(button.layoutId) as View
        val function = button.function
        when (function) {
            BottomToolbarFunction.NEW_TWEET -> {
                buttonLayoutView.visibility = View.VISIBLE
            }
            // Example: FullFree on home with a Mastodon account shows Messages, but the same
            // edition with a Bluesky account hides it. たいぺん, Light and ついぺんリサーチ always hide it.
            BottomToolbarFunction.MESSAGE -> when (type) {
                EditionType.たいぺん,
                EditionType.Light,
                EditionType.ついぺんリサーチ,
                -> buttonLayoutView.visibility = View.GONE

                EditionType.ぞーぺん,
                EditionType.FullFree,
                EditionType.FullPremium,
                EditionType.FullKindle,
                -> {
                    when (typeService) {
                        ServiceType.Twitter,
                        ServiceType.Mastodon,
                        -> if (home) {
                            buttonLayoutView.visibility = View.VISIBLE
                        } else {
                            buttonLayoutView.visibility = View.GONE
                        }

                        ServiceType.Bluesky,
                        ServiceType.Taittsuu,
                        ServiceType.Misskey,
                        -> {
                            buttonLayoutView.visibility = View.GONE
                        }
                    }
                }
            }

            BottomToolbarFunction.SEARCH -> {
                // Shown on home, or when the screen's intent deck type is one of the four search
                // deck types.
                if (home || listOf(
                    DeckType.TW_SEARCH,
                    DeckType.MST_SEARCH,
                    DeckType.MKY_SEARCH,
                    DeckType.BS_SEARCH,
                ).contains(viewModel.intentData.deckType)) {
                    buttonLayoutView.visibility = View.VISIBLE
                } else {
                    buttonLayoutView.visibility = View.GONE
                }
            }
            BottomToolbarFunction.HOME -> {
                if (home) {
                    buttonLayoutView.visibility = View.VISIBLE
                } else {
                    buttonLayoutView.visibility = View.GONE
                }
            }
            // Shown only on home in the five listed editions; always hidden in Light and ついぺんリサーチ.
            BottomToolbarFunction.REPLY -> when (type) {
                EditionType.たいぺん,
                EditionType.ぞーぺん,
                EditionType.FullFree,
                EditionType.FullPremium,
                EditionType.FullKindle,
                -> {
                    if (home) {
                        buttonLayoutView.visibility = View.VISIBLE
                    } else {
                        buttonLayoutView.visibility = View.GONE
                    }
                }

                EditionType.Light, EditionType.ついぺんリサーチ -> buttonLayoutView.visibility = View.GONE
            }

            // Depends only on the service, not the edition. It is shown on home for Twitter and
            // Mastodon and hidden for the rest, which matches where the click handler acts.
            BottomToolbarFunction.TREND -> when (typeService) {
                ServiceType.Twitter,
                ServiceType.Mastodon,
                -> {
                    if (home) {
                        buttonLayoutView.visibility = View.VISIBLE
                    } else {
                        buttonLayoutView.visibility = View.GONE
                    }
                }

                ServiceType.Bluesky,
                ServiceType.Taittsuu,
                -> {
                    buttonLayoutView.visibility = View.GONE
                }

                ServiceType.Misskey -> {
                    buttonLayoutView.visibility = View.GONE
                }
            }

            // Taittsuu never shows Lists; the other four services show it on home only.
            BottomToolbarFunction.LISTS -> {
                when (typeService) {
                    ServiceType.Twitter,
                    ServiceType.Bluesky,
                    ServiceType.Mastodon,
                    ServiceType.Misskey,
                    -> {
                        if (home) {
                            buttonLayoutView.visibility = View.VISIBLE
                        } else {
                            buttonLayoutView.visibility = View.GONE
                        }
                    }

                    ServiceType.Taittsuu -> {
                        buttonLayoutView.visibility = View.GONE
                    }
                }
            }

            BottomToolbarFunction.JUMP_TO_TAB1,
            BottomToolbarFunction.JUMP_TO_TAB2,
            BottomToolbarFunction.JUMP_TO_TAB3,
            -> {
                if (home) {
                    buttonLayoutView.visibility = View.VISIBLE
                } else {
                    buttonLayoutView.visibility = View.GONE
                }
            }

            // Hidden for Twitter on every screen; the other services show it on home only.
            BottomToolbarFunction.NOTIFICATION -> when (typeService) {
                ServiceType.Twitter,
                -> buttonLayoutView.visibility = View.GONE

                ServiceType.Bluesky,
                ServiceType.Taittsuu,
                ServiceType.Mastodon,
                ServiceType.Misskey,
                -> if (home) {
                    buttonLayoutView.visibility = View.VISIBLE
                } else {
                    buttonLayoutView.visibility = View.GONE
                }
            }

            // Shown for Twitter on every screen, home or not, and hidden for the other services.
            BottomToolbarFunction.IMAGE_ONLY -> when (typeService) {
                ServiceType.Twitter -> buttonLayoutView.visibility = View.VISIBLE
                ServiceType.Bluesky,
                ServiceType.Taittsuu,
                ServiceType.Mastodon,
                ServiceType.Misskey,
                -> buttonLayoutView.visibility = View.GONE
            }

            // Visibility for these three is left as it was, so the layout or an earlier call
            // decides it.
            BottomToolbarFunction.SCROLL_TO_TOP,
            BottomToolbarFunction.SCROLL_TO_BOTTOM,
            BottomToolbarFunction.RELOAD,
            -> {
                // 何もしない
            }

            // NONE hides the layout, and the icon step below then returns early for it.
            BottomToolbarFunction.NONE -> buttonLayoutView.visibility = View.GONE
        }
        val buttonView = tp.findViewById(button.buttonId) as ImageButton
        // Runs for every button; setupToolbarImageDescription itself skips buttons whose layout is
        // not visible.
        setupToolbarImageDescription(buttonLayoutView, buttonView, function, button.color, button.subIconId)
    }

    /**
     * Sets the button image and accessibility description from the function. It also handles two
     * special cases: the swapped scroll icons in BS_CHAT panes, and the target pane's icon and
     * title for jump buttons. It is called again after a jump target changes and from
     * setNewTweetButtonImage.
     */
    private fun setupToolbarImageDescription(
        buttonLayoutView: View,
        buttonView: ImageButton,
        function: BottomToolbarFunction,
        color: TPColor,
        @IdRes subIconId: Int,
    ) {
        // Hidden buttons get no image or description, and for jump buttons the sub-icon is not
        // made visible either.
        if (buttonLayoutView.visibility != View.VISIBLE) return
        when (function) {
            BottomToolbarFunction.MESSAGE,
            BottomToolbarFunction.SEARCH,
            BottomToolbarFunction.HOME,
            BottomToolbarFunction.REPLY,
            BottomToolbarFunction.NOTIFICATION,
            BottomToolbarFunction.LISTS,
            BottomToolbarFunction.RELOAD,
            BottomToolbarFunction.IMAGE_ONLY,
            BottomToolbarFunction.TREND,
            -> {
                BottomToolbarUtil.setButtonImage(tp, function, buttonView, color)
                BottomToolbarUtil.setButtonDescription(tp, function, buttonView)
            }
            BottomToolbarFunction.NEW_TWEET -> {
                // The tab index is only logged; the image and description come from the function
                // alone, as in the first group.
                val index = viewModel.currentTab
                logger.dd { "index:$index" }
                BottomToolbarUtil.setButtonImage(tp, function, buttonView, color)
                BottomToolbarUtil.setButtonDescription(tp, function, buttonView)
            }
            BottomToolbarFunction.SCROLL_TO_TOP, BottomToolbarFunction.SCROLL_TO_BOTTOM -> {
                // BS_CHATでは上下のボタンを入れ替えて表示する
                val func = if (viewModel.currentPaneType == PaneType.BS_CHAT) {
                    if (function == BottomToolbarFunction.SCROLL_TO_TOP) {
                        BottomToolbarFunction.SCROLL_TO_BOTTOM
                    } else {
                        BottomToolbarFunction.SCROLL_TO_TOP
                    }
                } else {
                    function
                }
                BottomToolbarUtil.setButtonImage(tp, func, buttonView, color)
                BottomToolbarUtil.setButtonDescription(tp, func, buttonView)
            }
            BottomToolbarFunction.JUMP_TO_TAB1,
            BottomToolbarFunction.JUMP_TO_TAB2,
            BottomToolbarFunction.JUMP_TO_TAB3,
            -> {
                // For jump buttons, the small sub-icon view shows the function's own image. The
                // main button gets the target pane's icon, colored with the pane's color or
                // DEFAULT_TAB_ICON_COLOR.
                val imageView = tp.findViewById(subIconId) as ImageView
                imageView.visibility = View.VISIBLE
                BottomToolbarUtil.setSubIconSize(tp, imageView)
                BottomToolbarUtil.setButtonImage(tp, function, imageView, color)

                val paneInfo = getJumpTargetPaneInfo(function)
                // null when no target pane is found or no color is returned, and setSubIcon then
                // receives null.
                val itemId = paneInfo?.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR)?.let {
                    IconWithColor(paneInfo.iconId, it).toDrawable(tp)
                }
                BottomToolbarUtil.setSubIcon(tp, buttonView, itemId)
                // With a target pane, the description is that pane's title including its
                // sub-account; without one, it falls back to the function's default text.
                if (paneInfo != null) {
                    buttonView.contentDescription = paneInfo.getDefaultPageTitleWithSubAccount(tp)
                } else {
                    BottomToolbarUtil.setButtonDescription(tp, function, buttonView)
                }
            }
            BottomToolbarFunction.NONE -> {
                // nop
            }
        }
    }

    /**
     * Lists only accounts of the services returned here. From a Taittsuu tab that is Taittsuu
     * alone; otherwise Mastodon, Misskey and Bluesky. The chosen account's notification screen is
     * then launched. The Taittsuu launcher takes the plain accountId, while the others take
     * accountIdWIN.
     */
    private fun showAccountSelectDialogForNotification() {
        val title = tp.getString(PublicResourceR.string.pane_name_notifications)
        val targetServiceTypeList = when (viewModel.currentTabServiceType) {
            ServiceType.Taittsuu -> listOf(ServiceType.Taittsuu)
            else -> listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky)
        }

        tp.mainUseCaseProvider
            .showAccountSelectDialog(
                activity = tp,
                tabAccountIdWin = tp.viewModel.currentTabAccountIdWIN,
                serviceTypeFilter = targetServiceTypeList,
                title = title,
                onSelected = {
                    when (it.serviceType) {
                        ServiceType.Twitter -> {
                            // Twitterは通知ボタンなし
                        }
                        ServiceType.Bluesky -> {
                            LaunchBsMainActivityPresenter(tp, it.accountIdWIN).showNotifications()
                        }
                        ServiceType.Taittsuu -> {
                            LaunchTaiMainActivityPresenter(tp, it.accountId).showNotifications()
                        }
                        ServiceType.Mastodon -> {
                            LaunchMstMainActivityPresenter(tp, it.accountIdWIN).showNotifications()
                        }
                        ServiceType.Misskey -> {
                            LaunchMkyMainActivityPresenter(tp, it.accountIdWIN).showNotifications()
                        }
                    }
                },
            )
    }

    private fun showAccountSelectDialogForSearch() {
        // Which services appear depends on the edition. Full editions include Twitter, ぞーぺん
        // excludes it, and たいぺん, Light and ついぺんリサーチ get an empty list.
        val targetServiceTypeList = when (viewModel.editionType) {
            EditionType.ぞーぺん -> {
                listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky)
            }
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle,
            -> {
                listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky, ServiceType.Twitter)
            }
            EditionType.たいぺん,
            EditionType.Light,
            EditionType.ついぺんリサーチ,
            -> emptyList()
        }
        // With an empty list no dialog is shown, so a long press on Search does nothing in those
        // three editions.
        if (targetServiceTypeList.isEmpty()) {
            // リストがない場合の対応
            logger.dd { "投稿可能なアカウントなし" }
            return
        }

        val title = tp.getString(PublicResourceR.string.search_button)

        // Each launcher opens its search screen with an empty query and a null second argument;
        // choosing a Taittsuu account does nothing.
        tp.mainUseCaseProvider
            .showAccountSelectDialog(
                activity = tp,
                tabAccountIdWin = tp.viewModel.currentTabAccountIdWIN,
                serviceTypeFilter = targetServiceTypeList,
                title = title,
                onSelected = {
                    when (it.serviceType) {
                        ServiceType.Twitter -> {
                            LaunchTwMainActivityPresenter(tp, it.accountId)
                                .showSearch("", null)
                        }
                        ServiceType.Bluesky -> {
                            LaunchBsMainActivityPresenter(tp, it.accountIdWIN)
                                .showSearch("", null)
                        }
                        ServiceType.Taittsuu -> {
                            // nop
                        }
                        ServiceType.Mastodon -> {
                            LaunchMstMainActivityPresenter(tp, it.accountIdWIN)
                                .showSearch("", null)
                        }
                        ServiceType.Misskey -> {
                            LaunchMkyMainActivityPresenter(tp, it.accountIdWIN)
                                .showSearch("", null)
                        }
                    }
                },
            )
    }

    /**
     * Lets the user pick which deck tab a jump button targets. Choosing an item stores the tab id
     * for the main account, persists it, and redraws the button. The current target is marked so
     * the user can see it.
     */
    private fun showJumpToTabSelectDialog(
        target: BottomToolbarJumpToButton,
        function: BottomToolbarFunction,
    ) {
        val alertDialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()

        alertDialogBuilder.setTitle(PublicResourceR.string.select_jump_destination_tab)

        val mainAccountIdWIN = accountProvider.getMainAccountIdWIN()
        // May be null when nothing is stored; then no item matches it and none gets the orange
        // label.
        val currentTabId = target.getJumpToTabId(mainAccountIdWIN.accountId)
        for (index in 0 until viewModel.getTabCount()) {
            val paneInfo = viewModel.paneInfo(index)
            // getTabIdOrCreate is used here, unlike getTabId in getJumpTargetPaneInfo. Panes that
            // still yield null are skipped and cannot be chosen.
            val tabId = paneInfo.getTabIdOrCreate(mainAccountIdWIN, tp.tabDataStore)
            if (tabId == null) {
                // タブIDが取得できないペインはスキップする
                logger.dd { "タブIDが取得できない: ${paneInfo.type}" }
                continue
            }
            val item = alertDialogBuilder.addMenu(
                MenuIcon(paneInfo.iconId, paneInfo.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR)),
                paneInfo.getDefaultPageTitleWithRoundedSubAccount(tp),
            ) {
                // Updates the in-memory target first, so getJumpTargetPaneInfo sees the new id
                // during the redraw below.
                target.setJumpToTabId(mainAccountIdWIN.accountId, tabId)
                // The inner apply is Kotlin's scope function, letting target.save write into the
                // editor. The outer apply is SharedPreferences.Editor.apply, which commits
                // asynchronously.
                PrefUtil.getSharedPreferences().edit().apply {
                    target.save(this)
                }.apply()
                // ボタン表示更新
                BottomToolbarConfig.buttons.firstOrNull { button ->
                    button.function == function
                }?.let { button ->
                    val buttonLayoutView = tp.findViewById<View>(button.layoutId)
                    val buttonView = tp.findViewById<ImageButton>(button.buttonId)
                    setupToolbarImageDescription(
                        buttonLayoutView,
                        buttonView,
                        function,
                        button.color,
                        button.subIconId,
                    )
                }
            }
            // tabId is non-null here, so this marks the item whose tab is the stored target.
            if (tabId == currentTabId) {
                item.setLeftColorLabel(TPColor.COLOR_ORANGE)
            }
        }
        alertDialogBuilder.show()
    }

    /**
     * Re-runs the image and description step for each NEW_TWEET button in the config and leaves
     * the other buttons unchanged. Like the first pass, it skips buttons whose layout is hidden.
     */
    fun setNewTweetButtonImage() {
        // 下部ツールバー
        for (button in BottomToolbarConfig.buttons) {
            when (button.function) {
                BottomToolbarFunction.NEW_TWEET -> {
                    val buttonView = tp.findViewById(button.buttonId) as ImageButton
                    val buttonLayoutView = tp.findViewById<View>(button.layoutId)
                    setupToolbarImageDescription(
                        buttonLayoutView,
                        buttonView,
                        button.function,
                        button.color,
                        button.subIconId,
                    )
                }
                else -> {
                    // 何もしない
                }
            }
        }
    }

    /**
     * Does the full setup in this order: bar height, background and divider, menu button,
     * visibility then listeners for each button, and finally the observers. Each call registers
     * observers again through setObserversToViewModel.
     */
    fun setupToolbar(mainAccountServiceType: ServiceType) {
        // 下部ツールバーの設定
        val binding = tp.binding
        binding.drawerLayoutArea.bottomToolbarLayout.toolbarLinearLayout.run {
            val linearLayout = this
            val layoutParams = linearLayout.layoutParams
            // BottomToolbarConfig.height is given to TkUtil.dipToPixel and the result becomes the
            // layout height in pixels.
            layoutParams.height = TkUtil.dipToPixel(tp, BottomToolbarConfig.height)
            linearLayout.layoutParams = layoutParams
        }
        // 透過設定に応じた設定
        if (BottomToolbarConfig.transparent) {
            // The pager padding is zeroed whichever way the setting goes; only the divider's
            // visibility differs.
            binding.drawerLayoutArea.pager.setPadding(0, 0, 0, 0)
            binding.drawerLayoutArea.myListDivider.visibility = View.GONE
        } else {
            binding.drawerLayoutArea.pager.setPadding(0, 0, 0, 0)
            binding.drawerLayoutArea.myListDivider.visibility = View.VISIBLE
        }
        if (!BottomToolbarConfig.transparent) {
            // An opaque bar takes the current theme's background color; a transparent bar leaves
            // the wrapper's background as it is.
            binding.drawerLayoutArea.bottomToolbarWrapper.setBackgroundColor(Theme.currentTheme.bgColor.value)
        }
        val menuButton = binding.drawerLayoutArea.bottomToolbarLayout.menuButton
        menuButton.setImageResource(TPIcons.mainToolbarDotsIconResId)
        // While the showcase is shown, taps on the menu button are ignored.
        menuButton.setOnClickListener { view ->
            if (viewModel.enableShowcaseView) {
                // ショーケース表示中はメニューを表示しない
                return@setOnClickListener
            }
            ShowMainOptionMenuPresenter(tp).show(view)
        }
        if (BottomToolbarConfig.transparent) {
            menuButton.setBackgroundResource(R.drawable.toolbar_button_bg_transparent)
        } else {
            menuButton.setBackgroundResource(CommonR.drawable.toolbar_button_bg)
        }
        val editionType = viewModel.editionType
        // Computed once and used for every button, so all buttons agree on whether this is the
        // home screen.
        val home = viewModel.isHome()
        for (button in BottomToolbarConfig.buttons) {
            // Visibility is set before listeners, since listener setup does not depend on it. Here
            // it uses the main account's service; setupToolbarVisibility can later redo it for a
            // tab's service.
            setupToolbarButtonVisibility(button, home, editionType, mainAccountServiceType)
            setupToolbarButtonFunction(button, home, editionType)
        }

        setObserversToViewModel()
    }

    /**
     * Recomputes visibility, images and descriptions for a given service type, such as the current
     * tab's. Listeners and observers are left as setupToolbar attached them.
     */
    fun setupToolbarVisibility(tabServiceType: ServiceType) {
        val editionType = viewModel.editionType
        val home = viewModel.isHome()
        for (button in BottomToolbarConfig.buttons) {
            setupToolbarButtonVisibility(button, home, editionType, tabServiceType)
        }
    }
}
