/*
 * Collects timing marks after setup and writes them to perf_log.txt in the app's internal files
 * directory as a tab-separated grid, one column per 100 ms slot from the setup time up to the
 * timeout. addEvent records single instants. addLogItem returns a LogItem whose addEvent calls
 * mark phase changes and whose finish ends the row. Recording is ignored until setup enables it
 * and again after shutdown, and dump reads the list that setup created.
 */
@file:OptIn(ExperimentalTime::class)

package com.fennoria.android_core.util

import android.content.Context
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StorageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class PerfLogManager {

    // 有効/無効
    private var mEnabled = false

    abstract class ItemBase {
        val mTick: Long = Clock.System.now().toEpochMilliseconds()
        abstract fun makeLine(startTick: Long, timeout: Int): String
    }

    class EventItem(val mEventText: String) : ItemBase() {
        override fun makeLine(startTick: Long, timeout: Int): String {
            // Example: startTick 1000, mTick 1250 and timeout 1000 give diff 250 and eleven slots,
            // 0 to 1000. The text appears only in the slot starting at 200, which is the third
            // cell.
            val diff = mTick - startTick

            val sb = StringBuilder(1024)

            sb.append(mEventText)
            addLeftFixedTabs(sb)

            var timing = 0L
            while (timing <= timeout) {
                // The lower bound is inclusive and the upper strict, so an event exactly on a slot
                // boundary, or exactly at start, lands in the slot that begins there.
                if (timing <= diff && diff < timing + DIFF_TIME) {
                    sb.append(mEventText)
                }
                sb.append("\t")
                timing += DIFF_TIME
            }

            sb.append("\n")
            return sb.toString()
        }
    }

    /**
     * Each cell shows the phase active in that slot, meaning the latest event at or before it,
     * carried forward until finish.
     */
    class LogItem : ItemBase() {
        companion object {

            /**
             * Accepts null so callers can pass the result of addLogItem directly, which is null
             * while recording is disabled.
             */
            fun addEvent(item: LogItem?, eventName: String) {
                item?.addEvent(eventName)
            }
        }

        private var mTitle: String? = null
        private val mTimes = ArrayList<Long>()
        private val mEventNames = ArrayList<String>()
        private var mEndTime = 0L

        fun addEvent(eventName: String) {
            mTimes.add(Clock.System.now().toEpochMilliseconds())
            mEventNames.add(eventName)
        }

        fun addTitle(title: String) {
            mTitle = title
        }

        /**
         * Must be called before dump. While mEndTime is still 0, the end check in makeLine stops
         * at the first slot and the row stays empty.
         */
        fun finish() {
            mEndTime = Clock.System.now().toEpochMilliseconds()
        }

        override fun makeLine(startTick: Long, timeout: Int): String {
            val sb = StringBuilder(1024)

            sb.append(mTitle)
            addLeftFixedTabs(sb)

            val stringArray = ArrayList<String>()

            var ms = 0L
            while (ms <= timeout) {
                stringArray.add("")
                ms += DIFF_TIME
            }

            var current = ""
            // Example: event A at 50 ms, event B at 320 ms and finish at 450 ms. Slots 0 to 2 show
            // A and slots 3 and 4 show B. Slot 5 starts at 500, past the end, so it and all later
            // cells stay empty.
            for (i in stringArray.indices) {
                val timing = i * DIFF_TIME
                if (timing > mEndTime - startTick) break
                for (j in mTimes.indices) {
                    val diff = mTimes[j] - startTick
                    val eventName = mEventNames[j]
                    // If several events fall in one slot, the last one added wins.
                    if (timing <= diff && diff < timing + DIFF_TIME) {
                        current = eventName
                    }
                }
                stringArray[i] = current
            }
            for (str in stringArray) {
                sb.append(str)
                sb.append("\t")
            }

            sb.append("\n")
            return sb.toString()
        }
    }

    private var mStartTick: Long = 0
    private var mTimeout: Int = DIFF_TIME.toInt() * 50
    private var mEvents: ArrayList<ItemBase>? = null

    /**
     * Restarts the clock and replaces the list, so items from an earlier run are dropped.
     */
    fun setup(timeoutMilliSecond: Int) {
        mStartTick = Clock.System.now().toEpochMilliseconds()

        mEnabled = true
        mTimeout = timeoutMilliSecond

        mEvents = ArrayList()
        mEvents!!.clear()
    }

    fun addLogItem(title: String, event: String): LogItem? {
        if (!mEnabled) return null

        val item = LogItem()
        item.addTitle(title)
        item.addEvent(event)
        mEvents!!.add(item)

        return item
    }

    fun addEvent(event: String) {
        if (!mEnabled) return
        mEvents!!.add(EventItem(event))
    }

    suspend fun dump(context: Context) {

        val logger = MyLogger("")
        logger.dd { "start" }

        withContext(Dispatchers.IO) {
            @Suppress("BlockingMethodInNonBlockingContext")
            try {
                val startDumpTime = Clock.System.now().toEpochMilliseconds()

                val logDirectoryFile = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(context)
                if (logDirectoryFile == null) {
                    MyLog.ww("dump error: media not mounted. [perf_log.txt]")
                    return@withContext
                }

                val filePath = logDirectoryFile.absolutePath + "/perf_log.txt"

                // 古い内容を消す
                val f = File(filePath)
                if (f.exists()) {
                    f.delete()
                }

                FileOutputStream(filePath).use { stream ->
                    val buf = makeHeaderLine(mTimeout)
                    stream.write(buf.toByteArray())

                    // Rows follow the order the items were added, below a header whose slot count
                    // matches each row.
                    mEvents!!.forEach {
                        val line = it.makeLine(mStartTick, mTimeout)
                        stream.write(line.toByteArray())
                    }

                    stream.flush()
                    stream.close()
                }
                MyLog.ii(" done [$filePath], elapsed[" + (Clock.System.now().toEpochMilliseconds() - startDumpTime) + "ms]")
            } catch (e: Exception) {
                // I/O and other exceptions are logged here and not rethrown.
                MyLog.e(e.message, e)
            }
        }
    }

    /**
     * After this call, adds are ignored and dump has no list until setup is called again.
     */
    fun shutdown() {
        mEnabled = false
        mEvents = null
    }

    companion object {
        private const val DIFF_TIME = 100L // 100mili sec

        /**
         * Shared instance; it is a var, so callers can replace it.
         */
        var sInstance = PerfLogManager()

        /**
         * Adds the two fixed leading cells, a tab and then a space cell, so every row's slot cells
         * start in the same column.
         */
        private fun addLeftFixedTabs(sb: StringBuilder) {
            sb.append("\t")
            sb.append(" \t")
        }

        /**
         * Example: timeout 250 gives slots 0, 100 and 200, so the header reads 0, 1, 2 after the
         * leading cells.
         */
        fun makeHeaderLine(timeout: Int): String {
            val sb = StringBuilder(1024)

            sb.append("")
            addLeftFixedTabs(sb)

            var ms = 0L
            while (ms <= timeout) {
                sb.append(ms / DIFF_TIME)
                sb.append("\t")
                ms += DIFF_TIME
            }

            sb.append("\n")

            return sb.toString()
        }
    }
}
