/*
 * Reports the dialog's target user for the tab's account by running reportContentWithClient inside
 * Bsky4JUtil2.executeWithAutoRefresh, which supplies the client, and returns that helper's
 * response. It differs from the post variant only in the request builder it calls.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BsTimelineViewModel.reportUserWithAutoRefresh(
    reason: ReportReasonType,
    state: BsReportDialogState,
    additionalInfo: String,
): Response<ModerationCreateReportResponse> {
    val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
    return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bluesky ->
        reportContentWithClient(bluesky, reason, state, additionalInfo)
    }
}
