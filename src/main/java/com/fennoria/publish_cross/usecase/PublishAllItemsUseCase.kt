/*
 * Publishes one shared draft to each account row of the cross-post view model's UI state, one row
 * at a time from the top. The loop in publishAllItems resets or resumes the row statuses, marks
 * the current row as publishing and hands it to publishForAccount, which forwards Bluesky,
 * Mastodon and Misskey accounts to a per-service delegate. The delegate runs on the IO dispatcher
 * and reports progress through a listener that rewrites the row at publishingIndex. All steps
 * share viewModel.uiState, so publishingIndex must be set before a row is published, and every
 * write re-reads the latest item list.
 */
package com.fennoria.publish_cross.usecase

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.EventBus2
import com.fennoria.core.api.crosspost.CrossPostRequest
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.domain.ServiceType
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostAccountItem
import com.fennoria.publish_cross.cmp.CrossPostProgressStatus
import com.fennoria.publish_cross.cmp.CrossPostPublishStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import fennoria.resources.generated.resources.Res
import fennoria.resources.generated.resources.cross_post_completed
import fennoria.resources.generated.resources.no_accounts_to_post
import fennoria.resources.generated.resources.post_completed
import fennoria.resources.generated.resources.post_interrupted
import kotlin.coroutines.coroutineContext

/**
 * 複数アイテムを投稿するユースケース
 */
class PublishAllItemsUseCase(
    private val viewModel: CrossPostViewModel,
) : KoinComponent {

    private val logger = viewModel.logger

    /**
     * Resolved lazily through Koin on first use, which here is only a non-resume run.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    /**
     * Suspends until every row has been tried, the run is cancelled, or an early check stops it.
     */
    suspend fun execute(resume: Boolean) {
        logger.dd { "投稿処理開始" }
        publishAllItems(resume)
    }

    /**
     * 全アイテムを上から順に投稿する。
     *
     * resume が true の場合は投稿済み(Success)のアイテムをスキップして再開する。
     */
    private suspend fun publishAllItems(resume: Boolean) {
        // The progress status is set before the empty and index checks, so an early return leaves
        // it at Publishing.
        viewModel.updateUiState { it.copy(progressStatus = CrossPostProgressStatus.Publishing) }

        if (viewModel.uiState.value.accountPostItems.isEmpty()) {
            viewModel.showSnackbar(getString(Res.string.no_accounts_to_post))
            return
        }

        // A fresh run counts the accounts for analytics and resets every row. A resume keeps
        // earlier statuses, so rows already marked Success are skipped below.
        if (!resume) {
            firebaseAnalytics.selectItem("/cross_post/" + viewModel.uiState.value.accountPostItems.size)

            // 全アイテムを待機状態に戻す
            val waitingItems = viewModel.uiState.value.accountPostItems.map {
                it.copy(publishStatus = CrossPostPublishStatus.Waiting)
            }
            viewModel.updateUiState { it.copy(accountPostItems = waitingItems, publishingIndex = 0) }
        } else {
            val publishingIndex = viewModel.uiState.value.publishingIndex
            // The loop below still starts at row 0 on a resume; this check only rejects an index
            // outside 0 until size. For example, with 3 rows, an index of 3 shows the snackbar and
            // stops.
            if (publishingIndex < 0 || publishingIndex >= viewModel.uiState.value.accountPostItems.size) {
                viewModel.showSnackbar("Invalid index to resume")
                return
            }
            viewModel.updateUiState { it.copy(publishingIndex = publishingIndex) }
        }

        delay(1000L)

        // This snapshot is taken after the delay and drives both the skip test and the item handed
        // to publishForAccount. Status writes below copy the current state list instead, so
        // progress updates made by the listener are not overwritten.
        val items = viewModel.uiState.value.accountPostItems
        for (index in items.indices) {
            if (!coroutineContext.isActive) {
                logger.dd { "投稿処理が中断されました" }
                viewModel.showSnackbar(getString(Res.string.post_interrupted))
                return
            }

            // publishForAccountViaPostDelegate reads this index to find which row to update, so it
            // must be written before the call.
            viewModel.updateUiState { it.copy(publishingIndex = index) }

            // Example resume with statuses [Success, Error, Waiting]: row 0 is skipped, and rows 1
            // and 2 are published again.
            if (items[index].publishStatus == CrossPostPublishStatus.Success) {
                logger.dd { "投稿済みのアカウントはスキップします: " + items[index].account.account.getAccountAliasOrScreenName() }
                continue
            }

            val publishingItems = viewModel.uiState.value.accountPostItems.toMutableList()
            publishingItems[index] = publishingItems[index].copy(publishStatus = CrossPostPublishStatus.Publishing)
            viewModel.updateUiState { it.copy(accountPostItems = publishingItems) }

            try {
                publishForAccount(items[index])

                // Stops without a snackbar and without setting a final progress status.
                if (!coroutineContext.isActive) {
                    return
                }
                logger.dd { "投稿処理完了: ステータス=" + items[index].publishStatus }
            } catch (e: Error) {
                logger.ee(e)

                val errorItems = viewModel.uiState.value.accountPostItems.toMutableList()
                errorItems[index] = errorItems[index].copy(publishStatus = CrossPostPublishStatus.Error)
                viewModel.updateUiState { it.copy(accountPostItems = errorItems) }
            }
        }

        // One failed row makes the whole run Error, and the completion snackbar is then not shown.
        val hasError = viewModel.uiState.value.accountPostItems.any { it.publishStatus == CrossPostPublishStatus.Error }
        viewModel.updateUiState {
            it.copy(progressStatus = if (hasError) CrossPostProgressStatus.Error else CrossPostProgressStatus.Completed)
        }
        if (!hasError) {
            viewModel.showSnackbar(getString(Res.string.cross_post_completed))
        }
    }

    private suspend fun publishForAccount(item: CrossPostAccountItem) {
        val serviceType = item.account.account.serviceType
        when (serviceType) {
            ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey -> {
                publishForAccountViaPostDelegate(item)
            }

            else -> throw NotImplementedError("ServiceType $serviceType is not supported for direct publish")
        }
    }

    /**
     * The delegate writes the row's final status and message itself. A delegate result that is not
     * a success marks the row Error without throwing.
     */
    private suspend fun publishForAccountViaPostDelegate(item: CrossPostAccountItem) {
        val account = item.account
        val draft = item.draft
        // Captured once, so every progress callback and the final result target the row that was
        // current when publishing started.
        val currentIndex = viewModel.uiState.value.publishingIndex
        logger.dd { "投稿処理開始(Direct): ${account.account.getAccountAliasOrScreenName()} => draftKey[${draft.draftKey}], index[$currentIndex]" }

        // 進捗をアイテムの状態に反映する
        val progressListener = object : PostProgressListener {
            // Holds the max value from the most recent progress callback, or -1 if none has
            // arrived.
            override var lastProgressMax: Int = -1

            override suspend fun onProgress(message: String, current: Int, max: Int) {
                lastProgressMax = max
                logger.dd { "投稿処理中[$currentIndex]: ${account.account.getAccountAliasOrScreenName()} => $message ($current/$max)" }

                val progressItems = viewModel.uiState.value.accountPostItems.toMutableList()
                // The bounds check skips the write if the item list has shrunk below this index
                // since publishing began.
                if (currentIndex >= 0 && currentIndex < progressItems.size) {
                    progressItems[currentIndex] = progressItems[currentIndex].copy(
                        publishStatus = CrossPostPublishStatus.Publishing,
                        postStatusMessage = EventBus2.PostStatusMessage(
                            draft.draftKey,
                            EventBus2.PostStatus.Progress(message)
                        )
                    )
                    viewModel.updateUiState { it.copy(accountPostItems = progressItems) }
                }
            }
        }

        // The !! fails with a NullPointerException if no delegate exists for the service type.
        val delegate = viewModel.serviceFunctionProvider.getCrossPostDelegate(account.account.serviceType)!!
        val request = CrossPostRequest(draft, account.account, viewModel.uiState.value.subscribed)

        // Only the network publish runs on the IO dispatcher. The listener's state writes happen
        // in whatever context the delegate calls it from.
        val result = withContext(Dispatchers.IO) {
            delegate.publish(request, progressListener)
        }

        val resultItems = viewModel.uiState.value.accountPostItems.toMutableList()
        if (currentIndex >= 0 && currentIndex < resultItems.size) {
            val currentItem = resultItems[currentIndex]
            val newStatus = if (result.success) CrossPostPublishStatus.Success else CrossPostPublishStatus.Error
            val draftKey = draft.draftKey
            val postStatus = if (result.success) {
                EventBus2.PostStatus.Complete(getString(Res.string.post_completed))
            } else {
                // Falls back to the literal "Error" when the result carries no message.
                EventBus2.PostStatus.Error(result.errorMessage ?: "Error", null)
            }
            resultItems[currentIndex] = currentItem.copy(
                publishStatus = newStatus,
                postStatusMessage = EventBus2.PostStatusMessage(draftKey, postStatus)
            )
            viewModel.updateUiState { it.copy(accountPostItems = resultItems) }
        }

        logger.ii("投稿処理完了(Direct): " + account.account.getAccountAliasOrScreenName() + " => " + draft.draftKey)
    }
}
