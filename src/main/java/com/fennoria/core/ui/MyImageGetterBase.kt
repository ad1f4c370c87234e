/*
 * Resolves custom emoji images for Html text at a size taken from the list title font, using
 * Twitter-style or Mastodon proportions chosen by URL. getDrawable first enqueues a Coil request
 * limited to the memory cache. If its callbacks have already produced a bitmap when enqueue
 * returns, a positioned BitmapDrawable is returned at once. Otherwise a blank MyDrawableWrapper is
 * returned, and a memory miss starts loadFromDiskOrNetworkAsync. That load later puts the bitmap
 * into the same wrapper and calls onAfterLoaded so the subclass can redraw.
 */
package com.fennoria.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.Gravity

import androidx.activity.ComponentActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.target.Target

import com.fennoria.core.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.FontSize
import com.fennoria.emoji_api.EmojiCache
import com.fennoria.shared_core.TPConfig

import java.lang.ref.WeakReference

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * supportDirectRedraw decides whether a background load puts its bitmap into the placeholder
 * wrapper; onAfterLoaded runs either way once a bitmap exists.
 */
abstract class MyImageGetterBase(
    activity: ComponentActivity,
    private val supportDirectRedraw: Boolean
) : Html.ImageGetter {
    /**
     * Held weakly so a pending getter does not keep the activity alive; once the reference is
     * cleared, getDrawable returns null.
     */
    private val mActivityRef: WeakReference<ComponentActivity> = WeakReference(activity)
    private val logger: MyLogger = if (activity is FennoRiaInterface) {
        activity.logger
    } else {
        MyLogger("")
    }
    /**
     * When true, both emoji kinds are scaled by 1.5 instead of 1.1.
     */
    var emojiReactionMode = false

    /**
     * Read on every access, so a changed list title size applies to the next getDrawable call.
     */
    private val mFontSize: Float
        get() = FontSize.listTitleSize

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun getDrawable(imageUrl: String): Drawable? {
        logger.dd("絵文字取得: start[$imageUrl]")
        val activity = mActivityRef.get()
        if (activity == null) {
            return null
        }
        var drawableWidth: Float
        var drawableHeight: Float
        val twitterEmojiSizeConstant = "https://abs.twimg.com/emoji/v2/72x72/"
        // Twitter emoji are square and sized by the emojiSize setting; every other URL is treated
        // as a Mastodon custom emoji.
        val isTwitterEmoji = imageUrl.startsWith(twitterEmojiSizeConstant)
        if (isTwitterEmoji) {
            val size = when (TPConfig.emojiSize.value) {
                "Small" -> mFontSize - 1 // text そのものより少し小さめに
                "Medium" -> mFontSize
                else -> mFontSize + 1 // 大きめの絵文字
            }
            // Example: Medium with dipToPixel returning 28 gives a height of 28 * 1.1 = 30.8 and
            // the same width, so the bounds below become 35 x 30.
            drawableHeight = TkUtil.dipToPixel(
                activity,
                size
            ).toFloat()
            drawableHeight *= (if (emojiReactionMode) {
                1.5f // リアクション画面では意図をもって大きめ
            } else {
                1.1f
            })
            drawableWidth = drawableHeight
        } else {
            // Mastodon Emoji
            drawableHeight = TkUtil.dipToPixel(activity, mFontSize + 0f).toFloat()
            if (emojiReactionMode) {
                drawableHeight *= 1.5f // リアクション画面では意図をもって大きめ
            } else {
                drawableHeight *= 1.1f
            }
            // Width follows the cached aspect ratio, so a 64x32 emoji at height 30.8 gets width
            // 61.6. The >= 1 checks avoid dividing by a zero height and fall back to a square.
            val mastodonEmoji = EmojiCache.mastodonEmojiUrlToSizeMap[imageUrl]
            val width = mastodonEmoji?.width
            val height = mastodonEmoji?.height
            drawableWidth = if (width != null && width >= 1 && height != null && height >= 1) {
                drawableHeight * (width.toFloat() / height)
            } else {
                drawableHeight // 不明な場合は正方形
            }
        }

        var loadedDrawable: Drawable? = null
        val boundsWidth: Int
        val boundsHeight: Int
        // The bounds are larger than the bitmap to leave spacing, and the BitmapDrawable gravity
        // places the bitmap inside them. A Mastodon emoji of 61.6 x 30.8 gets bounds of 73 x 33.
        if (isTwitterEmoji) {
            boundsWidth = (drawableWidth * 1.15f).toInt()
            boundsHeight = drawableHeight.toInt()
        } else {
            boundsWidth = (drawableWidth * 1.2f).toInt()
            boundsHeight = (drawableHeight * 1.1f).toInt()
        }

        // 読み込み完了までの空の Drawable（必要になった時点で生成する）
        val myDrawableWrapper by lazy {
            // Lazy creation means the wrapper that is returned and the one filled by the
            // background load are the same object, whichever code touches it first. It is not
            // built when the memory cache answers.
            MyDrawableWrapper(activity.resources.getDrawable(R.drawable.blank_image_for_twitter_emoji))
        }

        // MEMORY により即時取得できた場合は loadedDrawable にセットしておく
        var result = "DISK or NETWORK"
        // The target's onSuccess writes this and the listener's onSuccess reads it, so the memory
        // path relies on the target callback running first.
        var loadedBitmap: Bitmap? = null
        // Only the memory cache is used here, so a cache miss ends in onError instead of waiting
        // on disk or network.
        ImageRequest.Builder(activity)
            .data(imageUrl)
            .lifecycle(activity)
            .memoryCachePolicy(CachePolicy.ENABLED) // メモリキャッシュ経由で取得
            .diskCachePolicy(CachePolicy.DISABLED) // ディスクキャッシュは使わない
            .networkCachePolicy(CachePolicy.DISABLED) // ネットワークからも取得しない
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onSuccess(resultDrawable: Drawable) {
                    // リサイズした Bitmap
                    loadedBitmap = resultDrawable.toBitmap(
                        drawableWidth.toInt(),
                        drawableHeight.toInt()
                    )
                }

                override fun onError(errorDrawable: Drawable?) {
                }
            })
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {

                }

                override fun onSuccess(request: ImageRequest, metadata: SuccessResult) {
                    loadedBitmap?.let {
                        logger.dd("絵文字取得完了: 直接レンダリング: url[$imageUrl] from[${metadata}], size[${it.width}x${it.height}]")
                        // Gravity centers the bitmap horizontally inside the wider bounds. It puts
                        // Twitter emoji at the top and Mastodon emoji at the bottom, since
                        // Mastodon bounds are also taller than the bitmap.
                        loadedDrawable = BitmapDrawable(it).apply {
                            // URLが分かれば簡単に見分けることができる
                            if (isTwitterEmoji) {
                                // 絵文字は文字の上
                                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            } else {
                                // mastodon絵文字は文字の下
                                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            }
                        }
                        result = "MEMORY"
                    }
                }

                // A memory miss lands here. The full load is launched in the activity's
                // lifecycleScope, so it does not start if that scope is already cancelled.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // 画像の取得に失敗したい場合に呼び出される
                    logger.dd("絵文字取得: DISK or NETWORK リクエスト開始 url[$imageUrl]")
                    activity.lifecycleScope.launch(Dispatchers.Default) {
                        loadFromDiskOrNetworkAsync(
                            context = activity,
                            imageUrl = imageUrl,
                            lifecycleOwner = activity,
                            imageWidth = drawableWidth,
                            imageHeight = drawableHeight,
                            drawableWrapper = myDrawableWrapper,
                            isTwitterEmoji = isTwitterEmoji
                        )
                    }
                }

                override fun onCancel(request: ImageRequest) {
                    // リクエストがキャンセルされた時に呼ばれる
                }
            }).build().let { Coil.imageLoader(it.context).enqueue(it) }

        // Only a memory hit whose callbacks ran before enqueue returned has set loadedDrawable by
        // this point; a later result still leaves the blank wrapper as the return value.
        if (loadedDrawable == null) {
            logger.dd("キャッシュがなかったので空の Drawable 返却")
            loadedDrawable = myDrawableWrapper
        }

        // These bounds also fix the size that the background load later copies to the wrapper's
        // inner drawable.
        loadedDrawable?.setBounds(0, 0, boundsWidth, boundsHeight)
        logger.dd("絵文字取得: 準備完了[$result] [$imageUrl]")
        return loadedDrawable
    }

    /**
     * Enqueues a second request with Coil's default cache policies, so disk and network may be
     * used. The function returns immediately and its callbacks deliver the result.
     */
    private fun loadFromDiskOrNetworkAsync(
        context: Context,
        imageUrl: String,
        lifecycleOwner: LifecycleOwner,
        imageWidth: Float,
        imageHeight: Float,
        drawableWrapper: MyDrawableWrapper,
        isTwitterEmoji: Boolean
    ) {
        var loadedBitmap: Bitmap? = null
        ImageRequest.Builder(context)
            .data(imageUrl)
            .lifecycle(lifecycleOwner)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onSuccess(resultDrawable: Drawable) {
                    // リサイズした Bitmap
                    loadedBitmap = resultDrawable.toBitmap(
                        imageWidth.toInt(),
                        imageHeight.toInt()
                    )
                }

                override fun onError(errorDrawable: Drawable?) {
                }
            })
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onSuccess(request: ImageRequest, metadata: SuccessResult) {
                    logger.dd("絵文字取得完了: url[${imageUrl}] from[${metadata}]")
                    // A null bitmap means the target never succeeded, so nothing is swapped in and
                    // onAfterLoaded is skipped.
                    loadedBitmap?.let {
                        logger.dd("絵文字取得完了: 再レンダリング: url[${imageUrl}] from[${metadata}]")
                        if (supportDirectRedraw) {
                            drawableWrapper.drawable = BitmapDrawable(it).apply {
                                // URLが分かれば簡単に見分けることができる
                                if (isTwitterEmoji) {
                                    // 絵文字は文字の上
                                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                                } else {
                                    // mastodon絵文字は文字の下
                                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                }
                            }
                            // Copies the outer bounds set in getDrawable to the new inner
                            // drawable; without this, the new BitmapDrawable keeps empty bounds
                            // and draws nothing.
                            val bounds = drawableWrapper.bounds
                            drawableWrapper.drawable?.setBounds(0, 0, bounds.width(), bounds.height())
                        }
                        // This runs whether or not the wrapper was updated, so the subclass can
                        // still trigger a redraw.
                        onAfterLoaded(it)
                    }
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // 画像の取得に失敗したい場合に呼び出される
                    logger.ee("絵文字取得失敗: url[$imageUrl] : ${result.throwable.localizedMessage}", result.throwable)
                }

                override fun onCancel(request: ImageRequest) {
                    // リクエストがキャンセルされた時に呼ばれる
                }
            })
            .build().let { Coil.imageLoader(it.context).enqueue(it) }
    }

    /**
     * Called only with a non-null bitmap from this class, so the subclass can redraw its host
     * view.
     */
    abstract fun onAfterLoaded(bitmap: Bitmap?)
}
