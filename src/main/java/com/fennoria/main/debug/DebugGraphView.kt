/*
 * Draws a thin debug strip across the screen width: counters and cache sizes as text on the left,
 * running-task labels in the middle, and a scrolling stacked bar chart of file, network and
 * database activity on the right. A background DrawingThread ticks every THREAD_INTERVAL ms while
 * the screen is on. Every SHIFT_COUNT_MAX ticks it moves a fresh snapshot of the Stats counters
 * into mDataSet and drops the oldest column. The UI thread redraws through onDraw, which reads the
 * same data set under Stats.sDebugGraphCountLock, so a shift never happens in the middle of a
 * draw. Visibility callbacks recompute the layout and start the thread when the view is shown, and
 * stop it when the view is hidden.
 */
package com.fennoria.main.debug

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

import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.domain.Stats
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.domain_tw.TwitterDBCache
import com.fennoria.main.AppBase
import com.fennoria.shared_core.util.adutil.AdUtilCommon

import org.koin.core.component.KoinComponent

import java.lang.ref.WeakReference

import jp.quasatro.util.DisplayUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

/**
 * The view sizes itself rather than following the layout: updateMetrics fixes the height at 20 dip
 * and the width at the display width, and onMeasure reports exactly that.
 */
class DebugGraphView(context: Context, attrs: AttributeSet) : View(context, attrs), KoinComponent {
    /**
     * Runs on a plain Thread created by startThread, and ends when alive is cleared or the view
     * has been collected.
     */
    class DrawingThread(view: DebugGraphView) : Runnable {
        /**
         * Held weakly so the running thread does not keep a detached view and its context in
         * memory; once the view is collected, run returns on the next loop pass.
         */
        private val mViewRef: WeakReference<DebugGraphView> = WeakReference(view)
        /**
         * Cleared by stopThread from the UI thread. The loop only checks it at the top of each
         * pass, so a stopped thread may finish its current sleep first.
         */
        var alive = true
        /**
         * Remembers whether the previous pass saw an all-zero data set, so a flat chart is redrawn
         * once and then left alone.
         */
        private var mAllZeroLastFrame = false
        override fun run() {
            MyLog.d("DebugGraphView.Thread start")
            while (alive) {
                val view = mViewRef.get() ?: return
                val powerManager = view.context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // With the screen off, nothing is shifted or redrawn; the thread only polls every
                // 250 ms until the screen comes back on.
                if (powerManager.isScreenOn) {
                    view.mDataSet?.let { dataset ->
                        view.mShiftTick++
                        if (view.mShiftTick % SHIFT_COUNT_MAX == 0) {
                            val stats = Stats
                            // Uses the same lock as onDraw, so a draw never sees the
                            // remove-then-add pair or the counter reset half done.
                            synchronized(stats.sDebugGraphCountLock) {
                                // Dropping the oldest entry before adding a new one keeps the set
                                // at its initial FRAME_SIZE entries, which is the count xSep is
                                // computed from in prepareInternalData.
                                dataset.removeFirst()
                                dataset.addValue(
                                    stats.sLocalAccessingFiles,
                                    stats.sNetworkConnections,
                                    stats.sDBAccessingCount
                                )
                                // Called after the snapshot and inside the lock, so counts are
                                // reset only once they have been recorded into the new column.
                                stats.clearClosedCount()
                            }
                        }

                        // invalidate
                        val allZero = isAllZero(view)
                        // Skips the redraw only when this pass and the previous one are both all
                        // zero. The first all-zero pass still redraws, so the last non-empty bars
                        // get wiped.
                        if (!allZero || !mAllZeroLastFrame) {
                            // invalidate must run on the UI thread, so it is posted to the view's
                            // handler; while the view is not attached, handler is null and the
                            // post is skipped.
                            view.handler?.post { view.invalidate() }
                        }
                        mAllZeroLastFrame = allZero
                    }
                    SystemClock.sleep(THREAD_INTERVAL.toLong())
                } else {
                    SystemClock.sleep(250)
                }
            }

            MyLog.d("DebugGraphView.Thread done")
        }

        /**
         * Called only from inside the mDataSet let block in run, so the non-null assertion holds
         * there.
         */
        private fun isAllZero(view: DebugGraphView): Boolean {
            view.mDataSet!!.list.forEach {
                if (it.sum != 0) return false
            }
            return true
        }
    }

    /**
     * Read lazily from the application object, which must be an AppBase. It picks which status
     * cache is shown and whether the FPS line is drawn.
     */
    private val mIsTortaFen by lazy {
        (context.applicationContext as AppBase).isTortaFenEdition
    }
    private var mMetrics: DisplayMetrics? = null
    private var wPixel = 0 // width
    private var hPixel = 0 // height
    private var xYLabel = 0 // X coordinate of Y label
    private var yStart = 0 // Y coordinate of graph frame top
    private var yEnd = 0 // Y coordinate of graph frame bottom
    private var textSize = 0f // text size
    private var xGraphStart = 0 // X coordinate of graph frame left
    private var xGraphEnd = 0 // X coordinate of graph frame right
    private var xSep = 0f // graph width per frame
    private var mCurrentThread: DrawingThread? = null
    private var grad1: LinearGradient? = null
    private var grad2: LinearGradient? = null
    private var grad3: LinearGradient? = null
    private var mDataSet: DebugDataSet? = null
    private var mShiftTick = 0 // frame shift tick
    /**
     * Multiplies by the display density and truncates, e.g. 8 dip at density 2.75 gives 22 px.
     * Before metrics are loaded, the value comes back unchanged.
     */
    private fun dipToPixel(dip: Int): Int {
        mMetrics ?: return dip
        return (dip * mMetrics!!.density).toInt()
    }

    /**
     * Allocates a fresh Paint per frame and changes its color, size, alignment, style and shader
     * in sequence, so each drawing step sets the attributes it needs before drawing.
     */
    private fun doDraw(canvas: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true

        // A baseline just above the bottom edge, shared by the Anim. line and the 0 label of the
        // graph.
        val yChangeAnim = hPixel - dipToPixel(2)

        // BG
        val stats = Stats
        // The whole strip background changes color while DeleteOldTabRecords is listed in
        // sRunningTaskSet.
        paint.color = if (stats.sRunningTaskSet
                .contains("DeleteOldTabRecords")
        ) -0x5f0060 else -0x1f0020
        canvas.drawRect(
            0f,
            0f,
            wPixel.toFloat(),
            hPixel.toFloat(),
            paint
        )

        // text
        val xTextLeftStart = dipToPixel(2)
        val xTextRightEnd = dipToPixel(37)
        paint.color = -0x77ddde
        paint.textSize = textSize
        // When the TortaFen edition flag is off, the Twitter status cache is shown; when it is on,
        // the Fediverse one is shown plus an FPS line.
        if (!mIsTortaFen) {
            // Status cache
            drawTextLeftRight(canvas, paint,
                xTextLeftStart, xTextRightEnd, yStart + dipToPixel(5),
                "Status",
                "${TwitterDBCache.sStatusCache.j()}/${TwitterDBCache.sStatusCache.e()}"
            )
        } else {
            // Status cache
            drawTextLeftRight(canvas, paint,
                xTextLeftStart, xTextRightEnd, yStart + dipToPixel(5),
                "Status",
                "${FediverseDBCache.sMstStatusCache.j()}/${FediverseDBCache.sMstStatusCache.e()}"
            )
            // FPS
            drawTextLeftRight(canvas, paint,
                xTextLeftStart, xTextRightEnd, yStart + dipToPixel(11),
                "FPS",
                "${stats.animationFPS}"
            )
        }
        // Anim
        drawTextLeftRight(canvas, paint,
            xTextLeftStart, xTextRightEnd, yChangeAnim,
            "Anim.",
            "${stats.animationEmojiInvalidateCount}, d=${stats.animationDrawableCount}"
        )

        // LinkComplementary cache
        val xTextCenterStart = xTextRightEnd + dipToPixel(6)
        val xTextCenterEnd = xTextCenterStart + dipToPixel(30)
        paint.color = -0x77ddde
        paint.textSize = textSize
        drawTextLeftRight(canvas, paint,
            xTextCenterStart, xTextCenterEnd, yStart + dipToPixel(5),
            "LinkCache",
            ""
        )
        drawTextLeftRight(canvas, paint,
            xTextCenterStart, xTextCenterEnd, yStart + dipToPixel(11),
            "",
            "${AppCacheTwitter.sLinkComplementaryDataCache.j()}/${AppCacheTwitter.sLinkComplementaryDataCache.e()}"
        )
        paint.textSize = textSize * 1.2f
        paint.textAlign = Paint.Align.LEFT
        // The label uses the first color while the ad config is loading and the second otherwise.
        // The task labels below follow the same pattern, keyed on names in sRunningTaskSet.
        paint.color = if (AdUtilCommon.sAdConfigLoading) {
            -0x77ddde
        } else {
            -0x664467
        }
        canvas.drawText("[AdConfig]",
            xTextCenterStart.toFloat(), (yStart + dipToPixel(17)).toFloat(), paint)

        // small debug icons
        paint.textSize = textSize * 1.2f
        paint.textAlign = Paint.Align.LEFT
        // Task labels sit in columns dx apart, to the right of the LinkCache block; only Blocks
        // moves to the second column.
        var x = xTextCenterEnd + dipToPixel(4)
        val dx = dipToPixel(25)
        paint.color = if (stats.sRunningTaskSet
                .contains("AutoCacheDeleteTask")
        ) -0x77ddde else -0x664467
        canvas.drawText("[CacheDelete]", x.toFloat(), (yStart + dipToPixel(5)).toFloat(), paint)
        paint.color = if (stats.sRunningTaskSet
                .contains("FollowFollowerIdsRepository")
        ) -0x77ddde else -0x664467
        canvas.drawText(
            "[FollowFollower]",
            x.toFloat(),
            (yStart + dipToPixel(11)).toFloat(),
            paint
        )
        paint.color = if (stats.sRunningTaskSet
                .contains("NoRetweetsIdsRepository")
        ) -0x77ddde else -0x664467
        canvas.drawText("[NoRT]", x.toFloat(), (yStart + dipToPixel(17)).toFloat(), paint)
        x += dx
        paint.color = if (stats.sRunningTaskSet
                .contains("BlocksIdsLoadUseCase")
        ) -0x77ddde else -0x664467
        canvas.drawText("[Blocks]", x.toFloat(), (yStart + dipToPixel(17)).toFloat(), paint)


        paint.textSize = textSize * 1.2f
        paint.textAlign = Paint.Align.LEFT

        val dyCircle = dipToPixel(8)
        // The auto-delete tree sits at a fixed x of 133 dip, independent of the other columns.
        var xNext = dyCircle + dipToPixel(125)
        paint.color = if (stats.sRunningTaskSet
                .contains("DeletableTabRecordsChecker")
        ) -0x77ddde else -0x664467
        canvas.drawText("AutoDeleteCheck", xNext.toFloat(), (yStart + dipToPixel(5)).toFloat(), paint)
        paint.color = if (stats.sRunningTaskSet
                .contains("DeleteOldTabRecords")
        ) -0x77ddde else -0x664467
        canvas.drawText("\u251cOldTabRecords", xNext.toFloat(), (yStart + dipToPixel(11)).toFloat(), paint)
        paint.color = if (stats.sRunningTaskSet
                .contains("DeleteOldUserInfo")
        ) -0x77ddde else -0x664467
        canvas.drawText("\u2514OldUserInfo", xNext.toFloat(), (yStart + dipToPixel(17)).toFloat(), paint)
        // The graph section; it is skipped entirely when no data set exists.
        mDataSet?.let { dataset ->
            val n = dataset.size()
            val list = dataset.list
            var yMax = 0
            for (i in 0 until n) {
                val data = list[i]
                if (data.sum > yMax) {
                    yMax = data.sum
                }
            }

            // round the maximum up to a multiple of 5
            var yLeftMax: Int
            // Rounds the axis maximum up to a multiple of 5: a peak of 7 gives 10, a peak of 10
            // stays 10, and 0 stays 0, which turns off the scaled backdrop below.
            yLeftMax = if (yMax % 5 != 0) {
                (yMax / 5 + 1) * 5
            } else {
                yMax
            }

            // graph frame
            val colorGraykei = Color.rgb(170, 170, 170)
            paint.color = colorGraykei
            paint.style = Paint.Style.STROKE
            canvas.drawRect(
                xGraphStart.toFloat(),
                yStart.toFloat(),
                xGraphEnd.toFloat(),
                yEnd.toFloat(),
                paint
            )
            paint.color = -0x1
            paint.style = Paint.Style.FILL
            canvas.drawRect(
                (xGraphStart + 1).toFloat(),
                (yStart + 1).toFloat(),
                (xGraphEnd - 1).toFloat(),
                (yEnd - 1).toFloat(),
                paint
            )
            // The number of ticks since the last shift. Bars are drawn shifted left by that
            // fraction of a column, e.g. xSep 7 and shiftTick 4 move them 2.8 px, so the chart
            // glides and then snaps back exactly when a new column arrives.
            val shiftTick = mShiftTick % SHIFT_COUNT_MAX
            if (shiftTick != 0) {
                canvas.save()
                canvas.translate(-xSep * shiftTick / SHIFT_COUNT_MAX, 0F)
            }

            // bg
            for (i in 0 until n) {
                val data = list[i]
                val xStartGraph = xGraphStart + xSep * i
                // A zero maximum would divide by zero in the height formula, so the grey backdrop
                // is drawn only when something was counted.
                if (yLeftMax > 0) {
                    paint.color = colorGraykei
                    // Maps a value linearly from yEnd at the bottom up to yStart at yLeftMax: with
                    // yStart 3, yEnd 57, yLeftMax 10 and sum 5, the top is 57 - 5.4*5 = 30.
                    val yGraphTop = (yEnd - (yEnd - yStart).toFloat() / yLeftMax * data.sum).toInt()
                    canvas.drawRect(
                        xStartGraph, yGraphTop.toFloat(),
                        xStartGraph + xSep + 1, yEnd.toFloat(),
                        paint
                    )
                }
            }
            if (shiftTick != 0) {
                canvas.restore()
            }

            // vertical grid lines
            for (i in 0 until n) {
                val xStartAxis = xGraphStart + xSep * i
                if (i > 0 && i % 10 == 0) {
                    paint.color = colorGraykei
                    canvas.drawLine(
                        xStartAxis,
                        (yStart + 1).toFloat(),
                        xStartAxis,
                        yEnd.toFloat(),
                        paint
                    )
                }
            }
            paint.color = TEXT_COLOR
            paint.textSize = textSize
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText("0", xYLabel.toFloat(), yChangeAnim.toFloat(), paint)
            if (yLeftMax > 0) {
                canvas.drawText(
                    yLeftMax.toString(),
                    xYLabel.toFloat(), (yStart + dipToPixel(5)).toFloat(), paint
                )
            }
            // The legend sits in the top-left corner of the graph, with each word in the color of
            // its series.
            paint.textAlign = Paint.Align.LEFT
            val yInfo = yStart + dipToPixel(5)
            var xCurrent = xGraphStart + dipToPixel(3)
            paint.color = COLOR_DB
            paint.setShadowLayer(1.0f, 1.5f, 1.5f, -0x99999a)
            canvas.drawText("Database,", xCurrent.toFloat(), yInfo.toFloat(), paint)
            xCurrent += dipToPixel(26)
            paint.color = COLOR_FILE
            paint.setShadowLayer(1.0f, 1.5f, 1.5f, Color.GRAY)
            canvas.drawText("Files,", xCurrent.toFloat(), yInfo.toFloat(), paint)
            xCurrent += dipToPixel(16)
            paint.color = COLOR_NETWORK
            paint.setShadowLayer(1.5f, 1.5f, 1.5f, -0xddddde)
            canvas.drawText("Network", xCurrent.toFloat(), yInfo.toFloat(), paint)
            if (shiftTick != 0) {
                canvas.save()
                canvas.translate(-xSep * shiftTick / SHIFT_COUNT_MAX, 0F)
            }

            // network graph
            paint.shader = grad1
            // The three passes paint over one another: network bars reach data.sum, file bars
            // reach files plus dbCount, and database bars reach dbCount alone. Later passes cover
            // the lower part of earlier ones, so the result reads as stacked bands.
            for (i in 0 until n) {
                val data = list[i]
                if (data.networks > 0) {
                    val xStartGraph = xGraphStart + xSep * i + 1
                    val yGraphTop = (yEnd - (yEnd - yStart).toFloat() / yLeftMax * data.sum).toInt()
                    canvas.translate(xStartGraph.toFloat(), 0F)
                    canvas.drawRect(
                        0F,
                        (yGraphTop + 1).toFloat(),
                        xSep - 1,
                        (yEnd - 1).toFloat(),
                        paint
                    )
                    canvas.translate(-xStartGraph.toFloat(), 0F)
                }
            }

            // files graph
            paint.shader = grad2
            for (i in 0 until n) {
                val data = list[i]
                if (data.files > 0) {
                    val xStartGraph = xGraphStart + xSep * i + 1
                    val yGraphTop =
                        (yEnd - (yEnd - yStart).toFloat() / yLeftMax * (data.files + data.dbCount)).toInt()
                    canvas.translate(xStartGraph.toFloat(), 0F)
                    canvas.drawRect(
                        0F,
                        (yGraphTop + 1).toFloat(),
                        xSep - 1,
                        (yEnd - 1).toFloat(),
                        paint
                    )
                    canvas.translate(-xStartGraph.toFloat(), 0F)
                }
            }

            // database graph
            paint.shader = grad3
            for (i in 0 until n) {
                val data = list[i]
                if (data.dbCount > 0) {
                    val xStartGraph = xGraphStart + xSep * i + 1
                    val yGraphTop = (yEnd - (yEnd - yStart).toFloat() / yLeftMax * data.dbCount).toInt()
                    canvas.translate(xStartGraph.toFloat(), 0F)
                    canvas.drawRect(
                        0F,
                        (yGraphTop + 1).toFloat(),
                        xSep - 1,
                        (yEnd - 1).toFloat(),
                        paint
                    )
                    canvas.translate(-xStartGraph.toFloat(), 0F)
                }
            }
            if (shiftTick != 0) {
                canvas.restore()
            }
        }
    }

    /**
     * Draws a label left-aligned at one x and a value right-aligned ending at another x, on the
     * same baseline. It leaves the paint right-aligned, so callers set textAlign again before
     * drawing other text.
     */
    private fun drawTextLeftRight(
        canvas: Canvas,
        paint: Paint,
        xTextLeftStart: Int,
        xTextRightEnd: Int,
        y: Int,
        textLeft: String,
        textRight: String,
    ) {
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(textLeft, xTextLeftStart.toFloat(), y.toFloat(), paint)
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(textRight, xTextRightEnd.toFloat(), y.toFloat(), paint)
    }

    /**
     * The properties above are already initialised here, so prepareInternalData runs while
     * mDataSet is still null. xSep therefore keeps its default of 30 until the next prepare call,
     * which comes after the FRAME_SIZE empty columns are added.
     */
    init {
        MyLog.d("DebugGraphView.Constructor")
        updateMetrics()
        prepareInternalData()
        mDataSet = DebugDataSet().apply {
            for (i in 0 until FRAME_SIZE) {
                addValue(0, 0, 0) // init
            }
        }
    }

    /**
     * Derives every layout coordinate from the current metrics. It must run after updateMetrics,
     * because it reads mMetrics with a non-null assertion and uses hPixel and wPixel.
     */
    private fun prepareInternalData() {
        // X coordinate of Y label
        xYLabel = xGraphStart - dipToPixel(1)

        // Y coordinate of graph top
        yStart = dipToPixel(1)

        // Y coordinate of graph bottom
        yEnd = hPixel - dipToPixel(1)

        // text size
        textSize = mMetrics!!.density * 5

        // X coordinate of graph left
        xGraphStart = dipToPixel(8) + dipToPixel(250)

        // X coordinate of graph right
        xGraphEnd = wPixel - dipToPixel(8)

        // width per frame
        xSep = (30).toFloat() // init value
        // Spreads the graph area over the data set size, e.g. a width of 1080 px at density 3
        // gives xGraphStart 774 and xGraphEnd 1056, so 40 columns make xSep 7.05 px.
        mDataSet?.let {
            val n = it.size()
            if (n > 0) {
                xSep = (xGraphEnd - xGraphStart).toFloat() / n
            }
        }
        // The gradients depend on xSep, so they are rebuilt every time the layout is.
        grad1 = LinearGradient(0f, 0f, xSep, 0f, -0x1, COLOR_NETWORK, Shader.TileMode.CLAMP)
        grad2 = LinearGradient(0f, 0f, xSep, 0f, -0x1, COLOR_FILE, Shader.TileMode.CLAMP)
        grad3 = LinearGradient(0f, 0f, xSep, 0f, -0x1, COLOR_DB, Shader.TileMode.CLAMP)
    }

    /**
     * Stops any earlier thread first, so only the newest DrawingThread of this view keeps running.
     */
    private fun startThread() {
        stopThread()
        mCurrentThread = DrawingThread(this)
        Thread(mCurrentThread).start()
    }

    private fun stopThread() {
        mCurrentThread?.let {
            it.alive = false
            mCurrentThread = null
        }
    }

    /**
     * The height is fixed at 20 dip, while the width follows the current display width, so a
     * rotation needs this to run again.
     */
    private fun updateMetrics() {
        mMetrics = DisplayUtil.getMetrics(context)
        hPixel = dipToPixel(20)
        wPixel = mMetrics!!.widthPixels
    }

    /**
     * A rotation or display change alters the width, so the metrics and all derived coordinates
     * are recomputed here.
     */
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MyLog.d("DebugGraphView.onConfigurationChanged")
        updateMetrics()
        prepareInternalData()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The metrics are set in init, so this only guards against a missing value.
        mMetrics ?: return
        // Holds the lock the thread uses when shifting, so the data set and the Stats counters
        // stay consistent for the whole frame.
        synchronized(Stats.sDebugGraphCountLock) {
            doDraw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's constraints and always asks for the full display width by 20 dip.
        setMeasuredDimension(wPixel, hPixel)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        MyLog.dd("[" + TkUtil.visibilityToText(visibility) + "] isShown[" + isShown + "]")

        // Restarts with a fresh layout whenever the view becomes visible and all its ancestors are
        // visible too; any other change stops the thread.
        if (visibility == VISIBLE && isShown) {
            updateMetrics()
            prepareInternalData()
            startThread()
        } else {
            stopThread()
        }
    }

    // SystemUIが隠れた時など、親ViewはVISIBLEのままだが、Windowが非表示になる場合がある
    // isShown が false になることで内部的に判断できる
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        MyLog.dd("[" + TkUtil.visibilityToText(visibility) + "] isShown[" + isShown + "]")

        // Only GONE stops the thread. It is restarted here once the window is visible again and
        // the view is shown.
        if (visibility == GONE) {
            stopThread()
        } else if (visibility == VISIBLE && isShown) {
            updateMetrics()
            prepareInternalData()
            startThread()
        }
    }

    companion object {
        // constants
        private const val FRAME_SIZE = 40
        private const val FRAME_COUNT = 20
        /**
         * The number of milliseconds slept between thread passes.
         */
        private const val THREAD_INTERVAL = 50
        /**
         * The number of passes per column shift, which is also the number of scroll steps between
         * shifts.
         */
        private const val SHIFT_COUNT_MAX = 10

        // colors
        private val COLOR_NETWORK = Color.rgb(255, 132, 132)
        /**
         * Each series color is the end color of its bar gradient and also colors its legend word.
         */
        private val COLOR_FILE = Color.rgb(132, 132, 255)
        private val COLOR_DB = Color.rgb(255, 255, 132)
        private val TEXT_COLOR = Color.rgb(48, 48, 48)
    }
}
