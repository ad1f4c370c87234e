/*
 * Pins a Bluesky list as a home deck tab, or unpins it. `toggleListPinned` searches the in-memory
 * deck for a BS_LIST pane with the list's URI. On a match it asks for confirmation and then calls
 * `removeTab`; otherwise it adds the list through the home-tab use case. Both paths then call
 * `updatePinnedLists`. `removeTab` works on the deck loaded from storage instead: it deletes the
 * pane, saves the deck and restarts the activity.
 */
package com.fennoria.pf_bsky.lists.presenter

import com.fennoria.common.R as FennoRiaCommonR
import com.fennoria.ui_core.DeckFactory
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.lists.BsListsFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.SharedUtil
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class ToggleListPinnedPresenter(
    private val f: BsListsFragment
) {
    private val logger = f.logger

    private fun removeTab(list: GraphDefsListView) {
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        val mainActivityViewModel = fennoRiaActivity.viewModel
        val mainAccountIdWIN = mainActivityViewModel.accountProvider.getMainAccountIdWIN()
        val mainAccountServiceType = mainActivityViewModel.accountProvider.getMainAccountServiceType()
        val deckFactory = DeckFactory(logger)
        val deck = deckFactory.loadOrDefaultDeck(mainAccountIdWIN, mainAccountServiceType)
        // Unlike the check in `toggleListPinned`, this match also requires the pane's account to
        // equal the current tab account. A pane for another account is not removed.
        val targetIndex = deck.value.indexOfFirst {
            it.type == PaneType.BS_LIST && it.param.listUri == list.uri &&
                it.accountIdWIN == mainActivityViewModel.currentTabAccountIdWIN
        }
        if (targetIndex < 0) {
            return
        }
        logger.dd { "remove target[$targetIndex]" }
        deck.value.removeAt(targetIndex)
        // Saved before the restart so that the restarted activity reads the shortened deck.
        deck.save(mainAccountIdWIN)
        // Computed after the removal, so indices are current. For a deck of Home, BS_LISTS,
        // BS_LIST(x), removing index 2 restarts on tab 1; with no BS_LISTS pane, null is passed.
        val tabIndex = deck.value.indexOfFirst { it.type == PaneType.BS_LISTS }
        SharedUtil.doRestartFennoRiaActivity(
            fennoRiaActivity,
            if (tabIndex == -1) null else tabIndex,
        )
    }

    fun toggleListPinned(list: GraphDefsListView) {
        val listUri = list.uri
        // The in-memory deck, which can differ from the stored deck that `removeTab` reloads.
        val deck = f.mainActivityViewModel.deckValue
        // A null or empty deck counts as not pinned, so the list is added.
        if (deck?.isNotEmpty() == true) {
            for (item in deck) {
                if (item.type == PaneType.BS_LIST && item.param.listUri == listUri) {
                    // ホームタブ入りしているので外すかどうかを確認
                    val context = f.requireContext()
                    val builder = context.createIconAlertDialogBuilderFromIconProvider()
                    val message = f.getString(R.string.remove_tab_confirm, list.name)
                    builder.setMessage(message)
                    builder.setPositiveButton(FennoRiaCommonR.string.common_ok) {
                        // ホームタブから削除
                        removeTab(list)

                        // 更新
                        f.viewModel.updatePinnedLists()
                    }
                    // Cancel is the neutral button and only dismisses the dialog.
                    builder.setNeutralButton(FennoRiaCommonR.string.common_cancel)
                    builder.show()
                    // Only the first matching pane leads to a prompt, and the add path is skipped.
                    return
                }
            }
        }
        // ホームタブ入りしていない場合
        // ホームタブに追加
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        // The list is added with `AccountIdWIN.DEFAULT` together with the pager's tab account.
        fennoRiaActivity.mainUseCaseProvider.getAddHomeTabUseCase(fennoRiaActivity)
            .addBsListToHome(
                listUri,
                list.name,
                AccountIdWIN.DEFAULT,
                f.pagerFragmentViewModel.tabAccountIdWIN
            )
        // 更新
        f.viewModel.updatePinnedLists()
    }
}
