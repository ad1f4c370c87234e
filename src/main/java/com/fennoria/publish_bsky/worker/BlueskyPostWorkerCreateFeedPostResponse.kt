/*
 * Builds and sends one Bluesky feed post from parts prepared elsewhere: display text and facets,
 * uploaded media blobs, an optional quoted record, an optional link card, a reply target,
 * languages and a content label. At most one embed is set, chosen in this order: media (wrapped
 * together with the quote if both exist), then the quote alone, then the link card. The reply
 * reference reuses the target's own thread root, and the via field marks posts from subscribers.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.shared_core.TPConfig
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

internal fun BlueskyPostWorker.createFeedPostResponse(
    client: BlueskyClient,
    facetList: FacetList,
    facets: MutableList<RichtextFacet>,
    blobs: MutableList<Blob>,
    attachedFiles: ArrayList<AttachedMedia>,
    quoteEmbed: EmbedRecord?,
    linkFacet: TPLinkFacet?,
    inReplyToPost: FeedDefsPostView?,
    langs: MutableList<String>,
    sensitiveLabel: String?,
    linkBlob: Blob?,
): Response<FeedPostResponse> {
    val feedResource = client.bluesky.feed()
    val request =
        FeedPostRequest(
            client.authProvider,
        )
    request.text = facetList.displayText()
    request.facets = facets
    // Media takes priority over the link card. With one image blob, no quote and linkFacet set,
    // the post embeds the image and the link card is dropped.
    if (blobs.isNotEmpty()) {
        val sv = convertVideoOrImagesToEmbed(attachedFiles, blobs)
        // A post holds a single embed, so a quote plus media must go into one record-with-media
        // embed.
        if (quoteEmbed != null) {
            // 引用リポスト+メディアの場合
            val embed = EmbedRecordWithMedia()
            embed.record = quoteEmbed
            embed.media = sv
            request.embed = embed
        } else {
            // それ以外
            request.embed = sv
        }
    } else {
        if (quoteEmbed != null) {
            // 引用リポストの場合
            request.embed = quoteEmbed
        } else {
            // Reached only when there are no blobs and no quote. A missing description becomes an
            // empty string, and the thumbnail stays null when linkBlob is null.
            linkFacet?.let {
                val embed = EmbedExternal()
                val external = EmbedExternalExternal()
                external.uri = it.url
                external.title = it.title
                external.description = it.description ?: ""
                external.thumb = linkBlob
                embed.external = external
                request.embed = embed
            }
        }
    }
    inReplyToPost?.let { post ->
        val reply = post.record?.asFeedPost?.reply
        val parentUri = post.uri
        val parentCid = post.cid
        // If either the parent URI or the CID is missing, the reply field stays unset and the post
        // is sent as a standalone post after the error log.
        if (parentUri != null && parentCid != null) {
            val replyRef = FeedPostReplyRef()
            // Root falls back to the parent. Replying to top-level post P gives root P and parent
            // P. Replying to reply R in P's thread gives root P and parent R. URI and CID fall
            // back separately.
            val rootUri = reply?.root?.uri ?: parentUri
            val rootCid = reply?.root?.cid ?: parentCid
            replyRef.root = RepoStrongRef(uri = rootUri, cid = rootCid)
            replyRef.parent = RepoStrongRef(uri = parentUri, cid = parentCid)
            // request に対する返信情報をセット
            logger.dd("reply: root[${replyRef.root?.uri}, ${replyRef.root?.cid}], parent[${replyRef.parent?.uri}, ${replyRef.parent?.cid}]")
            request.reply = replyRef
        } else {
            // 返信先の URI または CID が取得できなかった場合
            logger.ee("返信先のURIまたはCIDが取得できませんでした: uri[$parentUri], cid[$parentCid]")
        }
    }
    request.langs = langs
    val labels = mutableListOf<String>()
    // Only sensitiveLabel can fill this list. When it is null, labels are left unset on the
    // request.
    sensitiveLabel?.let { labels.add(it) }
    if (labels.isNotEmpty()) {
        val labelSet = LabelDefsSelfLabels()
        labelSet.values = labels.map { value -> LabelDefsSelfLabel().also { it.`val` = value } }
        request.labels = labelSet
    }
    // The subscriber suffix needs both the config flag and subscribedMonthlyPack. Otherwise the
    // plain via name is sent.
    request.via =
        if (TPConfig.useBlueskyViaAsSubs.value && subscribedMonthlyPack) {
            "${flavorConstants.blueskyViaName}/S"
        } else {
            flavorConstants.blueskyViaName
        }

    return feedResource.post(request)
}
