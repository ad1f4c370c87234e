/*
 * Runs a Bluesky post as a WorkManager job. startWork enqueues a one-time request under one unique
 * work name. doWorkIn then loads the saved draft for draftKey, rebuilds its account, attached
 * files and metadata, extracts facets from the body and hands them to BlueskyPublishDelegate.
 * postExecute branches on the result: a failure is reported through notification, progress
 * message, toast, event log and analytics, while a success updates the daily count, saves
 * hashtags, auto-saves the draft and logs a permalink. One lazily built notification presenter is
 * shared by the worker and the progress listener.
 */
package com.fennoria.publish_bsky.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.EventLog
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.delegate.BlueskyPostResult
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_bsky.model.restoreFromDraft
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.worker.PublishWorkerBase
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import java.util.UUID
import work.socialhub.kbsky.util.ATUriParser
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType
import work.socialhub.kbsky.util.facet.FacetUtil

class BlueskyPublishWorker(
    context: Context,
    workerParams: WorkerParameters
) : PublishWorkerBase(context, workerParams) {
    /**
     * Built on first use, which happens inside doWorkIn, so the presenter receives a fully
     * constructed worker.
     */
    private val notificationPresenter: BlueskyPublishWorkerNotificationPresenter by lazy { createNotificationPresenter(this) }
    /**
     * Re-read from the input data on every run, then passed into the post request and written to
     * the debug log.
     */
    private var subscribedMonthlyPack: Boolean = false

    override suspend fun doWorkIn() {
        val myLogger = logger
        sharedUtilProvider.setupApplicationConfig(context, myLogger)
        // Stamped before the first showNotification call, so the start time is set before any
        // notification appears.
        notificationPresenter.mStartTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // If the key is missing from the input data, the value defaults to false.
        subscribedMonthlyPack =
            params.inputData.getBoolean("SUBSCRIBED_MONTHLY_PACK", false)

        val bsDraftRepository = BlueskyPostDraftRepository()
        val draft = bsDraftRepository.findByDraftKey(draftKey)
        // A missing draft ends the run without posting; only the error log and the toast report
        // it.
        if (draft == null) {
            myLogger.ee("draft not found: $draftKey")
            val message = "Draft not found: $draftKey"
            showToast(message)
            return
        }
        val account = draft.restoreAccount(myLogger, ServiceType.Bluesky)
        // Same early exit when the draft's account cannot be restored; the toast shows only the
        // account id, not the draft key.
        if (account == null) {
            myLogger.ee("指定されたアカウントがありませんでした[${draft.accountId}, $draftKey]")
            val message = "指定されたアカウントがありませんでした[${draft.accountId}]"
            showToast(message)
            return
        }
        val attachedPhotoLocalUris = draft.restoreAttachedFiles(myLogger)
        val text = draft.body
        val metadata = BlueskyPostMetadata().apply {
            restoreFromDraft(draft)
        }
        myLogger.dd { "draftKey[$draftKey], accountId[${account.accountId}], screenName[${account.screenName}], text[${text.replace("\n", "\\n")}], filePaths[${attachedPhotoLocalUris.size}], postMetadata[$metadata], subscribedMonthlyPack[$subscribedMonthlyPack]" }

        // The sending notification and progress message go out before the delegate starts, so the
        // user sees feedback during the upload.
        notificationPresenter.showNotification("Sending...", "Sending...", -1, -1)
        val bindProgressMessage = context.getString(R.string.publish_sending)
        sendPostProgressMessage(bindProgressMessage)

        // The listener holds the same presenter, so progress reported by the delegate updates the
        // notification this worker opened.
        val impl = BlueskyPostProgressListenerWorkerImpl(this, notificationPresenter)

        // Facets come from the raw draft body. The same list is reused in postExecute, so the
        // saved hashtags match what was sent.
        val facets = FacetUtil.extractFacets(text)
        val req = BlueskyPostRequest(
            facets,
            account,
            attachedPhotoLocalUris,
            metadata,
            subscribedMonthlyPack
        )
        val delegate = BlueskyPublishDelegate(myLogger)
        val result = delegate.post(req, impl)
        postExecute(draftKey, result, account, facets)
    }

    private suspend fun postExecute(draftKey: Long, result: BlueskyPostResult, account: TPAccount, facets: FacetList) {
        // On failure the method returns right after the analytics event, so none of the success
        // steps below run.
        if (!result.success) {
            // 投稿失敗
            logger.dd { getPublishFailedMessage(draftKey) }
            notificationPresenter.showErrorNotification(draftKey, result.errorMessage)
            val message = context.getString(R.string.publish_failed_to_send_tweet)
            sendPostErrorMessage(message, "${result.errorMessage}")
            showToast(R.string.publish_failed_to_send_tweet)
            // A failure entry carries the error text, a count of 0 and an empty permalink; the
            // success entry below carries 1 and the permalink.
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.BsPostComposeFailed,
                    "${result.errorMessage}",
                    0,
                    "",
                    0L
                )
            )
            firebaseAnalytics.selectItem("/bs/post_failed")
            return
        }
        logger.dd { getPublishSuccessMessage() }
        // The daily counter is raised only after a successful post, before its new value is
        // logged.
        TPConfig2.dailySubmitCount.incrementOfDay()
        logger.dd { getDailySubmitCountMessage() }
        // Only tag facets count. For example, a facet text "#kotlin" is stored as "kotlin", and
        // removePrefix strips at most one leading "#".
        val tags = facets.records
            .filter { it.type == FacetType.Tag }
            .map { it.contentText.removePrefix("#") }
        // The repository is not touched when the post has no hashtags.
        if (tags.isNotEmpty()) {
            RecentHashtagsRepository(logger).update(tags)
        }

        DraftsDelegate(logger, BlueskyPostDraftRepository()).autoSaveDraft(draftKey)

        notificationPresenter.showNotification(context.getString(R.string.publish_sent_tweet), context.getString(R.string.publish_sent_tweet), -1, -1)
        sendPostCompleteMessage(context.getString(R.string.publish_sent_tweet))
        // The notification is cleared only after the sent notification and the completion message
        // have gone out.
        notificationPresenter.clearNotification()

        showToast(R.string.publish_sent_tweet)
        // A success event is logged only when the result has a post URI. Its record key (rkey) and
        // the account's screen name form the web permalink.
        result.postUri?.let { postUri ->
            val uri = ATUriParser.parse(postUri)
            val permalink = "https://bsky.app/profile/${account.screenName.rawValue}" + "/post/${uri.rkey}"
            eventLogDataStore.add(
                EventLog.create(
                    account.accountId,
                    EventLog.EventType.BsPostComposeSuccess,
                    "",
                    1,
                    permalink,
                    0L
                )
            )
        }
        firebaseAnalytics.selectItem("/bs/post_complete")
    }

    companion object {
        private const val WORK_NAME = "bluesky_post_worker"

        private fun getPublishFailedMessage(draftKey: Long): String {
            return "投稿失敗 [$draftKey]"
        }

        private fun getPublishSuccessMessage(): String {
            return "投稿成功"
        }

        private fun getDailySubmitCountMessage(): String {
            return "dailySubmitCount[${TPConfig2.dailySubmitCount.countOfDay}]"
        }

        /**
         * APPEND_OR_REPLACE queues the new post behind any pending one under the same name, so
         * posts run one at a time. A chain that has already failed or been cancelled is replaced
         * instead. The returned id lets callers observe this request.
         */
        fun startWork(context: Context, workData: Data): UUID {
            val request = OneTimeWorkRequest.Builder(BlueskyPublishWorker::class.java)
                .also { it.setInputData(workData) }
                .build()
            WorkManager.getInstance(context)
                .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
                .enqueue()
            return request.id
        }

        private fun createNotificationPresenter(worker: BlueskyPublishWorker): BlueskyPublishWorkerNotificationPresenter {
            return BlueskyPublishWorkerNotificationPresenter(worker)
        }

        const val PI_REQUEST_CODE_TWEET = 0
    }
}
