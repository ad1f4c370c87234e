/*
 * Keeps running upload and download byte counters, the date they started from, and a map of
 * traffic per domain, and stores them in a private SharedPreferences file named "traffic_stats".
 * loadIfEmpty restores stored values only while the domain map is empty, so data gathered since
 * startup is not overwritten. save writes both counters and the whole map, serialized as one JSON
 * object keyed by domain. clear resets only the in-memory values, while resetSaveData wipes only
 * the stored file.
 */
package com.fennoria.android_core.traffic_stats

import android.content.Context
import android.content.SharedPreferences
import jp.quasatro.util.MyLogger
import org.json.JSONObject
import kotlin.time.Clock
import java.util.Date

class TrafficStatsRepository(
    private val logger: MyLogger,
) {
    // since when
    var sinceDate = Date()
        /**
         * Only clear and loadIfEmpty change this from outside construction.
         */
        private set

    // ドメインごとのデータ量
    val domainTrafficMap = HashMap<String, DomainTraffic>()

    // 送信（アップロード）したデータ量：起動時からの更新分
    internal var txBytesFromStart = 0L

    // 受信（ダウンロード）したデータ量：起動時からの更新分
    internal var rxBytesFromStart = 0L

    private fun getPreferences(context: Context): SharedPreferences? {
        return context.getSharedPreferences("traffic_stats", Context.MODE_PRIVATE)
    }

    fun clear() {
        sinceDate = Date()

        domainTrafficMap.clear()

        txBytesFromStart = 0L
        rxBytesFromStart = 0L
    }

    fun loadIfEmpty(context: Context) {
        if (domainTrafficMap.isEmpty()) {
            logger.dd ({ "load start" })
            getPreferences(context)?.apply {
                // If nothing was stored, the start date falls back to the current time.
                sinceDate = Date(getLong("sinceDate", Clock.System.now().toEpochMilliseconds()))

                // The defaults are the current in-memory values, so a missing key leaves that
                // counter unchanged.
                txBytesFromStart = getLong("txBytesFromStart", txBytesFromStart)
                rxBytesFromStart = getLong("rxBytesFromStart", rxBytesFromStart)

                domainTrafficMap.clear()
                val string = getString("domainTrafficMap", null)
                if (string != null) {
                    val jsonObject = JSONObject(string)
                    jsonObject.keys().forEach { domain ->
                        val domainTraffic = jsonObject.getJSONObject(domain)
                        domainTrafficMap[domain] = DomainTraffic.fromJson(domainTraffic)
                        logger.dd ({ " restored domain[$domain] => rx[${domainTrafficMap[domain]?.rxBytes}], tx[${domainTrafficMap[domain]?.txBytes}]" })
                    }
                }
                logger.dd ({ "load done" })
            }
        }
    }

    fun resetSaveData(context: Context) {
        logger.dd ({ "reset start" })
        getPreferences(context)?.apply {
            edit().apply {
                // Removes every key in the file and leaves the in-memory fields as they are.
                clear()
                apply()
            }
            logger.dd ({ "reset done" })
        }
    }

    fun save(context: Context) {
        // Holds epoch milliseconds and is the start point that ddWithElapsedTime measures the
        // elapsed time from.
        val startNanos = Clock.System.now().toEpochMilliseconds()
        getPreferences(context)?.apply {
            edit().apply {
                putLong("sinceDate", sinceDate.time)

                putLong("txBytesFromStart", txBytesFromStart)
                putLong("rxBytesFromStart", rxBytesFromStart)

                val jsonObject = JSONObject()
                // The keys come from a copy of the map, so the loop does not walk the live map's
                // key set.
                HashMap(domainTrafficMap).keys.forEach {
                    val domainTraffic = domainTrafficMap[it]!!
                    jsonObject.put(it, domainTraffic.toJson())
                }
                putString("domainTrafficMap", jsonObject.toString())

                // apply() commits to memory at once and writes to disk in the background.
                apply()
            }
            logger.ddWithElapsedTime({ "saved [{elapsed}ms]" }, startNanos)
        }
    }
}
