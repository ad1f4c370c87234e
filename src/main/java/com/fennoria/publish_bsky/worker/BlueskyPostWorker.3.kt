package com.fennoria.publish_bsky.worker

import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennoria.core.repository.RecentHashtagsRepository
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EventLog
import com.fennoria.domain.TPAccount
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.util.ATUriParser
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType

class BlueskyPostWorker constructor(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val mClassSimpleName = javaClass.simpleName
    internal val context: Context = appContext
    private lateinit var logger: MyLogger

    private val eventBus: EventBus by inject()
    private val notificationPresenter: BlueskyPostWorkerNotificationPresenter by inject()
    private val eventLogDataStore: EventLogDataStore by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    private var mBlueskyException: Exception? = null

    private suspend fun postExecute(
        intPostId: Long,
        response1: FeedPostResponse?,
        account: TPAccount,
        facets: FacetList
    ) {
        // A null response means the post failed. The cause is read from mBlueskyException, which
        // may still be null here; the converter is given it as-is.
        if (response1 == null) {
            // 投稿失敗
            logger.dd("投稿失敗 [${intPostId}]")

            // 失敗メッセージを表示する
            val errorMessageCreator = BlueskyExceptionToMessageConverter()
            val errorMessage = errorMessageCreator.convert(context, mBlueskyException)
            notificationPresenter.showErrorNotification(intPostId, errorMessage.message)

            // アプリ内通知でも表示する(送信中かもしれない通知の消去)
            val message = context.getString(R.string.write_view_failed_to_send_tweet)
            // This also replaces any in-app "sending" progress message for this post id, so it
            // does not stay on screen after the failure.
            eventBus.sendPostProgressMessageIfPresent(intPostId, message)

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
            // A separate analytics path is used so that failed and completed posts are counted
            // apart.
            firebaseAnalytics.selectItem(path)
            return
        }

        logger.dd("投稿成功")

        // 1日の投稿回数集計値を更新する
        TPConfig.dailySubmitCount.incrementOfDay()
        // The daily count is incremented only after a successful post, never on failure.
        logger.dd("dailySubmitCount[${TPConfig.dailySubmitCount.countOfDay}]")

        // 履歴の更新
        val hashtags = facets.records
            .filter { it.type == FacetType.Tag }
            .map {
                // Tag facet text carries a leading "#", which is removed so the history holds bare
                // tag names. For example, "#android" is stored as "android".
                it.contentText.removePrefix("#")
            }
        // The repository is only updated when the post actually contained tags.
        if (hashtags.isNotEmpty()) {
            RecentHashtagsRepository(logger).update(hashtags)
        }

        // 下書きクリア
        DraftsDelegate(context, logger, BlueskyPostDraftRepository()).autoSaveDraft(intPostId)

        // 投稿成功
        val statusTitle = context.getString(R.string.write_view_sent_tweet)
        // The title and the body use the same string.
        val statusMessage = context.getString(R.string.write_view_sent_tweet)
        notificationPresenter.showNotification(
            statusTitle,
            statusMessage,
            -1,
            -1
        )

        // アプリ内通知でも表示する(送信中かもしれない通知の消去)
        val message = context.getString(R.string.write_view_sent_tweet)
        eventBus.sendPostProgressMessageIfPresent(intPostId, message)

        // メッセージを表示する
        notificationPresenter.clearNotification()
        showToast(R.string.write_view_sent_tweet)

        // EventLogにも記録しておく
        val aturi = ATUriParser.parse(response1.uri)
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

    private suspend fun postPostgate(
        win: AccountIdWIN,
        response1: Response<FeedPostResponse>
    ): Response<FeedPostgateResponse> {
        // The call is wrapped in a suspend lambda so that withProfile can time and label it under
        // "/b/postgate".
        val action: suspend () -> Response<FeedPostgateResponse> = {
            win.postGateResponse(response1.data)
        }
        val delegate = LastBlueskyRequestDelegate(logger)
        return delegate.withProfile("/b/postgate", "postgate") { action() }
    }

    private suspend fun postThreadgate(
        win: AccountIdWIN,
        response1: Response<FeedPostResponse>,
        threadGateValue: ThreadgateValue
    ): Response<FeedThreadgateResponse> {
        // The threadgate is attached to the post that was just created, using the same timing
        // wrapper under "/b/threadgate".
        val action: suspend () -> Response<FeedThreadgateResponse> = {
            win.threadGateResponse(response1.data, threadGateValue)
        }
        val delegate = LastBlueskyRequestDelegate(logger)
        return delegate.withProfile("/b/threadgate", "threadgate") { action() }
    }

    private suspend fun showToast(message: String) {
        withContext(Dispatchers.Main) {
            // A count of one or more means a view subscribes to post-complete events, so the
            // message goes through the event bus. Otherwise no view is listening, so a plain Toast
            // is shown. This must run on Main because Toast needs the UI thread.
            if (eventBus.postCompleteEventCount >= 1) {
                // Tween_view表示中
                eventBus.sendPostCompleteEvent(message)
            } else {
                // View未使用
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "bluesky_post_worker"

        @JvmStatic
        fun startWork(context: Context, inputData: Data) {
            val postWorkRequestBuilder = OneTimeWorkRequest.Builder(
                BlueskyPostWorker::class.java
            )
            postWorkRequestBuilder.setInputData(inputData)
            val postWorkRequest = postWorkRequestBuilder.build()
            val workManager = WorkManager.getInstance(context)

            // All posts share one unique work name, so they run one after another.
            // APPEND_OR_REPLACE queues a new post behind the pending ones. If an earlier post
            // failed or was cancelled, that chain is replaced instead of blocking the new post.
            val continuation = workManager.beginUniqueWork(
                UNIQUE_WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                postWorkRequest
            )
            continuation.enqueue()
        }
    }

}
