/*
 * Writes one debug log line with the Java heap figures from Runtime and the native heap figures
 * from Debug, all in KB.
 */
package com.fennoria.shared_core.util

import android.os.Debug

import jp.quasatro.util.MyLogger

object MemoryUsageUtil {
    fun dumpMemoryUsageLog(logger: MyLogger) {
        // Java memory usage
        val runtime = Runtime.getRuntime()
        val totalMemInKB = (runtime.totalMemory() / 1024).toInt()
        val usedMemInKB = totalMemInKB - (runtime.freeMemory() / 1024).toInt()
        val maxMemInKB = (runtime.maxMemory() / 1024).toInt()
        // Percent of the maximum heap, not of the current total, truncated, e.g. used 51200KB of
        // max 262144KB gives 19.
        val usage = (usedMemInKB * 100.0 / maxMemInKB).toInt()

        // Native memory usage
        val allocatedSize = (Debug.getNativeHeapAllocatedSize() / 1024).toInt()
        val heapSize = (Debug.getNativeHeapSize() / 1024).toInt()
        val freeSize = (Debug.getNativeHeapFreeSize() / 1024).toInt()

        logger.d {
            "memory usage (d): used[${usedMemInKB}KB] total[${totalMemInKB}KB] max[${maxMemInKB}KB] ($usage%)" +
                " (n): alloc[${allocatedSize}KB] heap[${heapSize}KB] free[${freeSize}KB]"
        }
    }
}
