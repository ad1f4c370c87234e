/*
 * Turns emoji image URLs into Drawables sized for text, trying the Coil memory cache first. If no
 * cached result has arrived when enqueue returns, getDrawable hands out a MyEmojiDrawableWrapper
 * holding a blank image. The memory miss then starts a coroutine that throttles through
 * LoadingEmojiImageCounter before a disk or network load. That load either gives the wrapper a
 * running animated drawable or swaps in a converted Bitmap. Subclasses react through
 * onAnimationDrawableCreated and onAfterLoaded, and the activity is held weakly.
 */
package com.fennoria.ui_core.ui

import kotlin.time.Clock

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.activity.ComponentActivity
import coil.ImageLoader
import coil.decode.DataSource
import coil.drawable.MovieDrawable
import coil.drawable.ScaleDrawable
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.ui.EmojiImageGetterUtil
import com.fennoria.domain.FontSize
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiPixelSize
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.MisskeyEmojiImageSizeRepository
import com.fennoria.ui_core.R
import com.fennoria.ui_core.FennoRiaInterface
import com.linecorp.apng.ApngDrawable
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

/**
 * 絵文字画像取得クラス
 */
abstract class EmojiImageGetterBase(activity: ComponentActivity) : EmojiImageGetter, KoinComponent {
    /**
     * Uses the activity's own logger when it implements FennoRiaInterface, otherwise a logger with
     * an empty prefix.
     */
    private val logger: MyLogger =
        if (activity is FennoRiaInterface) {
            (activity as FennoRiaInterface).logger
        } else {
            MyLogger("")
        }
    /**
     * Held weakly so a getter kept by views does not keep the activity alive. Once it is cleared,
     * getDrawable returns null and bitmap conversion ignores density.
     */
    private val mActivityRef: WeakReference<ComponentActivity>
    /**
     * Passed unchanged to EmojiImageGetterUtil.resolveImageSize as the width limit.
     */
    private var maxWidth = 0
    /**
     * Gates dd2; when false, the debug messages are built but not logged.
     */
    private var useDebugLog = false
    /**
     * Receives corrected pixel sizes for emoji whose real image is not square, from the disk or
     * network success path.
     */
    val misskeyEmojiImageSizeRepository: MisskeyEmojiImageSizeRepository by inject()

    /**
     * Multiplier handed to resolveImageSize, read on each getDrawable call, so a change only
     * affects drawables requested afterwards.
     */
    var emojiCustomZoomRate = 1.0f

    // 絵文字画像サイズ
    private fun calcBounds(urlIsTwitterEmoji: Boolean, imageWidth: Float, imageHeight: Float, useCutManner: Boolean): Pair<Int, Int> {
        // Widens only the width; the height is just truncated to Int. For example, 20x20 gives
        // 23x20 for URLs with the fixed emoji prefix and 22x20 for other URLs. It gives 20x20 for
        // other URLs when useCutManner is true, which getDrawable passes as isFoldableExpanded.
        val ret: Pair<Int, Int>
        if (urlIsTwitterEmoji) {
            val intImageWidth = (imageWidth * 1.15f).toInt()
            val intImageHeight = imageHeight.toInt()
            ret = Pair(intImageWidth, intImageHeight)
        } else {
            val intImageHeight = (imageHeight * 1.0f).toInt()
            val intImageWidth = if (useCutManner) {
                (imageWidth * 1.0f).toInt()
            } else {
                (imageWidth * 1.1f).toInt()
            }
            ret = Pair(intImageWidth, intImageHeight)
        }
        return ret
    }

    /**
     * Returns true and starts the drawable when it is an APNG, Coil ScaleDrawable or
     * MovieDrawable, registering it with the wrapper and the subclass hook. BitmapDrawable and
     * every other type return false, so the caller renders a static Bitmap instead.
     */
    private fun collectAnimationDrawable(resultDrawable: Drawable, wrapper: MyEmojiDrawableWrapper): Boolean {
        when (resultDrawable) {
            is BitmapDrawable -> {
                // Bitmap の場合はアニメーションなし
                return false
            }
            is ApngDrawable -> {
                // アニメーションを開始して wrapper に保持させる
                resultDrawable.start()
                // The wrapper keeps the running drawable, and the subclass hook is the only
                // notification for animated results, because no Bitmap swap or onAfterLoaded
                // follows them.
                wrapper.setAnimationDrawable(resultDrawable)
                onAnimationDrawableCreated(resultDrawable)
                return true
            }
            is ScaleDrawable -> {
                resultDrawable.start()
                wrapper.setAnimationDrawable(resultDrawable)
                onAnimationDrawableCreated(resultDrawable)
                return true
            }
            is MovieDrawable -> {
                resultDrawable.start()
                wrapper.setAnimationDrawable(resultDrawable)
                onAnimationDrawableCreated(resultDrawable)
                return true
            }
        }
        return false
    }

    /**
     * Called once per animated drawable, after start() and after the wrapper holds it.
     */
    abstract fun onAnimationDrawableCreated(drawable: Drawable)

    /**
     * Reads the current screen density from the weakly held activity; url plays no part in the
     * conversion.
     */
    private fun convertDrawableToBitmap(drawable: Drawable, imageWidth: Float, imageHeight: Float, url: String, largeImage: Boolean): Bitmap {
        val densityDpi: Int? = mActivityRef.get()?.resources?.displayMetrics?.densityDpi
        return Companion.convertDrawableToBitmap(drawable, imageWidth, imageHeight, densityDpi, largeImage)
    }

    /**
     * Read fresh on each access, so emoji follow the current list title font size.
     */
    private val mFontSize: Float
        get() {
            // フォントサイズ追従
            return FontSize.listTitleSize
        }

    /**
     * Prefixes the message with the caller's method name and logs it only when useDebugLog is
     * true.
     */
    private fun dd2(logger: MyLogger, message: String) {
        // デバッグ用ログ
        if (useDebugLog) {
            MyLog.d(logger.logPrefix + MyLog.getCallerMethodName() + " : " + message)
        }
    }

    /**
     * Blank placeholder shown inside the wrapper until the real image arrives.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun getBlankImageDrawable(context: Context): Drawable {
        return context.resources.getDrawable(R.drawable.blank_image_for_twitter_emoji)
    }

    /**
     * Loads emojiUrl with the loader's default disk and network policies and fills drawableWrapper
     * when done. The request is bound to lifecycleOwner. Cancel, error and success with a drawable
     * each call LoadingEmojiImageCounter.delete for the URL.
     */
    private fun loadFromDiskOrNetworkAsync(
        activity: Context,
        emojiUrl: String,
        lifecycleOwner: LifecycleOwner,
        imageWidth: Float,
        imageHeight: Float,
        drawableWrapper: MyEmojiDrawableWrapper
    ) {
        val imageLoader = resolveImageLoader(activity)
        val builder = ImageRequest.Builder(activity).apply {
            this.data(emojiUrl)
            this.lifecycle(lifecycleOwner)
        }
        // Filled by the Target; the listener's onSuccess reads it and returns early if it is still
        // null.
        var dlDrawable: Drawable? = null
        builder.target(object : Target {
            override fun onError(error: Drawable?) {
            }

            override fun onStart(placeholder: Drawable?) {
            }

            override fun onSuccess(result: Drawable) {
                dlDrawable = result
            }
        })
        builder.listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
            }

            override fun onCancel(request: ImageRequest) {
                logger.dd { "絵文字取得キャンセル: url[$emojiUrl]" }
                LoadingEmojiImageCounter.delete(emojiUrl)
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
                logger.ee("絵文字取得失敗: url[$emojiUrl] : ${result.throwable.localizedMessage}", result.throwable)
                LoadingEmojiImageCounter.delete(emojiUrl)
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                val resultDrawable = dlDrawable ?: return
                val origWidth = resultDrawable.intrinsicWidth
                val origHeight = resultDrawable.intrinsicHeight

                // 正方形を想定していたが実画像が正方形でない場合は実サイズを保存しておく
                var requestLayout = false
                var w = imageWidth
                val h = imageHeight
                // Only a requested square is corrected. For example, a 20x20 request for a 100x50
                // image gives w = 100 * 20 / 50 = 40, so 40x20 is stored and queued for saving,
                // and requestLayout becomes true. A non-square request, or a square image, keeps
                // the requested size.
                if (w == h && origWidth != origHeight) {
                    w = origWidth * w / origHeight
                    misskeyEmojiImageSizeRepository.put(emojiUrl, EmojiPixelSize(w.toInt(), h.toInt()))
                    // Saving is scheduled on the owner's lifecycle scope.
                    misskeyEmojiImageSizeRepository.reserveToSave(lifecycleOwner.lifecycleScope)

                    requestLayout = true
                }

                // Animated results skip Bitmap conversion; the wrapper shows the running drawable
                // directly.
                if (collectAnimationDrawable(resultDrawable, drawableWrapper)) {
                    dd2(logger, "絵文字取得完了2: アニメーション用Drawable生成済みなのでタイマーで自動描画: url[$emojiUrl] from[${result.dataSource}]")
                } else {
                    // 静的画像の場合は Bitmap 化して再レンダリング
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Scaling and rasterising run on Dispatchers.Default; the wrapper is
                        // updated back on Main once withContext returns.
                        val bitmap = withContext(Dispatchers.Default) {
                            convertDrawableToBitmap(
                                resultDrawable,
                                w,
                                h,
                                emojiUrl,
                                resolveImageLoader(activity).defaults.allowHardware
                            )
                        }
                        dd2(logger, "絵文字取得完了2: 再レンダリング: url[$emojiUrl] from[${result.dataSource}], drawableSize[${origWidth}x$origHeight], 予想サイズ[${imageWidth}x$imageHeight], bitmapSize[${w}x$h]")
                        val isTwitterEmoji = emojiUrl.startsWith("https://abs.twimg.com/emoji/v2/72x72/")
                        // requestLayout is passed as the isMemoryCache argument, so onAfterLoaded
                        // sees true exactly when the stored size was corrected above.
                        replaceDrawableWrapperAndRedraw(drawableWrapper, bitmap, isTwitterEmoji, requestLayout, emojiUrl, result.dataSource)
                    }
                }
                // Runs right after the conversion coroutine is launched, not after it finishes.
                LoadingEmojiImageCounter.delete(emojiUrl)
            }
        })
        // Only enqueues; every result arrives through the Target and listener above.
        imageLoader.enqueue(builder.build())
    }

    /**
     * Replaces the wrapper's inner drawable with the Bitmap, then notifies the subclass; emojiUrl
     * and result are not used here.
     */
    private fun replaceDrawableWrapperAndRedraw(
        drawableWrapper: MyEmojiDrawableWrapper,
        drawable2: Bitmap?,
        isTwitterEmoji: Boolean,
        isMemoryCache: Boolean,
        emojiUrl: String,
        result: DataSource?
    ) {
        drawableWrapper.drawable = BitmapDrawable(drawable2).fixGravity(isTwitterEmoji)
        val bounds = drawableWrapper.bounds
        // Sizes the new drawable to the wrapper's bounds, which getDrawable set from calcBounds.
        // Because of this, gravity places a smaller bitmap at the top or bottom centre instead of
        // stretching it.
        drawableWrapper.drawable?.setBounds(0, 0, bounds.width(), bounds.height())
        // drawableCached is false only when the Bitmap is null.
        onAfterLoaded(drawable2 != null, isMemoryCache)
    }

    /**
     * With enableAnimationEmoji on, the application context is cast to AppBaseInterface and its
     * animation-capable loader is used. Otherwise Coil's default loader for the context is used.
     */
    private fun resolveImageLoader(activity: Context): ImageLoader {
        return if (TPConfig2.enableAnimationEmoji.value) {
            (activity.applicationContext as AppBaseInterface).imageLoaderForAnimation
        } else {
            activity.imageLoader
        }
    }

    /**
     * Returns the cached Bitmap drawable when the memory-only request completes before enqueue
     * returns. Otherwise it returns a placeholder wrapper that is filled later. Both get bounds
     * from calcBounds, and the result is null when the activity is gone.
     */
    override fun getDrawable(emojiUrl: String, emojiSizeType: EmojiSizeType, imageWidth: Float, imageHeight: Float, isFoldableExpanded: Boolean): Drawable? {
        Clock.System.now()
        dd2(logger, "絵文字取得: start[$emojiUrl]")
        val activity = mActivityRef.get() ?: return null

        val mFontSize = mFontSize
        val urlIsTwitterEmoji = emojiUrl.startsWith("https://abs.twimg.com/emoji/v2/72x72/")
        // Resolves the emoji size in pixels from the font size, zoom rate, size type and the
        // caller's width and height.
        val sizeWH = EmojiImageGetterUtil.resolveImageSize(activity, mFontSize, urlIsTwitterEmoji, emojiUrl, emojiCustomZoomRate, maxWidth, emojiSizeType, imageWidth, imageHeight)
        val getWidth = sizeWH.first.toFloat()
        val getHeight = sizeWH.second.toFloat()

        val b = calcBounds(urlIsTwitterEmoji, getWidth, getHeight, isFoldableExpanded)
        val intWidth = b.first
        val intHeight = b.second

        // まずメモリキャッシュのみから取得する
        var drawable: Drawable? = null
        // Assigned only after enqueue returns without a result; the callbacks check it to tell
        // whether the caller already holds a wrapper.
        var drawableWrapper: MyEmojiDrawableWrapper? = null
        var dataSourceTypeName = "DISK_OR_NETWORK"

        val builder = ImageRequest.Builder(activity).apply {
            this.data(emojiUrl)
            this.lifecycle(activity)
            // Memory cache only: a miss ends in onError instead of a download, and onError then
            // starts the slower path.
            memoryCachePolicy(CachePolicy.ENABLED)
            diskCachePolicy(CachePolicy.DISABLED)
            networkCachePolicy(CachePolicy.DISABLED)
        }
        var dlDrawable: Drawable? = null
        builder.target(object : Target {
            override fun onError(error: Drawable?) {
            }

            override fun onStart(placeholder: Drawable?) {
            }

            override fun onSuccess(result: Drawable) {
                dlDrawable = result
                if (result !is BitmapDrawable) {
                    // memory cache からでも BitmapDrawable でない場合がある
                    logger.ww("APNG: memory cache から取得したが BitmapDrawable ではない: $emojiUrl ${result.javaClass}")
                }
            }
        })
        builder.listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
            }

            override fun onCancel(request: ImageRequest) {
            }

            override fun onError(request: ImageRequest, result: ErrorResult) {
                dd2(logger, "絵文字取得: DISK or NETWORK リクエスト開始 url[$emojiUrl]")
                // A null wrapper here means the error arrived before getDrawable created one, so
                // there is nothing to fill later.
                if (drawableWrapper == null) {
                    logger.ee("wrapper を返していないので続行不可: url[$emojiUrl]")
                } else {
                    // ディスクまたはネットワークから非同期に取得する
                    activity.lifecycleScope.launch(Dispatchers.Default) {
                        // When addLoadingImage returns false, the wait grows with the number of
                        // URLs in flight. When it returns true, waitUntilLoadedOrTimeout is
                        // awaited and a false result is logged as a timeout. Either way, the load
                        // follows.
                        if (!LoadingEmojiImageCounter.addLoadingImage(emojiUrl)) {
                            // 読込中の数に応じて待機する
                            val lc = LoadingEmojiImageCounter.loadingImageUrlCountSize
                            val msecMax = 1000L
                            val msecMin = 50L
                            // Example: with 2 loading URLs the delay is 2 * 950 / 10 + 50 plus a
                            // random 50..200, i.e. 290 to 440 ms. With 10 loading URLs it is 1050
                            // to 1200 ms.
                            val msecFloat = lc * (msecMax - msecMin) / 10.0f + msecMin + (50L..200L).random()
                            // Caps the wait at 3000 ms, which is reached from about 30 loading
                            // URLs (2850 + 50 + up to 200).
                            val delayMsec = msecFloat.toLong().coerceIn(0L, 3000L)

                            delay(delayMsec)
                        } else {
                            // 同じ URL の取得完了を待つ
                            dd2(logger, "絵文字取得中なので待機開始：loadingCount[${LoadingEmojiImageCounter.queueCount(emojiUrl)}] [$emojiUrl]")
                            val isNoTimeOut = LoadingEmojiImageCounter.waitUntilLoadedOrTimeout(emojiUrl)
                            if (isNoTimeOut) {
                                dd2(logger, "絵文字取得開始(待機完了) [$emojiUrl]")
                            } else {
                                logger.ee("絵文字取得完了待機のタイムアウト(待機中=${LoadingEmojiImageCounter.loadingImageUrlCountSize}): url[$emojiUrl]")
                            }
                        }
                        // Uses the activity as both context and lifecycle owner. It passes the
                        // size from resolveImageSize, not the widened calcBounds size.
                        loadFromDiskOrNetworkAsync(activity, emojiUrl, activity, getWidth, getHeight, drawableWrapper!!)
                    }
                }
            }

            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                dataSourceTypeName = result.dataSource.name

                val resultDrawable = dlDrawable ?: return
                // Converted on the callback's thread, unlike the coroutine in the disk or network
                // path.
                val bmp = convertDrawableToBitmap(resultDrawable, getWidth, getHeight, emojiUrl, resolveImageLoader(activity).defaults.allowHardware)

                if (drawableWrapper == null) {
                    // wrapper 返却前に取得できたのでそのまま返す
                    val width = bmp.width
                    val height = bmp.height
                    dd2(logger, "絵文字取得完了: 直接レンダリング: url[$emojiUrl] from[${result.dataSource}], size[${width}x$height], drawable[${result.drawable.javaClass}]")
                    // Set before enqueue returns, so getDrawable returns this drawable instead of
                    // a placeholder.
                    drawable = BitmapDrawable(bmp).fixGravity(urlIsTwitterEmoji)
                    return
                }
                val width = bmp.width
                val height = bmp.height
                dd2(logger, "絵文字取得完了: なぜか drawableWrapper が作られているので間接レンダリング: url[$emojiUrl] from[${result.dataSource}], size[${width}x$height]")
                // A late memory hit after the wrapper exists fills the wrapper the same way the
                // disk or network path does.
                replaceDrawableWrapperAndRedraw(drawableWrapper!!, bmp, urlIsTwitterEmoji, false, emojiUrl, result.dataSource)
            }
        })

        val request = builder.build()
        resolveImageLoader(activity).enqueue(request)

        // Null means no memory-cache result arrived before enqueue returned.
        if (drawable == null) {
            // キャッシュがなかったので仮の MyEmojiDrawableWrapper を返す
            dd2(logger, "キャッシュがなかったので DrawableWrapper 返却")
            drawableWrapper = MyEmojiDrawableWrapper(getBlankImageDrawable(activity))
            drawable = drawableWrapper
        }

        // Both the cached drawable and the placeholder get the widened calcBounds size; the
        // wrapper's bounds later size the replacement Bitmap.
        drawable?.setBounds(0, 0, intWidth, intHeight)
        dd2(logger, "絵文字取得: 準備完了[$dataSourceTypeName] [$emojiUrl]")

        return drawable
    }

    /**
     * Body-sized emoji with width and height of 1.0 and no foldable adjustment.
     */
    override fun getDrawable(emojiUrl: String): Drawable? {
        val result = getDrawable(emojiUrl, EmojiSizeType.Body, 1.0f, 1.0f, false)
        return result
    }

    /**
     * Called after a Bitmap replaces the wrapper's content, from either load path.
     */
    abstract fun onAfterLoaded(drawableCached: Boolean, isMemoryCache: Boolean)

    init {
        mActivityRef = WeakReference(activity)
    }

    companion object {
        /**
         * @param drawable 画像
         * @param imageWidth  生成する幅
         * @param imageHeight 生成する高さ
         * @param densityDpi  スクリーンのDPI（null の場合は dpi を考慮しない）
         * @param largeImage  true なら Bitmap の density が未設定でも dpi を考慮する
         * @return 画像サイズを調整されたBitmap画像
         */
        fun convertDrawableToBitmap(
            drawable: Drawable,
            imageWidth: Float,
            imageHeight: Float,
            densityDpi: Int?,
            largeImage: Boolean
        ): Bitmap {
            // Scales by screen density relative to 160 dpi, and only for BitmapDrawables; e.g.
            // densityDpi 480 turns a 20x20 request into 60x60. A bitmap with density 0 stays
            // unscaled unless largeImage is true. A null densityDpi, or any other drawable type,
            // uses 1.0.
            val scale = when {
                densityDpi == null -> {
                    // サイズ指定なしの場合は dpi を無視
                    1.0f
                }
                drawable is BitmapDrawable -> {
                    if (drawable.bitmap.density == 0 && !largeImage) {
                        // dpi 設定がないならスケール調整しない
                        1.0f
                    } else {
                        densityDpi / 160.0f
                    }
                }
                else -> {
                    // BitmapDrawable でない場合はスケール調整なし
                    1.0f
                }
            }

            val intImageWidth = (imageWidth * scale).toInt()
            val intImageHeight = (imageHeight * scale).toInt()
            // Sizes below 1 are raised to 1, because toBitmap cannot create a zero-sized bitmap;
            // e.g. 0.4 * 1.0 truncates to 0.
            return drawable.toBitmap(if (intImageWidth < 1) 1 else intImageWidth, if (intImageHeight < 1) 1 else intImageHeight)
        }
    }
}

// 上寄せ or 下寄せ（いずれも水平中央）
private fun BitmapDrawable.fixGravity(alignTop: Boolean): Drawable {
    // Top for URLs with the fixed emoji prefix and bottom for all others, both centred
    // horizontally within bounds larger than the bitmap.
    gravity = if (alignTop) {
        Gravity.TOP or Gravity.CENTER_HORIZONTAL
    } else {
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }
    return this
}
