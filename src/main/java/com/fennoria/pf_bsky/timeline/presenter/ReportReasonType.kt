/*
 * Lists the report reasons a user can pick. Each pairs a namespaced AT Protocol moderation reason
 * token with a Compose resource for its label.
 */
package com.fennoria.pf_bsky.timeline.presenter

import org.jetbrains.compose.resources.StringResource
import resources.Res.string as ProviderRegistry2
import resources.reportReasonMisleading
import resources.reportReasonSpam
import resources.reportReasonSexual
import resources.reportReasonViolation
import resources.reportReasonRude
import resources.reportReasonOther

/**
 * value holds the full token, lexicon id plus fragment, not a bare name, so every entry repeats
 * the com.atproto.moderation.defs# prefix.
 */
enum class ReportReasonType(val value: String, val labelRes: StringResource) {
    MISLEADING("com.atproto.moderation.defs#reasonMisleading", ProviderRegistry2.reportReasonMisleading),
    SPAM("com.atproto.moderation.defs#reasonSpam", ProviderRegistry2.reportReasonSpam),
    SEXUAL("com.atproto.moderation.defs#reasonSexual", ProviderRegistry2.reportReasonSexual),
    VIOLATION("com.atproto.moderation.defs#reasonViolation", ProviderRegistry2.reportReasonViolation),
    RUDE("com.atproto.moderation.defs#reasonRude", ProviderRegistry2.reportReasonRude),
    OTHER("com.atproto.moderation.defs#reasonOther", ProviderRegistry2.reportReasonOther),
    ;
}
