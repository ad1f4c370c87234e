/*
 * Stores API call records in the main database's call-history table and reads them back, either as
 * the newest rows or as per-day totals by Twitter API type. Every operation catches exceptions and
 * logs them; the reads then return an empty list. Daily totals treat each record's id as an
 * epoch-millisecond time and group records by JST calendar day.
 */
package com.fennoria.db_impl

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.db.sqldelight.FennoRiaDatabase
import com.fennoria.db_api.ApiCallHistoryDataStore
import com.fennoria.db_api.ApiCallInfo
import com.fennoria.db_api.PeriodicApiStat
import com.fennoria.db_api.model.TwitterAPIType
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ApiCallHistoryDataStoreImpl(private val logger: MyLogger) : ApiCallHistoryDataStore, KoinComponent {
    /**
     * Resolved through Koin on first use, with this class's logger passed as the parameter.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Opened only when a method first touches it; it is the provider's single shared main
     * database.
     */
    private val database: FennoRiaDatabase by lazy { DatabaseProvider.getMainDatabase() }

    override fun addRecord(info: ApiCallInfo) {
        logger.dd { "add record[$info]" }
        try {
            database.apiCallHistoryQueries.insertOrReplace(
                id = info.id,
                service_name = info.serviceType.name,
                api_method_name = info.apiMethodName,
                elapsed_time = info.elapsedTime,
                count = info.count.toLong(),
            )
        } catch (e: Exception) {
            // Insert failures are only logged, so the caller never learns the record was lost.
            logger.e(e)
        }
    }

    override fun loadDailyStats(daysAgo: Int): List<PeriodicApiStat> {
        // 過去指定日数分を取得
        // アクセス種別ごとに集計
        logger.dd { "start" }

        val start = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val results: List<PeriodicApiStat> = try {

            val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
            // JST(UTC+9)での今日の0:00
            val thisDay = (now + 32400000L) / 86400000L * 86400000L - 32400000L
            logger.dd { "現在時刻 => $now" }
            logger.dd { "今日の0:00 => $thisDay" }
            // With daysAgo = 7 the start passed to selectForStats is JST midnight seven days
            // before today.
            val startMs = thisDay.minus(daysAgo * 86400 * 1000L)

            val selectForStats = database.apiCallHistoryQueries.selectForStats(startMs)
                .executeAsList()

            // 日ごとの集計へ変換
            val dayStatMap = HashMap<Long, PeriodicApiStat>()
            // One entry per JST day is kept in a HashMap, so the returned list has no set day
            // order.
            selectForStats.forEach { record ->
                // フィールド取り出し
                val id = record.id
                val apiMethodName: String = record.api_method_name
                val count = record.count.toInt()
                // Negative stored counts add nothing.
                val countValue = when {
                    count >= 0 -> count
                    else -> 0
                }

                // ベースとなる現在の集計データを取得
                val targetDay = (id + 32400000L) / 86400000L * 86400000L - 32400000L
                // The bucket is made before the type lookup, so a day with only unknown method
                // names still appears with empty counts.
                val stat = dayStatMap.getOrPut(targetDay) { PeriodicApiStat(targetDay, mutableMapOf()) }

                // twitterApiTypeを推定
                var twitterApiType: TwitterAPIType = serviceFunctionProvider.getTwitterApiType(apiMethodName) ?: return@forEach
                // Single-tweet reads are counted together with multi-tweet reads.
                if (twitterApiType == TwitterAPIType.V1ReadTweet) {
                    twitterApiType = TwitterAPIType.V1ReadTweets
                }
                val apiTypeCount = stat.apiTypeCounts[twitterApiType] ?: 0
                // The cast holds because every stat in this map was built here with a mutable map.
                @Suppress("UNCHECKED_CAST")
                (stat.apiTypeCounts as MutableMap<TwitterAPIType, Int>)[twitterApiType] = apiTypeCount + countValue
            }

            // 返す
            dayStatMap.values.toList()
        } catch (e: Exception) {
            logger.e(e)
            listOf()
        }
        logger.ddWithElapsedTime({ "done [${results.size}], [{elapsed}ms]" }, start)
        return results
    }

    override fun loadRecent(max: Int): List<ApiCallInfo> {
        logger.dd { "start" }
        val start = kotlin.time.Clock.System.now().toEpochMilliseconds()

        val list = try {
            val list = database.apiCallHistoryQueries.selectRecent(max.toLong())
                .executeAsList()

            list.map {
                // Service names that ServiceType cannot parse fall back to Twitter.
                ApiCallInfo(
                    id = it.id,
                    serviceType = ServiceType.fromString(it.service_name) ?: ServiceType.Twitter,
                    apiMethodName = it.api_method_name,
                    elapsedTime = it.elapsed_time,
                    count = it.count.toInt(),
                )
            }
        } catch (e: Exception) {
            logger.e(e)
            listOf()
        }

        logger.ddWithElapsedTime({ "done [${list.size}], [{elapsed}ms]" }, start)
        return list
    }
}
