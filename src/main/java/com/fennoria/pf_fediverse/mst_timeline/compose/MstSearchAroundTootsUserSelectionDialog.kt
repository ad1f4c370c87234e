/*
 * Shows a dialog of users tied to a status and, when one is picked, starts a search for posts
 * around that status for that user. The presenter is created once per composition, and the user
 * list is rebuilt only when a different status arrives.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as Strings
import resources.string_menu_top_top_view_others_toots

@Composable
fun MstSearchAroundTootsUserSelectionDialog(
    status: Status,
    model: MstTimelineViewModel,
    onDismiss: Function0<Unit>,
) {
    // Remembered with no key, so recomposition reuses the same presenter and logger.
    val presenter = remember {
        SearchAroundTootsPresenter2(model.logger)
    }
    // Keyed on status, so the user list is gathered again only when the status changes.
    val target = remember(status) {
        presenter.gatherAroundSearchTarget(status)
    }
    val title = stringResource(Strings.string_menu_top_top_view_others_toots)
    // On a pick, the search params are built and the search is started before the dialog closes.
    MstUserListDialog(
        title = title,
        users = target.users,
        onDismiss = onDismiss,
        onUserClick = { user ->
            val params = presenter.createSearchParams(user, status)
            model.startSearchAroundToots(params)
            onDismiss()
        },
    )
}
