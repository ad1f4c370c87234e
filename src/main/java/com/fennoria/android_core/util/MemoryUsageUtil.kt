/*
 * Logs Java heap and native heap figures in kilobytes as one debug line, with the used Java heap
 * also shown as a percentage of the maximum.
 */
package com.fennoria.android_core.util

import android.os.Debug
import jp.quasatro.util.MyLogger

object MemoryUsageUtil {

    fun dumpMemoryUsageLog(logger: MyLogger) {
        val runtime = Runtime.getRuntime()
        val dalvikTotal = (runtime.totalMemory() / 1024L).toInt()
        // Used is total minus free. The percentage is truncated: 51200 KB used of a 262144 KB max
        // gives 19.53, which is logged as 19%.
        val dalvikUsed = dalvikTotal - (runtime.freeMemory() / 1024L).toInt()
        val dalvikMax = (runtime.maxMemory() / 1024L).toInt()

        val nativeHeapAllocatedSize = (Debug.getNativeHeapAllocatedSize() / 1024L).toInt()
        val nativeHeapSize = (Debug.getNativeHeapSize() / 1024L).toInt()
        val nativeHeapFreeSize = (Debug.getNativeHeapFreeSize() / 1024L).toInt()
        logger.d {
            "memory usage (d): used[" + "${dalvikUsed}KB" + "] total[" +
                "${dalvikTotal}KB" + "] max[" + "${dalvikMax}KB" + "] (${(dalvikUsed * 100.0 / dalvikMax).toInt()}%) (n): alloc[" + "${nativeHeapAllocatedSize}KB" + "] heap[" + "${nativeHeapSize}KB" + "] free[" + "${nativeHeapFreeSize}KB" + "]"
        }
    }
}
