/*
 * Saves the post metadata into a Draft and restores it, so a post being written can be stored and
 * reopened. saveToDraft and restoreFromDraft must use the same key names (for example
 * "in_reply_to_status_id"), or a field is silently lost on reload. Spoiler text and visibility go
 * through Draft properties instead of keys, and the edit attachment lists are never stored here.
 */
package com.fennoria.publish_mst.model

import com.fennoria.domain.Draft
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy

import jp.quasatro.util.MyLog

import torvanix.api.entity.Status

// Draft save & draft load
fun MastodonPostMetadata.restoreFromDraft(draft: Draft) {
    editStatusId = draft.getString("editStatusId")
    inReplyToStatusId = draft.getString("in_reply_to_status_id")
    MyLog.ii("draft: editStatusId[$editStatusId], in_reply_to_status_id[$inReplyToStatusId]")

    quoteId = draft.getString("quoteId")
    MyLog.ii("draft: quoteId[$quoteId]")

    spoilerEnabled = draft.optBoolean("spoilerEnabled", false)
    spoilerText = draft.spoilerText
    sensitive = draft.optBoolean("sensitive", false)

    visibility = Status.Visibility.fromString(draft.visibilityValue ?: "")
    val quoteApprovalPolicyValue = draft.getString("quoteApprovalPolicy")
    MyLog.ii("draft: quoteApprovalPolicy[$quoteApprovalPolicyValue]")
    quoteApprovalPolicy = MstQuoteApprovalPolicy.fromApiValue(quoteApprovalPolicyValue)
}

fun MastodonPostMetadata.saveToDraft(draft: Draft) {
    draft.put("editStatusId", editStatusId)
    draft.put("in_reply_to_status_id", inReplyToStatusId)

    // The quote key is written only when a quote is set, unlike the edit and reply ids, which are
    // always written.
    if (quoteId != null) draft.put("quoteId", quoteId)

    draft.put("spoilerEnabled", spoilerEnabled)
    draft.spoilerText = spoilerText
    draft.put("sensitive", sensitive)
    draft.visibilityValue = visibility.value
    draft.put("quoteApprovalPolicy", quoteApprovalPolicy.apiValue)
}
