/*
 * Posts a new Mastodon status or edits an existing one in the background through WorkManager. The
 * request carries the post fields as input Data, and attached media are restored from the saved
 * toot drafts. Control runs doWork → doWorkIn → postToot, which first calls uploadMedias (which
 * uses uploadOneImage or uploadVideo for each item), and then → postExecute. Two fields are shared
 * state set along the way. draftKey is set first and tags every progress message.
 * mMastodonException is set by a failed upload or post and is read later by postExecute to build
 * the error message, so postToot must finish before postExecute runs.
 */
package com.fennoria.publish_mst.worker

import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MastodonExceptionToMessageConverter
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.domain.EventLog
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.public_resource.R
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.ComposeImageShrinker
import com.fennoria.publish_common.util.PostUtil
import com.fennoria.publish_mst.draft.TootDraftRepository
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TootPostWorker(
    internal val context: Context,
    private val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val eventBus: EventBus by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * The presenter is given this worker and built lazily on first use, which happens in doWorkIn
     * when it sets mStartTime.
     */
    private val notificationPresenter: TootPostWorkerNotificationPresenter by lazy {
        TootPostWorkerNotificationPresenter(this)
    }
    private val accountRepository: AccountRepository by inject()
    /**
     * `by inject` resolves lazily, so logger, which is declared further down, is already
     * initialised when this lambda runs for the injection parameters.
     */
    private val fediverseUserInfoDataStore: FediverseUserInfoDataStore by inject { zc.b_2.b(logger) }
    private val eventLogDataStore: EventLogDataStore by inject { zc.b_2.b(logger) }

    val logger = MyLogger("")

    /**
     * -1 is the same default that doWorkIn passes to getLong, so it stays -1 when the input has no
     * DRAFT_KEY; upload progress messages read this field rather than taking the key as a
     * parameter.
     */
    private var draftKey = -1L
    /**
     * Only the MastodonException catch blocks in uploadMedias and postToot set this; any other
     * failure leaves it null for postExecute.
     */
    private var mMastodonException: MastodonException? = null // 失敗時に設定する

    // -------------------------------------------------------------------------
    //  Request
    // -------------------------------------------------------------------------

    override suspend fun doWork(): Result {
        // Every exception from doWorkIn is only logged and the worker still returns success, so
        // WorkManager never retries a post; runAttemptCount is logged for that reason.
        try {
            logger.dd("start, runAttemptCount[${runAttemptCount}]")
            doWorkIn()
            logger.dd("done")
        } catch (e: Throwable) {
            logger.ee(e)
        }
        return Result.success()
    }

    private suspend fun doWorkIn() {
        sharedUtilProvider.setupApplicationConfig(context, logger)
        notificationPresenter.mStartTime = System.currentTimeMillis()

        // Despite its name this holds the EDIT_STATUS_ID value; it is passed to postToot as
        // editStatusId, where non-null switches from posting to editing.
        val draftKeyString = params.inputData.getString("EDIT_STATUS_ID")
        draftKey = params.inputData.getLong("DRAFT_KEY", -1L)
        // Absent string inputs become empty strings here, while spoilerText, inReplyToStatusId and
        // quoteId below stay nullable so that "absent" is passed on as null.
        val idempotencyKey = params.inputData.getString("IDEMPOTENCY_KEY").orEmpty()
        val accountId = params.inputData.getString("ACCOUNT_ID").orEmpty()
        val accountScreenName = params.inputData.getString("ACCOUNT_SCREEN_NAME").orEmpty()
        val accountInstanceName = params.inputData.getString("ACCOUNT_INSTANCE_NAME").orEmpty()
        val screenNameWin = ScreenNameWIN.of(accountScreenName, accountInstanceName)
        val text = params.inputData.getString("TEXT").orEmpty()
        val spoilerText = params.inputData.getString("SPOILER_TEXT")
        val sensitive = params.inputData.getBoolean("SENSITIVE", false)
        val inReplyToStatusId = params.inputData.getString("IN_REPLY_TO_STATUS_ID")
        val quoteId = params.inputData.getString("QUOTE_ID")
        val visibilityValue = params.inputData.getString("VISIBILITY_VALUE").orEmpty()
        val visibility = Status.Visibility.fromString(visibilityValue)

        val postUtil = PostUtil
        // File paths are not in the input Data; the media list is rebuilt from the draft stored
        // under draftKey, so the draft must already be saved when the work runs.
        val attachedFiles= postUtil.restoreAttachedFilesFromDraft(
            draftKey,
            TootDraftRepository().load(),
            logger
        )

        logger.dd(
            "draftKey[$draftKey], editStatusId[$draftKeyString], accountId[$accountId], " +
                "screenNameWIN[$screenNameWin], " +
                "text[${text.replace("\n", "\\n")}], filePaths[" + attachedFiles.size + "], " +
                "inReplyToStatusId[$inReplyToStatusId], quoteId[$quoteId], visibility[$visibility], " +
                "spoilerText[$spoilerText], sensitive[$sensitive]"
        )

        // notification
        notificationPresenter.showNotification("Sending...", "Sending...", -1, -1)
        eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

        // アカウントを選択
        val account = accountRepository.getAccountByScreenNameWIN(screenNameWin, ServiceType.Mastodon)
        // On this early return postExecute is skipped, so no error notification, event log entry
        // or analytics event is produced; only the log line and the toast report it.
        if (account == null) {
            logger.ee("指定されたアカウントがありませんでした[$screenNameWin]")
            showToast("指定されたアカウントがありませんでした[$screenNameWin]")
            return
        }

        // 投稿を実行
        val status = postToot(
            draftKeyString,
            account,
            text,
            attachedFiles,
            inReplyToStatusId,
            visibility,
            spoilerText,
            sensitive,
            quoteId,
            idempotencyKey
        )

        // 結果を処理
        postExecute(draftKey, status, account)
    }

    /**
     * A null result means failure, either from an upload or from the post call; anything else is
     * the status the server returned, and success handling branches on its isEdited flag.
     */
    private suspend fun postExecute(
        currentDraftKey: Long,
        result: Status?,
        account: TPAccount
    ) {
        if (result == null) {
            logger.dd("投稿失敗 [$currentDraftKey]")

            val exceptionToMessageConverter =
                MastodonExceptionToMessageConverter()
            // mMastodonException is null here when an upload failed with a non-Mastodon Throwable,
            // and the converter receives that null.
            val errorMessageBundle = exceptionToMessageConverter.convert(context, mMastodonException)
            notificationPresenter.showErrorNotification(currentDraftKey, errorMessageBundle.message)
            eventBus.sendPostProgressMessageIfPresent(
                currentDraftKey,
                context.getString(R.string.write_view_failed_to_send_tweet)
            )
            showToast(R.string.write_view_failed_to_send_tweet)
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.TootComposeFailed,
                    errorMessageBundle.message.toString(),
                    0,
                    "",
                    0L
                )
            )
            firebaseAnalytics.selectItem("/m/post_failed")
        } else {
            logger.dd("投稿成功")

            // 各種カウンターを更新
            TPConfig.run {
                // The daily counter grows only on success, so failed attempts never count toward
                // dailySubmitCount.
                dailySubmitCount.incrementOfDay()
                logger.dd("dailySubmitCount[" + dailySubmitCount.countOfDay + "]")
            }

            // 最近使ったハッシュタグを更新
            if (result.tags.isNotEmpty()) {
                // Only tag names are stored, taken from the server's parsed status rather than the
                // composed text.
                RecentHashtagsRepository(logger).update(result.tags.map { it.name })
            }

            // メンションユーザーの情報を保存
            try {
                // Mention lookups make extra network calls; catching here keeps a lookup failure
                // from skipping the draft auto-save and success notification that follow.
                saveMentionUserInfo(result, account)
            } catch (e: Exception) {
                logger.ee(e)
            }

            // 必要であれば下書き自動保存
            DraftsDelegate(context, logger, TootDraftRepository()).autoSaveDraft(currentDraftKey)

            // --------------------------------
            // 通知しておく
            val messageId = if (result.isEdited) R.string.write_view_edited_toot else R.string.write_view_sent_tweet
            val message = context.getString(messageId)
            // The success notification is replaced and then cleared at once, so the toast or
            // post-complete event below is what actually carries the message to the user.
            notificationPresenter.showNotification(message, message, -1, -1)
            eventBus.sendPostProgressMessageIfPresent(currentDraftKey, message)

            notificationPresenter.clearNotification()
            showToast(message)

            if (result.isEdited) {
                // The edited status id is broadcast so listeners can refresh that status.
                eventBus.sendTootEditedEvent(result.id)
            }
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.TootComposeSuccess,
                    "",
                    1,
                    result.url,
                    0L
                )
            )
            firebaseAnalytics.selectItem("/m/post_complete")
        }
    }

    /**
     * Uploads media first, then calls editStatus or postStatus through the rate-limit wrapper,
     * returning null on any MastodonException or upload failure with the cause recorded in
     * mMastodonException where possible.
     */
    private suspend fun postToot(
        editStatusId: String?,
        account: TPAccount,
        text: String,
        files: ArrayList<AttachedMedia>,
        inReplyToStatusId: String?,
        visibility: Status.Visibility,
        spoilerText: String?,
        attachedMediasSensitive: Boolean,
        quoteId: String?,
        idempotencyKey: String
    ): Status? {
        logger.dd("account=[${account.screenName}][${account.accountId}]")

        // ここから投稿処理
        val client =
            TorvanixUtil.getMastodonClient(account, logger)
        // One empty slot per attachment; uploadMedias fills slot i with the server id of
        // attachment i, so the id order matches the draft's attachment order.
        val mediaIds = Array(files.size) { "" }

        // 画像があれば前処理（アップロード）
        var progressMax = 0
        // A null from uploadMedias returns before any post call, so a status is never sent without
        // all of its media.
        if (files.isNotEmpty()) {
            // アップロード
            progressMax = uploadMedias(files, mediaIds, client)
                ?: return null
        }

        // アップロード完了
        val fileIds = mediaIds.joinToString { it }
        logger.dd("attachedFiles[" + files.size + "] -> mediaIds[$fileIds]")

        // post
        var status: Status? = null
        try {
            logger.dd("post start")
            // Editing passes only text, spoiler, sensitive flag and media ids; inReplyToStatusId,
            // visibility, quoteId and idempotencyKey apply to new posts only.
            if (editStatusId != null) {
                // 編集
                status = LastMastodonRequestDelegate(logger).withProfileRateLimit(null, "editStatus") {
                    client.editStatus(editStatusId, text, spoilerText, attachedMediasSensitive, mediaIds)
                }.value
            } else {
                // 新規投稿
                status = LastMastodonRequestDelegate(logger).withProfileRateLimit(null, "postStatus") {
                    client.postStatus(text, inReplyToStatusId, mediaIds, attachedMediasSensitive, spoilerText, visibility, quoteId, idempotencyKey)
                }.value
            }
        } catch (e: MastodonException) {
            logger.ee(e)
            mMastodonException = e // 呼び出し元で処理
            logger.ee("投稿に失敗しました。")
        }

        // アップロードがあった場合は進捗を更新
        if (progressMax != 0) {
            notificationPresenter.publishProgress("Sending...", progressMax, progressMax)
            eventBus.sendPostProgressMessageIfPresent(
                draftKey,
                context.getString(R.string.write_view_sending) + "($progressMax/$progressMax)"
            )
        }
        return status
    }

    /**
     * Looks up each mentioned account one by one and stores them as FediverseUserInfo rows for the
     * posting account.
     */
    private suspend fun saveMentionUserInfo(status: Status, account: TPAccount) {
        // メンションユーザーの情報を保存
        val mentions = status.mentions

        if (mentions.isEmpty()) {
            logger.dd("no mention user")
            return
        }

        logger.dd("ユーザー情報を取得する")

        // ユーザー情報取得
        val mentionUsers = arrayListOf<Account>()

        Stats.useNetworkConnection {
            logger.dd("account=[${account.screenName}][${account.accountId}]")
            val client =
                TorvanixUtil.getMastodonClient(account, logger)
            // Lookups run in sequence with a 200 ms pause after each, so three mentions add at
            // least 600 ms of waiting.
            mentions.forEach { mention ->
                logger.dd("lookup target user[${mention.id}]")
                val mentionUser = LastMastodonRequestDelegate(logger).withProfileRateLimit(null, "getAccount") {
                    client.getAccount(mention.id)
                }.executeAndGetValue()
                logger.dd(" user[${mention.id}] = ${mentionUser.toFullAcct(account.instanceName)}")
                mentionUsers.add(mentionUser)
                // ウェイト入れる
                delay(200)
            }
        }

        // 保存
        logger.dd("convert to FediverseUserInfo")
        // One timestamp is used for all three time fields, so every row saved in this batch
        // carries the same time.
        val now = System.currentTimeMillis()
        val users = mentionUsers.map { user ->
            FediverseUserInfo(
                account.accountIdWIN,
                user.toFullAcct(account.instanceName),
                user.id,
                user.displayNameOrUserName,
                user.emojis.map { it.toTPEmoji },
                user.avatar,
                now,
                now,
                now,
            )
        }
        logger.dd("save mention user info[${users.size}]")
        fediverseUserInfoDataStore.saveMentionUserInfo(users)
    }

    /**
     * Adds a "description" form part only when the text is non-null and non-empty; otherwise the
     * media is uploaded without alt text.
     */
    private fun addDescriptionIfExists(media: AttachedMedia, params: MutableList<MultipartBody.Part>) {
        val description = media.description
        if (description != null && description.isNotEmpty()) {
            logger.dd("set description: [$description]")
            params.add(
                MultipartBody.Part.createFormData("description", description)
            )
        } else {
            logger.dd("no description[$description]")
        }
    }

    /**
     * Uploads one attachment as a multipart "file" part plus an optional description and returns
     * the media id from the server.
     */
    private suspend fun uploadOneImage(media: AttachedMedia, client: MastodonClient, index: Int): String {
        // 画像
        val file = media.toFile()
        // Throwing MastodonException rather than another type lets uploadMedias record it in
        // mMastodonException, so the user sees the converted message.
        if (!file.exists()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw MastodonException("投稿するファイルが見つかりませんでした")
        }
        logger.ii("upload start[" + file.absolutePath + "][" + file.length() + "bytes]")

        val mediaTypeString = media.type
        // The part's file name is "file" followed by the index, for example "file0" for the first
        // attachment.
        val filePart = MultipartBody.Part.createFormData(
            "file",
            "file" + index,
            file.asRequestBody(Ob.x_2.e.b(mediaTypeString))
        )
        val params = mutableListOf(filePart)

        // 画像に代替テキストがあれば付加する
        addDescriptionIfExists(media, params)

        // 投稿実行
        val mediaAttachmentMastodonResponse =
            LastMastodonRequestDelegate(logger).withProfileRateLimit(null, "postMedia") {
                client.postMedia(params)
            }
        val mediaAttachment = mediaAttachmentMastodonResponse.value

        logger.ii("uploaded[$mediaAttachment]")
        return mediaAttachment.id
    }

    /**
     * Builds the same multipart request as uploadOneImage, but pairs the resulting media id with a
     * fixed progress maximum of 100.
     */
    private suspend fun uploadVideo(
        media: AttachedMedia,
        client: MastodonClient,
        index: Int
    ): Pair<Int, String> {
        // 動画処理

        val file = media.toFile()
        val mediaTypeString = media.type
        val filePart = MultipartBody.Part.createFormData(
            "file",
            "file" + index,
            file.asRequestBody(Ob.x_2.e.b(mediaTypeString))
        )
        val params = ArrayList<MultipartBody.Part>()
        params.add(filePart)

        // 動画に代替テキストがあれば付加する
        addDescriptionIfExists(media, params)

        // 投稿実行
        val mediaAttachmentMastodonResponse =
            LastMastodonRequestDelegate(logger).withProfileRateLimit(null, "postMedia") {
                client.postMedia(params)
            }
        val mediaAttachment = mediaAttachmentMastodonResponse.value

        logger.ii("uploaded[$mediaAttachment]")
        val progressMax = 100
        return Pair(progressMax, mediaAttachment.id)
    }

    /**
     * Shrinks JPEG attachments in place, then uploads every attachment in order into mediaIds; it
     * returns the progress maximum on success, or null on any failure.
     */
    private suspend fun uploadMedias(
        attachedFiles: ArrayList<AttachedMedia>,
        mediaIds: Array<String>,
        client: MastodonClient
    ): Int? {
        var progressMax = 0
        // 縮小
        val applicationConfig = TPConfig(logger)
        val imageWidth = applicationConfig.uploadImageSize
        val imageQuality = applicationConfig.uploadImageQuality
        val imageSize =
            ComposeImageShrinker(logger)
        logger.dd("shrinker start")
        attachedFiles.forEachIndexed { index, media ->
            val path = media.fullPath()
            val r = imageSize.overwriteShrunkImageIfJpegImage(
                context,
                path,
                imageWidth,
                imageQuality,
                5242880
            )
            // A failed shrink is only logged; the upload still goes ahead with the file as it is.
            if (!r) {
                logger.ee("cannot resize[$index][$path]")
            }
        }
        logger.dd("shrinker done")

        // アップロード
        try {
            attachedFiles.forEachIndexed { index, media ->
                if (media.isVideo) {
                    // For a video that comes first, progressMax is still 0 at this point, so the
                    // notification shows a maximum of 0.
                    notificationPresenter.publishProgress("Uploading... (video)", index, progressMax)
                    eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading... (video)")
                    val (progressMax2, mediaId) = uploadVideo(media, client, index)
                    mediaIds[index] = mediaId
                    // Each branch overwrites progressMax, so the last attachment decides the
                    // value: a video sets 100 and an image sets size + 1.
                    progressMax = progressMax2
                } else {
                    logger.ii("uploading...[${index + 1}/${attachedFiles.size}]")
                    // The extra step is the final post, which postToot reports as max/max after
                    // uploading; with three files each upload shows a maximum of 4.
                    progressMax = attachedFiles.size + 1
                    notificationPresenter.publishProgress("Uploading... (image${index + 1})", index, progressMax)
                    eventBus.sendPostProgressMessageIfPresent(
                        draftKey,
                        "Uploading... (${index + 1}/$progressMax)"
                    )
                    mediaIds[index] = uploadOneImage(media, client, index)
                }
            }
            logger.dd("uploaded: media ids[" + mediaIds.joinToString() + "]")
        } catch (e: MastodonException) {
            logger.ee(e)
            mMastodonException = e // 呼び出し元で処理
            logger.ee("画像or動画の投稿に失敗しました。")
            return null
        } catch (e: Throwable) {
            logger.ee(e)
            logger.ee("画像or動画の投稿に失敗しました。")
            return null
        }
        // Every branch of the loop sets progressMax to a positive value, so a successful upload of
        // at least one file never returns 0.
        return progressMax
    }

    private suspend fun showToast(resId: Int) {
        val message = context.getString(resId)
        showToast(message)
    }

    /**
     * Switches to the main thread for UI work; when at least one post-complete listener is
     * registered, the message goes to those listeners instead of a Toast.
     */
    private suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) {
            if (eventBus.postCompleteEventCount >= 1) {
                // イベント送出先がアクティブな場合は完了イベント送信
                eventBus.sendPostCompleteEvent(message)
            } else {
                // それ以外は自分でToast出す
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private const val WORK_NAME = "toot_post_worker"

        const val PI_REQUEST_CODE_TWEET = 0

        /**
         * Uses unique work with APPEND_OR_REPLACE, so a new post waits behind one already queued
         * under WORK_NAME, and it replaces that chain when the earlier work has failed or been
         * cancelled.
         */
        fun startWork(
            context: Context,
            inputData: Data,
        ) {
            val request = OneTimeWorkRequest.Builder(TootPostWorker::class.java).apply {
                setInputData(inputData)
            }.build()

            WorkManager.getInstance(context).beginUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            ).enqueue()
        }
    }
}
