/*
 * Combines an earlier list of fetch results into a newer notification list so that each tab has
 * one entry. Every newer result is kept. An older result for the same tabId is folded into the
 * newer one: the counts are summed, and all timing and rate-limit fields are taken from the newer
 * result. An older result with no newer match is appended only if the tab store reports a nonzero
 * record count for that tab.
 */
package com.fennoria.android_core.usecase

import com.fennoria.android_core.getShortTitle
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AutoUpdaterFetchResult
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NotificationMerger(private val logger: MyLogger) : KoinComponent {
    /**
     * TabDataStore is resolved lazily through Koin, with this class's logger passed as a
     * parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    fun mergeFetchResults(
        resultsToMerge: List<AutoUpdaterFetchResult>,
        notifyResults: List<AutoUpdaterFetchResult>,
    ): List<AutoUpdaterFetchResult> {
        val mergeResult = mutableListOf<AutoUpdaterFetchResult>()
        mergeResult.addAll(notifyResults)

        // If several newer results share a tabId, associateBy keeps the last one.
        notifyResults.associateBy { it.tabId }.let { notifyMap ->
            resultsToMerge.forEach { r ->
                val tabId = r.tabId
                val n = notifyMap[tabId]
                if (n != null) {
                    logger.dd({ "新通知に存在するのでマージする: tabId=$tabId, ${r.getShortTitle()} : ${r.insertedCount} + ${n.insertedCount}" })
                    // For example, a newer insertedCount of 3 and an older one of 5 give a merged
                    // count of 8.
                    mergeResult.indexOfFirst { it.tabId == tabId }.let { index ->
                        mergeResult[index] = AutoUpdaterFetchResult(
                            accountIdWIN = n.accountIdWIN,
                            title = n.title,
                            tabId = tabId,
                            insertedCount = n.insertedCount + r.insertedCount,
                            notifiableTweetsCount = n.notifiableTweetsCount + r.notifiableTweetsCount,
                            rateLimit = n.rateLimit,
                            preloadTime = n.preloadTime,
                            fetchTime = n.fetchTime,
                            mergeTime = n.mergeTime,
                            waitTime = n.waitTime,
                            saveTabRecordsTime = n.saveTabRecordsTime,
                            saveRawDataTime = n.saveRawDataTime,
                            elapsedTime = n.elapsedTime,
                            fetchStartedAt = n.fetchStartedAt,
                        )
                    }
                } else {
                    // The store is queried only for tabs that are missing from the newer list.
                    val tabRecordCount = tabDataStore.getTabRecordCount(tabId)
                    if (tabRecordCount == 0) {
                        logger.dd({ "新通知に存在しないがレコード数がゼロなので追加しない: tabId=$tabId, ${r.getShortTitle()} : ${r.insertedCount}" })
                    } else {
                        logger.dd({ "新通知に存在しないので追加する: tabId=$tabId, ${r.getShortTitle()} : ${r.insertedCount}" })
                        mergeResult.add(r)
                    }
                }
            }
        }
        return mergeResult
    }
}
