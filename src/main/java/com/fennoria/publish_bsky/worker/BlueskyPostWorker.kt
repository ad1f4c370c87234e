package com.fennoria.publish_bsky.worker

import android.app.Notification
import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.PostUtil
import com.fennoria.shared_core.EventBus
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import work.socialhub.kbsky.model.app.bsky.embed.EmbedDefsAspectRatio
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImages
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesImage
import work.socialhub.kbsky.model.app.bsky.embed.EmbedUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideo
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.facet.FacetUtil

class BlueskyPostWorker(private val context: Context, private val params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {
    companion object {
        const val PI_REQUEST_CODE_TWEET = 0
        private const val WORK_NAME = "bluesky_post_worker"

        fun startWork(context: Context, inputData: Data) {
            val workRequest = OneTimeWorkRequestBuilder<BlueskyPostWorker>()
                .setInputData(inputData)
                .build()
            // APPEND_OR_REPLACE chains this request after any pending post under the same unique
            // name, so posts go out one at a time in order; if the earlier chain failed or was
            // cancelled, it is replaced instead of blocking.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
                .result
        }
    }

    private val eventBus: EventBus by inject()
    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val accountRepository: AccountRepository by inject()
    private val flavorConstants: FlavorConstants by inject()
    /**
     * The injected MfmConverter is built with this worker's context passed as a Koin parameter.
     */
    private val eventLogDataStore: MfmConverter by inject { parametersOf(context) }
    /**
     * Created lazily so the presenter is built on first use inside the worker rather than at
     * construction.
     */
    private val notificationPresenter: BlueskyPostWorkerNotificationPresenter by lazy {
        val style = Notification.BigTextStyle()
        BlueskyPostWorkerNotificationPresenter(context, style)
    }
    private var progressMax = 0
    /**
     * Stays -1 until doWorkIn reads DRAFT_KEY; -1 is also the default when the key is missing.
     */
    private var draftKey = -1L
    private val logger = MyLogger("")
    private var mBlueskyException: Exception? = null
    internal var subscribedMonthlyPack: Boolean = false
    internal fun convertVideoOrImagesToEmbed(
        selectedFiles: ArrayList<AttachedMedia>,
        blobList: List<Blob>
    ): EmbedUnion {
        val firstItem = selectedFiles.getOrNull(0)
        // Only the first attachment decides the embed type; when it is a video, only blobList[0]
        // and selectedFiles[0] are used and any further items are ignored.
        return if (firstItem?.isVideo() == true) {
            // video
            EmbedVideo().also {
                it.video = blobList[0]
                val videoInfo = selectedFiles[0]
                it.alt = videoInfo.description ?: ""

                // サイズ指定
                try {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    mediaMetadataRetriever.setDataSource(videoInfo.fullPath())
                    val videoWidth = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )?.toIntOrNull()
                    val videoHeight = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )?.toIntOrNull()
                    // The aspect ratio is set only when both dimensions parse as integers;
                    // otherwise the video embed is posted without one rather than with a zero
                    // size.
                    if (videoWidth != null && videoHeight != null) {
                        it.aspectRatio = EmbedDefsAspectRatio().also { ratio ->
                            ratio.width = videoWidth
                            ratio.height = videoHeight
                            logger.dd("aspectRatio: width[${ratio.width}], height[${ratio.height}]")
                        }
                    }
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }
        } else {
            // images
            EmbedImages().also { images ->
                images.images = mutableListOf<EmbedImagesImage>().also { images ->
                    blobList.forEachIndexed { i, blob ->
                        val attachedFile = selectedFiles[i]
                        val image = EmbedImagesImage().also { image ->
                            image.image = blob
                            image.alt = attachedFile.description ?: ""
                            val info = ImageUtil.getImageInfo(
                                attachedFile.fullPathUri().toUri(),
                                context
                            )
                            // Unlike the video path, an unreadable image still gets an aspect
                            // ratio, with 0 for any dimension that could not be read.
                            val width = info?.outWidth ?: 0
                            val height = info?.outHeight ?: 0
                            image.aspectRatio = EmbedDefsAspectRatio().also {
                                it.width = width
                                it.height = height
                            }
                            logger.dd("aspectRatio: width[${width}], height[${height}]")
                        }
                        images += image
                    }
                }
            }
        }
    }

    private suspend fun doWorkIn() {
        sharedUtilProvider.setupApplicationConfig(context, logger)
        // The start time is recorded before any other notification is shown.
        notificationPresenter.mStartTime = System.currentTimeMillis()

        val data = params.inputData
        // The draft key selects which saved draft's attachments are restored below and which
        // progress listener receives messages.
        draftKey = data.getLong("DRAFT_KEY", -1L)
        val accountId = data.getString("ACCOUNT_ID") ?: ""
        val accountScreenName = data.getString("ACCOUNT_SCREEN_NAME") ?: ""
        val accountInstanceName = data.getString("ACCOUNT_INSTANCE_NAME") ?: ""
        // Account lookup is by screen name plus instance name; missing values become empty
        // strings, which then fail the lookup below.
        val screenNameWIN = ScreenNameWIN.of(accountScreenName, accountInstanceName)
        val text = data.getString("TEXT") ?: ""
        val spoilerText = data.getString("SPOILER_TEXT")
        val sensitiveLabel = data.getString("SENSITIVE_LABEL")
        val inReplyToPostUri = data.getString("IN_REPLY_TO_POST_URI")
        val quoteUri = data.getString("QUOTE_URI")
        // An empty LANGS string yields null rather than a list with one empty language code.
        val langs = data.getString("LANGS")?.takeIf { it.isNotEmpty() }?.split(",")
        // Both a missing value and an unrecognised value fall back to Everybody.
        val threadgateType = ThreadgateType.fromValue(data.getString("THREADGATE_TYPE") ?: ThreadgateType.Everybody.value)
            ?: ThreadgateType.Everybody
        // Only the threadgate type is carried over from the input; the other two values are always
        // null here.
        val threadgate = ThreadgateValue(threadgateType, null, null)
        val disableQuote = data.getBoolean("DISABLE_QUOTE", false)

        val blueskyPostDraftRepository = BlueskyPostDraftRepository()
        val postDraft = blueskyPostDraftRepository.load()
        // Attachments come from the saved draft, not from the input data, so the draft must
        // already be stored when this work runs.
        val selectedFiles = PostUtil.restoreAttachedFilesFromDraft(draftKey, postDraft, logger)

        subscribedMonthlyPack = data.getBoolean("SUBSCRIBED_MONTHLY_PACK", false)

        logger.dd(
            "draftKey[$draftKey], accountId[$accountId], screenNameWIN[$screenNameWIN]" +
                    ", text[${text.replace("\n", "\\n")}], filePaths[${selectedFiles.size}]" +
                    ", inReplyToPostUri[${inReplyToPostUri}]" +
                    ", quoteUri[${quoteUri}]" +
                    ", spoilerText[${spoilerText}]" +
                    ", sensitiveLabel[${sensitiveLabel}]" +
                    ", langs[${langs}]" +
                    ", threadgate[${threadgate}]" +
                    ", disableQuote[${disableQuote}]" +
                    ", subscribedMonthlyPack[${subscribedMonthlyPack}]"
        )
        notificationPresenter.showNotification(
            "Sending...", "Sending...", -1, -1
        )
        eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

        // 一致するアカウントを取得
        val account = accountRepository.getAccountByScreenNameWIN(screenNameWIN, ServiceType.Bluesky)
        // With no matching Bluesky account the work ends after a toast, without posting.
        if (account == null) {
            val resultMessage = "指定されたアカウントがありませんでした[$screenNameWIN]"
            logger.ee(resultMessage)
            showToast(resultMessage)
            return
        }

        // Facets are extracted from the raw text once and the same list is passed to both posting
        // and post-processing.
        val entities = FacetUtil.extractFacets(text)

        val response =
            startPost(
                account = account,
                entities = entities,
                selectedFiles = selectedFiles,
                inReplyToPostUri = inReplyToPostUri,
                langs = langs,
                sensitiveLabel = sensitiveLabel,
                quoteEmbededPostUri = quoteUri,
                threadgate = threadgate,
                disableQuote = disableQuote,
            )

        postExecute(
            draftKey, response, account, entities
        )
    }

}
