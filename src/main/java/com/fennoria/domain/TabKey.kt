/*
 * String-valued tab key, with fixed keys for built-in tabs and a factory for per-user tweet tabs.
 */
package com.fennoria.domain

/**
 * タブキー
 */
data class TabKey(val value: String) {

    override fun toString(): String = value

    companion object {
        val TW_TIMELINE = TabKey("timeline")
        val TW2_TIMELINE = TabKey("tw2_timeline")
        val MST_TIMELINE = TabKey("mst_timeline")
        val EVENT_DM = TabKey("event_dm")

        fun makeMytweetTabKey(name: ScreenName?): TabKey {
            return if (name == null) {
                TabKey("mytweet")
            } else {
                // The key embeds the name's toString, so a name printing as abc gives mytweet_abc.
                TabKey("mytweet_$name")
            }
        }
    }
}
