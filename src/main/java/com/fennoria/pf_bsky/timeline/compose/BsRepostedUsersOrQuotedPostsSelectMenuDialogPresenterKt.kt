/*
 * Builds a menu with up to two entries for a post, reposted users and quoted posts, and shows it
 * in the app's menu dialog with a simple footer. Each entry is added only when its count is at
 * least one. Each entry's click first calls the view model and then the dismiss callback, so the
 * dialog closes after the action has been started.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as Strings
import resources.quotedPosts
import resources.repostedUsers
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Composable
internal fun BsRepostedUsersOrQuotedPostsSelectMenuDialog(post: FeedDefsFeedViewPost, model: BsTimelineViewModel, dismiss: () -> Unit) {
    val theme = Theme.currentTheme
    val menuItemList = mutableListOf<MenuItem>()

    // リポスト済みユーザ一覧
    val repostCount = post.post.repostCount ?: 0
    // A missing count counts as 0, so a null or zero count adds no entry; a count of 3 gives a
    // label ending in "(3)".
    if (repostCount >= 1) {
        menuItemList.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.view),
            text = "${stringResource(Strings.repostedUsers)}(${repostCount})",
            onClick = {
                MyLog.dd("Show reposted users action")
                model.showRepostedUsersDialog(post)
                dismiss()
            }
        )
    }

    // 引用されたポスト一覧
    val quoteCount = post.post.quoteCount ?: 0
    // Quotes follow the same rule; when both counts are 0, FennoRiaMenuDialog gets an empty list.
    if (quoteCount >= 1) {
        menuItemList.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Quote, TPColor.COLOR_GREEN),
            text = "${stringResource(Strings.quotedPosts)} (${quoteCount})",
            onClick = {
                MyLog.dd("引用されたポスト一覧")
                model.showQuotedPosts(post)
                dismiss()
            }
        )
    }

    FennoRiaMenuDialog(
        items = menuItemList,
        onDismiss = dismiss,
        theme = theme,
    ) {
        // The footer uses the same dismiss callback as onDismiss.
        FennoRiaDialogSimpleFooterRow(dismiss)
    }
}
