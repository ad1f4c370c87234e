/*
 * Builds the "add tab" menus for a deck as Compose dialogs and turns the user's choice into a
 * PaneInfo passed back through callbacks. A single MutableStateFlow of UiState drives three
 * layers: the top menu for the main account, a second menu for another account picked from that
 * menu, and a selection dialog that lists panes loaded from a service. createMenuItems assembles
 * the items on every composition by dispatching on the account's service type to a per-service
 * builder, skipping panes the deck already holds. Entries ending in "..." call
 * loadAndShowSelectionDialog, which opens the dialog in a loading state and then fills it in. init
 * must run before ShowAddTabMenu so that each opening starts from a fresh state.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.getDefaultPageTitle2
import com.fennoria.ui_core.iconId2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.antennas
import resources.bookmarks
import resources.channels
import resources.chat
import resources.favorites
import resources.feeds
import resources.global_timeline
import resources.home
import resources.home_timeline
import resources.likes
import resources.lists
import resources.load_failed
import resources.loading
import resources.local_timeline
import resources.no_tabs_to_add
import resources.notifications
import resources.other_accounts
import resources.public_timeline
import resources.social_timeline
import resources.timeline

/**
 * Holds the menu state for one add-tab session and gets its collaborators through Koin injection;
 * the logger is passed to the service function provider when it is injected.
 */
class AddTabPresenter2 (private val logger: MyLogger) : KoinComponent {

    private val accountRepository: AccountRepository by inject()
    private val editionDetector: EditionDetector by inject()
    /**
     * Injected with the presenter's logger as a parameter; it loads other accounts' users and the
     * selectable panes for the "..." entries.
     */
    internal val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Lazy, so the edition is read from the detector once, on first use, and the same value is
     * reused after that.
     */
    private val edition by lazy { editionDetector.getEdition() }

    /**
     * Replacing the whole state sets showMenu back to true and clears any selected account or open
     * selection dialog that a previous session left behind.
     */
    fun init() {
        logger.dd { "AddTabPresenter2 initialized" }
        _uiState.value = UiState()
    }

    @Composable
    fun ShowAddTabMenu(deck: Deck, onDone: () -> Unit, onSelect: (PaneInfo) -> Unit) {
        // Collecting the flow as Compose state makes every _uiState.update below recompose this
        // function, which is how the dialogs open and close.
        val uiState = this.uiState.collectAsState()
        if (uiState.value.showMenu) {
            // The top menu always targets the main account, so targetAccount is null here; both
            // callbacks hide the menu before they forward to the caller.
            val menuItems = createMenuItems(
                targetAccount = null,
                deck = deck,
                onDone = {
                    _uiState.update { it.copy(showMenu = false) }
                    onDone()
                },
                onSelect = { paneInfo ->
                    _uiState.update { it.copy(showMenu = false) }
                    onSelect(paneInfo)
                }
            )

            // Dismissing the top menu hides it and reports completion, just as picking an item
            // does.
            AddTabMenuDialog(
                null,
                menuItems,
                {
                    _uiState.update { it.copy(showMenu = false) }
                    onDone()
                },
                Theme.currentTheme
            )

            // A second dialog is drawn over the first once an account row in the top menu sets
            // selectedAccount; the first stays composed beneath it.
            if (uiState.value.selectedAccount != null) {
                val targetAccount = uiState.value.selectedAccount!!

                // Picking a tab here runs onSelect, which clears selectedAccount and showMenu and
                // forwards the pane, then onDone, which clears selectedAccount again and calls the
                // caller's onDone; both dialogs close.
                val targetAccountMenuItems = createMenuItems(
                    targetAccount = targetAccount,
                    deck = deck,
                    onDone = {
                        _uiState.update { it.copy(selectedAccount = null) }
                        onDone()
                    },
                    onSelect = { paneInfo ->
                        _uiState.update { it.copy(selectedAccount = null) }
                        _uiState.update { it.copy(showMenu = false) }
                        onSelect(paneInfo)
                    }
                )

                // Dismissing only the account dialog clears selectedAccount and leaves showMenu
                // true, so the user goes back to the top menu.
                AddTabMenuDialog(
                    uiState.value.selectedAccount,
                    targetAccountMenuItems,
                    { _uiState.update { it.copy(selectedAccount = null) } },
                    Theme.currentTheme
                )
            }
        }
        // Drawn outside the showMenu check, so a selection dialog opened from a "..." entry shows
        // over whatever menus are still open and outlives them until it is dismissed or an item is
        // picked.
        uiState.value.selectionDialog?.let {
            SelectionDialog(
                it,
                Theme.currentTheme
            )
        }
    }

    /**
     * Builds a fresh list on every composition, in this order: home panes, service panes, the
     * other-accounts block, then a placeholder if nothing else was added; composables inside it
     * such as LaunchedEffect and remember depend on that call order staying stable.
     */
    @Composable
    private fun createMenuItems(
        targetAccount: TPAccount?,
        deck: Deck,
        onDone: () -> Unit,
        onSelect: (PaneInfo) -> Unit): List<MenuItem> {
        val menuItems = ArrayList<MenuItem>()
        logger.dd {
            "AddTabPresenter2: Creating menu items for deck with ${deck.size} panes, " +
                    "targetAccount[${targetAccount?.screenNameWIN}]"
        }

        // The main account comes from the shared provider's id; the lookup can return null, and
        // the helpers then add nothing for it.
        val mainAccountIdWIN = SharedCoreAccountProviderProvider.accountProvider.mainAccountIdWIN
        val mainAccount = this@AddTabPresenter2.accountRepository.getAccountByAccountId(mainAccountIdWIN)
        // With no target account the menu lists the main account's home panes and its service
        // entries with includeMainAccountIdTabs true; for another account only the service entries
        // are built, with false, which adds that account's own timeline entries.
        if (targetAccount == null) {
            // プライマリアカウントのホームタブ追加
            AddHomeAvailablePanes(mainAccount, menuItems, deck, onDone, onSelect)

            // サービス固有タブ追加
            AddServiceTabItems(true, mainAccount, menuItems, deck) { paneInfo ->
                logger.dd { "Adding new tab: ${paneInfo.type}" }
                // onSelect runs before onDone, so the caller has the pane before completion is
                // reported.
                onSelect(paneInfo)
                onDone()
            }
        } else {
            // 別アカウントのサービス固有タブ追加
            AddServiceTabItems(false, targetAccount, menuItems, deck) { paneInfo ->
                logger.dd { "Adding new tab: ${paneInfo.type}" }
                onSelect(paneInfo)
                onDone()
            }
        }


        // アカウント切り替えは別アカウントがある場合だけ
        if (targetAccount == null) {
            // The loop below skips the main account, so with fewer than two accounts there would
            // be no other account to list and the header is left out as well.
            val accounts = this@AddTabPresenter2.accountRepository.getAccounts()
            if (accounts.size >= 2) {
                // A header row only; its click does nothing.
                addMenuItem(
                    menuItems,
                    icon = IconResOrUrl.IconRes.from(TPIcons2.ArrowDropDown),
                    menuItemText = stringResource(Res.string.other_accounts),
                    onClick = { }
                )
                accounts.forEach { account ->
                    if (account.accountIdWIN != mainAccountIdWIN) {
                        // These states are remembered by position inside the loop, one pair for
                        // each non-main account, and survive recomposition.
                        var userWrap by remember { mutableStateOf<UserWrap?>(null) }
                        var isLoading by remember { mutableStateOf(true) }

                        // User情報の取得を非同期で行う
                        LaunchedEffect(account.accountIdWIN) {
                            logger.dd { "Loading user for account: ${account.getAccountAliasOrScreenName()}" }
                            // The user load runs on the IO dispatcher; if the service has no
                            // account loader, userWrap stays null and the fallback icon is used.
                            withContext(Dispatchers.IO) {
                                userWrap = serviceFunctionProvider.getServiceAccountLoader(account.serviceType)
                                    ?.loadAccountUserOrNull(account.accountIdWIN, account.screenNameWIN, null, true)
                                isLoading = false
                            }
                        }

                        // A row appears only after its load has finished, so a first composition
                        // with three accounts shows just the header, and the two other rows are
                        // added in later recompositions.
                        if (!isLoading) {
                            val avatarUrl = userWrap?.avatarUrl
                            // Uses the loaded avatar URL when there is one, otherwise a generic
                            // account icon with a transparent colour.
                            val iconResOrUrl: IconResOrUrl = if (avatarUrl != null) {
                                IconResOrUrl.IconUrl(avatarUrl)
                            } else {
                                IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, TPColor.COLOR_TRANSPARENT)
                            }
                            addMenuItem(
                                menuItems,
                                icon = iconResOrUrl,
                                menuItemText = account.getAccountAliasOrScreenName(),
                                accountColor = account.accountColor,
                                onClick = {
                                    _uiState.update { it.copy(selectedAccount = account) }
                                }
                            )
                        }
                    }
                }
            }
        }

        logger.dd { "AddTabPresenter2: Menu items created, count=${menuItems.size}" }

        // Keeps the dialog from being empty, for example when the main account lookup returned
        // null and there are no other accounts.
        if (menuItems.isEmpty()) {
            addMenuItem(
                menuItems,
                icon = IconResOrUrl.IconRes.from(TPIcons2.Info, TPColor.COLOR_TRANSPARENT),
                menuItemText = stringResource(Res.string.no_tabs_to_add),
                onClick = { }
            )
        }
        return menuItems
    }

    /**
     * Adds one item for each home-available pane of the main account's service type that the deck
     * lacks, leaving out the default account home tab.
     */
    @Composable
    private fun AddHomeAvailablePanes(
        mainAccount: TPAccount?,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onDone: () -> Unit,
        onSelect: (PaneInfo) -> Unit
    ) {
        if (mainAccount == null) {
            logger.ww { "Main account is null, cannot add home available panes." }
            return
        }
        // The candidate list comes from DeckFactory for the service type; the deck check below
        // compares each candidate to the existing panes by equality.
        val panes = DeckFactory(logger).getHomeAvailablePanes(mainAccount.serviceType)
        for (paneInfo in panes.value) {
            if (deck.value.any { paneInfo == it }) {
                // 追加済み
                continue
            }
            // メインアカウントのホーム系はスキップ
            // (ついぺんリサーチビルドの場合は許可する)
            if (paneInfo.isDefaultAccountHomeTab && !edition.isついぺんリサーチ) {
                logger.dd { "ホーム(タイムライン)は対象外" }
            } else {
                // The title comes from a suspend function, so runBlocking waits for it on the
                // composing thread before the item is built.
                val defaultPageTitle = runBlocking { paneInfo.getDefaultPageTitle2() }
                // Clicking forwards the pane and then reports completion, in the same order as the
                // service entries.
                addMenuItem(
                    menuItems,
                    icon = IconResOrUrl.IconRes.from(paneInfo.iconId2),
                    menuItemText = defaultPageTitle,
                    onClick = {
                        logger.dd { "Adding new tab: $defaultPageTitle" }
                        onSelect(paneInfo)
                        onDone()
                    }
                )
            }
        }
    }

    /**
     * Dispatches on the account's service type; a null account adds nothing.
     * includeMainAccountIdTabs is true for the main account and false for another account, and
     * only false adds the per-account timeline entries.
     */
    @Composable
    private fun AddServiceTabItems(
        includeMainAccountIdTabs: Boolean,
        account: TPAccount?,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit
    ) {
        if (account == null) {
            return
        }
        when (account.serviceType) {
            ServiceType.Twitter -> {
                AddTwitterTabItems(includeMainAccountIdTabs, account, menuItems, deck, onSelect)
            }

            ServiceType.Mastodon -> {
                AddMastodonTabItems(includeMainAccountIdTabs, account, menuItems, deck, onSelect)
            }

            ServiceType.Misskey -> {
                AddMisskeyTabItems(includeMainAccountIdTabs, account, menuItems, deck, onSelect)
            }

            ServiceType.Taittsuu -> {
                AddTaittsuuTabItems(includeMainAccountIdTabs, account, menuItems, deck, onSelect)
            }

            ServiceType.Bluesky -> {
                AddBlueskyTabItems(includeMainAccountIdTabs, account, menuItems, deck, onSelect)
            }
        }
    }

    /**
     * Offers a home tab for a non-main account and a "Lists..." entry, but only in editions with
     * Twitter support; otherwise it adds nothing.
     */
    @Composable
    private fun AddTwitterTabItems(
        includeMainAccountIdTabs: Boolean,
        account: TPAccount,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit
    ) {
        // Adds an entry unless the deck already has a pane of this type whose accountId matches
        // the account's; the new pane is bound to the account through accountIdWIN, and its click
        // calls onSelect only, which in createMenuItems's wrapper also calls onDone.
        fun addAnotherAccountTab(type: PaneType, label: String) {
            if (deck.value.any {
                    it.type == type && it.accountId == account.accountId
                }) {
                // すでに同じタイプ（とアカウント）の存在あり
                return
            }
            val paneInfo = PaneInfoImpl(type = type).also {
                it.accountIdWIN = account.accountIdWIN
            }
            addMenuItem(
                menuItems,
                icon = IconResOrUrl.IconRes.from(paneInfo.iconId2),
                menuItemText = label,
                onClick = {
                    logger.dd { "Adding new tab: $label" }
                    onSelect(paneInfo)
                }
            )
        }

        // The edition check comes first, so no Twitter entry appears at all in editions without
        // Twitter support.
        if (!edition.hasTwitterSupport) {
            // Twitter非サポート
            return
        }
        if (!includeMainAccountIdTabs) {
            // 非デフォルトアカウントのタブの追加
            addAnotherAccountTab(PaneType.TW_HOME_TIMELINE, stringResource(Res.string.home))
        }

        // The scope is tied to this composable's place in the composition; clicks launch in it
        // because getString and the pane load both suspend.
        val coroutineScope = rememberCoroutineScope()
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.List),
            menuItemText = "${stringResource(Res.string.lists)}...",
            onClick = {
                coroutineScope.launch {
                    // Strings are resolved inside the coroutine with the suspending getString,
                    // since stringResource can only be called during composition.
                    loadAndShowSelectionDialog(
                        account, PaneType.TW_LIST, deck, onSelect,
                        getString(Res.string.lists), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
    }

    /**
     * For a non-main account it adds six timeline-style entries, then list, channel and antenna
     * selection entries for any account.
     */
    @Composable
    private fun AddMisskeyTabItems(
        includeMainAccountIdTabs: Boolean,
        account: TPAccount,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit
    ) {
        // Duplicate check here matches on type and accountIdWIN; a Misskey favourite tab already
        // in the deck for this account hides its entry.
        fun addAnotherAccountTab(type: PaneType, label: String) {
            if (deck.value.any {
                    it.type == type && it.accountIdWIN == account.accountIdWIN
                }) {
                // すでに同じタイプ（とアカウント）の存在あり
                return
            }
            val paneInfo = PaneInfoImpl(type = type).also {
                it.accountIdWIN = account.accountIdWIN
            }
            addMenuItem(
                menuItems,
                icon = IconResOrUrl.IconRes.from(paneInfo.iconId2),
                menuItemText = label,
                onClick = {
                    logger.dd { "Adding new tab: $label" }
                    onSelect(paneInfo)
                }
            )
        }

        if (!includeMainAccountIdTabs) {
            // 非デフォルトアカウントのタブの追加
            addAnotherAccountTab(PaneType.MKY_FAVORITE, stringResource(Res.string.favorites))
            addAnotherAccountTab(PaneType.MKY_HOME_TIMELINE, stringResource(Res.string.home_timeline))
            addAnotherAccountTab(PaneType.MKY_NOTIFICATIONS, stringResource(Res.string.notifications))
            addAnotherAccountTab(PaneType.MKY_LOCAL_TIMELINE, stringResource(Res.string.local_timeline))
            addAnotherAccountTab(PaneType.MKY_GLOBAL_TIMELINE, stringResource(Res.string.global_timeline))
            addAnotherAccountTab(PaneType.MKY_SOCIAL_TIMELINE, stringResource(Res.string.social_timeline))
        }

        // One scope is shared by the three selection entries below.
        val coroutineScope = rememberCoroutineScope()
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.List),
            menuItemText = "${stringResource(Res.string.lists)}...",
            onClick = {
                coroutineScope.launch {
                    loadAndShowSelectionDialog(
                        account, PaneType.MKY_LIST, deck, onSelect,
                        getString(Res.string.lists), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
        // Opens the same loading selection dialog, filled with the account's channels.
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.Channel),
            menuItemText = "${stringResource(Res.string.channels)}...",
            onClick = {
                coroutineScope.launch {
                    loadAndShowSelectionDialog(
                        account, PaneType.MKY_CHANNEL, deck, onSelect,
                        getString(Res.string.channels), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
        // Opens the same loading selection dialog, filled with the account's antennas.
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.Antenna),
            menuItemText = "${stringResource(Res.string.antennas)}...",
            onClick = {
                coroutineScope.launch {
                    loadAndShowSelectionDialog(
                        account, PaneType.MKY_ANTENNA, deck, onSelect,
                        getString(Res.string.antennas), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
    }

    /**
     * For a non-main account it adds six entries: home, notifications, local, public, favourites
     * and bookmarks; any account also gets a "Lists..." entry.
     */
    @Composable
    private fun AddMastodonTabItems(
        includeMainAccountIdTabs: Boolean,
        account: TPAccount,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit
    ) {
        // Same rule as the other services: skip a type the deck already has for this accountIdWIN.
        fun addAnotherAccountTab(type: PaneType, label: String) {
            if (deck.value.any {
                    it.type == type && it.accountIdWIN == account.accountIdWIN
                }) {
                // すでに同じタイプ（とアカウント）の存在あり
                return
            }
            val paneInfo = PaneInfoImpl(type = type).also {
                it.accountIdWIN = account.accountIdWIN
            }
            addMenuItem(
                menuItems,
                icon = IconResOrUrl.IconRes.from(paneInfo.iconId2),
                menuItemText = label,
                onClick = {
                    logger.dd { "Adding new tab: $label" }
                    onSelect(paneInfo)
                }
            )
        }

        if (!includeMainAccountIdTabs) {
            // 非デフォルトアカウントのタブの追加
            addAnotherAccountTab(PaneType.MST_HOME_TIMELINE, stringResource(Res.string.home_timeline))
            addAnotherAccountTab(PaneType.MST_NOTIFICATIONS, stringResource(Res.string.notifications))
            addAnotherAccountTab(PaneType.MST_LOCAL_TIMELINE, stringResource(Res.string.local_timeline))
            addAnotherAccountTab(PaneType.MST_PUBLIC_TIMELINE, stringResource(Res.string.public_timeline))
            addAnotherAccountTab(PaneType.MST_FAVORITE, stringResource(Res.string.favorites))
            addAnotherAccountTab(PaneType.MST_BOOKMARK, stringResource(Res.string.bookmarks))
        }

        val coroutineScope = rememberCoroutineScope()
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.List),
            menuItemText = "${stringResource(Res.string.lists)}...",
            onClick = {
                coroutineScope.launch {
                    loadAndShowSelectionDialog(
                        account, PaneType.MST_LIST, deck, onSelect,
                        getString(Res.string.lists), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
    }

    /**
     * Only two per-account entries and no selection entries, so for the main account this service
     * adds nothing to the menu.
     */
    @Composable
    private fun AddTaittsuuTabItems(
        includeMainAccountIdTabs: Boolean,
        account: TPAccount,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit
    ) {
        // Skips a type the deck already holds for this accountIdWIN.
        fun addAnotherAccountTab(type: PaneType, label: String) {
            if (deck.value.any {
                    it.type == type && it.accountIdWIN == account.accountIdWIN
                }) {
                // すでに同じタイプ（とアカウント）の存在あり
                return
            }
            val paneInfo = PaneInfoImpl(type = type).also {
                it.accountIdWIN = account.accountIdWIN
            }
            addMenuItem(
                menuItems,
                icon = IconResOrUrl.IconRes.from(paneInfo.iconId2),
                menuItemText = label,
                onClick = {
                    logger.dd { "Adding new tab: $label" }
                    onSelect(paneInfo)
                }
            )
        }

        if (!includeMainAccountIdTabs) {
            // 非デフォルトアカウントのタブの追加
            addAnotherAccountTab(PaneType.TAI_HOME_TIMELINE, stringResource(Res.string.timeline))
            addAnotherAccountTab(PaneType.TAI_NOTIFICATIONS, stringResource(Res.string.notifications))
        }
    }

    /**
     * For a non-main account it adds five entries, then feed and list selection entries for any
     * account; both selection entries use the list icon.
     */
    @Composable
    private fun AddBlueskyTabItems(
        includeMainAccountIdTabs: Boolean,
        account: TPAccount,
        menuItems: MutableList<MenuItem>,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit
    ) {
        // Skips a type the deck already holds for this accountIdWIN.
        fun addAnotherAccountTab(type: PaneType, label: String) {
            if (deck.value.any {
                    it.type == type && it.accountIdWIN == account.accountIdWIN
                }) {
                // すでに同じタイプ（とアカウント）の存在あり
                return
            }
            val paneInfo = PaneInfoImpl(type = type).also {
                it.accountIdWIN = account.accountIdWIN
            }
            addMenuItem(
                menuItems,
                icon = IconResOrUrl.IconRes.from(paneInfo.iconId2),
                menuItemText = label,
                onClick = {
                    logger.dd { "Adding new tab: $label" }
                    onSelect(paneInfo)
                }
            )
        }

        // Each call checks the deck on its own, so only the missing types among the five appear.
        if (!includeMainAccountIdTabs) {
            // 非デフォルトアカウントのタブの追加
            addAnotherAccountTab(PaneType.BS_HOME_TIMELINE, stringResource(Res.string.home))
            addAnotherAccountTab(PaneType.BS_NOTIFICATIONS, stringResource(Res.string.notifications))
            addAnotherAccountTab(PaneType.BS_LIKE, stringResource(Res.string.likes))
            addAnotherAccountTab(PaneType.BS_BOOKMARK, stringResource(Res.string.bookmarks))
            addAnotherAccountTab(PaneType.BS_CHAT_LIST, stringResource(Res.string.chat))
        }

        val coroutineScope = rememberCoroutineScope()
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.List),
            menuItemText = "${stringResource(Res.string.feeds)}...",
            onClick = {
                coroutineScope.launch {
                    loadAndShowSelectionDialog(
                        account, PaneType.BS_CUSTOM_FEED, deck, onSelect,
                        getString(Res.string.feeds), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
        addMenuItem(
            menuItems,
            icon = IconResOrUrl.IconRes.from(TPIcons2.List),
            menuItemText = "${stringResource(Res.string.lists)}...",
            onClick = {
                coroutineScope.launch {
                    loadAndShowSelectionDialog(
                        account, PaneType.BS_LIST, deck, onSelect,
                        getString(Res.string.lists), getString(Res.string.no_tabs_to_add)
                    )
                }
            }
        )
    }

    // 選択ダイアログを読み込み中の状態で表示し、追加可能なタブを読み込んで反映する
    suspend fun loadAndShowSelectionDialog(
        account: TPAccount,
        type: PaneType,
        deck: Deck,
        onSelect: (PaneInfo) -> Unit,
        title: String,
        emptyMessage: String
    ) {
        // The dialog opens at once with no items and a loading message, so the user sees it before
        // the network load; its onDismiss clears the dialog state.
        _uiState.update {
            it.copy(
                selectionDialog = SelectionDialogState(
                    account = account,
                    title = title,
                    items = emptyList(),
                    loadingMessage = getString(Res.string.loading),
                    onDismiss = {
                        _uiState.update { state -> state.copy(selectionDialog = null) }
                    }
                )
            )
        }

        // Any Exception from the load turns the dialog into an error message built from
        // load_failed and the exception message, or an empty string when there is none.
        val results = try {
            serviceFunctionProvider.loadAvailablePaneSelectionForAccount(type, account)
        } catch (e: Exception) {
            logger.ee(e)
            // The copy goes through state.selectionDialog?, so if the user dismissed the dialog
            // during the load it stays null and does not come back.
            _uiState.update { state ->
                state.copy(
                    selectionDialog = state.selectionDialog?.copy(
                        loadingMessage = null,
                        emptyMessage = getString(Res.string.load_failed, e.message ?: "")
                    )
                )
            }
            return
        }
        logger.dd { "Loaded ${results.size} items for account: ${account.getAccountAliasOrScreenName()}" }

        // Results already in the deck are dropped by equality with existing panes; for example,
        // five loaded lists of which two are tabs leave three items.
        val availableResults = results.filter { result ->
            if (deck.value.any { it == result.paneInfo }) {
                logger.dd { "既に追加済みのタブ: ${result.paneInfo.type} for account: ${result.paneInfo.accountIdWIN}" }
                false
            } else {
                logger.dd { "追加可能なタブ: ${result.paneInfo.type} for account: ${result.paneInfo.accountIdWIN}" }
                true
            }
        }

        // When every result is already in the deck, or the load returned nothing, the loading
        // message gives way to the caller's empty message.
        if (availableResults.isEmpty()) {
            _uiState.update { state ->
                state.copy(
                    selectionDialog = state.selectionDialog?.copy(
                        loadingMessage = null,
                        emptyMessage = emptyMessage
                    )
                )
            }
            return
        }

        // Picking an item forwards the pane and then closes the dialog; the onSelect passed in
        // from the service builders also calls the menu's onDone.
        val items = availableResults.map { result ->
            MenuItem(
                icon = result.icon,
                text = result.title,
                onClick = {
                    onSelect(result.paneInfo)
                    _uiState.update { it.copy(selectionDialog = null) }
                }
            )
        }
        // Like the other updates, this fills the dialog only if it is still open.
        _uiState.update { state ->
            state.copy(
                selectionDialog = state.selectionDialog?.copy(
                    items = items,
                    loadingMessage = null
                )
            )
        }
    }

    // region State
    private val _uiState = MutableStateFlow(UiState())
    /**
     * Read-only view of the state that ShowAddTabMenu collects; all changes go through _uiState.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The defaults describe a freshly opened session: top menu visible, no account chosen and no
     * selection dialog.
     */
    data class UiState(
        val showMenu: Boolean = true,
        val selectedAccount: TPAccount? = null,  // nullの場合はすべてのアカウントを表示
        val selectionDialog: SelectionDialogState? = null
    )

    /**
     * loadingMessage is non-null only while loading; after the load, either items holds the
     * choices or emptyMessage holds the empty or failure text.
     */
    data class SelectionDialogState(
        val account: TPAccount,
        val title: String,
        val items: List<MenuItem>,
        val loadingMessage: String? = null,
        val emptyMessage: String? = null,
        val onDismiss: () -> Unit
    )
    // endregion
}
