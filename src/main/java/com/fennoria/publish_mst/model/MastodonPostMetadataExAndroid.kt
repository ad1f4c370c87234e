/*
 * Moves the post metadata through Android Bundles. onSaveInstanceState and onRestoreInstanceState
 * carry it across activity recreation, and loadFromExtras fills it from the launching extras. Save
 * and restore share one set of keys, while extras use a separate upper-case set, so a renamed key
 * must be changed in its paired method. Visibility and quote approval policy are stored as strings
 * and parsed back with fromString and fromApiValue.
 */
package com.fennoria.publish_mst.model

import android.os.Bundle

import com.fennoria.android_main.util.LogHelper
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy

import torvanix.api.entity.Status


// Save/read related
fun MastodonPostMetadata.onRestoreInstanceState(savedInstanceState: Bundle) {
    // Only the edit and reply ids keep their current value when their key is absent; the other
    // fields are reset.
    editStatusId = savedInstanceState.getString("editStatusId", editStatusId)
    inReplyToStatusId = savedInstanceState.getString("InReplyToStatusId", inReplyToStatusId)
    // quoteId is saved only when non-null, so an absent key restores it as null.
    quoteId = savedInstanceState.getString("quoteId")
    spoilerEnabled = savedInstanceState.getBoolean("SpoilerEnabled")
    spoilerText = savedInstanceState.getString("SpoilerText")
    sensitive = savedInstanceState.getBoolean("Sensitive")
    run {
        val value = savedInstanceState.getString("Visibility")
        LogHelper.logDebug("visibility[", value, "]")
        visibility = Status.Visibility.fromString(value ?: "")
    }
    run {
        val value = savedInstanceState.getString("QuoteApprovalPolicy")
        LogHelper.logDebug("quoteApprovalPolicy[", value, "]")
        quoteApprovalPolicy = MstQuoteApprovalPolicy.fromApiValue(value)
    }
}

fun MastodonPostMetadata.onSaveInstanceState(outState: Bundle) {
    outState.putString("editStatusId", editStatusId)
    outState.putString("InReplyToStatusId", inReplyToStatusId)
    if (quoteId != null) outState.putString("quoteId", quoteId)
    outState.putBoolean("SpoilerEnabled", spoilerEnabled)
    outState.putString("SpoilerText", spoilerText)
    outState.putBoolean("Sensitive", sensitive)
    outState.putString("Visibility", visibility.value)
    outState.putString("QuoteApprovalPolicy", quoteApprovalPolicy.apiValue)
}

// Read from extras
fun MastodonPostMetadata.loadFromExtras(extras: Bundle, defaultVisibility: Status.Visibility) {
    editStatusId = extras.getString("EDIT_STATUS_ID")
    // The attachment lists stay null when their array extra is missing.
    editAttachedFileUrls = extras.getStringArray("EDIT_ATTACHED_FILE_URLS")?.toList()
    editAttachedFileDescriptions = extras.getStringArray("EDIT_ATTACHED_FILE_DESCRIPTIONS")?.toList()
    inReplyToStatusId = extras.getString("IN_REPLY_TO_STATUS_ID")
    quoteId = extras.getString("QUOTE_ID")
    spoilerEnabled = extras.getBoolean("SPOILER_ENABLED")
    spoilerText = extras.getString("SPOILER_TEXT")
    sensitive = extras.getBoolean("SENSITIVE")
    run {
        // A missing VISIBILITY extra falls back to the caller's defaultVisibility, not the
        // fallback used on restore.
        val value = extras.getString("VISIBILITY") ?: defaultVisibility.value
        LogHelper.logDebug("visibility[", value, "]")
        visibility = Status.Visibility.fromString(value)
    }
    run {
        val value = extras.getString("QUOTE_APPROVAL_POLICY")
        LogHelper.logDebug("quoteApprovalPolicy[", value, "]")
        quoteApprovalPolicy = MstQuoteApprovalPolicy.fromApiValue(value)
    }
}
