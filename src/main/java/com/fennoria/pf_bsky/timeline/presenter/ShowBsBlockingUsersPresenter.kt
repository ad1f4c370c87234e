/*
 * Loads the accounts blocked by the tab's Bluesky account and shows them in a dialog from which a
 * user timeline can be opened. showBlockingUsers runs in the fragment's lifecycle scope: it takes
 * a context, loads users under a progress dialog via getBlockingUsers, then shows either a "no
 * blocking users" message or the list dialog. Any failure goes to the pager view model's exception
 * handler.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.lifecycleScope

import com.fennoria.core.presenter.ShowUserWrapsDialogPresenter
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.repository.BsGetBlockingUsersRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.domain.UserWrap
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.safeGetContext

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class ShowBsBlockingUsersPresenter(private val f: PagerFragmentImpl) {
    private val logger: MyLogger = f.logger

    /**
     * Requests a single page of at most 100 blocks from the start (null cursor); the returned
     * cursor is only logged, so accounts beyond that page are not shown.
     */
    internal suspend fun getBlockingUsers(win: AccountIdWIN): List<UserWrap> {
        logger.dd { "start" }
        val loader = BsGetBlockingUsersRepository(win, logger)
        val result = loader.loadAsync(100, null)
        logger.dd { "result[${result.blocks.size}], nextCursor[${result.cursor}]" }
        return result.blocks.map { it.toUserWrap }
    }

    fun showBlockingUsers() {
        // Tied to the fragment lifecycle, so the work stops with the fragment.
        f.lifecycleScope.launch {
            // Taken before loading; without a context nothing is loaded or shown.
            val context = safeGetContext(f) ?: return@launch
            try {
                val pfvm = f.pagerFragmentViewModel
                // The progress dialog covers the whole network load and closes when the block
                // returns or throws.
                val users = pfvm.progressDialog("Loading users...") {
                    FragmentCoroutineUtil.networkLoading(f.pagerFragmentViewModel) {
                        getBlockingUsers(f.tabAccountIdWIN)
                    }
                }
                logger.dd { "done, start after logic" }
                // Suspension point after loading, so a cancelled coroutine stops here before any
                // UI is shown.
                yield()
                // An empty list shows a message instead of an empty dialog.
                if (users.isEmpty()) {
                    f.pagerFragmentViewModel.showSnackbarOrToast(R.string.no_blocking_users)
                    return@launch
                }
                // Picking a user opens that user's timeline with the profile shown, the screen
                // name qualified with the bsky.social instance name.
                ShowUserWrapsDialogPresenter(context).showDialog(
                    users,
                    R.string.menu_show_block_users,
                    TPIcons.block,
                    null,
                ) { userWrap ->
                    LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showUserTimeline(
                        userWrap.id,
                        ScreenNameWIN.of(userWrap.screenName, InstanceName.bsky_social.rawValue),
                        showProfile = true
                    )
                }
            } catch (e: Throwable) {
                // Also catches errors from the load and the dialog setup, so none escapes the
                // coroutine.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
