/*
 * Builds an AT Protocol createReport request for a post and sends it through the client's
 * moderation API. The subject is a strong reference built from the target post's uri and cid, with
 * the reason value, the free text and this client's auth provider attached.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import work.socialhub.kbsky.api.com.atproto.moderation
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportRequest
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

internal suspend fun BlueskyClient.createPostReport(
    reason: ReportReasonType,
    state: BsReportDialogState,
    additionalInfo: String,
): Response<ModerationCreateReportResponse> {
    val request = ModerationCreateReportRequest(
        reason.value,
        additionalInfo,
        RepoStrongRef(
            requireNotNull(state.targetPost!!.post.uri),
            requireNotNull(state.targetPost!!.post.cid)
        ),
        this.authProvider
    )
    return bluesky.moderation().createReport(request)
}
