/*
 * Copies the metadata to and from a Draft, mostly as keyed values, with spoiler text and
 * visibility going through the draft's own properties; neither function touches the attached-file
 * lists.
 */
package com.fennoria.publish_mky.model

import com.fennoria.domain.Draft
import com.fennoria.domain_fediverse.MkyVisibilityType

import jp.quasatro.util.MyLog

fun MisskeyPostMetadata.restoreFromDraft(draft: Draft) {
    channelId = draft.getString("CHANNEL_ID")
    channelName = draft.getString("CHANNEL_NAME")
    inReplyToStatusId = draft.getString("in_reply_to_status_id")
    MyLog.ii("draft: in_reply_to_status_id[" + inReplyToStatusId + "]")
    quoteId = draft.getString("quoteId")
    MyLog.ii("draft: quoteId[" + quoteId + "]")
    spoilerEnabled = draft.optBoolean("spoilerEnabled", false)
    spoilerText = draft.spoilerText
    sensitive = draft.optBoolean("sensitive", false)
    // A missing visibility becomes an empty string, so the result rests on how fromValue handles
    // an unknown value.
    visibility = MkyVisibilityType.fromValue(draft.visibilityValue ?: "")
    localOnly = draft.optBoolean("LocalOnly", false)
}

fun MisskeyPostMetadata.saveToDraft(draft: Draft) {
    draft.put("CHANNEL_ID", channelId)
    draft.put("CHANNEL_NAME", channelName)
    draft.put("in_reply_to_status_id", inReplyToStatusId)
    // quoteId is written only when non-null, unlike the channel and reply ids, which are put as
    // they are.
    quoteId?.let { draft.put("quoteId", it) }
    draft.put("spoilerEnabled", spoilerEnabled)
    draft.spoilerText = spoilerText
    draft.put("sensitive", sensitive)
    draft.visibilityValue = visibility.rawValue
    draft.put("LocalOnly", localOnly)
}
