/*
 * Measures and draws the parts shared by the image, text and "+" reaction spans. Callers first
 * move to the span origin with translateToBasePosition, then call drawOutBorderAndDrawable for the
 * frame and any drawable, then draw their text. measureWidth gives the width that both getSize and
 * draw use. The width is laid out as left margin, 90% of the content width, the count gap, the
 * count text at 60% size, and the right margin. The caller's Paint is changed in place: text size
 * is restored, but color, style and alpha are not, which is why callers reset alpha and style
 * afterwards.
 */
package com.fennoria.timeline_renderer_impl.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable

import com.fennoria.domain_fediverse.EmojiReactionDecorationType
import com.fennoria.ui_core.ui.MyEmojiDrawableWrapper

class EmojiReactionSpanDelegate(
        private val density:Float,
        // リアクション数（0のときは空文字列）
        private val reactionCountText: String,
        // リアクションの項目が選択されたかどうか
        private val decorationType: EmojiReactionDecorationType,
        // カスタム絵文字の場合のそのURL
        private val url: String?

) {

    /**
     * The left margin equals the unscaled corner radius, for example 8px at density 2.
     */
    val leftMarginPx = (CORNER_RADIUS_DP * density).toInt() // 左マージン
    private val rightMarginPx = (2 * density).toInt()      // 右マージン
    /**
     * The count text is both measured and drawn at 60% of the paint's text size, so its width and
     * position agree.
     */
    private val reactionCountTextSizeRate = 0.6f


    fun renderReactionCountText(canvas: Canvas, startPos: Int, height: Int, paint: Paint) {
        // カウント部分を描画
        if (decorationType == EmojiReactionDecorationType.SelectedMisskey) {
            // A light count colour is used on the green selected fill, and gray on every other
            // type.
            paint.color = 0xffeeeeee.toInt()
        } else {
            paint.color = Color.GRAY
        }
        paint.style = Paint.Style.FILL   // 文字描画は塗りつぶし
        paint.textAlign = Paint.Align.LEFT
        val countTextOrigialSize = paint.textSize   // 復元用
        paint.textSize = countTextOrigialSize * reactionCountTextSizeRate
        paint.alpha = 255  // drawOutBorderAndDrawableで変更しているので
        // The baseline sits at 80% of the height, inside the 5% downward shift left by
        // drawOutBorderAndDrawable.
        canvas.drawText(reactionCountText,
            startPos.toFloat(), height * 0.80f, paint) // 高さの80%の位置に描く
        paint.textSize = countTextOrigialSize  // 文字サイズ復元
    }

    fun translateToBasePosition(canvas: Canvas, x: Float, top_: Int) {
        // 基準位置に移動
        canvas.translate(x, top_.toFloat())
    }

    fun drawOutBorderAndDrawable(canvas: Canvas, width:Int, height:Int, paint: Paint,
                                 drawable: Drawable?, w: Int, h: Int) {
        // 角丸長方形を描く（選択状態なら塗りつぶし）
        val cornerRadiusPx =
            if (decorationType == EmojiReactionDecorationType.NewButton)
                // Only NewButton doubles the radius.
                CORNER_RADIUS_DP * 2 * density // 「追加する」ボタンの場合には角丸を大きくする
            else
                CORNER_RADIUS_DP * density
        val decorationTranslateRate = 0.95f
        // The canvas moves down by 5% of the height and is squashed to 95%, so the frame spans
        // from 0.05h to h; for example, with h=60 the frame covers 3 to 60.
        val translateYPos = height * (1 - decorationTranslateRate) / 1.0f
        canvas.translate(0.0f, translateYPos)
        canvas.scale(1.0f, decorationTranslateRate)

        // Only the three selectable or selected types get a translucent or solid fill; MoreButton,
        // NewButton and Normal get only the outline below.
        when (decorationType) {
            EmojiReactionDecorationType.Selectable -> {
                paint.color = Color.GRAY
                paint.style = Paint.Style.FILL_AND_STROKE    // 四角形は塗りつぶし＋枠線を別途描く
                paint.alpha = 32  // 透明度(0-255)
                canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(),
                    cornerRadiusPx, cornerRadiusPx, paint)
            }
            EmojiReactionDecorationType.SelectedMisskey -> {
                paint.color = 0xff5db300.toInt()
                paint.style = Paint.Style.FILL_AND_STROKE    // 四角形は塗りつぶし＋枠線を別途描く
                paint.alpha = 255  // 透明度(0-255)
                canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(),
                    cornerRadiusPx, cornerRadiusPx, paint)
            }
            EmojiReactionDecorationType.SelectedMastodon -> {
                paint.color = Color.GRAY
                paint.style = Paint.Style.FILL_AND_STROKE    // 四角形は塗りつぶし＋枠線を別途描く
                paint.alpha = 80  // 透明度(0-255)
                canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(),
                    cornerRadiusPx, cornerRadiusPx, paint)
            }
            EmojiReactionDecorationType.MoreButton -> {
            }
            EmojiReactionDecorationType.NewButton -> {
            }
            EmojiReactionDecorationType.Normal -> {
            }
        }
        // The gray outline is drawn for every decoration type, on top of any fill.
        paint.color = Color.GRAY
        paint.style = Paint.Style.STROKE    // 枠線
        paint.alpha = 255  // 透明度(0-255)
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(),
            cornerRadiusPx, cornerRadiusPx, paint)


        // 枠内に内容物を描く
        val contentScale = 0.9f
        // This undoes the vertical squash, but the 5% downward shift stays in place until the
        // caller's restore.
        canvas.scale(1.0f, 1.0f / decorationTranslateRate)
        // Despite its name, this is a vertical offset that centres content of height h*0.9 in the
        // remaining height; for example (60 - 3 - 36) / 2 = 10.5.
        val translateXPos = (height - translateYPos - h * contentScale) / 2.0f
        canvas.translate(leftMarginPx.toFloat(), translateXPos)

        // カスタム絵文字がgifの場合にはちょっぴり下側に描くようにする
        val customEmojiGifHasBottomBarOffsetY = if (url != null && url.endsWith(".gif")) {
            height * 0.03f // カスタム絵文字がgifの場合
        } else if (drawable != null && drawable is MyEmojiDrawableWrapper && drawable.animationDrawableAvailable) {
            height * 0.05f // 一般絵文字がアニメーションの場合
        } else {
            0.0f
        }
        canvas.translate(0.0f, customEmojiGifHasBottomBarOffsetY)

        // The drawable draws at its own bounds inside this 90% scale, which is why measureWidth
        // counts 90% of w.
        canvas.scale(contentScale, contentScale)
        if (drawable != null) {
            drawable.draw(canvas)
        }
        // This runs while the canvas is still scaled, so dividing by contentScale cancels exactly
        // the offset applied earlier.
        canvas.translate(0.0f, -customEmojiGifHasBottomBarOffsetY / contentScale)
        canvas.scale(1.0f / contentScale, 1.0f / contentScale)
        // After this line only the 5% downward shift from the start of this method remains.
        canvas.translate(-leftMarginPx.toFloat(), -translateXPos)
    }

    /**
     * The text size is shrunk only while measuring the count; for example 8 + 36 + 2 + 14 + 4 = 64
     * for w=40 at density 2.
     */
    fun measureWidth(paint: Paint, w: Int, countTextLeftMarginPx:Int): Float {
        val countTextOrigialSize = paint.textSize   // 復元用
        paint.textSize = countTextOrigialSize * reactionCountTextSizeRate
        val reactionCountTextWidth = paint.measureText(reactionCountText)
        paint.textSize = countTextOrigialSize  // 文字サイズ復元

        return leftMarginPx + (w * 0.90f) + countTextLeftMarginPx + reactionCountTextWidth + rightMarginPx
    }

    companion object {
        private const val CORNER_RADIUS_DP = 4.0f
    }
}
