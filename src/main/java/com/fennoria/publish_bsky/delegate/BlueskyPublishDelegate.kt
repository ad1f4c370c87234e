package com.fennoria.publish_bsky.delegate

import androidx.compose.ui.text.AnnotatedString
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_common.PostProgressListener
import jp.quasatro.util.MyLogger
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImages
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesImage
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideo
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType
import java.io.File
import java.net.URLConnection

/**
 * Sends one Bluesky post, for the publish screen in the foreground (BlueskyPostExecutor) and for
 * BlueskyPublishWorker in the background: uploads the attached media, resolves mentions, the link
 * card, the reply target and the quoted post, sends the post (executePostStatusResponse), then its
 * threadgate and postgate. Failures come back as an unsuccessful result, never as an exception.
 */
class BlueskyPublishDelegate(val logger: MyLogger) : KoinComponent {
    internal val flavorConstants: FlavorConstants by flavorConstantsInject()

    suspend fun post(request: BlueskyPostRequest, listener: PostProgressListener): BlueskyPostResult {
        val win = request.account.accountIdWIN
        val metadata = request.metadata
        logger.dd { "post start: account[${request.account.screenName}], files[${request.attachedFiles.size}], metadata[$metadata]" }
        return try {
            val blobs = uploadMedias(win, request.attachedFiles, listener)

            // メンションの解決: richTextFacets needs every handle's DID
            val handleToDid = LinkedHashMap<String, String>()
            request.facetList.records.filter { it.type == FacetType.Mention }.forEach { record ->
                listener.onProgress("Resolving mentions...")
                Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                    resolveHandleToDid(client, record.displayText, handleToDid)
                }
            }
            val facets = request.facetList.richTextFacets(handleToDid).toMutableList()

            // リンクカード (メディアがない場合のみ)
            val linkBlob = Ref.ObjectRef<Blob?>()
            val linkFacet = if (blobs.isEmpty()) loadLinkFacet(win, request.facetList, linkBlob, listener) else null

            val inReplyToPost = metadata.inReplyToPostUri?.let {
                listener.onProgress("Resolving in-reply-to...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }
            // The quoted post must have both uri and cid; a missing one fails the post.
            val quoteEmbed = metadata.quoteUri?.let {
                listener.onProgress("Resolving quote...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }?.let { EmbedRecord().apply { record = RepoStrongRef(it.uri!!, it.cid!!) } }

            listener.onProgress("Sending...")
            val response = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                executePostStatusResponse(
                    client, request.facetList, facets, blobs, request.attachedFiles, quoteEmbed, linkFacet,
                    inReplyToPost, metadata, request, linkBlob,
                )
            }
            logger.dd { "posted: ${response.data.uri}" }

            // 返信でない場合のみ threadgate と postgate を投稿する
            if (!metadata.hasReplyTo && metadata.threadgateValue.type != ThreadgateType.Everybody) {
                threadgateWithAutoRefresh(win, response, metadata.threadgateValue)
            }
            if (!metadata.hasReplyTo && metadata.disableQuote) {
                postgateWithAutoRefresh(win, response)
            }
            BlueskyPostResult(true, response.data.uri)
        } catch (e: Exception) {
            logger.ee(e)
            BlueskyPostResult(false, errorMessage = AnnotatedString(BlueskyExceptionToMessageConverter2.formatException(e) ?: e.toString()))
        }
    }

    private suspend fun uploadMedias(
        win: AccountIdWIN,
        attachedFiles: List<AttachedMediaInterface>,
        listener: PostProgressListener,
    ): List<Blob> {
        listener.lastProgressMax = attachedFiles.size
        return attachedFiles.mapIndexed { index, media ->
            listener.onProgress("Uploading... (${index + 1}/${attachedFiles.size})", index, attachedFiles.size)
            Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client -> uploadBlob(client, media) }
        }
    }

    private fun uploadBlob(client: BlueskyClient, media: AttachedMediaInterface): Blob {
        val file = File(media.fullPath() ?: error("no file to upload"))
        val contentType = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        logger.ii("upload start[${file.absolutePath}], size[${file.length()}bytes], type[$contentType]")
        val blob = client.bluesky.repo()
            .uploadBlob(RepoUploadBlobRequest(client.authProvider, file.readBytes(), file.name, contentType))
            .data.blob
        logger.ii("uploaded: link[${blob.ref?.link ?: ""}], mimeType[${blob.mimeType}]")
        return blob
    }

    private fun resolveHandleToDid(client: BlueskyClient, handle: String, handleToDid: MutableMap<String, String>) {
        val name = handle.removePrefix("@")
        val request = IdentityResolveHandleRequest().also {
            it.handle = if (name.contains(".")) name else "$name.bsky.social"
        }
        handleToDid[handle] = client.bluesky.identity().resolveHandle(request).data.did
    }

    /**
     * The first link of the text becomes the card; its thumbnail, when it has one, is uploaded
     * into linkBlob. A failed lookup leaves no card and the post still goes out.
     */
    private suspend fun loadLinkFacet(
        win: AccountIdWIN,
        facetList: FacetList,
        linkBlob: Ref.ObjectRef<Blob?>,
        listener: PostProgressListener,
    ): TPLinkFacet? {
        val url = facetList.records.firstOrNull { it.type == FacetType.Link }?.contentText ?: return null
        listener.onProgress("Resolving link info...")
        val linkFacet = LinkFacetRepository(logger).getFacetByURL(url) ?: return null
        linkFacet.thumbnail?.let { thumbnail ->
            try {
                val bytes = java.net.URL(thumbnail.replace("&preview=1", "")).openStream().use { it.readBytes() }
                linkBlob.element = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                    client.bluesky.repo()
                        .uploadBlob(RepoUploadBlobRequest(client.authProvider, bytes, "thumbnail.jpg", "image/jpeg"))
                        .data.blob
                }
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
        return linkFacet
    }

    /**
     * Only the first attachment decides the embed type: a video uses the first blob alone, images
     * use one blob each with their descriptions as alt text.
     */
    internal fun convertVideoOrImagesToEmbed(attachedFiles: List<AttachedMediaInterface>, blobs: List<Blob>): EmbedUnion {
        return if (attachedFiles.firstOrNull()?.isVideo() == true) {
            EmbedVideo().also {
                it.video = blobs[0]
                it.alt = attachedFiles[0].description
            }
        } else {
            EmbedImages().also { images ->
                images.images = blobs.mapIndexed { i, blob ->
                    EmbedImagesImage().also { image ->
                        image.image = blob
                        image.alt = attachedFiles[i].description
                    }
                }
            }
        }
    }
}
