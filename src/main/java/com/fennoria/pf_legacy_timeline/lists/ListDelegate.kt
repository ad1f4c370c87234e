/*
 * Updates the deck tab that shows a list after that list's name changes. A tab matches only when
 * both its pane type and its list id string match. Its stored name is then changed in place. After
 * that, the view model saves the deck, rebuilds the side menu and updates the tab title, in that
 * order, so each step sees the new name.
 */
package com.fennoria.pf_legacy_timeline.lists

import com.fennoria.domain.PaneType
import com.fennoria.ui_core.MainActivityViewModelImpl
import jp.quasatro.util.MyLogger

class ListDelegate(
    private val mainActivityViewModel: MainActivityViewModelImpl,
    private val logger: MyLogger,
) {

    // ---------------------------------------------------------------------------------------------
    // リスト管理
    // ---------------------------------------------------------------------------------------------

    fun updateListTabName(listId: String, name: String?, paneType: PaneType) {
        logger.ii("listId[" + listId + "], name[" + name + "]")
        // A null name stops here, so no tab is searched or changed.
        if (name == null) {
            logger.ww("リスト名が null なので続行不可")
            return
        }
        logger.dd {
            findMatchingTabMessage()
        }

        // 指定リストIDが自分の表示リストにあるかチェック
        val tab = mainActivityViewModel.deck.value.find {
            it.type == paneType &&
                    it.param.listIdAsString == listId
        }
        // With no matching tab nothing is saved or refreshed.
        if (tab == null) {
            logger.ii("該当するリスト名のタブがなかったので処理不要")
            return
        }
        logger.dd {
            updateListNameMessage()
        }
        tab.param.listName = name

        // DeckTabs更新
        mainActivityViewModel.saveDeckIfHome()

        // サイドメニュー更新
        mainActivityViewModel.setupSideMenuTabList()

        // MainActivityUI更新
        mainActivityViewModel.updateTabTitle()
    }

    companion object {
        private fun updateListNameMessage() = "該当するタブがあったのでリスト名を更新する"

        private fun findMatchingTabMessage() = "リスト名が変化したので該当するタブを探す"
    }
}
