/*
 * Works out whether a media URL is an image or a movie, and finds the movie URL when there is one.
 * start runs the lookup on the IO dispatcher, always closes the progress dialog afterwards, and
 * turns a null outcome into an IMAGE result. The lookup classifies the URL first. Some types
 * return at once, while official GIF pages are downloaded and scraped. Everything else goes
 * through a chain of extractors that share a cache-first JsonLoader. The progress dialog is shown
 * on the main dispatcher only before a network download.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.mediaurldispatcher_api.MediaUrlCheckResult
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Clock

class MediaUrlAsyncChecker(
    private val context: Context,
    mUrl: String
) {
    private val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
    /**
     * Set only by getOfficialGifMP4Url and passed into the result, so it stays null for every
     * other type.
     */
    private var mMovieHtml: String? = null
    private val mUrl: String = mUrl
    private val logger = MyLogger("")
    private val progressDialogSupport by lazy { ProgressDialogSupport() }
    private val jsonLoader = JsonLoaderImpl()

    private inner class JsonLoaderImpl : JsonLoader {
        // ファイルの文字列をロード or ダウンロード
        override suspend fun loadCacheFileOrDownload(cacheFileName: String, downloadUrl: String): String? {

            // A cache hit returns at once, without showing the progress dialog.
            val jsonString = IOUtil.loadInternalStorageCacheFileToString(cacheFileName, context)
            if (jsonString != null) {
                logger.dd { "found html cache file[${cacheFileName}]" }
                return jsonString
            }
            logger.dd { "html cache file not found[${cacheFileName}]" }

            showProgressDialog()

            val jsonStringNow = TkUtil.downloadStringWithRedirect(okHttpClient, downloadUrl) { }
            if (jsonStringNow != null) {
                // A successful download is cached under the same name, so the next call for it
                // hits the cache. A failed download is not cached and yields null.
                IOUtil.dumpFileToInternalStorageCache(cacheFileName, jsonStringNow, context)
                logger.dd { "dump[${cacheFileName}]" }
                return jsonStringNow
            } else {
                logger.dd { "load error[${downloadUrl}]" }
            }
            return null
        }

        override suspend fun showProgressDialog() {
            this@MediaUrlAsyncChecker.showProgressDialog()
        }
    }

    /**
     * 画像ならば null、それ以外なら動画のURLを返す
     */
    private suspend fun getMovieUrl_Blocking(context: Context?, twitterImageUrl: String?): MovieUrlWithType? {
        // Missing input gives an explicit IMAGE result, while the IMAGE branch below returns null;
        // start maps both to the same value.
        if (twitterImageUrl == null || context == null) {
            return MovieUrlWithType(MediaUrlType.IMAGE, null)
        }

        val type = MediaUrlDispatcherDelegate.getMediaUrlType_NonBlocking(twitterImageUrl)
        when (type) {
            MediaUrlType.IMAGE -> return null // 画像
            MediaUrlType.MOVIE_INTERNAL_BROWSER, MediaUrlType.EX_BROWSER ->
                return MovieUrlWithType(type, twitterImageUrl)

            // The type is kept even when scraping fails, which gives OFFICIAL_OLD_GIF with a null
            // URL.
            MediaUrlType.OFFICIAL_OLD_GIF -> {
                val movieUrl = getOfficialGifMP4Url(twitterImageUrl)
                return MovieUrlWithType(type, movieUrl)
            }

            else -> {
                // 動画だと思う（後続処理で動画URLを抽出する）
            }
        }

        logger.dd { "[$twitterImageUrl]" }

        // Extractors are tried in this order, and the first non-null result wins.
        for (detector in arrayOf<MovieUrlExtractor>(
            InstagramDetector, TwitPicDetector, MobyToDetector, VineDetector
        )) {
            detector.getMovieUrl(twitterImageUrl, context, jsonLoader)?.let {
                // 動画URL
                return it
            }
        }

        // 動画URLが見つからなかった
        return null
    }

    private suspend fun getOfficialGifMP4Url(twitterImageUrl: String): String? {
        showProgressDialog()

        logger.dd { "start[$twitterImageUrl]" }

        val html = TkUtil.downloadStringWithRedirect(okHttpClient, twitterImageUrl)
        if (html == null) {
            logger.ww("null")
            return null
        }
        logger.dd { "result length[${html.length}]" }

        if (TkConfig.debugMode) {
            // OFFICIAL_GIF 動画取得のデバッグとして取得したHTMLを保存する
            IOUtil.dumpFileToInternalStorageAppFilesDirectory("official_gif.html", html, context)
        }

        // The raw HTML is kept so callers get it back in MediaUrlCheckResult.
        mMovieHtml = html

        // 抽出処理
        val sourceUrl = StringUtil.extractMatchString("""<source.*?src="(.*?)"""", html, null)

        // デバッグログ
        logger.dd { "mp4[$sourceUrl]" }

        // 抽出結果
        return sourceUrl
    }

    private suspend fun showProgressDialog() {
        // Callers run on the IO dispatcher, so the dialog has to be switched to the main thread.
        withContext(Dispatchers.Main) {
            progressDialogSupport.show(context, "Loading...")
        }
    }

    suspend fun start(): MediaUrlCheckResult {
        val movieUrlWithType = try {
            // UIをブロックしないよう別スレッドで実行する
            withContext(Dispatchers.IO) {
                val startTime = Clock.System.now().toEpochMilliseconds()
                // Timing is logged in finally, so it is recorded even when the lookup throws.
                try {
                    getMovieUrl_Blocking(context, mUrl)
                } finally {
                    logger.ddWithElapsedTime(
                        { "getMovieUrl_Blocking: [{elapsed}ms]" },
                        startTime
                    )
                }
            }
        } finally {
            // The outer finally closes the dialog after success or failure, even if it was never
            // shown.
            progressDialogSupport.close()
        }
        // A null lookup result, meaning an image or no movie found, falls back to IMAGE with no
        // URL.
        return MediaUrlCheckResult(mUrl, movieUrlWithType ?: MovieUrlWithType(MediaUrlType.IMAGE, null), mMovieHtml)
    }
}
