/*
 * Authorizes or rejects a Mastodon follow request in the fragment's lifecycle scope by running the
 * consume use case for the request's account. After that it shows a result toast, forces a
 * timeline reload and refreshes the unread count. Any failure, including one from the use case,
 * goes to the pager's exception handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowRequestConsumeUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.Account

class MstFollowRequestPresenter(private val f: PagerFragmentImpl) {
    private val logger: MyLogger = f.logger

    private fun consumeFollowRequest(
        user: Account,
        authorize: Boolean,
    ) {
        logger.dd { "start: user[${user.acct}], authorize[$authorize]]" }

        f.lifecycleScope.launch {
            try {
                val mfrcuc = MstFollowRequestConsumeUseCase(f, user.id, f.tabAccountIdWIN)
                mfrcuc.startAsync(authorize)

                // If the fragment has no context at this point, the coroutine ends here, so the
                // reload and the unread refresh below are skipped as well.
                val context = safeGetContext(f) ?: return@launch
                if (authorize) {
                    Toast.makeText(context, R.string.follow_request_authorized, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, R.string.follow_request_rejected, Toast.LENGTH_SHORT).show()
                }
                f.pagerFragmentViewModel.emitDoForceReloadEvent()
                f.mainActivityViewModel.unreadCountUpdated()
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun authorizeFollowRequest(user: Account) {
        consumeFollowRequest(user, true)
    }

    fun rejectFollowRequest(user: Account) {
        consumeFollowRequest(user, false)
    }
}
