/*
 * Shows a menu dialog for a boost notification, driven by a nullable state held in a StateFlow.
 * showBoostNotificationClickMenu stores the notification and view model, and
 * HandleBoostNotificationClickMenuDialog, placed in the composition, draws the dialog while that
 * state is non-null. dismissDialog sets the state back to null, which removes the dialog on the
 * next recomposition. The dialog uses the notifying account as its title. Its items are a
 * search-around-posts entry, present when the notification carries a status, followed by whatever
 * AddUserClickMenuItems contributes.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserTitleRow
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as StringResources
import resources.searchAroundPosts
import torvanix.api.entity.Account
import torvanix.api.entity.Notification

class MstBoostNotificationClickMenuPresenter(private val logger: MyLogger = MyLogger("MstBoostNotificationClickMenuPresenter")) {
    // ダイアログ表示用
    private val _dialogState = MutableStateFlow<MstBoostNotificationClickMenuDialogState?>(null)

    @Composable
    fun HandleBoostNotificationClickMenuDialog() {
        // A new value in _dialogState triggers recomposition here, so a show or dismiss call takes
        // effect on screen.
        val dialogState by _dialogState.collectAsState()
        dialogState?.let { state ->
            val notification = state.notification
            val viewModel = state.viewModel
            // The dismiss lambda routes every close path (item click, footer, outside dismiss)
            // back to dismissDialog.
            MstBoostNotificationClickMenuDialog(
                notification,
                viewModel,
                { dismissDialog() },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showBoostNotificationClickMenu(notification: Notification, viewModel: MstTimelineViewModel) {
        val user = notification.account
        logger.dd { "showBoostNotificationClickMenu: user=${user?.getScreenName()}" }
        // Assigning a new state replaces any open dialog with one for this notification.
        _dialogState.value = MstBoostNotificationClickMenuDialogState(
            notification = notification,
            viewModel = viewModel,
        )
    }
}


@Composable
fun MstBoostNotificationClickMenuDialog(
    notification: Notification,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    // With no account, nothing is drawn, but _dialogState stays non-null until dismissDialog or
    // another show call.
    val user = notification.account ?: return
    val currentTheme = Theme.currentTheme
    FennoRiaMenuDialog(
        title = {
            MstUserTitleRow(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                user = user,
                theme = currentTheme,
            )
        },
        items = createBoostNotificationClickMenuItems(
            notification = notification,
            user = user,
            model = model,
            onDismiss = onDismiss,
        ),
        onDismiss = onDismiss,
        theme = currentTheme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        },
    )
}

@Composable
private fun createBoostNotificationClickMenuItems(
    notification: Notification,
    user: Account,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
): List<MenuItem> {
    // The list is rebuilt on every recomposition of the dialog.
    val menuItems = ArrayList<MenuItem>()
    val status = notification.status
    // remember keys the click lambda on user, model, status and onDismiss, so it is recreated only
    // when one of those changes.
    if (status != null) {
        // 前後の投稿を検索
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.SearchAroundPosts, FuncColor.view),
            title = stringResource(StringResources.searchAroundPosts),
            onClick = remember(user, model, status, onDismiss) {
                {
                    MyLog.dd("前後の投稿を検索: @${user.acct}")
                    // A fresh presenter is made per click and shares the view model's logger; it
                    // turns the account and status into search params for startSearchAroundToots.
                    val searchAroundTootsPresenter = SearchAroundTootsPresenter2(model.logger)
                    val searchParams = searchAroundTootsPresenter.createSearchParams(user, status)
                    model.startSearchAroundToots(searchParams)
                    onDismiss()
                }
            },
        )
    }
    // The search entry, when present, is added before AddUserClickMenuItems receives the same list
    // and dismiss callback.
    AddUserClickMenuItems(menuItems, user, model, onDismiss)
    return menuItems
}
