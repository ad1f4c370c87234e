/*
 * Propagates a renamed list to the deck tab that shows it. updateListTabName finds the matching
 * pane by type and list id, writes the new name into its param, then saves the deck, rebuilds the
 * side menu tab list and refreshes the tab title.
 */
package com.fennoria.pf_core

import com.fennoria.domain.PaneType
import com.fennoria.ui_core.MainActivityViewModelImpl
import jp.quasatro.util.MyLogger

class ListDelegate(
    private val mainActivityViewModel: MainActivityViewModelImpl,
    private val logger: MyLogger
) {
    fun updateListTabName(listId: String, name: String?, type: PaneType) {
        logger.ii("listId[$listId], name[$name]")
        // A null name stops the method before any search, so no tab is changed.
        if (name == null) {
            logger.ww("リスト名が null なので続行不可")
            return
        }

        // find tab
        logger.dd { "リスト名が変化したので該当するタブを探す" }
        // Only the first match is renamed; if two tabs share the type and list id, the second
        // keeps its old name.
        val paneInfo = mainActivityViewModel.deck.value.firstOrNull {
            it.type == type && it.param.listIdAsString == listId
        }
        if (paneInfo == null) {
            logger.ii("該当するリスト名のタブがなかったので処理不要")
            return
        }

        // リスト名を更新
        logger.dd { "該当するタブがあったのでリスト名を更新する" }
        paneInfo.param.listName = name
        mainActivityViewModel.saveDeckIfHome()
        mainActivityViewModel.setupSideMenuTabList()
        mainActivityViewModel.updateTabTitle()
    }
}
