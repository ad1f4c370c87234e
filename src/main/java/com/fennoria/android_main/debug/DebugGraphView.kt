/*
 * Draws a strip as wide as the screen and 20dp tall. On the left are debug status labels, many of
 * them flags for task names found in sRunningTaskSet. On the right is a stacked bar graph of file,
 * network and database counts from Stats that scrolls from right to left. While the view is shown,
 * a DrawingThread ticks every THREAD_INTERVAL ms, appends a sample every SHIFT_COUNT_MAX ticks and
 * posts invalidate to the UI thread. Between samples, mShiftTick slides the bars left by a
 * fraction of a column. The sample list is changed and read only under sDebugGraphCountLock, which
 * the loop and onDraw share.
 */
package com.fennoria.android_main.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.PowerManager
import android.os.SystemClock
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View

import com.fennoria.android_core.util.adutil.AdUtilCommon
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.domain.Stats.clearClosedCount
import com.fennoria.domain.Stats.sDBAccessingCount
import com.fennoria.domain.Stats.sDebugGraphCountLock
import com.fennoria.domain.Stats.sLocalAccessingFiles
import com.fennoria.domain.Stats.sNetworkConnections
import com.fennoria.domain.Stats.sRunningTaskSet

import java.lang.ref.WeakReference

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

/**
 * デバッグ用のグラフ表示View
 */
class DebugGraphView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet), KoinComponent {

    /**
     * Kept at FRAME_SIZE entries: the loop removes the oldest sample before appending a new one,
     * and index 0 is drawn leftmost.
     */
    private var mDataSet: DebugDataSet? = null

    private var wPixel: Int = 0
    private var hPixel: Int = 0

    private var textSize = 0f
    private var xYLabel : Int = 0
    private var yStart : Int = 0
    private var yEnd : Int = 0

    private var xGraphStart : Int = 0
    private var xGraphEnd : Int = 0

    private var mMetrics: DisplayMetrics? = null

    /**
     * Each gradient runs from white to a series color across one column; bars are drawn after
     * translating to their left edge, so every bar shows the whole gradient.
     */
    private var grad1: LinearGradient? = null
    private var grad2: LinearGradient? = null
    private var grad3: LinearGradient? = null

    /**
     * Graph width divided by the sample count, or 30 while mDataSet does not exist yet, as in the
     * first prepareInternalData call from init.
     */
    private var xSep: Float = 0.toFloat()

    /**
     * Advanced by the loop each tick; mShiftTick % SHIFT_COUNT_MAX is the scroll phase within one
     * column, and a new sample arrives when it wraps to 0.
     */
    private var mShiftTick: Int = 0

    private var mCurrentThread: DrawingThread? = null

    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(MyLogger("")) }

    /**
     * Metrics must be loaded before prepareInternalData, which dereferences mMetrics; FRAME_SIZE
     * zero samples fill the graph from the start.
     */
    init {
        MyLog.d("DebugGraphView.Constructor")
        updateMetrics()
        prepareInternalData()

        mDataSet = DebugDataSet()
        for (i in 0 until FRAME_SIZE) {
            mDataSet!!.addValue(0, 0, 0)
        }
    }

    /**
     * Truncates toward zero, so with density 2.75, 5dp gives 13px; before metrics exist, the dip
     * value is returned as is.
     */
    private fun dipToPixel(dip: Int): Int {
        if (mMetrics == null) {
            return dip
        }
        return (dip * mMetrics!!.density).toInt()
    }

    /**
     * Draws the background and status text, and then, only when mDataSet exists, the frame, the
     * totals bars, the axis labels, the legend and the three stacked series.
     */
    private fun doDraw(canvas: Canvas) {
        val p = Paint()
        p.isAntiAlias = true

        var color   : Int
        val yBottom : Int
        run {
            yBottom = hPixel - dipToPixel(2)
        }

        // 早期リターン
        val dataSet = mDataSet

        // 背景
        run {
            color = if (sRunningTaskSet.contains("DeleteOldTabRecords")) {
                0xFFA0FFA0.toInt()
            } else {
                0xFFE0FFE0.toInt()
            }
            p.color = color
            canvas.drawRect(0f, 0f, wPixel.toFloat(), hPixel.toFloat(), p)
        }

        // システム情報
        val xSysInfo = dipToPixel(2)
        // Text rows have baselines 5, 11 and 17dp below yStart; here "Status" starts at 2dp and
        // the cache text ends at 52dp.
        val xServiceStatus = dipToPixel(52)
        run {
            p.color = 0xFF882222.toInt()
            p.textSize = textSize
            val statusText = serviceFunctionProvider.debugGraphViewAppStatusCacheText

            drawTextLeftRight(canvas, p, xSysInfo, xServiceStatus, yStart + dipToPixel(5),
                    "Status", statusText)
        }

        // 各種キャッシュステータスの表示
        val xAdConfigStatus = xServiceStatus + dipToPixel(6)
        run {
            p.color = 0xFF882222.toInt()
            p.textSize = textSize
            val status = "AdConfig"

            p.textSize = textSize * 1.2f
            p.textAlign = Paint.Align.LEFT
            p.color = if (AdUtilCommon.sAdConfigLoading) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            canvas.drawText("[$status]", xAdConfigStatus.toFloat(), (yStart + dipToPixel(5 + 12)).toFloat(), p)
        }
        val xCacheStatus = xAdConfigStatus + dipToPixel(30)
        run {
            // This column starts at 92dp (58 + 30 + 4); Blocks shares the third row, 25dp further
            // right.
            var x = xCacheStatus + dipToPixel(4)

            p.textSize = textSize * 1.2f
            p.textAlign = Paint.Align.LEFT
            // Each label uses the first color while its task name is in sRunningTaskSet and the
            // second otherwise; the labels below follow the same rule.
            p.color = if (sRunningTaskSet.contains("AutoCacheDeleteTask")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "CacheDelete"
                canvas.drawText("[$status]", x.toFloat(), (yStart + dipToPixel(5)).toFloat(), p)
            }

            p.color = if (sRunningTaskSet.contains("FollowFollowerIdsRepository")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "FollowFollower"
                canvas.drawText("[$status]", x.toFloat(), (yStart + dipToPixel(5 + 6)).toFloat(), p)
            }

            p.color = if (sRunningTaskSet.contains("NoRetweetsIdsRepository")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "NoRT"
                canvas.drawText("[$status]", x.toFloat(), (yStart + dipToPixel(5 + 12)).toFloat(), p)
            }

            x += dipToPixel(8 + 17)
            p.color = if (sRunningTaskSet.contains("BlocksIdsLoadUseCase")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "Blocks"
                canvas.drawText("[$status]", x.toFloat(), (yStart + dipToPixel(5 + 12)).toFloat(), p)
            }

        }

        // 自動削除タスク状態の表示
        run {
            // This column sits at 133dp, and the prefixes show the two delete tasks under the
            // checker.
            val x = dipToPixel(8) + dipToPixel(125)

            p.textSize = textSize * 1.2f
            p.textAlign = Paint.Align.LEFT
            p.color = if (sRunningTaskSet.contains("DeletableTabRecordsChecker")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "AutoDeleteCheck"
                canvas.drawText(status, x.toFloat(), (yStart + dipToPixel(5)).toFloat(), p)
            }

            p.color = if (sRunningTaskSet.contains("DeleteOldTabRecords")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "├OldTabRecords"
                canvas.drawText(status, x.toFloat(), (yStart + dipToPixel(5 + 6)).toFloat(), p)
            }

            p.color = if (sRunningTaskSet.contains("DeleteOldUserInfo")) 0xFF882222.toInt() else 0xFF99BB99.toInt()
            run {
                val status = "└OldUserInfo"
                canvas.drawText(status, x.toFloat(), (yStart + dipToPixel(5 + 12)).toFloat(), p)
            }

        }

        if (dataSet == null) return

        val list = dataSet.list

        // 最大値のチェック
        val maxValue: Int
        val dataCount: Int
        // The largest total is rounded up to a multiple of 5 for the Y scale: 7 becomes 10 and 10
        // stays 10; 0 stays 0, which skips the totals bars and the max label.
        run {
            var maxV = 0
            dataCount = dataSet.size()
            for (i in 0 until dataCount) {
                val data = list[i]
                if (data.sum > maxV) maxV = data.sum
            }
            maxValue = if (maxV % 5 != 0) {
                (maxV / 5 + 1) * 5
            } else {
                maxV
            }
        }

        // グラフ枠
        run {
            // This frame color stays in color and is reused for the totals bars and the grid
            // lines.
            color = Color.rgb(170, 170, 170)

            p.color = color
            p.style = Paint.Style.STROKE
            canvas.drawRect(
                xGraphStart.toFloat(), yStart.toFloat(), xGraphEnd.toFloat(),
                yEnd.toFloat(), p
            )
            p.color = Color.WHITE
            p.style = Paint.Style.FILL
            canvas.drawRect(
                (xGraphStart + 1).toFloat(), (yStart + 1).toFloat(),
                (xGraphEnd - 1).toFloat(), (yEnd - 1).toFloat(), p
            )
        }

        // グラフ本体
        run {
            // With shiftX 3, the bars move 0.3 column to the left; when the phase wraps, the new
            // sample moves every bar by exactly one column, so the scroll carries on without a
            // jump.
            val shiftX = mShiftTick % SHIFT_COUNT_MAX
            if (shiftX != 0) {
                canvas.save()
                canvas.translate(-xSep * shiftX / SHIFT_COUNT_MAX, 0f)
            }

            // 合計値のバー
            run {
                for (i in 0 until dataCount) {
                    val data = list[i]

                    val x0 = xGraphStart + i * xSep
                    if (maxValue > 0) {
                        // With yStart 2, yEnd 38, maxValue 10 and sum 7: 38 - 3.6 * 7 = 12.8,
                        // truncated to 12.
                        val y1 = (yEnd - (yEnd - yStart).toFloat() / maxValue * data.sum).toInt()

                        p.color = color
                        // The bar is 1px wider than a column, and the series drawn later start 1px
                        // right of its left edge, which leaves a thin frame-colored line between
                        // columns.
                        canvas.drawRect(x0, y1.toFloat(), x0 + xSep + 1, yEnd.toFloat(), p)
                    }
                }
            }

            if (shiftX != 0) {
                canvas.restore()
            }

            // -----------------------------------------

            for (i in 0 until dataCount) {
                val x0 = xGraphStart + i * xSep

                // Grid lines every 10 columns are drawn after restore, so they stay fixed while
                // the bars scroll.
                if (i > 0 && 0 == i % 10) {
                    p.color = color
                    canvas.drawLine(x0, (yStart + 1).toFloat(), x0, yEnd.toFloat(), p)
                }
            }

            // Y軸
            p.color = TEXT_COLOR
            p.textSize = textSize
            p.textAlign = Paint.Align.RIGHT

            // Labels are right-aligned to xYLabel, 1dp left of the graph, with 0 at the bottom and
            // the rounded maximum at the top.
            canvas.drawText("0", xYLabel.toFloat(), yBottom.toFloat(), p)
            if (maxValue > 0) {
                canvas.drawText(maxValue.toString(), xYLabel.toFloat(), (yStart + dipToPixel(5)).toFloat(), p)
            }
        }

        // 凡例
        run {
            p.textAlign = Paint.Align.LEFT
            val y = yStart + dipToPixel(5)

            var x = xGraphStart + dipToPixel(3)
            p.color = COLOR_DB
            p.setShadowLayer(1f, 1.5f, 1.5f, 0xFF666666.toInt())
            canvas.drawText("Database,", x.toFloat(), y.toFloat(), p)

            x += dipToPixel(26)
            p.color = COLOR_FILE
            p.setShadowLayer(1f, 1.5f, 1.5f, 0xFF888888.toInt())
            canvas.drawText("Files,", x.toFloat(), y.toFloat(), p)

            x += dipToPixel(16)
            p.color = COLOR_NETWORK
            p.setShadowLayer(1.5f, 1.5f, 1.5f, 0xFF222222.toInt())
            canvas.drawText("Network", x.toFloat(), y.toFloat(), p)
        }

        // シフト
        val shiftX = mShiftTick % SHIFT_COUNT_MAX
        if (shiftX != 0) {
            canvas.save()
            canvas.translate(-xSep * shiftX / SHIFT_COUNT_MAX, 0f)
        }

        // network
        p.shader = grad1
        // Each series bar rises from the bottom: network to the total, files to files + dbCount,
        // database to dbCount. Later layers cover the lower part of earlier ones, so database
        // shows at the bottom, files in the middle and network on top. maxValue is nonzero here
        // because any positive count gives a positive total.
        for (i in 0 until dataCount) {
            val data = list[i]

            if (data.networks > 0) {
                val x0 = xGraphStart + i * xSep + 1
                val y1 = (yEnd - (yEnd - yStart).toFloat() / maxValue * data.sum).toInt()
                // Translating puts the shader, defined from 0 to xSep, at this bar's left edge;
                // the reverse translate follows before the next bar.
                canvas.translate(x0, 0f)
                canvas.drawRect(0f, (y1 + 1).toFloat(), xSep - 1, (yEnd - 1).toFloat(), p)
                canvas.translate(-x0, 0f)
            }
        }

        // file
        p.shader = grad2
        for (i in 0 until dataCount) {
            val data = list[i]

            if (data.files > 0) {
                val x0 = xGraphStart + i * xSep + 1
                val y2 = (yEnd - (yEnd - yStart).toFloat() / maxValue * (data.files + data.dbCount)).toInt()
                canvas.translate(x0, 0f)
                canvas.drawRect(0f, (y2 + 1).toFloat(), xSep - 1, (yEnd - 1).toFloat(), p)
                canvas.translate(-x0, 0f)
            }
        }

        // database
        p.shader = grad3
        for (i in 0 until dataCount) {
            val data = list[i]

            if (data.dbCount > 0) {
                val x0 = xGraphStart + i * xSep + 1
                val y3 = (yEnd - (yEnd - yStart).toFloat() / maxValue * data.dbCount).toInt()
                canvas.translate(x0, 0f)
                canvas.drawRect(0f, (y3 + 1).toFloat(), xSep - 1, (yEnd - 1).toFloat(), p)
                canvas.translate(-x0, 0f)
            }
        }

        if (shiftX != 0) {
            canvas.restore()
        }
    }

    /**
     * The two strings share a baseline, one starting at xLeft and one ending at xRight; p is left
     * right-aligned, so callers set textAlign again.
     */
    private fun drawTextLeftRight(canvas: Canvas, p: Paint, xLeft: Int, xRight: Int, y: Int, textLeft: String, textRight: String) {
        p.textAlign = Paint.Align.LEFT
        canvas.drawText(textLeft, xLeft.toFloat(), y.toFloat(), p)
        p.textAlign = Paint.Align.RIGHT
        canvas.drawText(textRight, xRight.toFloat(), y.toFloat(), p)
    }

    /**
     * Order matters: xGraphStart must be set before xYLabel reads it, so xYLabel is computed after
     * xGraphStart.
     */
    private fun prepareInternalData() {
        // Every value here comes from mMetrics, hPixel and wPixel, so updateMetrics must run
        // first; the gradients are rebuilt because their width depends on xSep.
        yStart = dipToPixel(1)
        yEnd = hPixel - dipToPixel(1)

        textSize = 5 * mMetrics!!.density

        // With density 2, a width of 1080px and 40 samples: xGraphStart 516, xYLabel 514,
        // xGraphEnd 1064 and xSep 548 / 40 = 13.7.
        xGraphStart = dipToPixel(8) + dipToPixel(250)
        xYLabel = xGraphStart - dipToPixel(1)
        xGraphEnd = wPixel - dipToPixel(8)
        xSep = 30f
        if (mDataSet != null) {
            val size = mDataSet!!.size()
            if (size > 0) {
                xSep = (xGraphEnd - xGraphStart).toFloat() / size
            }
        }

        grad1 = LinearGradient(
            0f, 0f, xSep, 0f, Color.WHITE,
            COLOR_NETWORK, Shader.TileMode.CLAMP
        )
        grad2 = LinearGradient(
            0f, 0f, xSep, 0f, Color.WHITE,
            COLOR_FILE, Shader.TileMode.CLAMP
        )
        grad3 = LinearGradient(
            0f, 0f, xSep, 0f, Color.WHITE,
            COLOR_DB, Shader.TileMode.CLAMP
        )
    }

    /**
     * Holds the view only through a WeakReference and ends once the view is gone; alive is checked
     * once per pass, so a stopped loop finishes after its current sleep.
     */
    class DrawingThread(view: DebugGraphView) : Runnable {
        private val mViewRef: WeakReference<DebugGraphView> = WeakReference(view)
        private var mAllZeroLastFrame = false
        var alive = true

        private fun isAllZero(view: DebugGraphView): Boolean {
            val dataSet = view.mDataSet!!
            synchronized(sDebugGraphCountLock) {
                for (data in dataSet.list) {
                    if (data.sum != 0) return false
                }
            }
            return true
        }

        override fun run() {
            MyLog.d("DebugGraphView.Thread start")

            while (alive) {
                val view = mViewRef.get() ?: return

                val powerManager = view.context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // While the screen is off, the loop checks every 250ms without ticking, sampling
                // or redrawing.
                if (!powerManager.isScreenOn) {
                    SystemClock.sleep(250L)
                    continue
                }

                if (view.mDataSet != null) {
                    view.mShiftTick += 1
                    // Every SHIFT_COUNT_MAX ticks (10 × 50ms = 500ms) the oldest sample is dropped
                    // and the current counters are appended under the lock, so 40 samples cover 20
                    // seconds.
                    if (view.mShiftTick % SHIFT_COUNT_MAX == 0) {
                        synchronized(sDebugGraphCountLock) {
                            view.mDataSet!!.removeFirst()
                            view.mDataSet!!.addValue(
                                sLocalAccessingFiles,
                                sNetworkConnections,
                                sDBAccessingCount
                            )
                            clearClosedCount()
                        }
                    }

                    // 全が0ならば更新しない
                    val allZero = isAllZero(view)
                    // Redraws stop only when this frame and the previous one are both all zero, so
                    // the first all-zero frame is still drawn; invalidate is posted through the
                    // view's handler, which is null and skipped when the view is detached.
                    if (!allZero || !mAllZeroLastFrame) {
                        val h = view.handler
                        h?.post { view.invalidate() }
                    }
                    mAllZeroLastFrame = allZero
                }
                SystemClock.sleep(THREAD_INTERVAL.toLong())
            }

            MyLog.d("DebugGraphView.Thread done")
        }
    }

    /**
     * The height is fixed at 20dp and the width is the full display width; onMeasure reports these
     * and ignores the parent's specs.
     */
    private fun updateMetrics() {
        mMetrics = DisplayUtil.getMetrics(context)
        hPixel = dipToPixel(20)
        wPixel = mMetrics!!.widthPixels
    }

    /**
     * A new configuration can change the width, so metrics and all layout derived from them are
     * recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MyLog.d("DebugGraphView.onConfigurationChanged")
        updateMetrics()

        prepareInternalData()
    }

    /**
     * Nothing is drawn until metrics exist.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mMetrics == null) return

        synchronized(sDebugGraphCountLock) {
            doDraw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(wPixel, hPixel)
    }

    /**
     * A shown VISIBLE state recomputes the layout and starts a fresh loop; any other state stops
     * it.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        MyLog.dd("[" + TkUtil.visibilityToText(visibility) + "] isShown[" + isShown + "]")
        // ウインドウ等に隠された場合、新たにVISIBLEになった場合にのみ更新スレッドを開始する
        if (visibility == View.VISIBLE && isShown) {
            updateMetrics()
            prepareInternalData()

            startThread()
        } else {
            stopThread()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        MyLog.dd("[" + TkUtil.visibilityToText(visibility) + "] isShown[" + isShown + "]")
        if (visibility == View.GONE) {
            stopThread()
        } else if (visibility == View.VISIBLE && isShown) {
            // A window shown again does not call onVisibilityChanged, so the loop restarts here.
            updateMetrics()
            prepareInternalData()
            startThread()
        }
    }

    /**
     * Stopping the previous loop first leaves one live loop per view; only the Runnable is kept,
     * not the Thread.
     */
    private fun startThread() {
        stopThread()

        mCurrentThread = DrawingThread(this)
        val thread = Thread(mCurrentThread)
        thread.start()
    }

    /**
     * Only clears the flag; the loop thread exits at its next check.
     */
    private fun stopThread() {
        if (mCurrentThread != null) {
            mCurrentThread?.alive = false
            mCurrentThread = null
        }
    }

    companion object {

        private val TEXT_COLOR = Color.rgb(48, 48, 48)
        private val COLOR_DB = Color.rgb(255, 255, 132)
        private val COLOR_FILE = Color.rgb(132, 132, 255)
        private val COLOR_NETWORK = Color.rgb(255, 132, 132)

        /**
         * FRAME_SIZE (40) samples are shown; SHIFT_COUNT_MAX ticks of THREAD_INTERVAL make one
         * sample period.
         */
        private const val FRAME_COUNT = 20
        private const val THREAD_INTERVAL = 50 // [ms]
        private const val FRAME_SIZE = FRAME_COUNT * 2
        private const val SHIFT_COUNT_MAX = 10
    }
}
