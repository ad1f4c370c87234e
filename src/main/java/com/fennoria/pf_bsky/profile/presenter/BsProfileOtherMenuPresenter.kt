/*
 * Keeps two nullable StateFlow slots, one for a profile's "other" menu and one for a
 * copy-selection dialog; each show call fills a slot and each dismiss call clears it. The two
 * Composable handlers collect their slot and draw their dialog only while it holds a value, so the
 * screen has to place both handlers in its composition for either dialog to appear. The menu's
 * items are built from a fixed list of profile actions. Each item forwards to the screen listener,
 * the view model or the copy slot, then closes the menu.
 */
package com.fennoria.pf_bsky.profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.profile.BsProfileScreenListener
import com.fennoria.pf_bsky.profile.BsProfileViewModel
import com.fennoria.pf_bsky.profile.compose.BsProfileCopySelectionDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core_bsky.toBsUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.MyLog
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsProfileOtherMenuPresenter(
    private val logger: MyLogger = MyLogger("BsProfileOtherMenuPresenter"),
) {
    /**
     * Null means the menu is hidden. A non-null value carries the user, view model and listener
     * captured at show time, so the handler below can render without arguments.
     */
    private val _dialogState = MutableStateFlow<ProfileOtherMenuDialogState?>(null)

    fun showProfileOtherMenu(
        user: ActorDefsProfileViewDetailed,
        viewModel: BsProfileViewModel,
        listener: BsProfileScreenListener,
    ) {
        logger.dd { "showProfileOtherMenu: user=@${user.handle}" }
        // Assigning while the menu is already open replaces its contents, and the dialog
        // recomposes for the new user.
        _dialogState.value = ProfileOtherMenuDialogState(
            user = user,
            viewModel = viewModel,
            listener = listener,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleProfileOtherMenuDialog() {
        val theme = Theme.currentTheme
        // collectAsState subscribes this composition to the slot. Returning early when the slot is
        // null removes the dialog entirely instead of hiding it.
        val state = _dialogState.collectAsState().value ?: return
        // Here onCopy fills the copy slot. The Copy item then also calls onDismiss, so the menu
        // closes while the copy dialog opens, because the two slots are independent.
        BsProfileOtherMenuDialog(
            user = state.user,
            vm = state.viewModel,
            listener = state.listener,
            theme = theme,
            onDismiss = { dismissDialog() },
            onCopy = { showCopyDialog(state.user) },
        )
    }

    /**
     * A separate slot lets the copy dialog stay open after the menu slot is cleared.
     */
    private val _copyDialogState = MutableStateFlow<ActorDefsProfileViewDetailed?>(null)

    fun showCopyDialog(user: ActorDefsProfileViewDetailed) {
        logger.dd { "showCopyDialog: user=@${user.handle}" }
        _copyDialogState.value = user
    }

    fun dismissCopyDialog() {
        _copyDialogState.value = null
    }

    @Composable
    fun HandleProfileCopySelectionDialog() {
        val user = _copyDialogState.collectAsState().value ?: return
        // The dialog's close callback clears the slot, which makes the handler return early on the
        // next recomposition.
        BsProfileCopySelectionDialog(user) { dismissCopyDialog() }
    }
}

@Composable
internal fun BsProfileOtherMenuDialog(
    user: ActorDefsProfileViewDetailed,
    vm: BsProfileViewModel,
    listener: BsProfileScreenListener,
    theme: Theme,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
) {
    val menuItems = createProfileSubMenuItems(
        user,
        vm,
        listener,
        onDismiss,
        onCopy,
    )
    FennoRiaMenuDialog(
        title = {
            BsUserTitleRow(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                user = ActorDefsProfileViewBasic(
                    did = user.did,
                    handle = user.handle,
                    displayName = user.displayName,
                    avatar = user.avatar,
                    associated = user.associated,
                    viewer = user.viewer,
                    labels = user.labels,
                ),
                theme = theme,
            )
        },
        menuItems = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}

/**
 * This is Composable only because it calls remember. Each click lambda is remembered and keyed on
 * the values it captures, so recompositions reuse the same lambda until one of those keys changes.
 * The order of the addMenuByAction calls is the order shown in the menu.
 */
@Composable
private fun createProfileSubMenuItems(
    user: ActorDefsProfileViewDetailed,
    vm: BsProfileViewModel,
    listener: BsProfileScreenListener,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    menuItems.addMenuByAction(
        action = MenuActionType2.ShowUserMediaPosts,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("メディア付きの投稿を表示: @${user.handle}")
                // Most listener entries receive the user as toUserWrap.
                listener.onClickShowUserMediaPosts(user.toUserWrap)
                onDismiss()
            }
        },
    )

    menuItems.addMenuByAction(
        action = MenuActionType2.ShowUserVideoPosts,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("ビデオ付きのポストを表示: @${user.handle}")
                listener.onClickShowUserVideoPosts(user.toUserWrap)
                onDismiss()
            }
        },
    )
    menuItems.addMenuByAction(
        action = MenuActionType2.SearchFromUserPosts,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("ユーザーの投稿から検索する: @${user.handle}")
                listener.onClickSearchFromUserPosts(user.toUserWrap)
                onDismiss()
            }
        },
    )
    menuItems.addMenuByAction(
        action = MenuActionType2.ShowUserLikes,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("ユーザーのいいねを表示: @${user.handle}")
                listener.onClickShowUserLikes(user.toUserWrap)
                onDismiss()
            }
        },
    )
    menuItems.addMenuByAction(
        action = MenuActionType2.ShowUserLists,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("ユーザーのリストを表示: @${user.handle}")
                listener.onClickShowUserLists(user.toUserWrap)
                onDismiss()
            }
        },
    )
    menuItems.addMenuByAction(
        action = MenuActionType2.AddToList,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("リストに追加する: @${user.handle}")
                // Adding to a list is the one listener call here that receives toBsUserBasic
                // instead of toUserWrap.
                listener.onClickAddToList(user.toBsUserBasic)
                onDismiss()
            }
        },
    )
    menuItems.addMenuByAction(
        action = MenuActionType2.OpenWithBlueskyOfficialApp,
        onClickMenuAction = remember(user, listener, onDismiss) {
            {
                MyLog.dd("公式アプリで開く: @${user.handle}")
                listener.onClickOpenWithOfficialApp(user.toUserWrap)
                onDismiss()
            }
        }
    )
    menuItems.addMenuByAction(
        action = MenuActionType2.Copy,
        onClickMenuAction = remember(user, onCopy, onDismiss) {
            {
                MyLog.dd("コピーする: @${user.handle}")
                // The copy slot is set before the menu slot is cleared. Both are plain StateFlow
                // writes, so the next frame shows only the copy dialog.
                onCopy()
                onDismiss()
            }
        },
    )

    // uiState.value is read once while building the items rather than collected. When isMe() is
    // true, the menu ends with the eight entries above and has no mute or block items.
    if (!vm.uiState.value.isMe()) {
        menuItems.addMenuByAction(
            action = MenuActionType2.MuteUser,
            onClickMenuAction = remember(user, vm, onDismiss) {
                {
                    MyLog.dd("ユーザーをミュート: @${user.handle}")
                    // The menu only asks the mute presenter to show its confirmation dialog. The
                    // mute itself happens there, after the menu has already closed.
                    vm.muteUserPresenter.showMuteConfirmDialog(user.toBsUserBasic)
                    onDismiss()
                }
            },
        )
        // A non-null viewer.blocking selects the Unblock entry. A null value, including a missing
        // viewer, selects Block, so exactly one of the two is added.
        if (user.viewer?.blocking != null) {
            menuItems.addMenuByAction(
                action = MenuActionType2.UnblockUser,
                onClickMenuAction = remember(user, vm, onDismiss) {
                    {
                        MyLog.dd("ユーザーをブロック解除: @${user.handle}")
                        // With no tab account the let body is skipped: no confirmation appears and
                        // onDismiss is not called, so the menu stays open.
                        vm.pagerFragmentViewModel.tabAccount?.let { tabAccount ->
                            vm.blockUserPresenter.showUnblockConfirmDialog(
                                user.toBsUserBasic,
                                tabAccount,
                            )
                            onDismiss()
                        }
                    }
                },
            )
        } else {
            menuItems.addMenuByAction(
                action = MenuActionType2.BlockUser,
                onClickMenuAction = remember(user, vm, onDismiss) {
                    {
                        MyLog.dd("ユーザーをブロック: @${user.handle}")
                        // Same as the unblock path: the block confirmation and the menu dismissal
                        // both depend on tabAccount being non-null.
                        vm.pagerFragmentViewModel.tabAccount?.let { tabAccount ->
                            vm.blockUserPresenter.showBlockConfirmDialog(
                                user.toBsUserBasic,
                                tabAccount,
                            )
                            onDismiss()
                        }
                    }
                },
            )
        }
    }
    // The list is rebuilt on every recomposition, while the remembered lambdas inside it are
    // reused.
    return menuItems
}
