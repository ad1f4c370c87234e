/*
 * Sends a tapped media URL to the right screen for one activity and an optional pager fragment.
 * openMedia first matches the URL against the given media entities. Animated GIFs and APNGs go to
 * the image viewer, and videos go to the movie player. Any other URL is checked by the dispatcher
 * in the activity's lifecycle scope, and openMediaByCheckResult then picks the image viewer, movie
 * player, internal classic browser or external browser from the returned url type. Every screen is
 * started through an intent built by the activity's provider, and fragment only decides how the
 * external browser is reached.
 */
package com.fennoria.pf_core

import android.app.ActivityOptions
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.mediaurldispatcher_api.MediaUrlCheckResult
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkBrowserUtil
import kotlinx.coroutines.launch

class MediaUrlPresenterDelegate(
    private val activity: ComponentActivity,
    private val fragment: PagerFragmentImpl?,
    private val mediaUrlDispatcher: MediaUrlDispatcher,
) {

    /**
     * Uses the dispatcher's logger when it has one, and otherwise a local logger tagged with the
     * class name.
     */
    private val logger = mediaUrlDispatcher.getLogger ?: jp.quasatro.util.MyLogger("MediaUrlPresenterDelegate")

    // メディアURLの処理 --------------------------
    private fun openImageViewer(
        url: String,
        entities: List<RenderMediaEntity>,
        videoEntities: List<RenderVideoEntity>,
        saveFilenames: List<String>?,
        type: MediaUrlType,
    ): Boolean {
        // IMAGE was already classified by the dispatcher, so only other types are checked again;
        // returning false lets the caller fall back to a browser.
        if (type == MediaUrlType.IMAGE) {
            logger.dd { "画像ファイルと判定済みなので再チェック不要" }
        } else if (!mediaUrlDispatcher.isMediaUrl(url)) {
            logger.ww("url is not an image url[$url]")
            return false
        }

        // urls and previewUrls run parallel to entities, so index i in each list refers to the
        // same media item.
        val urls = ArrayList<String>(entities.size)
        entities.forEach { e ->
            urls.add(e.url)
        }
        val previewUrls = ArrayList<String?>(entities.size)
        entities.forEach { e ->
            previewUrls.add(e.thumbnailUrl)
        }
        // This is -1 when no entity has this url, and the value is passed to the viewer unchanged.
        val initialIndex = entities.indexOfFirst { it.url == url }
        logger.dd {
            "urls[${urls.joinToString()}], " +
                    "previewUrls[${previewUrls.joinToString()}], " +
                    "index[$initialIndex]"
        }
        val intent = activity.asMainActivityProvider().activityProvider.createImageViewerActivityIntent(
            activity,
            ImageViewerMediaParam(
                urls.toTypedArray(),
                previewUrls.toTypedArray(),
                url,
                initialIndex,
                false,
                entities,
                videoEntities,
                saveFilenames
            )
        )
        val options = ActivityOptions.makeSceneTransitionAnimation(activity)
        activity.startActivity(intent, options.toBundle())
        return true
    }

    private fun openImageViewerOrExternalBrowser(
        url: String,
        entities: List<RenderMediaEntity>,
        videoEntities: List<RenderVideoEntity>,
        saveFilenames: List<String>?,
        type: MediaUrlType,
    ) {
        // openImageViewer returns false only when a non-IMAGE url fails isMediaUrl, so the
        // fallback covers exactly that case.
        if (!openImageViewer(url, entities, videoEntities, saveFilenames, type)) {
            // URLから画像が取得できなかった場合は外部ブラウザで開く
            openTweetOrExternalBrowser(url)
        }
    }

    fun openMedia(
        url: String,
        entities: List<RenderMediaEntity>?,
        videoEntities: List<RenderVideoEntity>?,
        saveFilenames: List<String>?,
    ) {
        // This is null when entities is null or nothing matches. A null entity fails every type
        // test below and reaches the asynchronous check.
        val entity = entities?.find { it.url == url }
        logger.dd { "targetMediaEntity[$entity]" }

        // An AnimatedGif whose url ends in .mp4 skips this branch and the next two, so it goes
        // through the dispatcher check. entities!! holds because entity was found in it.
        if (entity != null && entity.type == RenderMediaEntity.Type.AnimatedGif && !url.endsWith(".mp4")) {
            // アニメーションGIFは画像ビューアーで再生
            openImageViewer(entity.url, entities!!, emptyList(), saveFilenames, MediaUrlType.ANIMATED_GIF_OR_VIDEO)
        } else if (entity != null && entity.type == RenderMediaEntity.Type.APNG) {
            // apngは画像ビューアーで
            openImageViewer(entity.url, entities!!, emptyList(), saveFilenames, MediaUrlType.ANIMATED_GIF_OR_VIDEO)
        } else if (entity?.type == RenderMediaEntity.Type.Video) {
            // The index is at least 0 because entity came from entities; the same url is given as
            // both page url and movie url, with no HTML.
            val index = entities!!.indexOfFirst { it.url == url }
            openMoviePlayer(url, url, null, saveFilenames?.getOrNull(index))
        } else {
            // URLを開く
            activity.lifecycleScope.launch {
                logger.dd { "動画判定開始[$url]" }
                // A null check result ends the coroutine without opening anything.
                val result = mediaUrlDispatcher.checkMediaUrlAsync(activity, url) ?: return@launch

                openMediaByCheckResult(result, entities, videoEntities, saveFilenames)
            }
        }
    }

    private fun openMediaByCheckResult(
        result: MediaUrlCheckResult,
        entities: List<RenderMediaEntity>?,
        videoEntities: List<RenderVideoEntity>?,
        saveFilenames: List<String>?,
    ) {
        val url = result.url
        val movieHtml = result.movieHtml
        val movieUrl = result.movieUrlWithType.movieUrl
        logger.dd { "[$url], movieUrl[$movieUrl], result[${result.movieUrlWithType}]" }

        // If no entity matches, indexOfFirst gives -1 and getOrNull(-1) yields null. The value is
        // also null when entities or saveFilenames is null.
        val saveFilenameOrNull = entities?.indexOfFirst { it.url == url }?.let {
            saveFilenames?.getOrNull(it)
        }

        // The trailing .let { } makes this when an expression, so each MediaUrlType needs a branch
        // and a new type must be handled here.
        when (result.movieUrlWithType.urlType) {
            MediaUrlType.OFFICIAL_OLD_GIF -> {
                // 公式動画のGIF動画（旧タイプ）は内部ビデオプレイヤーで再生
                if (movieUrl != null) {
                    // When movieUrl is null this branch opens nothing.
                    openMoviePlayer(url, movieUrl, movieHtml, saveFilenameOrNull)
                } else Unit
            }
            MediaUrlType.EX_BROWSER -> {
                // Opens the resolved movieUrl rather than the original url.
                openTweetOrExternalBrowser(movieUrl)
            }
            MediaUrlType.MOVIE_INTERNAL_BROWSER -> {
                if (movieUrl != null) {
                    // 内部ブラウザを開く
                    showInternalClassicBrowser(movieUrl, url)
                } else {
                    // 画像
                    if (entities != null && videoEntities != null) {
                        // The image viewer needs both lists. With a non-IMAGE type,
                        // openImageViewer checks the url again and may fall back to the browser.
                        openImageViewerOrExternalBrowser(url, entities, videoEntities, saveFilenames, result.movieUrlWithType.urlType)
                    } else {
                        Toast.makeText(activity, "cannot get url", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            MediaUrlType.MOVIE_INTERNAL_PLAYER -> {
                openMoviePlayer(url, movieUrl, movieHtml, saveFilenameOrNull)
            }
            MediaUrlType.IMAGE, MediaUrlType.GIF, MediaUrlType.APNG, MediaUrlType.UNKNOWN -> {
                if (movieUrl != null) {
                    // 内部ブラウザを開く
                    showInternalClassicBrowser(movieUrl, url)
                } else {
                    // 画像
                    if (entities != null && videoEntities != null) {
                        // For IMAGE the recheck in openImageViewer is skipped. GIF, APNG and
                        // UNKNOWN are still checked.
                        openImageViewerOrExternalBrowser(url, entities, videoEntities, saveFilenames, result.movieUrlWithType.urlType)
                    } else {
                        Toast.makeText(activity, "cannot get url", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            MediaUrlType.ANIMATED_GIF_OR_VIDEO -> {
                // A check result of this type opens nothing; openMedia passes this type directly
                // to openImageViewer.
                logger.ee("no actions")
            }
        }.let { }
    }

    /**
     * movieUrl is the page the browser loads and url is the original link; both go into the
     * provider's intent.
     */
    private fun showInternalClassicBrowser(movieUrl: String, url: String) {
        val intent = activity.asMainActivityProvider().activityProvider.createInternalClassicBrowserIntent(
            activity,
            movieUrl,
            url
        )
        activity.startActivity(intent)
    }

    // 動画プレイヤーを開く
    fun openMoviePlayer(url: String, movieUrl: String?, html: String?, saveFilename: String?) {
        // Without a movie URL the player is not started, and a short toast reports this instead.
        if (movieUrl == null) {
            Toast.makeText(activity, "Cannot get Movie URL", Toast.LENGTH_SHORT).show()
            return
        }

        // HTMLからタイトル部分だけを抽出
        var title: String? = ""
        if (html != null) {
            // The lazy group captures the text between <title> and the next '<'. When nothing
            // matches, title becomes null and an empty title is passed below.
            title = StringUtil.extractMatchString("<title>(.*?)<", html, null)
            if (title != null) {
                title = StringUtil.unescapeHtmlSpecialChars(title)
            }
            logger.d { "title[$title]" }
        }

        val intent = activity.asMainActivityProvider().activityProvider.createMoviePlayerActivityIntent(
            activity,
            url,
            movieUrl,
            title ?: "",
            saveFilename
        )
        activity.startActivity(intent)
    }

    fun openTweetOrExternalBrowser(url: String?) {
        // When a fragment exists but its fennoRiaActivity is null, nothing opens.
        if (fragment != null) {
            fragment.fennoRiaActivity?.openExternalBrowser(url)
        } else {
            // With no fragment, the utility opens the browser from this activity.
            TkBrowserUtil.openExternalBrowser(activity, url)
        }
    }
}
