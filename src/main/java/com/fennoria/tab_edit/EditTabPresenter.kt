/*
 * Builds and shows a per-pane action menu and applies the chosen action to the activity's deck.
 * showItemMenu is the only public entry: it picks menu entries from the pane's type, its
 * default-home flag and its position, and each entry calls a private helper or a dialog from
 * mainUseCaseProvider. Every action changes the pane list or a PaneInfo in place and then assigns
 * the deck back to mDeck, which is how each change is published.
 */
package com.fennoria.tab_edit

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import jp.quasatro.util.MyLog

class EditTabPresenter(private val activity: TabEditActivity) {

    private fun changeTabColor(info: PaneInfo) {
        // The callback only writes mDeck back to itself, so the colour change must already be
        // stored on info by the dialog.
        activity.mainUseCaseProvider.showChangeTabColorDialog(activity, info) {
            activity.mDeck.value = activity.mDeck.value
        }
    }

    private fun moveToTopOrBottom(position: Int, toTop: Boolean) {
        // Returns quietly if no deck is loaded yet.
        val deck = activity.mDeck.value ?: return
        val paneInfo = deck.value[position]
        deck.value.removeAt(position)
        // The size is read after removeAt, so with five panes and position 1 the pane is
        // reinserted at index 4, the last slot.
        val newPosition = if (toTop) 0 else deck.size
        deck.value.add(newPosition, paneInfo)
        activity.mDeck.value = deck
    }

    private fun setStartupPane(info: PaneInfo) {
        val deck = activity.mDeck.value
        // Clears the flag on every pane first, so that only the chosen pane ends up as the startup
        // pane.
        deck?.value!!.forEach { it.startupPane = false }
        info.startupPane = true
        activity.mDeck.value = activity.mDeck.value
    }

    private fun showAccountSelectMenuForChangeTabAccount(info: PaneInfo) {
        val allAccounts = activity.accountRepository.getAccounts()
        val currentAccount = activity.accountProvider.getMyScreenNameOfTwitter(info.accountId)
        MyLog.dd("$currentAccount")
        // The tab's current account, if any, and the full account list go to the dialog; only the
        // third destructured component of the result is used.
        activity.mainUseCaseProvider.showAccountSelectDialog(activity, activity.lifecycleScope, currentAccount?.withTwitterInstance, allAccounts) { (_, _, accountId) ->

            // 現在の方と同じなら、null にリセットしておく
            if (accountId == activity.mainAccountId) {
                info.removeAccountId()
            } else {
                info.accountId = accountId
            }

            // 表示更新する
            activity.mDeck.value = activity.mDeck.value
        }
    }

    /**
     * Each menu action keeps the position and info captured when the menu was built, so it assumes
     * the deck has not been reordered while the dialog is open.
     */
    fun showItemMenu(position: Int) {
        // ShowcaseView表示中は無視
        if (activity.mEnableShowcaseView) {
            MyLog.dd("ShowcaseView表示中のため無視")
            return
        }

        val deck = activity.mDeck.value ?: return
        val info = deck.value[position]
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(info.getDefaultPageTitle(activity.applicationContext))

        // 削除
        if (info.isDefaultAccountHomeTab) {
            MyLog.dd("デフォルトのタイムラインは削除不可")
        } else {
            builder.addMenu(R.string.menu_delete_tab, TPIcons.delete) {
                deck.value.removeAt(position)
                activity.mDeck.value = deck
            }
        }

        // リスト名・検索キーワードの変更
        when (info.type) {
            PaneType.TW_LIST -> {
                // リスト名の変更
                builder.addMenu(R.string.menu_change_name, TPIcons.changeListName) {
                    activity.mainUseCaseProvider.showChangeTabNameDialog(activity, info) {
                        info.param.listName = it
                        activity.mDeck.value = deck
                    }
                }
            }
            PaneType.TW_SEARCH -> {
                // キーワードの変更
                if (info.param.searchName != null) {
                    builder.addMenu(R.string.menu_change_keyword, TPIcons.searchConfig) {
                        activity.mainUseCaseProvider.showChangeTabNameDialog(activity, info) {
                            info.param.searchName = it
                            activity.mDeck.value = deck
                        }
                    }
                }
            }
            else -> {
                // 対象外
            }
        }

        // アカウントの変更
        when (info.type) {
            // Only list and user-tweet panes offer an account change.
            PaneType.TW_LIST,
            PaneType.TW_USER_TWEET,
                -> {
                builder.addMenu(R.string.change_account, TPIcons.accounts) {
                    showAccountSelectMenuForChangeTabAccount(info)
                }
            }
            else -> {
            }
        }

        // タブ色変更
        builder.addMenu(R.string.change_color, info.getIconId(), FuncColor.config) {
            changeTabColor(info)
        }

        // ホームに設定
        builder.addMenu(R.string.set_startup_pane, TPIcons.homeTab) {
            setStartupPane(info)
        }

        // 先頭に移動
        if (position != 0) {
            builder.addMenu(R.string.menu_scroll_to_top, TPIcons.moveToUp) {
                moveToTopOrBottom(position, true)
            }
        }
        // 末尾に移動
        if (position != deck.size - 1) {
            builder.addMenu(R.string.menu_scroll_to_bottom, TPIcons.moveToDown) {
                moveToTopOrBottom(position, false)
            }
        }

        // キャンセル
        builder.addMenu(R.string.menu_cancel, TPIcons.cancel) {}

        // 表示
        builder.show()
    }
}
