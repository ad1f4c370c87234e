/*
 * Groups what one Bluesky post needs: facet-annotated text, the posting account, and media and
 * metadata that default to empty when omitted.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.TPAccount
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import androidx.compose.runtime.Immutable
import work.socialhub.kbsky.util.facet.FacetList

/**
 * Tells Compose this value is stable, since every field is a read-only val.
 */
@Immutable
data class BlueskyPostRequest(
    val facetList: FacetList,
    val account: TPAccount,
    val attachedFiles: List<AttachedMediaInterface> = emptyList(),
    val metadata: BlueskyPostMetadata = BlueskyPostMetadata(),
    val subscribedMonthlyPack: Boolean = false,
)
