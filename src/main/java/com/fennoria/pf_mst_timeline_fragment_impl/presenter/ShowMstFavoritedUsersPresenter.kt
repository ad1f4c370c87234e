/*
 * Loads the accounts that favourited a Mastodon status and shows them in a user-list dialog. The
 * fetch runs in the fragment's lifecycle coroutine scope, wrapped in network-loading handling
 * inside a progress dialog. On success the list goes to ShowMstUsersDialogPresenter with the
 * favourite title and a star icon; on failure a common error message is shown.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.GetMstFavoritedUsersUseCase
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import com.atermenji.android.iconicdroid.icon.EntypoIcon as PictureIcon
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class ShowMstFavoritedUsersPresenter(private val f: MstTimelineFragment) {
    private val logger = f.logger

    fun showFavoritedUsers(status: Status) {
        f.lifecycleScope.launch {
            // If the fragment has no context, nothing is loaded or shown; this one context serves
            // both the progress dialog and the result dialog.
            val context = f.safeGetContext() ?: return@launch
            try {
                val list = CoroutineUtil.progressDialog(
                    context,
                    "Loading users..."
                ) {
                    // The use case is queried with the tab's account and the status id, and its
                    // result becomes the value of the progress dialog block, stored in list.
                    FragmentCoroutineUtil.networkLoading(f) {
                        GetMstFavoritedUsersUseCase().getFavoritedUsers(
                            f.tabAccountIdWIN,
                            status.id
                        )
                    }
                }
                logger.dd("done, start after logic")
                // yield lets other coroutines run and throws if this job has been cancelled,
                // before the dialog is built.
                yield()
                ShowMstUsersDialogPresenter(f).showDialog(
                    context,
                    list,
                    R.string.menu_show_favorite_users_favorite,
                    IconWithColor(PictureIcon.STAR, FuncColor.view)
                )
            } catch (e: MastodonException) {
                // API errors are logged as warnings and any other throwable at error level below;
                // both paths show the same common message only while the fragment is alive.
                logger.w(e)
                yield()
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }
}
