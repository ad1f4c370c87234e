package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import java.util.Objects
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportRequest
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

/**
 * Builds a moderation report whose subject is a strong reference (uri plus cid) to the target
 * post.
 */
internal suspend fun BlueskyClient.createPostReport(
    reason: ReportReasonType,
    state: BsReportDialogState,
    additionalInfo: String,
): Response<ModerationCreateReportResponse> {
    val request = ModerationCreateReportRequest(
        reason.value,
        additionalInfo,
        RepoStrongRef(
            Objects.requireNonNull(state.targetPost.post.uri),
            Objects.requireNonNull(state.targetPost.post.cid)
        ),
        this.authProvider
    )
    return bluesky.moderation().createReport(request)
}
