/*
 * Loads the accounts that boosted a Mastodon status and shows them in a users dialog, from a
 * coroutine tied to the fragment's lifecycle. The fetch uses the fragment's tab account id and the
 * status id, and runs inside a progress dialog around a network-loading helper. Any exception in
 * that flow is logged and handed to the common error-message helper.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.GetMstBoostedUsersUseCase
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class ShowMstBoostedUsersPresenter(private val f: MstTimelineFragment) {
    private val logger: MyLogger = f.logger

    fun showBoostedUsers(status: Status) {
        f.lifecycleScope.launch {
            // With no context available, the coroutine ends before any loading or dialog.
            val context: Context = safeGetContext(f) ?: return@launch
            try {
                val users = CoroutineUtil.progressDialog(context, "Loading users...") {
                    FragmentCoroutineUtil.networkLoading(f) {
                        GetMstBoostedUsersUseCase().getBoostedUsers(f.tabAccountIdWIN, status.id)
                    }
                }
                logger.dd("done, start after logic")
                // yield throws if the lifecycle scope was cancelled during the load, so the dialog
                // is not built then.
                yield()

                // ダイアログを表示する
                ShowMstUsersDialogPresenter(f)
                    .showDialog(context, users, R.string.menu_show_rt_users, TPIcons.viewRetweet)

            } catch (e: MastodonException) {
                // Mastodon API failures are logged as warnings; every other throwable reaches the
                // general catch below.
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
