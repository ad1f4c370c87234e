/*
 * Returns a RemoteMessage, serving a cached JSON copy when the last successful download was under
 * 30 minutes ago and downloading it again otherwise. fetch chooses between cache and network, and
 * fetchFromURL downloads the text, writes it to store and stamps the fetch time in shared
 * preferences, which expired reads back. The timestamp only moves on a successful download, so a
 * failed download leaves the next call free to retry.
 */
package com.fennoria.shared_core.repository

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.AccountId
import com.fennoria.shared_core.asMainOkHttpClientProvider
import com.fennoria.shared_core.domain.RemoteMessage
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay

class RemoteMessageRepository(private val logger: MyLogger) {

    /**
     * Lazy, so the cache file store is only built on the first load or save.
     */
    val store by lazy {
        AccountCacheFileDataStore(AccountId.DEFAULT, "remote_message.json")
    }

    /**
     * With no stored time the default 0 makes the elapsed value huge, so it counts as expired.
     * Example: 1,860,000 ms elapsed is more than the 1,800,000 ms limit, so this returns true. A
     * negative elapsed value returns false.
     */
    private val expired: Boolean get() {
        val lastFetchedTime = PrefUtil.getSharedPreferences().getLong("LastRemoteMessageFetchedTime", 0)
        val elapsedMillis = System.currentTimeMillis() - lastFetchedTime
        logger.dd { "elapsedMillis[${elapsedMillis}ms], lastFetchedTime[$lastFetchedTime]" }
        return elapsedMillis > 30 * 60 * 1000L // 30分経過していたらtrue
    }

    /**
     * force skips the cache entirely. Otherwise the cache is returned only when it is fresh, the
     * file exists and it parses. Every other case falls through to a download.
     */
    suspend fun fetch(force: Boolean): RemoteMessage {
        if (!force) {
            if (!expired) {
                // 取得してから30分経過していなければローカルデータを返す
                logger.dd { "30分経過していないのでファイルからロードする" }
                val data = store.loadAsString()
                if (data != null) {
                    RemoteMessage.fromJson(data, logger)?.let { return it }
                    logger.dd { "キャッシュファイルパースエラー。スルーして取得し直す" }
                } else {
                    // ファイルがない場合はURLからデータ取得
                    logger.dd { "キャッシュファイルが壊れているなど。スルーして取得し直す" }
                }
            }
        }

        return if (force) {
            logger.dd { "強制リロードなのでURLから取得する" }
            fetchFromURL()
        } else {
            logger.dd { "30分以上経過しているのでURLから取得する" }
            // Only the non-forced download path waits 300 ms first.
            delay(300)
            fetchFromURL()
        }
    }

    private fun fetchFromURL(): RemoteMessage {
        val url = "https://files.example/s/remote_message.json?dl=1"
        logger.dd { "start : $url" }

        val okHttpClient = MyContext.context.asMainOkHttpClientProvider().provideOkHttpClient

        // A null download result returns emptyValue and leaves both the cache file and the
        // timestamp unchanged.
        return when (val data = TkUtil.downloadStringWithRedirect(okHttpClient, url)) {
            null -> {
                logger.dd { "取得失敗" }
                RemoteMessage.emptyValue
            }
            else -> {
                // 成功したのでそれをローカルキャッシュファイルに保存する
                logger.dd { "取得に成功したのでそれをローカルキャッシュファイルに保存する[${data.length}]" }
                // The raw text is saved and the time stamped before parsing. Content that fails to
                // parse is still cached, and within the next 30 minutes fetch reparses it, fails
                // and downloads again.
                store.saveAsString(data)

                // 最終取得日時を更新
                PrefUtil.getSharedPreferences().edit {
                    putLong("LastRemoteMessageFetchedTime", System.currentTimeMillis())
                }

                RemoteMessage.fromJson(data, logger) ?: RemoteMessage.emptyValue
            }
        }
    }
}
