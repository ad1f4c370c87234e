/*
 * Builds the context menu for one tab on the tab editing screen and sends each choice either to a
 * dialog or to a direct change of the deck. showItemMenu reads the current deck from the
 * activity's view model and picks entries by tab type, position and whether the tab is the default
 * account home tab. The delete, rename and account paths change the shared PaneInfo or the deck
 * list in place and then call notifyDeckUpdated. The colour path calls notifyDeckUpdated only from
 * the dialog's callback.
 */
package com.fennoria.tab_edit.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.ui_core.getDefaultPageTitleWithRoundedSubAccount
import com.fennoria.ui_core.iconId
import jp.quasatro.util.MyLog

/**
 * Keeps no state of its own; everything it reads or changes lives in the activity, its view model,
 * or the PaneInfo objects inside the deck.
 */
class EditTabPresenter(private val activity: TabEditActivity) {

    private fun changeTabColor(info: PaneInfo) {
        // The dialog gets the PaneInfo itself, and this presenter only refreshes the deck when the
        // dialog calls back.
        activity.mainUseCaseProvider.showChangeTabColorDialog(activity, info) { onTabColorChanged() }
    }

    private fun onTabColorChanged() {
        activity.viewModel.notifyDeckUpdated()
    }

    private fun doNothing() {
    }

    private fun applyCustomTabName(info: PaneInfo, newText: String) {
        // info is the same object taken from deck.value in showItemMenu, so assigning the field
        // edits the deck directly, and notifyDeckUpdated then publishes the change.
        info.param.customTabName = newText
        activity.viewModel.notifyDeckUpdated()
    }

    private fun applyListName(info: PaneInfo, newText: String) {
        info.param.listName = newText
        activity.viewModel.notifyDeckUpdated()
    }

    private fun applySearchName(info: PaneInfo, newText: String) {
        info.param.searchName = newText
        activity.viewModel.notifyDeckUpdated()
    }

    private fun showListNameDialog(info: PaneInfo) {
        activity.mainUseCaseProvider.showChangeTabNameDialog(activity, info) {
            applyListName(info, it)
        }
    }

    /**
     * Uses the same tab-name dialog as showListNameDialog, but stores the result in customTabName
     * instead of listName; only the search-tab menu calls it.
     */
    private fun showCustomTabNameDialog(info: PaneInfo) {
        activity.mainUseCaseProvider.showChangeTabNameDialog(activity, info) {
            applyCustomTabName(info, it)
        }
    }

    private fun showSearchKeywordDialog(info: PaneInfo) {
        activity.mainUseCaseProvider.showChangeSearchKeywordDialog(activity, info) {
            applySearchName(info, it)
        }
    }

    internal fun showAccountSelectMenuForChangeTabAccountOfTwitter(info: PaneInfo) {
        val inputList = activity.accountRepository.getAccounts()
        MyLog.dd(activity.accountProvider.getMyScreenNameOfTwitter(info.accountId).toString())
        activity.mainUseCaseProvider.showAccountSelectDialog(
            activity,
            info.accountIdWIN,
            ServiceType.Twitter,
            inputList
        ) {
            // Choosing the main account clears the tab's own account instead of storing it. For
            // example, if mainAccountId is 5 and account 5 is picked, removeAccountId runs; for
            // any other id, that id is stored on the tab.
            if (it.accountId == activity.mainAccountId) {
                info.removeAccountId()
            } else {
                info.accountId = it.accountId
            }

            activity.viewModel.notifyDeckUpdated()
        }
    }

    fun showItemMenu(
        index: Int
    ) {
        // While the showcase view is active, menu requests are ignored entirely.
        if (activity.mEnableShowcaseView) {
            MyLog.dd("ShowcaseView表示中のため無視")
            return
        }
        // If the view model holds no deck yet, no menu is shown; index must be within deck.value.
        val deck = activity.viewModel.deck.value ?: return
        val info = deck.value[index]
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(info.getDefaultPageTitleWithRoundedSubAccount(activity.applicationContext) ?: "")
        if (info.isDefaultAccountHomeTab) {
            // デフォルトアカウントのタイムラインは削除させない
            MyLog.dd("デフォルトのタイムラインは削除不可")
        } else {
            builder.addMenu(MenuIcon(TPIcons.delete), R.string.menu_delete_tab) {
                // Removes the item at the index captured when the menu was built.
                deck.value.removeAt(index)
                activity.viewModel.notifyDeckUpdated()
            }
        }
        when (info.type) {
            PaneType.TW_LIST, PaneType.MST_LIST, PaneType.MKY_LIST -> {
                // 名前変更
                builder.addMenu(MenuIcon(TPIcons.changeListName), R.string.menu_change_name) {
                    showListNameDialog(info)
                }
            }

            PaneType.TW_SEARCH, PaneType.MST_SEARCH, PaneType.MKY_SEARCH -> {
                // Search tabs whose searchName is null get neither the keyword entry nor the
                // rename entry.
                if (info.param.searchName != null) {
                    // 検索タブ
                    builder.addMenu(MenuIcon(TPIcons.searchConfig), R.string.menu_change_keyword) {
                        showSearchKeywordDialog(info)
                    }
                    builder.addMenu(MenuIcon(TPIcons.changeListName), R.string.menu_change_name) {
                        showCustomTabNameDialog(info)
                    }
                }
            }
            else -> Unit
        }
        // A separate when is needed because TW_LIST already matched the list branch above and must
        // also get the account entry.
        when (info.type) {
            PaneType.TW_LIST, PaneType.TW_USER_TWEET -> {
                // アカウントを変更 (Twitter のみ)
                builder.addMenu(MenuIcon(TPIcons.accounts), R.string.change_account) {
                    showAccountSelectMenuForChangeTabAccountOfTwitter(info)
                }
            }
            else -> Unit
        }
        // 色変更
        builder.addMenu(MenuIcon(info.iconId, FuncColor.config), R.string.change_color) {
            changeTabColor(info)
        }

        // スタートアップ画面にする
        builder.addMenu(MenuIcon(TPIcons.homeTab), R.string.set_startup_pane) {
            activity.viewModel.setStartupPane(info)
        }

        // With three tabs, index 0 gets only move-to-bottom, index 2 only move-to-top, and index 1
        // gets both.
        if (index != 0) {
            // 最上部へ移動
            builder.addMenu(MenuIcon(TPIcons.moveToUp), R.string.menu_scroll_to_top) {
                activity.viewModel.moveToTopOrBottom(index, true)
            }
        }

        if (index != deck.size - 1) {
            // 最下部へ移動
            builder.addMenu(MenuIcon(TPIcons.moveToDown), R.string.menu_scroll_to_bottom) {
                activity.viewModel.moveToTopOrBottom(index, false)
            }
        }
        // Cancel closes the dialog and changes nothing.
        builder.addMenu(MenuIcon(TPIcons.cancel), R.string.menu_cancel) {
            doNothing()
        }
        builder.show()
    }
}
