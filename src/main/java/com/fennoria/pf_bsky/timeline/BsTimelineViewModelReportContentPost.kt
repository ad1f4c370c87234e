/*
 * Reports the dialog's target post for the tab's account by running createPostReport inside
 * Bsky4JUtil2.executeWithAutoRefresh, which supplies the client, and returns that helper's
 * response. The caller must make sure the state holds a target post.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportResponse
import work.socialhub.kbsky.api.entity.share.Response

internal suspend fun BsTimelineViewModel.reportPostWithAutoRefresh(
    reason: ReportReasonType,
    state: BsReportDialogState,
    additionalInfo: String,
): Response<ModerationCreateReportResponse> {
    val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
    return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bluesky ->
        bluesky.createPostReport(reason, state, additionalInfo)
    }
}
