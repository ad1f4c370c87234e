/*
 * Holds the reply target, attachment URL, CW, sensitive flag and visibility of the toot being
 * composed, and moves them between three stores: the launching Intent extras, the Activity
 * instance-state Bundle and a Draft. loadFromExtras fills it when composing starts,
 * onSaveInstanceState and onRestoreInstanceState carry it across Activity recreation, and
 * saveToDraft and restoreFromDraft persist it with a draft. Each pair uses its own key names, so a
 * value is only read back by the matching method of the same pair. The list of reply IDs is only
 * read from extras; the Bundle and draft writers never store it.
 */
package com.fennoria.compose_mst.model

import android.os.Bundle

import com.fennoria.compose.draft.Draft
import com.fennoria.shared_core.TPConfig

import jp.quasatro.util.MyLog

import torvanix.api.entity.Status

import org.json.JSONException

class TootReplyData {

    /**
     * リプライ先ステータスID
     */
    var inReplyToStatusId: Long = -1

    /**
     * 複数のリプライ先ステータスID(初回のみ)
     */
    var inReplyToStatusIdList: LongArray? = null

    /**
     * 添付ファイルのURL
     */
    var attachmentUrl: String? = null

    /**
     * CW
     */
    var spoilerEnabled: Boolean = false
    var spoilerText: String? = null

    /**
     * NSFW
     */
    var sensitive: Boolean = false

    /**
     * 公開範囲
     */
    var visibility = Status.Visibility.Public

    /**
     * リプライの有無
     */
    val hasReplyTo: Boolean
        get() = inReplyToStatusId != -1L || inReplyToStatusIdList != null

    fun loadFromExtras(extras: Bundle) {
        inReplyToStatusId = extras.getLong("IN_REPLY_TO_STATUS_ID", -1)
        inReplyToStatusIdList = extras.getLongArray("IN_REPLY_TO_STATUS_ID_LIST")
        attachmentUrl = extras.getString("ATTACHMENT_URL")
        spoilerEnabled = extras.getBoolean("SPOILER_ENABLED")
        spoilerText = extras.getString("SPOILER_TEXT")
        sensitive = extras.getBoolean("SENSITIVE")

        // A missing VISIBILITY extra falls back to the configured initial visibility's string, so
        // a fresh compose starts from that setting.
        val visibilityValue = extras.getString("VISIBILITY") ?: TPConfig.initialVisibility.value
        MyLog.dd("visibility[$visibilityValue]")
        visibility = Status.Visibility.fromString(visibilityValue)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Passing the current value as the default keeps the ID loaded from extras when the Bundle
        // lacks the key; the ID list is not touched here and keeps what this instance already
        // held.
        inReplyToStatusId = savedInstanceState.getLong("InReplyToStatusId", inReplyToStatusId)
        attachmentUrl = savedInstanceState.getString("AttachmentUrl")
        spoilerEnabled = savedInstanceState.getBoolean("SpoilerEnabled")
        spoilerText = savedInstanceState.getString("SpoilerText")
        sensitive = savedInstanceState.getBoolean("Sensitive")

        val visibilityValue = savedInstanceState.getString("Visibility")
        MyLog.dd("visibility[$visibilityValue]")
        visibility = Status.Visibility.fromString(visibilityValue ?: "")
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("InReplyToStatusId", inReplyToStatusId)
        outState.putString("AttachmentUrl", attachmentUrl)
        outState.putBoolean("SpoilerEnabled", spoilerEnabled)
        outState.putString("SpoilerText", spoilerText)
        outState.putBoolean("Sensitive", sensitive)
        outState.putString("Visibility", visibility.value)
    }

    fun restoreFromDraft(draft: Draft) {
        inReplyToStatusId = draft.getLong("in_reply_to_status_id", -1)
        MyLog.i("draft: in_reply_to_status_id[$inReplyToStatusId]")
        // Drafts store only the single reply ID, so any list left from extras is dropped to keep
        // hasReplyTo matching the draft.
        inReplyToStatusIdList = null
        attachmentUrl = draft.attachmentUrl
        MyLog.i("draft: attachmentUrl[$attachmentUrl]")
        spoilerEnabled = draft.optBoolean("spoilerEnabled", false)
        spoilerText = draft.getString("spoilerText")
        sensitive = draft.optBoolean("sensitive", false)
        visibility = Status.Visibility.fromString(draft.visibilityValue ?: "")
    }

    /**
     * Any JSONException from put is not caught here and reaches the caller.
     */
    @Throws(JSONException::class)
    fun saveToDraft(draft: Draft) {
        draft.put("in_reply_to_status_id", inReplyToStatusId)
        draft.put("attachment_url", attachmentUrl)
        draft.put("spoilerEnabled", spoilerEnabled)
        draft.put("spoilerText", spoilerText)
        draft.put("sensitive", sensitive)
        draft.visibilityValue = visibility.value
    }
}
