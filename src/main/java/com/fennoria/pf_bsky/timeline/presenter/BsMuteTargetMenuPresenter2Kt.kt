/*
 * Builds the mute menu dialog for one feed post: a titled menu whose items come from
 * createMuteMenuItems, and a footer that only dismisses. The single item hands the post author to
 * MuteUserPresenter2 for confirmation and then closes the menu.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.R
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Composable
internal fun BsMuteTargetMenuDialog(
    post: FeedDefsFeedViewPost,
    presenter: MuteUserPresenter2,
    theme: Theme,
    onDismiss: () -> Unit,
) {
    val logger = MyLogger("BsMuteMenuPresenter")
    val items = createMuteMenuItems(post, presenter, logger, onDismiss)
    FennoRiaMenuDialog(
        {
            Text(text = stringResource(R.string.menu_mute))
        },
        items,
        onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
    )
}

@Composable
private fun createMuteMenuItems(
    status: FeedDefsFeedViewPost,
    presenter: MuteUserPresenter2,
    logger: MyLogger,
    onDismiss: () -> Unit,
): List<MenuItem> {
    val items = mutableListOf<MenuItem>()
    val author = status.post.author
    // A post without an author gives an empty list, so the dialog shows only its title and footer.
    if (author != null) {
        // The handle goes on its own line under the action label, e.g. author alice.example adds
        // "(@alice.example)" below it.
        items.addMenuByAction(MenuActionType2.MuteUser, "\n(@${author.handle})") {
            logger.dd { "Mute user action: @${author.handle}" }

            // Muteユーザーの確認ダイアログ表示
            presenter.showMuteConfirmDialog(author)

            // The menu closes only after the confirmation request has been handed to the
            // presenter.
            onDismiss()
        }
    }
    return items
}
