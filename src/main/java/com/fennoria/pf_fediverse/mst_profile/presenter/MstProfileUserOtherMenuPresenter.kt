/*
 * Builds the account action menu shown from a Mastodon profile and the dialogs it leads to.
 * MstProfileUserOtherMenuPresenter keeps two nullable state flows, one for the user menu and one
 * for the copy dialog; show methods set them and the composable Handle methods render a dialog
 * while its state is non-null, so callers must place both Handle methods in composition.
 * createUserMenuItems picks entries from the profile view model's current UiState, the mute config
 * and an account count, and every entry closes the user menu after starting its action. A debug
 * submenu, present only in debug mode, can load and show the user's JSON.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_profile.compose.MstProfileCopySelectionDialog
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dialog_title_multi_account_relation
import torvanix.api.entity.Account

class MstProfileUserOtherMenuPresenter(
    private val logger: MyLogger = MyLogger("MstProfileUserOtherMenuPresenter"),
) {
    /**
     * Owned here and passed into the menu so its Debug entry can open it; its Handle is composed
     * from HandleUserMenuDialog.
     */
    private val debugMenuPresenter = MstProfileUserDebugMenuPresenter()
    private val _dialogState = MutableStateFlow<MstUserMenuDialogState?>(null)
    private val _copyDialogState = MutableStateFlow<CopyDialogState?>(null)

    fun showCopyDialog(user: Account, viewModel: MstProfileViewModel) {
        logger.dd { "showCopyDialog: user=@${user.acct}" }
        _copyDialogState.value = CopyDialogState(user, viewModel)
    }

    fun dismissCopyDialog() {
        _copyDialogState.value = null
    }

    fun showUserMenu(user: Account, viewModel: MstProfileViewModel) {
        logger.dd { "showUserMenu: user=@${user.acct}" }
        _dialogState.value = MstUserMenuDialogState(user, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleCopyDialog() {
        val state = _copyDialogState.collectAsState().value
        
        state?.let { copyState ->
            MstProfileCopySelectionDialog(
                account = copyState.user,
                name = copyState.viewModel.pagerFragmentViewModel.tabAccountInstanceName,
                onDismiss = { dismissCopyDialog() }
            )
        }
    }

    @Composable
    fun HandleUserMenuDialog() {
        // Only the menu is conditional; the debug presenter's Handle below is always composed so
        // its dialog can show after the user menu has been dismissed.
        val state = _dialogState.collectAsState().value
        

        state?.let { dialogState ->
            MstUserMenuDialog(
                account = dialogState.user,
                model = dialogState.viewModel,
                onDismissUserMenu = { dismissDialog() },
                onDismissCopyDialog = { showCopyDialog(dialogState.user, dialogState.viewModel) },
                presenter = debugMenuPresenter
            )
        }

        // デバッグメニューの表示
        debugMenuPresenter.Handle()
    }

    private data class CopyDialogState(
        val user: Account,
        val viewModel: MstProfileViewModel
    )
}


/**
 * Tapping outside and the footer both call onDismissUserMenu, which clears the presenter's menu
 * state.
 */
@Composable
internal fun MstUserMenuDialog(
    account: Account,
    model: MstProfileViewModel,
    onDismissUserMenu: () -> Unit,
    onDismissCopyDialog: () -> Unit,
    presenter: MstProfileUserDebugMenuPresenter,
) {
    val theme = Theme.currentTheme

    // Items are rebuilt on each recomposition, so they reflect the view model's state and mute
    // config as read at that moment.
    val menuItems = createUserMenuItems(
        account = account,
        model = model,
        onDismissUserMenu = onDismissUserMenu,
        onDismissCopyDialog = onDismissCopyDialog,
        presenter = presenter,
    )

    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(
                Modifier.fillMaxWidth().padding(8.dp),
                account,
                theme,
            )
        },
        items = menuItems,
        onDismiss = onDismissUserMenu,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismissUserMenu,
            )
        },
    )
}

/**
 * Entries appear in the order they are added: multi-account relation, media posts, boost toggle,
 * add to list, copy, mute, block, debug. The relation entry needs getAccountCount over Misskey and
 * Mastodon to return at least 2, the boost toggle needs a followed user who is not the viewer,
 * mute and block need a user who is not the viewer, and debug needs debug mode.
 */
@Composable
private fun createUserMenuItems(
    account: Account,
    model: MstProfileViewModel,
    onDismissUserMenu: () -> Unit,
    onDismissCopyDialog: () -> Unit,
    presenter: MstProfileUserDebugMenuPresenter
): List<MenuItem> = ArrayList<MenuItem>().apply {
    val instanceName = model.pagerFragmentViewModel.tabAccountInstanceName

    SharedCoreAccountProviderProvider.accountRepository
        .getAccountCount(ServiceType.Misskey, ServiceType.Mastodon)
        .let { count ->
            if (count >= 2) {
                // The relation dialog gets this profile's screen name built with the tab account's
                // instance, plus the tab account id and scope taken from the pager view model.
                addMenuItem(
                    IconResOrUrl.IconRes.from(TPIcons2.AccountRelation, TPColor.COLOR_ORANGE),
                    title = stringResource(Res.string.dialog_title_multi_account_relation),
                    onClick = {
                        val screenName = account.toScreenNameWIN(instanceName)
                        model.multiAccountRelationManagerPresenter.showDialog(
                            screenName,
                            model.pagerFragmentViewModel.tabAccountIdWIN,
                            ServiceType.Mastodon,
                            model.pagerFragmentViewModel.theViewModelScope,
                        )
                        onDismissUserMenu()
                    },
                )
            }
        }

    // 画像付き投稿
    addMenuByAction(MenuActionType2.ShowUserMediaPosts) {
        MyLog.dd("画像付きの投稿を表示: @" + account.acct)
        model.navigateToMediaUserTimeline()
        onDismissUserMenu()
    }

    // 隠す/表示する
    val isMe = (model.uiState.value as MstProfileViewModel.UiState).isMe
    // A null relationship hides the boost entry and makes the block section offer Block, since
    // both checks compare against true.
    val relationForThisUser = (model.uiState.value as MstProfileViewModel.UiState).relationship
    if (!isMe && relationForThisUser?.isFollowing == true) {
        // isShowBoost true means boosts are currently shown, so the entry offers HideBoost; the
        // current flag is passed to the confirm dialog.
        val menuType = if (relationForThisUser.isShowBoost) MenuActionType2.HideBoost else MenuActionType2.ShowBoost
        addMenuByAction(menuType) {
            model.hideBoostConfirmDialogPresenter.showHideBoostConfirmDialog(account, model, relationForThisUser.isShowBoost)
            onDismissUserMenu()
        }
    }

    // リストに追加
    addMenuByAction(MenuActionType2.AddToList) {
        MyLog.dd("リストに追加する: @" + account.acct)
        model.listMemberPresenter2.showAddToListDialog(account, model)
        onDismissUserMenu()
    }

    // コピー
    addMenuByAction(MenuActionType2.Copy) {
        MyLog.dd("コピーする: @" + account.acct)
        // This callback is wired to showCopyDialog, so the copy dialog opens and the user menu is
        // then dismissed, leaving only the copy dialog.
        onDismissCopyDialog()
        onDismissUserMenu()
    }

    // ミュート
    val accountInstanceName = model.pagerFragmentViewModel.tabAccountInstanceName
    // Mute state is looked up by the full acct built with the tab account's instance name, not by
    // the bare acct.
    val fullAcct = account.toFullAcct(accountInstanceName)
    val isMuteUser = MuteConfig.isMutedUser(fullAcct)
    if (!isMe) {
        if (isMuteUser) {
            // Mute and unmute open the same confirm dialog with the raw instance name; only the
            // menu label differs.
            addMenuByAction(MenuActionType2.UnmuteUser) {
                MyLog.dd("ミュート解除: @" + account.acct)
                model.muteUserPresenter.showMuteConfirmDialog(account, accountInstanceName.rawValue)
                onDismissUserMenu()
            }
        } else {
            addMenuByAction(MenuActionType2.MuteUser) {
                MyLog.dd("このユーザーをミュート: @" + account.acct)
                model.muteUserPresenter.showMuteConfirmDialog(account, accountInstanceName.rawValue)
                onDismissUserMenu()
            }
        }
    }

    // ブロック
    if (!isMe) {
        val isBlocking = relationForThisUser?.isBlocking == true
        if (isBlocking) {
            addMenuByAction(MenuActionType2.UnblockUser) {
                MyLog.dd("ブロック解除: @${account.acct}")
                // The completion callback passed to the confirm dialog reloads the profile with
                // reload(false).
                model.blockUserPresenter2.showUnblockConfirmDialog(account, model) {
                    model.reload(false)
                }
                onDismissUserMenu()
            }
        } else {
            addMenuByAction(MenuActionType2.BlockUser) {
                MyLog.dd("ブロック: @${account.acct}")
                model.blockUserPresenter2.showBlockConfirmDialog(account, model) {
                    model.reload(false)
                }
                onDismissUserMenu()
            }
        }
    }

    // Read at composition time, so the entry appears only while TkConfig.debugMode is set.
    if (TkConfig.debugMode) {
        addMenuByAction(MenuActionType2.Debug) {
            MyLog.dd("デバッグメニューを表示: @" + account.acct)
            presenter.showDebugMenu(account, model)
            onDismissUserMenu()
        }
    }
}

/**
 * Shows the account's runtime class and id as items whose clicks do nothing, plus a dump item;
 * MstProfileUserDebugMenuPresenter composes it.
 */
@Composable
internal fun MstUserDebugMenuDialog(
    account: Account,
    model: MstProfileViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    presenter: SimpleJsonViewerPresenter,
) {
    val menuItems = ArrayList<MenuItem>().apply {
        addSimpleMenuItem(TPIcons2.Info, "Type:[${account::class}]") { }
        addSimpleMenuItem(TPIcons2.Info, "userId:[${account.id}]") { }
        addSimpleMenuItem(TPIcons2.DOC, "JSONダンプ(現在のデータ)") {
            // The dump runs in the view model's scope, outside composition; this menu stays open
            // and the result appears in the JSON viewer composed by the debug presenter.
            model.viewModelScope.launch {
                tryToShowUserJsonDump(account, model, presenter)
            }
        }
    }

    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(
                Modifier.fillMaxWidth().padding(8.dp),
                account,
                theme,
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss,
            )
        },
    )
}

/**
 * A null result from loadUserJson shows a snackbar or toast and opens no viewer; any thrown error
 * is logged and passed to the pager view model's exception handler.
 */
internal suspend fun tryToShowUserJsonDump(
    account: Account,
    model: MstProfileViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    try {
        val userJson = model.loadUserJson()
        if (userJson == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("ユーザー情報のJSONデータが見つかりません")
            return
        }
        presenter.showJsonDump(userJson)
    } catch (e: Throwable) {
        model.logger.ee("showUserJsonDump error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
