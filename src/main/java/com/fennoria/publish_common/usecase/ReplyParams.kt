/*
 * Holds a reply's target post id, user ids to leave out, and text.
 */
package com.fennoria.publish_common.usecase

data class ReplyParams(
    val inReplyToTweetId: Long?,
    val excludeReplyUserIds: Array<Long>,
    val text: String,
) {
    /**
     * Generated data-class equality compares arrays by reference, so contentEquals and
     * contentHashCode make instances with the same ids equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReplyParams

        if (inReplyToTweetId != other.inReplyToTweetId) return false
        if (!excludeReplyUserIds.contentEquals(other.excludeReplyUserIds)) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inReplyToTweetId?.hashCode() ?: 0
        result = 31 * result + excludeReplyUserIds.contentHashCode()
        result = 31 * result + text.hashCode()
        return result
    }
}
