/*
 * Handles vine.co/v/<id> links two ways: getMovieUrl obtains the page through the JsonLoader cache
 * and returns the twitter:player:stream meta content for the internal player, or EX_BROWSER with
 * no URL if none is found; toActualUrl downloads the page over HTTPS and returns its og:image
 * content. Both reject unsupported URLs first, and each scrape tries a quoted-attribute regex
 * before an unquoted one.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkUtil
import java.util.regex.Pattern

internal object VineDetector : ImageDetector, MovieUrlExtractor {

    override suspend fun getMovieUrl(
        url: String,
        context: Context,
        loader: JsonLoader
    ): MovieUrlWithType? {
        if (!isSupportedUrl(url)) return null

        MyLog.d("getMovieUrl_Blocking: vine [$url]")
        // The cache name comes from the MD5 of the URL, so each distinct URL gets its own cache
        // file.
        val cacheFileName = "vine_cache_${StringUtil.md5(url)}.html"
        // A null from the loader ends the lookup with null, not with a browser fallback.
        val destPath = loader.loadCacheFileOrDownload(cacheFileName, url) ?: return null

        // ビデオURL抽出
        var videoUrl = StringUtil.extractMatchString(
            "<meta.*?property=\"twitter:player:stream\" content=\"(.*?)\"",
            destPath,
            null)
        // Fallback for unquoted meta attributes; the capture runs up to the closing >.
        if(videoUrl == null)
            videoUrl = StringUtil.extractMatchString(
                "<meta.*?property=twitter:player:stream .*?content=(.*?)>",
                destPath,
                null)
        MyLog.d("getMovieUrl_Blocking: vine, video url[${videoUrl}]")

        // 動画再生
        return if (videoUrl == null) {
            MovieUrlWithType(MediaUrlType.EX_BROWSER, null) // 外部ブラウザで開く
        } else {
            MovieUrlWithType(MediaUrlType.MOVIE_INTERNAL_PLAYER, videoUrl) // 内部プレイヤで再生
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        // The cheap contains check runs before the full regex, which requires an alphanumeric id
        // and nothing after it, so a trailing slash or query is rejected.
        return url.contains("://vine.co/")
                && Pattern.matches("^https?://vine.co/v/([0-9a-zA-Z]+)$", url)
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        if (!isSupportedUrl(url)) return null

        // まずはURLを https にする
        val httpsUrl = url.replaceFirst("http://".toRegex(), "https://")
        // A failed download returns null.
        val html =
            TkUtil.downloadStringWithRedirect(client, httpsUrl) ?: return null

        var image = StringUtil.extractMatchString(
            "property=\"og:image\".*?content=\"(.*?)\"",
            html,
            null)
        if(image == null)
            image = StringUtil.extractMatchString(
                "property=og:image.*?content=(.*?)>",
                html,
                null)
        // image is still null when neither pattern matches, so the result then wraps a null URL
        // instead of being null.
        return ActualUrlWithErrorMessage(image)
    }
}
