/*
 * Builds and shows a menu of mute actions for one status: an entry to mute the post's author, then
 * one entry per hashtag on it. The composable gets the entries from the helper and passes them to
 * the shared menu dialog, whose footer row receives the same dismiss callback. Each entry logs,
 * hands off to the matching presenter, then calls onDismiss so the menu closes after a choice.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.R
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status

@Composable
internal fun MstMuteTargetMenuDialog(
    status: Status,
    instanceName: String,
    model: MstTimelineViewModel,
    mstMuteUserPresenter: MstMuteUserPresenter,
    mstHashtagSubMenuPresenter: MstHashtagSubMenuPresenter,
    theme: Theme,
    onDismiss: () -> Unit,
    ) {
    val items = createMuteMenuItems(
        status = status,
        instanceName = instanceName,
        model = model,
        mstMuteUserPresenter = mstMuteUserPresenter,
        mstHashtagSubMenuPresenter = mstHashtagSubMenuPresenter,
        logger = MyLogger("MstMuteTargetMenuPresenter2"),
        onDismiss = onDismiss,
    )

    FennoRiaMenuDialog(
        title = {
            Text(text = stringResource(R.string.menu_mute))
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss,
            )
        },
    )
}

@Composable
private fun createMuteMenuItems(
    status: Status,
    instanceName: String,
    model: MstTimelineViewModel,
    mstMuteUserPresenter: MstMuteUserPresenter,
    mstHashtagSubMenuPresenter: MstHashtagSubMenuPresenter,
    logger: MyLogger,
    onDismiss: () -> Unit,
): MutableList<MenuItem> {
    val items = mutableListOf<MenuItem>()

    // A status without an account gets no user entry, so the list can hold only hashtag entries,
    // or be empty if there are no tags either.
    status.account?.let { account ->

        items.addMenuByAction(
            MenuActionType2.MuteUser,
            "\n(@${account.acct})"
        ) {
            logger.dd { "Mute user action: @${account.acct}" }
            mstMuteUserPresenter.showMuteConfirmDialog(user = account, instanceName = instanceName)
            // The confirmation is requested first, then this menu is dismissed, leaving the
            // presenter's own dialog to take over.
            onDismiss()
        }
    }

    // Tags keep the order the status lists them, after the user entry; repeated tag names give
    // repeated entries.
    for (tag in status.tags) {
        val name = tag.name
        items.addMenuByAction(
            MenuActionType2.MuteHashtag,
            "(#${name})"
        ) {
            logger.dd { "Mute hashtag action: #${name}" }
            // The presenter gets the name with a leading "#": tag "kotlin" is passed as "#kotlin".
            mstHashtagSubMenuPresenter.confirmHashtagMute(hashtag = "#${name}", model)
            onDismiss()
        }
    }

    return items
}
