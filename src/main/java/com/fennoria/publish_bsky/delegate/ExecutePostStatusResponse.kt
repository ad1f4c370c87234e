/*
 * Builds a Bluesky post request from prepared text, facets, uploaded blobs, an optional quote
 * record, link card data and a reply target, then sends it through the client's feed resource.
 * Everything arrives already resolved: the blobs are uploaded, and any link thumbnail sits in
 * linkBlob before this runs. Only one embed is attached, chosen in this order: media, then quote,
 * then link card. Media and a quote are combined when both exist. The returned response carries
 * the new post's uri, which the postgate and threadgate helpers read afterward.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.core.repository.TPLinkFacet

import kotlin.jvm.internal.Ref

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternal
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalExternal
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMedia
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPostReplyRef
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsSelfLabel
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsSelfLabels
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.facet.FacetList

internal suspend fun BlueskyPublishDelegate.executePostStatusResponse(
    client: BlueskyClient,
    facetList: FacetList,
    facets: MutableList<RichtextFacet>,
    blobs: List<Blob>,
    attachedFiles: List<AttachedMediaInterface>,
    quoteEmbed: EmbedRecord?,
    linkFacet: TPLinkFacet?,
    inReplyToPost: FeedDefsPostView?,
    postMetadata: BlueskyPostMetadata,
    request: BlueskyPostRequest,
    linkBlob: Ref.ObjectRef<Blob?>,
): Response<FeedPostResponse> {
    val resource = client.bluesky.feed()
    val postRequest = FeedPostRequest(client.authProvider).also {
        it.text = facetList.displayText()
        it.facets = facets
        // Blobs decide the branch. With two images and a quote, the quote becomes the record of an
        // EmbedRecordWithMedia and the images become its media, so neither is lost. A link card is
        // built only when there are no blobs and no quote.
        if (blobs.isNotEmpty()) {
            // media
            val embedUnion = convertVideoOrImagesToEmbed(attachedFiles, blobs)
            if (quoteEmbed != null) {
                val recordWithMedia = EmbedRecordWithMedia()
                recordWithMedia.record = quoteEmbed
                recordWithMedia.media = embedUnion
                it.embed = recordWithMedia
            } else {
                it.embed = embedUnion
            }
        } else if (quoteEmbed != null) {
            // quote
            it.embed = quoteEmbed
        } else if (linkFacet != null) {
            // link card
            it.embed = EmbedExternal().apply {
                external = EmbedExternalExternal().apply {
                    uri = linkFacet.url
                    title = linkFacet.title
                    // A missing description becomes an empty string, and thumb stays null when no
                    // thumbnail blob was put into linkBlob.
                    description = linkFacet.description ?: ""
                    thumb = linkBlob.element
                }
            }
        }

        // リプライ
        inReplyToPost?.let { inReplyToPostNonNull ->

            // inReplyToStatusId からリプライ先の root の uri/cid を取得
            val reply = inReplyToPostNonNull.record?.asFeedPost?.reply

            val inReplyToUri = inReplyToPostNonNull.uri
            val inReplyToCID = inReplyToPostNonNull.cid

            if (inReplyToUri != null && inReplyToCID != null) {
                val postReplyRef = FeedPostReplyRef()

                // root: If the parent is a root post, this should be a strong reference to the parent post record (often the same as parent). If the parent is a reply itself, this should be a copy of the root strong reference copied from the parent record.
                // parent: A strong reference to the record that is being replied to.

                postReplyRef.root = RepoStrongRef(
                    reply?.root?.uri ?: inReplyToUri,
                    reply?.root?.cid ?: inReplyToCID,
                )
                postReplyRef.parent = RepoStrongRef(
                    inReplyToUri,
                    inReplyToCID,
                )

                logger.dd {
                    "reply: root[${postReplyRef.root?.uri}, ${postReplyRef.root?.cid}], parent[${postReplyRef.parent?.uri}, ${postReplyRef.parent?.cid}]"
                }

                it.reply = postReplyRef
            } else {
                logger.ee("返信先のURIまたはCIDが取得できませんでした: uri[$inReplyToUri], cid[$inReplyToCID]")
            }
        }

        // add post metadata
        it.langs = postMetadata.langsAsStringList

        // label (sensitive)
        val labelValues = mutableListOf<String>()
        postMetadata.sensitiveType?.rawValue?.let {
            labelValues.add(it)
        }
        if (labelValues.isNotEmpty()) {
            val selfLabels = LabelDefsSelfLabels()
            selfLabels.values = labelValues.map { LabelDefsSelfLabel().also { selfLabel -> selfLabel.`val` = it } }
            it.labels = selfLabels
        }

        // The via name gets the /S suffix only when the config flag is on and the request reports
        // a monthly subscription. For example, a subscriber with the flag off still gets the plain
        // name.
        it.via = if (TPConfig2.useBlueskyViaAsSubs.value && request.subscribedMonthlyPack) {
            flavorConstants.blueskyViaName + "/S"
        } else {
            flavorConstants.blueskyViaName
        }
    }

    return resource.post(postRequest)
}
