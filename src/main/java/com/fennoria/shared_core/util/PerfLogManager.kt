/*
 * Records timing events and writes them as a tab-separated timeline file with one column per 100
 * ms. setup starts the clock and enables recording. addEvent and addLogItem then append items
 * stamped with System.currentTimeMillis(), and both do nothing while recording is disabled. dump
 * writes a header row, then one row per item in insertion order, to perf_log.txt in the app's
 * internal files directory. shutdown disables recording and drops the items, and a shared instance
 * is kept in sInstance.
 */
package com.fennoria.shared_core.util

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PerfLogManager {

    companion object {

        /**
         * Column width in milliseconds; each timeline column covers the range from t up to, but
         * not including, t + 100.
         */
        private const val DIFF_TIME = 100L

        /**
         * Writes two fixed cells, then numbers each column as t / 100. With a timeout of 5000 the
         * loop runs for t = 0 to 5000, which gives 51 columns numbered 0 to 50.
         */
        fun makeHeaderLine(timeout: Int): String {
            val sb = StringBuilder(1024)
            sb.append("")
            addLeftFixedTabs(sb)
            var t = 0L
            while (t <= timeout) {
                sb.append("${t / DIFF_TIME}")
                sb.append("\t")
                t += DIFF_TIME
            }
            sb.append("\n")
            return sb.toString()
        }

        /**
         * Adds the two fixed cells after the title so that header and data rows line up.
         */
        private fun addLeftFixedTabs(sb: StringBuilder) {
            sb.append("\t")
            sb.append(" \t")
        }

        var sInstance: PerfLogManager = PerfLogManager()
    }

    /**
     * Timeline length in milliseconds, which setup overwrites.
     */
    private var mTimeout = 5 * 1000
    private var mStartTick: Long = 0

    private var mEnabled = false

    abstract class ItemBase {
        val mTick: Long

        init {
            // Capture time of the item. Only EventItem reads it, because LogItem keeps its own
            // list of event times.
            mTick = System.currentTimeMillis()
        }

        abstract fun makeLine(startTick: Long, timeout: Int): String
    }

    class LogItem : ItemBase() {

        companion object {
            /**
             * Lets callers pass the null that addLogItem returns while recording is off, without a
             * check of their own.
             */
            fun addEvent(item: LogItem?, c: String) {
                item?.addEvent(c)
            }
        }

        private val mTimes = ArrayList<Long>()
        private val mEventNames = ArrayList<String>()
        private var mTitle: String? = null
        private var mEndTime: Long = 0

        /**
         * Fills one cell per column with the latest event name seen so far, up to the finish time.
         * Example: with events at 120 and 350 ms elapsed and finish at 520 ms, column 0 is empty,
         * columns 1–2 hold the first name and columns 3–5 the second. At column 6 (600 ms) the
         * loop stops and leaves the rest empty. If finish() was never called, mEndTime is 0, the
         * first check breaks, and only the title and empty cells are written.
         */
        override fun makeLine(startTick: Long, timeout: Int): String {
            val sb = StringBuilder(1024)
            sb.append(mTitle)
            addLeftFixedTabs(sb)
            val list = mutableListOf<String>()
            var t = 0L
            while (t <= timeout) {
                list.add("")
                t += DIFF_TIME
            }
            // 直前のイベント名を終了時刻まで引き継ぐ
            var name = ""
            for (index in list.indices) {
                val targetT = index * DIFF_TIME
                if (targetT > mEndTime - startTick) {
                    break
                }
                // When two events fall in the same column, the later one in the list wins, because
                // name is overwritten.
                for (i in mTimes.indices) {
                    val elapsedTime = mTimes[i] - startTick
                    val eventName = mEventNames[i]
                    // The lower bound is inclusive, so an event landing exactly on a column boundary,
                    // such as 300 ms elapsed, belongs to the column starting there.
                    if (targetT <= elapsedTime && elapsedTime < targetT + DIFF_TIME) {
                        name = eventName
                    }
                }
                list[index] = name
            }
            list.forEach {
                sb.append(it)
                sb.append("\t")
            }
            sb.append("\n")
            return sb.toString()
        }

        fun addTitle(title: String) {
            mTitle = title
        }

        fun addEvent(name: String) {
            mTimes.add(System.currentTimeMillis())
            mEventNames.add(name)
        }

        fun finish() {
            mEndTime = System.currentTimeMillis()
        }
    }

    class EventItem(val mEventText: String) : ItemBase() {
        /**
         * Writes the text in the title cell and again in the one column that holds its elapsed
         * time. A time below 0, or past the last column, leaves every column empty.
         */
        override fun makeLine(startTick: Long, timeout: Int): String {
            val elapsedTime = mTick - startTick
            val sb = StringBuilder(1024)
            sb.append("$mEventText")
            addLeftFixedTabs(sb)
            var t = 0L
            while (t <= timeout) {
                if (t <= elapsedTime && elapsedTime < t + DIFF_TIME) {
                    sb.append(mEventText)
                }
                sb.append("\t")
                t += DIFF_TIME
            }
            sb.append("\n")
            return sb.toString()
        }
    }

    private var mEvents: ArrayList<ItemBase>? = null

    /**
     * Must run before recording. It resets the start tick that every row's columns are measured
     * from, and it starts a new list, which drops earlier items.
     */
    fun setup(timeout: Int) {
        mStartTick = System.currentTimeMillis()
        mEnabled = true
        mTimeout = timeout
        mEvents = ArrayList()
        mEvents!!.clear()
    }

    fun shutdown() {
        mEnabled = false
        mEvents = null
    }

    fun addEvent(eventText: String) {
        if (!mEnabled) {
            return
        }
        val mDiffItem = EventItem(eventText)
        mEvents!!.add(mDiffItem)
    }

    /**
     * Returns null while recording is off. Otherwise the item is already in the list with its
     * first event, and the caller needs to call finish() on it so that its row gets filled.
     */
    fun addLogItem(title: String, name: String): LogItem? {
        if (!mEnabled) {
            return null
        }

        val item = LogItem()
        item.addTitle(title)
        item.addEvent(name)
        mEvents!!.add(item)
        return item
    }

    /**
     * Runs on the IO dispatcher and replaces any existing perf_log.txt. It reads the item list
     * with !!, so setup must have run with no later shutdown. Any exception thrown while writing
     * is caught and logged.
     */
    suspend fun dump(context: Context) {
        MyLogger("").dd { "start" }
        withContext(Dispatchers.IO) {
            try {
                // 計測時間
                val startTick = System.currentTimeMillis()

                // ログファイル名
                val internalStoragePath = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)
                if (internalStoragePath == null) {
                    MyLog.ww("dump error: media not mounted. [" + "perf_log.txt" + "]")
                    return@withContext
                }
                val logFileName = internalStoragePath.absolutePath + "/perf_log.txt"
                val file = File(logFileName)
                if (file.exists()) {
                    file.delete()
                }

                // ヘッダ行
                FileOutputStream(logFileName).use { fos ->
                    fos.write(makeHeaderLine(mTimeout).toByteArray(Charset.forName("UTF-8")))

                    // データ行
                    for (item in mEvents!!) {
                        fos.write(item.makeLine(mStartTick, mTimeout).toByteArray(Charset.forName("UTF-8")))
                    }

                    fos.flush()
                    fos.close()
                }

                MyLog.ii(" done [$logFileName], elapsed[${System.currentTimeMillis() - startTick}ms]")
            } catch (e: Exception) {
                MyLog.e(e.message, e)
            }
        }
    }
}
