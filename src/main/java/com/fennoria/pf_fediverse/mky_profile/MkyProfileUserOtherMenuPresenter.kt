/*
 * Shows a profile user's "other" menu and a copy-selection dialog, each driven by a nullable state
 * flow: the show functions store a state object, the Handle composables collect it and draw the
 * dialog, and the dismiss functions set it back to null. The menu items are rebuilt on each
 * composition from the tab account count, the view model's isMe and relationship, MuteConfig and
 * the debug flag. Each item hands its work to a presenter or navigation call on the view model and
 * then closes the menu. A debug dialog lists the user's type and id and can dump the loaded user
 * JSON to a viewer.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_fediverse.mky_profile.compose.MkyProfileCopySelectionDialog
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow
import misskey4j.entity.User
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.multi_account_relation_menu

/**
 * その他ユーザーメニュー表示プレゼンター
 */
class MkyProfileUserOtherMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyProfileUserOtherMenuPresenter"),
) {
    // デバッグメニュー表示プレゼンター
    private val debugMenuPresenter = MkyProfileUserDebugMenuPresenter()

    // ユーザー選択コピーダイアログ状態
    data class CopyDialogState(
        val user: User,
        val viewModel: MkyProfileViewModel,
    )

    // メニューダイアログ
    private val _dialogState = MutableStateFlow<MkyUserMenuDialogState?>(null)

    // コピーダイアログ
    private val _copyDialogState = MutableStateFlow<CopyDialogState?>(null)

    /**
     * メニューダイアログ表示
     */
    @Composable
    fun HandleUserMenuDialog() {
        // ダイアログ表示
        val dialogState by _dialogState.collectAsState()
        // The dialog exists only while the state is non-null. onCopy sets the separate copy state,
        // so the copy dialog still appears after this menu closes, but only if HandleCopyDialog is
        // also placed in the composition.
        dialogState?.let { state ->
            MkyUserMenuDialog(
                user = state.user,
                model = state.viewModel,
                onDismiss = { dismissDialog() },
                onCopy = { showCopyDialog(state.user, state.viewModel) },
                presenter = debugMenuPresenter,
            )
        }
        // デバッグメニュー表示
        debugMenuPresenter.Handle()
    }

    /**
     * ユーザー選択コピーダイアログ表示
     */
    @Composable
    fun HandleCopyDialog() {
        // ダイアログ表示
        val copyDialogState by _copyDialogState.collectAsState()
        // The instance name is read from the view model on each composition rather than stored in
        // CopyDialogState.
        copyDialogState?.let { state ->
            MkyProfileCopySelectionDialog(
                misskeyUser = state.user,
                instanceName = state.viewModel.pagerFragmentViewModel.tabAccountInstanceName,
                onDismissRequest = { dismissCopyDialog() },
            )
        }
    }

    /**
     * メニューダイアログを表示する
     */
    fun showUserMenu(
        user: User,
        viewModel: MkyProfileViewModel,
    ) {
        logger.dd { "showUserMenu: user=@${user.username}" }
        // Assigning a new state object replaces any menu already open, so a second call with
        // another user swaps the dialog's content.
        _dialogState.value = MkyUserMenuDialogState(user = user, viewModel = viewModel)
    }

    /**
     * メニューダイアログを閉じる
     */
    fun dismissDialog() {
        // Null makes the let in HandleUserMenuDialog skip, which removes the dialog.
        _dialogState.value = null
    }

    /**
     * コピーダイアログを開く
     */
    fun showCopyDialog(
        user: User,
        viewModel: MkyProfileViewModel,
    ) {
        logger.dd { "showCopyDialog: user=@${user.username}" }
        // The view model is kept alongside the user because the copy dialog needs the tab's
        // instance name.
        _copyDialogState.value = CopyDialogState(user = user, viewModel = viewModel)
    }

    /**
     * コピーダイアログを閉じる
     */
    fun dismissCopyDialog() {
        // Clearing this does not affect the menu state; the two dialogs close independently.
        _copyDialogState.value = null
    }

}


@Composable
internal fun MkyUserDebugMenuDialog(
    user: User,
    model: MkyProfileViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: SimpleJsonViewerPresenter,
) {
    // The list is built fresh on every composition. The first two entries are read-only
    // information rows whose click handlers do nothing.
    val menuItems = mutableListOf<MenuItem>()
    // user::class is the runtime class, so a subclass of User is shown by its own name.
    menuItems.addSimpleMenuItem(TPIcons2.Info, "Type:[${user::class}]") {
        // Typeの表示項目はタップしても何もしない(ダミーのメニュー項目として利用)
    }
    menuItems.addSimpleMenuItem(TPIcons2.Info, "userId:[${user.id}]") {
        // userIdの表示項目はタップしても何もしない(ダミーのメニュー項目として利用)
    }
    menuItems.addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(現在のデータ)") {
        // Loading the JSON suspends, so the click handler starts a coroutine in the view model's
        // scope instead of running the call inline.
        model.viewModelScope.launch {
            model.tryToShowUserJsonDump(presenter)
        }
    }

    FennoRiaMenuDialog(
        title = {
            MkyUserTitleRow(Modifier.fillMaxWidth(1f).padding(8.dp), user, theme)
        },
        items = menuItems,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
        theme = theme,
    )
}

@Composable
fun MkyUserMenuDialog(
    user: User,
    model: MkyProfileViewModel,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    presenter: MkyProfileUserDebugMenuPresenter,
){
    // The theme is read once per composition and passed to both the title row and the dialog.
    val theme = Theme.currentTheme
    val menuItems = createMkyUserMenuItems(
        user,
        model,
        onDismiss,
        onCopy,
        presenter
    )

    FennoRiaMenuDialog(
        title = {
            MkyUserTitleRow(Modifier.fillMaxWidth(1f).padding(8.dp), user, theme)
        },
        items = menuItems,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
        theme = theme,
    )
}

@Composable
private fun createMkyUserMenuItems(
    user: User,
    model: MkyProfileViewModel,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    presenter: MkyProfileUserDebugMenuPresenter,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // Used below to build the user's WIN name for the relation dialog when the item is tapped.
    val userDomain = model.pagerFragmentViewModel.tabAccountInstanceName
    // 複数アカウントがある場合は対応アカウントを見るメニューを追加
    if (SharedCoreAccountProviderProvider.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon) >= 2){
        menuItems.addMenuItem(IconResOrUrl.IconRes.from(TPIcons2.AccountRelation, TPColor.COLOR_ORANGE),
            title = stringResource(Res.string.multi_account_relation_menu),
            onClick = {
                val userWIN = user.toScreenNameWIN(userDomain)
                model.multiAccountRelationManagerPresenter.showDialog(
                    userWIN,
                    model.pagerFragmentViewModel.tabAccountIdWIN,
                    ServiceType.Misskey,
                    model.pagerFragmentViewModel.theViewModelScope,
                )
                onDismiss()
            })
    }

    menuItems.addMenuByAction(MenuActionType2.ShowUserMediaPosts) {
        MyLog.dd("画像付きの投稿を表示: @${user.username}")
        model.navigateToMediaUserTimeline()
        onDismiss()
    }

    // Both values are read from uiState.value while the items are built, so they reflect the state
    // at this composition.
    val me = model.uiState.value.isMe
    val relationship = model.uiState.value.relationship

    menuItems.addMenuByAction(MenuActionType2.AddToList) {
        MyLog.dd("リストに追加する: @" + user.getAcct())
        model.listMemberPresenter2.showAddToListDialog(user, model)
        onDismiss()
    }
    menuItems.addMenuByAction(MenuActionType2.Copy) {
        MyLog.dd("コピーする: @${user.username}")
        onCopy()
        onDismiss()
    }

    // Mute and block entries are offered only when the profile is not the signed-in user's own.
    if (!me) {
        val instanceName = model.pagerFragmentViewModel.tabAccountInstanceName
        // The full acct, built with the tab's instance name, is the key looked up in MuteConfig.
        val fullAcct = user.toFullAcct(instanceName)
        println("createMkyUserMenuItems: fullAcct=$fullAcct")
        // Both branches call the same showMuteConfirmDialog; only the label and action type
        // differ, so the confirm dialog receives the same arguments for mute and unmute.
        if (MuteConfig.isMutedUser(fullAcct)) {
            menuItems.addMenuByAction(MenuActionType2.UnmuteUser) {
                MyLog.dd("ミュート解除: @${user.username}")
                model.muteUserPresenter.showMuteConfirmDialog(user, instanceName.rawValue)
                onDismiss()
            }
        } else {
            menuItems.addMenuByAction(MenuActionType2.MuteUser) {
                MyLog.dd("このユーザーをミュート: @${user.username}")
                model.muteUserPresenter.showMuteConfirmDialog(user, instanceName.rawValue)
                onDismiss()
            }
        }
    }

    if (!me) {
        // A null relationship, for example before it has loaded, falls through to the Block entry.
        if (relationship != null && relationship.isBlocking) {
            menuItems.addMenuByAction(MenuActionType2.UnblockUser) {
                MyLog.dd("ブロック解除: @${user.username}")
                model.blockUserPresenter.showUnblockConfirmDialog(
                    user,
                    model.pagerFragmentViewModel.tabAccountIdWIN,
                    model.pagerFragmentViewModel.tabAccountInstanceName.rawValue
                )
                onDismiss()
            }
        } else {
            menuItems.addMenuByAction(MenuActionType2.BlockUser) {
                MyLog.dd("ブロック: @${user.username}")
                model.blockUserPresenter.showBlockConfirmDialog(
                    user,
                    model.pagerFragmentViewModel.tabAccountIdWIN,
                    model.pagerFragmentViewModel.tabAccountInstanceName.rawValue
                )
                onDismiss()
            }
        }
    }

    // デバッグ用メニュー
    if (TkConfig.debugMode) {
        // This entry appears only when TkConfig.debugMode is on, and it is added last.
        menuItems.addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("デバッグメニューを表示: @${user.username}")
            presenter.showDebugMenu(user, model)
            onDismiss()
        }
    }

    // Order: relation (if any), media posts, add to list, copy, mute or unmute, block or unblock,
    // debug.
    return menuItems
}

/**
 * Written as an extension so it can use the view model's loadUserJson, logger and pager view model
 * directly.
 */
internal suspend fun MkyProfileViewModel.tryToShowUserJsonDump(
    presenter: SimpleJsonViewerPresenter
) {
    try {
        val jsonDataString = loadUserJson()
        // A null result shows a message and returns without opening the viewer.
        if (jsonDataString == null) {
            pagerFragmentViewModel.showSnackbarOrToast("ユーザー情報のJSONデータが見つかりません")
            return
        }
        presenter.showJsonDump(jsonDataString)
    } catch (e: Throwable) {
        logger.ee("showUserJsonDump error", e)
        pagerFragmentViewModel.handleException(e)
    }
}
