/*
 * Defines a single post model that carries a ServiceType tag plus author, text, media, card,
 * counts and reply, mention and repost details. A post can hold another UniversalPost as its
 * quote, so quoted content nests recursively. The companion's mock builds a sample post with only
 * the required fields set.
 */
package com.fennoria.core.universal_post

import com.fennoria.core.RenderMediaEntity
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import kotlin.time.Instant
import kotlin.time.Clock

/**
 * The replyToUser, spoilerText, card, quotedPost, repostedBy and sourceApp fields are nullable and
 * default to null, each count defaults to zero, and the media and emoji lists default to empty.
 */
data class UniversalPost(
  val id: String,
  val user: UniversalUser,
  val replyToUser: UniversalUser? = null,
  val spoilerText: String? = null,
  val text: String,
  val date: Instant,
  val mediaEntities: List<RenderMediaEntity> = emptyList(),
  val card: UniversalCard? = null,
  val quotedPost: UniversalPost? = null,
  val isMyPost: Boolean,
  val isReplyToMe: Boolean,
  val isMentionToMe: Boolean,
  val serviceType: ServiceType,
  val repostedBy: UniversalUser? = null,
  val repostCount: Int = 0,
  val emojis: List<TPEmoji> = emptyList(),
  val misskeyMfmMode: Boolean = false,
  val replyCount: Int = 0,
  val likeCount: Int = 0,
  val sourceApp: String? = null,
) {
  companion object {
    /**
     * The default name and text are Japanese sample strings, and the icon is null.
     * Clock.System.now() is called separately for the id and the date, so the two values can
     * differ slightly.
     */
    fun mock(
      userName: String = "ユーザー名",
      screenName: String = "screenName",
      text: String = "テキスト"
    ): UniversalPost {
      // Builds a minimal Bluesky post for previews; the id is the current time value from
      // Clock.System.now() with "1" appended, so two mocks made in the same instant share an id.
      return UniversalPost(
        id = "${Clock.System.now().toEpochMilliseconds()}1",
        user = UniversalUser(
          name = userName,
          screenName = screenName,
          icon = null
        ),
        text = text,
        date = Clock.System.now(),
        isMyPost = false,
        isReplyToMe = false,
        isMentionToMe = false,
        serviceType = ServiceType.Bluesky,
      )
    }
  }
}
