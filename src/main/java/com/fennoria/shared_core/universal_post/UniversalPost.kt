/*
 * Holds one post in a platform-neutral form: author, text, date, optional spoiler, media, link
 * card, quoted post, repost details, custom emojis and flags relative to the current user. Because
 * quotedPost has the same type, a post can nest another post. Data-class equality and hashing then
 * cover the whole nested chain.
 */
package com.fennoria.shared_core.universal_post

import com.fennoria.domain.TPEmoji
import com.fennoria.shared_api.RenderMediaEntity
import java.util.Date

data class UniversalPost(
    val id: String,
    val user: UniversalUser,
    val spoilerText: String? = null,
    val text: String,
    val date: Date,
    val mediaEntities: List<RenderMediaEntity> = listOf(),
    val card: UniversalCard? = null,
    val quotedPost: UniversalPost? = null,
    val isMyPost: Boolean,
    val isReplyToMe: Boolean,
    val isMentionToMe: Boolean,
    val repostedByPrefix: String = "Reposted by ",
    val repostedBy: UniversalUser? = null,
    val repostCount: Int = 0,
    val emojis: List<TPEmoji> = listOf(),
    val misskeyMfmMode: Boolean = false,
) {
    companion object {
        /**
         * Builds a sample post with id "1", the current time and a user whose third field is null.
         * Every flag is false and there is no media, card, quote or repost. Only the names and
         * text can be chosen.
         */
        fun mock(
            userName: String = "ユーザー名",
            screenName: String = "screenName",
            text: String = "テキスト"
        ): UniversalPost {
            return UniversalPost(
                id = "1",
                user = UniversalUser(userName, screenName, null),
                text = text,
                date = Date(),
                mediaEntities = listOf(),
                card = null,
                quotedPost = null,
                isMyPost = false,
                isReplyToMe = false,
                isMentionToMe = false,
                repostedBy = null,
                repostCount = 0)
        }
    }
}
