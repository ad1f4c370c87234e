/*
 * Intercepts every OkHttp request to rewrite its headers through the service provider. In debug
 * mode only, it also estimates request and response sizes, logs them and adds them to per-host
 * totals in TrafficStatsRepository. Separately, it reports this app's traffic since a baseline by
 * subtracting the stored starting counters from the UID's current TrafficStats counters. The
 * baseline is captured on a background coroutine shortly after construction and again on
 * clearAndSetup. Both that reset and addTraffic synchronize on the repository object, so a reset
 * cannot interleave with an update.
 */
package com.fennoria.android_core.traffic_stats

import android.content.Context
import android.content.pm.PackageManager
import android.net.TrafficStats
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.MyTrafficInterceptorInterface
import java.text.NumberFormat
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MyTrafficInterceptor(
    private val context: Context,
    private val logger: MyLogger,
    private val serviceFunctionProvider: AndroidServiceFunctionProvider
) : MyTrafficInterceptorInterface {

    val repository by lazy {
        TrafficStatsRepository(logger)
    }

    override val currentAppTrafficTxRxBytes: Pair<Long, Long>
        get() {
            val nowTx = TrafficStats.getUidTxBytes(uid)
            val nowRx = TrafficStats.getUidRxBytes(uid)
            // The values are deltas from the stored baseline; for example, a current tx of 5,000
            // with a baseline of 1,200 reports 3,800.
            val txDelta = nowTx - repository.txBytesFromStart
            val rxDelta = nowRx - repository.rxBytesFromStart
            return Pair(txDelta, rxDelta)
        }

    /**
     * The UID is found by scanning installed applications for this package name, once thanks to
     * lazy; -1 is logged and used when no match is found.
     */
    private val uid: Int by lazy {
        val packageName = context.packageName

        val appInfo = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .find { it.packageName == packageName }

        if (appInfo == null) {
            logger.ee("cannot get app's meta data($packageName)")
            -1
        } else {
            appInfo.uid
        }
    }

    /**
     * Callers hold the repository lock. URLs starting with the excluded host prefix are dropped
     * before touching either the totals or the top list.
     */
    private fun addTraffic(url: HttpUrl, txBytes: Long, rxBytes: Long, requestHeaders: Headers, responseHeaders: Headers) {
        val urlText = url.toString()
        if (urlText.startsWith("https://www.dropbox.com")) {
            return
        }

        // Wraps this request's two counts so that totalBytes can be compared against the list
        // entries below.
        val newTraffic = DomainTraffic()
        newTraffic.txBytes += txBytes
        newTraffic.rxBytes += rxBytes

        val host = url.host

        // 指定ドメインのデータを取得(初取得の場合もある)
        repository.loadIfEmpty(context)
        // Each call adds into the running per-host totals and saves the whole map, so every network
        // request costs a save.
        val domainTraffic = repository.domainTrafficMap[host] ?: DomainTraffic()

        // The counts accumulate into the host's existing entry, or into a fresh one that is stored
        // back in the map on the next line, before saving.
        domainTraffic.txBytes += newTraffic.txBytes
        domainTraffic.rxBytes += newTraffic.rxBytes

        repository.domainTrafficMap[host] = domainTraffic

        // The save happens before the top-URL list is updated, and toJson omits that list anyway.
        repository.save(context)


        // 上位URL設定用
        val topUrlTraffics = domainTraffic.topUrlTraffics

        val newTrafficBytes = newTraffic.totalBytes
        val urlString = url.toString()

        // 要素なしの場合
        if (topUrlTraffics.isEmpty()) {
            topUrlTraffics.add(UrlTraffic(urlString, txBytes, rxBytes, requestHeaders, responseHeaders))
            return
        }

        // すでに一致する要素がある場合は置き換え
        val indexOfUrl = topUrlTraffics.indexOfFirst { urlString == it.url && newTrafficBytes == it.totalBytes }
        if (indexOfUrl >= 0) {
            // 同じURL・同じサイズの場合は置き換え(上位XX件への登録可否とは関係なく登録しておく)
            topUrlTraffics[indexOfUrl] = UrlTraffic(urlString, txBytes, rxBytes, requestHeaders, responseHeaders)
            return
        }

        // 新しい要素を追加する場合のインデックス
        var newInsertIndex = -1

        // Finds the first entry whose total is less than or equal to the new total, which keeps
        // the list sorted largest first; on a tie the new entry goes ahead of the existing one.
        topUrlTraffics.forEachIndexed { index, urlTraffic ->
            if (newInsertIndex >= 0) {
                // すでに登録候補の要素を見つけている場合はスルーでOK
                return@forEachIndexed
            }

            val tmpTraffic = topUrlTraffics[index]
            if (newTrafficBytes >= tmpTraffic.totalBytes) {
                newInsertIndex = index
            }
        }

        // If every entry is larger, the new one is appended while the list has under 20 entries.
        // E.g. totals [500, 300] and a new 400 gives [500, 400, 300]; a new 100 goes last.
        if (newInsertIndex < 0 && topUrlTraffics.size < 20) {
            newInsertIndex = topUrlTraffics.size
        }
        // When the list already holds 20 entries and every entry is larger, nothing is inserted.
        if (newInsertIndex >= 0) {
            // 見つかった位置に挿入
            topUrlTraffics.add(newInsertIndex, UrlTraffic(urlString, txBytes, rxBytes, requestHeaders, responseHeaders))
            // 末尾を削除して定数個に保つ
            if (topUrlTraffics.size > 20) {
                // Inserting into a full list makes 21 entries, so the smallest, at the end, is
                // removed.
                topUrlTraffics.removeAt(topUrlTraffics.size - 1)
            }
        }
    }

    /**
     * The baseline is taken about 100 ms after construction on the IO dispatcher; until then,
     * deltas are measured against whatever starting values the repository holds.
     */
    init {
        @Suppress("DeferredResultUnused")
        GlobalScope.launch(Dispatchers.IO) {
            delay(100)
            logger.dd { "setup traffic stats" }

            resetBaseline()
        }
    }

    // Clears the stats and takes the baseline under the lock that addTraffic holds.
    private fun resetBaseline() = synchronized(repository) {
        // Clearing first makes the per-host totals and the baseline restart together.
        repository.clear()

        captureInitialTrafficStats()
    }

    @OptIn(ExperimentalTime::class)
    private fun captureInitialTrafficStats() {
        val startTime = Clock.System.now().toEpochMilliseconds()

        repository.txBytesFromStart = TrafficStats.getUidTxBytes(uid)
        repository.rxBytesFromStart = TrafficStats.getUidRxBytes(uid)

        val numberFormat = NumberFormat.getNumberInstance()
        logger.ddWithElapsedTime({
            "captured stats elapsed[{elapsed}ms], tx[${numberFormat.format(repository.txBytesFromStart)}], rx[${numberFormat.format(repository.rxBytesFromStart)}]"
        }, startTime)
    }

    /**
     * Exposes interceptChain as a function value, created once on first access.
     */
    override val interceptor by lazy {
        fun(chain: Interceptor.Chain): Response {
            return interceptChain(chain)
        }
    }

    private fun interceptChain(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // HTTPリクエストヘッダ処理
        request = serviceFunctionProvider.replaceOkHttpRequestHeaders(request)

        // Outside debug mode, header replacement is the only effect and no sizes are counted.
        if (!TkConfig.debugMode) return chain.proceed(request)

        // リクエストサイズ
        var requestSize = 0L
        requestSize += request.method.length + 2
        requestSize += request.url.toString().length
        requestSize += request.headers.byteCount()

        request.body?.apply {
            requestSize += contentLength()
        }

        // do request
        val startHttpTime = System.nanoTime()
        val response: Response = chain.proceed(request)
        // The timing covers everything after this interceptor, including the network exchange.
        val elapsedTime = SplitTimeLogger.nano2ms(System.nanoTime() - startHttpTime)

        // レスポンスサイズ
        var responseSize = 0L
        // Estimates the status line as code digits plus 2 plus the message; for example, 200 "OK"
        // gives 3 + 2 + 2 = 7.
        responseSize += (response.code.toString().length + 2 + response.message.length)
        responseSize += response.headers.byteCount()
        // An unknown body length counts as 0 here.
        responseSize += response.body!!.contentLength().coerceAtLeast(0L)

        // リクエスト+レスポンスサイズ
        if (response.networkResponse != null) {
            // The response's Date header supplies the timestamp shown in the dump line.
            val diskResponsTime = response.headers.getDate("date")

            // dump to log(for analyze)
            logger.dd {
                // compose dump strings
                val date = TPDateTimeUtil.formatDateTimeText(context, diskResponsTime)

                "OkHttp3-dump:\t${request.method}\t${request.url}\theader-count=\t${request.headers.size}\trequest=\t${requestSize}\tbytes\tresponse=\t${responseSize}\tbytes\t$elapsedTime\tms\t${response.code}\t$date"
            }

            synchronized(repository) {
                // Runs under the same lock as resetBaseline, so an update never lands between
                // clearing and capturing the baseline.
                addTraffic(request.url, requestSize, responseSize, request.headers, response.headers)
            }
        }

        return response
    }

    override fun clearAndSetup() {
        // The in-memory stats and the baseline are reset first, and the persisted data is cleared
        // afterwards, outside the lock.
        resetBaseline()
        repository.resetSaveData(context)
    }
}
