/*
 * Measures this app's HTTP traffic from inside an OkHttp interceptor while debug mode is on. Each
 * request and response is sized from its first line, headers and body length, and the sizes are
 * added to per-host totals. Stats holds those totals plus a baseline taken from the app UID's
 * kernel byte counters. After every recorded exchange it saves the byte counts and the start time
 * to private SharedPreferences as JSON. Each host also keeps an in-memory list of its largest
 * single requests, and a background job at construction and clearAndSetup both reset the counters
 * and baseline under the same lock that recording uses.
 */
package com.fennoria.shared_core

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.TrafficStats

import com.fennoria.shared_api.MyTrafficStatsInterface
import com.fennoria.shared_core.util.TPDateTimeUtil

import java.text.NumberFormat
import java.util.Date
import java.util.HashMap

import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

@Suppress("BooleanMethodIsAlwaysInverted")
class MyTrafficStats(
    private val context: Context,
    private val logger: MyLogger,
    private val resetUserAgentHeaders: Boolean = false,
) : MyTrafficStatsInterface {

    /**
     * Created on first access, and the same instance is the lock object for both recording and
     * baseline resets.
     */
    val stats: Stats by lazy {
        Stats(logger)
    }

    /**
     * Resolved on first use by scanning the installed-application list for this package and cached
     * after that. When no entry matches, it logs an error and yields -1.
     */
    private val uid: Int by lazy {
        val packageName = context.packageName
        val packageManager = context.packageManager
        val applicationInfo = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .firstOrNull { app -> app.packageName == packageName }
        applicationInfo?.uid ?: run {
            logger.ee("cannot get app's meta data($packageName)")
            -1
        }
    }

    /**
     * Per-host byte totals that addTraffic changes in place. Only txBytes and rxBytes go through
     * toJson and fromJson, so topUrlTraffics starts empty for every host restored from storage.
     */
    data class DomainTraffic(
        var txBytes: Long = 0L,
        var rxBytes: Long = 0L,
    ) {
        val totalBytes: Long
            get() = txBytes + rxBytes

        /**
         * addTraffic keeps this list in descending totalBytes order with at most URL_LIMIT_COUNT
         * entries.
         */
        val topUrlTraffics = ArrayList<UrlTraffic>()

        companion object {
            // Uses getLong, so a stored object missing either key throws JSONException instead of
            // defaulting to zero.
            fun fromJson(json: JSONObject): DomainTraffic {
                val traffic = DomainTraffic()
                traffic.txBytes = json.getLong("txBytes")
                traffic.rxBytes = json.getLong("rxBytes")
                return traffic
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("txBytes", txBytes)
            json.put("rxBytes", rxBytes)
            return json
        }
    }


    /**
     * addTraffic and resetBaseline both hold synchronized(stats) while they change these fields.
     */
    class Stats(
        private val logger: MyLogger,
    ) {
        var sinceDate: Date = Date()          // 集計期間の開始日時
            private set
        val domainTrafficMap = HashMap<String, DomainTraffic>()

        /**
         * Kernel UID byte counters captured when the baseline is taken; currentAppTrafficTxRxBytes
         * subtracts them from the live counters.
         */
        internal var txBytesFromStart = 0L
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

        /**
         * Restores from storage only while no host is in memory, so after the first recorded host
         * later calls return at once. sinceDate falls back to the current time when it was never
         * saved.
         */
        fun loadIfEmpty(context: Context) {
            if (domainTrafficMap.isNotEmpty()) {
                return
            }

            // リストアする
            logger.dd { "load start" }
            val pref = getPreferences(context) ?: return

            sinceDate = Date(pref.getLong("sinceDate", System.currentTimeMillis()))
            txBytesFromStart = pref.getLong("txBytesFromStart", txBytesFromStart)
            rxBytesFromStart = pref.getLong("rxBytesFromStart", rxBytesFromStart)

            domainTrafficMap.clear()

            // Null before the first save or after resetSaveData, which leaves the map empty so the
            // next call tries to load again.
            val mapJson = pref.getString("domainTrafficMap", null)
            if (mapJson != null) {
                val jsonObject = JSONObject(mapJson)
                jsonObject.keys().forEach { domain ->
                    // ドメイン単位のトラフィック情報
                    val domainTraffic = jsonObject.getJSONObject(domain)
                        .let { json ->
                            DomainTraffic.fromJson(json)
                        }
                    domainTrafficMap[domain] = domainTraffic
                    logger.dd { " restored domain[$domain] => rx[${domainTrafficMap[domain]?.rxBytes}], tx[${domainTrafficMap[domain]?.txBytes}]" }
                }
            }
            logger.dd { "load done" }
        }

        /**
         * Erases every key in the preference file, including the baseline and start time, but
         * leaves the in-memory values as they are.
         */
        fun resetSaveData(context: Context) {
            logger.dd { "reset start" }
            val pref = getPreferences(context) ?: return

            val editor = pref.edit()
            editor.clear()
            editor.apply()
            logger.dd { "reset done" }
        }

        fun save(context: Context) {
            val startTime = System.currentTimeMillis()

            val pref = getPreferences(context) ?: return
            val editor = pref.edit()

            editor.putLong("sinceDate", sinceDate.time)
            editor.putLong("txBytesFromStart", txBytesFromStart)
            editor.putLong("rxBytesFromStart", rxBytesFromStart)

            val mapJson = JSONObject()
            // Iterates over the keys of a shallow copy rather than the live map's key set.
            HashMap(domainTrafficMap).keys.forEach { domain ->
                val domainTraffic = domainTrafficMap[domain]!!
                mapJson.put(domain, domainTraffic.toJson())
            }
            editor.putString("domainTrafficMap", mapJson.toString())

            // apply() commits to disk asynchronously, so this call, which runs on every recorded
            // exchange, does not block the request thread on file I/O.
            editor.apply()

            logger.ddWithElapsedTime({ "saved [{elapsed}ms]" }, startTime)
        }
    }


    /**
     * Read on each request, so changing debug mode takes effect without rebuilding the
     * interceptor.
     */
    private val enabled: Boolean
        get() = TkConfig.debugMode

    /**
     * Built once on first access. It always returns the response from chain.proceed unchanged and
     * only adds measuring and logging while enabled.
     */
    override val interceptor: ((Interceptor.Chain) -> Response) by lazy {
        { chain ->
            if (enabled.not()) {
                chain.proceed(chain.request())
            } else {
                val originalRequest = chain.request()

                val requestBuilder = originalRequest.newBuilder()
                // When set, this replaces any User-Agent with a fixed desktop browser string and
                // drops three client headers. It runs before sizing, so the sizes describe the
                // rewritten request.
                if (resetUserAgentHeaders) {
                    requestBuilder.removeHeader("User-Agent") // 一旦消してから
                    requestBuilder.addHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/118.0.0.0 Safari/537.36"
                    )
                    requestBuilder.removeHeader("X-Twitter-Client-Version")
                    requestBuilder.removeHeader("X-Twitter-Client-URL")
                    requestBuilder.removeHeader("X-Twitter-Client")
                }
                val request = requestBuilder.build()

                val requestBodySize = request.body?.contentLength() ?: 0L

                // request header size
                val firstLine = request.method.length + 2 + request.url.toString().length
                // Headers.byteCount() is OkHttp's estimate of the header block's HTTP/1.1 encoded
                // size.
                val headerSize = firstLine + request.headers.byteCount()
                val requestSize = headerSize + requestBodySize

                // request - response
                val startTimeNanos = System.nanoTime()
                val response = chain.proceed(request)
                val elapsedMillis = SplitTimeLogger.nano2ms(System.nanoTime() - startTimeNanos)
                val responseBody = response.body!!

                // response header size
                val statusLine = response.code.toString().length + response.message.length + 2
                val responseHeadersSize = statusLine + response.headers.byteCount()
                // An unknown body length reports -1 and is clamped to 0. For example, "200 OK"
                // gives a status line of 3+2+2=7, so 150 header bytes and a chunked body total
                // 157.
                val responseSize = responseHeadersSize + responseBody.contentLength().coerceAtLeast(0L)

                // ネットワーク経由のレスポンスのみ集計する
                if (response.networkResponse != null) {
                    val dumpd = response.headers.getDate("date")
                    logger.d {
                        "OkHttp3-dump:\t" + request.method + "\t" + request.url + "\theader-count=\t" + request.headers.size + "\trequest=\t" + requestSize + "\tbytes\tresponse=\t" + responseSize + "\tbytes\t" + elapsedMillis + "\tms\t" + response.code + "\t" + TPDateTimeUtil.formatDateTimeText(context, dumpd)
                    }

                    // Serialises parallel requests with each other and with resetBaseline.
                    synchronized(stats) {
                        // トラフィック情報を保存（＋domainごとのサマリと上位URL一覧）
                        addTraffic(request.url, requestSize, responseSize, request.headers, response.headers)
                    }
                }
                response
            }
        }
    }

    data class UrlTraffic(
        val url: String,
        val txBytes: Long,
        val rxBytes: Long,
        val requestHeaders: Headers,
        val responseHeaders: Headers,
    ) {
        val totalBytes = txBytes + rxBytes
    }

    private fun addTraffic(
        url: HttpUrl,
        txBytes: Long,
        rxBytes: Long,
        requestHeaders: Headers,
        responseHeaders: Headers,
    ) {
        // Any URL whose text contains this fixed prefix is left out of every count and of the URL
        // lists.
        if (url.toString().contains("https://www.dropbox.com")) {
            return
        }

        // ドメイン単位でのトラフィックを加算
        val hashKey = url.host
        // Restores saved totals before adding, so the first exchange adds to earlier data instead
        // of starting a new map. The save runs before the URL list is updated, and that list is
        // not persisted.
        stats.loadIfEmpty(context)
        val domainTraffic = stats.domainTrafficMap.getOrElse(hashKey) { DomainTraffic() }
        domainTraffic.txBytes += txBytes
        domainTraffic.rxBytes += rxBytes
        stats.domainTrafficMap[hashKey] = domainTraffic
        stats.save(context)

        val targetTraffic = UrlTraffic(url.toString(), txBytes, rxBytes, requestHeaders, responseHeaders)

        val targetList = domainTraffic.topUrlTraffics
        val traffic = targetTraffic
        val key = traffic.totalBytes

        if (targetList.isEmpty()) {
            targetList.add(traffic)
            return
        }

        // 同一データがすで登録済みかチェック
        val exists = targetList.indexOfFirst {
            // The same URL with the same size replaces the earlier entry instead of adding a
            // duplicate, and the order stays the same.
            traffic.url == it.url && key == it.totalBytes
        }
        if (exists >= 0) {
            // すでに指定した URL & サイズで登録済み
            targetList[exists] = traffic
            return
        }

        // URL個別情報として修正
        val insertIndex = targetList.indexOfFirst {
            // Finds the first entry that is not larger than the new one. With totals [500, 300,
            // 100], a 300-byte entry for another URL lands at index 1, ahead of the existing 300.
            key >= it.totalBytes
        }
        // If the entry is smaller than every existing item, no index matches and it is appended
        // at the end while the list is not yet full.
        if (insertIndex >= 0) {
            // 降順で差し込み実行
            targetList.add(insertIndex, traffic)
            // The new entry goes in at an index no higher than the old last position, so trimming
            // a full list drops the previous smallest entry and never the new one.
            if (targetList.size > URL_LIMIT_COUNT) {
                // 上限数超えたの削除
                targetList.removeAt(targetList.size - 1)
            }
        } else if (targetList.size < URL_LIMIT_COUNT) {
            targetList.add(traffic)
        }
    }

    init {
        // Runs the first baseline reset on the IO dispatcher after a 100 ms delay. The uid lookup
        // it triggers scans installed packages, and GlobalScope ties the job to no lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            delay(100)
            logger.dd { "setup traffic stats" }
            // 初期化直後に取得
            resetBaseline()
        }
    }

    // Clears the counters and takes the baseline under the lock that addTraffic holds.
    private fun resetBaseline() = synchronized(stats) {
        stats.clear()
        captureInitialTrafficStats()
    }

    /**
     * Must run with the stats lock held, as resetBaseline does, because loadIfEmpty inside
     * addTraffic also writes these two fields.
     */
    private fun captureInitialTrafficStats() {
        val startTime = System.currentTimeMillis()

        stats.txBytesFromStart = TrafficStats.getUidTxBytes(uid)
        stats.rxBytesFromStart = TrafficStats.getUidRxBytes(uid)

        val nf = NumberFormat.getNumberInstance()
        logger.ddWithElapsedTime({
            "captured stats" +
                " elapsed[{elapsed}ms]" +
                ", tx[${nf.format(stats.txBytesFromStart)}]" +
                ", rx[${nf.format(stats.rxBytesFromStart)}]"
        }, startTime)
    }

    /**
     * Resets the in-memory counters and baseline first, then erases the saved data so that the
     * next loadIfEmpty finds nothing to restore.
     */
    fun clearAndSetup() {
        // (Re)初期値保存
        resetBaseline()

        // 保存済みの統計情報を破棄
        stats.resetSaveData(context)
    }

    // 現在のアプリの累計トラフィック（TX/RX byte）
    val currentAppTrafficTxRxBytes: Pair<Long, Long>
        get() = Pair(
            TrafficStats.getUidTxBytes(uid) - stats.txBytesFromStart,
            TrafficStats.getUidRxBytes(uid) - stats.rxBytesFromStart
        )

    companion object {
        // Maximum number of entries per host in topUrlTraffics.
        const val URL_LIMIT_COUNT = 20
    }
}
