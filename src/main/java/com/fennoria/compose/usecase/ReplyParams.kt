/*
 * Holds the data for a reply: the optional tweet being replied to, the user ids to leave out, and
 * the text. Equality and hashing compare the id array by its contents.
 */
package com.fennoria.compose.usecase

data class ReplyParams(val inReplyToTweetId: Long?, val excludeReplyUserIds: Array<Long>, val text: String) {

    // 配列は内容で比較する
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
        // A null reply target hashes as 0, and each later field folds in as 31 * result + hash.
        var result = inReplyToTweetId?.hashCode() ?: 0
        result = 31 * result + excludeReplyUserIds.contentHashCode()
        result = 31 * result + text.hashCode()
        return result
    }
}
