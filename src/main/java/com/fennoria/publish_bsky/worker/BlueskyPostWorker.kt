/*
 * Runs one queued Bluesky post in the background. doWorkIn reads the post parameters from the work
 * input, finds the matching Bluesky account and extracts facets from the text. startPost then
 * uploads attached media (JPEG images are shrunk first, videos are polled until conversion ends),
 * resolves mentions, link card, reply and quote targets, creates the post, and may add threadgate
 * and postgate records. postExecute reports the outcome through notifications, event bus messages,
 * a toast, the event log and analytics, and on success updates hashtag history and the draft. The
 * fields progressMax, draftKey and mBlueskyException carry state between these steps, so doWorkIn
 * must set draftKey before startPost runs.
 */
package com.fennoria.publish_bsky.worker

import android.content.Context
import android.media.MediaMetadataRetriever
import android.widget.Toast
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EventLog
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.ComposeImageShrinker
import com.fennoria.publish_common.util.PostUtil
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.ImageUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import work.socialhub.kbsky.BlueskyException
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateResponse
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetJobStatusResponse
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsResponse
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoUploadVideoRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.embed.EmbedDefsAspectRatio
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImages
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesImage
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideo
import work.socialhub.kbsky.model.app.bsky.video.JobStatus
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.ATUriParser
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType
import work.socialhub.kbsky.util.facet.FacetUtil

/**
 * WorkManager worker that also pulls its collaborators from Koin; all post parameters arrive
 * through params.inputData under the string keys read in doWorkIn.
 */
class BlueskyPostWorker(internal val context: Context, private val params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {
    companion object {
        const val PI_REQUEST_CODE_TWEET = 0
        /**
         * Every request is enqueued under this one unique name, so all posts from the app form a
         * single work chain.
         */
        private const val WORK_NAME = "bluesky_post_worker"

        /**
         * APPEND_OR_REPLACE puts the new request after any pending one with the same name, so
         * posts are sent one after another; if the existing chain has already failed or been
         * cancelled, it is replaced instead of blocking the new post.
         */
        fun startWork(context: Context, inputData: Data) {
            val workRequest = OneTimeWorkRequestBuilder<BlueskyPostWorker>()
                .setInputData(inputData)
                .build()
            // Reading result only takes the enqueue future without waiting on it, so this returns
            // before the work is actually queued.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
                .result
        }
    }

    private val eventBus: EventBus by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val accountRepository: AccountRepository by inject()
    internal val flavorConstants: FlavorConstants by inject()
    /**
     * Koin's inject is lazy, so logger, declared further down, is already initialized by the time
     * this store is first used.
     */
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }
    /**
     * Built lazily with this worker, so the presenter can use the worker's context and fields once
     * doWorkIn is running.
     */
    private val notificationPresenter: BlueskyPostWorkerNotificationPresenter by lazy {
        BlueskyPostWorkerNotificationPresenter(this)
    }
    /**
     * Progress maximum for notifications; 0 until uploadMedias sets it to the media count, after
     * which startPost raises it to blob count + 1 (2 images give 3), and it stays 0 when there was
     * nothing to upload.
     */
    private var progressMax = 0
    /**
     * Holds -1 until doWorkIn reads DRAFT_KEY; it keys every event bus progress message and is
     * later passed to postExecute as the post id.
     */
    private var draftKey = -1L
    internal val logger = MyLogger("[BlueskyPostWorker] ")
    /**
     * Last exception caught in uploadMedias or startPost; postExecute turns it into the
     * user-facing error message when the response is null.
     */
    private var mBlueskyException: Exception? = null
    /**
     * Filled from SUBSCRIBED_MONTHLY_PACK in doWorkIn before any upload starts.
     */
    internal var subscribedMonthlyPack: Boolean = false
    /**
     * Chooses the embed type from the first attached item only: a video there yields one
     * EmbedVideo from blobList[0], otherwise each blob becomes an image paired by index with
     * selectedFiles, so blobList must not be longer than selectedFiles. For example, 3 images give
     * 3 uploaded blobs and 3 EmbedImagesImage entries in the same order.
     */
    internal fun convertVideoOrImagesToEmbed(
        selectedFiles: ArrayList<AttachedMedia>,
        blobList: List<Blob>
    ): EmbedUnion {
        // getOrNull keeps an empty list from throwing and sends it to the images branch, which
        // then builds an image list as long as blobList.
        val firstItem = selectedFiles.getOrNull(0)
        return if (firstItem?.isVideo() == true) {
            // video
            EmbedVideo().also {
                // Only the first blob is used for a video, and this throws if blobList is empty.
                it.video = blobList[0]
                val videoInfo = selectedFiles[0]
                it.alt = videoInfo.description ?: ""

                // サイズ指定
                val mediaMetadataRetriever = MediaMetadataRetriever()
                // Metadata is read from the local file; any failure is logged and the embed keeps
                // no aspect ratio.
                try {
                    mediaMetadataRetriever.setDataSource(videoInfo.fullPath())
                    val videoWidth = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )?.toIntOrNull()
                    val videoHeight = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )?.toIntOrNull()
                    // Both values must parse as integers, e.g. "1920" and "1080" give a 1920x1080
                    // ratio; if either is missing, no ratio is set.
                    if (videoWidth != null && videoHeight != null) {
                        it.aspectRatio = EmbedDefsAspectRatio().also { ratio ->
                            ratio.width = videoWidth
                            ratio.height = videoHeight
                            logger.dd("aspectRatio: width[${ratio.width}], height[${ratio.height}]")
                        }
                    }
                } catch (e: Exception) {
                    logger.ee(e)
                } finally {
                    // Released in finally so the retriever is freed whether reading metadata
                    // worked or threw.
                    mediaMetadataRetriever.release()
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
                            // The image header is read through the file's URI to get its pixel
                            // size.
                            val info = ImageUtil.getImageInfo(
                                attachedFile.fullPathUri().toUri(),
                                context
                            )
                            // When no image info could be read, a 0x0 aspect ratio is still
                            // attached rather than leaving it unset.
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

    /**
     * Parses the input, finds the account, sends the post and hands the result to postExecute; it
     * returns early, with only a toast, when no account matches.
     */
    private suspend fun doWorkIn() {
        // Done first so application configuration is ready before settings and repositories are
        // used below.
        sharedUtilProvider.setupApplicationConfig(context, logger)
        // Start time kept on the presenter for the notifications it shows later.
        notificationPresenter.mStartTime = System.currentTimeMillis()

        val data = params.inputData
        // -1 is used when DRAFT_KEY is missing, and that value then keys the progress messages and
        // the draft handling.
        draftKey = data.getLong("DRAFT_KEY", -1L)
        val accountId = data.getString("ACCOUNT_ID") ?: ""
        val accountScreenName = data.getString("ACCOUNT_SCREEN_NAME") ?: ""
        val accountInstanceName = data.getString("ACCOUNT_INSTANCE_NAME") ?: ""
        // Screen name and instance name together form the key for the account lookup below.
        val screenNameWIN = ScreenNameWIN.of(accountScreenName, accountInstanceName)
        val text = data.getString("TEXT") ?: ""
        val spoilerText = data.getString("SPOILER_TEXT")
        val sensitiveLabel = data.getString("SENSITIVE_LABEL")
        val inReplyToPostUri = data.getString("IN_REPLY_TO_POST_URI")
        val quoteUri = data.getString("QUOTE_URI")
        // LANGS is a comma-separated list, e.g. "ja,en" becomes ["ja", "en"]; a missing or empty
        // value becomes null.
        val langs = data.getString("LANGS")?.takeIf { it.isNotEmpty() }?.split(",")
        // A missing THREADGATE_TYPE falls back to Everybody's value, and an unrecognized value
        // makes fromValue return null, which also falls back to Everybody.
        val threadgateType = ThreadgateType.fromValue(data.getString("THREADGATE_TYPE") ?: ThreadgateType.Everybody.value)
            ?: ThreadgateType.Everybody
        // Only the type is carried; the other two arguments are always null here.
        val threadgate = ThreadgateValue(threadgateType, null, null)
        val disableQuote = data.getBoolean("DISABLE_QUOTE", false)

        val blueskyPostDraftRepository = BlueskyPostDraftRepository()
        // Attached files are not in the input data; they are restored from the saved drafts by
        // draftKey.
        val postDraft = blueskyPostDraftRepository.load()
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
        // -1 for both progress values is what this first "Sending..." notification is shown with,
        // before any progress maximum is known.
        notificationPresenter.showNotification(
            "Sending...", "Sending...", -1, -1
        )
        // Progress text is posted on the event bus under draftKey, the same key later used by
        // postExecute.
        eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

        // 一致するアカウントを取得
        val account = accountRepository.getAccountByScreenNameWIN(screenNameWIN, ServiceType.Bluesky)
        // With no matching account nothing is sent, and postExecute is not reached, so no failure
        // notification, event log entry or analytics event is recorded.
        if (account == null) {
            val resultMessage = "指定されたアカウントがありませんでした[$screenNameWIN]"
            logger.ee(resultMessage)
            showToast(resultMessage)
            return
        }

        // Facets are extracted once and reused for mention resolution, the link card and, after
        // success, hashtag history.
        val entities = FacetUtil.extractFacets(text)

        // startPost returns null instead of throwing for any Exception, and that null is what
        // selects postExecute's failure path.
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

        // draftKey is passed as the post id used for the error notification and the draft
        // auto-save.
        postExecute(
            draftKey, response, account, entities
        )
    }

    /**
     * Every Throwable is logged and swallowed, and success is returned, so WorkManager never
     * retries this request and later posts appended under the same unique name are not failed
     * along with it.
     */
    override suspend fun doWork(): Result {
        try {
            logger.dd("start, runAttemptCount[$runAttemptCount]")
            doWorkIn()
            logger.dd("done")
        } catch (t: Throwable) {
            logger.ee(t)
        }
        // 失敗しても成功として終了する
        return Result.success()
    }

    /**
     * Runs the steps in a fixed order: media upload, mention resolution, link card (only without
     * media), reply and quote lookup, post creation, then threadgate and postgate. Any Exception
     * along the way is stored in mBlueskyException and turned into a null result.
     */
    private suspend fun startPost(
        account: TPAccount,
        entities: FacetList,
        selectedFiles: ArrayList<AttachedMedia>,
        inReplyToPostUri: String?,
        langs: List<String>?,
        sensitiveLabel: String?,
        quoteEmbededPostUri: String?,
        threadgate: ThreadgateValue,
        disableQuote: Boolean,
    ): FeedPostResponse? {
        val screenName = account.screenName
        val accountId = account.accountId
        logger.dd("account=[$screenName][$accountId]")
        // This account id is the one used for every API call below.
        val win = account.accountIdWIN

        // 処理開始
        logger.dd("post start")

        // One try covers every step, so a failure in any of them, including a null uri or cid on
        // the quoted post, ends the whole send with null.
        val postResponse = try {
            // media
            val mediaIds = if (selectedFiles.isEmpty()) {
                emptyList<Blob>()
            } else {
                // uploading メッセージ
                notificationPresenter.publishProgress("Uploading...", progressMax, progressMax)
                eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading...")

                // progressMax becomes blob count + 1, e.g. 2 images give 3; later steps pass it as
                // both value and maximum.
                uploadMedias(selectedFiles, win).also {
                    progressMax = it.size + 1
                }
            }
            logger.dd("selectedFiles[${selectedFiles.size}] -> mediaIds[${mediaIds.joinToString()}]")

            // メンションの解決
            val mentionMap = LinkedHashMap<String, String>()
            // Each mention's displayText is resolved by its own API call, so a handle written
            // twice is resolved twice.
            entities.records.filter { it.type == FacetType.Mention }.map { it.displayText }.forEach {
                val handle = it
                notificationPresenter.publishProgress("Resolving mentions...", progressMax, progressMax)
                eventBus.sendPostProgressMessageIfPresent(draftKey, "Resolving mentions...")
                Bsky4JUtil2.executeWithAutoRefresh(win, logger) {
                    resolveHandleToDid(it, handle, mentionMap)
                }
            }
            // Rich-text facets are built only after every mention has been resolved into
            // mentionMap.
            val richTextFacets = entities.richTextFacets(mentionMap)

            // リンク情報収集処理 (画像がない場合のみ)
            var externalThumbUploadedBlob: Blob? = null
            // A link card is only built when no media was uploaded, and only from the first Link
            // facet; a text with two URLs gets a card for the first one only.
            val facet: TPLinkFacet? = if (mediaIds.isEmpty()) {
                val url = entities.records.filter { it.type == FacetType.Link }.map { it.contentText }.firstOrNull()
                if (url == null) {
                    logger.dd("facet: no url")
                    null
                } else {
                    logger.dd("facet: url[$url]")
                    notificationPresenter.publishProgress("Resolving link info...", progressMax, progressMax)
                    eventBus.sendPostProgressMessageIfPresent(draftKey, "Resolving link info...")
                    // A null result is logged and the post is still sent, just without a link
                    // card.
                    val linkFacet = LinkFacetRepository(logger).getFacetByURL(url)
                    if (linkFacet == null) {
                        logger.ee("facet: 取得に失敗しました($url)") // エラーだが投稿は続ける
                    } else {
                        logger.dd("facet: title[" + linkFacet.title + "], description[" + linkFacet.description + "], thumbnail[" + linkFacet.thumbnail + "]")

                        // thumbnail がある場合は、ダウンロードしてアップロードする
                        if (linkFacet.thumbnail != null) {
                            logger.dd("画像があるのでダウンロードしてアップロードする: " + linkFacet.thumbnail)
                            // downloadAndUploadLinkThumbnail returns null on any failure, so the
                            // card is then sent without an uploaded thumbnail.
                            externalThumbUploadedBlob = downloadAndUploadLinkThumbnail(win, linkFacet)
                        }
                    }
                    linkFacet
                }
            } else {
                logger.dd("facet: 画像があるので URL 展開しない")
                null
            }

            // The replied-to post is looked up only when a reply URI was given and is handed to
            // createFeedPostResponse.
            val reply = inReplyToPostUri?.let {
                notificationPresenter.publishProgress("Resolving in-reply-to...", progressMax, progressMax)
                eventBus.sendPostProgressMessageIfPresent(draftKey, "Resolving in-reply-to...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }

            // The quoted post is fetched and wrapped as a strong reference of its uri and cid; the
            // !! operators throw a NullPointerException if either is missing, which the catch
            // below turns into a failed send.
            val record = quoteEmbededPostUri?.let {
                notificationPresenter.publishProgress("Resolving quote...", progressMax, progressMax)
                eventBus.sendPostProgressMessageIfPresent(draftKey, "Resolving quote...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }?.let {
                EmbedRecord().apply {
                    this.record = RepoStrongRef(it.uri!!, it.cid!!)
                }
            }

            notificationPresenter.publishProgress("Sending...", progressMax, progressMax)
            eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))
            // The post is created with mutable copies of the facet, blob and language lists; a
            // null langs becomes an empty list.
            val response = Bsky4JUtil2.executeWithAutoRefresh(win, logger) {
                createFeedPostResponse(
                    it, entities, richTextFacets.toMutableList(), mediaIds.toMutableList(), selectedFiles, record, facet,
                    reply, langs.orEmpty().toMutableList(), sensitiveLabel, externalThumbUploadedBlob,
                )
            }

            // 返信でなく、返信制限がある場合は threadgate を投稿する
            if (inReplyToPostUri == null && threadgate.type != ThreadgateType.Everybody) {
                // Progress moves to progressMax + 1 for the threadgate step.
                notificationPresenter.publishProgress("Sending...", progressMax + 1, progressMax + 1)
                eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

                // threadgate
                logger.dd("threadgate 投稿開始")
                // An exception here is caught below, so the result becomes null and postExecute
                // takes the failure path even though createFeedPostResponse has already returned.
                val responseThreadgate = postThreadgate(win, response, threadgate)
                logger.dd("threadgate 投稿完了[" + responseThreadgate.data.uri + "]")
            }

            // 返信でなく、postgate 指定がある場合は postgate を投稿する
            if (inReplyToPostUri == null && disableQuote) {
                // Progress moves to progressMax + 2 for the postgate step.
                notificationPresenter.publishProgress("Sending...", progressMax + 2, progressMax + 2)
                eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

                // postgate
                logger.dd("postgate 投稿開始")
                val responsePostgate = postPostgate(win, response)
                logger.dd("postgate 投稿完了[" + responsePostgate.data.uri + "]")
            }

            // 投稿完了
            response.data
        } catch (e: Exception) {
            logger.ee(e)
            // Stored so postExecute can turn it into the message shown to the user.
            mBlueskyException = e

            logger.ee("投稿に失敗しました。")
            null
        }

        // progressMax is still 0 when no media upload was started, and the final progress update
        // is then skipped.
        if (progressMax == 0) {
            return postResponse
        }
        notificationPresenter.publishProgress("Sending...", progressMax, progressMax)
        eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))
        return postResponse
    }

    /**
     * Reports the result: a null response selects the failure path; otherwise the daily count,
     * hashtag history, draft, notifications, event log and analytics are updated.
     */
    private suspend fun postExecute(
        intPostId: Long,
        response1: FeedPostResponse?,
        account: TPAccount,
        facets: FacetList
    ) {
        if (response1 == null) {
            // 投稿失敗
            logger.dd("投稿失敗 [${intPostId}]")

            // 失敗メッセージを表示する
            val errorMessageCreator = BlueskyExceptionToMessageConverter()
            // The stored exception decides the error text shown in the error notification and
            // written to the event log.
            val errorMessage = errorMessageCreator.convert(context, mBlueskyException)
            notificationPresenter.showErrorNotification(intPostId, errorMessage.message)

            // アプリ内通知でも表示する(送信中かもしれない通知の消去)
            val message = context.getString(R.string.write_view_failed_to_send_tweet)
            // Replaces any "Sending..." message the compose screen may still show for this post
            // id.
            eventBus.sendPostProgressMessageIfPresent(intPostId, message)

            // Routed through showToast, so an open screen receives it as a post-complete event
            // instead of a toast.
            showToast(R.string.write_view_failed_to_send_tweet)

            // EventLogにも記録しておく
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.BsPostComposeFailed,
                    errorMessage.message.toString(),
                    0,
                    "",
                    0L
                )
            )

            // FA
            val path = "/bs/post_failed"
            // Failure is reported under this analytics path before returning.
            firebaseAnalytics.selectItem(path)
            return
        }

        logger.dd("投稿成功")

        // 1日の投稿回数集計値を更新する
        TPConfig.dailySubmitCount.incrementOfDay()
        // Logged after incrementing, so the value includes this post.
        logger.dd("dailySubmitCount[${TPConfig.dailySubmitCount.countOfDay}]")

        // 履歴の更新
        val hashtags = facets.records
            .filter { it.type == FacetType.Tag }
            .map {
                // Tag facets keep their leading '#' in contentText, so "#kotlin" is stored as
                // "kotlin".
                it.contentText.removePrefix("#")
            }
        // History is only updated when the text had at least one hashtag.
        if (hashtags.isNotEmpty()) {
            RecentHashtagsRepository(logger).update(hashtags)
        }

        // 下書きクリア
        DraftsDelegate(context, logger, BlueskyPostDraftRepository()).autoSaveDraft(intPostId)

        // 投稿成功
        val statusTitle = context.getString(R.string.write_view_sent_tweet)
        // Title and message use the same string resource.
        val statusMessage = context.getString(R.string.write_view_sent_tweet)
        notificationPresenter.showNotification(
            statusTitle,
            statusMessage,
            -1,
            -1
        )

        // アプリ内通知でも表示する(送信中かもしれない通知の消去)
        val message = context.getString(R.string.write_view_sent_tweet)
        // Replaces the "Sending..." text on the event bus for this post id before the notification
        // is cleared.
        eventBus.sendPostProgressMessageIfPresent(intPostId, message)

        // メッセージを表示する
        notificationPresenter.clearNotification()
        showToast(R.string.write_view_sent_tweet)

        // EventLogにも記録しておく
        val aturi = ATUriParser.parse(response1.uri)
        // The web link uses the record key of the created post's AT URI, e.g. a URI ending in
        // ".../app.bsky.feed.post/3abc" gives ".../post/3abc" under the account's raw screen name.
        val link = "https://bsky.app/profile/${account.screenName.rawValue}/post/${aturi.rkey}"
        eventLogDataStore.add(
            EventLog.create(
                account.accountId,
                EventLog.EventType.BsPostComposeSuccess,
                "",
                1,
                link,
                0L
            )
        )

        // FA
        val path = "/bs/post_complete"
        firebaseAnalytics.selectItem(path)
    }

    /**
     * Runs PostPostgateRetryAction for the created post inside
     * LastBlueskyRequestDelegate.withProfile, labelled "/b/postgate"; the action's response is
     * returned unchanged.
     */
    private suspend fun postPostgate(
        win: AccountIdWIN,
        response1: Response<FeedPostResponse>
    ): Response<FeedPostgateResponse> {
        val action: suspend () -> Response<FeedPostgateResponse> = {
            PostPostgateRetryAction(win, this, response1).invoke()
        }
        val delegate = LastBlueskyRequestDelegate(logger)
        return delegate.withProfile("/b/postgate", "postgate") { action() }
    }

    /**
     * Same pattern as postPostgate, but runs ThreadgateRetryAction with the chosen threadgate
     * value under the "/b/threadgate" label.
     */
    private suspend fun postThreadgate(
        win: AccountIdWIN,
        response1: Response<FeedPostResponse>,
        threadGateValue: ThreadgateValue
    ): Response<FeedThreadgateResponse> {
        val action: suspend () -> Response<FeedThreadgateResponse> = {
            ThreadgateRetryAction(win, this, response1, threadGateValue).invoke()
        }
        val delegate = LastBlueskyRequestDelegate(logger)
        return delegate.withProfile("/b/threadgate", "threadgate") { action() }
    }

    /**
     * Runs on the main thread; when at least one post-complete listener is registered on the event
     * bus the message goes there, otherwise a long Toast is shown.
     */
    private suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) {
            if (eventBus.postCompleteEventCount >= 1) {
                // Tween_view表示中
                eventBus.sendPostCompleteEvent(message)
            } else {
                // View未使用
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    private suspend fun showToast(messageId: Int) {
        val message = context.getString(messageId)
        showToast(message)
    }

    /**
     * Blocking upload of one image file as a blob; it throws BlueskyException when the file is
     * missing and reads the whole file into memory, declaring media.type as the MIME type.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @Throws(Exception::class)
    internal fun uploadImage(media: AttachedMedia, client: BlueskyClient): Blob {
        val file = media.toFile()
        if (file.exists().not()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw BlueskyException(Exception("投稿するファイルが見つかりませんでした"))
        }
        logger.ii("upload start[${file.absolutePath}], size[${file.length()}bytes], type[${media.type}]")
        val blobResponse = client
            .bluesky.repo()
            .uploadBlob(
                RepoUploadBlobRequest(
                    client.authProvider,
                    file.readBytes(),
                    file.name,
                    media.type   // declaredMimeType
                )
            )
            .data
        // The link is only logged; an empty string stands in when the blob has no ref.
        val link = blobResponse.blob.ref?.link ?: ""
        logger.ii("uploaded: link[$link], mimeType[${blobResponse.blob.mimeType}]")
        return blobResponse.blob
    }

    /**
     * First shrinks non-video images in place, then uploads every item in list order, so the
     * returned blobs line up by index with medias, which convertVideoOrImagesToEmbed relies on.
     */
    @Throws(Exception::class)
    private suspend fun uploadMedias(medias: ArrayList<AttachedMedia>, viewer: AccountIdWIN): List<Blob> {
        val blobs = mutableListOf<Blob>()
        // アップロードサイズを超える場合はリサイズする
        TPConfig(logger).also { config ->
            val shrunkSize = config.uploadImageSize.toInt().coerceAtMost(2000)
            val shrunkQuality = config.uploadImageQuality
            // The file size limit is 1,000,000 bytes.
            val shrunkFileSizeLimit = 1000 * 1000 // 1MB

            // 画像のリサイズ（動画の場合は呼ばないこと）
            ComposeImageShrinker(logger).also {
                logger.dd("shrinker start")
                // Videos are skipped, and a failed shrink is only logged; that image is still
                // uploaded as it is.
                medias.forEachIndexed { ix, media ->
                    if (!media.isVideo) {
                        val shrinkFilePath = media.fullPath()
                        val shrinkFileResult = it.overwriteShrunkImageIfJpegImage(
                            context,
                            shrinkFilePath,
                            shrunkSize,
                            shrunkQuality,
                            shrunkFileSizeLimit
                        )
                        if (!shrinkFileResult) {
                            logger.ee("cannot resize[$ix][$shrinkFilePath]")
                        }
                    }
                }
                logger.dd("shrinker done")
            }
        }

        try {
            // The maximum is the media count while uploading, and index is passed as the current
            // value.
            progressMax = medias.size
            medias.forEachIndexed { index, media ->
                val humanIndex = index + 1
                // Videos go through the conversion job and polling below; each image is one blob
                // upload.
                if (media.isVideo) {     // 動画
                    blobs.add(uploadVideoAndWaitUntilConverted(index, medias, viewer, media))
                } else {    // 非動画
                    // アップロード
                    logger.ii("uploading...[$humanIndex/${medias.size}]")
                    notificationPresenter
                        .publishProgress("Uploading... (image$humanIndex)", index, progressMax)
                    eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading... (image$humanIndex/$progressMax)")
                    // Each image upload is its own API call, so images already uploaded stay
                    // uploaded if a later one fails.
                    val blob = Bsky4JUtil2.executeWithAutoRefresh(viewer, logger) {
                        // アップロード
                        uploadImage(media, client = it)
                    }
                    blobs.add(blob)
                }
            }
            logger.dd("uploaded: blobs[${blobs.joinToString { "${it.ref?.link ?: ""}, ${it.mimeType}" }}]")
            return blobs
        } catch (e: Exception) {
            // Exceptions are recorded for the error message and rethrown; other Throwables are
            // only logged and rethrown, and since startPost catches only Exception they reach
            // doWork.
            logger.ee(e)
            mBlueskyException = e
            logger.ee("画像or動画の投稿に失敗しました。")
            throw e
        } catch (e: Throwable) {
            logger.ee(e)
            logger.ee("画像or動画の投稿に失敗しました。")
            throw e
        }
    }

    /**
     * Blocking upload that starts a video conversion job and returns its first status; it throws
     * BlueskyException when the file is missing and sends no MIME type.
     */
    @Throws(Exception::class)
    internal fun uploadVideo(media: AttachedMedia, client: BlueskyClient): JobStatus {
        val file = media.toFile()
        if (file.exists().not()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw BlueskyException(Exception("投稿するファイルが見つかりませんでした"))
        }
        logger.ii("upload start[${file.absolutePath}], size[${file.length()}bytes], type[${media.type}]")
        val jobStatus = client
            .bluesky.video()
            .uploadVideo(
                VideoUploadVideoRequest(
                    client.authProvider,
                    file.readBytes(),
                    file.name
                )
            )
            .data
        logger.ii("uploaded: jobStatus jobId[${jobStatus.jobId}], did[${jobStatus.did}], state[${jobStatus.state}], progress[${jobStatus.progress}]")
        return jobStatus
    }

    /**
     * Checks the upload limits, uploads the video, then polls the conversion job every 500 ms up
     * to 600 times (about 5 minutes) until it completes, fails or runs out of polls.
     */
    private suspend fun uploadVideoAndWaitUntilConverted(
        index: Int,
        list: ArrayList<AttachedMedia>,
        account: AccountIdWIN,
        it: AttachedMedia,
    ): Blob {
        logger.ii("uploading...[${index + 1}/${list.size}]")
        notificationPresenter.publishProgress("Uploading... (video)", index, progressMax)
        eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading... (video)")

        // uploadLimit を取得して利用可能かチェック
        val uploadLimits: VideoGetUploadLimitsResponse = Bsky4JUtil2.executeWithAutoRefresh(account, logger) {
            fetchVideoUploadLimits(it)
        }
        logger.ii("uploadLimits: $uploadLimits")
        // When uploading is not allowed, error() throws IllegalStateException, which fails the
        // whole post.
        if (!uploadLimits.canUpload) {
            logger.ee("動画のアップロードが制限されています: $uploadLimits")
            error("Failed to upload video (canUpload=false)")
        }

        // 動画をアップロードして変換ジョブを開始する
        val jobStatus: JobStatus = Bsky4JUtil2.executeWithAutoRefresh(account, logger) { client ->
            uploadVideoJobStatus(client, it)
        }

        val jobId = jobStatus.jobId
        var finalJobStatus = jobStatus

        // wait 500msec * 600times = 5min
        for (count in 1..600) {
            // Shows the last reported progress when there is one, e.g. "(42%)" after the localized
            // uploading text.
            val message = buildString {
                append(context.getString(R.string.video_upload_uploading))
                if (finalJobStatus.progress != null) {
                    append(" (${finalJobStatus.progress}%)")
                }
            }
            notificationPresenter.publishProgress(message, index, progressMax)
            eventBus.sendPostProgressMessageIfPresent(draftKey, message)

            // Waits before every status check, so the first check comes about 500 ms after the
            // upload.
            delay(500L)

            //  ジョブのステータスを確認
            val result: Response<VideoGetJobStatusResponse> = Bsky4JUtil2.executeWithAutoRefresh(account, logger) {
                fetchVideoJobStatus(it, jobId)
            }

            // Each poll replaces the status, so after the loop finalJobStatus is the last one
            // received.
            finalJobStatus = result.data.jobStatus
            logger.ii(
                "jobStatus: jobId[${finalJobStatus.jobId}], did[${finalJobStatus.did}], state[${finalJobStatus.state}], progress[${finalJobStatus.progress}]"
            )
            logger.ii("jobStatus: $finalJobStatus")

            // Only JOB_STATE_COMPLETED ends the loop early and JOB_STATE_FAILED throws; any other
            // state keeps polling.
            if (finalJobStatus.state == "JOB_STATE_COMPLETED") {
                break
            } else if (finalJobStatus.state == "JOB_STATE_FAILED") {
                logger.ee("動画の変換に失敗しました。")
                val state = finalJobStatus.state
                val progress = finalJobStatus.progress
                val message = finalJobStatus.message
                val error = finalJobStatus.error
                error("Failed to convert video (jobId=$jobId, state=$state, progress=$progress, message=$message, error=$error)")
            }
        }

        // A missing blob means the polls ran out before completion, or completion came without a
        // blob; both throw with the last state, progress, message and error.
        return finalJobStatus.blob ?: run {
            logger.ee("動画の変換に失敗しました。")
            val state = finalJobStatus.state
            val progress = finalJobStatus.progress
            val message = finalJobStatus.message
            val error = finalJobStatus.error
            error("Failed to convert video (jobId=$jobId, state=$state, progress=$progress, message=$message, error=$error)")
        }
    }

    /**
     * Downloads the link card thumbnail to a temporary file and uploads it as a blob; it returns
     * null when there is no thumbnail or any step throws an Exception, and always deletes the
     * downloaded file.
     */
    private suspend fun downloadAndUploadLinkThumbnail(win: AccountIdWIN, facet: TPLinkFacet): Blob? {
        val thumbnail = facet.thumbnail ?: run {
            logger.ee("thumbnail url is null")
            return null
        }

        // Strips the "&preview=1" query part, e.g. "?id=7&preview=1" becomes "?id=7".
        val imageUrl = thumbnail.replace("&preview=1", "")

        // Tracks the downloaded file so finally can delete it whether the upload worked or not.
        val attachedMediaList = mutableListOf<AttachedMedia>()
        try {
            // ダウンロード
            logger.dd("ダウンロード開始")
            notificationPresenter.publishProgress("Downloading link thumbnail...", progressMax, progressMax)
            eventBus.sendPostProgressMessageIfPresent(draftKey, "Downloading link thumbnail...")
            val attachedMedia = downloadLinkThumbnail(imageUrl)
            logger.dd("ダウンロード完了: " + attachedMedia.filename)
            attachedMediaList.add(attachedMedia)

            // アップロード
            logger.dd("アップロード開始")
            notificationPresenter.publishProgress("Uploading link thumbnail...", progressMax, progressMax)
            eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading link thumbnail...")
            val uploadedBlob = mutableListOf<Blob>()
            // Clearing before adding keeps at most one blob in the list even if the block is run
            // more than once.
            Bsky4JUtil2.executeWithAutoRefresh(win, logger) {
                uploadedBlob.clear()
                uploadedBlob.add(uploadImageBlob(it, attachedMedia))
            }
            logger.dd("アップロード完了: " + uploadedBlob.size)
            return uploadedBlob.firstOrNull()
        } catch (e: Exception) {
            logger.ee(e)
            "画像のダウンロード・アップロードに失敗しました".let {
                logger.ee(it)
            }
        } finally {
            // The temporary file is deleted after both success and failure.
            attachedMediaList.forEach { attachedMedia ->
                attachedMedia.toFile().delete()
            }
        }

        return null
    }

    /**
     * Fetches the image on the IO dispatcher, reads the whole body into memory and turns it into
     * an AttachedMedia with a ".jpg" default extension and scale-down enabled.
     */
    private suspend fun downloadLinkThumbnail(imageUrl: String): AttachedMedia {
        val startTime = System.currentTimeMillis()

        return withContext(Dispatchers.IO) {
            val client = sharedUtilProvider.getHttpClientForDownload()
            val response = client.get(imageUrl)
            @Suppress("BlockingMethodInNonBlockingContext")
            val bytes = response.readBytes()
            // Elapsed time covers both the request and reading the body.
            val time = System.currentTimeMillis() - startTime
            logger.dd("画像ダウンロード完了: size=${bytes.size}, time=${time}ms")

                bytes.createAttachedMedia(
                    context = applicationContext,
                    requestFilename = true,
                    defaultExtension = ".jpg",
                    scaleDown = true,
                )
        }
    }
}
