/*
 * Builds and shows a per-tab settings dialog for the pager tab at `index`, then applies whatever
 * the user picks from it. `show` checks the index, and `showItemMenu` adds menu items according to
 * whether the home deck is showing, the pane type, the service and the fragments attached to the
 * tab. Each item's action changes the tab's `PaneInfo` (or the account behind it) and then
 * refreshes the side menu and pager through `tp.viewModel`. Deck persistence goes through
 * `safeSave`, except deletion, which saves a copied deck and restarts the activity.
 */
package com.fennoria.main.presenter

import com.fennoria.ui_core.getDefaultPageTitleWithRoundedSubAccount
import android.text.SpannableStringBuilder
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.DeckImpl
import com.fennoria.core.NotificationConfig
import com.fennoria.core.FennoRiaInterface
import com.fennoria.core.domain.MenuActionType
import com.fennoria.core.domain.addMenuByAction
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_api.ConfigMode
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch

/**
 * `index` is the pager position of the tab this presenter configures; it is captured once and
 * reused by the color callbacks and the search-query update.
 */
class ShowTabConfigMenuPresenter(
    val tp: FennoRiaInterface,
    private val index: Int,
) {
    /**
     * Cached so the logging lambdas below do not reach through `tp` each time.
     */
    private val logger = tp.logger

    /**
     * Shared tail of every rename and keyword change: persist first, then rebuild the side menu,
     * then notify the pager so the new title is read from the already-updated `PaneInfo`.
     */
    private fun afterTabNameChangedLogic() {
        safeSave() // 保存
        tp.viewModel.setupSideMenuTabList()
        tp.viewModel.notifyPagerDataSetChanged.call()
    }

    /**
     * Unlike the tab-color path, this edits the account itself, so the change shows on every tab
     * of that account, not only this one.
     */
    private fun changeAccountAlias(accountId: AccountIdWIN) {
        val account = tp.accountRepository.getAccountByAccountId(accountId)
        if (account == null) {
            tp.showSnackbarOrToast(accountId, "アカウントが不明です")
            return
        }
        // The callback also notifies the pager data set, since an alias change can alter tab
        // titles; the account-color callback below only updates colors.
        tp.mainUseCaseProvider.showChangeAccountAliasDialog(tp, account) {
            tp.viewModel.setupSideMenuTabList()
            tp.viewModel.pagerTabStripColorUpdated.value = index
            tp.viewModel.notifyPagerDataSetChanged.call()
        }
    }

    private fun changeAccountColor(paneInfo: PaneInfo) {
        // A pane without its own account id falls back to the main account here, so the color
        // dialog always has an account to look up.
        val accountId = paneInfo.accountIdWIN.orMainAccountIdWIN()
        val account = tp.accountRepository.getAccountByAccountId(accountId)
        if (account == null) {
            tp.showSnackbarOrToast(accountId, "アカウントが不明です")
            return
        }
        tp.mainUseCaseProvider.showChangeAccountColorDialog(tp, account) {
            tp.viewModel.setupSideMenuTabList()
            tp.viewModel.pagerTabStripColorUpdated.value = index
        }
    }

    private fun changeTabColor(paneInfo: PaneInfo) {
        // Nothing is saved until the dialog's callback runs, so cancelling the dialog leaves the
        // deck untouched.
        tp.mainUseCaseProvider.showChangeTabColorDialog(tp, paneInfo) {
            // 保存
            safeSave()

            // サイドメニューを再描画
            tp.viewModel.setupSideMenuTabList()
            // Writing the tab index into `pagerTabStripColorUpdated` tells observers which tab
            // strip entry to recolor.
            tp.viewModel.pagerTabStripColorUpdated.value = index

            // タブ色変更を通知
            tp.lifecycleScope.launch {
                // The event is sent from a coroutine in the activity's `lifecycleScope`, so it is
                // tied to that lifecycle and cancelled with it.
                tp.eventBus.sendTabColorChangedEvent()
            }
        }
    }

    /**
     * This `index` parameter shadows the class field; callers pass the position of the tab being
     * deleted.
     */
    private fun deleteTab(index: Int) {

        // Deletion is allowed only while the home deck is showing; otherwise it logs and does
        // nothing.
        if (!tp.viewModel.isHome()) {
            logger.ww("ホームではないので削除しない")
            return
        }

        // The live deck is copied into a fresh `DeckImpl` and the copy is edited and saved under
        // `AccountIdWIN.DEFAULT`, so the in-memory deck is not changed before the restart reloads
        // it.
        val deck = DeckImpl()
        tp.viewModel.deck.copyTo(deck)
        deck.value.removeAt(index)
        deck.save(AccountIdWIN.DEFAULT)
        // バックアップ更新
        tp.viewModel.deckUpdatedForBackup.call()

        // Keeps the restart position inside the shortened deck, e.g. with 5 tabs, current tab 4
        // and tab 2 deleted, size becomes 4 and the target is min(4, 3) = 3.
        val targetIndex = tp.viewModel.currentTab.coerceAtMost(deck.size - 1)
        SharedUtil.doRestartFennoRiaActivity(tp, targetIndex)
    }

    private fun deleteTabWithConfirm(paneInfo: PaneInfo, index: Int) {

        // The confirm dialog shows the tab's icon and title so the user can see which tab will go;
        // only the Yes button calls `deleteTab`.
        tp.createIconAlertDialogBuilderFromIconProvider().also { builder ->
            builder.setIcon(IconWithColor(paneInfo.iconId).toDrawable(tp))
            builder.setTitle(R.string.menu_delete_tab)
            builder.setMessage(SpannableStringBuilder().also {
                it.append(paneInfo.getDefaultPageTitleWithRoundedSubAccount(tp))
                it.append("\n\n")
                it.append(tp.getString(R.string.tab_delete_confirm))
            })
            builder.setPositiveButton(com.fennoria.common.R.string.common_yes) {
                deleteTab(index)
            }
            builder.setNegativeButton(com.fennoria.common.R.string.common_cancel)
        }.show()
    }

    /**
     * Every edit path in this class saves through this one call, so the save rule for the home
     * deck is decided in a single place.
     */
    private fun safeSave() {
        tp.viewModel.saveDeckIfHome()
    }

    /**
     * Every deck pane is cleared first and the chosen pane is flagged after the loop, so the loop
     * cannot undo the new flag and earlier startup panes are switched off.
     */
    private fun setStartupPane(overflowIconInfo: PaneInfo) {
        // 他のペインを OFF にする
        for (pane in tp.viewModel.deckValue) {
            pane.startupPane = false
        }
        overflowIconInfo.startupPane = true
        safeSave()
    }

    /**
     * The dialog title uses the same rounded sub-account title as the delete confirmation, so both
     * dialogs name the tab the same way.
     */
    private fun setTitle(paneInfo: PaneInfo, builder: IconAlertDialogBuilder) {
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(paneInfo.getDefaultPageTitleWithRoundedSubAccount(tp))
        builder.setTitle(spannableBuilder)
    }

    private fun showItemMenu(paneInfo: PaneInfo, index: Int) {
        tp.createIconAlertDialogBuilderFromIconProvider().also { builder ->

            setTitle(paneInfo, builder)

            // Null when the tab's fragment is not a `PagerFragment`; its hook items are then
            // skipped.
            val pagerFragment = tp.getFragmentAs(index, PagerFragment::class.java)

            // Everything inside this block (auto update, startup pane, rename, colors, alias,
            // delete) is offered only on the home deck.
            if (tp.viewModel.isHome()) {
                // 自動更新 on/off 設定 ... ホームのみ
                // 更新対象タブタイプの場合にメニュー追加
                if (paneInfo.type.isAutoUpdateSupportedType()) {
                    // 共通メニュー
                    builder.addMenu(
                        MenuIcon(TPIcons.autoUpdates),
                        if (paneInfo.useAutoUpdate) {
                            R.string.unset_auto_updates
                        } else {
                            R.string.set_auto_updates
                        }
                    ) {
                        // The label was chosen from the current `useAutoUpdate` when the menu was
                        // built; the toggle reads the flag again when it runs.
                        toggleAutoUpdateFlag(paneInfo)
                    }
                }

                // スタートアップペイン
                builder.addMenu(
                    MenuIcon(TPIcons.homeTab),
                    R.string.set_startup_pane
                ) {
                    setStartupPane(paneInfo)
                }

                if (pagerFragment != null) {
                    // Hook items from the fragment are added here, between the startup-pane item
                    // and the rename items, and only on home.
                    pagerFragment.addTabConfigMenuItems1(builder, paneInfo)
                }

                // ペイン名の変更
                // リスト、検索の場合
                when (paneInfo.type) {

                    // List panes are renamed by overwriting `param.listName`, which is what the
                    // tab title shows.
                    PaneType.BS_LIST,
                    PaneType.TW_LIST,
                    PaneType.MST_LIST,
                    PaneType.MKY_LIST,
                    -> {
                        builder.addMenu(
                            MenuIcon(TPIcons.changeListName),
                            R.string.menu_change_name
                        ) {
                            tp.mainUseCaseProvider.showChangeTabNameDialog(tp, paneInfo) { resultString ->
                                paneInfo.param.listName = resultString
                                afterTabNameChangedLogic()
                            }
                        }
                    }

                    PaneType.BS_SEARCH,
                    PaneType.TW_SEARCH,
                    PaneType.MST_SEARCH,
                    PaneType.MKY_SEARCH,
                    -> {
                        // Search panes get keyword and rename items only when a search name is
                        // already set; otherwise this branch adds nothing.
                        if (paneInfo.param.searchName != null) {
                            // 検索キーワードの変更
                            builder.addMenu(
                                MenuIcon(TPIcons.searchConfig),
                                R.string.menu_change_keyword
                            ) {
                                // ダイアログ表示してキーワード変更
                                tp.mainUseCaseProvider.showChangeSearchKeywordDialog(tp, paneInfo) { resultString: String ->
                                    logger.dd {
                                        "検索キーワード変更 [${paneInfo.param.searchName}] -> [$resultString]"
                                    }
                                    // The keyword is saved before `searchQueryUpdated(index)`
                                    // runs, so the tab reloading its query reads the new value.
                                    paneInfo.param.searchName = resultString
                                    afterTabNameChangedLogic()
                                    tp.viewModel.searchQueryUpdated(index)
                                }
                            }

                            // ペイン名の変更
                            builder.addMenu(
                                MenuIcon(TPIcons.changeListName),
                                R.string.menu_change_name
                            ) {
                                tp.mainUseCaseProvider.showChangeTabNameDialog(tp, paneInfo) { resultString ->
                                    paneInfo.param.customTabName = resultString
                                    afterTabNameChangedLogic()
                                }
                            }
                        }
                    }
                    else -> {
                        // nop
                    }
                }

                // タブ色
                builder.addMenu(
                    MenuIcon(paneInfo.iconId, FuncColor.config),
                    R.string.change_tab_color
                ) {
                    changeTabColor(paneInfo)
                }

                // アカウント色
                val accountId = paneInfo.accountIdWIN.orMainAccountIdWIN()
                val account = tp.accountRepository.getAccountByAccountId(accountId)
                // The swatch icon uses the account's stored color, or the current theme's tab
                // color when the account is unknown or has no color set.
                val accountColor = account?.accountColor?.let { TPColor(it) } ?: Theme.currentTheme.tabColor
                builder.addMenu(
                    MenuIcon(TPIcons.colorSampleIcon, accountColor),
                    R.string.change_account_color
                ) {
                    changeAccountColor(paneInfo)
                }

                // アカウント別名
                if (!paneInfo.accountIdWIN.isDefaultAccountId()) {
                    builder.addMenu(
                        MenuIcon(TPIcons.changeAccountAlias),
                        R.string.change_account_alias
                    ) {
                        changeAccountAlias(paneInfo.accountIdWIN)
                    }
                }

                // これがホームタイムラインの場合、削除不可。ボタンを表示しない
                if (paneInfo.isDefaultAccountHomeTab()) {
                    logger.dd { "デフォルトのホームタイムラインは削除不可" }
                } else {
                    // ペインの削除
                    builder.addMenu(
                        MenuIcon(TPIcons.delete),
                        R.string.menu_delete_tab
                    ) {
                        deleteTabWithConfirm(paneInfo, index)
                    }
                }
            }

            val ltfi = tp.getFragmentAs(index, LegacyTimelineFragmentInterface::class.java)

            // Mute, retweet and channel-note items need a legacy timeline fragment and are hidden
            // in the light edition.
            if (ltfi != null && !tp.viewModel.editionType.isLight()) {

                // 一時ミュート無効
                if (ltfi.isMuteEnabled) {
                    // 一時ミュート無効化
                    builder.addMenuByAction(MenuActionType.TemporarilyDisableMute) {
                        ltfi.disableMute(true)
                    }
                } else {
                    // ミュートを元に戻す
                    builder.addMenuByAction(MenuActionType.ReturnMuteToActive) {
                        ltfi.disableMute(false)
                    }
                }

                // User-list panes get no retweet toggle.
                if (!paneInfo.type.isUserListType()) {

                    // リツイート非表示のトグル
                    val currentRetweetDisabled = ltfi.isRetweetDisabled
                    // The label wording depends on the tab's service; as a `when` expression it
                    // must cover every `ServiceType`.
                    val title = when (ltfi.viewModel.pagerFragmentViewModel.tabServiceType) {
                        ServiceType.Bluesky -> {
                            if (currentRetweetDisabled) {
                                tp.getString(R.string.show_retweet_bluesky)
                            } else {
                                tp.getString(R.string.hide_retweet_bluesky)
                            }
                        }

                        ServiceType.Taittsuu,
                        ServiceType.Twitter,
                        -> {
                            if (currentRetweetDisabled) {
                                // Taittsuu and Twitter share one branch; `SSUtil.chooseForX` picks
                                // between the tw and bluesky string ids.
                                tp.getString(SSUtil.chooseForX(R.string.show_retweet_tw, R.string.show_retweet_bluesky))
                            } else {
                                tp.getString(SSUtil.chooseForX(R.string.hide_retweet_tw, R.string.hide_retweet_bluesky))
                            }
                        }

                        ServiceType.Mastodon -> {
                            if (currentRetweetDisabled) {
                                tp.getString(R.string.show_retweet_mastodon)
                            } else {
                                tp.getString(R.string.hide_retweet_mastodon)
                            }
                        }

                        ServiceType.Misskey -> {
                            if (currentRetweetDisabled) {
                                tp.getString(R.string.show_retweet_misskey)
                            } else {
                                tp.getString(R.string.hide_retweet_misskey)
                            }
                        }
                    }
                    builder.addMenu(
                        MenuIcon(
                            if (currentRetweetDisabled) {
                                TPIcons.retweet.withColor(FuncColor.config)
                            } else {
                                TPIcons.retweet.withColor(FuncColor.twitterActionDelete)
                            }
                        ),
                        title
                    ) {
                        // The flag read when the menu was built is passed in, and the toggle sets
                        // its negation, e.g. false becomes true (hidden).
                        toggleRetweet(currentRetweetDisabled, paneInfo, ltfi)
                    }
                }

                // Channel-note filtering is offered only for Misskey home timeline panes.
                if (paneInfo.type == PaneType.MKY_HOME_TIMELINE) {
                    // Misskeyホームタイムラインのみ対応
                    val excludeChannelNotes = paneInfo.param.excludeChannelNotes
                    val title = if (excludeChannelNotes) {
                        // current:除外  next:表示する
                        R.string.show_channel_notes
                    } else {
                        // current:表示  next:除外する
                        R.string.exclude_channel_notes
                    }
                    builder.addMenu(
                        MenuIcon(
                            TPIcons.channelIcon,
                            if (excludeChannelNotes) {
                                // 除外済
                                FuncColor.config
                            } else {
                                // 未除外
                                FuncColor.twitterActionDelete
                            }
                        ),
                        title
                    ) {
                        // Like the retweet toggle, this passes the snapshot taken when the menu
                        // was built rather than re-reading the param.
                        toggleExcludeChannelNotes(excludeChannelNotes, paneInfo, ltfi)
                    }
                }
            }

            if (pagerFragment != null) {
                // The second hook runs whether or not home is showing, so non-home tabs can still
                // get fragment-provided items.
                pagerFragment.addTabConfigMenuItems2(builder, paneInfo)
            }

            // デバッグ用メニュー

            if (TkConfig.debugMode) {
                builder.addMenu(
                    MenuIcon(TPIcons.debugInfo),
                    "json: ${paneInfo.toJsonText()}"
                ) {
                    // nop
                }

                // タブ情報
                val accountId = paneInfo.accountIdWIN.orMainAccountIdWIN()
                // In debug mode the pane's JSON and, when not empty, the database tab info are
                // listed as items that do nothing when tapped.
                val tabInfo = tp.databaseRepository.getTabInfoForDebug(paneInfo, accountId)
                if (tabInfo.isNotEmpty()) {
                    builder.addMenu(
                        MenuIcon(TPIcons.debugInfo),
                        tabInfo
                    ) {
                        // nop
                    }
                }
            }

            // メニューがない場合、表示しない
            if (builder.getMenuSize() == 0) {
                // `also` is inline, so this `return` leaves `showItemMenu` itself and skips
                // `.show()`: a dialog with no items is never shown, and the Cancel item is added
                // only after this check so it does not count.
                return
            }

            // キャンセル
            builder.addMenu(
                MenuIcon(TPIcons.cancel),
                R.string.menu_cancel
            ) {
                // nop
            }
        }.show()
    }

    private fun toggleAutoUpdateFlag(paneInfo: PaneInfo) {
        // 通知が無効な場合は有効化させない
        val config = NotificationConfig()
        // Only turning auto update on is blocked while the periodic updater is off; turning it off
        // always goes through.
        if (!paneInfo.useAutoUpdate && !config.usePeriodicUpdater) {
            // ダイアログ表示
            tp.createIconAlertDialogBuilderFromIconProvider().also { builder ->
                builder.setMessage(R.string.auto_updates_is_disabled_when_notification_is_disabled)
                builder.setPositiveButton(com.fennoria.common.R.string.common_ok) {
                    // The OK button opens the config screen in notification mode, where the
                    // periodic updater can be enabled.
                    val intent = tp.activityProvider.createConfigActivityIntent(tp, ConfigMode.NOTIFICATION)
                    tp.startActivity(intent)
                }
            }.show()
            return
        }

        // ON/OFF 反転
        paneInfo.useAutoUpdate = !paneInfo.useAutoUpdate
        // The flag is flipped before saving, so the saved deck holds the new value.
        safeSave()
        // サイドメニューを再描画
        tp.viewModel.setupSideMenuTabList()
        tp.viewModel.notifyPagerDataSetChanged.call()

        // Toast表示
        if (paneInfo.useAutoUpdate) {
            // ON
            val mins = config.notificationIntervalMillis / 1000 / 60
            // Minutes come from integer division of the interval, e.g. 900000 ms gives 15 and
            // 90000 ms gives 1, so part minutes are dropped.
            tp.viewModel.showSnackbarOrToastWithAccountId(
                paneInfo.accountIdWIN.orMainAccountIdWIN(),
                tp.getString(R.string.auto_update_every_n_minutes, mins)
            )
        } else {
            // OFF
            // nop
        }
    }

    private fun toggleExcludeChannelNotes(
        excludeChannelNotes: Boolean,
        paneInfo: PaneInfo,
        ltfi: LegacyTimelineFragmentInterface
    ) {
        // The debug log shows the snapshot value next to the current param, so it also shows if
        // the two no longer match.
        logger.dd {
            "チャンネルノート表示制御変更[$excludeChannelNotes -> ${!excludeChannelNotes}]" +
                " current[${paneInfo.param.excludeChannelNotes}]"
        }

        // Sets the negation of the snapshot, not of the current param value.
        paneInfo.param.excludeChannelNotes = !excludeChannelNotes

        // Saving is only tried on home; elsewhere the change stays in memory.
        if (tp.viewModel.isHome()) {
            // ホームの場合、保存
            safeSave()
        }
        // フラグメント側にも設定
        ltfi.viewModel.pagerFragmentViewModel.paneInfo.param.excludeChannelNotes =
            paneInfo.param.excludeChannelNotes
        // jsonを再生成
        ltfi.viewModel.pagerFragmentViewModel.recreatePaneInfoJson()
        // リストの再描画
        ltfi.viewModel.notifyListDataChanged()
        // After the fragment's copy and JSON are updated, its list is redrawn and the pager is
        // notified.
        tp.viewModel.notifyPagerDataSetChanged.call()
    }

    /**
     * Same steps as the channel-note toggle: set the param, save on home, mirror it onto the
     * fragment's `PaneInfo`, regenerate its JSON, then apply it.
     */
    private fun toggleRetweet(
        retweetDisabled: Boolean,
        paneInfo: PaneInfo,
        ltfi: LegacyTimelineFragmentInterface
    ) {
        logger.dd {
            "リツイート制御変更[$retweetDisabled -> ${!retweetDisabled}]" +
                " current[${paneInfo.param.retweetDisabled}]"
        }

        paneInfo.param.retweetDisabled = !retweetDisabled

        if (tp.viewModel.isHome()) {
            // ホームの場合、保存
            safeSave()
        }
        // フラグメント側にも設定
        ltfi.viewModel.pagerFragmentViewModel.paneInfo.param.retweetDisabled =
            paneInfo.param.retweetDisabled
        // jsonを再生成
        ltfi.viewModel.pagerFragmentViewModel.recreatePaneInfoJson()

        // リツイート非表示設定を反映
        ltfi.disableRetweets(!retweetDisabled)
        tp.viewModel.notifyPagerDataSetChanged.call()
    }

    fun show() {
        // An index outside 0..tabCount-1 opens no dialog, e.g. -1 or `tabCount` itself.
        if (index < 0 || index >= tp.viewModel.tabCount) {
            // 位置誤り
            return
        }

        // タブのアイテムメニュー表示
        showItemMenu(tp.viewModel.paneInfo(index), index)
    }
}
