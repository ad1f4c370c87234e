/*
 * Sends a moderation report about a user through the client's atproto moderation API and returns
 * the raw response. Nothing is caught here, so failures reach the caller.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogState
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import work.socialhub.kbsky.api.com.atproto.moderation
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportRequest
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.com.atproto.repo.RepoRef

internal suspend fun reportContentWithClient(
  bluesky: BlueskyClient,
  reason: ReportReasonType,
  state: BsReportDialogState,
  additionalInfo: String
): Response<ModerationCreateReportResponse> {
  val moderation = bluesky.bluesky.moderation()
  // The report carries the reason's value, the free-text info and the target user's DID, and is
  // signed with the client's auth provider. A null targetUser throws before any request is sent.
  val request = ModerationCreateReportRequest(
    reason.value,
    additionalInfo,
    RepoRef(state.targetUser!!.did),
    bluesky.authProvider
  )
  val report = moderation.createReport(request)
  return report
}
