/*
 * Posts one Misskey note as a WorkManager job, working from a saved draft. doWorkIn loads the
 * draft by draftKey and restores the account, attached files and metadata from it. It then shows a
 * sending notification and, on a retry only, asks isDuplicatedPost whether the same text is
 * already the account's newest note. MisskeyPublishDelegate posts the note, sending progress to
 * both the notification and the progress messages through one listener. postExecute turns the
 * result into either error reporting or the success path: daily count, recent hashtags, mention
 * user records, draft history, notification, toast and event log.
 */
package com.fennoria.publish_mky.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.domain.EventLog
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.public_resource.R
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.worker.PublishWorkerBase
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.MisskeyPostRequest
import com.fennoria.publish_mky.model.MisskeyPostResult
import com.fennoria.publish_mky.model.restoreFromDraft
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLogger
import misskey4j.MisskeyException
import misskey4j.api.request.notes.UsersNotesRequest
import misskey4j.entity.Note
import misskey4j.entity.User
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.UUID
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Misskey のノート投稿ワーカー
 *
 * 下書きキーだけを受け取り、下書きから本文・添付ファイル・付加情報を復元して投稿する
 */
class MisskeyPublishWorker(context: Context, workerParams: WorkerParameters) :
    PublishWorkerBase(context, workerParams) {
    companion object {
        private const val WORK_NAME = "note_post_worker"

        /**
         * Posts are queued under one unique name with APPEND_OR_REPLACE, so they go out one at a
         * time in the order they were started.
         */
        fun startWork(context: Context, data: Data): UUID {
            // Only the input data is set on the request; no constraints or backoff are added.
            val request = OneTimeWorkRequest.Builder(MisskeyPublishWorker::class.java)
                .setInputData(data)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            // The returned id lets the caller follow this request's state in WorkManager.
            return request.id
        }

        /**
         * The message builders below only make log text; the worker's methods pass them to
         * logger.dd inside lambdas.
         */
        @JvmStatic
        fun createNotificationPresenter(worker: MisskeyPublishWorker) = MisskeyPublishWorkerNotificationPresenter(worker)

        @JvmStatic
        fun accountDescription(account: TPAccount) = "account=[${account.screenName}][${account.accountId}]"

        @JvmStatic
        fun notRetryMessage() = "再試行ではないので多重投稿ではない"

        @JvmStatic
        fun duplicatePossibleMessage() = "多重投稿の可能性あり：実際に投稿されているか確認する"

        @JvmStatic
        fun sourceStatusMessage(text: String) = "sourceStatus[$text]"

        @JvmStatic
        fun sameContentDuplicateMessage() = "投稿内容が同一なので多重投稿と判定する"

        @JvmStatic
        fun notDuplicateMessage() = "多重投稿ではない"

        @JvmStatic
        fun postSuccessMessage() = "投稿成功"

        /**
         * Reads the day's count when called, so after incrementOfDay it shows the new value.
         */
        @JvmStatic
        fun dailySubmitCountMessage() = "dailySubmitCount[${TPConfig2.dailySubmitCount.countOfDay}]"

        @JvmStatic
        fun noMentionUserMessage() = "no mention user"

        @JvmStatic
        fun userInfoFetchMessage() = "ユーザー情報を取得する"

        @JvmStatic
        fun convertToFediverseUserInfoMessage() = "convert to FediverseUserInfo"

        @JvmStatic
        fun saveMentionUserInfoMessage(list: ArrayList<*>) = "save mention user info[${list.size}]"
    }

    /**
     * The logger is passed as a Koin parameter, so the store logs through this worker's logger.
     */
    private val fediverseUserInfoDataStore: FediverseUserInfoDataStore by inject { parametersOf(logger) }
    /**
     * Lazy because it takes this worker; it is first built when doWorkIn sets mStartTime.
     */
    private val notificationPresenter by lazy { createNotificationPresenter(this) }

    @OptIn(ExperimentalTime::class)
    override suspend fun doWorkIn() {
        sharedUtilProvider.setupApplicationConfig(context, logger)

        // The start time is stored on the presenter before any notification is shown.
        notificationPresenter.mStartTime = Clock.System.now().toEpochMilliseconds()

        // 下書き読み込み
        val draft = MisskeyPostDraftRepository().findByDraftKey(draftKey)
        // A missing draft ends the job with only a log line and a toast: nothing is posted and no
        // failure event is recorded.
        if (draft == null) {
            logger.ee("draft not found: $draftKey")
            showToast("Draft not found: $draftKey")
            return
        }

        // 下書きからその他情報復元
        val account = draft.restoreAccount(logger, ServiceType.Misskey)
        // The draft's account could not be restored for Misskey, so the job returns the same way
        // as for a missing draft.
        if (account == null) {
            logger.ee("指定されたアカウントがありませんでした[$draftKey, ${draft.accountId}]")
            showToast("指定されたアカウントがありませんでした[${draft.accountId}]")
            return
        }
        val attachedFiles = draft.restoreAttachedFiles(logger)
        val text = draft.body
        val postMetadata = MisskeyPostMetadata().also { it.restoreFromDraft(draft) }
        // The CW text is sent only while the spoiler switch is on; for example, a draft with
        // spoilerEnabled false and spoiler text "x" posts with spoilerText null.
        val spoilerText = if (postMetadata.spoilerEnabled) postMetadata.spoilerText else null

        logger.dd {
            "draftKey[$draftKey], accountId[${account.accountId}], screenName[${account.screenName}]," +
                    " text[${text.replace("\n", "\\n")}], filePaths[${attachedFiles.size}]," +
                    " spoilerText[$spoilerText], postMetadata[$postMetadata]"
        }
        // -1 is passed for both current and max, because no upload progress is known yet.
        notificationPresenter.showNotification("Sending...", "Sending...", -1, -1)
        sendPostProgressMessage(context.getString(R.string.publish_sending))

        // 多重投稿チェック (再試行時は同一内容の投稿が既に存在しないか確認する)
        if (isDuplicatedPost(account, text)) {
            logger.ii("多重投稿検出：終了する($draftKey)")
            return
        }

        // 投稿
        val progressListener = object : PostProgressListener {
            // Stays -1 until the first onProgress call stores the max it reports.
            override var lastProgressMax = -1

            override suspend fun onProgress(message: String, current: Int, max: Int) {
                notificationPresenter.publishProgress(message, current, max)
                sendPostProgressMessage(message)
                lastProgressMax = max
            }
        }
        val request = MisskeyPostRequest(
            text = text,
            account = account,
            attachedFiles = attachedFiles,
            metadata = postMetadata,
            spoilerText = spoilerText,
        )
        // postExecute reads the success flag, the note and errorMessage from this result.
        val postResult = MisskeyPublishDelegate(logger).post(request, progressListener)

        // 後処理
        postExecute(draftKey, postResult, account)
    }

    /**
     * Only re-runs (runAttemptCount > 0) are checked: the newest of the account's last three notes
     * is compared by exact text. A failed lookup counts as not posted.
     */
    private suspend fun isDuplicatedPost(account: TPAccount, text: String): Boolean {
        // runAttemptCount is WorkManager's count of earlier attempts; 0 means the first run, so no
        // earlier attempt can have posted.
        if (runAttemptCount == 0) {
            logger.dd { notRetryMessage() }
            return false
        }

        logger.dd { duplicatePossibleMessage() }
        try {
            logger.dd { accountDescription(account) }
            val misskey = MisskeyUtil2.getMisskeyInstance(account, logger)
            // .get() waits for the response; a MisskeyException from the call is caught below.
            val result = misskey.notes().users(
                UsersNotesRequest.builder()
                    .userId(account.accountId.rawValue)
                    .limit(3L)
                    .build()
            ).get()
            if (result.isNotEmpty()) {
                val sourceStatus = result[0]
                logger.dd { sourceStatusMessage(sourceStatus.text ?: "") }
                // Uses exact string equality, so null text or any one-character difference is not
                // a duplicate; for example, the draft text "hi" against a fetched "hi " gives
                // false.
                if (sourceStatus.text == text) {
                    logger.dd { sameContentDuplicateMessage() }
                    return true
                }
            } else {
                logger.dd { notDuplicateMessage() }
            }
        } catch (e: MisskeyException) {
            // Only MisskeyException is caught here; any other exception type leaves
            // isDuplicatedPost.
            logger.ee(e)
        }
        return false
    }

    private suspend fun postExecute(draftKey: Long, postResult: MisskeyPostResult, account: TPAccount) {
        val note = postResult.note
        // Success needs both the flag and a note, so a successful result without a note is handled
        // as a failure.
        if (!postResult.success || note == null) {
            logger.dd { "投稿失敗 [$draftKey]" }
            // A missing error message becomes empty text for the notification, the error message
            // and the event log.
            val errorMessage: String = postResult.errorMessage?.text ?: ""
            notificationPresenter.showErrorNotification(draftKey, errorMessage)
            sendPostErrorMessage(context.getString(R.string.publish_failed_to_send_tweet), errorMessage)
            showToast(R.string.publish_failed_to_send_tweet)
            // The failure event carries count 0 and no URL, while the success event below carries
            // count 1 and the note's URL.
            eventLogDataStore.add(
                EventLog.create(
                    accountId = account.accountId,
                    type = EventLog.EventType.NoteComposeFailed,
                    message = errorMessage,
                    count = 0,
                    url = "",
                    elapsedTime = 0,
                )
            )
            firebaseAnalytics.selectItem("/mk/post_failed")
            return
        }

        logger.dd { postSuccessMessage() }

        // 当日投稿数をインクリメント
        TPConfig2.dailySubmitCount.incrementOfDay()
        logger.dd { dailySubmitCountMessage() }

        // 最近使ったハッシュタグの情報を書き込む
        val tags = note.tags
        // Both null and empty tag lists skip the repository.
        if (!tags.isNullOrEmpty()) {
            RecentHashtagsRepository(logger).update(tags)
        }

        // Mention lookup is best effort: its failure is only logged.
        try {
            saveMentionUserInfo(note, account)
        } catch (e: Exception) {
            logger.ee(e)
        }

        // Placed after the mention step, whose errors are caught, so the draft is auto-saved even
        // when the mention lookup fails.
        DraftsDelegate(logger, MisskeyPostDraftRepository()).autoSaveDraft(draftKey)

        val message = context.getString(R.string.publish_sent_tweet)
        // The sent notification is shown and then cleared right away; the complete message and the
        // toast remain as the user's feedback.
        notificationPresenter.showNotification(message, message, -1, -1)
        sendPostCompleteMessage(message)
        notificationPresenter.clearNotification()
        showToast(R.string.publish_sent_tweet)

        eventLogDataStore.add(
            EventLog.create(
                accountId = account.accountId,
                type = EventLog.EventType.NoteComposeSuccess,
                message = "",
                count = 1,
                url = note.actualUri(account.instanceName),
                elapsedTime = 0,
            )
        )
        firebaseAnalytics.selectItem("/mk/post_complete")
    }

    /**
     * メンションユーザー情報の収集: 投稿にメンションがあれば API でユーザー情報を取得して DB に保存する
     */
    @OptIn(ExperimentalTime::class)
    private suspend fun saveMentionUserInfo(note: Note, account: TPAccount) {
        val mentions = note.mentions
        // With null or empty mentions, nothing is fetched and nothing is saved.
        if (mentions.isNullOrEmpty()) {
            logger.dd { noMentionUserMessage() }
            return
        }
        logger.dd { userInfoFetchMessage() }

        val mentionUsers = arrayListOf<User>()
        Stats.useNetworkConnection {
            logger.dd { accountDescription(account) }
            val misskey = MisskeyUtil2.getMisskeyInstance(account, logger)
            // fetchMentionUsers runs inside withProfileRateLimit under the "users" key. Its list
            // is copied into mentionUsers, which outlives this block.
            val users = LastMisskeyRequestDelegate(logger).withProfileRateLimit(null, "users") {
                fetchMentionUsers(misskey, mentions)
            }
            mentionUsers.addAll(users)
        }

        logger.dd { convertToFediverseUserInfoMessage() }
        // One timestamp is used for all records, so lastMentionedAt, createdAt and updatedAt are
        // equal across this batch.
        val now = Clock.System.now().toEpochMilliseconds()
        // Each user becomes a record under this account's accountIdWIN. fullAcct comes from
        // toScreenNameWIN with the account's instance name.
        val userInfoList = mentionUsers.map { user ->
            FediverseUserInfo(
                accountIdWIN = account.accountIdWIN,
                fullAcct = user.toScreenNameWIN(account.instanceName).toAcct,
                userId = user.id,
                name = user.getDisplayName(),
                emojis = user.getEmojisOrEmpty().map { it.toTPEmoji },
                profileUrl = user.avatarUrl,
                lastMentionedAt = now,
                createdAt = now,
                updatedAt = now,
            )
        }
        logger.dd { saveMentionUserInfoMessage(ArrayList(userInfoList)) }
        // The whole list is saved in one call.
        fediverseUserInfoDataStore.saveMentionUserInfo(userInfoList)
    }
}
