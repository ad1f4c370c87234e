/*
 * Fills a quick-action menu with entries chosen by the pane's type and the deck it belongs to,
 * covering Bluesky list-overview, search, feed and single-list panes. Each entry's action is a
 * closure that captures the fragment, its activity and the tab's account when the menu is built,
 * and it runs only when the entry is chosen. If the fragment has no activity, nothing is added.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.presenter.ShowBsUserListMemberPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogFragment
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import jp.quasatro.util.MyLogger
import quickaction.QuickAction

class BsAddMainOptionMenuItemsAndroidUseCase(private val logger: MyLogger) {
    fun addMainOptionMenuItems(
        menu: QuickAction,
        deckType: DeckType,
        fragment: LazyColumnPagerFragment,
        onListCreated: (String, String) -> Unit,
    ) {
        val paneType = fragment.paneInfo.type
        val paneInfo = fragment.paneInfo

        // Returning early here is required because every branch below needs the activity, either
        // for creating menu items or for its view model and browser launch.
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return
        val tabAccountIdWIN = fragment.tabAccountIdWIN

        // Bluesky リスト画面
        if (paneInfo.type == PaneType.BS_LISTS) {
            // The dialog reports two nullable strings, which are passed on as empty strings when
            // null, so onListCreated never receives null.
            menu.addItemByAction(fennoRiaActivity, MenuActionType.CreateList, fun () {
                BsListEditDialogFragment.show(fragment, null, tabAccountIdWIN) { first, second ->
                    onListCreated.invoke(first.orEmpty(), second.orEmpty())
                }
            })
        }

        // 検索タブの「ホームタブに追加」メニューを出す（HOME、BS_SEARCH デッキに対して出す）
        if ((deckType == DeckType.HOME || deckType == DeckType.BS_SEARCH) && paneType == PaneType.BS_SEARCH) {
            // If the fragment does not implement SearchTimelineFragmentInterface, the search word
            // is empty, and so the entry below is not added; empty search text has the same
            // effect.
            val searchWord = (fragment as? SearchTimelineFragmentInterface)?.getSearchText() ?: ""
            if (searchWord.isNotEmpty()) {
                menu.addItemByAction(fragment.requireContext(), MenuActionType.AddSearchTabToHome, fun() {
                    fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRiaActivity.viewModel).addBsSearchTabToHome(searchWord)
                })
            }
        }

        // BS_FEED
        if (paneType == PaneType.BS_FEED) {
            // A missing feed URI or name becomes an empty string rather than skipping the entries,
            // so both entries below are added for every feed pane.
            val feedUri = paneInfo.param.feedUri.orEmpty()
            val feedName = paneInfo.param.feedName.orEmpty()

            // ホームタブに追加メニュー
            menu.addItemByAction(fragment.requireContext(), MenuActionType.AddToHomeTab,
                fun() { fragment.mainUseCaseProvider2
                    .getAddHomeTabUseCase(fennoRiaActivity.viewModel)
                    .addBsFeedToHome(feedUri, feedName, AccountIdWIN.DEFAULT, tabAccountIdWIN) })

            // ブラウザで開くメニュー
            menu.addItemByAction(fragment.requireContext(), MenuActionType.OpenBrowser) {
                fennoRiaActivity.openExternalBrowser(BsFeed.getFeedUrl(feedUri))
            }
        }

        // BS_LIST
        if (paneType == PaneType.BS_LIST) {
            // リストメンバー一覧表示
            menu.addItemByAction(fragment.requireContext(), MenuActionType.ShowListMember) {
                // Any exception from building or running the presenter, including a null list URI
                // hitting the !! below, is logged and handed to the pager view model instead of
                // escaping the click handler.
                try {
                    val presenter = ShowBsUserListMemberPresenter(
                        fennoRiaActivity,
                        tabAccountIdWIN
                    )
                    presenter.showListMember(paneInfo.param.listUri!!)
                } catch (e: Exception) {
                    logger.ee(e)
                    fragment.pagerFragmentViewModel.handleException(e)
                }
            }

            // The add-to-home and browser entries appear only when the pane has a list URI, while
            // the member-list entry above is added regardless.
            paneInfo.param.listUri?.let { listUri ->
                val listName = paneInfo.param.listName

                // ホームタブに追加メニュー
                menu.addItemByAction(fragment.requireContext(), MenuActionType.AddListToHomeTab, fun () {
                    fragment.mainUseCaseProvider2
                        .getAddHomeTabUseCase(fennoRiaActivity.viewModel)
                        .addBsListToHome(listUri, listName!!, AccountIdWIN.DEFAULT, tabAccountIdWIN)
                })

                // ブラウザで開くメニュー
                val listUrl = Bsky4JUtil2.makeListUrl(listUri)
                // The list URL is computed once when the menu is built, not on each click.
                menu.addItemByAction(fragment.requireContext(), MenuActionType.OpenBrowser, fun() {
                    fennoRiaActivity.openExternalBrowser(listUrl)
                })
            }
        }
    }
}
