/*
 * Renders one media thumbnail of a timeline item into an ImageView, either as a quick blurhash
 * placeholder or as a real image resolved to a direct URL and loaded from Coil's memory cache or
 * its disk/network pipeline. The ImageView's tag is the shared token between the steps: render
 * sets it to loadingTag, every asynchronous step checks tagChangedOrGone before touching the view,
 * and success writes successTag. When the view is rebound to another URL, the tag changes and late
 * results are dropped. Coroutines run in the lifecycleScope of the fragment's view lifecycle or
 * the activity, and every render path finishes by setting the video mark and layout size.
 */
@file:OptIn(ExperimentalTime::class)

package com.fennoria.timeline_renderer_impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import blurhash.BlurHashDecoder
import coil.Coil
import coil.request.ImageRequest
import com.fennoria.android_core.CoilUtil
import com.fennoria.domain.TPIcons
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.TPConfig2
import com.fennoria.icon_api.toDrawable
import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import com.fennoria.mediaurldispatcher_api.MediaUrlType
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.timeline_renderer_api.ui.RoundAltImageView
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * itemPosition selects the entity from renderMediaEntities when the instance is constructed, and
 * photoSizePercent scales the real size given to render.
 */
internal class PictureAreaRenderer(
    private val renderer: TimelineRenderer,
    private val entityId: String,
    val imageView: ImageView,
    /** 動画マーク */
    private val videoMark: ImageView?,
    private val holder: TimelineAdapterViewHolder,
    renderMediaEntities: List<RenderMediaEntity>,
    itemPosition: Int,
    screenName: String,
    private val photoSizePercent: Int,
    internal val blurredImage: Boolean,
) {
    /**
     * Resolved lazily, on the first load or blurhash launch rather than at construction. It
     * prefers the fragment's view lifecycle so that work and Coil requests end with the fragment's
     * view, and falls back to the activity when there is no fragment or no view lifecycle owner.
     */
    private val lifecycleOwner: LifecycleOwner by lazy {
        renderer.mFragment.let { fragment ->
            // Fragmentの有無で分岐
            if (fragment != null) {
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                if (viewLifecycleOwner != null) {
                    // Fragment あり, viewLifecycleOwnerあり
                    viewLifecycleOwner
                } else {
                    // Fragment あり, viewLifecycleOwnerなし
                    renderer.mActivity
                }
            } else {
                // Fragmentなし
                renderer.mActivity
            }
        }
    }
    /**
     * Indexing fails with an exception at construction if itemPosition is outside
     * renderMediaEntities.
     */
    private val renderMediaEntity = renderMediaEntities[itemPosition]
    private val imageUrl = renderMediaEntity.url
    private val logPrefix = "PictureAreaRenderer[R" + holder.currentPosition + "I" + itemPosition + "][@" + screenName + "][" + imageUrl + "] "
    val logger = MyLogger(renderer.logger.logPrefix + logPrefix)
    /**
     * The tag is the plain URL, so a second render of the same URL on the same view matches
     * loadingTag and is skipped as already loading; for URL "u" the success tag is "u(success)".
     */
    val loadingTag = imageUrl
    val successTag = loadingTag + "(success)"

    /**
     * Runs on Dispatchers.Default from prepareImageView. Only URLs the dispatcher recognises as
     * media URLs are resolved, and a null result there falls back to the original URL; a returned
     * errorMessage takes priority over actualUrl in the caller.
     */
    private fun getRawImageUrl(url: String): ActualUrlWithErrorMessage {
        val actualMediaUrlWithLimitGuard = if (renderer.mediaUrlDispatcher.isMediaUrl(url)) {
            renderer.mediaUrlDispatcher.getActualMediaUrl(url, false, renderer.mActivity) ?: ActualUrlWithErrorMessage(url)
        } else {
            ActualUrlWithErrorMessage(url)
        }
        return actualMediaUrlWithLimitGuard
    }

    private fun getClearAnimationLogMessage() =
        "clear animation, old tag[" + imageView.tag + "]"

    private fun getWakenTagMessage() = "waken, tag[" + imageView.tag + "]"

    private fun getAlreadyDoneTagSkipMessage(): String {
        return "完了済みタグなのでスキップ"
    }

    private fun getSameTagLoadingSkipMessage(): String {
        return "既に同一タグ, ローディング中なのでスキップする"
    }

    private fun getExtAltTextLogMessage(altText: String) = "set extAltText[$altText]"

    private fun getErrorVisibilityChangedMessage() =
        "エラーメッセージ設定完了：表示状態変更を検出したので中止, visibility[" + TkUtil.visibilityToText(imageView.visibility) + "]"

    private fun getErrorTagChangedMessage() =
        "エラーメッセージ設定完了：タグ変更を検出したので中止, tag[" + imageView.tag + "], tag0[" + loadingTag + "]"

    private fun getCompletedRenderingSkipMessage(): String {
        return "補完レンダリングなので画像は再描画しない"
    }

    private fun getBlurhashClearAnimationMessage() =
        "clear animation, old tag[" + imageView.tag + "]"

    private fun getImageLoadStartMessage() =
        "画像ロード開始 旧tag[" + imageView.tag + "]"

    private fun getMemoryCacheCheckStartMessage() =
        "メモリキャッシュ確認開始"

    private fun getNoMemoryCacheMessage(): String {
        return "メモリキャッシュなし [{elapsed}ms]"
    }

    private fun getImageLoadCompletedMessage(target: Drawable) =
        "画像ロード完了, target 設定 [" + target.intrinsicWidth + "x" + target.intrinsicHeight + "]"

    private fun getImageLoadCancelledMessage() =
        "画像ロード完了：ロード完了後にタグ変更を検出したので中止, tag[" + imageView.tag + "], tag0[" + loadingTag + "]"

    private fun getErrorHideMessage(): String {
        return "エラーメッセージ設定完了, 非表示化"
    }

    private fun getImageLoadCancelledIfTagChangedMessage(): String {
        return "ロード完了後にタグ変更を検出したので中止, tag[" + imageView.tag + "], tag0[" + loadingTag + "]"
    }

    private fun getAnimationEndLogMessage(): String {
        return "アニメーション中にスクロールオーバーしていたので消す, tag[" + imageView.tag + "], successTag[" + successTag + "]"
    }

    private fun getBlurhashTargetSetMessage(): String {
        return "blurhashレンダリング完了, target 設定"
    }

    // タブ切り替え、スクロール状態に応じた待機時間(開始からの経過時間を差し引く)
    private fun resolveDelayMillis(startTick: Long): Int {
        val activity = renderer.mActivity
        val fragment = renderer.mFragment
        val fennoRiaInterface = activity as? FennoRiaInterface
        val viewModel = fennoRiaInterface?.viewModel
        val delayMs = when {
            viewModel?.isTabJumpedRecently == true -> { 1000 }
            viewModel?.isFastTabChanging == true -> { 600 }
            (fragment as? LegacyTimelineFragmentInterface)?.isFastScrolling == true -> { 400 }
            else -> { 200 }
        }
        val elapsed = Clock.System.now().toEpochMilliseconds() - startTick
        return delayMs - elapsed.toInt()
    }

    /**
     * Delays first so that views scrolled past quickly never start a request, then rechecks the
     * tag. The Coil request is bound to lifecycleOwner, and enqueue returns at once; the target
     * sets the drawable while the listener reveals the view and fades it in, and both recheck the
     * tag because the view may have been rebound during the load.
     */
    private suspend fun loadFromDiskOrNetworkAsync(rawImageUrl: String, startTick: Long) {
        val delayMs = resolveDelayMillis(startTick)
        logger.d { "delay...(" + delayMs + "ms)" }
        delay(delayMs.toLong())

        // 待機後に変更を検知したら中止
        logger.d { getWakenTagMessage() }
        // TAG_CHANGED means the view now belongs to another load, so nothing is written; GONE also
        // overwrites the tag so that a later render no longer matches loadingTag and starts over.
        when (imageView.tagChangedOrGone(loadingTag)) {
            ImageViewTagVisibilityState.TAG_CHANGED -> {
                logger.i("delay後にタグ変更を検出したので中止, tag[" + imageView.tag + "], tag0[" + loadingTag + "]")
                return
            }
            ImageViewTagVisibilityState.GONE -> {
                logger.i("delay後に表示状態変更を検出したので中止, visibility[" + TkUtil.visibilityToText(imageView.visibility) + "]")
                imageView.tag = "canceled by visibility change after delay"
                return
            }
            ImageViewTagVisibilityState.ENABLED -> { /* nothing to do */ }
        }

        // 画像ロード開始
        val activity = renderer.mActivity
        val builder = ImageRequest.Builder(activity)
            .data(rawImageUrl)
            .lifecycle(lifecycleOwner)
            .target(onSuccess = { drawable ->
                when (imageView.tagChangedOrGone(loadingTag)) {
                    ImageViewTagVisibilityState.TAG_CHANGED -> {
                        logger.d { getImageLoadCancelledMessage() }
                        return@target
                    }
                    ImageViewTagVisibilityState.GONE -> {
                        logger.d { "画像ロード完了：ロード完了後に表示状態変更を検出したので中止, visibility[" + TkUtil.visibilityToText(imageView.visibility) + "]" }
                        imageView.tag = "canceled by visibility change(2a)"
                        return@target
                    }
                    ImageViewTagVisibilityState.ENABLED -> { /* nothing to do */ }
                }
                logger.d { getImageLoadCompletedMessage(drawable) }
                imageView.setImageDrawable(drawable)
            })
        // Request options must be added before build(); blurredImage applies CoilUtil's blur here,
        // and the same flag is passed to the memory cache lookup in prepareImageView.
        CoilUtil.addAuthorizationHeaderIfTwitter(builder, rawImageUrl)
        if (blurredImage) {
            CoilUtil.addBlurTransformation(builder, activity)
        }
        // Cancel and error only log; the view keeps its INVISIBLE state and loadingTag.
        builder.listener(
            onCancel = {
                logger.dd { "cancel" }
            },
            onError = { _, result ->
                logger.ee(result.throwable)
            },
            onSuccess = { _, result ->
                when (imageView.tagChangedOrGone(loadingTag)) {
                    ImageViewTagVisibilityState.TAG_CHANGED -> {
                        logger.d { getImageLoadCancelledIfTagChangedMessage() }
                        return@listener
                    }
                    ImageViewTagVisibilityState.GONE -> {
                        logger.d { "ロード完了後に表示状態変更を検出したので中止, visibility[" + TkUtil.visibilityToText(imageView.visibility) + "]" }
                        imageView.tag = "canceled by visibility change(2b)"
                        return@listener
                    }
                    ImageViewTagVisibilityState.ENABLED -> { /* nothing to do */ }
                }
                val source = result.dataSource
                logger.d { "ロード完了 [$source]" }
                imageView.visibility = View.VISIBLE
                imageView.tag = successTag
                setAlphaAnimation()
            }
        )
        val request = builder.build()
        Coil.imageLoader(activity).enqueue(request)
    }

    // エラーメッセージあり
    @SuppressLint("SetTextI18n")
    suspend fun setErrorMessage(message: String) {
        // エラーメッセージ表示
        holder.showErrorMessageArea(true)
        // Shows the error area, caches the message by entityId, and keeps it up for one second. If
        // the view still belongs to this load after the wait, the image is hidden (GONE) and
        // marked with successTag. A later render then reloads unless skipPhotoRendering is set, in
        // which case the successTag branch shows the view again.
        holder.binding.errorMessageText.text = "$message\n"

        // エラーメッセージのキャッシュ
        holder.errorMessageByStatusIdCache.put(entityId, message)

        // エラーメッセージをしばらく表示
        delay(1000)

        // 待機後に変更を検知したら中止
        when (imageView.tagChangedOrGone(loadingTag)) {
            ImageViewTagVisibilityState.TAG_CHANGED -> {
                logger.d { getErrorTagChangedMessage() }
            }
            ImageViewTagVisibilityState.GONE -> {
                logger.d { getErrorVisibilityChangedMessage() }
                imageView.tag = "canceled by visibility change(1a)"
            }
            ImageViewTagVisibilityState.ENABLED -> {
                logger.d { getErrorHideMessage() }
                imageView.visibility = View.GONE
                imageView.tag = successTag
            }
        }
    }

    /**
     * ロード開始前の画像のクリア設定
     */
    @Suppress("UsePropertyAccessSyntax")
    private fun prepareImageView() {
        // まずすぐにクリアする
        imageView.setImageBitmap(null)

        // Stops any fade left from a previous bind before the view is reused for this URL.
        run {
            // 画像セットの前にアニメーションをクリアする
            if (imageView.animation != null) {
                logger.d { getClearAnimationLogMessage() }
                imageView.clearAnimation()
            }
        }

        // Switches the view to a software layer when the image hardware-rendering config is
        // disabled.
        if (TPConfig2.disableImageHardwareRendering.value) {
            TkUtil.setViewLayerTypeToSoftware(imageView)
        }

        // 非表示
        imageView.tag = loadingTag
        // INVISIBLE keeps the layout space and counts as loading in render and as ENABLED in
        // tagChangedOrGone, unlike GONE, which cancels.
        imageView.visibility = View.INVISIBLE
        imageView.contentDescription = ""

        // TwitterのGIF画像はここではロードしない
        if (TkUtil.isTwitterGifImageUrl(imageUrl)) {
            // For these GIF URLs the view is only cleared and hidden here; it stays INVISIBLE
            // under loadingTag.
            return
        }

        // 以降は画像ロード系(メインスレッド以外で動作させる)
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Taken before URL resolution, so resolveDelayMillis subtracts the time spent
            // resolving from the wait.
            val startTick = Clock.System.now().toEpochMilliseconds()

            // リンク先画像から直リンクURLを取得する
            val actualMediaUrlWithErrorMessage = getRawImageUrl(imageUrl)
            val errorMessage = actualMediaUrlWithErrorMessage.errorMessage
            // An error message is shown on the main thread, because setErrorMessage changes views;
            // no image load follows.
            if (errorMessage != null) {
                logger.wwWithElapsedTime("エラー発生 [$errorMessage] [{elapsed}ms]", startTick)
                withContext(Dispatchers.Main) {
                    setErrorMessage(errorMessage)
                }
                return@launch
            }
            val rawImageUrl = actualMediaUrlWithErrorMessage.actualUrl
            // Without an actual URL the load stops, and the view stays INVISIBLE under loadingTag.
            if (rawImageUrl == null) {
                logger.wwWithElapsedTime("実画像URL取得失敗のため画像ロード停止 [{elapsed}ms]", startTick)
                return@launch
            }

            if (imageUrl != rawImageUrl) {
                logger.ddWithElapsedTime({ "実画像URL[$rawImageUrl] [{elapsed}ms]" }, startTick)
            }

            ///////////////////////////////////////////////////////////////////////////
            // メインスレッドで動作させるためUIスレッドに切り替える
            ///////////////////////////////////////////////////////////////////////////
            withContext(Dispatchers.Main) {
                logger.d { getMemoryCacheCheckStartMessage() }

                // A memory cache hit is shown at once, with no delay and no fade, after the same
                // stale checks as the other paths.
                val memCacheDrawable = CoilUtil.loadFromMemoryCache(renderer.mActivity, rawImageUrl, blurredImage)
                if (memCacheDrawable != null) {
                    // メモリキャッシュあり
                    when (imageView.tagChangedOrGone(loadingTag)) {
                        ImageViewTagVisibilityState.TAG_CHANGED -> {
                            logger.d { "メモリキャッシュ取得完了：メモリキャッシュ取得完了後にタグ変更を検出したので中止, tag[" + imageView.tag + "], tag0[" + loadingTag + "]" }
                            return@withContext
                        }
                        ImageViewTagVisibilityState.GONE -> {
                            logger.d { "メモリキャッシュ取得完了：メモリキャッシュ取得完了後に表示状態変更を検出したので中止, visibility[" + TkUtil.visibilityToText(imageView.visibility) + "]" }
                            imageView.tag = "canceled by visibility change(1)"
                            return@withContext
                        }
                        ImageViewTagVisibilityState.ENABLED -> { /* nothing to do */ }
                    }
                    logger.d { "メモリキャッシュ取得完了, target 設定 [" + memCacheDrawable.intrinsicWidth + "x" + memCacheDrawable.intrinsicHeight + "]" }
                    imageView.setImageDrawable(memCacheDrawable)
                    imageView.visibility = View.VISIBLE
                    imageView.tag = successTag
                } else {
                    // メモリキャッシュなし
                    logger.dWithElapsedTime({ getNoMemoryCacheMessage() }, startTick)

                    // Launched as its own coroutine so that the delay and the request run apart
                    // from this withContext block; startTick carries the time already spent into
                    // the delay.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        loadFromDiskOrNetworkAsync(rawImageUrl, startTick)
                    }
                }
            }
        }
    }

    /**
     * Used in place of prepareImageView when a blurhash is present and blurredImage is set. It
     * shows only the decoded placeholder and starts no real image load. The decode runs on
     * Dispatchers.Default, and the result is applied on the main thread after the usual tag
     * checks.
     */
    private fun prepareImageViewWithBlurhash(realWidth: Int, realHeight: Int, blurhash: String) {
        // まずすぐにクリアする
        imageView.setImageBitmap(null)

        run {
            // 画像セットの前にアニメーションをクリアする
            if (imageView.animation != null) {
                logger.d { getBlurhashClearAnimationMessage() }
                imageView.clearAnimation()
            }
        }

        // 非表示
        imageView.tag = loadingTag
        imageView.visibility = View.INVISIBLE
        imageView.contentDescription = ""

        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            // blurhashのレンダリングはメインスレッド以外で行う
            val bitmap = withContext(Dispatchers.Default) {

                val startTick = Clock.System.now().toEpochMilliseconds()

                // blurhashレンダリング対象サイズ
                var blurhashSourceWidth = realWidth
                var blurhashSourceHeight = realHeight
                // Each side is clamped to BLURHASH_SOURCE_MAX_SIZE on its own, so 600x300 becomes
                // 100x100 and 80x300 becomes 80x100; the view's on-screen size is set separately
                // by setVideoMarkWithSize.
                if (blurhashSourceWidth > BLURHASH_SOURCE_MAX_SIZE) {
                    blurhashSourceWidth = BLURHASH_SOURCE_MAX_SIZE
                }
                if (blurhashSourceHeight > BLURHASH_SOURCE_MAX_SIZE) {
                    blurhashSourceHeight = BLURHASH_SOURCE_MAX_SIZE
                }
                // Locking on the decoder class lets only one blurhash decode run at a time across
                // all instances.
                val bitmap = synchronized(BlurHashDecoder::class.java) {
                    BlurHashDecoder.extractBlurHash(blurhash, blurhashSourceWidth, blurhashSourceHeight)
                }
                logger.ddWithElapsedTime({
                    "blurhashレンダリング完了: [${blurhashSourceWidth}x${blurhashSourceHeight}] [$blurhash] [{elapsed}ms]"
                }, startTick)
                bitmap
            }

            // A null bitmap leaves the view INVISIBLE under loadingTag.
            if (bitmap != null) {
                when (imageView.tagChangedOrGone(loadingTag)) {
                    ImageViewTagVisibilityState.TAG_CHANGED -> {
                        logger.dd { "blurhashレンダリング完了：タグ変更を検出したので中止, tag[" + imageView.tag + "], tag0[" + loadingTag + "]" }
                        return@launch
                    }
                    ImageViewTagVisibilityState.GONE -> {
                        logger.dd { "blurhashレンダリング完了：表示状態変更を検出したので中止, visibility[" + TkUtil.visibilityToText(imageView.visibility) + "]" }
                        imageView.tag = "canceled by visibility change(blurhash)"
                        return@launch
                    }
                    ImageViewTagVisibilityState.ENABLED -> { /* nothing to do */ }
                }
                logger.dd { getBlurhashTargetSetMessage() }

                imageView.visibility = View.VISIBLE
                imageView.setImageBitmap(bitmap)
                imageView.tag = successTag
                setAlphaAnimation()
            }
        }
    }


    /**
     * Sizes are truncated by integer division, so 1000x500 at 50 percent gives 500x250. The checks
     * run in order: the skip-rendering case for a finished view, then a visible finished view,
     * then a view already loading this URL. Only when all three miss does a new load start, and
     * the video mark and size are applied on every path.
     */
    fun render(realWidth: Int, realHeight: Int) {
        val visibleWidth = realWidth * photoSizePercent / 100
        val visibleHeight = realHeight * photoSizePercent / 100
        val context = renderer.mActivity

        // Ext.Alt.Text
        setExtAltText(imageView, renderMediaEntity.extAltText)

        // 描画スキップ
        if (holder.skipPhotoRendering) {
            // With skipPhotoRendering set, only a finished view short-circuits; any other tag
            // falls through to the normal checks.
            if (imageView.tag == successTag) {
                logger.dd { getCompletedRenderingSkipMessage() }

                // 完了タグで非表示になっている場合は表示する
                if (imageView.visibility == View.GONE) {
                    imageView.visibility = View.VISIBLE
                }

                // 形式タグ表示
                setVideoMarkWithSize(context, visibleWidth, visibleHeight)
                return
            }
        }

        // Alreadyロード済み判定
        if (imageView.tag == successTag && imageView.visibility == View.VISIBLE) {
            logger.dd { getAlreadyDoneTagSkipMessage() }
            setVideoMarkWithSize(context, visibleWidth, visibleHeight)
            return
        }

        // loading同一判定
        if (imageView.tag == loadingTag && imageView.visibility != View.GONE) {
            logger.dd { getSameTagLoadingSkipMessage() }
            setVideoMarkWithSize(context, visibleWidth, visibleHeight)
            return
        }

        ///////////////////////////////////////////////////////////////////////////
        // loading開始
        ///////////////////////////////////////////////////////////////////////////

        logger.dd { getImageLoadStartMessage() }

        // blurhash は blurredImage = true の場合のみ使う
        val blurhash = renderMediaEntity.blurhash
        // The blurhash is used only for blurred images; otherwise a blurhash present on the entity
        // is ignored.
        if (blurhash != null && blurredImage) {
            // blurhashをbitmapにレンダリング
            prepareImageViewWithBlurhash(
                visibleWidth,
                visibleHeight,
                blurhash
            )
        } else {
            prepareImageView()
        }

        // 形式タグ表示
        setVideoMarkWithSize(context, visibleWidth, visibleHeight)
    }

    /**
     * Fades from 0.1 to 1.0 over 500 ms when the config enables it. setAnimation does not start
     * the animation at once; it runs from the next drawn frame. When it ends, a view whose tag is
     * no longer this successTag has been rebound meanwhile and is hidden.
     */
    fun setAlphaAnimation() {
        if (TPConfig2.useImageAlphaAnimation.value) {
            val animation = AlphaAnimation(0.1f, 1.0f)
            animation.duration = 500
            imageView.animation = animation
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // 途中でスクロールオーバーした場合は消す
                    if (imageView.tag != successTag) {
                        logger.d { getAnimationEndLogMessage() }
                        imageView.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Null, empty and the literal string "null" all count as absent alt text. The ALT badge is set
     * on this.imageView and only when it is a RoundAltImageView; render passes that same view as
     * the parameter.
     */
    private fun setExtAltText(imageView: ImageView, extAltText: String?) {
        if (extAltText == null || extAltText == "null" || extAltText.isEmpty()) {
            // Hide
            imageView.contentDescription = null

            // ALTタグ(RoundAltImageViewのみ)
            (this.imageView as? RoundAltImageView)?.setAltText(null)
        } else {
            logger.dd { getExtAltTextLogMessage(extAltText) }

            // Set
            imageView.contentDescription = extAltText

            // ALTタグ(RoundAltImageViewのみ)
            (this.imageView as? RoundAltImageView)?.setAltText("ALT")
        }
    }

    /**
     * Returns a MediaUrlType only for Unknown entities, where the type is looked up from the URL
     * without blocking; known entity types return null. For example, an Unknown URL of type
     * OFFICIAL_OLD_GIF gets the GIF mark and returns that type, which setVideoMarkWithSize uses
     * for sizing.
     */
    private fun setVideoMark(entity: RenderMediaEntity, videoMark: ImageView?): MediaUrlType? {
        val context = renderer.mActivity
        return when (entity.type) {
            RenderMediaEntity.Type.Photo, RenderMediaEntity.Type.Web -> {
                videoMark?.visibility = View.GONE
                null
            }
            RenderMediaEntity.Type.AnimatedGif, RenderMediaEntity.Type.APNG -> {
                videoMark?.visibility = View.VISIBLE
                videoMark?.setImageDrawable(TPIcons.videoMarkGif.toDrawable(context))
                null
            }
            RenderMediaEntity.Type.Video -> {
                videoMark?.visibility = View.VISIBLE
                videoMark?.setImageDrawable(TPIcons.videoMarkNormal.toDrawable(context))
                null
            }
            RenderMediaEntity.Type.Unknown -> {
                // URLから種別を判定する
                val type = renderer.mediaUrlDispatcher.getMediaUrlType_NonBlocking(entity.url)
                when (type) {
                    // All three video-like URL types show a mark, with the YouTube icon for
                    // YouTube URLs and the normal video icon otherwise.
                    MediaUrlType.EX_BROWSER, MediaUrlType.MOVIE_INTERNAL_BROWSER, MediaUrlType.MOVIE_INTERNAL_PLAYER -> {
                        videoMark?.visibility = View.VISIBLE
                        if (videoMark != null) {
                            val icon = if (renderer.mediaUrlDispatcher.isYoutubeUrl(entity.url)) {
                                TPIcons.videoMarkYoutube
                            } else {
                                TPIcons.videoMarkNormal
                            }
                            videoMark.setImageDrawable(icon.toDrawable(context))
                        }
                    }
                    MediaUrlType.OFFICIAL_OLD_GIF -> {
                        videoMark?.visibility = View.VISIBLE
                        videoMark?.setImageDrawable(TPIcons.videoMarkGif.toDrawable(context))
                    }
                    else ->  {
                        videoMark?.visibility = View.GONE
                    }
                }
                type
            }
        }
    }

    /**
     * OFFICIAL_OLD_GIF forces a 48 dp square regardless of the media size; every other type uses
     * the scaled visible size. Assigning layoutParams back to the view makes the size change take
     * effect.
     */
    private fun setVideoMarkWithSize(context: Context, visibleWidth: Int, visibleHeight: Int) {
        val mediaType = setVideoMark(renderMediaEntity, videoMark)
        val imageView = this.imageView
        val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
        if (mediaType == MediaUrlType.OFFICIAL_OLD_GIF) {
            // 旧公式GIFは小さめのサイズで表示する
            val pixelSize = TkUtil.dipToPixel(context, 48f).toInt()
            layoutParams.width = pixelSize
            layoutParams.height = pixelSize
        } else {
            // 通常のサイズを適用する
            layoutParams.width = visibleWidth
            layoutParams.height = visibleHeight
        }
        imageView.layoutParams = layoutParams
    }

    companion object {
        // blurhashレンダリング対象サイズの最大値
        private const val BLURHASH_SOURCE_MAX_SIZE = 100
    }

    /**
     * Result of tagChangedOrGone, which each asynchronous step uses to decide whether it may still
     * write to the view.
     */
    enum class ImageViewTagVisibilityState {
        TAG_CHANGED,
        GONE,
        ENABLED
    }

    /**
     * タグ変更、表示状態(GONE)の判定結果を返す
     */
    private fun ImageView.tagChangedOrGone(expected: String): ImageViewTagVisibilityState {
        // The tag is checked before visibility, so a GONE view that has been rebound reports
        // TAG_CHANGED and its tag is left as it is.
        return when {
            this.tag != expected -> {
                ImageViewTagVisibilityState.TAG_CHANGED
            }
            this.visibility == View.GONE -> {
                ImageViewTagVisibilityState.GONE
            }
            else -> {
                ImageViewTagVisibilityState.ENABLED
            }
        }
    }
}
