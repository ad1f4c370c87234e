package com.fennoria.publish_cross.usecase

import com.fennoria.publish_cross.cmp.CrossPostAccountItem

/**
 * Worker-based Publish Executor Interface
 *
 * AndroidではWorker経由で投稿し、iOSではスタブ実装を使用する
 */
interface WorkerBasedPublishExecutor {
    /**
     * Worker経由での投稿実行
     *
     * @param accountItem 投稿対象アカウントと下書き
     * @param animate publishDraft に渡すフラグ
     * @return 投稿結果
     */
    suspend fun executeWorkerPublish(accountItem: CrossPostAccountItem, animate: Boolean): WorkerPublishResult
}
