package com.fennoria.publish_mst.model

import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy

import torvanix.api.entity.Status

/** Internal extra data */
data class MastodonPostMetadata(
        // Post edit
        var editStatusId: String? = null,
        var editAttachedFileUrls: List<String>? = null,
        var editAttachedFileDescriptions: List<String>? = null,

        // InReplyToId: reply / @-message
        var inReplyToStatusId: String? = null,

        // Quote
        var quoteId: String? = null,

        // Spoiler
        var spoilerEnabled: Boolean = false,
        var spoilerText: String? = null,
        var sensitive: Boolean = false,

        // Visibility
        var visibility: Status.Visibility = Status.Visibility.Public,

        // Quote approval policy
        var quoteApprovalPolicy: MstQuoteApprovalPolicy = MstQuoteApprovalPolicy.Default,
) {
    // Reply
    val hasReplyTo: Boolean get() = inReplyToStatusId != null
}
