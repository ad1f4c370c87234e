/*
 * Formats a byte count with 1024-based B, KB, MB or GB units, cutting the value to at most two
 * decimals.
 */
package jp.quasatro.util

fun formatMemorySize(byteSize: Long): String {
    return when {
        byteSize >= 1024*1024*1024 -> {
            formatDouble(
                "%.2f GB",
                byteSize / (1024.0 * 1024.0 * 1024.0)
            )
        }
        byteSize >= 1024*1024 -> {
            formatDouble(
                "%.2f MB",
                byteSize / (1024.0 * 1024.0)
            )
        }
        byteSize >= 1024 -> {
            formatDouble(
                "%.2f KB",
                byteSize / 1024.0
            )
        }
        else -> {
            // byte
            "$byteSize B"
        }
    }
}

/**
 * Truncates instead of rounding and inserts Double.toString in place of the pattern, so 1536 bytes
 * gives "1.5 KB" and 1025 bytes gives "1.0 KB".
 */
private fun formatDouble(formatString: String, value: Double): String {
    // e.g. "%.2f GB" -> (long)(value*100)/100.0
    val floor = (value * 100).toLong() / 100.0
    return formatString.replace("%.2f", floor.toString())
}
