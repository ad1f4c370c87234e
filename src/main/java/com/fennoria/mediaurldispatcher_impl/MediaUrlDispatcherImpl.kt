/*
 * Implements the public MediaUrlDispatcher by delegating the cheap, offline classification to
 * MediaUrlDispatcherDelegate and single-host questions to individual detectors. checkMediaUrlAsync
 * answers directly for types already settled by that offline check and hands only the remaining
 * types to MediaUrlAsyncChecker. getActualMediaUrl asks each detector in turn to rewrite the URL
 * into a fetchable one and returns the first non-empty answer.
 */
package com.fennoria.mediaurldispatcher_impl

import android.content.Context
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import com.fennoria.mediaurldispatcher_api.MediaUrlCheckResult
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.mediaurldispatcher_api.MovieUrlWithType
import jp.quasatro.util.MyLogger

internal class MediaUrlDispatcherImpl(private val logger: MyLogger) : MediaUrlDispatcher {
    override val getLogger: MyLogger = logger

    override fun getMediaUrlType_NonBlocking(url: String?): MediaUrlType {
        return MediaUrlDispatcherDelegate.getMediaUrlType_NonBlocking(url)
    }

    override fun isInstagramUrl(url: String): Boolean {
        return InstagramDetector.isSupportedUrl(url)
    }

    override fun isMediaUrl(url: String?) = MediaUrlDispatcherDelegate.isMediaUrl(url)

    override fun isYoutubeUrl(url: String): Boolean = YoutubeDetector.isSupportedUrl(url)

    override suspend fun checkMediaUrlAsync(context: Context?, url: String): MediaUrlCheckResult? {
        // Classification runs first so that only unresolved types reach the checker, which needs a
        // Context.
        val mediaUrlType = MediaUrlDispatcherDelegate.getMediaUrlType_NonBlocking(url)

        logger.dd { "NonBlocking Result=$mediaUrlType[$url]" }
        when (mediaUrlType) {
            MediaUrlType.MOVIE_INTERNAL_PLAYER -> {
                return MediaUrlCheckResult(
                    url,
                    MovieUrlWithType(MediaUrlType.MOVIE_INTERNAL_PLAYER, url),
                    null
                )
            }
            MediaUrlType.MOVIE_INTERNAL_BROWSER, MediaUrlType.EX_BROWSER -> {
                return MediaUrlCheckResult(
                    url,
                    MovieUrlWithType(mediaUrlType, url),
                    null
                )
            }
            MediaUrlType.IMAGE -> {
                return MediaUrlCheckResult(
                    url,
                    MovieUrlWithType(MediaUrlType.IMAGE, null),
                    null
                )
            }
            else -> {
                // Without a context no deeper check is possible, so the caller gets null instead
                // of a result.
                if (context == null) {
                    return null
                }
                return MediaUrlAsyncChecker(context, url).start()
            }
        }
    }

    override fun getActualMediaUrl(url: String?, large: Boolean, context: Context): ActualUrlWithErrorMessage {
        // The client is obtained before the null check, so context must supply it even when url is
        // null.
        val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        if (url == null) {
            return ActualUrlWithErrorMessage(null, null)
        }

        logger.dd { "[$url]" }

        // Order decides ties: for example, a pbs.twimg.com/media/x.jpg URL is rewritten by
        // OfficialTwitterImageDetector before RawImageDetector is tried.
        val detectors = listOf(
            OfficialTwitterImageDetector,
            InstagramDetector,
            TwitPicDetector,
            MobyToDetector,
            PhotozouDetector,
            GyazoDetecor,
            YfrogDetector,
            DropboxDetector,
            VineDetector,
            MiilMeDetector,
            MovapicDetector,
            OwlyDetector,
            ImgurDetector,
            YoutubeDetector,
            NicovideoDetector,
            RawImageDetector,
        )

        detectors.forEach { detector ->
            // 判定
            val actualUrlWithErrorMessage = detector.toActualUrl(url, large, okHttpClient)
            // A null result, or one with neither a URL nor an error message, means the detector
            // cannot help, and the loop moves on to the next one.
            if (actualUrlWithErrorMessage?.actualUrl != null || actualUrlWithErrorMessage?.errorMessage != null) {
                return actualUrlWithErrorMessage
            }
        }

        // No detector produced a URL or an error, so the result is empty on both fields.
        return ActualUrlWithErrorMessage(null, null)
    }
}
