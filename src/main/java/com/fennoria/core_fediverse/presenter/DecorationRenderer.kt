/*
 * Loads an avatar image into an ImageView with Coil and layers up to ten avatar decorations on
 * top, using two ImageView tags to stop recycled views from drawing stale results. render() reads
 * the loading-state tag, marks the view LOADING and hidden, then loads the main image on the
 * lifecycle scope. When that load succeeds, the image is either shown alone or passed to
 * prepareRenderDecorations. That method shows the main image with empty decoration slots, then
 * loadAndRenderDecorations fills the slots: first from the memory cache, then after short delays
 * from any source. Each decoration that arrives goes through addAndRenderDecorations, which
 * rebuilds the composite drawable. Every draw first checks that the view's plain tag still equals
 * mainImageUrl.
 */
package com.fennoria.core_fediverse.presenter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import androidx.annotation.Px
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.decode.DataSource
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import coil.request.SuccessResult
import coil.transform.RoundedCornersTransformation
import coil.ImageLoader

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.R
import com.fennoria.ui_core.ui.EmojiImageGetterBase
import com.fennoria.ui_core.ui.LoadingEmojiImageCounter
import com.fennoria.ui_core.ui.MisskeyDecorationDrawable

import misskey4j.entity.AvatarDecoration

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.min

/**
 * デコレーション対応表示処理
 */
class DecorationRenderer(
    private val logger: MyLogger,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val mainImageUrl: String,
    private val decorations: List<AvatarDecoration>?,
    private val imageView: ImageView,
    private val imageSizeDip: Int,
    private val wholeScale: Float = 1.3f,
) {
    /**
     * The state is stored as an Int tag on the ImageView, not in this object, so a new renderer
     * created for the same view sees the state a previous renderer left there.
     */
    enum class LoadingState(
        val value: Int,
    ) {
        READY(0),
        LOADING(1),
        LOADED(2),
        FAILED(3),
    }

    /**
     * Kotlin runs initializers in declaration order, so this increment happens before
     * instanceNumber is read. The first renderer gets number 1, the second gets 2, and so on.
     */
    init {
        sInstanceCounter += 1
    }
    /**
     * Used only as a prefix in log messages, to tell concurrent renderers apart.
     */
    private val instanceNumber = sInstanceCounter

    /**
     * While this stays false, dd2 writes nothing. The logger.dd/ww/ee calls are not affected by
     * it.
     */
    private var useDebugLog = false

    private fun dd2(logger: MyLogger, message: String) {
        if (useDebugLog) {
            MyLog.d("${logger.logPrefix}${MyLog.callerMethodName} : $message")
        }
    }

    /**
     * A missing tag, a non-Int tag or an unknown value all fall back to READY, so a view that has
     * never been rendered starts a load. For example, a tag of 2 maps to LOADED.
     */
    private fun getCurrentLoadingState(): LoadingState {
        val currentState = imageView.getTag(R.id.decoration_image_loading_state)
        val stateEnum = currentState as? Int
        return LoadingState.entries.firstOrNull { it.value == stateEnum } ?: LoadingState.READY
    }

    /**
     * Expects decorationDrawables to already hold decorationDrawableSize placeholder entries in
     * the same order as decorations. Coil enqueue is asynchronous, so the memory pass only starts
     * requests, and the 100 ms delay gives their callbacks time to fill slots before the count is
     * checked. Slots still empty are then retried one at a time through loadImageFromAnySource.
     */
    private suspend fun loadAndRenderDecorations(
        resizedMainDrawable: Drawable,
        decorationDrawables: ArrayList<MisskeyDecorationDrawable.Decoration>,
        decorationDrawableSize: Int
    ) {
        // With no decorations nothing happens, and the state tag keeps whatever value it has.
        decorations?.let { decorations ->
            // オンメモリから取得
            for (index in 0 until decorationDrawableSize) {
                // デコレーション画像が別のもの(流れてきたなど)なら描画しない
                if (imageView.tag != mainImageUrl) {
                    // Returning here stops the remaining loads, because the view now belongs to
                    // another image.
                    logger.ww("デコレーション設定時にタグが変わっているので描画しない: $mainImageUrl")
                    return
                }

                // index is below decorationDrawableSize, which is at most decorations.size, so
                // this lookup stays in range.
                val decorationItem = decorations[index]
                // Disk and network are disabled for this request, so it can only succeed from
                // Coil's memory cache. A slot whose request does not succeed stays null for the
                // retry pass.
                loadDecorationImageFromMemory(decorationItem.url) { dataSource, decorationDrawable ->
                    addAndRenderDecorations(
                        decorationDrawables,
                        decorationItem,
                        decorationDrawable,
                        resizedMainDrawable,
                        dataSource,
                        decorationDrawableSize
                    )
                }
            }

            // ちょっと待ってみる

            delay(100)

            // 全部取れたか確認
            val latestCount = decorationDrawables.count { it.decorationDrawable != null }
            // The count cannot exceed the list size, so reaching decorationDrawableSize means
            // every slot has a drawable.
            if (latestCount >= decorationDrawableSize) {
                // 成功
                imageView.setTag(R.id.decoration_image_loading_state, LoadingState.LOADED.value)
                return
            } else {
                // さらに待つ or 再ロードを試し、全部取れたか確認する

                // 未ロードの画像のみ取得を試みる
                for (index in 0 until decorationDrawableSize) {
                    // 取得済みはスキップ
                    if (decorationDrawables[index].decorationDrawable != null) continue

                    // Each missing decoration waits 200 ms before its request. With three missing
                    // slots, the loop spends at least 600 ms before its last request.
                    delay(200)

                    // デコレーション画像が別のもの(流れてきたなど)なら描画しない
                    if (imageView.tag != mainImageUrl) {
                        logger.ww("デコレーション設定時(遅延後)にタグが変わっているので描画しない: $mainImageUrl")
                        return
                    }

                    val decorationItem = decorations[index]
                    // isRoundedLoad is false, so decorations are not transformed. The callback can
                    // run after this loop has finished, because the load is enqueued
                    // asynchronously.
                    loadImageFromAnySource(decorationItem.url, false) { dataSource, decorationDrawable ->
                        addAndRenderDecorations(
                            decorationDrawables,
                            decorationItem,
                            decorationDrawable,
                            resizedMainDrawable,
                            dataSource,
                            decorationDrawableSize
                        )

                        // ロード完了したか確認
                        val latestCount = decorationDrawables.count { it.decorationDrawable != null }
                        // The completion check is repeated inside the callback because the last
                        // retried decoration arrives after the loop has ended. An error from this
                        // path sets FAILED instead, in the request's onError.
                        if (latestCount >= decorationDrawableSize) {
                            // デコレーション取得完了
                            // 成功
                            imageView.setTag(R.id.decoration_image_loading_state, LoadingState.LOADED.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * The target's onSuccess stores the drawable in a local variable, and the listener's onSuccess
     * reads it, resizes it and forwards it. A warning is logged if the listener fires before the
     * target has stored anything. This path does not register the URL with
     * LoadingEmojiImageCounter.
     */
    private fun loadDecorationImageFromMemory(
        imageUrl: String,
        onSuccess: (DataSource, Drawable) -> Unit
    ) {
        // アイコン画像の読み込み(オンメモリから)
        val imageLoader = Coil.imageLoader(context)
        // The request is bound to lifecycleOwner's lifecycle, so Coil ties its execution to that
        // owner.
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .lifecycle(lifecycleOwner)
            .also {
                // With both of these policies disabled, only the memory cache can satisfy the
                // request.
                it.diskCachePolicy(CachePolicy.DISABLED)
                it.networkCachePolicy(CachePolicy.DISABLED)
            }
            .also {
                // Each request has its own variable, captured by both the target and the listener
                // closures.
                var loadedDrawable: Drawable? = null
                it.target(
                    onStart = { placeholder ->
                        //NOP
                    },
                    onSuccess = { result ->
                        loadedDrawable = result
                    },
                    onError = {
                        //NOP
                    }
                )
                it.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        //NOP
                    }

                    override fun onCancel(request: ImageRequest) {
                        // キャンセルされることがある
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // 画像ロード失敗
                        val throwable = result.throwable
                        // NullRequestDataException is not logged; every other failure is.
                        if (throwable !is NullRequestDataException) {
                            logger.ee("[$instanceNumber]画像ロード失敗: $imageUrl", throwable)
                        }
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // 画像ロード成功
                        val dataSource = result.dataSource
                        if (loadedDrawable != null) {
                            // 画像が大きい場合に備えてリサイズ
                            val resizedDrawable = resizeDrawable(loadedDrawable!!, imageLoader)
                            // 成功
                            onSuccess(dataSource, resizedDrawable)
                        } else {
                            logger.ww("target がまだ呼ばれていない(論理エラー): $imageUrl")
                        }
                    }
                })
            }
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * addLoadingImage reports whether another load of the same URL is already in progress. If so,
     * this call suspends until that load ends or times out, then issues its own request anyway.
     * Every terminal callback (cancel, error, success) deletes the URL from the counter so that
     * waiting callers can continue.
     */
    private suspend fun loadImageFromAnySource(
        imageUrl: String,
        isRoundedLoad: Boolean,
        onSuccess: (DataSource, Drawable) -> Unit
    ) {
        // 同じ絵文字の重複ロードを抑制
        val isAlreadyLoading = LoadingEmojiImageCounter.addLoadingImage(imageUrl)
        if (isAlreadyLoading) {
            // この絵文字の取得中なので待機
            logger.dd {
                "[$instanceNumber]絵文字取得中なので待機開始：" +
                    "loadingCount[${LoadingEmojiImageCounter.queueCount(imageUrl)}] [$imageUrl]"
            }
            // This returns false on timeout. The code then logs an error but still goes on to
            // load.
            val removed = LoadingEmojiImageCounter.waitUntilLoadedOrTimeout(imageUrl)
            if (removed) {
                logger.dd { "[$instanceNumber]絵文字取得開始(待機完了) [$imageUrl]" }
            } else {
                logger.ee("[$instanceNumber]絵文字取得完了待機のタイムアウト: url[$imageUrl]")
            }

            // The view tag is rechecked only on the waiting path, since the wait may have been
            // long enough for the view to be rebound.
            if (imageView.tag != mainImageUrl) {
                logger.ww("[$instanceNumber]ロード完了待機後にタグが変わっているので描画しない: $mainImageUrl")
                return
            }
        } else {
            // ロード開始なので処理を続ける
            logger.dd { "[$instanceNumber]絵文字取得開始(新規ロード) [$imageUrl]" }
        }

        // アイコン画像の読み込み
        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .lifecycle(lifecycleOwner)
            .also {
                // Holds the drawable from the target so the listener below can use it, as in
                // loadDecorationImageFromMemory.
                var loadedDrawable: Drawable? = null
                it.target(
                    onStart = { placeholder ->
                        //NOP
                    },
                    onSuccess = { result ->
                        loadedDrawable = result
                    },
                    onError = {
                        //NOP
                    }
                )
                it.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        //NOP
                    }

                    override fun onCancel(request: ImageRequest) {
                        // キャンセルされることがある
                        logger.dd { "[$instanceNumber]画像ロードキャンセル: $imageUrl" }
                        // Cancellation also releases the URL; without this, later callers would
                        // wait until their timeout.
                        LoadingEmojiImageCounter.delete(imageUrl)
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // 画像ロード失敗
                        // TODO: ロードが中途半端になるが大丈夫？
                        val throwable = result.throwable
                        logger.ee("[$instanceNumber]画像ロード失敗: $imageUrl", throwable)
                        // FAILED is written only if the view still shows this renderer's URL. This
                        // path serves both the main image and decoration retries, so a failed
                        // decoration also makes the next render() reload everything.
                        if (imageView.tag == mainImageUrl) {
                            imageView.setTag(R.id.decoration_image_loading_state, LoadingState.FAILED.value)
                        }
                        LoadingEmojiImageCounter.delete(imageUrl)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // 画像ロード成功
                        val dataSource = result.dataSource
                        logger.dd { "[$instanceNumber]画像ロード成功($dataSource), url[$imageUrl]" }
                        if (loadedDrawable != null) {
                            // 画像が大きい場合に備えてリサイズ
                            val resizedDrawable = resizeDrawable(loadedDrawable!!, imageLoader)
                            // 成功
                            onSuccess(dataSource, resizedDrawable)
                        } else {
                            logger.ww("target がまだ呼ばれていない(論理エラー): $imageUrl")
                        }
                        // The URL is deleted after onSuccess has run, so callers waiting on it
                        // continue only once the drawable has been applied.
                        LoadingEmojiImageCounter.delete(imageUrl)
                    }
                })
                // Only the main-image call in render() can pass true here, taken from
                // TPConfig2.useRoundedThumbnail.
                if (isRoundedLoad) {
                    it.transformations(RoundedCornersTransformation())
                }
            }
            .build()
        logger.dd { "[$instanceNumber]画像ロードリクエスト開始[$imageUrl]" }
        imageLoader.enqueue(request)
    }

    /**
     * Called only with the already resized main drawable. It shows that drawable at once and
     * starts loading the decorations in the background.
     */
    private fun prepareRenderDecorations(drawable: Drawable) {
        decorations ?: return

        // drawable の準備

        // 必ずマージされる順番にするためにパーツ情報を保持する配列を用意
        val decorationDrawables = ArrayList<MisskeyDecorationDrawable.Decoration>()

        // For example, 12 decorations give a size of 10, and the last two are never loaded or
        // drawn.
        val decorationDrawableSize = min(decorations.size, 10) // Decoration の上限を10とする

        // ロード完了を待たずにｄメインアイコンだけでも表示してみる
        // 先に階層を用意
        for (index in 0 until decorationDrawableSize) {
            val decorationItem = decorations[index]
            // One placeholder slot per decoration is created in list order, so the layer order of
            // the composite does not depend on which image finishes loading first.
            decorationDrawables.add(
                MisskeyDecorationDrawable.Decoration(
                    decorationDrawable = null,      // 未ロードにしておく
                    url = decorationItem.url,
                    angle = decorationItem.rotation,
                    flipH = decorationItem.flipped,
                    offsetX = decorationItem.offsetX?.toDouble(),
                    offsetY = decorationItem.offsetY?.toDouble()
                )
            )
        }

        val decorationDrawable = MisskeyDecorationDrawable(drawable, decorationDrawables, wholeScale)
        dd2(logger,"デコレーション合成完了(メイン画像のみ)")
        // The main image appears immediately, with every decoration slot empty.
        imageView.setImageDrawable(decorationDrawable)

        // The list is shared with the Coil callbacks, which replace its entries as decorations
        // arrive.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            loadAndRenderDecorations(drawable, decorationDrawables, decorationDrawableSize)
        }
    }

    /**
     * Fills every slot whose URL matches, so two decorations with the same URL are both filled by
     * one load. A new MisskeyDecorationDrawable is built from the whole list on each call. With
     * three decorations, the view is redrawn up to three more times after the main-only image.
     */
    private fun addAndRenderDecorations(
        decorationDrawables: ArrayList<MisskeyDecorationDrawable.Decoration>,
        decorationItem: AvatarDecoration,
        decorationDrawable: Drawable,
        resizedMainDrawable: Drawable,
        dataSource: DataSource,
        decorationDrawableSize: Int
    ) {
        // デコレーション画像が別のもの(流れてきたなど)なら描画しない
        if (imageView.tag != mainImageUrl) {
            logger.ww("デコレーション設定時(ロード後)にタグが変わっているので描画しない: $mainImageUrl")
            return
        }

        // マッチするデコレーションを探す(本来は1つ)
        for (decorationIndex in decorationDrawables.indices) {
            val decoration = decorationDrawables[decorationIndex]
            if (decorationItem.url == decoration.url) {
                // 直接設定でもいいがわかりやすく
                decorationDrawables[decorationIndex] =
                    decoration.copy(
                        decorationDrawable = decorationDrawable // 取得済みのドロアブルをセットする
                    )
            }
        }

        // デコレーション済みドロアブルを設定する
        val decorationDrawable2 = MisskeyDecorationDrawable(resizedMainDrawable, decorationDrawables, wholeScale)
        val numberOfLoadedDecoration = decorationDrawables.count { it.decorationDrawable != null }
        dd2(logger,"デコレーション合成完了(" + dataSource + "): (" + numberOfLoadedDecoration + "/" + decorationDrawableSize + "), " + mainImageUrl)
        imageView.setImageDrawable(decorationDrawable2)
    }

    /**
     * READY and FAILED start a load; LOADING and LOADED skip it. These states are only consulted
     * while the view's tag already equals mainImageUrl. For any other tag, the load starts
     * regardless, because the state tag belongs to the view's previous URL.
     */
    fun render() {
        // 進行状態の確認
        val currentState = getCurrentLoadingState()
        val isMainImageUrlEqualsTag = (imageView.tag == mainImageUrl)

        if (isMainImageUrlEqualsTag) {
            logger.dd {
                "TAGCHECK:State[$currentState] " +
                    mainImageUrl
            }

            when (currentState) {
                LoadingState.READY -> {
                    dd2(logger,"TAGCHECK:初期状態なのでロード開始: $mainImageUrl")
                }
                LoadingState.LOADING -> {
                    dd2(logger,"TAGCHECK:既にローディング中なのでスキップ: $mainImageUrl")
                    return
                }
                LoadingState.LOADED -> {
                    dd2(logger,"TAGCHECK:既にロード済みなのでスキップ: $mainImageUrl")
                    return
                }
                LoadingState.FAILED -> {
                    dd2(logger,"TAGCHECK:ロード失敗しているので再ロード: $mainImageUrl")
                }
            }
        } else {
            // Any leftover state tag is ignored here and overwritten with LOADING below.
            dd2(logger,"TAGCHECK:ImageViewのタグが違うのでロード開始[${imageView.tag}]: $mainImageUrl")
        }

        // タグを変更して描画を禁止状態にする
        imageView.visibility = View.INVISIBLE
        // Setting the tag before loading makes callbacks from earlier renderers on this view fail
        // their tag checks and skip drawing.
        imageView.tag = mainImageUrl

        // ロード中タグの更新
        imageView.setTag(R.id.decoration_image_loading_state, LoadingState.LOADING.value)

        // メインアイコンの読み込み

        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // プロフ画面のサムネイル設定値による
            val isRoundedThumbnail = TPConfig2.useRoundedThumbnail.value

            // A failed main load sets FAILED in the request's onError, so a later render() reloads;
            // the view stays invisible until then.
            loadImageFromAnySource(mainImageUrl, isRoundedThumbnail, onSuccess = { dataSource, resizedDrawable ->

                // タグが変わっている場合は描画しない
                if (imageView.tag != mainImageUrl) {
                    // Returning here leaves the view invisible, and its state stays LOADING for
                    // this URL.
                    logger.ww("[$instanceNumber]画像ロード完了時にタグが変わっているので描画しない: $mainImageUrl")
                    return@loadImageFromAnySource
                }

                // イメージの表示状態を戻す
                imageView.visibility = View.VISIBLE

                if (decorations == null) {
                    // デコレーション未設定
                    imageView.setImageDrawable(resizedDrawable)

                    // ロード完了タグの更新
                    imageView.setTag(R.id.decoration_image_loading_state, LoadingState.LOADED.value)
                } else {
                    // The state becomes LOADED only after every decoration slot is filled, in
                    // loadAndRenderDecorations.
                    prepareRenderDecorations(resizedDrawable)
                }
            })
        }
    }

    // BitmapカプセルのDrawableなのでリサイズする
    private fun resizeDrawable(
        drawable: Drawable,
        imageLoader: ImageLoader
    ): Drawable {
        // Both bitmap dimensions below use this one pixel size, derived from imageSizeDip.
        @Px val sizePixel = TkUtil.dipToPixel(context, imageSizeDip)
        val displayMetrics: DisplayMetrics? = context.resources?.displayMetrics
        val densityDpi = displayMetrics?.densityDpi
        // The density and Coil's allowHardware default are passed along with the target size.
        val bitmap = EmojiImageGetterBase.convertDrawableToBitmap(
            drawable,
            sizePixel.toFloat(),
            sizePixel.toFloat(),
            densityDpi,
            imageLoader.defaults.allowHardware
        )
        val resizedDrawable = BitmapDrawable(null, bitmap)
        return resizedDrawable
    }

    companion object {
        /**
         * Shared by every instance in the process; it is only used to number instances for logs.
         */
        private var sInstanceCounter: Int = 0
    }
}
