/*
 * Drives a dialog that shows one emoji at a time from a list, with previous and next buttons and a
 * title, image and size fitted to the app area. Navigation only moves indexInCategory and emits on
 * redrawEvent. The view is not redrawn here, so a collector of redrawEvent must call
 * renderCurrentEmojiIn again. Call setupLayout once for the buttons and renderCurrentEmojiIn for
 * each index shown.
 */
package com.fennoria.custom_emoji_picker.presenter

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPEmoji
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.shared_core.util.appendWith
import com.fennoria.custom_emoji_picker.R
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ShowEmojiPropertyDialogDelegate(
    private val activity: Activity,
    private val logger: MyLogger,
    var indexInCategory: Int, // 表示中の絵文字情報index
    var emojis: List<TPEmoji>)
    : KoinComponent {

    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * With no replay and no buffer, an emit while nothing collects is dropped, so a redraw only
     * reaches collectors already subscribed.
     */
    private val _redrawEvent = MutableSharedFlow<Unit>()

    val redrawEvent = _redrawEvent.asSharedFlow()

    val currentEmoji: TPEmoji
        get() = emojis[indexInCategory] // 表示中の絵文字情報

    private fun triggerRedraw() {
        scope.launch {
            _redrawEvent.emit(Unit)
        }
    }

    fun adjustDialogSize(emojiPropertyDialog: IconAlertDialog) {
        val areaSize = DisplayUtil.getApplicationAreaSize(activity)
        val width = areaSize.x // アプリケーション領域の横サイズ(dot)
        // For example, a 1080x2000 area gives a 1080x1800 dialog, using full width and 90% of the
        // height.
        val height = (areaSize.y * 0.9).toInt () // アプリケーション領域の縦サイズ(dot)

        val window = emojiPropertyDialog.window
        if (window != null) {
            // メイン画面の9割くらいのサイズに設定
            window.setLayout(width, height)
        }
    }

    fun renderCurrentEmojiIn(view: View) {
        // タイトル構築
        val t1 = view.findViewById<TextView>(R.id.text)!!

        val sp = SpannableStringBuilder()
        currentEmoji.category?.let { category ->
            sp.append("$category")
        }
        // The index is zero-based, so the third of five emojis shows as [3/5].
        sp.append(" [${indexInCategory + 1}/${emojis.size}]")
        sp.append("\n")
        sp.appendWith(":${currentEmoji.shortcode}:").relativeSize(0.9f)
        currentEmoji.domain?.let { domain ->
            sp.appendWith("(@$domain)").relativeSize(0.8f)
        }
        val aliases = currentEmoji.aliases
        if (aliases.isNotEmpty()) {
            sp.append(" (")
            sp.appendWith(aliases.joinToString(",") { it }).relativeSize(0.9f)
            sp.append(")")
        }
        val width = currentEmoji.width
        val height = currentEmoji.height
        if (width != null && height != null) {
            sp.appendWith(" (${width}x${height})").relativeSize(0.8f)
        }
        t1.text = sp

        // 絵文字画像
        val emojiImageView = view.findViewById<ImageView>(R.id.imageView)!!

        // When animation is on, the animated url goes through the application's own loader;
        // otherwise the static url uses Coil's default loader. The cast throws if the application
        // does not implement AppBaseInterface.
        if (TPConfig2.isCustomEmojiPickerAnimationEnabled.value) {
            val app = activity.application as AppBaseInterface
            val imageLoader = app.imageLoaderForAnimation
            ImageRequest.Builder(emojiImageView.context)
                .data(currentEmoji.url)
                .target(emojiImageView)
                .build()
                .let { imageLoader.enqueue(it) }
        } else {
            val imageLoader = Coil.imageLoader(emojiImageView.context)
            ImageRequest.Builder(emojiImageView.context)
                .data(currentEmoji.staticUrl)
                .target(emojiImageView)
                .build()
                .let { imageLoader.enqueue(it) }
        }

        val param = emojiImageView.layoutParams as ViewGroup.LayoutParams

        // 絵文字表示エリアのサイズ変更
        val areaSize = DisplayUtil.getApplicationAreaSize(activity)
        val length = areaSize.x
        // Takes the shorter side, so a 1080x2000 area gives 1080 and the image width becomes 648;
        // the height is left as set in the layout.
        val areaWidth = if (length > areaSize.y) areaSize.y else length
        // アプリケーション領域の短辺の6割の大きさにする
        param.width = (areaWidth * 0.6f).toInt()
        emojiImageView.layoutParams = param
    }

    fun requestRedraw() {
        triggerRedraw()
    }

    fun setupLayout(view: View) {
        val nextButton = view.findViewById<Button>(R.id.nextButton)!!
        val prevButton = view.findViewById<Button>(R.id.prevButton)!!
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift.
        if (emojis.size == 1) {
            // 1個しかない場合はボタンを非表示にする
            prevButton.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
        } else {
            prevButton.visibility = View.VISIBLE
            nextButton.visibility = View.VISIBLE
        }
        nextButton.text = ">"
        prevButton.text = "<"
        nextButton.setOnClickListener {
            toNextEmoji()
        }
        prevButton.setOnClickListener {
            toPrevEmoji()
        }
    }

    fun toNextEmoji() {
        logger.dd { "indexInCategory: $indexInCategory, emojis.size: ${emojis.size}" }
        // At the last index, for example index 4 of 5 emojis, 5 < 5 fails and nothing changes;
        // there is no wrap-around.
        if (indexInCategory + 1 < emojis.size) {
            indexInCategory += 1
            requestRedraw()
        }
    }

    fun toPrevEmoji() {
        logger.dd { "indexInCategory: $indexInCategory, emojis.size: ${emojis.size}" }
        // At index 0 nothing happens, so the index never goes below zero.
        if (indexInCategory >= 1) {
            indexInCategory -= 1
            requestRedraw()
        }
    }
}
