/*
 * Holds a post's reply, quote, channel, visibility and content-warning settings for the compose
 * screen, and moves them between launch extras, saved instance state and drafts. loadFromExtras
 * fills it from the launching intent. onSaveInstanceState and onRestoreInstanceState carry it
 * across recreation, and saveToDraft and restoreFromDraft round-trip it through a Draft. Each pair
 * spells its keys its own way, so a value is read back only by the partner of the method that
 * wrote it.
 */
package com.fennoria.publish_mky.model

import android.os.Bundle

import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.draft.Draft

import jp.quasatro.util.MyLog

class NoteReplyData {
    var inReplyToStatusId: String? = null
    var quoteId: String? = null
    var visibility: MkyVisibilityType = MkyVisibilityType.Public
    var spoilerEnabled = false
    var spoilerText: String? = null
    var sensitive = false
    var channelId: String? = null
    var channelName: String? = null
    var localOnly = false
    /**
     * Only loadFromExtras sets the two edit-attachment lists; neither instance state nor drafts
     * carry them.
     */
    var editAttachedFileUrls: List<String>? = null
    var editAttachedFileDescriptions: List<String>? = null

    val hasChannelId: Boolean
        get() = channelId != null

    val hasReplyTo: Boolean
        get() = inReplyToStatusId != null

    fun loadFromExtras(extras: Bundle, initialVisibility: MkyVisibilityType, localOnly2: Boolean) {
        editAttachedFileUrls = extras.getStringArray("EDIT_ATTACHED_FILE_URLS")?.toList()
        editAttachedFileDescriptions = extras.getStringArray("EDIT_ATTACHED_FILE_DESCRIPTIONS")?.toList()
        channelId = extras.getString("CHANNEL_ID")
        channelName = extras.getString("CHANNEL_NAME")
        inReplyToStatusId = extras.getString("IN_REPLY_TO_STATUS_ID")
        quoteId = extras.getString("QUOTE_ID")
        spoilerEnabled = extras.getBoolean("SPOILER_ENABLED")
        spoilerText = extras.getString("SPOILER_TEXT")
        sensitive = extras.getBoolean("SENSITIVE")
        // The caller's visibility is the default when the extra is absent. An unrecognised stored
        // value falls back to Public on the next step, not to that default.
        val tmp: String = extras.getString("VISIBILITY", initialVisibility.rawValue)
        MyLog.dd("visibility[$tmp]")
        this.visibility = MkyVisibilityType.fromValueOrNull(tmp) ?: MkyVisibilityType.Public
        // A missing LOCAL_ONLY extra keeps the caller-supplied localOnly2 value.
        this.localOnly = extras.getBoolean("LOCAL_ONLY", localOnly2)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Bundle.getString with a default returns that default for a missing or null entry. So
        // these three fields keep their current values when the saved state held null.
        channelId = savedInstanceState.getString("CHANNEL_ID", channelId)
        channelName = savedInstanceState.getString("CHANNEL_NAME", channelName)
        inReplyToStatusId = savedInstanceState.getString("InReplyToStatusId", inReplyToStatusId)
        // quoteId is written only when non-null, so a missing key here yields null.
        quoteId = savedInstanceState.getString("quoteId")
        spoilerEnabled = savedInstanceState.getBoolean("SpoilerEnabled")
        spoilerText = savedInstanceState.getString("SpoilerText")
        sensitive = savedInstanceState.getBoolean("Sensitive")
        val visibility = savedInstanceState.getString("Visibility")
        MyLog.dd("visibility[$visibility]")
        this.visibility = MkyVisibilityType.fromValue(visibility ?: "")
        localOnly = savedInstanceState.getBoolean("LocalOnly")
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString("CHANNEL_ID", channelId)
        outState.putString("CHANNEL_NAME", channelName)
        outState.putString("InReplyToStatusId", inReplyToStatusId)
        quoteId?.let {
            outState.putString("quoteId", it)
        }
        outState.putBoolean("SpoilerEnabled", spoilerEnabled)
        outState.putString("SpoilerText", spoilerText)
        outState.putBoolean("Sensitive", sensitive)
        outState.putString("Visibility", visibility.rawValue)
        outState.putBoolean("LocalOnly", localOnly)
    }

    /**
     * Booleans default to false when the draft lacks them; strings come back however
     * Draft.getString reports a missing key.
     */
    fun restoreFromDraft(draft: Draft) {
        channelId = draft.getString("CHANNEL_ID")
        channelName = draft.getString("CHANNEL_NAME")
        inReplyToStatusId = draft.getString("in_reply_to_status_id").apply {
            MyLog.ii("draft: in_reply_to_status_id[$this]")
        }
        quoteId = draft.getString("quoteId").apply {
            MyLog.ii("draft: quoteId[$this]")
        }
        spoilerEnabled = draft.optBoolean("spoilerEnabled", false)
        spoilerText = draft.spoilerText
        sensitive = draft.optBoolean("sensitive", false)
        visibility = MkyVisibilityType.fromValue(draft.visibilityValue ?: "")
        localOnly = draft.optBoolean("LocalOnly", false)
    }

    fun saveToDraft(draft: Draft) {
        draft.put("CHANNEL_ID", channelId)
        draft.put("CHANNEL_NAME", channelName)
        draft.put("in_reply_to_status_id", inReplyToStatusId)
        quoteId?.let {
            draft.put("quoteId", it)
        }
        draft.put("spoilerEnabled", spoilerEnabled)
        // Spoiler text and visibility go through Draft's own properties rather than put keys,
        // matching how restoreFromDraft reads them.
        draft.spoilerText = spoilerText
        draft.put("sensitive", sensitive)
        draft.visibilityValue = visibility.rawValue
        draft.put("LocalOnly", localOnly)
    }
}
