/*
 * Combines the per-tab results of an earlier automatic update with those of a newer one, so that
 * each tab appears once. New results come first, in their own order. An existing result whose
 * tabId is also among the new ones is folded into that new entry, and the remaining existing
 * results are appended after them in their original order.
 */
package com.fennoria.core.usecase

import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.shared_core.shortTitle
import jp.quasatro.util.MyLogger

class NotificationMerger(
    private val logger: MyLogger
) {
    fun mergeFetchResults(
        existingResults: List<AutoUpdaterFetchResult>,
        newResults: List<AutoUpdaterFetchResult>
    ): List<AutoUpdaterFetchResult> {
        // 新しい通知はそのまま採用する
        val result = mutableListOf<AutoUpdaterFetchResult>()
        // The new results are copied first so that the merged entries can be replaced in place at
        // their indexes.
        result.addAll(newResults)

        // tabIdをキーにしたマップを作成
        val existsTabIdToFetchResultMap = newResults.associateBy { it.tabId }

        // 既存リストを検査し、新しい通知に存在しなければそのまま追加する
        //          新しい通知に存在すれば、新しい通知とマージする
        existingResults.forEach { exists ->
            existsTabIdToFetchResultMap[exists.tabId]?.also { new ->
                logger.dd("新通知に存在するのでマージする: ${exists.shortTitle} : ${exists.insertedCount} + ${new.insertedCount}")
                // The merged entry sums insertedCount and notifiableTweetsCount and takes every
                // other field from the new result; for example, new tab 1 with 3 inserted and
                // existing tab 1 with 5 give 8.
                val mergedIndex = result.indexOfFirst { it.tabId == new.tabId }
                // マージ
                result[mergedIndex] = AutoUpdaterFetchResult(
                    accountIdWIN = new.accountIdWIN,
                    title = new.title,
                    tabId = new.tabId,
                    insertedCount = new.insertedCount + exists.insertedCount,
                    notifiableTweetsCount = new.notifiableTweetsCount + exists.notifiableTweetsCount,
                    rateLimit = new.rateLimit,
                    preloadTime = new.preloadTime,
                    fetchTime = new.fetchTime,
                    mergeTime = new.mergeTime,
                    waitTime = new.waitTime,
                    saveTabRecordsTime = new.saveTabRecordsTime,
                    saveRawDataTime = new.saveRawDataTime,
                    elapsedTime = new.elapsedTime,
                    fetchStartedAt = new.fetchStartedAt
                )
            } ?: run {
                logger.dd("新通知に存在しないので追加する: ${exists.shortTitle} : ${exists.insertedCount}")
                // Existing results for tabs absent from the new batch are kept unchanged, so their
                // counts carry forward.
                result += exists
            }
        }
        return result
    }
}
