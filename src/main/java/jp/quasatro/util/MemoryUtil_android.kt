/*
 * Reads heap figures from Runtime: max, total, free, and used as total minus free;
 * currentMemoryUsageBytes returns that used value.
 */
package jp.quasatro.util

/**
 * 現在のメモリ使用量（byte）
 */
@Suppress("unused")
fun currentMemoryUsageBytes(): Long {

    // ヒープの使用済み容量 (totalMemory - freeMemory)
    val used = getHeapMemoryInfo().usedMemory

    return used
}

/**
 * 現在のメモリ状況取得
 */
fun getHeapMemoryInfo(): HeapMemoryInfo {
    val runtime = Runtime.getRuntime()
    return HeapMemoryInfo(
        runtime.maxMemory(),
        runtime.totalMemory(),
        runtime.freeMemory(),
        runtime.totalMemory() - runtime.freeMemory()
    )
}
