/*
 * Serves as the abstract base for paged fragments. Pane info, pane type and account ids are
 * derived through getters from the view model that a subclass supplies. Subclasses must implement
 * key handling, activation and deactivation callbacks, task cancellation and dialog closing. The
 * open hooks have empty defaults, so subclasses override them only to add menu items or to claim
 * link taps.
 */
package com.fennoria.pf_api

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialogBuilder
import quickaction.QuickAction

abstract class PagerFragment : Fragment() {
    abstract val pagerFragmentViewModel: PagerFragmentViewModel
    /**
     * These getters read the view model on every access, so they always reflect its current pane
     * and account values.
     */
    val paneInfo: PaneInfo
        get() = pagerFragmentViewModel.paneInfo
    val paneType: PaneType
        get() = paneInfo.type
    val tabAccountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN
    val tabAccountId: AccountId
        get() = tabAccountIdWIN.accountId

    abstract fun onKeyUpCompat(keyCode: Int, event: KeyEvent): Boolean
    abstract fun onActivatedOnViewPager()
    abstract fun onDeactivatedOnViewPager()
    abstract fun onActivatedOnViewPagerCompat()
    abstract fun doCancelTask()
    abstract fun safeCloseCurrentDialog()

    /**
     * The default does nothing, so subclasses that have no item-level refresh can ignore it.
     */
    open fun notifyItemChanged() {}

    // メインメニューの項目追加
    open fun addMainOptionMenuItems(quickAction: QuickAction, deckType: DeckType) {
        // 継承により実装（必要な場合のみ）
    }

    // メイン画面の「その他」メニューの項目追加
    open fun addMainOtherMenuItems(builder: IconAlertDialogBuilder) {
        // 継承により実装（必要な場合のみ）
    }

    // タブ設定メニューの「共通」メニューに続けて追加する項目
    open fun addTabConfigMenuItemsBelowCommon(builder: IconAlertDialogBuilder, paneInfo: PaneInfo) {
        // 継承により実装（必要な場合のみ）
    }

    // 「リスト編集」メニューの追加
    open fun addListEditMenuItem(builder: IconAlertDialogBuilder, tabInfo: PaneInfo) {
        // 継承により実装（必要な場合のみ）
    }

    /**
     * テキストビューのリンクを処理（処理したかどうかを返す）
     *
     * @param url リンクURL
     * @param text リンク文字列
     * @return true:処理済み false:未処理
     */
    open fun handleTextViewLink(url: String, text: String): Boolean {
        // 継承により実装（必要な場合のみ）
        return false
    }

    /**
     * The default does nothing; a subclass overrides it only to add its own debug entries.
     */
    open fun addDbLoadStateDebugMenu(builder: IconAlertDialogBuilder) {
    }
}
