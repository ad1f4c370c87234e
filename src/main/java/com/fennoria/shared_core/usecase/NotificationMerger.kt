/*
 * Merges an older list of auto-update fetch results into a newer one, tab by tab. All new results
 * come first, in their own order. An older result whose tab is also in the new list is folded into
 * that entry by adding its counts. Other older results are appended only if the injected
 * TabDataStore, which receives this instance's logger, reports stored records for that tab.
 */
package com.fennoria.shared_core.usecase

import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.TabId
import com.fennoria.shared_core.shortTitle
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NotificationMerger(private val logger: MyLogger) : KoinComponent {
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    fun mergeFetchResults(
        existingResults: List<AutoUpdaterFetchResult>,
        newResults: List<AutoUpdaterFetchResult>
    ): List<AutoUpdaterFetchResult> {
        val merged = mutableListOf<AutoUpdaterFetchResult>()

        // まず新通知をすべて追加
        merged.addAll(newResults)

        // 新通知のマップ（tabId → AutoUpdaterFetchResult）
        val newMergedMap = mutableMapOf<TabId, AutoUpdaterFetchResult>()
        // If newResults repeats a tabId, the later result wins in this map, while both stay in
        // merged.
        for (fetchResult in newResults) {
            val tabId = fetchResult.tabId
            newMergedMap[tabId] = fetchResult
        }

        // 旧通知の各要素について以下の3点を行う
        // t1. 新通知に存在しているものは insertedCount と notifiableTweetsCount の値をmergedに加算する
        // t2. 新通知に存在しないがレコード数が0でないものはmergedに追加する
        // t3. 新通知に存在しないがレコード数0のものは追加しない

        for (fetchResult in existingResults) {
            val tabId = fetchResult.tabId

            val newMergedResult = newMergedMap[tabId]
            if (newMergedResult != null) {
                // t1. 新通知に存在していたので insertedCount と notifiableTweetsCount の値をmergedに加算する
                logger.dd { "新通知に存在するのでマージする: tabId=$tabId, ${fetchResult.shortTitle} : ${fetchResult.insertedCount} + ${newMergedResult.insertedCount}" }

                // mergedから同じ tabId のものをさがす
                var targetIndex = -1
                // A match is always found and is the first one in the new-result section. The map
                // was built from the same new results, and appended older entries never share
                // their tabIds.
                for ((index, result) in merged.withIndex()) {
                    if (result.tabId == tabId) {
                        targetIndex = index
                        break
                    }
                }

                // Example: a new insertedCount of 3 plus an old one of 5 gives 8, and
                // notifiableTweetsCount adds up the same way. Every other field, including
                // rateLimit and all the timings, comes from the new result.
                merged[targetIndex] = AutoUpdaterFetchResult(
                    accountIdWIN = newMergedResult.accountIdWIN,
                    title = newMergedResult.title,
                    tabId = newMergedResult.tabId,
                    insertedCount = newMergedResult.insertedCount + fetchResult.insertedCount,
                    notifiableTweetsCount = newMergedResult.notifiableTweetsCount + fetchResult.notifiableTweetsCount,
                    rateLimit = newMergedResult.rateLimit,
                    preloadTime = newMergedResult.preloadTime,
                    fetchTime = newMergedResult.fetchTime,
                    mergeTime = newMergedResult.mergeTime,
                    waitTime = newMergedResult.waitTime,
                    saveTabRecordsTime = newMergedResult.saveTabRecordsTime,
                    saveRawDataTime = newMergedResult.saveRawDataTime,
                    elapsedTime = newMergedResult.elapsedTime,
                    fetchStartedAt = newMergedResult.fetchStartedAt,
                )
            } else {
                // The store is queried once for each older result missing from the new list. The
                // tab's current record count alone decides whether that stale result survives.
                val tabRecordCount = tabDataStore.getTabRecordCount(tabId = tabId)
                if (tabRecordCount == 0) {
                    // t3. レコード数が0なので追加しない
                    logger.dd { "新通知に存在しないがレコード数が0なので追加しない: tabId=$tabId, ${fetchResult.shortTitle} : ${fetchResult.insertedCount}" }
                } else {
                    // t2. 新通知に存在しないがレコード数が0でないものはmergedに追加する
                    logger.dd { "新通知に存在しないので追加する: tabId=$tabId, ${fetchResult.shortTitle} : ${fetchResult.insertedCount}" }
                    // Kept older results go after all new results and keep their original relative
                    // order.
                    merged.add(fetchResult)
                }
            }
        }

        return merged
    }
}
