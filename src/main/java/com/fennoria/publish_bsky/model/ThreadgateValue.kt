/*
 * Pairs a threadgate type with an optional list name and URI; the companion holds ready-made
 * values, with both fields null, for every type except `List`.
 */
package com.fennoria.publish_bsky.model

data class ThreadgateValue(
    val type: ThreadgateType,
    val listName: String?,
    val listUri: String?,
) {
    companion object {
        val everybody = ThreadgateValue(ThreadgateType.Everybody, null, null)
        val nobody = ThreadgateValue(ThreadgateType.Nobody, null, null)
        val following = ThreadgateValue(ThreadgateType.Following, null, null)
        val follower = ThreadgateValue(ThreadgateType.Follower, null, null)
        val mention = ThreadgateValue(ThreadgateType.Mention, null, null)
    }
}
