/*
 * Routes a tapped media URL from a timeline item to the right screen: the movie player, the image
 * viewer, an internal browser, a tweet view, a TwitLonger view or the external browser. The entry
 * points take either a fragment and an EntitySupport, an activity with ready-made render lists, or
 * a ListData row with an index. Each one resolves a URL and a pair of lists, mediaEntities and
 * videoEntities, where position i in both lists refers to the same media item. When a video entity
 * is found, the player opens at once. Otherwise checkMediaUrlAndOpen awaits the dispatcher's URL
 * check in the activity's lifecycleScope, and openMediaByCheckResult chooses the target by
 * MediaUrlType.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.app.Activity
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.fennoria.core.AppCache
import com.fennoria.core.util.OfficialAppUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.mediaurldispatcher_api.MediaUrlCheckResult
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.pf_timeline_fragment_api.MediaUrlPresenter
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentUtil
import com.fennoria.shared_api.ImageViewerMediaParam
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_api.RenderVideoEntity
import com.fennoria.shared_core.asMainActivityProvider
import com.fennoria.shared_core.util.id
import com.fennoria.shared_core.util.TwitterUrlUtil

import kotlinx.coroutines.launch

import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status

import twitter4j.EntitySupport

import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkBrowserUtil

class MediaUrlPresenterImpl(private val mediaUrlDispatcher: MediaUrlDispatcher) : MediaUrlPresenter {
    /**
     * The dispatcher supplies the logger, which is used at the dd, d, ww and ee levels throughout.
     */
    private val logger = mediaUrlDispatcher.getLogger

    /**
     * Does nothing when the fragment is not attached to an activity. The fragment is passed on so
     * that a fallback can show a tweet or a TwitLonger page instead of going to the external
     * browser.
     */
    fun openMedia(
        fragment: PagerFragmentImpl,
        entitySupport: EntitySupport,
        mediaUrl: String,
    ) {
        val activity = fragment.activity ?: return
        openMedia2(activity, fragment, entitySupport, mediaUrl)
    }

    /**
     * The caller must pass index-aligned lists. For example, with urls [a, b] and videoEntities
     * [null, v], tapping b gives i = 1, so the player gets v's expanded URL and its
     * highest-bitrate variant. Tapping a falls through to the asynchronous check.
     */
    override fun openMedia(
        activity: ComponentActivity,
        mediaUrl: String,
        mediaEntities: List<RenderMediaEntity>,
        videoEntities: List<RenderVideoEntity?>,
    ) {
        // MediaEntity、RenderVideoEntity 情報あり
        // その中でも、videoEntity 情報ありとなしで分岐する

        // まずは videoEntity の存在判定
        // MediaUrl がTwitterのMedia配列内に存在するか
        val i = mediaEntities.indexOfFirst { it.url == mediaUrl }
        // Throws IllegalStateException when the tapped URL is not among the media entities.
        check(i != -1) { "media url not found[${mediaUrl}]" }
        logger.dd("index[$i]")
        // The lookup reuses i from mediaEntities, so videoEntities must have at least i + 1
        // elements.
        val videoEntity = videoEntities[i] // nullable
        logger.dd("videoEntity: $videoEntity")
        if (videoEntity != null) {
            // 動画データが存在する=動画プレイヤーで再生する
            logger.dd("動画データが存在するので動画プレイヤーで再生する[$mediaUrl]")
            // No HTML is passed, so the player title is empty. If the entity has no
            // highest-bitrate variant, the movie URL is null and openMoviePlayer shows a toast
            // instead.
            openMoviePlayer(
                activity,
                videoEntity.expandedURL,
                videoEntity.maxBitrateVariant?.url,
                null
            )
        } else {
            checkMediaUrlAndOpen(activity, null, mediaUrl, mediaEntities, videoEntities)
        }
    }

    private fun openMedia2(
        activity: ComponentActivity,
        fragment: PagerFragmentImpl?,
        entitySupport: EntitySupport,
        mediaUrl: String,
    ) {
        // MediaUrl がTwitterのMedia配列内に存在するか
        val medias = AppCache.getComplementedMedias(entitySupport.id)
        // The lookup checks both the entity's own media and the complemented medias cached under
        // the entity's id.
        val videoEntity = mediaUrlDispatcher.getRenderVideoEntity(mediaUrl, entitySupport.mediaEntities, medias)
        if (videoEntity != null) {
            // Mediaとして画像登録していたけど、EntitiesやMediasにも存在するので
            // animated_gif/videoの判定をしてみる
            logger.dd("Mediaとしてメニュー登録してたけど Entities or medias にも存在するので animated_gif/video の判定をする[$mediaUrl]")
            openMoviePlayer(
                activity,
                videoEntity.expandedURL,
                videoEntity.maxBitrateVariant?.url,
                null
            )
        } else {
            // Runs only when no video entity matched; the lists are rebuilt from the same
            // EntitySupport for the image viewer fallback.
            val (mediaEntities, videoEntities) = convertToRenderEntities(entitySupport)
            checkMediaUrlAndOpen(activity, fragment, mediaUrl, mediaEntities, videoEntities)
        }
    }

    fun openMediaForMastodon(
        activity: ComponentActivity,
        fragment: PagerFragmentImpl?,
        status: Status,
        index: Int,
    ) {
        val targetMediaEntities = mediaUrlDispatcher.getRenderMediaEntitiesFromMstStatus(status)
        // An index at or beyond the number of media entities does nothing.
        if (index < targetMediaEntities.size) {
            val target = targetMediaEntities[index]
            logger.dd("index[$index], target[$target]")
            openMedia2ForMastodon(activity, fragment, target.url, targetMediaEntities, status.mediaAttachments)
        }
    }

    private fun openMedia2ForMastodon(
        activity: ComponentActivity,
        fragment: PagerFragmentImpl?,
        targetUrl: String,
        targetMediaEntities: List<RenderMediaEntity>,
        mediaAttachments: List<MediaAttachment>,
    ) {
        // Passes an empty video list rather than null, so the image viewer branch can still be
        // reached, just with no video entries.
        checkMediaUrlAndOpen(activity, fragment, targetUrl, targetMediaEntities, emptyList())
    }

    fun openMediaOfListData(
        activity: ComponentActivity,
        fragment: PagerFragmentImpl?,
        data: ListData,
        index: Int,
    ) {
        // Tries the EntitySupport path first; only rows that give no EntitySupport are tried as
        // Mastodon data.
        val entitySupport = FragmentUtil.getEntitySupportFromListData(data)
        if (entitySupport != null) {
            val targetMediaEntities = mediaUrlDispatcher.getRenderMediaEntities(entitySupport)
            if (index < targetMediaEntities.size) {
                val targetUrl = targetMediaEntities[index].url
                logger.dd("index[$index], url[$targetUrl]")
                openMedia2(activity, fragment, entitySupport, targetUrl)
            }
        } else {
            logger.dd("EntitySupport 以外: type[${data.type}], index[$index]")
            // Only Mastodon status and notification rows carry media here; any other type, or a
            // notification without a status, ends with no action.
            val status = when (data.type) {
                ListData.Type.MST_STATUS ->
                    data.castAs(MstStatusListData::class.java).status
                ListData.Type.MST_NOTIFICATION ->
                    data.castAs(MstNotificationListData::class.java).notification?.status
                else ->
                    null
            }
            if (status != null) {
                openMediaForMastodon(activity, fragment, status, index)
            }
        }
    }

    override fun openMediaOfListData(activity: ComponentActivity, data: ListData, index: Int) {
        // fragment は null を渡す
        openMediaOfListData(activity, null, data, index)
    }

    override fun openMoviePlayer(activity: Activity?, url: String, movieUrl: String?, movieHtml: String?) {
        // Without a movie URL nothing can play; the toast is skipped if there is no activity.
        if (movieUrl == null) {
            if (activity != null) {
                Toast.makeText(activity, "Cannot get Movie URL", Toast.LENGTH_SHORT).show()
            }
            return
        }
        var title: String?
        if (movieHtml != null) {
            // The title is the text between "<title>" and the next "<", so a page "<title>A &amp;
            // B</title>" yields "A & B" after unescaping.
            title = StringUtil.extractMatchString("<title>(.*?)<", movieHtml, null)
            if (title != null) {
                // HTMLエスケープされた文字を戻す
                title = StringUtil.unescapeHtmlSpecialChars(title)
            }
            logger.d("title[$title]")
        } else {
            // With no HTML the title is empty, while HTML lacking a title tag leaves the title
            // null, and that becomes "" when the intent is built.
            title = ""
        }
        // The title is computed before this check, so a null activity still gets the title logged
        // but opens nothing.
        if (activity == null) {
            return
        }
        val activityProvider = activity.asMainActivityProvider().activityProvider
        val intent = activityProvider.createMoviePlayerActivityIntent(activity, url, movieUrl, title ?: "")
        activity.startActivity(intent)
    }

    private fun openImageViewerOrExternalBrowser(
        activity: Activity,
        fragment: PagerFragmentImpl?,
        url: String,
        mediaEntities: List<RenderMediaEntity>,
        videoEntities: List<RenderVideoEntity?>,
    ) {
        // A false result means the URL is not a media URL or there is no activity; either way the
        // tweet-or-browser path takes over.
        if (!openImageViewer(activity, url, mediaEntities, videoEntities)) {
            openTweetOrExternalBrowser(activity, fragment, url)
        }
    }

    private fun openImageViewer(
        activity: Activity?,
        url: String,
        mediaEntities: List<RenderMediaEntity>,
        videoEntities: List<RenderVideoEntity?>,
    ): Boolean {
        // The media-URL test runs before the activity check, so a non-media URL is logged even
        // when the activity is null.
        if (!mediaUrlDispatcher.isMediaUrl(url)) {
            logger.ww("url is not an image url[$url]")
            return false
        }
        if (activity == null) {
            return false
        }

        // urlList 全体とリスト内のインデックスを通知する
        val urls = mediaEntities.map { it.url }
        // This is -1 when the URL is not in the list, and that value is passed to the viewer
        // unchanged.
        val index = mediaEntities.indexOfFirst { it.url == url }
        logger.dd("urls[" + urls.joinToString() + "], index[" + index + "]")

        val providerForIntent = activity.asMainActivityProvider().activityProvider
        val mediaParam = ImageViewerMediaParam(urls.toTypedArray(), url, index, false, mediaEntities, videoEntities)
        val intent = providerForIntent.createImageViewerActivityIntent(activity, mediaParam)
        activity.startActivity(intent)
        return true
    }

    private fun checkMediaUrlAndOpen(
        activity: ComponentActivity,
        fragment: PagerFragmentImpl?,
        url: String,
        mediaEntities: List<RenderMediaEntity>?,
        videoEntities: List<RenderVideoEntity?>?,
    ) {
        // The coroutine is bound to the activity's lifecycle, so it is cancelled if the activity
        // is destroyed while the check is still running.
        activity.lifecycleScope.launch {
            logger.dd("動画判定開始[$url]")

            // A null check result ends the coroutine silently, with no toast.
            val result = mediaUrlDispatcher.checkMediaUrlAsync(activity, url) ?: return@launch
            openMediaByCheckResult(activity, fragment, result, mediaEntities, videoEntities)
        }
    }

    private fun openMediaByCheckResult(
        activity: Activity,
        fragment: PagerFragmentImpl?,
        result: MediaUrlCheckResult,
        mediaEntities: List<RenderMediaEntity>?,
        videoEntities: List<RenderVideoEntity?>?,
    ) {
        val url = result.url
        val movieHtml = result.movieHtml
        val movieUrlWithType = result.movieUrlWithType
        val movieUrl = movieUrlWithType.movieUrl
        val urlType = movieUrlWithType.urlType
        logger.dd("[$url], movieUrl[$movieUrl], result[$movieUrlWithType]")

        when (urlType) {
            MediaUrlType.EX_BROWSER -> {
                // This branch passes the resolved movieUrl, which may be null, not the original
                // URL.
                openTweetOrExternalBrowser(activity, fragment, movieUrl)
            }
            MediaUrlType.OFFICIAL_OLD_GIF -> {
                if (movieUrl == null) {
                    // URL取得できないので外部ブラウザ表示以外に打つ手がない
                    OfficialAppUtil.openOfficialAppOrExternalBrowser(activity, url)
                } else {
                    openMoviePlayer(activity, url, movieUrl, movieHtml)
                }
            }
            MediaUrlType.MOVIE_INTERNAL_PLAYER -> {
                // If the check found no movie URL, openMoviePlayer shows the "Cannot get Movie
                // URL" toast.
                openMoviePlayer(activity, url, movieUrl, movieHtml)
            }
            MediaUrlType.MOVIE_INTERNAL_BROWSER,
            MediaUrlType.IMAGE,
            MediaUrlType.UNKNOWN,
            -> {
                // A resolved movie URL takes precedence over the image viewer. The image viewer
                // needs both lists to be non-null; otherwise a toast is shown.
                if (movieUrl != null) {
                    showInternalClassicBrowser(activity, movieUrl, url)
                } else if (mediaEntities != null && videoEntities != null) {
                    openImageViewerOrExternalBrowser(activity, fragment, url, mediaEntities, videoEntities)
                } else {
                    Toast.makeText(activity, "cannot get url", Toast.LENGTH_SHORT).show()
                }
            }
            MediaUrlType.ANIMATED_GIF_OR_VIDEO -> {
                // This type is logged as an error and no screen is opened.
                logger.ee("no actions")
            }
        }
    }

    private fun showInternalClassicBrowser(activity: Activity, movieUrl: String, url: String) {
        val intent = activity.asMainActivityProvider().activityProvider
            .createInternalClassicBrowserIntent(activity, movieUrl, url)
        activity.startActivity(intent)
    }

    private fun convertToRenderEntities(entitySupport: EntitySupport?): Pair<List<RenderMediaEntity>?, List<RenderVideoEntity?>?> {
        if (entitySupport == null) {
            // A null entity gives two null lists, which later leads openMediaByCheckResult to the
            // "cannot get url" toast instead of the image viewer.
            return Pair(null, null)
        }
        val mediaEntities = mediaUrlDispatcher.getRenderMediaEntities(entitySupport)
        val videoEntities = convertToVideoEntities(entitySupport, mediaEntities)
        return Pair(mediaEntities, videoEntities)
    }

    private fun convertToVideoEntities(
        entitySupport: EntitySupport,
        mediaEntities: List<RenderMediaEntity>,
    ): List<RenderVideoEntity?> {
        val medias = AppCache.getComplementedMedias(entitySupport.id)
        // The result has the same length as mediaEntities, which keeps the two lists
        // index-aligned. For example, types [Photo, Video] give [null, lookup result], and the
        // lookup itself may also return null.
        return mediaEntities.indices.map { i ->
            when (mediaEntities[i].type) {
                RenderMediaEntity.Type.Video,
                RenderMediaEntity.Type.AnimatedGif,
                -> {
                    mediaUrlDispatcher.getRenderVideoEntity(mediaEntities[i].url, entitySupport.mediaEntities, medias)
                }
                else -> {
                    // videoEntities として null を返しておく
                    null
                }
            }
        }
    }

    companion object {
        /**
         * With a fragment, this shows a Twitter status URL in MainActivity when the activity's
         * view model allows it, a tl.gd URL in the fragment, and any other URL in the external
         * browser. Without a fragment, every URL goes to the external browser.
         */
        fun openTweetOrExternalBrowser(
            activity: Activity,
            fragment: PagerFragmentImpl?,
            url: String?,
        ) {
            // tl.gd へのリンクのときは内部で独自ブラウザ表示したい
            if (fragment != null) {
                // Returns silently if the fragment has no fennoRiaActivity.
                val fennoRiaActivity = fragment.fennoRiaActivity ?: return

                val statusId = TwitterUrlUtil.extractStatusIdFromStatusUrl(url)
                // A status URL still goes to the TwitLonger-or-browser path when the view model
                // reports a restricted search edition or user timeline.
                if (statusId != null && !fennoRiaActivity.viewModel.isSearchEditionOrUserTimelineRestricted) {
                    // Twitter のステータスURLであれば MainActivity でツイートを表示する
                    val intent = fennoRiaActivity.activityProvider.createMainActivityIntentForTweet(
                        fennoRiaActivity, fragment.tabAccountId, statusId.toLong()
                    )
                    fennoRiaActivity.startActivity(intent)
                } else {
                    // TwitLonger のURLであれば内部で表示し、それ以外は外部ブラウザで開く
                    val patternTwitLonger = "https?://tl.gd/([^/]+)"
                    val twitLongerStatusId = StringUtil.extractMatchString(patternTwitLonger, url, null)
                    if (twitLongerStatusId != null) {
                        fragment.showTwitLongerStatus(url)
                    } else {
                        fennoRiaActivity.openExternalBrowser(url)
                    }
                }
            } else {
                TkBrowserUtil.openExternalBrowser(activity, url)
            }
        }
    }
}
