/*
 * Posts one status to a Mastodon server as a WorkManager background job, using input data that the
 * compose screen packs into a Data bundle. doWork reads that bundle, loads the draft's attached
 * files by draft key, and looks up the account. postToot then uploads the media through
 * uploadMedias and posts the status. postExecute turns the outcome into notifications, a toast or
 * event, and draft bookkeeping. MastodonException instances caught during upload or posting are
 * stored in mMastodonException, which postExecute reads later to build the error message.
 */
package com.fennoria.compose_mst.worker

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
import com.fennoria.compose.model.AttachedMedia
import com.fennoria.compose.util.ComposeImageShrinker
import com.fennoria.compose_mst.repository.TootDraftRepository
import com.fennoria.domain.RecentHashtags
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.exception.MastodonExceptionToMessageConverter
import java.util.Date
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.getMedia
import torvanix.api.method.getStatuses
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.HashtagEntity

/**
 * Jobs are queued through startWork so that posts run one after another under a single unique work
 * name; every run ends in Result.success(), and failures are reported only through notifications
 * and toasts.
 */
@Suppress("UNCHECKED_CAST")
class TootPostWorker(internal val context: Context, private val params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val eventBus: EventBus by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * Created lazily because the presenter takes this worker as its constructor argument.
     */
    private val notificationPresenter: TootPostWorkerNotificationPresenter by lazy {
        TootPostWorkerNotificationPresenter(this)
    }
    private val logger: MyLogger = MyLogger("")

    companion object {
        const val PI_REQUEST_CODE_TWEET = 0

        private const val WORK_NAME = "toot_post_worker"

        // inputData must carry the keys that doWork reads; any missing key falls back to the
        // defaults used there.
        fun startWork(context: Context, inputData: Data) {
            val request = OneTimeWorkRequestBuilder<TootPostWorker>()
                .apply {
                    setInputData(inputData)
                }
                .build()
            // APPEND_OR_REPLACE queues a new post request after any pending or running one under
            // the same unique name.
            WorkManager.getInstance(context)
                .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
                .enqueue()
        }
    }

    /**
     * Stays null unless a MastodonException was caught in uploadMedias or postToot, so a missing
     * account or a non-Mastodon upload error reaches postExecute with null here.
     */
    private var mMastodonException: MastodonException? = null

    override suspend fun doWork(): Result {
        logger.dd("start")
        sharedUtilProvider.setupApplicationConfig(context, logger)
        // Set before any notification is shown so that the presenter has a start time for this
        // run.
        notificationPresenter.mStartTime = System.currentTimeMillis()

        val data = params.inputData
        // This key is matched against Draft.savedAt twice: to find the attachments now and to mark
        // the draft after a successful post; when the key is absent, -1 is used.
        val draftKey = data.getLong("DRAFT_KEY", -1L)
        val accountId = data.getLong("ACCOUNT_ID", -1L)
        val accountScreenName = data.getString("ACCOUNT_SCREEN_NAME") ?: ""
        val instanceName = data.getString("ACCOUNT_INSTANCE_NAME") ?: ""
        val screenNameWIN = ScreenNameWIN.of(accountScreenName, instanceName)
        val text = data.getString("TEXT") ?: ""
        val spoilerText = data.getString("SPOILER_TEXT")
        val sensitive = data.getBoolean("SENSITIVE", false)
        // A value of -1 means the post is not a reply; postToot passes null to the API for any
        // negative value.
        val inReplyToStatusId = data.getLong("IN_REPLY_TO_STATUS_ID", -1L)
        val visibilityValue = data.getString("VISIBILITY_VALUE") ?: ""
        val visibility = Status.Visibility.fromString(visibilityValue)
        // Attachments come from the saved draft, not from the input data, so a draft that is
        // missing or has no matching key yields an empty list and a text-only post.
        val attachedFiles: ArrayList<AttachedMedia> = restoreAttachedFilesFromDraft(draftKey)
        logger.dd(
            "draftKey[" + draftKey + "], accountId[" + accountId + "]," +
                    " screenNameWIN[" + screenNameWIN + "]," +
                    " text[" + text + "], filePaths[" + attachedFiles.size + "]," +
                    " inReplyToStatusId[" + inReplyToStatusId + "], visibility[" + visibility + "]," +
                    " spoilerText[" + spoilerText + "], sensitive[" + sensitive + "]"
        )

        // 通知
        notificationPresenter.showNotification("Sending...", "Sending...", -1, -1)

        val accountInfo = accountRepository.getAccountByScreenName(screenNameWIN)
        // A null account skips posting entirely; postExecute then treats the null status as a
        // failed post.
        val statusResult: Status? = if (accountInfo == null) {
            logger.ee("指定されたアカウントがありませんでした[$screenNameWIN]")
            null
        } else {
            postToot(
                accountInfo,
                text,
                attachedFiles,
                inReplyToStatusId,
                visibility,
                spoilerText,
                sensitive
            )
        }

        postExecute(draftKey, statusResult, accountInfo)

        logger.dd("done")
        return Result.success()
    }

    /**
     * Runs only after a successful post, to turn the sent draft into an auto-save and trim the
     * auto-save list to the user's limit.
     */
    private fun markDraftToAutoDraftAndDeleteOldRecords(draftKey: Long) {
        logger.dd("start")

        val sp = PrefUtil.getSharedPreferences()

        // 手動下書き＆自動下書きすべて含めて読み込み
        val draftRepository: DraftRepository = TootDraftRepository()
        var drafts = draftRepository.load()

        // 送信した下書きを自動下書きに変更
        run {
            var i = 0
            val len = drafts.drafts.length()
            while (i < len) {
                val draft = Draft(drafts.drafts.getJSONObject(i))
                // Every draft whose savedAt equals the key is changed, and its savedAt is reset to
                // the current time.
                if (draft.savedAt == draftKey) {
                    logger.dd("found target, mark as auto-save")
                    draft.autoSave = true
                    draft.savedAt = Date().time
                }
                i += 1
            }
        }

        // オートドラフト数を調べ、上限を超えたものは古い順に削除する
        // 右端にあるものが新しいので右から数えて上限数を超えたものをつぎつぎ削除
        val autoSaveCountLimit = try {
            (sp.getString("AutoSaveCount", "3") ?: "3").toInt()
        } catch (e: NumberFormatException) {
            logger.e(e)
            3
        }

        val len = drafts.drafts.length()
        var autoSaveDraftCount = 0
        run {
            var i = 0
            while (i < len) {
                val draft = Draft(drafts.drafts.getJSONObject(i))
                if (draft.autoSave) autoSaveDraftCount++
                i += 1
            }
        }

        // Equality also enters this branch, but deleteCount is then 0, so the list is only rebuilt
        // unchanged. Example: with a limit of 3 and 5 auto-saves, deleteCount is 2.
        if (autoSaveDraftCount >= autoSaveCountLimit) {
            val deleteCount = autoSaveDraftCount - autoSaveCountLimit
            logger.dd("delete old auto-save[$deleteCount]")
            val reverseResult = Drafts()
            run {
                var i = 0
                var delcnt = 0
                // The scan runs from index 0, so the first deleteCount auto-save entries are
                // dropped. Their media files are deleted too, while manual drafts and later
                // auto-saves are copied into the new list in their original order.
                while (i < len) {
                    val draft = Draft(drafts.drafts.getJSONObject(i))
                    if (draft.autoSave && delcnt < deleteCount) {
                        // 上限を超えているので削除
                        delcnt += 1
                        logger.dd("delete old auto-save at[$i]")
                        draft.deleteAttachedMediaFiles(context)
                    } else {
                        reverseResult.add(draft)
                    }
                    i += 1
                }
            }
            drafts = reverseResult
        }

        // 保存
        draftRepository.save(drafts)
        logger.ii("saved-auto-drafts[" + drafts.size() + "]")
    }

    /**
     * On success the order is: hashtags, draft update, sent notification, then clearNotification
     * and a toast. On failure it returns early, so the error notification stays visible.
     */
    private suspend fun postExecute(
        draftKey: Long,
        status: Status?,
        accountInfo: TPAccount?
    ) {
        if (status != null) {
            // 成功
            logger.dd("投稿成功")

            // ハッシュタグを保存
            val hashtags = status.tags
            if (hashtags.isNotEmpty()) {
                // Each tag name is wrapped as a twitter4j HashtagEntity with start and end both 0,
                // because only the text is needed by RecentHashtags.update.
                val hashtagEntityList: List<HashtagEntity> = hashtags.map { (name) ->
                    object : HashtagEntity {
                        override fun getText(): String = name
                        override fun getStart(): Int = 0
                        override fun getEnd(): Int = 0
                    }
                }

                RecentHashtags.update(hashtagEntityList.toTypedArray())
            }

            // 送信した下書きを自動下書きに変更
            markDraftToAutoDraftAndDeleteOldRecords(draftKey)
            notificationPresenter.showNotification(
                context.getString(R.string.write_view_sent_tweet),
                context.getString(R.string.write_view_sent_tweet),
                -1, -1
            )
        } else {
            // 失敗
            logger.dd("投稿失敗 [$draftKey]")
            // Builds the message from the stored exception, which may be null as described at the
            // field.
            val e = MastodonExceptionToMessageConverter().convert(context, mMastodonException)
            notificationPresenter.showErrorNotification(draftKey, e.message, false)
            showToast(R.string.write_view_failed_to_send_tweet)
            return
        }

        notificationPresenter.clearNotification()
        showToast(R.string.write_view_sent_tweet)
    }

    /**
     * Returns null on any upload failure or post failure, and postExecute treats both the same
     * way.
     */
    private suspend fun postToot(
        account: TPAccount,
        text: String,
        attachedFiles: ArrayList<AttachedMedia>,
        inReplyToStatusId: Long,
        visibility: Status.Visibility,
        spoilerText: String?,
        isSensitive: Boolean,
    ): Status? {
        logger.dd("account=[" + account.screenName + "][" + account.accountId + "]")

        // client
        val client = TorvanixUtil.getMastodonClient(account, logger)

        // attach files
        val videoProgress: Int
        var mediaIds: LongArray
        var result: Status?
        mediaIds = LongArray(attachedFiles.size)
        if (attachedFiles.isNotEmpty()) {
            // An upload failure returns null at once, so the status is never posted with a partly
            // filled mediaIds array.
            var maxProgress = uploadMedias(attachedFiles, mediaIds, client) ?: return null
            videoProgress = maxProgress
        } else {
            // 画像添付なし
            videoProgress = 0
        }

        logger.dd("attachedFiles[" + attachedFiles.size + "] -> mediaIds[" + mediaIds.joinToString{ it.toString() } + "]")

        logger.dd("post start")
        try {
            result = client.getStatuses()
                .postStatus(
                    text,
                    if (inReplyToStatusId >= 0L) inReplyToStatusId else null,
                    mediaIds.toList(),
                    isSensitive,
                    spoilerText,
                    visibility
                )
                .execute()
        } catch (e: MastodonException) {
            logger.e(e)
            mMastodonException = e
            logger.e("投稿に失敗しました。")
            result = null
        }

        // The final progress value comes from the last attachment. Example: with two images,
        // videoProgress is 3, so publishProgress gets 3 of 3; with no attachments no progress is
        // published.
        if (videoProgress != 0) {
            notificationPresenter.publishProgress("Sending...", videoProgress, videoProgress)
        }
        return result
    }

    /**
     * Only the first draft whose savedAt equals the key is used. Up to four filename entries are
     * read, and any entry that is null is skipped.
     */
    private fun restoreAttachedFilesFromDraft(key: Long): ArrayList<AttachedMedia> {
        val result = ArrayList<AttachedMedia>()
        val draftRepository: DraftRepository = TootDraftRepository()
        val drafts = draftRepository.load()
        for (i in 0 until drafts.drafts.length()) {
            val draft = Draft(drafts.drafts.getJSONObject(i))
            if (draft.savedAt == key) {
                // file1, file2, file3, file4

                val fileKeyList = arrayOf(
                    "attached_filename1",
                    "attached_filename2",
                    "attached_filename3",
                    "attached_filename4"
                )
                for (fileKey in fileKeyList) {
                    draft.getString(fileKey)?.let {
                        result.add(AttachedMedia(it))
                    }
                }
                logger.dd("attached files: " + result.size)
                return result
            }
        }
        logger.dd("no attached files")
        return result
    }

    private suspend fun showToast(messageId: Int) {
        val message = context.getString(messageId)
        showToast(message)
    }

    /**
     * Switches to the main thread for the Toast. When at least one post-complete listener is
     * registered, the message goes over the event bus instead of a toast.
     */
    private suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) {
            if (eventBus.postCompleteEventCount >= 1) {
                eventBus.sendPostCompleteEvent(message)
            } else {
                // メッセージ表示
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Returns the last progress value on success, or null on any Throwable. Only a
     * MastodonException is kept in mMastodonException; any other error leaves it unchanged.
     */
    private suspend fun uploadMedias(
        attachedFiles: ArrayList<AttachedMedia>,
        mediaIds: LongArray,
        client: MastodonClient
    ): Int? {
        val config = TPConfig(logger)

        // 画像リサイズ（通常画像
        run {
            val uploadImageSizeString = config.uploadImageSize
            val uploadImageQualityString = config.uploadImageQuality

            val shrinker = ComposeImageShrinker(logger)

            logger.dd("shrinker start")
            // JPEG files are shrunk in place using the user's size and quality settings; a failed
            // shrink is only logged and the original file is still uploaded.
            attachedFiles.forEachIndexed { index, mediaFile ->
                val fullPath = mediaFile.fullPath()
                if (!shrinker.overwriteShrunkImageIfJpegImage(
                        context, fullPath,
                        uploadImageSizeString,
                        uploadImageQualityString,
                        5242880
                    )
                ) {
                    logger.ee("cannot resize[$index][$fullPath]")
                }
            }
            logger.dd("shrinker done")
        }

        // アップロード
        return try {
            var videoProgress = 0
            // Uploads run in order, and the first failure leaves the remaining attachments unsent,
            // because the exception ends the loop.
            attachedFiles.forEachIndexed { index, mediaFile ->
                if (mediaFile.isVideo) {
                    // 動画
                    val (newVideoProgress, newMediaId) = uploadVideo(mediaFile, client, index)
                    videoProgress = newVideoProgress
                    mediaIds[index] = newMediaId
                } else {
                    // 画像
                    logger.ii("uploading...[${index + 1}/${attachedFiles.size}]")
                    // Progress is published before each image upload, with the current zero-based
                    // index as the progress value and the previous videoProgress as the maximum.
                    notificationPresenter.publishProgress(
                        "Uploading... (image" + (index + 1) + ")",
                        index,
                        videoProgress
                    )
                    mediaIds[index] = uploadOneImage(mediaFile, client, index)
                    // After each image the value becomes the attachment count plus one, which
                    // replaces any value left by an earlier video.
                    videoProgress = attachedFiles.size + 1
                }
            }
            logger.dd("uploaded: media ids[${mediaIds.joinToString()}]")
            videoProgress
        } catch (e: MastodonException) {
            logger.e(e)
            mMastodonException = e
            logger.e("画像or動画の投稿に失敗しました。")
            null
        } catch (e: Throwable) {
            logger.e(e)
            logger.e("画像or動画の投稿に失敗しました。")
            null
        }
    }

    /**
     * Throws MastodonException when the file is missing, so uploadMedias records it like a server
     * error.
     */
    private fun uploadOneImage(
        mediaFile: AttachedMedia,
        client: MastodonClient,
        index: Int
    ): Long {
        val file = mediaFile.toFile()
        if (!file.exists()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw MastodonException("投稿するファイルが見つかりませんでした")
        }

        logger.ii("upload start[${file.absolutePath}][${file.length()}bytes]")
        val body: RequestBody =
            file.asRequestBody(mediaFile.type.toMediaType())
        // The multipart field is named "file", and the filename is "file" plus the index, for
        // example file0 for the first attachment.
        val filePart = MultipartBody.Part.createFormData("file", "file$index", body)
        val mediaAttachment: MediaAttachment = client.getMedia().postMedia(filePart).execute()
        logger.ii("uploaded[$mediaAttachment]")
        return mediaAttachment.id
    }

    /**
     * Unlike uploadOneImage, this does not check that the file exists before building the request;
     * the returned progress is always 100.
     */
    private fun uploadVideo(
        mediaFile: AttachedMedia,
        client: MastodonClient,
        index: Int
    ): Pair<Int, Long> {
        // ファイル
        val file = mediaFile.toFile()
        val body: RequestBody =
            file.asRequestBody(mediaFile.type.toMediaType())
        val filePart = MultipartBody.Part.createFormData("file", "file$index", body)
        val mediaAttachment: MediaAttachment = client.getMedia().postMedia(filePart).execute()
        return Pair(100, mediaAttachment.id)
    }
}
