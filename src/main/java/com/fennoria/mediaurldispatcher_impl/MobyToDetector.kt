/*
 * Handles moby.to short links in two ways. toActualUrl rewrites one into an image URL by adding a
 * size suffix, with no network access. getMovieUrl sends a HEAD request for the ":full" variant
 * and uses the returned Content-Type to decide whether the link is a video. Both methods check the
 * same pattern, so a URL that one accepts is accepted by the other.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType
import okhttp3.OkHttpClient
import okhttp3.Request
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil

internal object MobyToDetector : ImageDetector, MovieUrlExtractor {
    override suspend fun getMovieUrl(url: String, context: Context, loader: JsonLoader): MovieUrlWithType? {
        // Only the exact short form, with lowercase letters and digits after the host and nothing
        // after them, is handled here.
        if (StringUtil.extractMatchString("^https?://moby.to/([0-9a-z]+)$", url, null) == null) {
            return null
        }

        // http://moby.to/0mqy3r
        //  -> http://moby.to/0mqy3r:full

        MyLog.d("getMovieUrl_Blocking: moby.to [$url]")

        // The loader's progress dialog is shown before the blocking request.
        loader.showProgressDialog()

        val saveUrl = "$url:full"

        try {
            val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
            // HEAD リクエストで Content-Type だけを確認する
            val request = Request.Builder()
                .url(saveUrl)
                .head()
                .build()
            // A HEAD request fetches only headers, and use closes the response whether or not
            // reading the header succeeds.
            val contentType = okHttpClient.newCall(request).execute().use { response ->
                response.header("Content-Type")
            }

            MyLog.d("getMovieUrl_Blocking: moby.to [$url], [$contentType]")

            // The Content-Type test ignores case, so "Video/mp4" counts as a video, while a
            // missing header or any other type yields IMAGE with no movie URL.
            return if (contentType != null && contentType.startsWith("video/", ignoreCase = true)) {
                MovieUrlWithType(MediaUrlType.MOVIE_INTERNAL_BROWSER, saveUrl)
            } else {
                MovieUrlWithType(MediaUrlType.IMAGE, null)
            }
        } catch (e: Throwable) {
            // Any failure, from the request or from the client lookup, is logged and falls through
            // to return null.
            MyLog.e(e)
        }

        return null
    }

    override fun isSupportedUrl(url: String): Boolean {
        return "://moby.to/" in url
                && "^https?://moby.to/([0-9a-z]+)$".toRegex().matches(url)
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // http://moby.to/0mqy3r
        //  -> http://moby.to/0mqy3r:medium
        //  -> http://moby.to/0mqy3r:thumbnail

        if (StringUtil.extractMatchString("^https?://moby.to/([0-9a-z]+)$", url, null) == null) {
            return null
        }

        MyLog.dd("moby.to")

        return if (large) {
            ActualUrlWithErrorMessage("$url:medium")
        } else {
            ActualUrlWithErrorMessage("$url:thumbnail")
        }
    }
}
