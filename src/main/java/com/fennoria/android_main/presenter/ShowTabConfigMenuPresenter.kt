/*
 * Shows the configuration menu for the pager tab at a given index and applies whatever the user
 * picks. show() checks the index, fetches the tab's PaneInfo and passes it to showItemMenu, which
 * builds an icon dialog; most items are added only while the view model reports home. Each item's
 * callback calls a private handler that changes the PaneInfo, the deck or the account, persists
 * through safeSave and then refreshes the side menu, app bar title or pager tab strip through the
 * view model. Items supplied by the PagerFragment at that index, and debug items, are added
 * regardless of the home check.
 */
package com.fennoria.android_main.presenter

import android.text.SpannableStringBuilder
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckImpl
import com.fennoria.ui_core.NotificationConfig
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.getDefaultPageTitleWithRoundedSubAccount
import com.fennoria.ui_core.iconId
import jp.quasatro.util.PlatformBackupManager
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch

/**
 * Holds the host and the tab position; index selects the PaneInfo and is the value posted to
 * pagerTabStripColorUpdated so that tab's strip background is redrawn.
 */
class ShowTabConfigMenuPresenter(
    private val tp: FennoRiaInterface,
    private val index: Int
) {
    private val logger = tp.logger

    /**
     * Persists the edited PaneInfo first, then rebuilds the side menu list and the app bar title,
     * both of which display the tab name.
     */
    private fun afterTabNameChangedLogic() {
        safeSave()
        tp.viewModel.setupSideMenuTabList()
        tp.viewModel.updateTabTitle()
    }

    /**
     * An unknown account only produces a snackbar or toast and no dialog opens; the callback
     * refreshes views but calls no safeSave, unlike the tab-level handlers.
     */
    private fun changeAccountAlias(accountIdWIN: AccountIdWIN) {
        val account = tp.accountRepository.getAccountByAccountId(accountIdWIN)
        if (account == null) {
            tp.showSnackbarOrToast(
                accountIdWIN,
                "アカウントが不明です"
            )
            return
        }
        tp.mainUseCaseProvider.showChangeAccountAliasDialog(tp, account) {
            // アカウント別名変更後の処理
            // サイドメニュー
            tp.viewModel.setupSideMenuTabList()

            // ページャータブの背景もあわせて変更するので通知
            tp.viewModel.pagerTabStripColorUpdated.value = index

            // アプリバーの表示名も変更
            tp.viewModel.updateTabTitle()
        }
    }

    private fun changeAccountColor(tabInfo: PaneInfo) {
        // A tab without its own account id is treated as belonging to the main account.
        val accountIdWIN = tabInfo.accountIdWIN.orMainAccountIdWIN()
        val account = tp.accountRepository.getAccountByAccountId(accountIdWIN)
        if (account == null) {
            tp.showSnackbarOrToast(
                accountIdWIN,
                "アカウントが不明です"
            )
            return
        }
        // The app bar title is not refreshed here, only the side menu and the pager strip colour.
        tp.mainUseCaseProvider.showChangeAccountColorDialog(tp, account) {
            // アカウント色変更後の処理
            // サイドメニュー
            tp.viewModel.setupSideMenuTabList()

            // ページャータブの背景もあわせて変更するので通知
            tp.viewModel.pagerTabStripColorUpdated.value = index
        }
    }

    private fun changeTabColor(tabInfo: PaneInfo) {
        // The colour lives on the PaneInfo, so the callback saves the deck before refreshing
        // views.
        tp.mainUseCaseProvider.showChangeTabColorDialog(tp, tabInfo) {
            // 色変更後の処理
            // 設定保存
            safeSave()

            // サイドメニュー
            tp.viewModel.setupSideMenuTabList()

            // ページャータブの背景もあわせて変更するので通知
            tp.viewModel.pagerTabStripColorUpdated.value = index

            // タブ色変更イベントを通知
            tp.lifecycleScope.launch {
                tp.eventBus.sendTabColorChangedEvent()
            }
        }
    }

    /**
     * The parameter shadows the class field of the same name. Outside home the call only logs and
     * returns. The view model's deck is copied into a fresh DeckImpl, the tab is removed from the
     * copy, the copy is saved under the default account, and the activity is restarted.
     */
    private fun deleteTab(index: Int) {
        // アカウントタブは削除せず無視
        if (!tp.viewModel.isHome) {
            logger.ww("ホームではないので削除しない")
            return
        }

        // 確認OK
        val deck = DeckImpl()
        tp.viewModel.deck.copyTo(deck)
        deck.value.removeAt(index)
        deck.save(AccountIdWIN.DEFAULT)
        PlatformBackupManager.notifyDataChanged()
        // Clamps the current tab to the shortened deck. Example: three tabs, current index 2, one
        // deleted leaves size 2, so 2 > 1 gives tabIndex 1; a current index of 0 stays 0.
        val tabIndex = tp.viewModel.currentTabIndex.let {
            when {
                it > deck.size - 1 -> deck.size - 1
                else -> it
            }
        }
        SharedUtil.doRestartFennoRiaActivity(tp, tabIndex)
    }

    /**
     * Deletion runs only from the Yes button; Cancel just closes the dialog.
     */
    private fun deleteTabWithConfirm(tabInfo: PaneInfo, index: Int) {
        val dialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setIcon(IconWithColor(tabInfo.iconId).toDrawable(tp))
        dialogBuilder.setTitle(R.string.menu_delete_tab)

        val message = SpannableStringBuilder()
        // The message is the tab's display name, a blank line, then the confirmation text.
        message.append(tabInfo.getDefaultPageTitleWithRoundedSubAccount(tp))//表示用タブ名
        message.append("\n\n")
        message.append(tp.getString(R.string.tab_delete_confirm))
        dialogBuilder.setMessage(message)

        dialogBuilder.setPositiveButton(R.string.common_yes) { deleteTab(index) }
        dialogBuilder.setNegativeButton(R.string.common_cancel)
        dialogBuilder.show()
    }

    /**
     * Clears the flag on every pane in deckValue before setting it on tabInfo, so no other pane in
     * that list stays marked as the startup pane.
     */
    private fun setStartupPane(tabInfo: PaneInfo) {
        tp.viewModel.deckValue.forEach {
            it.isStartupPane = false
        }
        tabInfo.isStartupPane = true
        safeSave()
    }

    private fun toggleAutoUpdateFlag(tabInfo: PaneInfo) {
        val notificationConfig = NotificationConfig()
        // Only the off-to-on direction is guarded. When the periodic updater is off, the dialog
        // offers the notification settings screen and the flag is left unchanged; turning
        // auto-update off is never blocked.
        if (!tabInfo.useAutoUpdate && !notificationConfig.usePeriodicUpdater) {
            // 今は無効でこれから有効にしようとしているかつPeriodicUpdaterが無効 → ダイアログ表示して処理抜ける
            val builder = tp.createIconAlertDialogBuilderFromIconProvider()
            builder.setMessage(R.string.auto_updates_is_disabled_when_notification_is_disabled)
            builder.setPositiveButton(R.string.common_ok) {
                val intent = tp.activityProvider.createConfigActivityIntent(tp, ConfigMode.NOTIFICATION)
                tp.startActivity(intent)
            }
            builder.show()
            return
        }

        tabInfo.useAutoUpdate = !tabInfo.useAutoUpdate
        safeSave()

        tp.viewModel.setupSideMenuTabList()

        tp.viewModel.updateTabTitle() // アプリバーの表示名も変更

        if (tabInfo.useAutoUpdate) {
            // 有効にしたらそのことをトーストで表示
            val intervalMinutes = notificationConfig.notificationIntervalMillis / (60 * 1000)
            val accountIdWIN = tabInfo.accountIdWIN.orMainAccountIdWIN()
            val message = tp.getString(R.string.auto_update_every_n_minutes, intervalMinutes)
            tp.viewModel.showSnackbarOrToastWithAccountId(accountIdWIN, message)
        }
    }

    /**
     * The title text comes from the same display-name helper used by the delete confirmation.
     */
    private fun setTitle(tabInfo: PaneInfo, iconDialogBuilder: IconAlertDialogBuilder) {
        val title = SpannableStringBuilder()
        title.append(tabInfo.getDefaultPageTitleWithRoundedSubAccount(tp))
        iconDialogBuilder.setTitle(title)
    }

    /**
     * アイテムに対するメニューを表示
     */
    private fun showItemMenu(tabInfo: PaneInfo, index: Int) {
        // A new builder is made on every call, so items are never carried over from an earlier
        // menu.
        val iconDialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()
        setTitle(tabInfo, iconDialogBuilder)

        // This may be null, and every fragment-supplied item below is skipped when it is.
        val parentFragment = tp.getFragmentAs(index, PagerFragment::class.java)
        // All tab-editing items, including deletion, exist only in this branch.
        if (tp.viewModel.isHome) {
            // Homeタブの場合

            // 自動更新ON/OFF
            if (tabInfo.type.isAutoUpdateSupportedType()) {
                // The label reflects the current state, for example "unset" while auto-update is
                // on.
                iconDialogBuilder.addMenu(
                    MenuIcon(TPIcons.autoUpdates),
                    if (tabInfo.useAutoUpdate) R.string.unset_auto_updates else R.string.set_auto_updates
                ) {
                    toggleAutoUpdateFlag(tabInfo)
                }
            }

            // 初期表示ページ
            iconDialogBuilder.addMenu(
                MenuIcon(TPIcons.homeTab),
                R.string.set_startup_pane
            ) {
                setStartupPane(tabInfo)
            }//初期表示ページ

            // リスト編集メニュー
            val pagerFragment = parentFragment
            pagerFragment?.addListEditMenuItem(iconDialogBuilder, tabInfo )

            // リスト名変更メニュー
            when (tabInfo.type) {
                // Renaming one of the four list types writes param.listName.
                PaneType.BS_LIST, PaneType.TW_LIST, PaneType.MST_LIST, PaneType.MKY_LIST -> {
                    // Bluesky/Twitter/Mastodon/Misskeyのリスト
                    iconDialogBuilder.addMenu(
                        MenuIcon(TPIcons.changeListName),
                        R.string.menu_change_name
                    ) {
                        tp.mainUseCaseProvider.showChangeTabNameDialog(tp, tabInfo) { newName ->
                            // OK
                            tabInfo.param.listName = newName
                            afterTabNameChangedLogic()
                        }
                    }
                }
                else -> {
                }
            }

            // 検索用メニュー
            when (tabInfo.type) {
                PaneType.BS_SEARCH, PaneType.TW_SEARCH, PaneType.MST_SEARCH, PaneType.MKY_SEARCH -> {
                    // Search tabs with a null searchName get neither the keyword item nor the
                    // rename item.
                    if (tabInfo.param.searchName != null) {

                        // 検索キーワード変更メニュー
                        iconDialogBuilder.addMenu(
                            MenuIcon(TPIcons.searchConfig),
                            R.string.menu_change_keyword
                        ) {
                            // 検索キーワード変更ダイアログ表示
                            tp.mainUseCaseProvider.showChangeSearchKeywordDialog(tp, tabInfo) { newSearchName ->
                                // OK
                                logger.dd { "検索キーワード変更 [${tabInfo.param.searchName}] -> [$newSearchName]" }
                                // Once the new keyword is stored and saved,
                                // searchQueryUpdated(index) asks the view model to run the search
                                // again for this tab.
                                tabInfo.param.searchName = newSearchName
                                afterTabNameChangedLogic()

                                // 再検索
                                tp.viewModel.searchQueryUpdated(index)
                            }
                        }

                        // タブ名変更メニュー
                        iconDialogBuilder.addMenu(
                            MenuIcon(TPIcons.changeListName),
                            R.string.menu_change_name
                        ) {
                            tp.mainUseCaseProvider.showChangeTabNameDialog(tp, tabInfo) { newName ->
                                // OK
                                tabInfo.param.customTabName = newName
                                afterTabNameChangedLogic()
                            }
                        }
                    }
                }
                else -> {

                }
            }

            // タブ色変更メニュー
            iconDialogBuilder.addMenu(
                MenuIcon(tabInfo.iconId, FuncColor.config),
                R.string.change_tab_color
            ) {
                changeTabColor(tabInfo)
            }

            // アカウント色変更メニュー
            val mainAccountIdWIN = tp.accountProvider.getMainAccountIdWIN()
            // The id is resolved against the main account id fetched just above, so the colour
            // sample matches the account that changeAccountColor will edit.
            val accountIdWIN = tabInfo.accountIdWIN.orMainAccountIdWIN(mainAccountIdWIN)
            val account = tp.accountRepository.getAccountByAccountId(accountIdWIN)
            // The sample falls back to the current theme's tab colour when the account is missing
            // or has no colour.
            val accountColor = account?.accountColor?.let { TPColor(it) } ?: Theme.currentTheme.tabColor
            iconDialogBuilder.addMenu(
                MenuIcon(TPIcons.colorSampleIcon, accountColor),
                R.string.change_account_color
            ) {
                changeAccountColor(tabInfo)
            }

            // アカウント別名変更メニュー (デフォルト・メインアカウント以外のみ)
            if (tabInfo.accountIdWIN.isNotDefaultAccountId() && tabInfo.accountIdWIN != mainAccountIdWIN) {
                // The alias item is added only for a non-default account id that also differs from
                // the main account.
                iconDialogBuilder.addMenu(
                    MenuIcon(TPIcons.changeAccountAlias),
                    R.string.change_account_alias
                ) {
                    changeAccountAlias(tabInfo.accountIdWIN)
                }
            }

            // 削除メニュー
            if (tabInfo.isDefaultAccountHomeTab) {
                // ホームはデフォルトアカウントの分は削除不要
                logger.dd { "デフォルトのホームタイムラインは削除不可" }
            } else {
                // それ以外は削除可能
                iconDialogBuilder.addMenu(
                    MenuIcon(TPIcons.delete),
                    R.string.menu_delete_tab
                ) {
                    // Every tab except the default account's home timeline gets a delete item, and
                    // it always asks for confirmation first.
                    deleteTabWithConfirm(tabInfo, index)
                }
            }
        }

        // 共通メニュー
        parentFragment?.addTabConfigMenuItemsBelowCommon(iconDialogBuilder, tabInfo)

        // デバッグメニュー
        if (TkConfig.debugMode) {
            // The debug items have empty click handlers. The first shows the tab's JSON, the
            // second shows the database info, and the second is added only when that text is
            // non-empty.
            iconDialogBuilder.addMenu(
                MenuIcon(TPIcons.debugInfo),
                "json: " + tabInfo.toJsonText()
            ) {
            }

            val accountIdWIN = tabInfo.accountIdWIN.orMainAccountIdWIN()
            tp.androidDatabaseRepository.getTabInfoForDebug(tabInfo, accountIdWIN).let {
                if (it.isNotEmpty()) {
                    iconDialogBuilder.addMenu(
                        MenuIcon(TPIcons.debugInfo),
                        it
                    ) {
                        // 何もしない
                    }
                }
            }

            // DBロード状態のデバッグメニュー
            if (parentFragment != null) {
                parentFragment.addDbLoadStateDebugMenu(builder = iconDialogBuilder)
            }
        }

        // メニュー数チェック
        if (iconDialogBuilder.getMenuSize() == 0) {
            // With no items, for example a non-home tab, no fragment items and debug off, no
            // dialog is shown. Cancel is added only after this check, so it never counts toward
            // the menu size.
            return
        }

        // メニューのキャンセルボタン追加
        iconDialogBuilder.addMenu(
            MenuIcon(TPIcons.cancel),
            R.string.menu_cancel
        ) { }

        // ダイアログ表示
        iconDialogBuilder.show()
    }

    /**
     * Every handler that changes tab or deck data persists through this one call to
     * saveDeckIfHome.
     */
    private fun safeSave() {
        tp.viewModel.saveDeckIfHome()
    }

    fun show() {
        // An index outside 0 until tabCount makes the call return without showing anything.
        // Example: with tabCount 3, index 3 shows no menu.
        if ((index < 0) || (index >= tp.viewModel.tabCount)) {
            return
        }
        when {
            else -> {
                val tabInfo = tp.viewModel.paneInfo(index)
                showItemMenu(tabInfo, index)
            }
        }
    }
}
