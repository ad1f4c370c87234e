/*
 * Loads the accounts that the given account blocks and shows them in a user list dialog. A
 * LaunchedEffect keyed on the account fetches one page from the repository. It maps each block to
 * a user wrapper and then to a basic profile view, and writes the result into remembered Compose
 * state that the dialog reads.
 */
@file:JvmName("BsBlockedUsersDialogPresenterKt")

package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.repository.BsGetBlockingUsersRepository
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ServiceFactories
import resources.blockedUsersTitle
import resources.cmpF0Factory
import resources.Res.string as ServiceRegistry3
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun BsBlockedUsersDialog(
    win: AccountIdWIN,
    onDismiss: () -> Unit,
    onUserIconClick: (ActorDefsProfileViewBasic) -> Unit = {},
) {
    var users by remember { mutableStateOf<List<ActorDefsProfileViewBasic>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    val logger = remember { MyLogger("BsBlockedUsersDialog") }
    // Keyed on win, so a different account cancels the running load and starts a new one.
    LaunchedEffect(win) {
        isLoading = true
        launch {
            try {
                logger.dd { "loadAsync: accountIdWIN=$win" }
                // Asks for up to 100 entries from the first page, using a null cursor; the
                // returned cursor is only logged.
                val result = BsGetBlockingUsersRepository(win, logger).loadAsync(100, null)
                logger.dd { "result[${result.blocks.size}], nextCursor[${result.cursor}]" }
                val list = result.blocks.map { it.toUserWrap }
                users = list.map { u ->
                    ActorDefsProfileViewBasic().also { it.did = u.id; it.handle = u.screenName; it.displayName = u.name; it.avatar = u.avatarUrl }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so leaving composition stops the coroutine instead of
                // being logged as a load failure.
                throw e
            } catch (e: Throwable) {
                logger.ee("Failed to load blocking users", e)
                // Any other error leaves the dialog with an empty list.
                users = emptyList()
            } finally {
                isLoading = false
            }
        }
    }
    BsUserListDialog(
        title = stringResource(ServiceRegistry3.blockedUsersTitle),
        list = users,
        onDismiss = onDismiss,
        onUserClick = onUserIconClick,
    )
}
