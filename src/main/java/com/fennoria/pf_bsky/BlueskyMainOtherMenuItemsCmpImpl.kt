/*
 * Adds Bluesky-specific entries to a menu list that the caller owns, while the main screen's
 * "other" menu is being composed. The deck type decides whether an entry that adds a user timeline
 * to the home deck is included. A user-search entry is always appended. A blocked-users entry is
 * added only when the current tab's model is a BsTimelineViewModel. Each click handler runs its
 * action and then calls onDismissDialog, and entries go after whatever the caller already put in
 * the list, in a fixed order.
 */
package com.fennoria.pf_bsky

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModel
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_bsky.generated.resources.Res
import com.fennoria.pf_bsky.generated.resources.menu_on_home_deck_add_bs_user_tab_to_home
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.LaunchBsMainScreenPresenter
import com.fennoria.pf_core.TabContentViewModel
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

class BlueskyMainOtherMenuItemsCmpImpl(
    private val logger: MyLogger,
) {

    @Composable
    fun addMainOtherMenuItems(
        items: MutableList<MenuItem>,
        onDismissDialog: () -> Unit,
        viewModel: MainViewModel,
        tabModel: TabContentViewModel?
    ) {
        // The account id is read once during composition and captured by the click lambdas, so
        // they act on the tab that was current when the menu was built.
        val id = viewModel.currentTabAccountIdWIN
        // rememberCoroutineScope may only be called during composition, not inside onClick, so the
        // scope is obtained here and captured by the user-search handler.
        val coroutineScope = rememberCoroutineScope()

        // 標準の「ホームに追加」＋ユーザーのタイムライン
        when (viewModel.deckParam.deckType) {
            // Every other deck type falls into the empty else branch and gets no add-to-home
            // entry.
            DeckType.BS_USERTIMELINE -> {
                // koinInject is composable too, so the provider is resolved during composition
                // rather than inside the non-composable click lambda.
                val provider = koinInject<MainUseCaseProvider2>()
                items.add(
                    MenuItem(
                        icon = IconResOrUrl.IconRes.from(TPIcons2.Home, FuncColor.config),
                        text = stringResource(Res.string.menu_on_home_deck_add_bs_user_tab_to_home),
                        onClick = {
                            provider.getAddHomeTabUseCase(viewModel as ViewModel).addBsUserTabToHome(AccountIdWIN.DEFAULT, false)
                            onDismissDialog()
                        }
                    )
                )
            }
            else -> {}
        }
        // ユーザー検索画面
        items.addMenuByAction(MenuActionType2.UserSearch, onClick = {
            val searchText = if (tabModel is BsTimelineViewModel) tabModel.searchText.value else ""
            LaunchBsMainScreenPresenter(id, coroutineScope).showUserSearch(searchText)
            onDismissDialog()
        })

        // ブロックしたユーザー一覧表示
        if (tabModel is BsTimelineViewModel) {
            // The smart cast to BsTimelineViewModel is needed to reach
            // blockedUsersDialogPresenter, and the tab model itself is also handed to that
            // presenter.
            items.addMenuByAction(MenuActionType2.ShowBlocks, onClick = {
                tabModel.blockedUsersDialogPresenter.showDialog(id, tabModel)
                onDismissDialog()
            })
        }
    }
}
