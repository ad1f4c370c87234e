/*
 * Builds the "add tab" menu for the tab-editing screen and appends each chosen pane to the
 * activity's deck. showTabAddActionMenu puts together one icon dialog. Its entries depend on the
 * edition and on whether the main account is Twitter: other-account timelines, Mastodon tabs for
 * unused sub-accounts, lists, saved searches, and default home panes not yet in the deck. Most
 * selection paths add a PaneInfoImpl to the deck in place and then assign the deck back to
 * activity.mDeck.value. Saved searches are cached after the first non-empty load, and the built
 * dialog is kept so that list-selection callbacks can dismiss it.
 */
package com.fennoria.tab_edit

import com.fennoria.ui_core.getDefaultPageTitle
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.PaneInfoPropertyCollection
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.isNotMainAccountId
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import twitter4j.ResponseList
import twitter4j.SavedSearch

class AddTabPresenter(private val activity: TabEditActivity) {

    val addListPresenter = AddListPresenter(activity)

    /**
     * Set only when a non-empty result arrives and never cleared here, so later search taps reuse
     * it without fetching again.
     */
    private var mLastLoadedSearch: ResponseList<SavedSearch>? = null

    // タブ追加用のダイアログ
    private var mAddTabTypeSelectDialog: IconAlertDialog? = null

    /**
     * Returns the Mastodon accounts, other than the main one, that do not yet own a pane of
     * paneType. For example, with Mastodon accounts main, A and B, and a deck holding an
     * MST_HOME_TIMELINE pane for A, the result is [B].
     */
    private fun getRemainAccountsOf(deck: Deck, paneType: PaneType): List<TPAccount> {
        val mainAccountIdWIN = activity.mainAccountIdWIN

        val allSubAccounts = activity.accountRepository.accounts.filter {
            it.instanceName.isMastodon && it.accountIdWIN != mainAccountIdWIN
        }
        // Returning early skips the deck scan when no candidate exists.
        if (allSubAccounts.isEmpty()) {
            return listOf()
        }

        // Only panes whose accountIdWIN is not the main account count as already added, so the
        // main account's own panes never exclude anything.
        val addedSubAccountsIds = deck.value.filter {
            it.type == paneType && it.accountIdWIN.isNotMainAccountId()
        }.map { it.accountIdWIN }.toSet()
        return allSubAccounts.filter { !addedSubAccountsIds.contains(it.accountIdWIN) }
    }

    /**
     * Fetches through the default account with a non-cancelable "Loading..." dialog.
     */
    private fun loadSavedSearch() {
        // 保存済み検索を読み込む
        activity.lifecycleScope.launch {
            TPCoroutineUtil.runWithTwitterInstance(
                activity,
                MyLogger(""),
                AccountId.DEFAULT,
                "Loading...",
                enableCancelDialog = false,
                block = { it.savedSearches },
                callback = { result, context ->
                    if (result == null) {
                        // A null result means the fetch failed, so the shared error toast or
                        // dialog is shown and nothing is cached.
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                    } else {
                        if (result.size == 0) {
                            // An empty list shows nothing and leaves the cache null, so the next
                            // tap fetches again.
                            return@runWithTwitterInstance
                        }
                        mLastLoadedSearch = result
                        showSearchSelectAndAddMenu(result)
                    }
                }
            )
        }
    }

    /**
     * Lets the user pick one of instanceAccounts, then appends a pane of type page bound to that
     * account.
     */
    fun showMastodonHomeAccountSelectAndAddMenu(instanceAccounts: List<TPAccount>, page: PaneType) {
        // アカウント選択ダイアログを表示してMastodonアカウントをDeckに追加
        val mainAccountSn = activity.accountProvider.mainAccountScreenNameWIN
        val useCaseProvider = activity.mainUseCaseProvider
        useCaseProvider.showAccountSelectDialog(activity, activity.lifecycleScope ,mainAccountSn, instanceAccounts) { selected ->
            MyLog.d("add account: [${selected.screenName}][${selected.accountIdWIN}]")
            val paneInfo = PaneInfoImpl(page)
            // The account id is combined with the instance name so the pane is tied to that
            // account's server.
            paneInfo.accountIdWIN = selected.accountId.withInstance(selected.instanceName)
            // If the deck value is null, the add is skipped but the reassignment below still runs.
            activity.mDeck.value?.add(paneInfo)

            activity.dumpDeck(" home added")
            // Assigning the same object back sets the value again after the in-place add.
            activity.mDeck.value = activity.mDeck.value
        }
    }

    /**
     * dialog holds the saved searches. Each search becomes one menu entry, and choosing it copies
     * its id, name and query into a new TW_SEARCH pane.
     */
    fun showSearchSelectAndAddMenu(dialog: ResponseList<SavedSearch>) {
        // 保存済み検索をメニューに表示してDeckに追加
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.add_search_tab)
        for (savedSearch in dialog) {
            builder.addMenu(savedSearch.name) {
                val paneInfo = PaneInfoImpl(PaneType.TW_SEARCH)
                paneInfo.param.searchId = savedSearch.id
                paneInfo.param.searchName = savedSearch.name
                paneInfo.param.searchQuery = savedSearch.query
                activity.mDeck.value?.add(paneInfo)

                activity.dumpDeck(" search added")
                activity.mDeck.value = activity.mDeck.value
            }
        }
        builder.create().show()
    }

    /**
     * Adds a menu entry only when at least one account still lacks a pane of this type. The entry
     * captures that account list as it was when the menu was built.
     */
    private fun addAnotherAccountTab(presenter: AddTabPresenter, pf: Deck, builder: IconAlertDialogBuilder, type: PaneType, title: String) {
        val remainAccountHomes = presenter.getRemainAccountsOf(pf, type)
        if (remainAccountHomes.isNotEmpty()) {
            // Both `!!` require every type passed here to have a registered property with an icon;
            // otherwise this throws while the menu is being built.
            val property = PaneInfoPropertyCollection.get(type)!!
            val iconId = property.iconId!!
            builder.addMenu(title, iconId) { presenter.showMastodonHomeAccountSelectAndAddMenu(remainAccountHomes, type) }
        }
    }

    private fun showTimelineAccountSelectAndAddMenu(timelineAccounts: List<TPAccount>) {
        // アカウント選択ダイアログを表示してDeckに追加
        val mainAccountSn = activity.accountProvider.mainAccountScreenNameWIN
        val useCaseProvider = activity.mainUseCaseProvider
        // The third and fourth destructured components of the selected account are used as the
        // account id and the name.
        useCaseProvider.showAccountSelectDialog(activity, activity.lifecycleScope ,mainAccountSn, timelineAccounts) { (_, _, accountId, name) ->
            MyLog.d("add account: [$name][$accountId]")
            val paneInfo = PaneInfoImpl(PaneType.TW_HOME_TIMELINE)
            paneInfo.setAccountId(accountId)
            activity.mDeck.value?.add(paneInfo)

            activity.dumpDeck(" timeline added")
            activity.mDeck.value = activity.mDeck.value
        }
    }

    fun showTabAddActionMenu() {
        // タブ追加アクションメニューを表示する
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.add_tab)

        // When this edition flag is true, the Twitter timeline and Mastodon entries are left out.
        val isTP = activity.editionDetector.editionType.isついぺんリサーチ

        // With no deck, no menu is shown at all.
        val pf = activity.mDeck.value ?: return
        val isMainAccountForTwitter = activity.mainAccountIdWIN.instanceName.isTwitter

        if (!isTP) {
            // Twitter追加項目
            //   タイムライン
            activity.accountRepository.accounts.filter {
                it.instanceName.isTwitter
            }.let { twitterAccounts ->
                if (twitterAccounts.isNotEmpty()) {
                    val mainAccountId = activity.mainAccountIdWIN

                    // main以外のアカウントでhome無しのアカウントを見つける
                    val others = twitterAccounts.filter {
                        it.accountIdWIN != mainAccountId
                    }
                    // Unlike getRemainAccountsOf, this check compares accountId rather than
                    // accountIdWIN.
                    val addedOtherHomes = pf.value.filter {
                        it.type == PaneType.TW_HOME_TIMELINE && it.accountId.isNotMainAccountId()
                    }.map { it.accountId }.toSet()
                    val remainAccountHomes = others.filter {
                        !addedOtherHomes.contains(it.accountId)
                    }
                    // No entry is added when every other Twitter account already has a home
                    // timeline pane.
                    if (remainAccountHomes.isNotEmpty()) {
                        builder.addMenu(activity.getString(R.string.pane_name_timeline) + "...", TPIcons.homeTab) {
                            // アカウント選択ダイアログを表示して決定されたらDeckに追加
                            showTimelineAccountSelectAndAddMenu(remainAccountHomes)
                        }
                    }
                }
            }

            //   Mastodon追加Tab
            addAnotherAccountTab(this, pf, builder, PaneType.MST_HOME_TIMELINE, activity.getString(R.string.pane_name_search_edition_home) + "(Mastodon)...")
            addAnotherAccountTab(this, pf, builder, PaneType.MST_NOTIFICATIONS, activity.getString(R.string.pane_name_notifications) + "...")
            addAnotherAccountTab(this, pf, builder, PaneType.MST_LOCAL_TIMELINE, activity.getString(R.string.pane_name_local_timeline) + "...")
            addAnotherAccountTab(this, pf, builder, PaneType.MST_PUBLIC_TIMELINE, activity.getString(R.string.pane_name_public_timeline) + "...")
            addAnotherAccountTab(this, pf, builder, PaneType.MST_FAVORITE, activity.getString(R.string.pane_name_favorite_favorite) + "...")
        }

        if (isMainAccountForTwitter) {
            //   リスト
            val twitterAccounts = activity.accountRepository.accounts.filter {
                it.instanceName.isTwitter
            }
            // With two or more Twitter accounts, a right-hand icon opens an account picker. With
            // fewer, only the main account's lists are offered.
            if (twitterAccounts.size >= 2) {
                builder.addMenu(activity.getString(R.string.pane_name_lists) + "...", TPIcons.listsView) {
                    // 所有リスト一覧を表示してDeckに追加
                    addListPresenter.showListSelectMenuForAccount(activity.mainAccountId)
                    // mAddTabTypeSelectDialog is assigned at the end of showTabAddActionMenu,
                    // before any entry can be tapped, so this closes the outer menu.
                    mAddTabTypeSelectDialog?.dismiss()
                }.setRightIcon(TPIcons.users) {
                    // アカウント選択ダイアログを表示して選択されたアカウントのリスト一覧を表示する
                    val mainAccountSn = activity.accountProvider.mainAccountScreenNameWIN
                    activity.mainUseCaseProvider.showAccountSelectDialog(activity, activity.lifecycleScope, mainAccountSn, twitterAccounts) { selected ->
                        MyLog.dd("account:$selected")
                        val accountId = selected.accountId
                        addListPresenter.showListSelectMenuForAccount(accountId)
                        // Closes the outer menu after lists are requested for the picked account.
                        mAddTabTypeSelectDialog?.dismiss()
                    }
                }
            } else {
                builder.addMenu(activity.getString(R.string.pane_name_lists) + "...", TPIcons.listsConfig) {
                    // 所有リスト一覧を表示してDeckに追加
                    addListPresenter.showListSelectMenuForAccount(activity.mainAccountId)
                }
            }
        }

        if (isMainAccountForTwitter) {
            // Reuses the cached saved searches if present; otherwise loads them, which shows the
            // menu only when the result is non-empty.
            builder.addMenu(activity.getString(R.string.pane_name_search) + "...", TPIcons.search) {
                // 保存済み検索一覧を表示してDeckに追加
                if (mLastLoadedSearch != null) {
                    showSearchSelectAndAddMenu(mLastLoadedSearch!!)
                } else {
                    loadSavedSearch()
                }
            }
        }

        //   その他のよく使うタブ
        for (paneInfo in DeckFactory(MyLogger("")).getHomeAvailablePanes(activity.serviceType).value) {
            // 既に追加済みかどうかをチェック
            if (pf.value.contains(paneInfo)) continue

            // 現在のユーザーの TPPaneType.HOME(のタイムライン)は追加対象外とする
            if (paneInfo.isDefaultAccountHomeTab) {
                // The default account's home timeline is excluded even when it is missing from the
                // deck.
                MyLog.dd("ホーム(タイムライン)は対象外")
                continue
            }

            // 該当するページのタイトルやアイコンを設定して追加する
            builder.addMenu(
                paneInfo.getDefaultPageTitle(activity),
                paneInfo.iconId
            ) {
                // Mutates pf, the deck captured when the menu was built, and assigns it back
                // rather than rereading mDeck.value.
                pf.add(paneInfo)
                activity.mDeck.value = pf
            }
        }
        // Kept so that the list-entry callbacks can dismiss this dialog.
        mAddTabTypeSelectDialog = builder.create()
        mAddTabTypeSelectDialog?.show()
    }
}
