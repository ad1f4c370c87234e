/*
 * Turns emoji image URLs into Drawables sized for the current list text size. getDrawable works
 * out a target size through EmojiImageGetterUtil and bounds through calcBounds, then sends a first
 * request. If that request's success callback has already run when the enqueue call returns, the
 * resized bitmap comes back directly. Otherwise a MyEmojiDrawableWrapper holding a blank image is
 * returned, and the first request's error callback paces itself with LoadingEmojiImageCounter
 * before loadFromDiskOrNetworkAsync sends a second request. That second request either attaches an
 * animated drawable to the wrapper or swaps in a resized bitmap, and subclasses react through
 * onAnimationDrawableCreated and onAfterLoaded.
 */
package com.fennoria.core.ui

import C4.f_2
import C4.i_2

import Z8.b_2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r_2

import androidx.activity.ComponentActivity

import com.fennoria.core.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.FontSize
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiPixelSize
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_api.AppBaseInterface
import com.fennoria.shared_core.TPConfig

import java.lang.ref.WeakReference

import jb.s_2

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import kotlin.jvm.internal.P_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import r4.a_2
import r4.h_2

import u4.g_2

import w4.c_2
import w4.d_2

/**
 * Every getDrawable call reads the activity, the font size and the zoom rate afresh, so changes to
 * any of them affect only later calls.
 */
abstract class EmojiImageGetterBase(activity: ComponentActivity) : EmojiImageGetter {
    /**
     * Held weakly so this object does not keep the activity reachable. Once it is cleared,
     * getDrawable returns null, and the instance convertDrawableToBitmap passes a null density,
     * which turns off density scaling.
     */
    private val mActivityRef: WeakReference<ComponentActivity> = WeakReference(activity)
    /**
     * Read once at the start of each getDrawable call and passed to
     * EmojiImageGetterUtil.resolveImageSize as the zoom rate.
     */
    var emojiCustomZoomRate = 1.0f
    /**
     * Gates dd2. While this is false, dd2 prints nothing, but callers still build their message
     * strings.
     */
    private var useDebugLog = false

    /**
     * 描画サイズ最大値
     * - 内部用
     */
    private var maxWidth: Int = 0

    /**
     * Falls back to a MyLogger with an empty prefix when the activity does not implement
     * FennoRiaInterface.
     */
    protected val logger = (activity as? FennoRiaInterface)?.logger ?: MyLogger("")

    /**
     * Returns true when the drawable was taken over as an animation. In that case the caller skips
     * bitmap conversion entirely and leaves drawing to the wrapper.
     */
    private fun collectAnimationDrawable(
        drawable: Drawable,
        drawableWrapper: MyEmojiDrawableWrapper
    ): Boolean {
        // BitmapDrawable and any type not listed here end in false, which sends the caller down
        // the static bitmap path.
        when (drawable) {
            is BitmapDrawable -> {
                // no action
                return false
            }
            is b_2 -> {
                // Each of the three handled types goes through the same steps in the same order:
                // start it, attach it to the wrapper, then pass that same instance to
                // onAnimationDrawableCreated.
                drawable.start()
                drawableWrapper.setAnimationDrawable(drawable)
                onAnimationDrawableCreated(drawable)
                return true
            }
            is d_2 -> {
                drawable.start()
                drawableWrapper.setAnimationDrawable(drawable)
                onAnimationDrawableCreated(drawable)
                return true
            }
            is c_2 -> {
                drawable.start()
                drawableWrapper.setAnimationDrawable(drawable)
                onAnimationDrawableCreated(drawable)
                return true
            }
        }
        return false
    }

    /**
     * Called only from replaceDrawableWrapperAndRedraw, after the wrapper's inner drawable has
     * been swapped. requestLayout is true only when loadFromDiskOrNetworkAsync corrected the width
     * to the image's aspect ratio.
     */
    abstract fun onAfterLoaded(hasBitmap: Boolean, requestLayout: Boolean)

    /**
     * Receives a drawable that has already been started and attached to its wrapper.
     */
    abstract fun onAnimationDrawableCreated(animationDrawable: Drawable)

    /**
     * ディスクからのロードまたはダウンロードを実行
     */
    private fun loadFromDiskOrNetworkAsync(
        context: Context,
        imageUrl: String,
        lifecycleOwner: r_2,
        newWidth: Float,
        newHeight: Float,
        drawableWrapper: MyEmojiDrawableWrapper
    ) {
        // The loader is resolved per call from the animation setting. The bitmap conversion below
        // queries the same resolver for its applyDensity flag.
        val loader = resolveImageLoader(context)
        // The request is tied to lifecycleOwner through .h. Its outcome arrives through the w
        // callback and the i listener, not through a return value.
        val request = i_2.a_2(context)
            .d(imageUrl)
            .h(lifecycleOwner)
            .apply {
                // Shared by both callbacks: the w callback stores the drawable here, and the
                // listener's onSuccess reads it. If nothing was stored, the listener returns
                // before doing anything else.
                val newDrawableRef = P_2<Drawable>()
                w(object : E4.c_2 {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        newDrawableRef.a = result
                    }

                    override fun onError(error: Drawable?) {
                    }
                })
                i(object : i_2.b_2 {
                    override fun onStart(request: i_2) {}
                    override fun onSuccess(request: i_2, result: C4.r_2) {
                        // The data source is used only in log messages.
                        val source = result.c()
                        val newDrawable = newDrawableRef.a ?: return
                        val drawableWidth = newDrawable.intrinsicWidth
                        val drawableHeight = newDrawable.intrinsicHeight
                        var sizeChanged = false
                        val drawableWidthFloat: Float
                        val drawableHeightFloat: Float
                        // Width is corrected only when a square size was requested for a
                        // non-square image. For example, a requested 20x20 with a 144x72 image
                        // gives 144*20/72 = 40, so the result is 40x20.
                        if (newWidth == newHeight && drawableWidth != drawableHeight) {
                            // 縦横比に合わせて幅を計算
                            drawableWidthFloat = drawableWidth * newWidth / drawableHeight
                            drawableHeightFloat = newHeight

                            // 画像サイズを記録
                            (EmojiImageGetterUtil.misskeyEmojiImageSizeRepository).put(
                                imageUrl,
                                EmojiPixelSize(drawableWidthFloat.toInt(), drawableHeightFloat.toInt())
                            )
                            (EmojiImageGetterUtil.misskeyEmojiImageSizeRepository).reserveToSave(lifecycleOwner.lifecycleScope)
                            // The width now differs from the one getDrawable used for the
                            // placeholder bounds. This flag reaches onAfterLoaded as
                            // requestLayout.
                            sizeChanged = true
                        } else {
                            // 指定サイズをそのまま適用
                            drawableWidthFloat = newWidth
                            drawableHeightFloat = newHeight
                        }

                        // AnimationDrawableの場合は特別処理
                        if (collectAnimationDrawable(newDrawable, drawableWrapper)) {
                            dd2(logger, "絵文字取得完了2: アニメーション用Drawable生成済みなのでタイマーで自動描画: url[$imageUrl] from[$source]")
                        } else {
                            // The job belongs to the owner's lifecycleScope, so it is cancelled
                            // along with that scope if this happens before the swap.
                            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                // 別スレッドでサイズ調整済みのアイコンを作成してから、UIスレッドでWrapperを差し替え
                                val resizedBitmap = withContext(Dispatchers.Default) {
                                    // Converts at the aspect-corrected size, not at the size
                                    // getDrawable used for bounds.
                                    convertDrawableToBitmap(
                                        newDrawable,
                                        drawableWidthFloat,
                                        drawableHeightFloat,
                                        imageUrl,
                                        resolveImageLoader(context).a().c()
                                    )
                                }
                                dd2(logger, "絵文字取得完了2: 再レンダリング: url[$imageUrl] from[$source], drawableSize[${drawableWidth}x${drawableHeight}], 予想サイズ[${newWidth}x${newHeight}], bitmapSize[${drawableWidthFloat}x${drawableHeightFloat}]")

                                // Twitter or Misskey
                                val isTwitterEmojiImageUrl =
                                    imageUrl.startsWith("https://abs.twimg.com/emoji/v2/72x72/")
                                // The URL prefix check decides which gravity handling fixGravity
                                // applies.
                                replaceDrawableWrapperAndRedraw(drawableWrapper, resizedBitmap, isTwitterEmojiImageUrl, sizeChanged, imageUrl, source)
                            }
                        }
                        // Reached only after a stored drawable has been handled. It removes the
                        // URL entry that getDrawable's error path added. The error and cancel
                        // callbacks also remove it.
                        LoadingEmojiImageCounter.delete(imageUrl)
                    }

                    override fun onError(request: i_2, result: f_2) {
                        val throwable = result.c()
                        logger.ee("絵文字取得失敗: url[$imageUrl] : ${throwable.localizedMessage}", throwable)
                        LoadingEmojiImageCounter.delete(imageUrl)
                    }

                    override fun onCancel(request: i_2) {
                        logger.dd { "絵文字取得キャンセル: url[$imageUrl]" }
                        LoadingEmojiImageCounter.delete(imageUrl)
                    }
                })
            }.a()
        // The request is enqueued on the loader chosen above, so it matches the loader used for
        // the applyDensity lookup.
        loader.c(request)
    }

    private fun replaceDrawableWrapperAndRedraw(
        drawableWrapper: MyEmojiDrawableWrapper,
        resizedBitmap: Bitmap?,
        isTwitterEmojiImageUrl: Boolean,
        sizeChanged: Boolean,
        imageUrl: String,
        source: g_2
    ) {
        // The new drawable wraps whatever bitmap is passed in. onAfterLoaded later learns whether
        // that bitmap was null.
        val drawable = BitmapDrawable(resizedBitmap)
        val fixedGravityDrawable = fixGravity(drawable, isTwitterEmojiImageUrl)
        drawableWrapper.drawable = fixedGravityDrawable  // replace target drawable

        // The inner drawable takes the wrapper's current bounds, which getDrawable set from
        // calcBounds. The new image therefore fills exactly the space reserved for the
        // placeholder.
        val bounds = drawableWrapper.bounds
        drawableWrapper.drawable?.setBounds(0, 0, bounds.width(), bounds.height())

        // 描画する
        onAfterLoaded(resizedBitmap != null, sizeChanged)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun getBlankImageDrawable(context: Context): Drawable {
        // Used only as the initial content of the wrapper that is returned when the first request
        // has not succeeded yet.
        return context.resources.getDrawable(R.drawable.blank_image_for_twitter_emoji)
    }

    /**
     * The choice is made again on every call, so flipping enableAnimationEmoji affects only later
     * requests.
     */
    private fun resolveImageLoader(context: Context): h_2 {
        // Animationがオンの場合のみ専用のImageLoaderを使う
        if (TPConfig.enableAnimationEmoji.value) {
            // Throws ClassCastException if the application context does not implement
            // AppBaseInterface.
            val appBase = context.applicationContext as AppBaseInterface
            return appBase.imageLoaderForAnimation
        }
        // それ以外はデフォルト
        return a_2.a(context)
    }

    /**
     * A getter, so each access reads FontSize.getListTitleSize() again instead of keeping one
     * value.
     */
    private val mFontSize: Float
        get() = FontSize.getListTitleSize()

    /**
     * Bounds are only widened or truncated to integers here, never made narrower. Heights are
     * passed through as they are.
     */
    private fun calcBounds(
        isTwitter: Boolean,
        drawableWidthFloat: Float,
        drawableHeightFloat: Float,
        keepWidth: Boolean
    ): s_2<Int, Int> {
        val boundWidth: Int
        val boundHeight: Int
        // Prefixed URLs get 15% extra width. For example, 20.0x20.0 becomes 23x20.
        if (isTwitter) {
            // 幅を若干大きめにする
            boundWidth = (drawableWidthFloat * 1.15f).toInt()
            boundHeight = drawableHeightFloat.toInt()
        } else {
            // Misskey
            boundHeight = (drawableHeightFloat * 1.0f).toInt()
            // Other URLs get 10% extra width unless keepWidth is set. For example, 40.0x20.0
            // becomes 44x20, or 40x20 with keepWidth.
            boundWidth = if (keepWidth) {
                // 幅をそのまま使う
                (drawableWidthFloat * 1.0f).toInt()
            } else {
                (drawableWidthFloat * 1.1f).toInt()
            }
        }
        // first is the width and second is the height. getDrawable uses them for the returned
        // drawable's setBounds.
        return s_2(boundWidth, boundHeight)
    }

    /**
     * Uses the body size type, 1.0 for both hints, and widened bounds.
     */
    override fun getDrawable(imageUrl: String): Drawable? {
        return getDrawable(imageUrl, EmojiSizeType.Body, 1.0f, 1.0f, false)
    }

    override fun getDrawable(
        imageUrl: String,
        emojiSizeType: EmojiSizeType,
        widthHint: Float,
        heightHint: Float,
        keepWidth: Boolean
    ): Drawable? {
        val start = System.currentTimeMillis()
        dd2(logger,"絵文字取得: start[$imageUrl]")

        // With no live activity, nothing is requested and the caller gets null.
        val activity = mActivityRef.get() ?: return null
        val size = mFontSize

        val zoomRate = emojiCustomZoomRate
        // The same prefix test as in loadFromDiskOrNetworkAsync. It drives both calcBounds and
        // fixGravity.
        val isTwitter = imageUrl.startsWith("https://abs.twimg.com/emoji/v2/72x72/")
        val (drawableWidthFloat, drawableHeightFloat) = EmojiImageGetterUtil.resolveImageSize(
            activity,
            size,
            isTwitter,
            imageUrl,
            zoomRate,
            maxWidth,
            emojiSizeType,
            widthHint,
            heightHint
        )

        var bounds = calcBounds(isTwitter, drawableWidthFloat, drawableHeightFloat, keepWidth)
        val boundWidth: Int = bounds.first
        val boundHeight: Int = bounds.second

        // 返却する Drawable, 遅延ロード用の Wrapper, 取得元
        val drawableRef = P_2<Drawable>()
        val drawableWrapperRef = P_2<MyEmojiDrawableWrapper>()
        val dataSourceRef = P_2<String>()
        // Replaced by the source name only if the first request succeeds. On a miss, the final log
        // line still shows this default.
        dataSourceRef.a = "DISK_OR_NETWORK"

        // The first request is tied to the activity's lifecycle and sets the three options j, f
        // and k as shown. Its failure is what starts the second request.
        val request = i_2.a_2(activity)
            .d(imageUrl)
            .h(activity)
            .j(C4.b_2.ENABLED)
            .f(C4.b_2.DISABLED)
            .k(C4.b_2.DISABLED)
            .apply {
                // Filled by the w callback and read by the listener, following the same pattern as
                // in loadFromDiskOrNetworkAsync.
                val newDrawableRef = P_2<Drawable>()
                w(object : E4.c_2 {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        newDrawableRef.a = result
                        // A non-bitmap result is still converted below, but it only triggers a
                        // warning here.
                        if (result !is BitmapDrawable) {
                            logger.ww("APNG: memory cache から取得したが BitmapDrawable ではない: $imageUrl " + result::class.java)
                        }
                    }

                    override fun onError(error: Drawable?) {
                    }
                })
                i(object : i_2.b_2 {
                    override fun onStart(request: i_2) {}
                    override fun onSuccess(request: i_2, result: C4.r_2) {
                        val source = result.c()
                        dataSourceRef.a = source.name

                        val newDrawable = newDrawableRef.a ?: return

                        // Conversion runs on whichever thread delivers this callback. Unlike the
                        // second request, it is not moved to Dispatchers.Default.
                        val bitmap = convertDrawableToBitmap(
                            newDrawable,
                            drawableWidthFloat,
                            drawableHeightFloat,
                            imageUrl,
                            resolveImageLoader(activity).a().c()
                        )

                        // A null wrapper means this callback ran before getDrawable returned, so
                        // the bitmap becomes the return value itself. Otherwise the wrapper has
                        // already been handed out and must be swapped in place, with no layout
                        // request.
                        if (drawableWrapperRef.a == null) {
                            dd2(logger,"絵文字取得完了: 直接レンダリング: url[$imageUrl] from[$source], size[${bitmap.width}x${bitmap.height}], drawable[${result.a()::class.java}]")
                            val fixedGravityDrawable = fixGravity(BitmapDrawable(bitmap), isTwitter)
                            drawableRef.a = fixedGravityDrawable // replace target drawable
                        } else {
                            dd2(logger,"絵文字取得完了: なぜか drawableWrapper が作られているので間接レンダリング: url[$imageUrl] from[$source], size[${bitmap.width}x${bitmap.height}]")
                            replaceDrawableWrapperAndRedraw(
                                drawableWrapperRef.a!!,
                                bitmap,
                                isTwitter,
                                false,
                                imageUrl,
                                source
                            )
                        }
                    }

                    // The wrapper is created only after the enqueue call returns. An error
                    // delivered before that point ends here with an error log and no second
                    // request.
                    override fun onError(request: i_2, result: f_2) {

                        dd2(logger,"絵文字取得: DISK or NETWORK リクエスト開始 url[$imageUrl]")
                        if (drawableWrapperRef.a == null) {
                            logger.ee("wrapper を返していないので続行不可: url[$imageUrl]")
                            return
                        }

                        // Runs on Dispatchers.Default within the activity's lifecycleScope, so the
                        // wait and the second request stop if that scope is cancelled.
                        activity.lifecycleScope.launch(Dispatchers.Default) {
                            // 同じURLを取得中のものがあれば完了を待ってから実行
                            val alreadyLoadingImmediate =
                                LoadingEmojiImageCounter.addLoadingImage(imageUrl)
                            // The delay grows with the number of URLs already loading and is
                            // capped at 3000 ms. For example, a count of 10 gives 950 + 50 +
                            // 50..200 = 1050..1200 ms, and a count of 30 reaches the cap.
                            if (!alreadyLoadingImmediate) {
                                // 実行前に少し待機 : 読みこみ中が多いほど待機時間を延ばす（最大3秒）
                                val countSize = LoadingEmojiImageCounter.loadingImageUrlCountSize
                                val randomMillis: Long = (50L..200L).random()
                                val totalWaitMillis = (countSize * 950L / 10.0f + 50L + randomMillis).toLong().coerceIn(0L, 3000L)
                                delay(totalWaitMillis)
                            } else {
                                // 取得中なので完了を待機
                                dd2(logger,"絵文字取得中なので待機開始：loadingCount[${LoadingEmojiImageCounter.queueCount(imageUrl)}] [$imageUrl]")
                                // Whether the wait completes or times out, execution falls through
                                // to the second request.
                                val completed = LoadingEmojiImageCounter.waitUntilLoadedOrTimeout(imageUrl)
                                if (completed) {
                                    dd2(logger,"絵文字取得開始(待機完了) [$imageUrl]")
                                } else {
                                    // タイムアウトしてもそのままロードを続行
                                    val currentSize = LoadingEmojiImageCounter.loadingImageUrlCountSize
                                    logger.ee("絵文字取得完了待機のタイムアウト(待機中=$currentSize): url[$imageUrl]")
                                }
                            }

                            // ロードを開始
                            loadFromDiskOrNetworkAsync(
                                activity,
                                imageUrl,
                                activity,
                                drawableWidthFloat,
                                drawableHeightFloat,
                                drawableWrapperRef.a!!
                            )
                        }
                    }

                    override fun onCancel(request: i_2) {
                    }
                })
            }.a()
        // Callbacks may fire during this call. That is why drawableRef is checked only after it
        // returns.
        resolveImageLoader(activity).c(request)

        // キャッシュにない場合（DISK or NETWORKリクエストする場合）は wrapper を返す
        if (drawableRef.a == null) {
            // From here on, the first request's success callback swaps the image into this wrapper
            // instead of replacing the return value.
            dd2(logger,"キャッシュがなかったので DrawableWrapper 返却")
            // Starts out holding the blank image. replaceDrawableWrapperAndRedraw or
            // collectAnimationDrawable later gives it the real content.
            val drawable = MyEmojiDrawableWrapper(getBlankImageDrawable(activity))
            drawableWrapperRef.a = drawable
            drawableRef.a = drawable // set initial drawable
        }

        // 実際のサイズを設定して返却
        drawableRef.a?.setBounds(0, 0, boundWidth, boundHeight)
        dd2(logger,"絵文字取得: 準備完了[${dataSourceRef.a}] [$imageUrl]")
        // Either a direct bitmap drawable or the wrapper. Both carry the calcBounds size set just
        // above.
        return drawableRef.a
    }

    /**
     * Prefixes each message with the logger's prefix and the calling method's name.
     */
    fun dd2(logger: MyLogger, log: String) {
        if (useDebugLog) {
            MyLog.d("${logger.logPrefix}${MyLog.getCallerMethodName()} : $log")
        }
    }

    /**
     * Density comes from the live activity. If the activity is gone, it is null, and the companion
     * method uses a factor of 1.
     */
    private fun convertDrawableToBitmap(
        drawable: Drawable,
        drawableWidthFloat: Float,
        drawableHeightFloat: Float,
        imageUrl: String,
        applyDensity: Boolean
    ): Bitmap {
        val densityDpi = mActivityRef.get()?.resources?.displayMetrics?.densityDpi
        return Companion.convertDrawableToBitmap(drawable, drawableWidthFloat, drawableHeightFloat, densityDpi, applyDensity)
    }

    companion object {

        /**
         * Scales the requested size by display density, but only for BitmapDrawable inputs whose
         * bitmap has a nonzero density or when applyDensity is true. For example, at 480 dpi the
         * factor is 480/160 = 3, so 20x20 becomes 60x60.
         */
        fun convertDrawableToBitmap(
            drawable: Drawable,
            drawableWidthFloat: Float,
            drawableHeightFloat: Float,
            densityDpi: Int?,
            applyDensity: Boolean
        ): Bitmap {
            var densityFactor = 1.0f
            if (densityDpi != null && drawable is BitmapDrawable && (drawable.bitmap.density != 0 || applyDensity)) {
                // DisplayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT (160)
                densityFactor = densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
            }
            // Sizes are truncated to integers. A value below 1 is raised to 1 before being passed
            // to y1.b_2.b, so a zero size never reaches it.
            val width = (drawableWidthFloat * densityFactor).toInt()
            val height = (drawableHeightFloat * densityFactor).toInt()
            val resizedBitmap =
                y1.b_2.b(
                    drawable,
                    width.coerceAtLeast(1),
                    height.coerceAtLeast(1),
                    null
                )

            return resizedBitmap
        }
    }
}
