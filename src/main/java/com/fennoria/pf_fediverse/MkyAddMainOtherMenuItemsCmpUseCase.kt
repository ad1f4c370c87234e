/*
 * Adds the account-specific entries of a main tab's extra menu to the caller's list: choosing a
 * user, searching users, blocks, follow requests and emoji reactions. Each entry's click builds a
 * new LaunchMkyMainScreenPresenter for the current tab's account and a composition-bound coroutine
 * scope. It then asks the presenter to open one screen and calls dismissCallback to close the
 * menu. Only the user-select entry opens its own dialog first and defers the screen choice to that
 * dialog's callbacks.
 */
package com.fennoria.pf_fediverse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mky_timeline.LaunchMkyMainScreenPresenter
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

import jp.quasatro.util.MyLogger

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.emoji_reactions
import resources.follow_requests
import resources.select_user

internal class MkyAddMainOtherMenuItemsCmpUseCase(
    private val logger: MyLogger,
) {
    /**
     * Must run inside composition, because it remembers state and resolves string resources; items
     * are appended to menuList in the order written here.
     */
    @Suppress("MaximumLineLength")
    @Composable
    fun addMainOtherMenuItems(
        menuList: MutableList<MenuItem>,
        dismissCallback: () -> Unit,
        mainViewModel: MainViewModel,
        tabContentViewModel: TabContentViewModel?,
    ) {
        // Read once per composition, so every click handler below uses the account id as it was
        // when the menu was composed.
        val currentTabAccountId = mainViewModel.currentTabAccountIdWIN
        // Scope follows this composition, so work the presenters launch in it is cancelled when
        // the menu leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // ユーザー選択
        run {
            // remember keeps one presenter across recompositions so the dialog opened by
            // showDialog is not lost; Handle() has to run on every composition for that dialog to
            // be drawn.
            val mkyUserSelectDialogPresenter = remember { FediverseUserSelectDialogPresenter(logger) }
            mkyUserSelectDialogPresenter.Handle()
            // The dialog's callbacks, not this click, decide what opens; both the select and the
            // cancel paths close the menu through dismissCallback.
            menuList.addMenuItem(
                IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.view),
                text = stringResource(Res.string.select_user),
                onClick = {
                    mkyUserSelectDialogPresenter.showDialog(
                        currentTabAccountId,
                        selectedAccountCallback = { searchKey, selectedAccount ->
                            if (selectedAccount != null) {
                                // A chosen account takes priority over any typed key and opens
                                // that user's timeline, marked as started from the main tab menu.
                                val openScreenPresenter =
                                    LaunchMkyMainScreenPresenter(currentTabAccountId, coroutineScope)
                                openScreenPresenter.showUserTimeline(
                                    userId = selectedAccount.userId,
                                    screenName = selectedAccount.fullAcctAsScreenNameWIN,
                                    isFromMainTabMenu = true,
                                )
                            } else if (searchKey.isNotEmpty()) {
                                // With no account chosen, a non-empty key opens a user search for
                                // it; if the key is empty too, nothing opens but the menu is still
                                // dismissed.
                                val openScreenPresenter =
                                    LaunchMkyMainScreenPresenter(currentTabAccountId, coroutineScope)
                                openScreenPresenter.showSearchUser(searchKey)
                            }
                            dismissCallback()
                        },
                        cancelCallback = {
                            dismissCallback()
                        }
                    )
                }
            )
        }

        // ユーザー検索
        menuList.addMenuByAction(
            MenuActionType2.UserSearch,
            onClick = {
                val searchKey = if (tabContentViewModel is MkyTimelineViewModel) {
                    // Only a MkyTimelineViewModel tab seeds the search with its current search
                    // text; any other tab, or none, starts the search with an empty key.
                    tabContentViewModel.searchText.value
                } else {
                    ""
                }
                val openScreenPresenter =
                    LaunchMkyMainScreenPresenter(currentTabAccountId, coroutineScope)
                openScreenPresenter.showSearchUser(searchKey)
                dismissCallback()
            }
        )

        // Same pattern as the other plain entries: a fresh presenter per click, then dismissal
        // after the screen request.
        menuList.addMenuByAction(
            MenuActionType2.ShowBlocks,
            onClick = {
                val openScreenPresenter =
                    LaunchMkyMainScreenPresenter(currentTabAccountId, coroutineScope)
                openScreenPresenter.showBlocks()
                dismissCallback()
            }
        )

        // フォローリクエスト
        menuList.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Followed, TPColor.COLOR_GREEN),
            text = stringResource(Res.string.follow_requests),
            onClick = {
                val openScreenPresenter =
                    LaunchMkyMainScreenPresenter(currentTabAccountId, coroutineScope)
                openScreenPresenter.showFollowRequests()
                dismissCallback()
            }
        )

        // 絵文字リアクション
        menuList.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.EmojiTw),
            text = stringResource(Res.string.emoji_reactions),
            onClick = {
                val openScreenPresenter =
                    LaunchMkyMainScreenPresenter(currentTabAccountId, coroutineScope)
                openScreenPresenter.showEmojiReactions()
                dismissCallback()
            }
        )
    }
}
