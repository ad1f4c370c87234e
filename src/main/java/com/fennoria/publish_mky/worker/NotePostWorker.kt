/*
 * Publishes one Misskey note in the background as a WorkManager coroutine job, using post settings
 * from the work input data and attachments restored from a saved draft. doWork calls doWorkIn,
 * which reads the input, shows a "Sending..." notification, looks up the account and skips the
 * post if a retry finds the same text already posted. It then calls postNote, which runs
 * uploadMedias (uploadOneImage or uploadVideo for each file) before creating the note. postExecute
 * reports the outcome through a notification, the event bus, a toast, the event log and analytics.
 * The draftKey and mMisskeyException fields carry state from the posting steps to the reporting
 * step, so draftKey must be read before posting and the exception must be stored before
 * postExecute runs.
 */
package com.fennoria.publish_mky.worker

import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyExceptionToMessageConverter
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.domain.EventLog
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.public_resource.R
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.util.ComposeImageShrinker
import com.fennoria.publish_common.util.PostUtil
import com.fennoria.publish_mky.draft.NoteDraftRepository
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.Misskey
import misskey4j.MisskeyException
import misskey4j.api.request.files.FilesCreateRequest
import misskey4j.api.request.notes.NotesCreateRequest
import misskey4j.api.request.notes.UsersNotesRequest
import misskey4j.api.request.users.UsersShowMultipleRequest
import misskey4j.api.response.files.FilesCreateResponse
import misskey4j.api.response.notes.NotesCreateResponse
import misskey4j.entity.Note
import misskey4j.entity.User
import misskey4j.entity.share.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * CoroutineWorker runs doWork off the main thread, so showToast switches to Dispatchers.Main
 * before touching UI; dependencies come from Koin through KoinComponent.
 */
class NotePostWorker(internal val context: Context, private val params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {
    private val eventBus: EventBus by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * inject resolves lazily on first access, so the logger passed through parametersOf is already
     * initialised even though it is declared further down.
     */
    private val fediverseUserInfoDataStore: FediverseUserInfoDataStore by inject {
        parametersOf(logger)
    }
    private val eventLogDataStore: EventLogDataStore by inject {
        parametersOf(logger)
    }
    /**
     * Built on first use with this worker; doWorkIn sets its mStartTime before the first
     * notification is shown.
     */
    private val notificationPresenter by lazy { NotePostWorkerNotificationPresenter(this) }

    /**
     * Stays -1 until doWorkIn reads DRAFT_KEY, and stays -1 if that key is missing; uploadMedias
     * and postNote read it for progress messages, so it must be set before postNote runs.
     */
    private var draftKey: Long = -1

    /**
     * Set only where a MisskeyException is caught in postNote or uploadMedias; postExecute hands
     * it to the message converter, and it is still null when the failure was another Throwable or
     * when the response had no note.
     */
    private var mMisskeyException: MisskeyException? = null
    val logger = MyLogger("")

    // runs on a background thread
    override suspend fun doWork(): Result {
        // Every Throwable from doWorkIn is logged and swallowed, and success is returned in every
        // path, so this work never ends in a failed or retry state.
        try {
            logger.dd("start, runAttemptCount[$runAttemptCount]")

            doWorkIn()

            logger.dd("done")
        } catch (e: Throwable) {
            logger.ee(e)
        }
        return Result.success()
    }

    @Suppress("LongMethod")
    private suspend fun doWorkIn() {

        sharedUtilProvider.setupApplicationConfig(context, logger)

        // Recorded before any notification, so the presenter has a start time from the first
        // update on.
        notificationPresenter.mStartTime = System.currentTimeMillis()

        // 引数を取り出す
        val inputData = params.inputData
        // Missing keys fall back to -1 for the draft key, "" for account fields, text and
        // visibility, and false for the flags; spoiler, channel, reply and quote ids stay null and
        // reach the request builder unchanged.
        draftKey = inputData.getLong("DRAFT_KEY", -1)
        val accountId = inputData.getString("ACCOUNT_ID") ?: ""
        val accountScreenName = inputData.getString("ACCOUNT_SCREEN_NAME") ?: ""
        val accountInstanceName = inputData.getString("ACCOUNT_INSTANCE_NAME") ?: ""
        val screenNameWIN = ScreenNameWIN.of(accountScreenName, accountInstanceName)

        val text = inputData.getString("TEXT") ?: ""
        val spoilerText = inputData.getString("SPOILER_TEXT")
        val sensitive = inputData.getBoolean("SENSITIVE", false)
        val channelId = inputData.getString("CHANNEL_ID")
        val inReplyToStatusId = inputData.getString("IN_REPLY_TO_STATUS_ID")
        val quoteId = inputData.getString("QUOTE_ID")
        val visibilityValue = inputData.getString("VISIBILITY_VALUE") ?: ""
        // When fromValueOrNull yields null, for example for a missing "" value, the note is sent
        // as Public.
        val visibility = MkyVisibilityType.fromValueOrNull(visibilityValue) ?: MkyVisibilityType.Public
        val localOnly = inputData.getBoolean("LOCAL_ONLY", false)

        // ドラフトから AttachedFile を復元し、添付するファイルの一覧を得る
        val attachedFiles = PostUtil.restoreAttachedFilesFromDraft(draftKey, NoteDraftRepository().load(), logger)

        // Newlines in the text are escaped so the whole post stays on one log line.
        logger.dd(
            "draftKey[$draftKey], channelId[$channelId], accountId[$accountId], screenNameWIN[$screenNameWIN]," +
                    " text[${text.replace("\n", "\\n")}], filePaths[${attachedFiles.size}]," +
                    " inReplyToStatusId[$inReplyToStatusId], quoteId[$quoteId]," +
                    " visibility[$visibility], localOnly[$localOnly]," +
                    " spoilerText[$spoilerText], sensitive[$sensitive]"
        )

        // ステータスバーの進捗更新
        notificationPresenter.showNotification(
            "Sending...",
            "Sending...",
            -1,
            -1
        )

        eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

        // アカウントの取得
        val account = accountRepository.getAccountByScreenNameWIN(screenNameWIN, ServiceType.Misskey)
        // Returns before postExecute, so no error notification, event log entry or analytics event
        // is produced for an unknown account; only the log and the toast report it.
        if (account == null) {
            logger.ee("指定されたアカウントがありません[$screenNameWIN]")
            showToast("指定されたアカウントがありません[$screenNameWIN]")
            return
        }

        // 多重投稿チェック (再試行時は同一内容の投稿が既に存在しないか確認する)
        if (isDuplicatedPost(account, text)) {
            // postExecute is skipped, so the draft is not auto-saved and no success events fire;
            // the user sees a toast only in debug mode.
            logger.ii("多重投稿検出：終了する($draftKey, $text)")
            if (TkConfig.debugMode) {
                showToast("2重投稿を検出したため投稿処理をキャンセルします")
            }
            return
        }

        // 投稿する
        val note = postNote(
            account = account,
            text = text,
            attachedFiles = attachedFiles,
            inReplyToStatusId = inReplyToStatusId,
            visibility = visibility,
            localOnly = localOnly,
            spoilerText = spoilerText,
            sensitive = sensitive,
            quoteId = quoteId,
            channelId = channelId
        )

        // 投稿完了(成功・失敗)時の処理
        postExecute(draftKey, note, account)
    }

    /**
     * The first attempt always counts as not duplicated. On later attempts it fetches up to 3
     * recent notes of the account, but only the newest one is compared, by exact text equality.
     * For example, a retry of "hi" is a duplicate if the newest note is "hi", but not if the
     * newest is "hello" and "hi" is second. An empty list or a MisskeyException gives false, so
     * the post goes ahead; other exceptions propagate up to doWork.
     */
    private suspend fun isDuplicatedPost(account: TPAccount, text: String): Boolean {
        logger.dd("runAttemptCount[$runAttemptCount]")
        if (runAttemptCount == 0) {
            logger.dd("再試行ではないので多重投稿ではない")
            return false
        }

        logger.dd("多重投稿の可能性あり：実際に投稿されているか確認する")
        try {
            logger.dd("account=[${account.screenName}][${account.accountId}]")

            val misskey = Misskey4jUtil.getMisskeyInstance(account, logger)

            val result = misskey.notes().users(
                UsersNotesRequest.builder()
                    .userId(account.accountId.rawValue)
                    .limit(3L)
                    .build()
            ).get()

            if (result.isNotEmpty()) {
                val sourceStatus = result[0]

                logger.dd("sourceStatus[${sourceStatus.text}]")
                if (sourceStatus.text == text) {
                    logger.dd("投稿内容が同一なので多重投稿と判定する")

                    return true
                }
            } else {
                logger.dd("多重投稿ではない")
            }
        } catch (e: MisskeyException) {
            logger.ee("多重投稿のチェック失敗")
            logger.ee(e)
        }
        return false
    }

    /**
     * The attachment description becomes the uploaded file's comment only when it is non-null and
     * non-empty; otherwise no comment is set.
     */
    private fun addCommentIfExists(mediaFile: AttachedMedia, builder: FilesCreateRequest.FilesCreateRequestBuilder) {
        val description = mediaFile.description
        if (description != null && description.isNotEmpty()) {
            logger.dd("set description: [$description]")
            builder.comment(description)
        } else {
            logger.dd("no description[$description]")
        }
    }

    private fun makeFilename(file: File, imageIndex: Int): String {
        val now = Date()
        // Date.year counts from 1900 and Date.month from 0, hence the offsets, giving eight digits
        // for year, month and day.
        val nowDateString = String.format(Locale.US, "%4d%02d%02d", now.year + 1900, now.month + 1, now.date)
        // For attachment index 2 of a .jpg file this yields "<yyyyMMdd>_2.jpg"; the index keeps
        // names distinct within one post.
        return "${nowDateString}_$imageIndex." + file.extension
    }

    /**
     * A null note means the post failed. The failure branch builds a message from
     * mMisskeyException and reports it; the success branch updates counters, hashtag history and
     * mention users, then reports success.
     */
    private suspend fun postExecute(draftKey: Long, note: Note?, account: TPAccount) {
        if (note == null) {
            logger.dd("投稿失敗 [$draftKey]")

            // エラーメッセージ整形
            val result = MisskeyExceptionToMessageConverter().convert(context, mMisskeyException)

            // ステータス更新
            notificationPresenter.showErrorNotification(draftKey, result.message)

            // エラーを投稿画面に表示する
            eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_failed_to_send_tweet))

            showToast(R.string.write_view_failed_to_send_tweet)

            // A failure entry carries the error text with count 0 and an empty URI, while the
            // success entry below carries count 1 and the note's URI.
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.NoteComposeFailed,
                    result.message.toString(),
                    0,
                    "",
                    0L
                )
            )

            firebaseAnalytics.selectItem("/mk/post_failed")

        } else {
            logger.dd("投稿成功")

            // 当日の投稿回数をインクリメントする
            TPConfig.dailySubmitCount.incrementOfDay()
            logger.dd("dailySubmitCount[${TPConfig.dailySubmitCount.countOfDay}]")

            // ハッシュタグ履歴に保存する
            val tags = note.tags
            // Hashtag history is updated only when the created note has at least one tag.
            if (!tags.isNullOrEmpty()) {
                RecentHashtagsRepository(logger).update(tags)
            }

            // A failed mention lookup or save is only logged, so the rest of the success reporting
            // still runs.
            try {
                saveMentionUserInfo(note, account)
            } catch (e: Exception) {
                logger.ee(e)
            }

            // Uses the same draftKey the attachments were restored from.
            DraftsDelegate(context, logger, NoteDraftRepository()).autoSaveDraft(draftKey)

            // ステータス更新
            val successMessage = context.getString(R.string.write_view_sent_tweet)
            // The success notification is shown and then cleared a few steps below, after the
            // compose screen gets the same message.
            notificationPresenter.showNotification(
                successMessage,
                successMessage,
                -1,
                -1
            )

            // 成功を投稿画面に表示する
            eventBus.sendPostProgressMessageIfPresent(draftKey, successMessage)

            // ステータスバー更新削除
            notificationPresenter.clearNotification()

            // toast
            showToast(R.string.write_view_sent_tweet)

            // イベントログ追加
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.NoteComposeSuccess,
                    "",
                    1,
                    note.actualUri(account.instanceName),
                    0L
                )
            )

            firebaseAnalytics.selectItem("/mk/post_complete")
        }
    }

    /**
     * Uploads attachments first and returns null without creating a note if any upload fails. A
     * MisskeyException from note creation also yields null; other exceptions propagate out through
     * doWorkIn and skip postExecute.
     */
    private suspend fun postNote(
        account: TPAccount,
        text: String,
        attachedFiles: ArrayList<AttachedMedia>,
        inReplyToStatusId: String?,
        visibility: MkyVisibilityType,
        localOnly: Boolean,
        spoilerText: String?,
        sensitive: Boolean,
        quoteId: String?,
        channelId: String?,
    ): Note? {
        logger.dd("account=[${account.screenName}][${account.accountId}]")

        val misskey = Misskey4jUtil.getMisskeyInstance(account, logger)

        // One slot per attachment, filled at the attachment's own index, so file ids keep the
        // draft's order; with no attachments the array is empty and fileIds is never set.
        val media_ids = Array(attachedFiles.size) { "" }
        var maxCount = 0
        if (attachedFiles.isNotEmpty()) {
            // also copies the returned progress maximum into maxCount before the null check
            // decides whether to abort.
            if (uploadMedias(
                    attachedFiles = attachedFiles,
                    media_ids = media_ids,
                    misskey = misskey,
                    isSensitive = sensitive
                ).also { maxCount = it ?: 0 } == null
            ) return null
        }

        logger.dd("attachedFiles[${attachedFiles.size}] -> mediaIds[${media_ids.joinToString { it }}]")
        var response: Response<NotesCreateResponse>? = null
        logger.dd("post start")
        try {
            val notesResource = misskey.notes()
            val builder = NotesCreateRequest.builder()
            // Text is set only when non-empty; the reply, CW, quote and channel values are passed
            // even when null.
            if (text.isNotEmpty()) builder.text(text)
            builder.replyId(inReplyToStatusId)
            if (media_ids.isNotEmpty()) builder.fileIds(media_ids.toList())
            response = notesResource.create(
                builder
                    .cw(spoilerText)
                    .visibility(visibility.rawValue)
                    .localOnly(localOnly)
                    .renoteId(quoteId)
                    .channelId(channelId)
                    .build()
            )
        } catch (e: MisskeyException) {
            logger.e(e)
            // Stored so postExecute can turn this failure into a user-facing message.
            mMisskeyException = e
            logger.e("投稿に失敗しました。")
        }

        // A final full-progress update is sent only when attachments were uploaded, e.g. two
        // images give maxCount 3 and "(3/3)", and a trailing video gives "(100/100)".
        if (maxCount != 0) {
            notificationPresenter.publishProgress(
                "Sending...",
                maxCount,
                maxCount
            )
            eventBus.sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending) + "($maxCount/$maxCount)")
        }

        // A missing response or an empty body both lead to the null return below.
        response?.get()?.let { return it.createdNote }

        return null
    }

    /**
     * メンションユーザー情報の収集
     *
     * 投稿にメンションがあれば API でユーザー情報を取得して DB に保存する
     */
    private suspend fun saveMentionUserInfo(note: Note, account: TPAccount) {
        // 1：メンション先ユーザーの情報を取得する
        val mentions = note.mentions
        // Notes without mentions skip the network lookup entirely.
        if (mentions.isNullOrEmpty()) {
            logger.dd("no mention user")
            return
        }
        logger.dd("ユーザー情報を取得する")

        val mentionUsers = arrayListOf<User>()
        Stats.useNetworkConnection {
            logger.dd("account=[${account.screenName}][${account.accountId}]")
            val misskey = Misskey4jUtil.getMisskeyInstance(account, logger)

            logger.dd("lookup target user[${mentionUsers.size}]")

            // All mentioned user ids go in a single users/show request, wrapped in the "users"
            // rate-limit handling.
            val responseList = LastMisskeyRequestDelegate(logger).withProfileRateLimit(null, "users") {
                misskey.users().show(
                    UsersShowMultipleRequest.builder()
                        .userIds(mentions)
                        .build()
                ).get()
            }

            responseList.forEach {
                logger.dd(" user[${it.id}] = ${it.toScreenNameWIN(account.instanceName)}")
                mentionUsers.add(it)
            }
        }

        // 2：DBに保存する
        logger.dd("convert to FediverseUserInfo")
        // One timestamp is shared by createdAt, modifiedAt and lastSyncAt for every saved user.
        val now = System.currentTimeMillis()
        val list = mentionUsers.map {
            FediverseUserInfo(
                refAccountIdWIN = account.accountIdWIN,
                screenName = it.toScreenNameWIN(account.instanceName).toAcct,
                userId = it.id,
                realName = it.getDisplayName(),
                emojis = it.emojis?.map { emoji -> emoji.toTPEmoji } ?: listOf(),
                profileImageUrl = it.avatarUrl,
                createdAt = now,
                modifiedAt = now,
                lastSyncAt = now,
            )
        }

        logger.dd("save mention user info[${list.size}]")

        fediverseUserInfoDataStore.saveMentionUserInfo(list)
    }

    private suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) {
            // When at least one post-complete listener is counted, the message goes through the
            // event bus instead of a system toast.
            if (eventBus.getPostCompleteEventCount() >= 1) {
                eventBus.sendPostCompleteEvent(message)
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private suspend fun showToast(messageResId: Int) {
        val message = context.getString(messageResId)
        showToast(message)
    }

    /**
     * Works in two passes: it first shrinks every attachment in place, then uploads each one in
     * order. A failed shrink is only logged, and the file is still uploaded as it is. It returns
     * the progress maximum, or null when any upload throws.
     */
    private suspend fun uploadMedias(
        attachedFiles: ArrayList<AttachedMedia>,
        media_ids: Array<String>,
        misskey: Misskey,
        isSensitive: Boolean
    ): Int? {
        val config = TPConfig(logger)
        val size = config.uploadImageSize
        val quality = config.uploadImageQuality
        val shrinker = ComposeImageShrinker(logger)

        // 1: 縮小処理 (一括処理する)
        logger.dd("shrinker start")
        attachedFiles.forEachIndexed { htmlIndex: Int, it: AttachedMedia ->
            val fullPath = it.fullPath()
            if (!shrinker.overwriteShrunkImageIfJpegImage(
                    context,
                    fullPath,
                    size,
                    quality,
                    5242880
                )
            ) {
                logger.ee("cannot resize[$htmlIndex][$fullPath]")
            }
        }
        logger.dd("shrinker done")

        // 2: 縮小した画像や動画をアップロードする
        var fullProgressMax = 0
        try {
            attachedFiles.forEachIndexed { htmlIndex: Int, it: AttachedMedia ->
                if (it.isVideo()) {
                    notificationPresenter.publishProgress("Uploading... (video)", htmlIndex, fullProgressMax)
                    eventBus.sendPostProgressMessageIfPresent(draftKey, "Uploading... (video)")
                    val pair = uploadVideo(it, misskey, htmlIndex, isSensitive)
                    fullProgressMax = pair.first
                    media_ids[htmlIndex] = pair.second
                } else {
                    logger.ii("uploading...[${htmlIndex + 1}/${attachedFiles.size}]")
                    fullProgressMax = attachedFiles.size + 1
                    notificationPresenter.publishProgress(
                        "Uploading... (image${htmlIndex + 1})",
                        htmlIndex,
                        fullProgressMax
                    )
                    eventBus.sendPostProgressMessageIfPresent(
                        draftKey,
                        "Uploading... (${htmlIndex + 1}/$fullProgressMax)"
                    )

                    val mediaId = uploadOneImage(it, misskey, htmlIndex, isSensitive)
                    media_ids[htmlIndex] = mediaId
                }
            }

            logger.dd("uploaded: media ids[${media_ids.joinToString()}]")

            // Returned only after every attachment has an id in media_ids.
            return fullProgressMax
        } catch (e: MisskeyException) {
            logger.e(e)
            mMisskeyException = e
            logger.e("画像or動画の投稿に失敗しました。")
            return null
        } catch (e: Throwable) {
            logger.e(e)
            logger.e("画像or動画の投稿に失敗しました。")
            return null
        }
    }

    /**
     * A missing file is thrown as a MisskeyException so that uploadMedias records it for the error
     * message. The upload sends the generated name, the sensitive flag and force(true), and
     * returns the id of the created drive file.
     */
    private fun uploadOneImage(
        it: AttachedMedia,
        misskey: Misskey,
        htmlIndex: Int,
        isSensitive: Boolean
    ): String {
        logger.dd("upload image[$htmlIndex]")

        val file = it.toFile()
        if (!file.exists()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw MisskeyException(IllegalStateException("投稿するファイルが見つかりませんでした"))
        }

        // ファイル名を作成する
        val filename = makeFilename(file, htmlIndex)
        // upload
        logger.ii("upload start[${file.absolutePath}][${file.length()}bytes], sensitive[$isSensitive], name[$filename]")

        val filesResource = misskey.files()
        val uploadRequestBuilder = FilesCreateRequest.builder()
            .file(file)
            .name(filename)
            .isSensitive(isSensitive)
        addCommentIfExists(it, uploadRequestBuilder)
        val response = filesResource.create(uploadRequestBuilder.force(true).build())
        logger.ii("uploaded[${(response.get() as FilesCreateResponse).id}]")
        return (response.get() as FilesCreateResponse).id
    }

    /**
     * Same upload steps as uploadOneImage, but it pairs the file id with a fixed progress maximum
     * of 100 for video attachments.
     */
    private fun uploadVideo(
        it: AttachedMedia,
        misskey: Misskey,
        htmlIndex: Int,
        isSensitive: Boolean
    ): Pair<Int, String> {
        logger.dd("upload video[$htmlIndex]")

        val file = it.toFile()
        if (!file.exists()) {
            logger.ee("投稿するファイルが見つかりませんでした")
            throw MisskeyException(IllegalStateException("投稿するファイルが見つかりませんでした"))
        }

        // ファイル名を作成する
        val filename = makeFilename(file, htmlIndex)
        // upload
        logger.ii("upload start[${file.absolutePath}][${file.length()}bytes], sensitive[$isSensitive], name[$filename]")

        val filesResource = misskey.files()
        val uploadRequestBuilder = FilesCreateRequest.builder()
            .file(it.toFile())
            .name(filename)
            .isSensitive(isSensitive)
        addCommentIfExists(it, uploadRequestBuilder)
        val response = filesResource.create(uploadRequestBuilder.force(true).build())
        logger.ii("uploaded[${(response.get() as FilesCreateResponse).id}]")
        return Pair(100, (response.get() as FilesCreateResponse).id)
    }

    companion object {
        private const val WORK_NAME = "note_post_worker"

        const val PI_REQUEST_CODE_NOTE = 0

        /**
         * All posts share one unique work name with APPEND_OR_REPLACE, so a new post waits behind
         * any pending one and posts run one at a time in order; if the existing chain has failed
         * or been cancelled, the new request starts a fresh chain instead.
         */
        fun startWork(context: Context, inputData: Data) {
            val request = OneTimeWorkRequest.Builder(NotePostWorker::class.java)
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(context)
                .beginUniqueWork(
                    WORK_NAME,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    request
                ).enqueue()
        }
    }
}
