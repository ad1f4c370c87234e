/*
 * Posting runs as a fixed sequence inside post(): media upload, mention lookup, the optional link
 * card, the reply and quote lookups, the send, then the gates. Every Bluesky call goes through
 * Bsky4JUtil2.executeWithAutoRefresh with the account's win. Progress text goes to the listener
 * before each slow step. loadLinkFacet fills a shared Ref holder with the link thumbnail blob,
 * which executePostStatusResponse later reads. Any exception from any step ends the whole post,
 * and comes back as a failed BlueskyPostResult instead of being thrown.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.publish_bsky.model.ThreadgateType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleRequest
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecord
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType
import kotlin.jvm.internal.Ref

/**
 * Sends one Bluesky post: uploads the media, resolves mentions, the link card, the reply target and
 * the quote, posts, then sets the threadgate and postgate. Used by the publish screen, the posting
 * worker and cross-posting; each post gets a fresh delegate.
 */
class BlueskyPublishDelegate(
    val logger: MyLogger,
) : KoinComponent {

    internal val flavorConstants by flavorConstantsInject()

    /**
     * Returns a success result carrying the new post's URI, or a failure carrying a message;
     * callers never see an exception from here.
     */
    suspend fun post(
        request: BlueskyPostRequest,
        listener: PostProgressListener,
    ): BlueskyPostResult {
        val account = request.account
        val win = account.accountIdWIN
        val metadata = request.metadata
        logger.dd { "account=[${account.screenName}][${account.accountId}]" }
        logger.dd { "post start" }

        // Every step sits inside this try, including the gate calls after the send. A failing
        // threadgate or postgate therefore reports the post as failed even though it was already
        // created.
        return try {
            // Gives one blob per attached file, in the same order.
            val blobs = uploadMedias(win, request.attachedFiles, listener)
            logger.dd { "attachedFiles[${request.attachedFiles.size}] -> blobs[${blobs.size}]" }

            // メンションの解決
            val handleToDidMap = LinkedHashMap<String, String>()
            // Each mention is resolved by its own call, one after another. The map is keyed by the
            // text as written, so a handle mentioned twice resolves twice into the same entry.
            request.facetList.records.filter { it.type == FacetType.Mention }.forEach { record ->
                listener.onProgress("Resolving mentions...")
                Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                    resolveHandleToDid(client, record.displayText, handleToDidMap)
                }
            }
            // The mention facets take their DIDs from handleToDidMap. This needs every mention
            // resolved above first.
            val facets = request.facetList.richTextFacets(handleToDidMap).toMutableList()

            // リンクカード (画像がない場合のみ)
            val linkBlob = Ref.ObjectRef<Blob?>()
            // With media attached, no link card is looked up at all.
            val linkFacet = if (blobs.isEmpty()) loadLinkFacet(win, request.facetList, listener, linkBlob) else null

            val inReplyToPost = metadata.inReplyToPostUri?.let {
                listener.onProgress("Resolving in-reply-to...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }
            val quoteEmbed = metadata.quoteUri?.let {
                listener.onProgress("Resolving quote...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }?.let {
                // Uses the quoted post's uri and cid as a strong reference. A post lacking either
                // throws here, which ends as a failed result.
                EmbedRecord().apply { record = RepoStrongRef(it.uri!!, it.cid!!) }
            }

            listener.onProgress("Sending...")
            val response = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                executePostStatusResponse(
                    client, request.facetList, facets, blobs, request.attachedFiles, quoteEmbed, linkFacet,
                    inReplyToPost, metadata, request, linkBlob,
                )
            }

            // 返信でなく、返信制限がある場合は threadgate、引用禁止の場合は postgate を投稿する
            if (!metadata.hasReplyTo && metadata.threadgateValue.type != ThreadgateType.Everybody) {
                logger.dd { "threadgate start" }
                threadgateWithAutoRefresh(win, response, metadata.threadgateValue)
            }
            if (!metadata.hasReplyTo && metadata.disableQuote) {
                logger.dd { "postgate start" }
                postgateWithAutoRefresh(win, response)
            }
            // Success is reported with the URI from the createRecord response.
            BlueskyPostResult(true, response.data.uri)
        } catch (e: Exception) {
            logger.ee(e)
            logger.ee("投稿に失敗しました。")
            // The converter turns the exception into a user-facing message; the raw exception is
            // only logged.
            BlueskyPostResult(false, errorMessage = BlueskyExceptionToMessageConverter2().convert(e).message)
        }
    }

    /**
     * Uploads run one at a time. The listener gets a 0-based index and the label is 1-based, so
     * the second of three images gives index 1, total 3 and "image2/3".
     */
    private suspend fun uploadMedias(
        win: AccountIdWIN,
        attachedFiles: List<AttachedMediaInterface>,
        listener: PostProgressListener,
    ): List<Blob> {
        val total = attachedFiles.size
        return attachedFiles.mapIndexed { index, media ->
            if (media.isVideo()) {
                listener.onProgress("Uploading... (video)", index, total)
                uploadVideoAndWaitUntilConverted(win, media, index, total, listener)
            } else {
                listener.onProgress("Uploading... (image${index + 1}/$total)", index, total)
                Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client -> uploadImage(client, media) }
            }
        }
    }

    /**
     * First checks the account's video upload limits, then starts the upload job. It polls the job
     * until the job completes or fails, for at most 600 polls.
     */
    private suspend fun uploadVideoAndWaitUntilConverted(
        win: AccountIdWIN,
        media: AttachedMediaInterface,
        index: Int,
        total: Int,
        listener: PostProgressListener,
    ): Blob {
        val uploadLimits = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { it.getVideoUploadLimits() }
        if (!uploadLimits.canUpload) {
            // error() throws IllegalStateException, which post() turns into a failed result.
            error("Failed to upload video (canUpload=false)")
        }
        var jobStatus = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client -> uploadVideo(client, media) }
        // wait 500msec * 600times = 5min
        for (count in 1..600) {
            if (jobStatus.state == "JOB_STATE_COMPLETED" || jobStatus.state == "JOB_STATE_FAILED") break
            // The percentage is shown only when the job reports one, e.g. progress 40 gives "video
            // 40%".
            listener.onProgress("Uploading... (video${jobStatus.progress?.let { " $it%" } ?: ""})", index, total)
            delay(500L)
            // The job id is read before the call so the lambda captures the current job.
            val jobId = jobStatus.jobId
            jobStatus = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { it.getVideoJobStatus(jobId) }.data.jobStatus
        }
        // A job that failed, or never finished within the 600 polls, has no blob and throws with
        // the job's details.
        return jobStatus.blob
            ?: error("Failed to convert video (jobId=${jobStatus.jobId}, state=${jobStatus.state}, message=${jobStatus.message}, error=${jobStatus.error})")
    }

    private fun resolveHandleToDid(client: BlueskyClient, handle: String, handleToDidMap: MutableMap<String, String>) {
        val h = handle.removePrefix("@")
        val request = IdentityResolveHandleRequest()
        // A bare name with no dot is taken as a bsky.social handle.
        request.handle = if (h.contains(".")) h else "$h.bsky.social"
        // The map key keeps the text as written: "@alice" is sent as "alice.bsky.social" but
        // stored under "@alice". A missing DID throws and fails the whole post.
        handleToDidMap[handle] = client.bluesky.identity().resolveHandle(request).data.did ?: error("Required value was null.")
    }

    /**
     * The link card uses the first link of the text; a failed lookup leaves it null, and the post still goes out.
     */
    private suspend fun loadLinkFacet(
        win: AccountIdWIN,
        facetList: FacetList,
        listener: PostProgressListener,
        linkBlob: Ref.ObjectRef<Blob?>,
    ): TPLinkFacet? {
        // Only the first Link facet counts; a text with no link gets no card.
        val url = facetList.records.firstOrNull { it.type == FacetType.Link }?.contentText ?: return null
        listener.onProgress("Resolving link info...")
        val linkFacet = LinkFacetRepository(logger).getFacetByURL(url) ?: return null
        linkFacet.thumbnail?.let { thumbnail ->
            try {
                listener.onProgress("Uploading link thumbnail...")
                // "&preview=1" is stripped from the thumbnail URL before uploading.
                linkBlob.element = Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
                    uploadLinkThumbnail(client, thumbnail.replace("&preview=1", ""))
                }
            } catch (e: Exception) {
                // A thumbnail failure is only logged: the card still goes out, with linkBlob left
                // null.
                logger.ee(e)
            }
        }
        return linkFacet
    }
}
