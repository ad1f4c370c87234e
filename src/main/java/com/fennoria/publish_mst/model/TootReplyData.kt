/*
 * Holds the reply, quote, edit, content warning, sensitive and visibility settings of a post being
 * composed, and moves them between three stores: launch extras, the saved instance state Bundle
 * and a Draft. Each store spells its keys differently, so a value written under one name must be
 * read back under that same name in the paired method. onSaveInstanceState pairs with
 * onRestoreInstanceState, and saveToDraft pairs with restoreFromDraft. loadFromExtras only reads.
 */
package com.fennoria.publish_mst.model

import android.os.Bundle

import com.fennoria.publish_common.draft.Draft

import jp.quasatro.util.MyLog

import torvanix.api.entity.Status

class TootReplyData {
    var inReplyToStatusId: String? = null
    var quoteId: String? = null

    // 既存ツイートの編集
    var editStatusId: String? = null
    /**
     * Only loadFromExtras fills these two lists. Neither the instance state methods nor the draft
     * methods write or read them.
     */
    var editAttachedFileUrls: List<String>? = null
    var editAttachedFileDescriptions: List<String>? = null

    var spoilerEnabled = false
    var spoilerText: String? = null
    var sensitive = false
    var visibility: Status.Visibility = Status.Visibility.Public

    /**
     * True only while a reply target id is set. A quote alone does not count.
     */
    val hasReplyTo: Boolean
        get() = inReplyToStatusId != null

    fun loadFromExtras(extras: Bundle, initialVisibility: Status.Visibility) {
        // 既存ツイートの編集
        editStatusId = extras.getString("EDIT_STATUS_ID")
        editAttachedFileUrls = extras.getStringArray("EDIT_ATTACHED_FILE_URLS")?.toList()
        editAttachedFileDescriptions = extras.getStringArray("EDIT_ATTACHED_FILE_DESCRIPTIONS")?.toList()
        inReplyToStatusId = extras.getString("IN_REPLY_TO_STATUS_ID")
        quoteId = extras.getString("QUOTE_ID")
        spoilerEnabled = extras.getBoolean("SPOILER_ENABLED")
        spoilerText = extras.getString("SPOILER_TEXT")
        sensitive = extras.getBoolean("SENSITIVE")
        // A missing VISIBILITY extra falls back to the caller's initialVisibility. Its string
        // value then goes through the same fromString parse as an explicit extra.
        val visibilityStr = extras.getString("VISIBILITY") ?: initialVisibility.value
        MyLog.dd("visibility[$visibilityStr]")
        visibility = Status.Visibility.fromString(visibilityStr)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Passing the current field as the default keeps editStatusId, and inReplyToStatusId
        // below, when the Bundle lacks the key. The remaining fields are overwritten with null or
        // false instead.
        editStatusId = savedInstanceState.getString("editStatusId", editStatusId)

        inReplyToStatusId = savedInstanceState.getString("InReplyToStatusId", inReplyToStatusId)
        quoteId = savedInstanceState.getString("quoteId")
        spoilerEnabled = savedInstanceState.getBoolean("SpoilerEnabled")
        spoilerText = savedInstanceState.getString("SpoilerText")
        sensitive = savedInstanceState.getBoolean("Sensitive")
        val visibilityStr = savedInstanceState.getString("Visibility")
        MyLog.dd("visibility[$visibilityStr]")
        // A missing Visibility key reaches fromString as an empty string rather than null.
        visibility = Status.Visibility.fromString(visibilityStr ?: "")
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString("editStatusId", editStatusId)

        // 返信
        outState.putString("InReplyToStatusId", inReplyToStatusId)

        // 引用
        quoteId?.let {
            // The key is put only when the quote is non-null. On restore, an absent key reads back
            // as null, so a null quote still round-trips.
            outState.putString("quoteId", it)
        }

        // CW
        outState.putBoolean("SpoilerEnabled", spoilerEnabled)
        outState.putString("SpoilerText", spoilerText)

        // NSFW mark
        outState.putBoolean("Sensitive", sensitive)

        // 公開範囲
        outState.putString("Visibility", visibility.value)
    }

    fun restoreFromDraft(draft: Draft) {
        editStatusId = draft.getString("editStatusId")
        inReplyToStatusId = draft.getString("in_reply_to_status_id")
        MyLog.ii("draft: editStatusId[$editStatusId], in_reply_to_status_id[$inReplyToStatusId]")

        quoteId = draft.getString("quoteId")
        MyLog.ii("draft: quoteId[$quoteId]")

        // optBoolean returns false for a draft saved without these keys.
        spoilerEnabled = draft.optBoolean("spoilerEnabled", false)
        spoilerText = draft.spoilerText

        sensitive = draft.optBoolean("sensitive", false)
        visibility = Status.Visibility.fromString(draft.visibilityValue ?: "")
    }

    fun saveToDraft(draft: Draft) {
        // 既存ツイートの編集
        draft.put("editStatusId", editStatusId)

        // 返信先
        draft.put("in_reply_to_status_id", inReplyToStatusId)

        // 引用
        quoteId?.let {
            draft.put("quoteId", it)
        }

        // CW
        draft.put("spoilerEnabled", spoilerEnabled)
        // spoilerText and visibilityValue are Draft properties rather than put keys. They pair
        // with draft.spoilerText and draft.visibilityValue in restoreFromDraft.
        draft.spoilerText = spoilerText

        // NSFW mark
        draft.put("sensitive", sensitive)

        // 公開範囲
        draft.visibilityValue = visibility.value
    }
}
