/*
 * Loads the accounts that favorited a Mastodon status and shows them in a users dialog. The work
 * runs in the fragment's lifecycle scope. A progress dialog wraps a network-loading call to the
 * use case, and after the call returns the code yields once before opening the users dialog. Any
 * failure in loading or showing goes to the view model's exception handler, and no dialog is
 * shown.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_fediverse.mst_timeline.usecase.GetMstFavoritedUsersUseCase
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.safeGetContext
import com.fennoria.domain.IconType
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import torvanix.api.entity.Status

class ShowMstFavoritedUsersPresenter(private val f: PagerFragmentImpl) {
    private val logger = f.logger

    fun showFavoritedUsers(status: Status) {
        f.lifecycleScope.launch {
            // The context is taken before any suspension. If the fragment has no context, the
            // launch ends quietly.
            val context = f.safeGetContext() ?: return@launch
            try {
                val users = f.pagerFragmentViewModel.progressDialog(
                    message = "Loading users...",
                ) {
                    FragmentCoroutineUtil.networkLoading(f.pagerFragmentViewModel) {
                        // The status id is the only input from the status. The account comes from
                        // the fragment's tab.
                        GetMstFavoritedUsersUseCase().getFavoritedUsers(f.tabAccountIdWIN, status.id)
                    }
                }

                logger.dd { "done, start after logic" }

                // ダイアログを閉じてから表示する
                yield()

                // The dialog title uses the favorite-users string and the header uses a star icon.
                ShowMstUsersDialogPresenter(f).showDialog(
                    context,
                    users,
                    R.string.menu_show_favorite_users_favorite,
                    IconWithColor(IconType.STAR, FuncColor.view),
                )
            } catch (e: Throwable) {
                // This catches Throwable, so a cancellation of the lifecycle scope also reaches
                // handleException.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
