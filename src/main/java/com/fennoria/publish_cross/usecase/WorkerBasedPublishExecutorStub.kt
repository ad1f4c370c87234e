/*
 * Implementation of WorkerBasedPublishExecutor that never publishes: each call logs a warning and
 * returns a failed WorkerPublishResult.
 */
package com.fennoria.publish_cross.usecase

import com.fennoria.publish_cross.cmp.CrossPostAccountItem
import jp.quasatro.util.MyLogger

/**
 * Worker-based Publish Executor Stub for iOS
 * iOSではWorkerベースの投稿は実装されていないため、スタブ実装を提供
 */
class WorkerBasedPublishExecutorStub : WorkerBasedPublishExecutor {

    private val logger = MyLogger("WorkerBasedPublishExecutorStub")

    override suspend fun executeWorkerPublish(accountItem: CrossPostAccountItem, animate: Boolean): WorkerPublishResult {
        // iOSではWorkerベースの投稿は実装されていないため、エラーを返す
        logger.ww("Worker-based publishing is not supported on iOS platform")
        // accountItem and animate are ignored, so every account gets the same failure result.
        return WorkerPublishResult(
            success = false,
            errorMessage = "Worker-based publishing is not available on iOS. Please use Bluesky/Mastodon accounts which support direct publishing."
        )
    }
}
