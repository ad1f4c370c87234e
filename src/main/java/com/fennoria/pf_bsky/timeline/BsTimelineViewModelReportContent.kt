/*
 * Sends a moderation report for the user or post held in the report dialog state, and picks the
 * user when both are set. The request runs on the network context through an auto-refresh wrapper.
 * A done message then shows and the dialog closes. Any exception is logged and passed to the pager
 * view model.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import com.fennoria.ui_core.util.CoroutineUtil2
import org.jetbrains.compose.resources.getString as resolveString
import resources.Res.string as AppProviders
import resources.reportUserDone
import resources.reportPostDone
import resources.Res.string as ServiceProviders2

internal suspend fun BsTimelineViewModel.reportContent(
    state: BsReportDialogState?,
    reason: ReportReasonType,
    additionalInfo: String,
) {
    try {
        val targetUser = state?.targetUser
        val targetPost = state?.targetPost

        // With a null state or neither target set, no report is sent and no message shows, yet the
        // dialog still closes.
        when {
            targetUser != null -> {
                logger.dd { "ユーザーを報告: ${targetUser.did}, reason=${reason.value}" }
                CoroutineUtil2.withNetworkContext { 
                    reportUserWithAutoRefresh(reason, state, additionalInfo)
                }
                pagerFragmentViewModel.showSnackbarOrToast(resolveString(AppProviders.reportUserDone))
            }
            targetPost != null -> {
                logger.dd { "投稿を報告: ${targetPost.post.uri}, reason=${reason.value}" }
                CoroutineUtil2.withNetworkContext { 
                    reportPostWithAutoRefresh(reason, state, additionalInfo)
                }
                pagerFragmentViewModel.showSnackbarOrToast(resolveString(ServiceProviders2.reportPostDone))
            }
        }
        
        // Skipped when a report throws, so the dialog stays open after a failure.
        reportDialogPresenter.dismissDialog()
    } catch (e: Exception) {
        logger.ee(e)
        pagerFragmentViewModel.handleException(e)
    }
}
