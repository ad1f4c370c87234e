/*
 * Fills the metadata from an Android Bundle in two ways: loadFromExtras reads launch extras, while
 * onSaveInstanceState and onRestoreInstanceState write and read one shared key set across
 * recreation. The extras keys differ from the saved-state keys for the reply id and the flags, for
 * example IN_REPLY_TO_STATUS_ID versus InReplyToStatusId, so one Bundle cannot serve both paths.
 */
package com.fennoria.publish_mky.model

import android.os.Bundle

import com.fennoria.android_main.util.LogHelper
import com.fennoria.domain_fediverse.MkyVisibilityType

fun MisskeyPostMetadata.loadFromExtras(extras: Bundle, defaultVisibilityType: MkyVisibilityType, defaultLocalOnly: Boolean) {
    editAttachedFileUrls = extras.getStringArray("EDIT_ATTACHED_FILE_URLS")?.toList()
    editAttachedFileDescriptions = extras.getStringArray("EDIT_ATTACHED_FILE_DESCRIPTIONS")?.toList()
    channelId = extras.getString("CHANNEL_ID")
    channelName = extras.getString("CHANNEL_NAME")
    inReplyToStatusId = extras.getString("IN_REPLY_TO_STATUS_ID")
    quoteId = extras.getString("QUOTE_ID")
    spoilerEnabled = extras.getBoolean("SPOILER_ENABLED")
    spoilerText = extras.getString("SPOILER_TEXT")
    sensitive = extras.getBoolean("SENSITIVE")
    // Visibility falls back to the caller's default when the extra is absent, then to Public when
    // the string is not recognised, so an unknown value yields Public.
    val visibility = extras.getString("VISIBILITY") ?: defaultVisibilityType.rawValue
    LogHelper.logDebug("visibility[", visibility, "]")
    this@loadFromExtras.visibility = MkyVisibilityType.fromValueOrNull(visibility) ?: MkyVisibilityType.Public
    localOnly = extras.getBoolean("LOCAL_ONLY", defaultLocalOnly)
}

fun MisskeyPostMetadata.onRestoreInstanceState(savedInstanceState: Bundle) {
    // Channel and reply ids keep their current values when their keys are absent or null, while
    // quote, spoiler, sensitive and local-only are reset to null or false.
    channelId = savedInstanceState.getString("CHANNEL_ID", channelId)
    channelName = savedInstanceState.getString("CHANNEL_NAME", channelName)
    inReplyToStatusId = savedInstanceState.getString("InReplyToStatusId", inReplyToStatusId)
    quoteId = savedInstanceState.getString("quoteId")
    spoilerEnabled = savedInstanceState.getBoolean("SpoilerEnabled")
    spoilerText = savedInstanceState.getString("SpoilerText")
    sensitive = savedInstanceState.getBoolean("Sensitive")
    val visibilityStr = savedInstanceState.getString("Visibility")
    LogHelper.logDebug("visibility[", visibilityStr, "]")
    visibility = MkyVisibilityType.fromValue(visibilityStr ?: "")
    localOnly = savedInstanceState.getBoolean("LocalOnly")
}

fun MisskeyPostMetadata.onSaveInstanceState(outState: Bundle) {
    outState.putString("CHANNEL_ID", channelId)
    outState.putString("CHANNEL_NAME", channelName)
    outState.putString("InReplyToStatusId", inReplyToStatusId)
    quoteId?.let { outState.putString("quoteId", it) }
    outState.putBoolean("SpoilerEnabled", spoilerEnabled)
    outState.putString("SpoilerText", spoilerText)
    outState.putBoolean("Sensitive", sensitive)
    outState.putString("Visibility", visibility.rawValue)
    outState.putBoolean("LocalOnly", localOnly)
}
