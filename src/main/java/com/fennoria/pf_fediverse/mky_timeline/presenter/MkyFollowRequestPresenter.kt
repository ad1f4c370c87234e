/*
 * Authorizes or rejects a Misskey follow request. Both public methods call consumeFollowRequest
 * with a flag. That method runs MkyFollowRequestConsumeUseCase in the fragment's lifecycleScope,
 * shows a result toast, and then asks the pager to force a reload and the main activity to update
 * unread counts. Any failure is passed to the view model's handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyFollowRequestConsumeUseCase
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.safeGetContext
import misskey4j.entity.User
import kotlinx.coroutines.launch

class MkyFollowRequestPresenter(private val pagerFragment: PagerFragmentImpl) {
    private val logger = pagerFragment.logger

    private fun consumeFollowRequest(user: User, authorize: Boolean) {
        logger.dd { "start: user[${user.getScreenNameWithHost()}], authorize[$authorize]]" }
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
        pagerFragment.lifecycleScope.launch {
            runCatching {
                val useCase = MkyFollowRequestConsumeUseCase(
                    pagerFragment,
                    user.id,
                    pagerFragment.tabAccountIdWIN
                )
                // If this throws, no toast, reload or unread update happens; only handleException
                // runs.
                useCase.startAsync(authorize)
                // If the fragment has no context once the request finishes, the coroutine returns
                // here. The toast, the reload and the unread-count update are all skipped, even
                // though the request was already consumed.
                val context = pagerFragment.safeGetContext() ?: return@launch
                if (authorize) {
                    Toast.makeText(context, R.string.follow_request_authorized, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, R.string.follow_request_rejected, Toast.LENGTH_SHORT).show()
                }
                pagerFragment.pagerFragmentViewModel.emitDoForceReloadEvent()
                pagerFragment.mainActivityViewModel.unreadCountUpdated()
            }.onFailure {
                pagerFragment.pagerFragmentViewModel.handleException(it)
            }
        }
    }

    fun authorizeFollowRequest(user: User) = consumeFollowRequest(user, true)
    fun rejectFollowRequest(user: User) = consumeFollowRequest(user, false)
}
