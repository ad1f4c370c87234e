/*
 * Publishes one Mastodon post from a saved draft as a WorkManager job. startWork enqueues the
 * worker under a single unique work name. doWorkIn loads the draft by draftKey and restores its
 * account, attachments and metadata. It then builds a MastodonPostRequest and passes it to
 * MastodonPublishDelegate, with a progress listener that drives the shared notification presenter.
 * postExecute reports the result: a failure is logged and notified, while a success updates
 * counters, hashtags, mentioned-user records and the draft before notifying.
 */
package com.fennoria.publish_mst.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.getToTPEmoji
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.domain.EventLog
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.worker.PublishWorkerBase
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate
import com.fennoria.publish_mst.draft.MastodonPostDraftRepository
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.MastodonPostRequest
import com.fennoria.publish_mst.model.MastodonPostResult
import com.fennoria.publish_mst.model.restoreFromDraft
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.UUID
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MastodonPublishWorker(context: Context, workerParams: WorkerParameters) :
    PublishWorkerBase(context, workerParams) {
    companion object {

        const val PI_REQUEST_CODE_TWEET = 0
        /**
         * Every post shares this name, so with APPEND_OR_REPLACE a new request runs after any
         * queued one, or replaces the chain if that chain has failed or been cancelled.
         */
        private const val WORK_NAME = "toot_post_worker"

        fun startWork(
            context: Context,
            data: Data,
        ): UUID {
            val request = OneTimeWorkRequest.Builder(MastodonPublishWorker::class.java)
                .setInputData(data)
                .build()
            val wm = WorkManager.getInstance(context)
            wm.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            // The id lets the caller observe this particular request through WorkManager.
            return request.id
        }
    }

    /**
     * Koin builds the data store with this worker's logger as its parameter.
     */
    private val fediverseUserInfoDataStore: FediverseUserInfoDataStore by inject { parametersOf(logger) }
    /**
     * Lazy, so the presenter is created on first use rather than while the worker is being
     * constructed.
     */
    private val notificationPresenter by lazy {
        MastodonPublishWorkerNotificationPresenter(this)
    }

    @OptIn(ExperimentalTime::class)
    override suspend fun doWorkIn() {
        // Runs before any other step of the job.
        sharedUtilProvider.setupApplicationConfig(context, logger)

        // Stores the job start time in epoch milliseconds on the presenter before any notification
        // is shown.
        notificationPresenter.mStartTime = Clock.System.now().toEpochMilliseconds()

        // パラメータの解析
        val idempotencyKey = params.inputData.getString("IDEMPOTENCY_KEY") ?: ""

        // 下書き読み込み
        val draft = MastodonPostDraftRepository().findByDraftKey(draftKey)
        // With no draft there is nothing to post: the job logs, shows a toast and returns normally
        // without posting.
        if (draft == null) {
            logger.ee("draft not found: $draftKey")
            val message = "Draft not found: $draftKey"
            showToast(message)
            return
        }

        // 下書きからその他情報復元
        val account = draft.restoreAccount(logger, ServiceType.Mastodon)
        // The draft names an account that could not be restored, so the job stops before any
        // network call.
        if (account == null) {
            logger.ee("指定されたアカウントがありませんでした[$draftKey, ${draft.accountId}]")
            val message = "指定されたアカウントがありませんでした[${draft.accountId}]"
            showToast(message)
            return
        }
        val filePaths = draft.restoreAttachedFiles(logger)

        // 本文等
        val statusText = draft.body
        // A fresh metadata object is filled from the draft, so every option comes from the saved
        // draft.
        val postMetadata = MastodonPostMetadata().also {
            it.restoreFromDraft(draft)
        }
        // The spoiler text is sent only while the flag is on; a draft with spoilerEnabled false
        // and spoilerText "CW" sends null.
        val spoilerText = if (postMetadata.spoilerEnabled) postMetadata.spoilerText else null

        // 投稿開始
        val logMessage = {
            "draftKey[$draftKey], accountId[${account.accountId}], screenName[${account.screenName}]," +
                    " text[${statusText.replace("\n", "\\n")}]," +
                    " filePaths[${filePaths.size}], spoilerText[$spoilerText], postMetadata[$postMetadata]"
        }
        // Passed as a lambda, so the string is built only when debug logging evaluates it;
        // newlines are escaped to keep the entry on one line.
        logger.dd { logMessage() }
        notificationPresenter.showNotification("Sending...", "Sending...", -1, -1)
        val message = context.getString(R.string.publish_sending)
        sendPostProgressMessage(message)

        // 投稿
        val progressListener = MastodonPostProgressListenerWorkerImpl(
            worker = this,
            notificationPresenter = notificationPresenter,
        )
        val request = MastodonPostRequest(
            text = statusText,
            account = account,
            attachedFiles = filePaths,
            metadata = postMetadata,
            spoilerText = spoilerText,
            idempotencyKey = idempotencyKey,
        )
        // Suspends until the post either finishes or fails; the result alone decides which branch
        // of postExecute runs.
        val postResult = MastodonPublishDelegate(logger).post(request, progressListener)

        // 後処理
        postExecute(draftKey, postResult, account)
    }

    private suspend fun postExecute(
        draftKey: Long,
        postResult: MastodonPostResult,
        account: TPAccount,
    ) {
        val status = postResult.status
        // Success needs both the flag and a returned status; the else branch returns, so status is
        // smart-cast to non-null for the rest of the method.
        if (postResult.success && status != null) {
            logger.dd { "投稿成功" }

            // 当日投稿数をインクリメント
            TPConfig2.dailySubmitCount.incrementOfDay()
            logger.dd { "dailySubmitCount[${TPConfig2.dailySubmitCount.countOfDay}]" }

            // 最近使ったハッシュタグの情報を書き込む
            val hashtags = status.tags
            // Only the tag names from the server's status are recorded.
            if (hashtags.isNotEmpty()) {
                RecentHashtagsRepository(logger).update(hashtags.map { it.name })
            }

            // 新しいTootからメンションユーザー情報を抜き出して保存
            try {
                // A failure while fetching or saving mentioned users is only logged, so it cannot
                // turn a completed post into a reported failure.
                saveMentionUserInfo(status, account)
            } catch (e: Exception) {
                logger.ee(e)
            }
        } else {
            logger.dd { "投稿失敗 [$draftKey]" }
            // With no server message, the notification and broadcast carry an empty string.
            val errorMessage: String = postResult.errorMessage?.text ?: ""
            notificationPresenter.showErrorNotification(draftKey, errorMessage)
            sendPostErrorMessage(context.getString(R.string.publish_failed_to_send_tweet), errorMessage)
            showToast(R.string.publish_failed_to_send_tweet)
            eventLogDataStore.add(
                EventLog.create(
                    accountId = account.accountId,
                    type = EventLog.EventType.TootComposeFailed,
                    message = errorMessage,
                    count = 0,
                    url = "",
                    elapsedTime = 0,
                )
            )
            firebaseAnalytics.selectItem("/m/post_failed")
            // Returning here skips the draft auto-save and every success message below.
            return
        }
        // Reached only after a successful post.
        DraftsDelegate(logger, MastodonPostDraftRepository()).autoSaveDraft(draftKey)

        // A status the server marks as edited gets the edit message instead of the sent message.
        val msg = if (status.isEdited) {
            R.string.publish_edited_toot
        } else {
            R.string.publish_sent_tweet
        }
        val message = context.getString(msg)
        notificationPresenter.showNotification(message, message, -1, -1)
        sendPostCompleteMessage(message)

        // The notification is cleared after the complete message is broadcast; the toast then
        // reports the result.
        notificationPresenter.clearNotification()
        showToast(msg)
        // Toot編集してた場合は再取得用にイベントを飛ばす
        if (status.isEdited) {
            eventBus.sendTootEditedEvent(status.id)
        }
        // The success log carries count 1 and the status URL, while the failure log carries count
        // 0 and no URL.
        eventLogDataStore.add(
            EventLog.create(
                accountId = account.accountId,
                type = EventLog.EventType.TootComposeSuccess,
                message = "",
                count = 1,
                url = status.url,
                elapsedTime = 0,
            )
        )
        firebaseAnalytics.selectItem("/m/post_complete")
    }

    @OptIn(ExperimentalTime::class)
    private suspend fun saveMentionUserInfo(
        status: Status,
        account: TPAccount,
    ) {
        val mentions = status.mentions
        // A post without mentions needs no lookups.
        if (mentions.isEmpty()) {
            logger.dd { "no mention user" }
            return
        }

        logger.dd { "ユーザー情報を取得する" }

        val userList = mutableListOf<Account>()
        Stats.useNetworkConnection {
            logger.dd { "account=[${account.screenName}][${account.accountId}]" }
            val mastodonClient = TorvanixUtil2.getMastodonClient(account, logger)
            // Looks up each mentioned account one at a time with a 200 ms pause after each, so
            // three mentions add at least 600 ms. An exception leaves the loop, and nothing is
            // saved for any mention.
            mentions.forEach { mention ->
                logger.dd { "lookup target user[${mention.id}]" }
                val executor = LastMastodonRequestDelegate(logger)
                    .withProfileRateLimit(null, "getAccount") {
                        mastodonClient.accounts.getAccount(mention.id)
                    }
                val targetAccount = executor.executeAndGetValue()
                // fullAcct is formed relative to the posting account's instance.
                logger.dd { " user[${mention.id}] = ${targetAccount.toFullAcct(account.instanceName)}" }
                userList.add(targetAccount)
                delay(200)
            }
        }
        logger.dd { "convert to FediverseUserInfo" }
        // One timestamp serves as created, updated and last-mentioned time for every saved user.
        val now = Clock.System.now().toEpochMilliseconds()
        val accountIdWIN = account.accountIdWIN
        // Each record is keyed by the posting account's accountIdWIN, so the stored mentions
        // belong to that account.
        val userInfoList = userList.map { user ->
            FediverseUserInfo(
                accountIdWIN = accountIdWIN,
                fullAcct = user.toFullAcct(account.instanceName),
                userId = user.id,
                name = user.displayNameOrUserName,
                emojis = user.emojis.map { it.getToTPEmoji() },
                profileUrl = user.avatar,
                updatedAt = now,
                createdAt = now,
                lastMentionedAt = now,
            )
        }
        logger.dd { "save mention user info[${userInfoList.size}]" }
        fediverseUserInfoDataStore.saveMentionUserInfo(userInfoList)
    }
}
