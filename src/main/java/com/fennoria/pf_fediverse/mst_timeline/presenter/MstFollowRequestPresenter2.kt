/*
 * Accepts or rejects a pending follow request from the timeline screen. Both public methods pass a
 * flag to one private routine, which launches a coroutine in the view model's scope and runs the
 * consume use case inside the model's network-action wrapper. On success it shows a localized
 * snackbar or toast, reloads the timeline, refreshes unread counts and calls the completion
 * callback. Any throwable goes to the pager view model's exception handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowRequestConsumeUseCase2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.follow_request_authorized
import resources.follow_request_rejected

class MstFollowRequestPresenter2(
    val logger: MyLogger = MyLogger("MstFollowRequestPresenter2")
) {

    fun authorizeFollowRequest(
        account: Account,
        model: MstTimelineViewModel,
        onComplete: () -> Unit
    ) {
        consumeFollowRequest(account, model, true, onComplete)
    }

    fun rejectFollowRequest(
        account: Account,
        model: MstTimelineViewModel,
        onComplete: () -> Unit
    ) {
        consumeFollowRequest(account, model, false, onComplete)
    }

    private fun consumeFollowRequest(
        account: Account,
        model: MstTimelineViewModel,
        authorize: Boolean,
        onComplete: () -> Unit
    ) {
        logger.dd { "start: user[${account.acct}], authorize[$authorize]" }

        // The coroutine belongs to the view model's scope, so it is cancelled when that view model
        // is cleared.
        model.viewModelScope.launch {
            model.withNetworkActioning {
                try {
                    // The requester's id and the model's accountIdWIN go to the use case; the flag
                    // true authorizes and false rejects.
                    MstFollowRequestConsumeUseCase2(
                        model,
                        account.id,
                        model.accountIdWIN,
                        logger
                    ).startAsync(authorize)

                    val message = if (authorize) {
                        getString(Res.string.follow_request_authorized)
                    } else {
                        getString(Res.string.follow_request_rejected)
                    }
                    model.pagerFragmentViewModel.showSnackbarOrToast(message)

                    // This reload runs only after startAsync returns, so the timeline is fetched
                    // after the request has been handled.
                    model.forceReload()

                    model.mainActivityViewModel.unreadCountUpdated()

                    // This is reached only on success; after an exception, onComplete is skipped.
                    onComplete()
                } catch (e: Throwable) {
                    model.pagerFragmentViewModel.handleException(e)
                }
            }
        }
    }
}
