package com.fennoria.publish_bsky.model

/**
 * listName and listUri are only filled for the List type. The shared presets below leave both
 * null.
 */
data class ThreadgateValue(
    val type: ThreadgateType,
    val listName: String?,
    val listUri: String?,
) {
    /**
     * Ready-made values for every type except List, which always needs its own list details.
     */
    companion object {
        val Everybody = ThreadgateValue(ThreadgateType.Everybody, null, null)
        val Nobody = ThreadgateValue(ThreadgateType.Nobody, null, null)
        val Following = ThreadgateValue(ThreadgateType.Following, null, null)
        val Follower = ThreadgateValue(ThreadgateType.Follower, null, null)
        val Mention = ThreadgateValue(ThreadgateType.Mention, null, null)
    }
}
