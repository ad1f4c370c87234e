/*
 * Data holder for four heap memory figures, each a Long.
 */
package jp.quasatro.util

data class HeapMemoryInfo(
    val maxMemory: Long,
    val totalMemory: Long,
    val freeMemory: Long,
    val usedMemory: Long
)
