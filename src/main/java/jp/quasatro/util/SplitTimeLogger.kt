package jp.quasatro.util

/**
 * Collects split times: each [add] records a label with the milliseconds since the previous split and since the
 * start; [dump] gives them as text. Does nothing when not enabled.
 */
class SplitTimeLogger(private val enabled: Boolean = true) {

    private val startedAt = System.nanoTime()
    private var lastAt = startedAt
    private val lines = ArrayList<String>()

    fun add(label: String) {
        if (!enabled) return
        val now = System.nanoTime()
        lines.add("[" + nano2ms(now - lastAt) + "ms/" + nano2ms(now - startedAt) + "ms] " + label)
        lastAt = now
    }

    /**
     * The splits under a title, one a line; also written to the debug log. Empty when not enabled.
     */
    fun dump(title: String): String {
        if (!enabled) return ""
        val text = title + " [" + nano2ms(System.nanoTime() - startedAt) + "ms]\n" + lines.joinToString("\n")
        MyLog.dd(text)
        return text
    }

    companion object {
        fun nano2ms(nanos: Long): Long = nanos / 1_000_000
    }
}
