/*
 * Fills a QuickAction popup with options-menu entries chosen by the fragment's pane type and the
 * deck type. The entries cover creating a list, showing instance info, showing list members,
 * adding the local timeline, a list or a search to the home tab, and opening the search in a
 * browser. Each click handler passes the work to a presenter, the list edit dialog, or the
 * add-home-tab use case from fragment.mainUseCaseProvider2. Entries are added in the order the
 * checks run. Nothing is added when the fragment has no activity.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.addItem
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.presenter.ShowMstInstanceInfoPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import jp.quasatro.util.MyLogger
import quickaction.QuickAction

class MstAddMainOptionMenuItemsAndroid2UseCase(
    private val logger: MyLogger
) {

    /**
     * showListEditDialogCallback receives the name and description from the list edit dialog
     * opened by the create-list entry.
     */
    fun addMainOptionMenuItems(
        quickAction: QuickAction,
        deckType: DeckType,
        fragment: LazyColumnPagerFragment,
        showListEditDialogCallback: (name: String?, description: String?) -> Unit
    ) {
        fun showListEditDialog(tabAccountIdWIN: AccountIdWIN) {
            // The dialog's result is forwarded unchanged to the caller's callback.
            MstListEditDialogFragment.show(fragment, null, tabAccountIdWIN) { name, description ->
                showListEditDialogCallback(name, description)
            }
        }

        val paneType = fragment.paneInfo.type
        val paneInfo = fragment.paneInfo
        // Stops with an empty menu when fennoRiaActivity is null, because every entry needs the
        // activity.
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return
        val tabAccountIdWIN = fragment.tabAccountIdWIN

        // リスト作成
        if (paneInfo.type == PaneType.MST_LISTS) {
            quickAction.addItemByAction(fennoRiaActivity, MenuActionType.CreateList) {
                showListEditDialog(tabAccountIdWIN)
            }
        }

        // Instance info is offered only on HOME and MST_LOCAL_TIMELINE decks. The pane's own
        // instance is used first, then the main account's instance. If both are null, no entry is
        // added.
        if (deckType == DeckType.HOME || deckType == DeckType.MST_LOCAL_TIMELINE) {
            // タイムラインの所属インスタンスを表示
            val instanceName = paneInfo.tabAccountInstanceName
                ?: fennoRiaActivity.accountProvider.getMainAccountInstanceName()
            logger.dd { "instanceName[$instanceName]" }
            if (instanceName != null) {
                quickAction.addItem(
                    fennoRiaActivity,
                    fennoRiaActivity.getString(R.string.menu_instance_info),
                    TPIcons.instanceInfo
                ) {
                    showInstanceInfo(fennoRiaActivity, this, instanceName)
                }
            }
        }

        if (deckType == DeckType.MST_LOCAL_TIMELINE) {
            quickAction.addItemByAction(fennoRiaActivity, MenuActionType.AddToHomeTab) {
                addLocalTimelineToHome(fragment, fennoRiaActivity)
            }
        }

        // For a single-list pane, the show-members entry is always added. The add-to-home entry is
        // added only when the list has a name.
        if (paneInfo.type == PaneType.MST_LIST) {
            quickAction.addItemByAction(
                fennoRiaActivity,
                MenuActionType.ShowListMember
            ) {
                // These values are read again when the entry is clicked, whereas the add-to-home
                // entry uses the ones captured below when the menu was built.
                val listId = paneInfo.param.listIdAsLong
                val listName = paneInfo.param.listName
                LaunchMstMainActivityPresenter(fennoRiaActivity, tabAccountIdWIN).showListMember(listId, listName)
            }

            val listId = paneInfo.param.listIdAsLong
            val listName = paneInfo.param.listName
            if (listName != null) {
                // A normal click adds the list with AccountIdWIN.DEFAULT. A long click lets the
                // user pick a Mastodon account and adds the list for that account instead.
                quickAction.addItemByAction(
                    fennoRiaActivity,
                    MenuActionType.AddListToHomeTab,
                    {
                        fragment.mainUseCaseProvider2
                            .getAddHomeTabUseCase(fennoRiaActivity.viewModel)
                            .addMstListToHome(listId, listName, AccountIdWIN.DEFAULT, tabAccountIdWIN)
                    },
                    {
                        logger.dd { "onLongClick: ホームタブに追加" }

                        // Closes the popup before the account selection dialog opens.
                        quickAction.dismiss()

                        fragment.mainUseCaseProvider
                            .showAccountSelectDialog(
                                fennoRiaActivity,
                                tabAccountIdWIN,
                                ServiceType.Mastodon
                            ) { account: TPAccount ->
                                fragment.mainUseCaseProvider2
                                    .getAddHomeTabUseCase(fennoRiaActivity.viewModel)
                                    .addMstListToHome(listId, listName, account.accountIdWIN, tabAccountIdWIN)
                            }
                    }
                )
            }
        }

        // 検索しているタイムラインのブラウザ表示
        val isSearch = (deckType == DeckType.HOME || deckType == DeckType.MST_SEARCH) && paneType == PaneType.MST_SEARCH
        // Both conditions must hold. For example, deck HOME with pane MST_SEARCH gives true, while
        // deck MST_LOCAL_TIMELINE with pane MST_SEARCH gives false.
        if (isSearch) {
            val stfi = fragment as? SearchTimelineFragmentInterface
            // A fragment that is not a SearchTimelineFragmentInterface, or a null search text,
            // gives "". That hides the add-search-tab entry.
            val searchText = stfi?.getSearchText() ?: ""
            // 検索タブをホームタブに追加
            if (searchText.isNotEmpty()) {
                quickAction.addItemByAction(
                    fennoRiaActivity,
                    MenuActionType.AddSearchTabToHome,
                ) {
                    addSearchTabToHome(fragment, fennoRiaActivity, searchText)
                }
            }

            // The browser entry depends only on deckParam.browseUrl, not on whether there is
            // search text.
            val browseUrl = fragment.mainActivityViewModel.deckParam.browseUrl
            if (browseUrl != null) {
                quickAction.addItemByAction(
                    fennoRiaActivity,
                    MenuActionType.OpenBrowser
                ) {
                    openBrowser(fennoRiaActivity, browseUrl)
                }
            }
        }
    }

    private fun openBrowser(fennoRiaActivity: FennoRiaInterface, url: String) {
        fennoRiaActivity.openExternalBrowser(url)
    }

    private fun addSearchTabToHome(fragment: LazyColumnPagerFragment, fennoRiaActivity: FennoRiaInterface, searchText: String) {
        fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRiaActivity.viewModel).addMstSearchTabToHome(searchText)
    }

    private fun addLocalTimelineToHome(fragment: LazyColumnPagerFragment, fennoRiaActivity: FennoRiaInterface) {
        // The instance name comes from the deck's intent account,
        // deckParam.accountIdWINFromIntent, not from the pane's tab account.
        fragment.mainUseCaseProvider2
            .getAddHomeTabUseCase(fennoRiaActivity.viewModel)
            .addMstLocalTimelineToTop(fragment.mainActivityViewModel.deckParam.accountIdWINFromIntent.instanceName)
    }

    private fun showInstanceInfo(
        fennoRiaActivity: FennoRiaInterface,
        mastodonAddMainOptionMenuItemsUseCase: MstAddMainOptionMenuItemsAndroid2UseCase,
        instanceName: InstanceName
    ) {
        // The logger used is the one from the use case passed in, which at the call site is this
        // same instance.
        ShowMstInstanceInfoPresenter(fennoRiaActivity, mastodonAddMainOptionMenuItemsUseCase.logger, fennoRiaActivity.accountProvider)
            .show(instanceName)
    }
}
