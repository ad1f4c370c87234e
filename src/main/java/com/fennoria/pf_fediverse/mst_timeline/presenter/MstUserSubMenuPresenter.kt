/*
 * Builds and shows the user sub-menu dialog for a Mastodon timeline. MstUserSubMenuPresenter keeps
 * one nullable MstUserSubMenuDialogState in a StateFlow. showUserSubMenu fills it,
 * HandleUserSubMenuDialog must sit in a composition to render the dialog while the state is
 * non-null, and dismissDialog clears it. The item list is rebuilt by createUserSubMenuItems from
 * the account count, the cached follow relation and the user's acct and URL. Each item's click
 * hands off to a presenter or effect on MstTimelineViewModel, then closes the dialog and runs
 * hideStatusMenu.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.cmpMode
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl.IconRes
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.pf_fediverse.mst_timeline.LaunchMstMainScreenPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import android.net.Uri
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.menu_account_relation
import resources.menu_follow
import resources.menu_server_info
import resources.menu_show_local_timeline
import resources.menu_unfollow
import torvanix.api.entity.Account

/**
 * Owns the open or closed state of the user sub-menu, so one instance shows at most one dialog; a
 * new showUserSubMenu call replaces the previous state.
 */
class MstUserSubMenuPresenter(
    private val logger: MyLogger = MyLogger("MstUserSubMenuPresenter")
) {
    /**
     * Null means no dialog is shown; any non-null value is rendered by HandleUserSubMenuDialog.
     */
    private val _dialogState = MutableStateFlow<MstUserSubMenuDialogState?>(null)

    @Composable
    fun HandleUserSubMenuDialog() {
        // Collected as Compose state, so the dialog appears or disappears on recomposition
        // whenever the flow value changes.
        val s by _dialogState.collectAsState()
        s?.let {
            // The dismiss callback only clears the state; hideStatusMenu is passed separately so
            // that it runs only after a menu action.
            MstUserSubMenuDialog(
                it.snu,
                it.viewModel,
                { dismissDialog() },
                it.hideStatusMenu,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showUserSubMenu(
        user: ScreenNameMstUserWIN,
        viewModel: MstTimelineViewModel,
        hideStatusMenu: () -> Unit,
    ) {
        logger.dd { "showUserSubMenu: user=@${user.screenNameWIN}" }
        _dialogState.value = MstUserSubMenuDialogState(
            snu = user,
            viewModel = viewModel,
            hideStatusMenu
        )
    }
}


@Composable
fun MstUserSubMenuDialog(
    win: ScreenNameMstUserWIN,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
    onAfterMenuAction: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Every menu action first closes this dialog and then calls onAfterMenuAction to hide the
    // status menu; a plain dismiss skips the second call.
    val menuItems =
        createUserSubMenuItems(win, model) { onDismiss.invoke(); onAfterMenuAction.invoke() }

    // Both the outside-tap dismiss and the footer button call onDismiss only.
    FennoRiaMenuDialog(
        onDismiss = onDismiss,
        items = menuItems,
        title = {
            MstUserTitleRow(
                Modifier.fillMaxWidth().padding(8.dp),
                win.user,
                theme,
            )
        },
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        },
    )
}

/**
 * Returns the items in a fixed order. Items that need an Account are left out when win.user is
 * null, but the user timeline and server info items are always present.
 */
@Composable
private fun createUserSubMenuItems(win: ScreenNameMstUserWIN, model: MstTimelineViewModel, closeDialog: () -> Unit): MutableList<MenuItem> {
    val menuItems: MutableList<MenuItem> = mutableListOf()
    val user=win.user
    // Instance of the tab's own account, used to build the screen name handed to the account
    // relation dialog.
    val taInstanceName=model.pagerFragmentViewModel.tabAccountInstanceName

    // ・アカウント間の関係を表示（アカウント数＞1 の場合）
    if ((SharedCoreAccountProviderProvider.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon)) >= 2 && user != null) {
        menuItems.addMenuItem(
            icon = IconRes.from(
                TPIcons2.AccountRelation,
                TPColor.COLOR_ORANGE,
            ),
            title = stringResource(Res.string.menu_account_relation),
            onClick = { userAccountAction(user, taInstanceName, model, closeDialog) }
        )
    }

    // ユーザーをフォローしているかを判定
    val myScreenName = win.screenNameWIN.toAcct
    // Follow relations are cached per signed-in account, so the lookup reflects whether this tab's
    // account follows the user.
    val repo= AppCacheFediverse.getFediverseFollowRelationRepository(model.accountIdWIN)
    // If the cache isn't loaded yet, it is loaded synchronously here, during composition, so the
    // follow or unfollow choice below is known before the items are built.
    if (!repo.isLoaded()) {
        repo.loadSync()
    }
    // A user missing from the cache counts as not followed, so the follow item is shown for them.
    var userFollowed = repo.getByFullAcct(myScreenName)?.let { it.following } ?: false

    // Follow and unfollow exclude each other, so exactly one of them appears whenever user is
    // non-null.
    if (!userFollowed && user != null) {
        // フォローしていない場合はフォローメニューを表示
        menuItems.addMenuItem(
            icon = IconRes.from(
                TPIcons2.Add,
                TPColor.ICON_DEFAULT_COLOR,
            ),
            title = stringResource(Res.string.menu_follow),
            onClick = { followUserAction(user, model, closeDialog) }
        )
    }
    // ユーザーのタイムラインを表示
    menuItems.addMenuByAction(MenuActionType2.ShowUserTimeline) {
        // Also works with a null user, because the UserWrap is built from win rather than from the
        // Account.
        showUserTimelineAction(user, model, win, closeDialog)
    }

    // first: ドメイン(acctの@以降), second: ホスト(urlのホスト)
    val domainHost = getDomainHostFromUser(user)

    // ローカルタイムラインを表示(cmpモードではなく、ドメインが取れた場合のみ)
    if (!cmpMode && domainHost != null) {
        // The local timeline is loaded from the URL host, not the acct domain; the acct domain
        // only appears in the item title.
        val host = domainHost.second
        menuItems.addMenuItem(
            icon = IconRes.from(
                TPIcons2.Group,
                TPColor.ICON_DEFAULT_COLOR,
            ),
            title = stringResource(Res.string.menu_show_local_timeline, domainHost.first),
            onClick = { showLocalTimelineAction(host, model, closeDialog) }
        )
    }

    // サーバー情報を表示
    val serverInfoDomain = domainHost?.second
        ?: model.pagerFragmentViewModel.tabAccountInstanceName.rawValue // ドメイン名が取れなかったときは自分のアカウントのドメインをデフォルト値にしておく
    // When no domain could be derived, for example for a user whose acct has no @, the tab
    // account's own instance is queried instead.
    menuItems.addMenuItem(
        icon = IconRes.from(
            TPIcons2.Info,
            TPColor.ICON_DEFAULT_COLOR,
        ),
        title = stringResource(Res.string.menu_server_info),
        onClick = { serverInfoAction(serverInfoDomain, model, closeDialog) }
    )

    // 画像付きの投稿を表示
    if (user != null) {
        // Media posts, add to list and unfollow all need the Account object, so they are omitted
        // for a null user.
        menuItems.addMenuByAction(MenuActionType2.ShowUserMediaPosts) {
            showMediaUserTimelineAction(user, model, closeDialog)
        }
    }
    // リストに追加
    if (user != null) {
        menuItems.addMenuByAction(MenuActionType2.AddToList) {
            addUserToListAction(user, model, closeDialog)
        }
    }

    // フォロー解除
    if (userFollowed && user != null) { // フォローしている場合のみフォロー解除用メニュー表示
        menuItems.addMenuItem(
            icon = IconRes.from(
                TPIcons2.Remove,
                TPColor.ICON_DEFAULT_COLOR,
            ),
            title = stringResource(Res.string.menu_unfollow),
            onClick = { unfollowUserAction(user, model, closeDialog) }
        )
    }

    // このユーザーをミュート(自分以外の場合のみ)
    if (user?.id != model.accountIdWIN.accountId.rawValue && user != null) {
        // Hidden when the user's id equals this tab account's id, so an account isn't offered
        // muting itself.
        menuItems.addMenuByAction(MenuActionType2.MuteUser) {
            muteUserAction(user, model, closeDialog)
        }
    }

    return menuItems
}

// ユーザー情報を UserWrap に変換する
fun getToUserWrap(win: ScreenNameMstUserWIN): UserWrap {
    // Only the user id, screen name and acct come from win; the other fields are left empty or
    // null, and the service type is fixed to Mastodon.
    return UserWrap(
        win.userId,
        "",
        win.screenNameWIN.screenName.rawValue,
        win.screenNameWIN.toAcct,
        listOf(),
        null,
        null,
        null,
        { _: InstanceName -> "" },
        serviceType = ServiceType.Mastodon,
    )
}

private fun userAccountAction(
    user: Account,
    taInstanceName: InstanceName,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    // Converts the user to a screen name relative to the tab account's instance before the
    // relation dialog opens.
    val screenName = user.toUserWrap.toScreenNameWIN(taInstanceName)
    model.multiAccountRelationManagerPresenter.showDialog(
        screenName,
        model.accountIdWIN,
        ServiceType.Mastodon,
        model.pagerFragmentViewModel.theViewModelScope,
    )
    closeDialog.invoke()
}

private fun followUserAction(
    user: Account,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    MyLog.dd("フォロー: @" + user.acct)
    // Only opens a confirmation dialog; the follow itself is left to followUnfollowPresenter2.
    model.followUnfollowPresenter2.showFollowConfirmDialog(
        user,
        model.accountIdWIN,
        model.pagerFragmentViewModel.tabAccountInstanceName.rawValue,
    )
    closeDialog.invoke()
}

private fun showUserTimelineAction(
    user: Account?,
    model: MstTimelineViewModel,
    win: ScreenNameMstUserWIN,
    closeDialog: () -> Unit,
) {
    MyLog.dd("ユーザーのタイムラインを表示: @" + user?.acct)
    val userWrap = getToUserWrap(win)
    val effect = MstTimelineViewModel.Effect.ShowUserTimeline(userWrap, true)
    model.dispatch(effect)
    closeDialog.invoke()
}

private fun showLocalTimelineAction(
    domain: String,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    MyLog.dd("ローカルタイムライン表示: host=$domain")
    showLocalTimeline(domain, model, closeDialog)
}

/**
 * Loads the host's instance info first, so a server that doesn't answer as a Mastodon instance
 * is reported and no empty timeline opens; then opens the host's local timeline.
 */
private fun showLocalTimeline(
    host: String,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    // The dialog closes before the network work starts, so the progress dialog isn't shown on top
    // of the menu.
    closeDialog.invoke()
    val pagerFragmentViewModel = model.pagerFragmentViewModel
    // Launched in the pager view model's scope rather than a composition scope, so the work keeps
    // running after the dialog closed above.
    pagerFragmentViewModel.theViewModelScope.launch {
        try {
            // The instance info loads on the IO dispatcher while the progress dialog is shown. If
            // the load throws, control jumps to the catch block and the local timeline is never
            // opened.
            pagerFragmentViewModel.progressDialog("Loading...") {
                withContext(Dispatchers.IO) {
                    MstInstanceInfoRepository(MyLogger("MstUserSubMenuPresenter"), InstanceName(host)).loadAsync(false)
                }
            }
            LaunchMstMainScreenPresenter(pagerFragmentViewModel.tabAccountIdWIN, pagerFragmentViewModel.theViewModelScope).showLocalTimeline(host)
        } catch (e: Throwable) {
            // Any failure, including one from opening the timeline, is logged and passed to the
            // pager view model's handler.
            MyLog.ee(e)
            pagerFragmentViewModel.handleException(e)
        }
    }
}

private fun serverInfoAction(
    serverInfoDomain: String,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    MyLog.dd("サーバー情報表示: host=$serverInfoDomain")
    // The server info presenter receives the pager view model along with the domain; the dialog
    // closes only after this call returns.
    model.serverInfoPresenter.showServerNodeInfo(serverInfoDomain, model.pagerFragmentViewModel)
    closeDialog.invoke()
}

private fun showMediaUserTimelineAction(
    user: Account,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit
) {
    MyLog.dd("画像付きの投稿を表示: @" + user.acct)
    val effect = MstTimelineViewModel.Effect.ShowMediaUserTimeline(user)
    model.dispatch(effect)
    closeDialog.invoke()
}

private fun addUserToListAction(
    user: Account,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    MyLog.dd("リストに追加する: @" + user.acct)
    // The list dialog receives the whole timeline view model, not just the account id.
    model.listMemberPresenter2.showAddToListDialog(
        user,
        model,
    )
    closeDialog.invoke()
}

private fun unfollowUserAction(
    user: Account,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    MyLog.dd("フォロー解除: @" + user.acct)
    // Mirrors the follow action but opens the unfollow confirmation.
    model.followUnfollowPresenter2.showUnfollowConfirmDialog(
        user,
        model.accountIdWIN,
        model.pagerFragmentViewModel.tabAccountInstanceName.rawValue,
    )
    closeDialog.invoke()
}

private fun muteUserAction(
    user: Account,
    model: MstTimelineViewModel,
    closeDialog: () -> Unit,
) {
    MyLog.dd("このユーザーをミュート: @" + user.acct)
    // Unlike follow and unfollow, the mute confirmation gets no account id, only the tab account's
    // instance name.
    model.muteUserPresenter.showMuteConfirmDialog(
        user,
        model.pagerFragmentViewModel.tabAccountInstanceName.rawValue,
    )
    closeDialog.invoke()
}

/**
 * ユーザー情報からホストとドメインを取得
 * ※取得できない場合は null を返す
 */
private fun getDomainHostFromUser(user: Account?): Pair<String, String>? {
    if (user != null) {
        // A null acct ends the lookup with null.
        val host = user.acct ?: return null
        val domain = Uri.parse(user.url).host
        if (host.contains("@") && domain != null) {
            // substringAfterLast keeps only the text after the final @, so the acct domain is
            // taken even if the name part contains @.
            val onlyHost = host.substringAfterLast("@")
            MyLog.dd {
                val url = user.url
                "host=$domain, domain=$onlyHost, url=$url"
            }
            // The first element comes from acct and the second from the profile URL; they differ
            // when profiles are served from another host.
            return Pair(onlyHost, domain)
        }
    }
    return null
}
