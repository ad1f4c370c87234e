/*
 * Adds Bluesky-specific entries to the caller's mutable menu list while the main menu dialog is
 * being composed, so it must run inside a composable. An "add to home tab" entry appears only for
 * the BS_USERTIMELINE deck type. A user search entry is always added, and a blocked-users entry
 * only when the tab's content model is a BsTimelineViewModel. Each click handler does its work and
 * then calls menuDialogDismiss.
 */
package com.fennoria.pf_bsky

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModel
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.LaunchBsMainScreenPresenter
import com.fennoria.pf_core.TabContentViewModel
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res.string as Strings
import resources.add_to_home_tab

class BsAddMainOtherMenuItemsCmpUseCase(private val logger: MyLogger) {
    @Composable
    fun addMainOtherMenuItems(
        menuItems: MutableList<MenuItem>,
        menuDialogDismiss: () -> Unit,
        mainViewModel: MainViewModel,
        tabContentViewModel: TabContentViewModel?,
    ) {
        // Read once per composition; the search and block handlers use this value, while the
        // home-tab handler passes AccountIdWIN.DEFAULT instead.
        val accountIdWIN = mainViewModel.currentTabAccountIdWIN
        // The scope belongs to this composition and is cancelled when it leaves, so screens
        // launched from a click run within it.
        val coroutineScope = rememberCoroutineScope()

        if (mainViewModel.deckParam.deckType == DeckType.BS_USERTIMELINE) {
            // koinInject is itself composable, so the provider is resolved only when this branch
            // is taken.
            val mainUseCaseProvider = koinInject<MainUseCaseProvider2>()
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Home, FuncColor.config),
                text = stringResource(Strings.add_to_home_tab),
                onClick = {
                    mainUseCaseProvider.getAddHomeTabUseCase(mainViewModel as ViewModel).addBsUserTabToHome(AccountIdWIN.DEFAULT, false)
                    menuDialogDismiss()
                },
            )
        }

        // The search is prefilled with the timeline's current search text; any other content model
        // gives empty text.
        menuItems.addMenuByAction(MenuActionType2.UserSearch, onClick = {
            val searchText = if (tabContentViewModel is BsTimelineViewModel) {
                tabContentViewModel.searchText.value
            } else {
                ""
            }
            LaunchBsMainScreenPresenter(accountIdWIN, coroutineScope).showUserSearch(searchText)
            menuDialogDismiss()
        })
        // The smart cast lets the click handler reach the timeline's blockedUsersDialogPresenter
        // and pass the model itself.
        if (tabContentViewModel is BsTimelineViewModel) {
            menuItems.addMenuByAction(MenuActionType2.ShowBlocks, onClick = {
                tabContentViewModel.blockedUsersDialogPresenter.showDialog(accountIdWIN, tabContentViewModel)
                menuDialogDismiss()
            })
        }
    }
}
