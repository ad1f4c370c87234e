/*
 * Holds the reply, quote, content-warning, visibility and channel settings that go with a post,
 * plus two flags derived from whether the channel and reply ids are set.
 */
package com.fennoria.publish_mky.model

import com.fennoria.domain_fediverse.MkyVisibilityType

/**
 * 投稿の付加情報
 */
data class MisskeyPostMetadata(
    var editAttachedFileUrls: List<String>? = null,
    var editAttachedFileDescriptions: List<String>? = null,
    var inReplyToStatusId: String? = null,
    var quoteId: String? = null,
    var spoilerEnabled: Boolean = false,
    var spoilerText: String? = null,
    var sensitive: Boolean = false,
    var visibility: MkyVisibilityType = MkyVisibilityType.Public,
    var localOnly: Boolean = false,
    var channelId: String? = null,
    var channelName: String? = null
) {
    val hasChannelId: Boolean
        get() = channelId != null

    val hasReplyTo: Boolean
        get() = inReplyToStatusId != null
}
