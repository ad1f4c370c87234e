/*
 * Draws a waterfall timing chart on a Canvas, with one horizontal bar per AutoUpdaterFetchResult,
 * placed by its start time relative to the earliest start and sized by its elapsed time, under a
 * time grid with a line every 500 ms. Callers pass in results through setFetchResults. onDraw then
 * sorts them, works out one shared ms-to-pixel scale, and draws the grid, the bars, their labels
 * and a legend. Pixel sizes come from dipToPixel and the text size from prepareInternalData. Both
 * read mMetrics, which is refreshed in init, when the view becomes shown and on configuration
 * change, always with updateMetrics called before prepareInternalData.
 */
package com.fennoria.network_waterfall_chart

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import com.fennoria.android_core.getShortTitle
import com.fennoria.domain.AutoUpdaterFetchResult
import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent

class NetworkWaterfallChartView(context: Context, attrs: AttributeSet) : View(context, attrs), KoinComponent {
    private val logger = MyLogger("WaterfallChartView")

    /**
     * Owned copy of the results. doDraw sorts it in place, so after a draw the row order is
     * start-time order.
     */
    private val fetchResults = arrayListOf<AutoUpdaterFetchResult>()
    /**
     * Starts as 9 and becomes 9 times the display density once prepareInternalData runs.
     */
    private var textSize: Float = 9f

    /**
     * When true, each bar is labelled with its tab id instead of its short title and instance
     * name.
     */
    var tabIdMode = false

    private fun doDraw(canvas: Canvas) {
        val paint = Paint().apply { isAntiAlias = true }
        val rect = Rect()
        getDrawingRect(rect)
        val width = rect.width()
        val height = rect.height()
        // Background color that fills the whole drawing rect before anything else is drawn.
        paint.color = -0xcfcfd0

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        logger.dd { "size: ${width}x${height}" }

        paint.color = Color.rgb(170, 170, 170)
        // The margins set the origin: bars and grid lines start at spaceLeft, and the row of time
        // labels sits above the horizontal axis at spaceTop.
        val spaceLeft = dipToPixel(10)
        val spaceTop = dipToPixel(20)
        val spaceRight = width - dipToPixel(10)
        val spaceBottom = height - dipToPixel(0)
        canvas.drawLine((spaceLeft).toFloat(), spaceTop.toFloat(), spaceRight.toFloat(), spaceTop.toFloat(), paint)
        canvas.drawLine(
            (spaceLeft).toFloat(),
            (spaceTop - dipToPixel(14)).toFloat(),
            (spaceLeft).toFloat(),
            spaceBottom.toFloat(),
            paint
        )

        // Sorting decides each result's row index i, which the bar loop uses as its vertical slot.
        if (fetchResults.size > 1) {
            // 開始時間でソート
            fetchResults.sortBy { it.fetchStartedAt }
        }
        // 開始時間の最小値を取得
        val startMin = fetchResults.minOf { it.fetchStartedAt }
        // 終了時間: 開始時間+実処理時間 の最大値を取得
        val startMax = fetchResults.maxOf { it.fetchStartedAt + it.elapsedTime - startMin }

        val totalTime = startMax
        logger.dd { "taskTotalElapsedTime[$totalTime], width[$width]" }

        val maxWidth = width
        // Pixels per ms. The factor 1.3 leaves about a quarter of the width free for the timing
        // text drawn right of each bar. With width 1080 and totalTime 2000, scale = 1080 / 2600 ≈
        // 0.415, so the last bar ends near 831 px plus spaceLeft.
        val scale = maxWidth / (totalTime * 1.3)


        // time-axis (top)
        run {
            val step = 500L
            var i = step
            // Draws one grid line past totalTime so the end of the longest bar is always
            // bracketed. The label shows seconds with one decimal, so i = 1500 gives "1.5".
            while (i < totalTime + step) {
                val pos = i * scale + spaceLeft
                canvas.drawLine(
                    pos.toFloat(),
                    spaceTop.toFloat(),
                    pos.toFloat(),
                    spaceBottom.toFloat(),
                    paint
                )
                paint.color = -0x555556
                paint.textSize = textSize
                drawTextLeftRight(
                    canvas,
                    paint,
                    pos.toInt() - dipToPixel(6),
                    spaceTop - dipToPixel(6),
                    "${i / 1000}.${i % 1000 / 100}"
                )
                i += step
            }
        }

        for ((i, fetchResult) in fetchResults.withIndex()) {
            val elapsedTime = fetchResult.elapsedTime
            val preloadTime = fetchResult.preloadTime
            val fetchTime = fetchResult.fetchTime
            val mergeTime = fetchResult.mergeTime
            val waitTime = fetchResult.waitTime
            val saveTabRecordsTime = fetchResult.saveTabRecordsTime
            val saveRawDataTime = fetchResult.saveRawDataTime

            // Offsets are in ms from the earliest start, and they are converted to pixels only
            // through scale.
            val relativeStart = (fetchResult.fetchStartedAt - startMin).toInt()
            val relativeEnd = (elapsedTime + relativeStart).toInt()
            // Whatever part of elapsed time is not covered by the named phases. It is drawn and
            // printed as "other".
            val otherTime = elapsedTime - fetchTime - preloadTime - saveTabRecordsTime - saveRawDataTime - mergeTime - waitTime
            logger.dd { "[$i]: $relativeStart to $relativeEnd [$preloadTime+$fetchTime+$mergeTime+$waitTime+$saveTabRecordsTime+$saveRawDataTime+${otherTime}ms] (${fetchResult.getShortTitle()})" }

            // 矩形の左右位置
            val pos1 = (scale * relativeStart).toInt() + spaceLeft
            val pos2 = (scale * relativeEnd).toInt() + spaceLeft
            // 矩形の上下位置
            val top = i * dipToPixel(24) + spaceTop
            val bottom = top + dipToPixel(20)
            // fill gray
            paint.color = -0x555512
            // Base fill across the whole elapsed span. Anything not painted over later, such as
            // the fetch segment between hako_1 and hako_2, keeps this color.
            canvas.drawRect(pos1.toFloat(), top.toFloat(), pos2.toFloat(), bottom.toFloat(), paint)

            // With no preload, only the leading otherTime span gets the highlight color, and the
            // rest of the bar keeps the base fill.
            if (preloadTime == 0L) {
                paint.color = -0x552256
                canvas.drawRect(pos1.toFloat(), top.toFloat(), (((relativeStart + otherTime).toInt() * scale).toInt() + spaceLeft).toFloat(), bottom.toFloat(), paint)
            } else {

                // relative positions
                val a1 = relativeStart.toInt()
                // Cumulative ms boundaries in the order preload, fetch, save1, save2, merge, wait,
                // matching the legend. Whatever is left up to pos2 is "other".
                val a2 = a1 + preloadTime.toInt()
                val a3 = a2 + fetchTime.toInt()
                val a4 = a3 + saveTabRecordsTime.toInt()
                val a5 = a4 + saveRawDataTime.toInt()
                val a6 = a5 + mergeTime.toInt()
                val a7 = a6 + waitTime.toInt()

                val hako_1 = (spaceLeft + (a2 * scale).toInt())
                val hako_2 = (spaceLeft + (a3 * scale).toInt())
                val hako_3 = (spaceLeft + (a4 * scale).toInt())
                val hako_4 = (spaceLeft + (a5 * scale).toInt())
                val hako_5 = (spaceLeft + (a6 * scale).toInt())
                val hako_6 = (spaceLeft + (a7 * scale).toInt())

                // ユーザ名表示部に食い込む前までの箱部分
                paint.color = -0x552256
                canvas.drawRect(pos1.toFloat(), top.toFloat(), hako_1.toFloat(), bottom.toFloat(), paint)
                paint.color = -0x222256
                canvas.drawRect(hako_2.toFloat(), top.toFloat(), hako_3.toFloat(), bottom.toFloat(), paint)
                paint.color = -0x5556
                canvas.drawRect(hako_3.toFloat(), top.toFloat(), hako_4.toFloat(), bottom.toFloat(), paint)
                paint.color = -0x557756
                canvas.drawRect(hako_4.toFloat(), top.toFloat(), hako_5.toFloat(), bottom.toFloat(), paint)
                paint.color = -0x777778
                canvas.drawRect(hako_5.toFloat(), top.toFloat(), hako_6.toFloat(), bottom.toFloat(), paint)
                paint.color = -0x552256
                canvas.drawRect(hako_6.toFloat(), top.toFloat(), pos2.toFloat(), bottom.toFloat(), paint)
            }

            paint.color = -0xbbbbbc
            paint.textSize = textSize
            // The clip keeps the label inside the bar, so a short bar truncates its text. restore
            // must follow, or the timing text drawn right of the bar would be clipped away.
            canvas.save()
            canvas.clipRect(pos1, top, pos2, bottom)
            drawTextLeftRight(
                canvas,
                paint,
                pos1 + dipToPixel(4),
                (top + dipToPixel(13)).toInt(),
                if (tabIdMode) {
                    "Tab#${fetchResult.tabId}"
                } else {
                    "${fetchResult.getShortTitle()} (${fetchResult.accountIdWIN.instanceName})"
                }
            )
            canvas.restore()
            paint.color = -0x555556
            // Without preload, one line of timing text is centred on the bar. Otherwise the
            // breakdown is split over two lines, at 9 and 18 dip below the bar top.
            if (preloadTime == 0L) {

                val sb = StringBuilder()

                sb.append("$otherTime+${fetchTime}ms")

                if (fetchResult.insertedCount >= 1) {
                    sb.append(" (" + fetchResult.insertedCount + ")")
                }

                drawTextLeftRight(
                    canvas,
                    paint,
                    pos2 + dipToPixel(4),
                    (top + dipToPixel(13)).toInt(),
                    sb.toString()
                )
            } else {

                val sb = StringBuilder()
                sb.append("$preloadTime+$fetchTime+$saveTabRecordsTime+$saveRawDataTime")
                drawTextLeftRight(
                    canvas,
                    paint,
                    pos2 + dipToPixel(4),
                    (top + dipToPixel(9)).toInt(),
                    sb.toString()
                )
                // Clears the builder so it can be reused for the second line.
                sb.setLength(0)

                sb.append(" +$mergeTime+$waitTime+${otherTime}ms")
                if (fetchResult.insertedCount >= 1) {
                    sb.append(" (" + fetchResult.insertedCount + ")")
                }
                drawTextLeftRight(
                    canvas,
                    paint,
                    pos2 + dipToPixel(4),
                    (top + dipToPixel(18)).toInt(),
                    sb.toString()
                )
            }
        }

        // 台帳
        paint.color = -0x555556
        // Legend for the number sequences printed beside each bar, drawn near the bottom-left
        // corner in the same two-line split.
        drawTextLeftRight(
            canvas,
            paint,
            spaceLeft + dipToPixel(2),
            spaceBottom - dipToPixel(15),
            "preload +fetch +save1 +save2"
        )
        drawTextLeftRight(
            canvas,
            paint,
            spaceLeft + dipToPixel(2),
            spaceBottom - dipToPixel(6),
            " +merge +wait +other (fetched count)"
        )
    }

    /**
     * Always left-aligned, so x is where the text starts and y is its baseline.
     */
    private fun drawTextLeftRight(c: Canvas, paint: Paint, x: Int, y: Int, text: String) {
        paint.textAlign = Paint.Align.LEFT
        c.drawText(text, x.toFloat(), y.toFloat(), paint)
    }

    private fun updateMetrics() {
        mMetrics = DisplayUtil.getMetrics(context)
    }

    /**
     * Converts dip to pixels by truncating dip times density, so 10 dip at density 3 is 30 px. If
     * no metrics are loaded, it returns the dip value unchanged.
     */
    private fun dipToPixel(dip: Int): Int {
        return mMetrics?.let {
            (dip * it.density).toInt()
        } ?: dip
    }

    private var mMetrics: DisplayMetrics? = null

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        logger.dd { "[${TkUtil.visibilityToText(visibility)}] isShown[$isShown]" }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // 表示された場合のみ、対象だった
        logger.dd { "[${TkUtil.visibilityToText(visibility)}] isShown[$isShown]" }
        // Metrics and text size are recomputed only when the view becomes visible and is actually
        // shown on screen.
        if (visibility == View.VISIBLE && isShown) {
            updateMetrics()
            prepareInternalData()
        }
    }

    override fun onDraw(canvas: Canvas) {
        logger.dd { "start" }
        super.onDraw(canvas)
        // Drawing is skipped until metrics exist, since every size in doDraw depends on them.
        if (mMetrics != null) {
            doDraw(canvas)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logger.d { "onConfigurationChanged" }
        updateMetrics()
        prepareInternalData()
    }

    /**
     * Replaces the held list with a copy of the given items. Nothing here requests a redraw, so
     * the new data appears on the next draw.
     */
    fun setFetchResults(fetchResults: ArrayList<AutoUpdaterFetchResult>) {
        this.fetchResults.clear()
        this.fetchResults.addAll(fetchResults)
    }

    private fun prepareInternalData() {
        // Requires updateMetrics to have run first, because the non-null assertion fails while
        // mMetrics is null.
        val metrics = mMetrics!!
        textSize = 9f * metrics.density
    }

    /**
     * Loads metrics before the first draw so that onDraw's null check passes and the text size is
     * scaled.
     */
    init {
        logger.d { "init" }
        updateMetrics()
        prepareInternalData()
    }
}
