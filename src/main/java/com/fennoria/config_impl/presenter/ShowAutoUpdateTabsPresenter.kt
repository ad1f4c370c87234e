/*
 * Shows a dialog of the tabs that currently have auto update on, across every account's deck, and
 * lets the user turn it off for a tab or turn it on for another supported tab. On first use the
 * presenter collects every auto-update-capable pane from each account's deck. It then resolves
 * each pane's "actual account + tab key" string to a TabId through the tab data store. Turning a
 * tab off goes through a confirmation dialog; turning one on goes through a picker opened from the
 * neutral button. Either change writes the useAutoUpdate flag through DeckFactory.modify, closes
 * the dialog and posts a fresh presenter, because this instance's lazy caches are never refreshed.
 */
package com.fennoria.config_impl.presenter

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.util.SharedColorUtil
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPColor
import com.fennoria.domain.TabId
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckFactory
import com.fennoria.shared_core.util.appendWith
import com.fennoria.ui_core.getDefaultPageTitle
import com.fennoria.ui_core.iconId
import com.fennoria.ui_core.setForegroundColorSpan
import com.fennoria.ui_core.util.SharedResourceUtil
import com.fennoria.ui_core.util.SharedResourceUtil2
import androidx.activity.ComponentActivity
import jp.quasatro.util.MyLogger

class ShowAutoUpdateTabsPresenter(
    private val activity: ComponentActivity,
    private val logger: MyLogger,
    private val accountRepository: AccountRepository,
    private val tabDataStore: TabDataStore,
) {

    /**
     * Pairs a pane with the account whose deck holds it (main) and the account the pane acts for
     * (actual). The two can differ, and the dialogs then add the tab account's name.
     */
    data class AutoUpdateTab(
        val mainAccountIdWIN: AccountIdWIN,
        val actualAccountIdWIN: AccountIdWIN,
        val pi: PaneInfo,
    ) {
        // accountId-tabKeyのキー
        val tabIdMapKey: String?
            get() {
                val tabKey = pi.tabKey ?: return null    // タブキーがnullは除外する
                // The key is the string form of the actual account ID, an underscore, then the tab
                // key. Panes in different decks with the same actual account and tab key therefore
                // share one key and one TabId.
                return "${actualAccountIdWIN}_$tabKey"
            }
    }

    /**
     * Computed once per presenter instance, on first access. Deck edits made later are not seen
     * here, which is why restart() builds a new presenter.
     */
    private val allAutoUpdatableTabs: Array<AutoUpdateTab> by lazy {
        getAllAutoUpdatableTabsIn()
    }

    private fun getAllAutoUpdatableTabsIn(): Array<AutoUpdateTab> {
        val list = mutableListOf<AutoUpdateTab>()

        val allAccounts = accountRepository.accounts
        val deckFactory = DeckFactory(logger)
        for (account in allAccounts) {
            val paneInfoList = deckFactory.loadOrDefaultDeck(account.accountIdWIN, account.serviceType).value
            for (paneInfo in paneInfoList) {
                // Only pane types that support auto update are kept.
                if (!paneInfo.type.isAutoUpdateSupportedType()) {
                    continue
                }
                list.add(
                    AutoUpdateTab(
                        account.accountIdWIN,
                        paneInfo.getActualAccountIdWIN(account.accountIdWIN),
                        paneInfo
                    )
                )
            }
        }
        // The order is account order, then deck order within each account, so tabs from one main
        // account sit next to each other. The add dialog relies on this to print one account
        // header per run.
        return list.toTypedArray()
    }

    /**
     * Reading this map also forces allAutoUpdatableTabs to load.
     */
    private val accountIdTabKeyToTabIdMap: HashMap<String, TabId> by lazy {
        buildAccountIdTabKeyMap()
    }

    private fun buildAccountIdTabKeyMap(): HashMap<String, TabId> {
        val map = HashMap<String, TabId>()
        for (autoUpdateTab in allAutoUpdatableTabs) {
            val key = autoUpdateTab.tabIdMapKey ?: continue
            // This may create and store a new TabId. The !! relies on tabIdMapKey being non-null
            // only when pi.tabKey was non-null.
            val tabId = tabDataStore.getTabIdOrCreate(
                autoUpdateTab.actualAccountIdWIN,
                autoUpdateTab.pi.tabKey!!,
            )
            // A later pane with the same key writes its TabId over the earlier entry.
            map[key] = tabId
        }
        return map
    }

    fun showAutoUpdateTabs() {
        val currentAutoUpdateTabs = getAutoUpdateTargetTabs()
        logger.dd {"自動更新タブ：$currentAutoUpdateTabs"}

        // Tabs without a tab key, or whose key is missing from the map, are dropped here.
        val currentAutoUpdateTabIds = currentAutoUpdateTabs.mapNotNull { t ->
            t.tabIdMapKey?.let { s -> accountIdTabKeyToTabIdMap[s] }
        }

        val autoUpdateTabsOutsideTargets = mutableListOf<AutoUpdateTab>() // 自動更新タブだが対象外のもの
        val addedTabIdSet = HashSet<TabId>()
        // Builds the candidates for the add dialog. A TabId already in the current list is skipped
        // even when it comes from a different deck's pane that is off. For example, if the same
        // tab is off in the decks of accounts A and B, only the first one (A's) is offered,
        // because addedTabIdSet keeps one entry per TabId.
        for (autoUpdatableTab in allAutoUpdatableTabs) {
            val key = autoUpdatableTab.tabIdMapKey ?: continue
            val tabId = accountIdTabKeyToTabIdMap[key] ?: continue
            // 現在の自動更新対象ではない かつ 未追加のもの
            if (currentAutoUpdateTabIds.contains(tabId)) continue
            if (addedTabIdSet.contains(tabId)) continue
            logger.dd { "自動更新対象外のタブ: tabId[$tabId] ${autoUpdatableTab.actualAccountIdWIN} ${autoUpdatableTab.pi.tabKey} ${autoUpdatableTab.pi.type}" }
            autoUpdateTabsOutsideTargets.add(autoUpdatableTab)
            addedTabIdSet.add(tabId)
        }

        // Declared before the builder so the menu click handlers can dismiss the dialog; it is
        // assigned only after show().
        var dialog: IconAlertDialog? = null
        val builder = activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setAppIcon()
            setTitle(R.string.config_notification_show_auto_update_tabs)

            // An information-only row; its click handler does nothing.
            addMenu(MenuIcon(TPIcons.debugInfo), R.string.config_notification_show_auto_update_tabs_summary) {
            }

            // 自動更新タブの追加
            for (autoUpdateTab in currentAutoUpdateTabs) {
                // Rows in the current list always show the source account name, passed as true.
                addTabMenuItem(this, autoUpdateTab, true) {
                    confirmDisableAutoUpdate(autoUpdateTab) {
                        setAutoUpdateTab(autoUpdateTab, false)
                        dialog?.dismiss()
                        restart()
                    }
                }
            }

            setAutoCloseDialog(false)
            setPositiveButton(R.string.common_ok)
            setNeutralButton(R.string.menu_add)
        }
        // If show() returns null, the method ends and no neutral-button listener is attached.
        dialog = builder.show() ?: return
        // This listener is attached after show() because the button is looked up on the shown
        // dialog. After a selection it enables the tab, closes this dialog and reopens a fresh
        // one.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener {
            showAddAutoUpdateTabsDialog(autoUpdateTabsOutsideTargets) { selectedTab ->
                setAutoUpdateTab(selectedTab, true)
                dialog.dismiss()
                restart()
            }
        }
    }

    /**
     * Adds one row made of the tab title, optionally followed by the account name in a rounded
     * border. The whole title is coloured with a text colour that suits the account colour, and
     * when the account has a colour the row gets a gradient background. If the actual account is
     * not found, no row is added at all.
     */
    private fun addTabMenuItem(
        builder: IconAlertDialogBuilder,
        autoUpdateTab: AutoUpdateTab,
        includeTabSource: Boolean,
        onClick: () -> Unit,
    ) {
        val pi = autoUpdateTab.pi
        val actualAccountIdWIN = autoUpdateTab.actualAccountIdWIN
        // アイコン描画
        val iconColor = pi.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR_SIDE_MENU)

        val title = SpannableStringBuilder()
        title.append(pi.getDefaultPageTitle(activity))
        accountRepository.getAccountByAccountId(actualAccountIdWIN)?.let { account ->

            val accountName = account.accountAliasOrScreenName
            val accountColor = account.accountColor
            val accountTextColor = if (accountColor != null) {
                SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor)
            } else {
                Theme.currentTheme.systemTextColor.value
            }
            // 元アカウント名を付与する
            if (includeTabSource) {
                SharedResourceUtil.appendWithRoundedBorder(activity, title, accountTextColor, accountName)
            }

            // アカウントテキストカラー
            title.setForegroundColorSpan(TPColor(accountTextColor), 0)

            // A left-to-right gradient from a darkened account colour to the account colour
            // itself. The darkening factor is 1.1 for light themes and 0.6 for dark themes.
            // Without an account colour the row keeps its default background.
            val accountBackgroundDrawable = if (accountColor != null) {
                if (Theme.currentTheme.isLightTheme) {
                    // ライトなら暗くする
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            SharedColorUtil.darkenColor(accountColor, 1.1f),
                            accountColor
                        )
                    )
                } else {
                    // ダークなら明るくする
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            SharedColorUtil.darkenColor(accountColor, 0.6f),
                            accountColor
                        )
                    )
                }
            } else {
                null
            }

            builder.addMenu(
                MenuIcon(IconWithColor(pi.iconId, iconColor)),
                title
            ) { onClick() }.apply {
                if (accountBackgroundDrawable != null) {
                    setBackgroundDrawable(accountBackgroundDrawable)
                }
            }
        }
    }

    /**
     * The message shows the tab icon and title, then the deck account, then the tab account only
     * when it differs from the deck account. onConfirm runs only from the Yes button.
     */
    private fun confirmDisableAutoUpdate(selectedTab: AutoUpdateTab, onConfirm: () -> Unit) {
        // 確認ダイアログ
        logger.dd { "自動更新の解除確認: $selectedTab" }

        val builder = activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setAppIcon()
            setTitle(R.string.config_notification_delete_auto_update_tab)
            val message = SpannableStringBuilder().apply {
                // タブアイコン
                val iconWithColor = IconWithColor(
                    selectedTab.pi.iconId,
                    selectedTab.pi.getColorOrDefaultIconColor(
                        TPColor.ICON_DEFAULT_COLOR
                    )
                )
                // The 24-size icon drawable is attached to a single space character in the
                // message.
                appendWith(" ").drawable(
                    iconWithColor.toDrawableWithBounds(activity, IconSize(24))
                )
                // タブタイトル
                appendWith(selectedTab.pi.getDefaultPageTitle(activity) + "\n")
                // アカウント
                val mainAccount = accountRepository.getAccountByAccountId(selectedTab.mainAccountIdWIN)
                // If the account lookup fails, the string template prints "null" as the name.
                appendWith("deck account: ${mainAccount?.accountAliasOrScreenName}\n")
                if (selectedTab.mainAccountIdWIN != selectedTab.actualAccountIdWIN) {
                    val actualAccount =
                        accountRepository.getAccountByAccountId(selectedTab.actualAccountIdWIN)
                    appendWith("tab account: ${actualAccount?.accountAliasOrScreenName}\n")
                }
            }
            setMessage(message)
            setPositiveButton(R.string.common_yes) { onConfirm() }
            setNegativeButton(R.string.common_cancel)
        }
        builder.show()
    }

    /**
     * Adds a header row with the main account's name, larger and underlined, with the same
     * colouring and gradient rules as the tab rows. If the account is missing, no header is added.
     * Its click handler does nothing.
     */
    private fun addAccountNameLine(
        builder: IconAlertDialogBuilder,
        autoUpdateTab: AutoUpdateTab
    ) {
        val accountId = autoUpdateTab.mainAccountIdWIN

        val account = accountRepository.getAccountByAccountId(accountId) ?: return
        val accountName = account.accountAliasOrScreenName
        val accountLineTitle = SpannableStringBuilder()
        val accountColor = account.accountColor
        val accountTextColor = if (accountColor != null) {
            SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor)
        } else {
            Theme.currentTheme.systemTextColor.value
        }
        val accountBackgroundDrawable = if (accountColor != null) {
            if (Theme.currentTheme.isLightTheme) {
                // ライトなら暗くする
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        SharedColorUtil.darkenColor(accountColor, 1.1f),
                        accountColor
                    )
                )
            } else {
                // ダークなら明るくする
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        SharedColorUtil.darkenColor(accountColor, 0.6f),
                        accountColor
                    )
                )
            }
        } else {
            null
        }
        accountLineTitle.appendWith(accountName)
            .relativeSize(1.1f)
            .underline()

        // アカウントテキストカラー
        accountLineTitle.setForegroundColorSpan(TPColor(accountTextColor), 0)

        val accountMenuItem = builder.addMenu(accountLineTitle) {
        }
        if (accountBackgroundDrawable != null) {
            accountMenuItem.setBackgroundDrawable(accountBackgroundDrawable)
        }
    }

    /**
     * Filters the cached panes by their useAutoUpdate flag, as it was when the decks were loaded.
     */
    private fun getAutoUpdateTargetTabs(): List<AutoUpdateTab> {
        val autoUpdateTabs = mutableListOf<AutoUpdateTab>()
        for (autoUpdatableTab in allAutoUpdatableTabs) {
            if (autoUpdatableTab.pi.useAutoUpdate) {
                autoUpdateTabs.add(autoUpdatableTab)
            }
        }
        return autoUpdateTabs
    }

    private fun restart() {
        // Posting to the main looper lets the current click finish first. The new instance reloads
        // the decks, so the dialog reflects the saved flag.
        Handler(Looper.getMainLooper()).post {
            val presenter = ShowAutoUpdateTabsPresenter(activity, logger, accountRepository, tabDataStore)
            presenter.showAutoUpdateTabs()
        }
    }

    /**
     * Edits only the deck of the main account. If that account is no longer found, it logs an
     * error and changes nothing.
     */
    private fun setAutoUpdateTab(pickupTarget: AutoUpdateTab, useAutoUpdate: Boolean) {
        val accountIdWIN = pickupTarget.mainAccountIdWIN
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        if (account == null) {
            logger.ee("account is null: $accountIdWIN")
            return
        }
        // 自動更新フラグの変更
        val deckFactory = DeckFactory(logger)
        deckFactory.modify(accountIdWIN, account.serviceType) { deck ->
            // 指定タブを探す
            var targetIndex = -1
            for ((index, paneInfo) in deck.value.withIndex()) {
                // 種別と実アカウントが一致した場合
                if (paneInfo.tabKey == pickupTarget.pi.tabKey && paneInfo.getActualAccountIdWIN(accountIdWIN) == pickupTarget.actualAccountIdWIN) {
                    targetIndex = index
                    break
                }
            }
            if (targetIndex == -1) {
                logger.ee("該当タブ不明: ${pickupTarget.pi.tabKey} ${pickupTarget.actualAccountIdWIN}")
                // Returning false from the modify block marks the deck as unchanged when no pane
                // matches; the true on the last line marks it as changed.
                return@modify false
            }

            // 自動更新の設定
            deck.value[targetIndex].useAutoUpdate = useAutoUpdate
            true
        }
        logger.dd {
            "保存完了: ${pickupTarget.pi.tabKey} $pickupTarget"
        }
    }

    /**
     * Shows the tabs that are not auto-updated, grouped under account headers. A header is added
     * whenever the main account changes from the previous tab. A tab's source account is shown
     * only when it differs from the deck account. Picking a row calls onSelected, then closes this
     * picker.
     */
    private fun showAddAutoUpdateTabsDialog(
        tabsOutsideTargets: List<AutoUpdateTab>,
        onSelected: (AutoUpdateTab) -> Unit
    ) {
        var dialog: IconAlertDialog? = null
        val builder = activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setAppIcon()
            setTitle(R.string.config_notification_add_auto_update_tabs)

            // 自動更新タブの候補を表示する
            var prevAccountIdWIN: AccountIdWIN? = null
            for (autoUpdateTab in tabsOutsideTargets) {
                if (autoUpdateTab.mainAccountIdWIN != prevAccountIdWIN) {
                    addAccountNameLine(this, autoUpdateTab)
                    prevAccountIdWIN = autoUpdateTab.mainAccountIdWIN
                }
                addTabMenuItem(
                    this,
                    autoUpdateTab,
                    autoUpdateTab.mainAccountIdWIN != autoUpdateTab.actualAccountIdWIN
                ) {
                    onSelected(autoUpdateTab)
                    dialog?.dismiss()
                }
            }
            // The positive button is used here as the cancel button.
            setPositiveButton(R.string.common_cancel)
            setAutoCloseDialog(false)
        }
        dialog = builder.show()
    }
}
