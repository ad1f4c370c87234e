/*
 * Serves a remote message, reading a per-account cache file while the last successful download is
 * under 30 minutes old and downloading it anew otherwise. fetch chooses between cache and network,
 * and getExpired compares the time recorded in preferences with the clock. fetchFromURL downloads
 * the message, writes the cache file and records the fetch time. The file and timestamp change
 * only after a download that returned text, so a failed download leaves both as they were.
 */
package com.fennoria.core.repository

import kotlin.time.Clock

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.domain.RemoteMessage
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay

/**
 * 30 * 60 = 1800 seconds, compared in getExpired as 1,800,000 ms.
 */
private const val REFRESH_SECONDS = 30 * 60L

class RemoteMessageRepository(private val logger: MyLogger) {
    /**
     * Built on first access rather than with the repository.
     */
    val store: AccountCacheFileDataStore2 by lazy {
        AccountCacheFileDataStore2(
            AccountId.DEFAULT,
            "remote_message.json"
        )
    }

    /**
     * Returns the cached message while it is younger than 30 minutes unless forceReload is set.
     * Otherwise it downloads. Never returns null: failures yield RemoteMessage.getEmptyValue().
     */
    suspend fun fetch(forceReload: Boolean): RemoteMessage {
        // キャッシュファイルの有効期限チェック(有効ならキャッシュを読み込んで返す)
        if (!forceReload && !getExpired()) {
            // キャッシュロード
            logger.dd { getLoadFromFileMessage() }

            // ファイルから読み込み
            val jsonStr = store.loadAsString()
            if (jsonStr != null) {
                val remoteMessage = RemoteMessage.fromJson(jsonStr, logger)
                if (remoteMessage != null) {
                    return remoteMessage
                }

                // An unreadable file or an unparseable one does not return here; both fall through
                // to the download below.
                logger.dd { getCacheErrorMessage() }
            } else {
                logger.dd { getCacheCorruptMessage() }
            }
        }

        // 強制リロード、キャッシュ壊れ、または有効期限切れなので、URLから取得
        if (forceReload) {
            logger.dd { getForcedReloadMessage() }
        } else {
            logger.dd { getExpiredFetchMessage() }
            // Only the expiry path waits 300 ms before downloading; a forced reload downloads at
            // once.
            delay(300L)
        }

        return fetchFromURL()
    }

    private fun fetchFromURL(): RemoteMessage {
        val url = "https://files.example/remote_message.json"
        logger.dd { getStartLogMessage(url) }

        // A null result counts as failure, and anything this call throws reaches fetch's caller,
        // since nothing here catches it.
        val jsonStr = TPDownloadUtil2.downloadString(url)
        if (jsonStr != null) {
            // 成功
            logger.dd { getSaveLogMessage(jsonStr) }

            // save to file
            store.saveAsString(jsonStr)

            // 取得時刻を更新
            PrefUtil2.current.edit { putLong("LastRemoteMessageFetchedTime", Clock.System.now().toEpochMilliseconds()) }

            // The text is saved and timestamped before it is parsed, so an unparseable body still
            // counts as fresh. The next fetch within 30 minutes then takes the parse-error branch
            // and downloads again.
            return RemoteMessage.fromJson(jsonStr, logger) ?: RemoteMessage.getEmptyValue()
        } else {
            // 失敗
            logger.dd { getFetchFailedMessage() }
            return RemoteMessage.getEmptyValue()
        }
    }

    private fun getExpired(): Boolean {
        // With no stored time, the default 0 makes the elapsed value the whole epoch-millisecond
        // count, so the first call is expired.
        val lastRemoteMessageFetchedTime = PrefUtil2.current.getLong("LastRemoteMessageFetchedTime", 0L)
        val elapsedMillis = Clock.System.now().toEpochMilliseconds() - lastRemoteMessageFetchedTime
        logger.dd { "elapsedMillis[${elapsedMillis}ms], lastFetchedTime[$lastRemoteMessageFetchedTime]" }
        // The comparison is strict, so exactly 1,800,000 ms elapsed still uses the cache. A clock
        // set back before the stored time gives a negative value, which also keeps the cache.
        return elapsedMillis > (REFRESH_SECONDS * 1000)
    }

    private fun getLoadFromFileMessage(): String =
        "30分経過していないのでファイルからロードする"

    private fun getCacheErrorMessage(): String =
        "キャッシュファイルパースエラー。スルーして取得し直す"

    private fun getCacheCorruptMessage(): String =
        "キャッシュファイルが壊れているなど。スルーして取得し直す"

    private fun getForcedReloadMessage(): String =
        "強制リロードなのでURLから取得する"

    private fun getExpiredFetchMessage(): String =
        "30分以上経過しているのでURLから取得する"

    private fun getStartLogMessage(url: String): String =
        "start : $url"

    private fun getSaveLogMessage(jsonStr: String): String =
        "取得に成功したのでそれをローカルキャッシュファイルに保存する[${jsonStr.length}]"

    /**
     * Logged when the download yields null, just before fetchFromURL returns the empty message.
     */
    private fun getFetchFailedMessage(): String =
        "取得失敗"
}
