/*
 * Switches the main view to an existing tab of a requested kind (home, messages, notifications,
 * reply, search, user posts, profile, or a given tab id). Where a method has a fallback and no tab
 * matches, it opens an activity for the service instead. Every lookup ends in the private
 * predicate-based moveToTab, which scans tp.viewModel's tabs in order and selects the first match.
 * The public moveToTab(paneType, account, func) adds pane-type and account matching on top of that
 * scan. Activity launchers come from the injected serviceFunctionProvider; a null launcher means
 * nothing is opened.
 */
package com.fennoria.main_usecase_impl

import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core.util.lookupServiceType
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TabId
import com.fennoria.main_usecase_api.MoveTabPresenter
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import com.fennoria.core.getTabId
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MoveTabPresenterImpl(private val tp: FennoRiaInterface) : MoveTabPresenter, KoinComponent {
    /**
     * Resolved through Koin on first access, with a MyLogger("") passed as the injection
     * parameter.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider
            by inject { parametersOf(MyLogger("")) }

    /**
     * Lazy, so tp.logger is read only when the first log call runs, not during construction.
     */
    private val logger: MyLogger by lazy { tp.logger }

    private fun launchSearchActivity(accountIdWIN: AccountIdWIN, searchWord: String) {
        // If the service type cannot be resolved from the account repository, this returns
        // silently and no search is opened.
        val serviceType = accountIdWIN.lookupServiceType(tp.accountRepository) ?: return
        val actPresenter = serviceFunctionProvider.getServiceActivityLauncher(tp, serviceType, accountIdWIN)
        // The launcher can be null for this service and account pair, in which case nothing is
        // shown.
        actPresenter?.showSearch(searchWord, null)
    }

    /**
     * 指定条件の画面へ移動
     *
     * @param func 条件関数(タブPaneTypeと各種引数を確認して移動するか判断する)
     * @return 移動した場合はtrue, しなかった場合はfalse
     */
    private fun moveToTab(func: (info: PaneInfo) -> Boolean): Boolean {
        // Positions are scanned from 0 upward and the scan stops at the first match, so with
        // duplicate matching tabs the lowest index is chosen. With zero tabs the loop does not run
        // and the result is false.
        val tabCount = tp.viewModel.tabCount
        for (position in 0 until tabCount) {
            val paneInfo = tp.viewModel.paneInfo(position)
            if (func(paneInfo)) {
                val title = paneInfo.getDefaultPageTitleWithSubAccount(tp)
                logger.dd { "${MyLog.getCallerMethodName()} : ▼move to $position, [${paneInfo.type}], accountId[${paneInfo.accountIdWIN}], tabKey[${paneInfo.tabKey}]: [$title]" }
                // Assigning currentTabIndex is what performs the switch. Returning immediately
                // keeps later matching tabs from overriding it.
                tp.viewModel.currentTabIndex = position
                return true
            }
        }
        return false
    }

    /**
     * ホームタブへ移動
     */
    override fun moveToHomeTab() {
        // Keyed on the main account's service, not the current tab's. The moveToTab result is
        // ignored, so a missing home tab just leaves the current tab selected with no activity
        // fallback.
        when (tp.accountProvider.mainAccountServiceType) {
            ServiceType.Twitter -> {
                if (tp.viewModel.edition.isついぺんリサーチ) {
                    moveToTab(PaneType.TW_SEARCH_EDITION_HOME, AccountIdWIN.DEFAULT)
                } else {
                    moveToTab(PaneType.TW_HOME_TIMELINE, AccountIdWIN.DEFAULT)
                }
            }
            ServiceType.Mastodon -> {
                moveToTab(PaneType.MST_HOME_TIMELINE, AccountIdWIN.DEFAULT)
            }
            ServiceType.Misskey -> {
                moveToTab(PaneType.MKY_HOME_TIMELINE, AccountIdWIN.DEFAULT)
            }
            ServiceType.Taittsuu -> {
                moveToTab(PaneType.TAI_HOME_TIMELINE, AccountIdWIN.DEFAULT)
            }
            ServiceType.Bluesky -> {
                moveToTab(PaneType.BS_HOME_TIMELINE, AccountIdWIN.DEFAULT)
            }
        }
    }

    /**
     * Keyed on the current tab's service. Twitter, Misskey and Taittsuu log a warning and return
     * without switching or launching anything.
     */
    override fun moveToMessageTabOrStartActivity() {
        // モード別の処理
        val currentTabServiceType = tp.viewModel.currentTabServiceType

        val paneType = when (currentTabServiceType) {
            ServiceType.Twitter -> {
                logger.ww("Twitter direct message is not supported")
                return // Twitterの場合は何もしない
            }
            ServiceType.Mastodon -> {
                PaneType.MST_DM_THREAD_LIST
            }
            ServiceType.Misskey -> {
                logger.ww("Not yet implemented")
                return // TODO: 未整備
            }
            ServiceType.Taittsuu -> {
                logger.ww("Taittsuu is not supported")
                return // サポート無し
            }
            ServiceType.Bluesky -> {
                PaneType.BS_CHAT_LIST
            }
        }

        // そのモードのタブがあればそのモードのタブへ移動、なければそのモードのActivityへ遷移
        val moveToTab = moveToTab(paneType, AccountIdWIN.DEFAULT)
        // The tab lookup passes AccountIdWIN.DEFAULT, resolved against the main account by the
        // public moveToTab. The fallback activity, however, uses the current tab's account.
        if (!moveToTab) {
            val actPresenter = serviceFunctionProvider.getServiceActivityLauncher(
                tp, currentTabServiceType, tp.viewModel.currentTabAccountIdWIN)
            actPresenter?.showMessages()
        }
    }

    /**
     * Unlike the message and reply variants, this uses the current tab's account both for the tab
     * match and for the fallback activity. An unresolvable service or a Twitter account returns
     * with no log.
     */
    override fun moveToNotificationTabOrStartActivity() {
        val accountIdWIN = tp.viewModel.currentTabAccountIdWIN
        val serviceType = accountIdWIN.lookupServiceType(tp.accountRepository) ?: return
        val paneType = when (serviceType) {
            ServiceType.Twitter -> {
                return
            }
            ServiceType.Mastodon -> {
                PaneType.MST_NOTIFICATIONS
            }
            ServiceType.Misskey -> {
                PaneType.MKY_NOTIFICATIONS
            }
            ServiceType.Taittsuu -> {
                PaneType.TAI_NOTIFICATIONS
            }
            ServiceType.Bluesky -> {
                PaneType.BS_NOTIFICATIONS
            }
        }
        // そのモードのタブがあればそのモードのタブへ移動、なければそのモードのActivityへ遷移
        if (!moveToTab(paneType, accountIdWIN)) {
            val actPresenter = serviceFunctionProvider.getServiceActivityLauncher(
                tp, serviceType, accountIdWIN
            )
            actPresenter?.showNotifications()
        }
    }

    /**
     * A tab's id comes from getTabId with the main account and tp.tabDataStore. The result is true
     * only if some tab's id equals the requested one.
     */
    override fun moveToOtherTab(tabId: TabId?): Boolean {
        logger.dd { "▼start, tabId[$tabId]" }

        val mainAccountIdWIN = tp.viewModel.accountProvider.mainAccountIdWIN
        return moveToTab { info ->
            val paneTabId = info.getTabId(mainAccountIdWIN, tp.tabDataStore)
            // Without the null check, a null tabId would match every tab whose getTabId returned
            // null. With it, a null tabId always yields false.
            return@moveToTab (paneTabId != null) && (paneTabId == tabId)
        }
    }

    override fun moveToProfileTab() {
        // Always looks for TW_PROFILE under the resolved main account, whatever the current
        // service. There is no fallback when the tab is absent.
        moveToTab(PaneType.TW_PROFILE, AccountIdWIN.DEFAULT)
    }

    override fun moveToReplyTabOrStartActivity() {
        // モード別の処理
        val serviceType = tp.viewModel.currentTabServiceType

        // Bluesky has no reply pane, so it logs a warning and returns.
        val paneType = when (serviceType) {
            ServiceType.Twitter -> {
                PaneType.TW_REPLY
            }
            ServiceType.Mastodon -> {
                PaneType.MST_REPLY
            }
            ServiceType.Misskey -> {
                PaneType.MKY_REPLY
            }
            ServiceType.Taittsuu -> {
                PaneType.TAI_REPLY
            }
            ServiceType.Bluesky -> {
                logger.ww("Bluesky is not supported")
                return // TODO: 未対応
            }
        }

        // そのモードのタブがあればそのモードのタブへ移動、なければそのモードのActivityへ遷移
        val moveToTab = moveToTab(paneType, AccountIdWIN.DEFAULT)
        if (!moveToTab) {
            val actPresenter = serviceFunctionProvider.getServiceActivityLauncher(
                tp, serviceType, tp.viewModel.currentTabAccountIdWIN)
            actPresenter?.showReply()
        }
    }

    override fun moveToSearchTabOrStartActivity(query: String?) {
        logger.dd { "[$query]" }

        // Only the activity fallbacks use this string. The tab path below pushes the query only
        // when it was non-null, so a null query opens the tab without starting a search.
        val searchWord = query ?: ""

        val currentTabAccountIdWIN = tp.viewModel.currentTabAccountIdWIN
        val mainAccountIdWIN = tp.accountProvider.mainAccountIdWIN
        // When the current tab belongs to a different account than the main one, existing tabs are
        // ignored and the search activity opens for the current tab's account.
        if (currentTabAccountIdWIN != mainAccountIdWIN) {
            // 現在のタブのアカウントで検索 Activity を開く
            launchSearchActivity(currentTabAccountIdWIN, searchWord)
            return
        }

        // 名前の付いていない検索タブを探す
        if (moveToTab { info ->
                (info.type == PaneType.TW_SEARCH && info.param.searchName == null) ||
                        (info.type == PaneType.MST_SEARCH && info.param.searchName == null) ||
                        (info.type == PaneType.MKY_SEARCH && info.param.searchName == null) ||
                        (info.type == PaneType.BS_SEARCH && info.param.searchName == null) ||
                        (info.type == PaneType.TAI_SEARCH && info.param.searchName == null)
            }) {
            // そのモードのタブがあればそのモードのタブへ移動
            logger.dd { "検索タブに移動" }

            if (query != null) {
                // The query is written from a coroutine after a 100 ms delay so it arrives once
                // the tab switch has settled. Writing it at once could hand the query to the
                // previously shown tab.
                tp.launch {
                    delay(100) // タブ切り替えの完了を少し待つ
                    tp.viewModel.startSearchOnCurrentTab.value = query
                }
            }
        } else {
            // そのモードのタブがなければそのモードのActivityへ遷移
            logger.dd { "検索タブがないのでActivityを開く" }
            // With no unnamed search tab, the activity opens for the main account, which equals
            // the current tab's account at this point.
            launchSearchActivity(mainAccountIdWIN, searchWord)
        }
    }

    /**
     * 個別ユーザーのタイムラインへ移動
     *
     * @param targetAccountIdWIN 取得したいユーザータイムラインを持つアカウント
     * @param targetScreenNameWIN 取得したいユーザーのスクリーン名
     */
    override fun moveToUserPostTabOrStartActivity(
        targetAccountIdWIN: AccountIdWIN,
        targetScreenNameWIN: ScreenNameWIN
    ) {
        // Service, pane type and tab account all come from the current tab. targetAccountIdWIN is
        // used only in the activity fallback.
        val currentAccountServiceType = tp.viewModel.currentTabServiceType
        val currentAccountIdWIN = tp.viewModel.currentTabAccountIdWIN

        logger.dd {
            "start: targetAccountIdWIN[$targetAccountIdWIN], targetScreenNameWIN[$targetScreenNameWIN], " +
                    "serviceType[$currentAccountServiceType], deckType[${tp.viewModel.deckParam.deckType}]"
        }

        // 移動先のタブを取得
        val (paneType, deckType) = when (currentAccountServiceType) {
            ServiceType.Twitter -> Pair(PaneType.TW_USER_TWEET, DeckType.TW_USERTIMELINE)
            ServiceType.Mastodon -> Pair(PaneType.MST_USER_TOOTS, DeckType.MST_USERTIMELINE)
            ServiceType.Misskey -> Pair(PaneType.MKY_USER_NOTES, DeckType.MKY_USERTIMELINE)
            ServiceType.Taittsuu -> Pair(PaneType.TAI_USER_TAIITSU, DeckType.TAI_USERTIMELINE)
            ServiceType.Bluesky -> Pair(PaneType.BS_USER_POSTS, DeckType.BS_USERTIMELINE)
        }

        // Twitter tabs are compared by the raw param.screenName string against
        // deckParam.targetData. Other services compare param.screenNameWIN against
        // deckParam.targetUserScreenNameWIN.
        val requireCheckUserTimeline = (currentAccountServiceType == ServiceType.Twitter)
        val moveToTab = if (requireCheckUserTimeline) {
            // Twitter の場合は screenName と deckParam の targetData で一致を確認する
            moveToTab(paneType, currentAccountIdWIN) {
                val screenName = it.param.screenName?.rawValue
                // If the deck itself is the matching user-timeline deck, a tab must name the same
                // user as the deck. Otherwise only a tab with no screen name, the own-posts tab,
                // qualifies.
                if (tp.viewModel.deckParam.deckType == deckType) {
                    // 同じ種類のタブなのでデータの一致を確認する
                    logger.dd { "個別ユーザーのタイムラインを開いてるのでそのユーザーのタイムラインタブであることを確認する: screenName[$screenName], intent[${tp.viewModel.deckParam.targetUserScreenNameWIN}]" }
                    if (screenName == null || screenName != tp.viewModel.deckParam.targetData) {
                        // 個別ユーザーのタイムライン開いているが、データが一致しない
                        return@moveToTab false
                    }
                } else {
                    // 個別ユーザー以外のユーザーポストタブは「ホーム」と見なして「自分のポスト」タブを開く
                    logger.dd { "個別ユーザー以外のユーザーポストタブは「ホーム」と見なして「自分のポスト」タブを開く" }
                    if (screenName != null) {
                        // screenName が null かどうかで見分ける
                        return@moveToTab false
                    }
                }
                true
            }
        } else {
            // Twitter 以外は screenNameWIN で確認する
            moveToTab(paneType, currentAccountIdWIN) {
                val userIdWIN = it.param.screenNameWIN
                // Example: on a Mastodon deck whose type is not MST_USERTIMELINE, an
                // MST_USER_TOOTS tab with null screenNameWIN matches. A tab showing some other
                // user's toots does not.
                if (tp.viewModel.deckParam.deckType == deckType) {
                    // 同じ種類のタブなのでデータの一致を確認する
                    logger.dd { "個別ユーザーのタイムラインを開いてるのでそのユーザーのタイムラインタブであることを確認する: screenNameWIN[$userIdWIN], intent[${tp.viewModel.deckParam.targetUserScreenNameWIN}]" }
                    if (userIdWIN == null || userIdWIN != tp.viewModel.deckParam.targetUserScreenNameWIN) {
                        // 個別ユーザーのタイムライン開いているが、データが一致しない
                        return@moveToTab false
                    }
                } else {
                    // 個別ユーザー以外のユーザーポストタブは「ホーム」と見なして「自分のポスト」タブを開く
                    logger.dd { "個別ユーザー以外のユーザーポストタブは「ホーム」と見なして「自分のポスト」タブを開く" }
                    if (userIdWIN != null) {
                        // userIdWIN が null かどうかで見分ける
                        return@moveToTab false
                    }
                }
                true
            }
        }

        if (!moveToTab) {
            // そのモードのタブがなければそのモードのActivityへ遷移
            val actPresenter = serviceFunctionProvider.getServiceActivityLauncher(
                tp, currentAccountServiceType, currentAccountIdWIN)

            // Falls back to the user timeline activity for the current tab's service and account,
            // passing the target account's raw id and screen name.
            actPresenter?.showUserTimeline(
                targetAccountIdWIN.accountId.rawValue,
                targetScreenNameWIN,
                false
            )
        }
    }

    override fun moveToTab(
        paneType: PaneType,
        targetAccountIdWIN: AccountIdWIN,
        func: ((PaneInfo) -> Boolean)?
    ): Boolean {
        val mainAccountIdWIN = tp.accountProvider.mainAccountIdWIN
        // Both the requested account and each tab's account go through orMainAccountIdWIN. That
        // way a default id on either side compares equal to the main account.
        val targetAccountIdWIN2 = targetAccountIdWIN.orMainAccountIdWIN(mainAccountIdWIN)
        logger.dd { "▼start requested[$paneType][$targetAccountIdWIN], mainAccountId[$mainAccountIdWIN], realAccountIdWIN[$targetAccountIdWIN2]" }
        return moveToTab {
            // タブ種別が一致するか - UI種別だけチェック
            val typeMatched = it.type == paneType

            // アカウントが一致するか
            //  targetAccountIdWIN が Empty の場合は、それを main のアカウント ID とみなして比較する
            val tabAccountIdWIN2 = it.accountIdWIN.orMainAccountIdWIN(mainAccountIdWIN)
            val accountMatched = tabAccountIdWIN2 == targetAccountIdWIN2

            // func is evaluated only for tabs that already match type and account, so it never
            // sees other panes. A null func means type and account alone decide.
            typeMatched && accountMatched && ((func == null) || func(it))
        }
    }
}
