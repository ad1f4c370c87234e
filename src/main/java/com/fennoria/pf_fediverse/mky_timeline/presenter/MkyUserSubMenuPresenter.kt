/*
 * Shows a per-user action menu for a Misskey timeline entry and builds its items from that user's
 * data and follow state. showUserSubMenu stores a dialog state in a state flow.
 * HandleUserSubMenuDialog, composed by the caller, collects that flow and renders
 * MkyUserSubMenuDialog while the value is non-null, and dismissDialog clears it.
 * createUserSubMenuItems builds the entries in a fixed order: badge roles, account relation,
 * follow, user timeline, server info, image posts, add to list, unfollow, then mute. Every entry
 * that performs an action calls onClose, which clears the dialog state and then runs the stored
 * hideStatusMenu callback.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.getInstanceName
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow
import com.fennoria.shared_core.generated.resources.Res
import com.fennoria.shared_core.generated.resources.account_relation
import com.fennoria.shared_core.generated.resources.follow
import com.fennoria.shared_core.generated.resources.posts_with_images
import com.fennoria.shared_core.generated.resources.server_info
import com.fennoria.shared_core.generated.resources.unfollow
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource

/**
 * Only one dialog can be open at a time, because each showUserSubMenu call overwrites the single
 * state flow value.
 */
class MkyUserSubMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyUserSubMenuPresenter"),
) {
    /**
     * Null means no dialog is shown. A non-null value is what HandleUserSubMenuDialog renders.
     */
    private val _dialogState = MutableStateFlow<MkyUserSubMenuDialogState?>(null)

    @Composable
    fun HandleUserSubMenuDialog() {
        // collectAsState recomposes this function whenever showUserSubMenu or dismissDialog writes
        // the flow, which opens or closes the dialog.
        val dialogState = _dialogState.collectAsState().value
        if (dialogState != null) {
            // The dismiss lambda only clears the state. hideStatusMenu is passed as onDone, so it
            // runs only when an item's onClose fires.
            MkyUserSubMenuDialog(
                dialogState.snu,
                dialogState.viewModel,
                { dismissDialog() },
                dialogState.hideStatusMenu,
            )
        }
    }

    /**
     * Runs on a plain dismiss, and also before onDone when an item action closes the menu.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserSubMenu(
        snu: ScreenNameMkyUserWIN,
        viewModel: MkyTimelineViewModel,
        hideStatusMenu: () -> Unit,
    ) {
        logger.dd {
            "showUserSubMenu: user=@${snu.screenNameWIN}"
        }
        // Replaces any state that is already present, so a second call swaps the shown user
        // instead of stacking dialogs.
        _dialogState.value = MkyUserSubMenuDialogState(
            snu = snu,
            viewModel = viewModel,
            hideStatusMenu = hideStatusMenu,
        )
    }
}


@Composable
internal fun MkyUserSubMenuDialog(
    win: ScreenNameMkyUserWIN,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Items are rebuilt on every recomposition because the builder is composable. onClose first
    // clears this dialog's state, then lets the caller hide its status menu.
    val items =
        createUserSubMenuItems(
            win = win,
            model = model,
            onClose = { onDismiss(); onDone() },
        )
    FennoRiaMenuDialog(
        title = {
            MkyUserTitleRow(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                user = win.user,
                theme = theme,
            )
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss) },
    )
}

/**
 * Entries that need the user object are skipped when win.user is null, so only server info remains
 * in that case. The follow cache is still read, and loaded if needed, during composition.
 */
@Suppress("ComplexMethod", "LongMethod", "ComposableNaming")
@Composable
private fun createUserSubMenuItems(
    win: ScreenNameMkyUserWIN,
    model: MkyTimelineViewModel,
    onClose: () -> Unit,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()
    val kwObject = win.user
    // Serves as the fallback host for server info and as the instance used to build the screen
    // name for the relation dialog.
    val tabAccountInstanceName = model.pagerFragmentViewModel.tabAccountInstanceName
    // Compared with the tab account's id further down to decide whether the mute entry is shown.
    // It is null when win.user is null.
    val userId = kwObject?.id

    // プロバイダーを表示する
    run {
        // The swapped arguments sort the roles by displayOrder in descending order. For example,
        // roles with orders 1, 5 and 3 appear as 5, 3, 1.
        kwObject?.badgeRoles
            ?.sortedWith { o1, o2 -> compareValues(o2.displayOrder, o1.displayOrder) }?.forEach PROVIDER@{
                val iconUrl = it.iconUrl
                // A role without an icon URL adds no entry. Role entries have an empty click
                // handler and do not close the menu.
                if (iconUrl.isNullOrEmpty()) return@PROVIDER
                menuItems.addMenuItem(
                    icon = IconResOrUrl.IconUrl(iconUrl),
                    title = it.name,
                    onClick = {},
                )
            }
    }

    // アカウント関係を見る (複数アカウントを持っている場合のみ表示する)
    run {
        val accountRepository = SharedCoreAccountProviderProvider.accountRepository
        // Misskey and Mastodon accounts are counted together. For example, one account of each
        // gives 2, so the entry is shown.
        val accountCount = accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon)
        if (accountCount >= 2) { // アカウントが2つ以上登録されている場合にのみ表示
            // Inside run, this is the user object, so the click handler converts it to a screen
            // name only when tapped.
            kwObject?.run {
                menuItems.addMenuItem(
                    icon = IconResOrUrl.IconRes.from(TPIcons2.AccountRelation, TPColor.COLOR_ORANGE),
                    title = stringResource(Res.string.account_relation),
                    onClick = {
                        // 複数アカウント関係を表示する
                        val screenNameWIN = this.toUserWrap.toScreenNameWIN(tabAccountInstanceName)
                        model.multiAccountRelationManagerPresenter.showDialog(
                            screenNameWIN,
                            model.accountIdWIN,
                            ServiceType.Misskey,
                            model.pagerFragmentViewModel.theViewModelScope,
                        )
                        onClose()
                    },
                )
            }
        }
    }

    val screenNameWIN = win.screenNameWIN
    // The full acct is the key for the follow-relation lookup below.
    val toAcct = screenNameWIN.toAcct

    // フォロー状態 (未ロードなら同期ロードする)
    val followRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(model.accountIdWIN)
    // The cache is loaded before the lookup only when isLoaded reports false, so later rebuilds
    // reuse the loaded data.
    if (!followRelationRepository.isLoaded()) {
        followRelationRepository.loadSync()
    }
    val followee = followRelationRepository.getByFullAcct(toAcct)
    // A missing cache entry counts as not following. Follow and unfollow are therefore mutually
    // exclusive, and exactly one of them is offered whenever a user object exists.
    val isFollowing = followee != null && followee.following

    // フォロー
    if (!isFollowing) {
        if (kwObject != null) {
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Add, TPColor.ICON_DEFAULT_COLOR),
                title = stringResource(Res.string.follow),
                onClick = {
                    // フォロー
                    MyLog.dd("フォロー: @" + kwObject.getAcct())
                    model.followUnfollowPresenter2.showFollowConfirmDialog(
                        kwObject,
                        model.accountIdWIN,
                        model.pagerFragmentViewModel.tabAccountInstanceName.rawValue,
                    )
                    onClose()
                },
            )
        }
    }
    if (kwObject != null) {
        // ユーザーのタイムラインを表示
        menuItems.addMenuByAction(MenuActionType2.ShowUserTimeline) {
            MyLog.dd("ユーザーのタイムラインを表示: @" + kwObject.getScreenName())
            // The effect is dispatched before onClose, so it is sent even though the dialog state
            // is cleared right after.
            model.dispatch(
                MkyTimelineViewModel.Effect.ShowUserTimeline(
                    kwObject.toUserWrap,
                    true,
                ),
            )
            onClose()
        }
    }

    // サーバー情報
    run {
        // Uses the user's instance name and falls back to the tab account's instance when the user
        // or its instance name is null. For example, with win.user null, host becomes
        // tabAccountInstanceName.rawValue.
        val host =
            kwObject?.getInstanceName()?.rawValue
                ?: tabAccountInstanceName.rawValue
        // This entry is added whether or not win.user is present.
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Info, TPColor.ICON_DEFAULT_COLOR),
            title = stringResource(Res.string.server_info),
            onClick = {
                MyLog.dd("サーバー情報表示: host=$host")
                model.serverInfoPresenter.showServerNodeInfo(host, model.pagerFragmentViewModel)
                onClose()
            },
        )
    }

    // 画像付きの投稿
    if (kwObject != null) {
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, TPColor.ICON_DEFAULT_COLOR),
            title = stringResource(Res.string.posts_with_images),
            onClick = {
                MyLog.dd("画像付きの投稿を表示: @" + kwObject.getScreenName())
                model.dispatch(MkyTimelineViewModel.Effect.ShowMediaUserTimeline(kwObject))
                onClose()
            },
        )
    }
    if (kwObject != null) {
        menuItems.addMenuByAction(MenuActionType2.AddToList) {
            MyLog.dd("リストに追加する: @" + kwObject.getAcct())
            // The list presenter receives the user, the pager view model and onClose.
            model.listMemberPresenter2.showAddToListDialogForTimeline(kwObject, model.pagerFragmentViewModel, onClose)
            onClose()
        }
    }

    // フォロー解除
    if (isFollowing) {
        if (kwObject != null) {
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Remove, TPColor.ICON_DEFAULT_COLOR),
                title = stringResource(Res.string.unfollow),
                onClick = {
                    // フォロー解除
                    MyLog.dd("フォロー解除: @" + kwObject.getAcct())
                    model.followUnfollowPresenter2.showUnfollowConfirmDialog(
                        kwObject,
                        model.accountIdWIN,
                        model.pagerFragmentViewModel.tabAccountInstanceName.rawValue,
                    )
                    onClose()
                },
            )
        }
    }

    // Compares raw ids, so the mute entry is hidden only when the user's id equals the tab
    // account's own id. A null userId passes this check, but the null check below still skips the
    // entry.
    if (userId != model.accountIdWIN.accountId.rawValue) {
        if (kwObject != null) {
            menuItems.addMenuByAction(MenuActionType2.MuteUser) {
                MyLog.dd("このユーザーをミュート: @" + kwObject.getScreenName())
                model.muteUserPresenter.showMuteConfirmDialog(
                    kwObject,
                    model.pagerFragmentViewModel.tabAccountInstanceName.rawValue,
                )
                onClose()
            }
        }
    }

    // The list order is the order in which the entries appear on screen.
    return menuItems
}
