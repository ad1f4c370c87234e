/*
 * Builds and shows the tab editor's "add tab" menu, listing per service the tab types that can
 * still be added to the activity's deck. showTabAddActionMenu is the entry point: it reads the
 * current deck and the registered accounts, then calls helpers that append entries to one
 * IconAlertDialogBuilder in a fixed service order (Twitter, Mastodon, Misskey, Bluesky, Taittsuu),
 * gated by the main account's service type, edition flags or account counts. Choosing an entry
 * either adds a pane at once through addNewTab or opens a second dialog (account select, saved
 * searches, or a list/channel/antenna presenter) whose callback ends in addNewTab. The open menu
 * is kept in mAddTabTypeSelectDialog so account-select callbacks can dismiss it, and saved
 * searches are cached in mLastLoadedSearch after the first successful load.
 */
package com.fennoria.tab_edit.presenter

import com.fennoria.ui_core.getDefaultPageTitle
import a5.d_2
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.PaneInfoPropertyCollection
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.TwCoroutineRunnerWithProgressDialog
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.public_resource.R
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_core.ui.SubIconDrawable
import com.fennoria.shared_core.util.isNotMainAccountId
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.DrawableUtil
import com.fennoria.tab_edit.TabEditActivity
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import twitter4j.ResponseList
import twitter4j.SavedSearch

/**
 * Holds no deck of its own: every read and write goes through the activity's mDeck, account
 * repository and providers, so one instance can be reused for repeated menu openings.
 */
class AddTabPresenter(private val activity: TabEditActivity) {

    /**
     * Resolved on first use; used only by the Bluesky feed and list entries, which delegate pane
     * selection to it.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by lazy {
        activity.serviceFunctionProvider
    }
    /**
     * Each per-service selection presenter is created only when its menu entry is first chosen,
     * and then kept for later openings.
     */
    private val addTwitterListPresenter: AddTwitterListPresenter by lazy { AddTwitterListPresenter(activity) }
    private val addMastodonListPresenter: AddMastodonListPresenter by lazy { AddMastodonListPresenter(activity) }
    private val addMisskeyListPresenter: AddMisskeyListPresenter by lazy { AddMisskeyListPresenter(activity) }
    private val addMisskeyChannelPresenter: AddMisskeyChannelPresenter by lazy { AddMisskeyChannelPresenter(activity) }
    private val addMisskeyAntennaPresenter: AddMisskeyAntennaPresenter by lazy { AddMisskeyAntennaPresenter(activity) }

    private val logger: MyLogger by lazy { activity.logger }
    private val editionType by lazy { activity.editionDetector.editionType }

    /**
     * Null until the first menu is shown. Account-select callbacks read it to close the top-level
     * menu after a choice.
     */
    private var mAddTabTypeSelectDialog: IconAlertDialog? = null
    /**
     * Service marks are loaded once at size 32f and overlaid on tab icons by makeSubIconDrawable;
     * Twitter entries pass no mark.
     */
    private val mastodonMarkDrawable by lazy { DrawableUtil.loadMastodonDrawable(activity.resources, 32f) }
    private val misskeyMarkDrawable by lazy { DrawableUtil.loadMisskeyDrawable(activity.resources, 32f) }
    private val blueskyMarkDrawable by lazy { DrawableUtil.loadBlueskyDrawable(activity.resources, 32f) }
    private val taittsuuMarkDrawable by lazy { DrawableUtil.loadTaittsuuDrawable(activity.resources, 32f) }

    /**
     * Prepended to entry titles to tell services apart. The Twitter timeline and search entries
     * use twitterTitlePrefix.
     */
    private val mastodonTitlePrefix = "(M)"
    private val twitterTitlePrefix = "(T)"
    private val misskeyTitlePrefix = "(Mky)"

    /**
     * Set only after a non-null, non-empty load, so a failed or empty load leaves it null and the
     * next tap loads again. Once set, it is reused for the life of this presenter.
     */
    private var mLastLoadedSearch: ResponseList<SavedSearch>? = null

    // ホームで利用可能なタブのうち、まだデッキにないものをメニューに追加
    private fun addHomeAvailablePanes(
        builder: IconAlertDialogBuilder,
        deck: Deck,
        type: ServiceType,
    ) {
        // Panes the factory offers for this service's home. Each is compared against the deck by
        // equality, not by type alone.
        val availablePanes = DeckFactory(MyLogger("")).getHomeAvailablePanes(type).value
        availablePanes.forEach { p ->
            val alreadyHas = deck.value.any { it == p }
            if (alreadyHas) {
                return@forEach
            }
            // The default account's home tab is offered only in the isついぺんリサーチ edition; in every
            // other edition it is dropped here.
            if (p.isDefaultAccountHomeTab()) {
                if (!editionType.isついぺんリサーチ) {
                    logger.dd { "ホーム(タイムライン)は対象外" }
                    return@forEach
                }
            }
            val and = SpannableStringBuilder()
            // The when is exhaustive over ServiceType. Twitter and Taittsuu yield null, which
            // makes makeSubIconDrawable return the bare icon.
            val serviceMark = when (type) {
                ServiceType.Misskey -> {
                    misskeyMarkDrawable
                }
                ServiceType.Mastodon -> {
                    mastodonMarkDrawable
                }
                ServiceType.Twitter, ServiceType.Taittsuu -> {
                    // ロゴマークを使わない
                    null
                }
                ServiceType.Bluesky -> {
                    blueskyMarkDrawable
                }
            }
            and.append(p.getDefaultPageTitle(activity))
            // The chosen pane object itself is added, with the default page title shown as the
            // label.
            builder.addMenu(MenuIcon(makeSubIconDrawable(p.getIconId(), serviceMark)), and) {
                addNewTab(p, "added")
            }
        }
    }

    private fun addNewTab(panes: PaneInfo, logMessage: String) {
        // When mDeck holds no value, the add is skipped but the dump and the reassignment below
        // still run. The in-place add does not set a new value, so the same object is assigned
        // back to publish the change.
        activity.mDeck.value?.add(panes)
        activity.dumpDeck(logMessage)

        // 変更を反映
        activity.mDeck.value = activity.mDeck.value
    }

    /**
     * Adds a single "title..." entry for one service, only when at least one registered account
     * uses it. onSelected receives the chosen account; the caller decides what follows, such as
     * opening a list picker.
     */
    private fun addServiceMultiAccountMenu(
        builder: IconAlertDialogBuilder,
        accounts: List<TPAccount>,
        service: ServiceType,
        serviceMark: Drawable?,
        title: String,
        iconId: d_2,
        onSelected: (account: AccountIdWIN) -> Unit,
    ) {
        val serviceAccounts = accounts.filter {
            it.serviceType == service
        }
        if (serviceAccounts.isEmpty()) {
            // 該当サービスの登録済みアカウントがない場合はメニューに追加しない
            return
        }

        val and = SpannableStringBuilder()
        val icon = makeSubIconDrawable(iconId, serviceMark)
        and.append("$title...")
        // Built once per entry and shared by both click paths. It offers only this service's
        // accounts, passes the pick to onSelected and then closes the top-level menu.
        val showAccountSelect = {
            // アカウント選択メニュー表示
            activity.mainUseCaseProvider.showAccountSelectDialog(
                activity,
                activity.accountProvider.mainAccountIdWIN,
                service,
                serviceAccounts
            ) { a ->
                logger.dd { "account:$a" }

                // 選択されたアカウントで追加する
                onSelected(a.accountIdWIN)

                // ダイアログを閉じる
                mAddTabTypeSelectDialog?.dismiss()
            }
        }
        when {
            // Example: with main Mastodon and two Misskey accounts, tapping the Misskey entry
            // opens the account picker. With main Misskey and two Misskey accounts, the tap uses
            // the main account at once, and the users icon on the right is the way to pick another
            // one.
            serviceAccounts.size >= 2 -> {
                // 二つ以上あるときにアカウント選択メニュー（右側アイコンから選択できる）
                builder.addMenu(MenuIcon(icon), and) {
                    // アカウント種別が同じ場合はメインアカウントへ
                    if (activity.mainAccountServiceType != service) {
                        // アカウントの選択メニューを表示
                        showAccountSelect()
                    } else {
                        // メインアカウントで追加する
                        onSelected(activity.mainAccountIdWIN)

                        // ダイアログを閉じる
                        mAddTabTypeSelectDialog?.dismiss()
                    }
                }.setRightIcon(TPIcons.users) {
                    // 右側アイコン
                    showAccountSelect()
                }
            }
            else -> {
                // With exactly one account of this service it is used directly, with no picker.
                // That account may be the main one.
                builder.addMenu(MenuIcon(icon), and) {
                    val targetAccount = serviceAccounts.first()
                    onSelected(targetAccount.accountIdWIN)
                }
            }
        }
    }

    // アカウントリストから登録済みアカウントを除いたアカウントリストを取得
    private fun getRemainAccountsOf(deck: Deck, type: PaneType): List<TPAccount> {
        // Twitterホーム以外
        val mainAccountIdWIN = activity.mainAccountIdWIN
        // The service is taken from the pane type, so Misskey pane types only ever match Misskey
        // accounts.
        val targetServiceType = type.serviceType

        // 同じサービスのアカウント一覧（mainを含まない）
        val targetAccounts = activity.accountRepository.accounts.filter {
            it.serviceType == targetServiceType && it.accountIdWIN != mainAccountIdWIN
        }
        // Only the main account exists for this service, so nothing can be offered.
        if (targetAccounts.isEmpty()) {
            return emptyList()
        }

        // 既に表示中のアカウントを除外
        val usedAccounts = deck.value.filter {
            // Only panes of the same type count as used, and main-account panes are left out. Main
            // was already removed from targetAccounts above.
            it.type == type && it.accountIdWIN.isNotMainAccountId()
        }.map {
            it.accountIdWIN
        }.toSet()

        return targetAccounts.filterNot { usedAccounts.contains(it.accountIdWIN) }
    }

    /**
     * Runs in the activity's lifecycleScope, so the load is cancelled with the activity. It uses
     * the AccountId.DEFAULT Twitter account and shows a "Loading..." progress dialog while
     * waiting.
     */
    private fun loadSavedSearch() {
        activity.lifecycleScope.launch {
            val progressRunner = TwCoroutineRunnerWithProgressDialog(activity, MyLogger(""))
            val response = progressRunner.runWithTwitterInstance(AccountId.DEFAULT, "Loading...", false) { twitter ->
                val apiGate = TPTwitterAPIGate(logger)
                apiGate.call("v1.getSavedSearches") {
                    twitter.v1.savedSearches
                }
            }
            // A null response ends with the common error message and caches nothing.
            if (response == null) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, null, null)
                return@launch
            }

            // An empty result shows no dialog and is not cached.
            if (response.size == 0) {
                // 0件の場合はなにもしない
                return@launch
            }

            // ダイアログを開く
            mLastLoadedSearch = response
            // Cached before the dialog opens, so the search entry reuses this result on later
            // taps.
            showSearchSelectAndAddMenu(response)
        }
    }

    /**
     * Colors the icon and gives it bounds. With a service mark it wraps it in a SubIconDrawable on
     * the white sub-icon background; without one it returns the plain icon.
     */
    private fun makeSubIconDrawable(iconId: d_2, serviceMark: Drawable?): Drawable {
        val iconDrawable = IconWithColor(iconId).toDrawableWithBounds(activity)
        return if (serviceMark == null) {
            iconDrawable
        } else {
            SubIconDrawable(
                iconDrawable,
                serviceMark,
                0.45f,
                true,
                TPColor.COLOR_WHITE_SUBICON_BG.value,
            )
        }
    }

    /**
     * Used by every addAnotherAccountTab entry, not only home types. The picked account's pane
     * gets the given paneType.
     */
    private fun showMMBHomeAccountSelectAndAddMenu(accounts: List<TPAccount>, paneType: PaneType) {
        val mainAccountIdWIN = activity.accountProvider.mainAccountIdWIN
        activity.mainUseCaseProvider.showAccountSelectDialog(
            activity,
            mainAccountIdWIN,
            paneType.serviceType,
            accounts,
        ) { accountInfo ->
            logger.dd { "add account: [${accountInfo.screenName}][${accountInfo.accountIdWIN}]" }
            // タブに追加
            val newPane = PaneInfoImpl(paneType)
            // The pane's account id is combined with the account's instance name, so the pane
            // identifies the account on its own server.
            newPane.accountIdWIN = accountInfo.accountId.withInstance(accountInfo.instanceName)
            addNewTab(newPane, " home added")
        }
    }

    /**
     * Opens a separate dialog that is not stored in mAddTabTypeSelectDialog. Each saved search
     * becomes one entry titled by its name.
     */
    private fun showSearchSelectAndAddMenu(response: ResponseList<SavedSearch>) {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity).apply {
            setTitle(R.string.add_search_tab)
        }
        response.forEach { search ->
            val title = search.name
            builder.addMenu(title) {
                // タブに追加
                (PaneInfoImpl(PaneType.TW_SEARCH).apply { param.apply {
                    // The saved search's id, name and query are copied into the TW_SEARCH pane's
                    // parameters before it is added.
                    searchId = search.id
                    searchName = search.name
                    searchQuery = search.query
                } }).let {
                    addNewTab(it, " search added")
                }
            }
        }
        builder.create().show()
    }

    /**
     * Adds one entry for paneType when at least one non-main account of that service still lacks
     * such a pane. The account list is captured when the menu is built, not when it is tapped.
     */
    private fun addAnotherAccountTab(
        deck: Deck,
        builder: IconAlertDialogBuilder,
        paneType: PaneType,
        title: String,
        serviceMark: Drawable,
    ) {
        val addAccounts = getRemainAccountsOf(deck, paneType)
        if (addAccounts.isNotEmpty()) {
            // Assumes PaneInfoPropertyCollection has a property entry and an icon id for every
            // pane type passed here; a missing one throws at menu build time.
            val paneInfoProperty = PaneInfoPropertyCollection.get(paneType)!!

            val and = SpannableStringBuilder()
            val icon = makeSubIconDrawable(paneInfoProperty.getIconId(null)!!, serviceMark)
            and.append(title)
            builder.addMenu(MenuIcon(icon), and) {
                showMMBHomeAccountSelectAndAddMenu(addAccounts, paneType)
            }
        }
    }

    /**
     * Entry point. The call order below fixes the order of entries in the menu.
     */
    fun showTabAddActionMenu() {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity).apply {
            setTitle(R.string.add_tab)
        }

        // With no deck loaded, no menu is built or shown.
        val deck = activity.mDeck.value ?: return

        // サービス別の登録済みアカウント数を取得
        val mainAccountType = activity.mainAccountServiceType
        // The saved-search entry is offered only when the main account is Twitter and the edition
        // is not light.
        val isDrawerMenuSearchEnabled = mainAccountType.isTwitter() && !editionType.isLight()
        val registeredAccounts = activity.accountRepository.accounts
        val twitterAccountsCount = registeredAccounts.count { it.serviceType.isTwitter() }
        val mastodonAccountsCount = registeredAccounts.count { it.serviceType.isMastodon() }
        val misskeyAccountsCount = registeredAccounts.count { it.serviceType.isMisskey() }
        val taittsuuAccountsCount = registeredAccounts.count { it.serviceType.isTaittsuu() }
        val blueskyAccountsCount = registeredAccounts.count { it.serviceType.isBluesky() }
        // アカウントが登録されているサービスの数
        val servicesCount =
            twitterAccountsCount.coerceAtMost(1) + mastodonAccountsCount.coerceAtMost(1) +
                misskeyAccountsCount.coerceAtMost(1) + taittsuuAccountsCount.coerceAtMost(1) +
                blueskyAccountsCount.coerceAtMost(1)
        logger.dd {
            "services[$servicesCount] twitter[$twitterAccountsCount] mastodon[$mastodonAccountsCount] misskey[$misskeyAccountsCount] taittsuu[$taittsuuAccountsCount] bluesky[$blueskyAccountsCount]"
        }


        // Twitter

        if (mainAccountType == ServiceType.Twitter) {
            // The home-available panes are added only for the main account's service; the same
            // check is repeated for each service below.
            addHomeAvailablePanes(builder, deck, mainAccountType)
        }
        if (editionType.hasTwitterSupport) {
            val twitterAccounts = registeredAccounts.filter { it.serviceType.isTwitter() }
            if (twitterAccounts.isNotEmpty()) {
                // メインアカウント以外で、まだタイムラインタブがないアカウント
                val mainAccountIdWIN = activity.mainAccountIdWIN
                val otherAccounts = twitterAccounts.filter { it.accountIdWIN != mainAccountIdWIN }
                // Twitter timeline panes are matched by accountId, unlike the other services,
                // which use accountIdWIN.
                val usedAccountIds = deck.value.filter {
                    it.type == PaneType.TW_HOME_TIMELINE && it.accountId.isNotMainAccountId()
                }.map {
                    it.accountId
                }.toSet()
                // Non-main Twitter accounts that do not yet have a home timeline pane; the entry
                // appears only if any remain.
                val remainAccounts = otherAccounts.filterNot { usedAccountIds.contains(it.accountId) }
                if (remainAccounts.isNotEmpty()) {
                    builder.addMenu(
                        MenuIcon(TPIcons.homeTab),
                        twitterTitlePrefix + activity.getString(R.string.pane_name_timeline) + "..."
                    ) {
                        showTwitterTimelineAccountSelectAndAddMenu(remainAccounts)
                    }
                }
            }
        }
        // Twitter lists receive the plain accountId of the chosen account.
        addServiceMultiAccountMenu(
            builder,
            registeredAccounts,
            ServiceType.Twitter,
            null,
            activity.getString(R.string.pane_name_lists),
            TPIcons.listsView.icon,
        ) { account ->
            addTwitterListPresenter.showListSelectMenuForAccount(account.accountId)
        }
        if (isDrawerMenuSearchEnabled) {
            builder.addMenu(
                MenuIcon(TPIcons.search),
                twitterTitlePrefix + activity.getString(R.string.pane_name_search) + "..."
            ) {
                // A cached result opens the selection at once. Otherwise the load runs
                // asynchronously, and its dialog appears when the load finishes.
                mLastLoadedSearch?.let {
                    // 先にロードしている場合
                    showSearchSelectAndAddMenu(it)
                } ?: run {
                    loadSavedSearch()
                }
            }
        }

        // Mastodon
        if (mainAccountType == ServiceType.Mastodon) {
            addHomeAvailablePanes(builder, deck, mainAccountType)
        }
        if (editionType.hasFediverseSupport) {
            // Mastodon per-account entries appear only when the edition has Fediverse support, in
            // the order written here.
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MST_HOME_TIMELINE,
                activity.getString(R.string.pane_name_search_edition_home) + "...",
                mastodonMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MST_NOTIFICATIONS,
                activity.getString(R.string.pane_name_notifications) + "...",
                mastodonMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MST_LOCAL_TIMELINE,
                activity.getString(R.string.pane_name_local_timeline) + "...",
                mastodonMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MST_PUBLIC_TIMELINE,
                activity.getString(R.string.pane_name_mky_public_timeline) + "...",
                mastodonMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MST_FAVORITE,
                activity.getString(R.string.pane_name_favorite_favorite) + "...",
                mastodonMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MST_BOOKMARK,
                activity.getString(R.string.pane_name_bookmark) + "...",
                mastodonMarkDrawable
            )
        }
        // Mastodon and Misskey list presenters receive the full AccountIdWIN, instance included.
        addServiceMultiAccountMenu(
            builder,
            registeredAccounts,
            ServiceType.Mastodon,
            mastodonMarkDrawable,
            activity.getString(R.string.pane_name_lists),
            TPIcons.listsView.icon,
        ) { account ->
            addMastodonListPresenter.showListSelectMenuForAccount(account)
        }

        // Misskey
        if (mainAccountType == ServiceType.Misskey) {
            addHomeAvailablePanes(builder, deck, mainAccountType)
        }
        // The Misskey entries use the same Fediverse edition check as the Mastodon ones above.
        if (editionType.hasFediverseSupport) {
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MKY_FAVORITE,
                activity.getString(R.string.pane_name_favorite_favorite) + "...",
                misskeyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MKY_HOME_TIMELINE,
                activity.getString(R.string.pane_name_search_edition_home) + "...",
                misskeyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MKY_NOTIFICATIONS,
                activity.getString(R.string.pane_name_notifications) + "...",
                misskeyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MKY_LOCAL_TIMELINE,
                activity.getString(R.string.pane_name_local_timeline) + "...",
                misskeyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MKY_GLOBAL_TIMELINE,
                activity.getString(R.string.pane_name_global_timeline) + "...",
                misskeyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.MKY_SOCIAL_TIMELINE,
                activity.getString(R.string.pane_name_social_timeline) + "...",
                misskeyMarkDrawable
            )
        }
        addServiceMultiAccountMenu(
            builder,
            registeredAccounts,
            ServiceType.Misskey,
            misskeyMarkDrawable,
            activity.getString(R.string.pane_name_lists),
            TPIcons.listsView.icon,
        ) { account ->
            addMisskeyListPresenter.showListSelectMenuForAccount(account)
        }
        // Misskey gets separate Lists, Channels and Antennas entries, each opening its own
        // presenter for the chosen account.
        addServiceMultiAccountMenu(
            builder,
            registeredAccounts,
            ServiceType.Misskey,
            misskeyMarkDrawable,
            activity.getString(R.string.pane_name_channels),
            TPIcons.channelsView.icon,
        ) { account ->
            addMisskeyChannelPresenter.showChannelsSelectMenuForAccount(account)
        }
        addServiceMultiAccountMenu(
            builder,
            registeredAccounts,
            ServiceType.Misskey,
            misskeyMarkDrawable,
            activity.getString(R.string.pane_name_antennas),
            TPIcons.antennasView.icon,
        ) { account ->
            addMisskeyAntennaPresenter.showAntennasSelectMenuForAccount(account)
        }

        // Bluesky
        if (mainAccountType == ServiceType.Bluesky) {
            addHomeAvailablePanes(builder, deck, mainAccountType)
        }
        // All Bluesky entries, feeds and lists included, depend on the edition's Bluesky support.
        if (editionType.hasBlueskySupport) {
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.BS_HOME_TIMELINE,
                activity.getString(R.string.pane_name_timeline) + "...",
                blueskyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.BS_NOTIFICATIONS,
                activity.getString(R.string.pane_name_notifications) + "...",
                blueskyMarkDrawable
            )
            // The provider shows the available feeds for the account and hands back a ready pane,
            // which is added as-is.
            addServiceMultiAccountMenu(
                builder,
                registeredAccounts,
                ServiceType.Bluesky,
                blueskyMarkDrawable,
                activity.getString(R.string.pane_name_feeds),
                TPIcons.listsView.icon,
            ) { account ->
                serviceFunctionProvider.showAvailablePaneSelectMenuForAccount(
                    activity, PaneType.BS_FEED, account
                ) {
                    logger.dd { "selected: $it" }
                    addNewTab(it, "feed added")
                }
            }
            // Bluesky lists follow the feed path with PaneType.BS_LIST.
            addServiceMultiAccountMenu(
                builder,
                registeredAccounts,
                ServiceType.Bluesky,
                blueskyMarkDrawable,
                activity.getString(R.string.pane_name_lists),
                TPIcons.listsView.icon,
            ) { account ->
                serviceFunctionProvider.showAvailablePaneSelectMenuForAccount(
                    activity, PaneType.BS_LIST, account
                ) {
                    logger.dd { "selected: $it" }
                    addNewTab(it, "list added")
                }
            }
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.BS_LIKE,
                activity.getString(R.string.pane_name_favorite_like) + "...",
                blueskyMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.BS_CHAT_LIST,
                activity.getString(R.string.pane_name_chat_list) + "...",
                blueskyMarkDrawable
            )
        }

        // Taittsuu
        if (mainAccountType == ServiceType.Taittsuu) {
            addHomeAvailablePanes(builder, deck, mainAccountType)
        }
        // Taittsuu per-account entries appear only in the isたいぺん edition.
        if (editionType.isたいぺん) {
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.TAI_HOME_TIMELINE,
                activity.getString(R.string.pane_name_timeline) + "...",
                taittsuuMarkDrawable
            )
            addAnotherAccountTab(
                deck,
                builder,
                PaneType.TAI_NOTIFICATIONS,
                activity.getString(R.string.pane_name_notifications) + "...",
                taittsuuMarkDrawable
            )
        }

        // When no helper added an entry, a toast is shown instead of an empty dialog, and
        // mAddTabTypeSelectDialog keeps its previous value.
        if (builder.getMenuSize() == 0) {
            // 追加できる項目がない
            Toast.makeText(activity, "Nothing", Toast.LENGTH_SHORT).show()
            return
        }

        // Stored before it is shown so the account-select callbacks can dismiss it.
        mAddTabTypeSelectDialog = builder.create()
        mAddTabTypeSelectDialog?.show()
    }

    /**
     * Opens the account picker for the given non-main Twitter accounts. The picked account becomes
     * a TW_HOME_TIMELINE pane keyed by plain accountId.
     */
    private fun showTwitterTimelineAccountSelectAndAddMenu(accounts: List<TPAccount>) {
        val mainAccountIdWIN = activity.accountProvider.mainAccountIdWIN
        activity.mainUseCaseProvider.showAccountSelectDialog(
            activity,
            mainAccountIdWIN,
            ServiceType.Twitter,
            accounts,
        ) { accountInfo ->
            logger.dd { "add account: [${accountInfo.screenName}][${accountInfo.accountId}]" }
            // タブに追加
            val newPane = PaneInfoImpl(PaneType.TW_HOME_TIMELINE)
            newPane.accountId = accountInfo.accountId
            addNewTab(newPane, " timeline added")
        }
    }
}
