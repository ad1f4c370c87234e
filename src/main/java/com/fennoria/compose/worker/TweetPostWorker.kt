/*
 * Posts a tweet in the background as WorkManager work. doWork reads the input data, restores
 * attachment paths from the stored draft whose savedAt equals DRAFT_KEY and looks up the account.
 * It then hands off to postTweet, which uploads any media and posts through the v1 or v2 API,
 * chosen by TPConfig.useV2TweetPost. Failures at any stage store a TwitterException in the shared
 * field mTwitterException and return null instead of throwing. postExecute therefore chooses
 * between error and success handling only by whether a Status came back. It reports the outcome
 * through a notification, a toast or EventBus event and an event log entry, and on success turns
 * the sent draft into an auto-save draft and trims old auto-saves.
 */
package com.fennoria.compose.worker

import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.util.PrefUtil
import com.fennoria.compose.R
import com.fennoria.compose.draft.Draft
import com.fennoria.compose.draft.DraftRepository
import com.fennoria.compose.draft.Drafts
import com.fennoria.compose.draft.TweetDraftRepository
import com.fennoria.compose.model.AttachedMedia
import com.fennoria.compose.usecase.ReplyParametersConverterForV1Compat
import com.fennoria.compose.util.ComposeImageShrinker
import com.fennoria.compose.util.ComposeUtil
import com.fennoria.core_tw.listdata.saveMentionUserInfo
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.RecentHashtags
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.TwitterUrlUtil
import com.fennoria.shared_core.util.exception.TwitterExceptionToMessageConverter
import com.fennoria.shared_core.util.statusUrl
import java.io.File
import java.util.Date
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.CreateTweetResponse
import twitter4j.Status
import twitter4j.StatusUpdate
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.v2

class TweetPostWorker(
    internal val context: Context,
    private val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {
    companion object {
        // Notification
        const val PI_REQUEST_CODE_TWEET = 0

        /**
         * Enqueues under one unique name with APPEND_OR_REPLACE, so a post started while another
         * is still pending is chained behind it and runs afterwards rather than in parallel. If
         * the existing chain ended failed or cancelled, WorkManager replaces it rather than
         * appending to a chain that would never run.
         */
        fun startWork(context: Context, inputData: Data) {
            val tweetPostRequest = OneTimeWorkRequestBuilder<TweetPostWorker>()
                .setInputData(inputData)
                .build()
            WorkManager
                .getInstance(context)
                .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, tweetPostRequest)
                .enqueue()
        }

        /**
         * Shared by every startWork call. Changing it would stop new requests from queuing behind
         * ones already enqueued under the old name.
         */
        private const val WORK_NAME = "tweet_post_worker"
    }

    private val eventBus: EventBus by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * The parameter lambda runs only when the lazily injected value is first used inside doWork,
     * so passing logger here works even though logger is declared further down.
     */
    private val userInfoDataStore: UserInfoDataStore by inject { parametersOf(logger) }
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }
    /**
     * Last TwitterException from media upload or posting, and the only state shared between the
     * posting steps and postExecute. It stays null when the account was not found or an upload
     * failed with a non-Twitter throwable.
     */
    private var mTwitterException: TwitterException? = null
    /**
     * Lazy and given this worker, so it is created on first use in doWork, where mStartTime is set
     * right after.
     */
    private val notificationPresenter: TweetPostWorkerNotificationPresenter by lazy {
        TweetPostWorkerNotificationPresenter(this)
    }

    private val logger = MyLogger("")

    override suspend fun doWork(): Result {
        logger.dd("start")
        sharedUtilProvider.setupApplicationConfig(context, logger)
        notificationPresenter.mStartTime = System.currentTimeMillis()
        val inputData = params.inputData

        // -1 when absent. The value is compared with each stored draft's savedAt, both to restore
        // attachments here and later to find the draft to turn into an auto-save.
        val draftKey = inputData.getLong("DRAFT_KEY", -1L)
        val screenName = ScreenName(inputData.getString("SCREEN_NAME") ?: "")
        val text = inputData.getString("TEXT") ?: ""
        // -1 means not a reply; doPostWithAPI1 maps any negative value to -1.
        val inReplyToStatusId = inputData.getLong("IN_REPLY_TO_STATUS_ID", -1L)
        val attachmentUrl = inputData.getString("ATTACHMENT_URL")
        val filePaths = restoreAttachedFilesFromDraft(draftKey)
        logger.dd(
            "draftKey[$draftKey]"
                + ", screenName[$screenName]"
                + ", text[$text]"
                + ", filePaths[${filePaths.size}]"
                + ", inReplyToStatusId[$inReplyToStatusId]"
                + ", attachmentUrl[$attachmentUrl]"
        )

        notificationPresenter.showNotification(
            "Sending...",
            "Sending...",
            -1,
            -1
        )

        // A null account skips posting entirely and leads to the generic failure path with no
        // captured exception.
        val account = accountRepository.getAccountByScreenNameWIN(
            screenName.withTwitterInstance, ServiceType.Twitter
        )
        val status = if (account == null) {
            logger.ee("指定されたアカウントがありませんでした[$screenName]")
            null
        } else {
            postTweet(account, text, filePaths, inReplyToStatusId, attachmentUrl)
        }

        postExecute(draftKey, status, account)
        logger.dd("done")
        // Success is returned even when the post failed, because the failure has already been
        // shown to the user. A failed post is therefore not reported to WorkManager as a failure,
        // and work appended after it under the unique name still runs.
        return Result.success()
    }

    private suspend fun postExecute(draftKey: Long, status: Status?, account: TPAccount?) {
        if (status == null) {

            logger.dd("投稿失敗 [$draftKey]")

            val te = mTwitterException

            if (te != null) {
                // Error code 433 is handled as a reply restriction: the string resource's
                // {errorMessage} placeholder gets the API error text and the code is appended.
                // This branch and the duplicate branch below return early, so neither writes an
                // event log entry.
                if (te.errorCode == 433) {
                    // Who can reply to this Tweet
                    val resultMessage = context.getString(
                        R.string.write_view_restricted_who_can_reply_to_this_tweet
                    ) + " [${te.errorCode}]"
                    val errorMessage = te.errorMessage
                    val message = resultMessage.replace(
                        "{errorMessage}",
                        errorMessage
                    )
                    notificationPresenter.showErrorNotification(draftKey, message, true)
                    showToast(message)
                    return
                } else {
                    // Duplicates are detected only by status code 403 plus the text "duplicate
                    // content" in the exception message. Any other 403, or a null message, falls
                    // through to the generic path.
                    val errorMessage = te.message
                    // 重複投稿はメッセージを出す
                    if (te.statusCode == 403 &&
                        errorMessage != null && errorMessage.contains("duplicate content")
                    ) {
                        // 重複ポストの時はメッセージを表示する
                        val resultMessage = context.getString(R.string.write_view_duplicate_content) +
                            " [${te.errorCode}]"

                        val message = resultMessage.replace(
                            "{errorMessage}",
                            errorMessage
                        )

                        notificationPresenter.showErrorNotification(draftKey, message, true)
                        showToast(message)
                        return
                    }
                }
            }

            // failure(status=null)
            val result = TwitterExceptionToMessageConverter()
                .convert(context, mTwitterException)
            // Generic failure. The converter receives mTwitterException even when it is null. Its
            // message goes to the notification and the event log, while the toast shows a fixed
            // string.
            notificationPresenter.showErrorNotification(draftKey, result.message, false)
            showToast(R.string.write_view_failed_to_send_tweet)

            // Failure entries use AccountId.DEFAULT when no account was found.
            eventLogDataStore.add(
                EventLog.create(
                    account?.accountId ?: AccountId.DEFAULT,
                    EventLog.EventType.TweetComposeFailed,
                    result.message.toString(),
                    0,
                    "",
                    0L
                )
            )
        } else {
            // success
            logger.dd("投稿成功")

            // Updates hashtags (cache)
            status.hashtagEntities?.also {
                if (it.isNotEmpty()) {
                    RecentHashtags.update(it)
                }
            }
            // Saves mention user info
            status.userMentionEntities?.also {
                if (it.isNotEmpty()) {
                    logger.dd("save mention user info")
                    // Uses the argument-less Twitter instance, not the one built for the posting
                    // account.
                    val twitter = Twitter4JUtil.getTwitterInstance()
                    userInfoDataStore.saveMentionUserInfo(it, twitter)
                }
            }

            // Runs before the notification and toast, so the draft list is already updated when
            // the user sees the result.
            markDraftToAutoDraftAndDeleteOldRecords(draftKey)
            val resultMessage = context.getString(R.string.write_view_sent_tweet)
            // The success text is shown and cleared right away, so the toast or EventBus message
            // below is what remains visible.
            notificationPresenter.showNotification(resultMessage, resultMessage, -1, -1)
            // 成功したらNotificationを消す
            notificationPresenter.clearNotification()

            // 呟いた結果をトースト表示
            showToast(R.string.write_view_sent_tweet)

            // Success entries carry the new tweet's status URL in place of an error message.
            eventLogDataStore.add(
                EventLog.create(
                    account?.accountId ?: AccountId.DEFAULT,
                    EventLog.EventType.TweetComposeSuccess,
                    "",
                    1,
                    status.statusUrl,
                    0L
                )
            )
        }
    }

    /**
     * mediaIds is sized to the attachment list and filled by position. If any upload fails, null
     * is returned before a post is attempted, so the tweet is never sent without its media.
     * imageUploadCount only serves to push the progress bar to full after the post.
     */
    private suspend fun postTweet(
        account: TPAccount,
        text: String,
        filePaths: ArrayList<AttachedMedia>,
        inReplyToStatusId: Long,
        attachmentUrl: String?
    ): Status? {
        logger.dd("account=[${account.screenName}][${account.accountId}]")

        // Twitter4J用アカウント名の指定
        val twitter = Twitter4JUtil.getTwitterInstance(account.accountId)

        val mediaIds = LongArray(filePaths.size)
        val imageUploadCount = if (filePaths.isEmpty()) {
            0
        } else {
            uploadMedias(filePaths, mediaIds, twitter) ?: return null
        }

        logger.dd("post start")
        val status = if (TPConfig.useV2TweetPost.value) {
            doPostWithAPI2(text, inReplyToStatusId, attachmentUrl, mediaIds, twitter, account.accountId)
        } else {
            doPostWithAPI1(text, inReplyToStatusId, attachmentUrl, mediaIds, twitter)
        }
        if (imageUploadCount != 0) {
            notificationPresenter.publishProgress("Sending...", imageUploadCount, imageUploadCount)
        }
        return status
    }

    private fun doPostWithAPI1(
        text: String,
        inReplyToStatusId: Long,
        attachmentUrl: String?,
        mediaIds: LongArray,
        twitter: Twitter
    ): Status? {
        return try {
            val update = StatusUpdate(text)

            update.inReplyToStatusId =
                if (inReplyToStatusId < 0) -1 else inReplyToStatusId
            update.setAttachmentUrl(attachmentUrl)
            // With no attachments an empty array is passed.
            update.setMediaIds(*mediaIds)

            twitter.updateStatus(update)
        } catch (e: TwitterException) {
            logger.e(e)
            mTwitterException = e
            logger.e("Twitter投稿に失敗しました。")
            null
        }
    }

    private suspend fun doPostWithAPI2(
        text: String,
        inReplyToStatusId: Long,
        attachmentUrl: String?,
        mediaIds: LongArray,
        twitter: Twitter,
        accountId: AccountId,
    ): Status? {
        var createTweetResponse: CreateTweetResponse
        return try {
            // The quoted tweet id comes from the attachment URL. When no status id can be
            // extracted, the quote argument stays null.
            val quoteTweetId = TwitterUrlUtil.extractStatusIdFromStatusUrl(attachmentUrl)?.toLong()

            // Converts the v1-style reply id and text into the text, inReplyToTweetId and
            // excludeReplyUserIds actually sent. An empty exclusion list is sent as null.
            val params = ReplyParametersConverterForV1Compat(logger)
                .convertParameters(accountId, inReplyToStatusId, text)
            logger.dd("$params, quoteTweetId[$quoteTweetId], mediaIds[$mediaIds]")
            // Only media ids, quote id, excluded reply users, reply target and text are set; every
            // other argument is null. Empty media also becomes null.
            createTweetResponse = twitter.v2.createTweet(
                null,
                null,
                null,
                if (mediaIds.isEmpty()) null else mediaIds.toTypedArray(),
                null,
                null,
                null,
                quoteTweetId,
                if (params.excludeReplyUserIds.isNotEmpty()) params.excludeReplyUserIds else null,
                params.inReplyToTweetId,
                null,
                params.text,
            )
            logger.dd("createTweet[$createTweetResponse]")

            // 少し待ってから showStatus する
            delay(100)
            // createTweet yields only an id, so the tweet is read back with showStatus to give
            // postExecute a Status with entities and URL. The 100 ms delay precedes that read.
            twitter.showStatus(createTweetResponse.id)
        } catch (e: TwitterException) {
            logger.e(e)
            mTwitterException = e
            logger.e("Twitter投稿に失敗しました。")
            null
        }
    }

    /**
     * Shrinks and then uploads every attachment, writing each media id into mediaIds at the file's
     * index. Returns null on any error. Only a TwitterException is recorded in mTwitterException;
     * other throwables leave it unchanged, so postExecute falls back to a generic failure message.
     */
    private suspend fun uploadMedias(
        files: ArrayList<AttachedMedia>,
        mediaIds: LongArray,
        twitter: Twitter
    ): Int? {
        // shrink images
        val config = TPConfig(logger)
        val uploadImageSize = config.getUploadImageSize()
        val uploadImageQuality = config.getUploadImageQuality()
        val shrinker = ComposeImageShrinker(logger)

        logger.dd("shrinker start")
        // JPEG files are overwritten in place with a shrunk copy. A failed shrink is only logged,
        // and the file is still uploaded as it is.
        files.forEachIndexed { index, file ->
            if (!shrinker.overwriteShrunkImageIfJpegImage(
                    context, file.fullPath(), uploadImageSize, uploadImageQuality, 5242880
                )
            ) {
                logger.ee("cannot resize[$index][${file.fullPath()}]")
            }
        }
        logger.dd("shrinker done")

        // upload images
        var imageUploadCount = 0
        // The returned count becomes postTweet's final progress value. After a video it is the
        // count from uploadVideo; after an image it is files.size + 1. The last file processed
        // decides it, so three images give 4.
        try {
            files.forEachIndexed { index, file ->
                if (file.isVideo()) {
                    val (count, id) = uploadVideo(file, twitter)
                    imageUploadCount = count
                    mediaIds[index] = id
                } else {
                    logger.ii("uploading...[${index + 1}/${files.size}]")
                    val message = "Uploading... (image${index + 1})"
                    // Progress position is the image index, and the maximum is the count left by
                    // the previous file, which is 0 for the first file.
                    notificationPresenter.publishProgress(message, index, imageUploadCount)
                    mediaIds[index] = uploadOneImage(file, twitter)
                    imageUploadCount = 1 + files.size
                }
            }
            logger.dd("uploaded: media ids[${mediaIds.joinToString()}]")
        } catch (e: TwitterException) {
            // post failed
            logger.e(e)
            mTwitterException = e
            logger.e("Twitter画像or動画の投稿に失敗しました。")
            return null
        } catch (e: Throwable) {
            logger.e(e)
            // post failed
            logger.e("Twitter画像or動画の投稿に失敗しました。")
            return null
        }
        return imageUploadCount
    }

    /**
     * A missing file raises TwitterException, so uploadMedias records it like an API error and the
     * post is aborted.
     */
    private fun uploadOneImage(file: AttachedMedia, twitter: Twitter): Long {
        val filePath = file.fullPath()
        val fileObj = File(filePath)
        if (!fileObj.exists()) {
            // ファイルが存在しない
            logger.ee("Twitterに投稿するファイルが見つかりませんでした")
            throw TwitterException("Twitterに投稿するファイルが見つかりませんでした")
        }
        logger.ii("upload start[${fileObj.absolutePath}][${fileObj.length()}bytes]")
        // PNG and JPEG files, matched by extension ignoring case, go through chunked upload with a
        // progress callback that does nothing. Every other non-video file uses the plain
        // uploadMedia call.
        val result = if (
            filePath.endsWith(".png", ignoreCase = true) ||
            filePath.endsWith(".jpeg", ignoreCase = true) ||
            filePath.endsWith(".jpg", ignoreCase = true)
        ) {
            ComposeUtil.uploadImageChunked(fileObj, twitter) { bytesUploaded, totalBytes ->
                runBlocking {
                }
            }
        } else {
            twitter.uploadMedia(fileObj)
        }
        logger.ii("uploaded[$result]")
        return result.mediaId
    }

    /**
     * Progress from ComposeUtil.uploadVideo is forwarded to the notification through runBlocking
     * inside the callback. The first value of the returned pair becomes uploadMedias' count and
     * the second the media id.
     */
    private suspend fun uploadVideo(file: AttachedMedia, twitter: Twitter): Pair<Int, Long> {
        val videoFile = file.toFile()
        return ComposeUtil.uploadVideo(videoFile, true, twitter) { progress, max ->
            runBlocking {
                notificationPresenter.publishProgress(
                    "Uploading...", progress, max
                )
            }
        }
    }

    /**
     * Marks the sent draft as an auto-save, stamped with the current time, then limits how many
     * auto-save drafts are kept to the AutoSaveCount preference. Drafts beyond the limit are
     * dropped together with their attached media files.
     */
    private fun markDraftToAutoDraftAndDeleteOldRecords(draftKey: Long) {
        logger.dd("start")
        val pref = PrefUtil.getSharedPreferences()
        val draftRepository: DraftRepository = TweetDraftRepository()
        var drafts = draftRepository.load()
        for (i in 0 until drafts.drafts.length()) {
            val jsonObject = drafts.drafts.getJSONObject(i)
            val draft = Draft(jsonObject)
            if (draft.savedAt == draftKey) {
                logger.dd("found target, mark as auto-save")
                draft.autoSave = true
                draft.savedAt = Date().time
            }
        }
        // AutoSaveCount is stored as a string. A missing or non-numeric value leaves the limit at
        // 3.
        var saveAutoDraftCount = "3".toInt()
        try {
            saveAutoDraftCount = pref.getString("AutoSaveCount", "3")
                ?.toInt() ?: "3".toInt()
        } catch (e: NumberFormatException) {
            logger.e(e)
        }
        var autoDraftCount = 0
        for (i in 0 until drafts.drafts.length()) {
            val jsonObject = drafts.drafts.getJSONObject(i)
            val draft = Draft(jsonObject)
            if (draft.autoSave) autoDraftCount++
        }
        // Worked example: a limit of 3 with 5 auto-saves gives deleteCount 2. The first two
        // auto-save entries in list order are dropped and three remain. With exactly 3,
        // deleteCount is 0 and the list is rebuilt unchanged.
        if (autoDraftCount >= saveAutoDraftCount) {
            val deleteCount = autoDraftCount - saveAutoDraftCount
            logger.dd("delete old auto-save[$deleteCount]")

            // 新しい Drafts をつくる
            val newDrafts = Drafts()
            var deleteCount2 = 0
            for (i in 0 until drafts.drafts.length()) {
                val jsonObject = drafts.drafts.getJSONObject(i)
                val draft = Draft(jsonObject)
                if (!draft.autoSave || deleteCount2 >= deleteCount) {
                    // 通常のドラフト、または削除数に達した後の auto-save は残す
                    newDrafts.add(draft)
                } else {
                    // 削除対象
                    deleteCount2++
                    logger.dd("delete old auto-save at[$i]")
                    // ここで添付ファイルを削除する
                    draft.deleteAttachedMediaFiles(context)
                }
            }
            drafts = newDrafts
        }

        // save
        draftRepository.save(drafts)
        logger.ii("saved-auto-drafts[${drafts.size()}]")
    }

    private suspend fun showToast(messageId: Int) {
        showToast(context.getString(messageId))
    }

    private suspend fun showToast(message: String) {
        // Toast needs the main thread, and both branches run on the main dispatcher.
        withContext(Dispatchers.Main) {
            // When a listener for post-complete events exists, the message goes through EventBus
            // instead of a toast, so it is shown once either way.
            if (eventBus.postCompleteEventCount >= 1) {
                // 購読者がいれば EventBus 経由でToastを表示する
                eventBus.sendPostCompleteEvent(message)
            } else {
                // 購読者がいなければここでToastを表示する
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Returns an empty list when no draft's savedAt equals draftKey. Otherwise it stops at the
     * first match and reads up to four attached_filename keys, skipping absent ones.
     */
    private fun restoreAttachedFilesFromDraft(draftKey: Long): ArrayList<AttachedMedia> {
        val result = ArrayList<AttachedMedia>()
        val drafts = TweetDraftRepository().load()
        var message = "no attached files"
        for (i in 0 until drafts.drafts.length()) {
            val jsonObject = drafts.drafts.getJSONObject(i)
            val draft = Draft(jsonObject)
            if (draft.savedAt == draftKey) {
                // ファイルパスの復元
                val keys = arrayOf(
                    "attached_filename1",
                    "attached_filename2",
                    "attached_filename3",
                    "attached_filename4"
                )
                for (key in keys) {
                    draft.getString(key)?.also {
                        result.add(AttachedMedia(it))
                    }
                }
                message = "attached files: ${result.size}"
                break
            }
        }
        logger.dd(message)
        return result
    }
}
