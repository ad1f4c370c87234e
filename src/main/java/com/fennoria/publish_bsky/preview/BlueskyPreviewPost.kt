/*
 * Holds a post prepared for preview together with its optional link facet and facet list; either
 * may be null.
 */
package com.fennoria.publish_bsky.preview

import com.fennoria.core.universal_post.PreviewPostInterface
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.repository.TPLinkFacet
import work.socialhub.kbsky.util.facet.FacetList

data class BlueskyPreviewPost(
    override val post: UniversalPost,
    val linkFacet: TPLinkFacet?,
    val facetList: FacetList?,
) : PreviewPostInterface
