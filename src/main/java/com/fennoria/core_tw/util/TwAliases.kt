/*
 * Maps twitter4j statuses and users to the app's service-neutral post, card and user models. For a
 * retweet, toUniversalPost builds text, media, card and a recursively converted quoted post from
 * the original status, and keeps the retweeting user as repostedBy. Own-post, reply and mention
 * flags compare against myAccountId.
 */
package com.fennoria.core_tw.util

import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalCard
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core_tw.getUrlByQualitySetting
import com.fennoria.domain.AccountId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import kotlin.time.Instant
import twitter4j.Card
import twitter4j.card
import twitter4j.replyCount
import twitter4j.Status
import twitter4j.User

fun Status.toUniversalCard(): UniversalCard? {
    val card: Card = card ?: return null // カードなし
    // The card URL is matched to the status's URL entities so the expanded link is shown, and with
    // no match the card's own URL is kept.
    val expandedUrl = urlEntities.firstOrNull { it.url == card.url }?.expandedURL ?: card.url
    return UniversalCard(expandedUrl, card.title, card.description, card.imageUrl)
}

fun Status.toUniversalPost(myAccountId: AccountId): UniversalPost {
    val post = this

    // リツイートの場合は対象ステータスにマッピング
    val targetPost = post.retweetedStatusOrStatus
    // Read from the outer status, because targetPost is already the retweeted one.
    val isRetweet = this.isRetweet

    // 本文(短縮URL -> 表示用URL)
    val displayFullText = targetPost.getExpandedText()

    // メディア
    val mediaList = targetPost.mediaEntities?.map {
        it.getToRenderMediaEntity()
    } ?: emptyList()

    // カード
    val card = targetPost.toUniversalCard()

    // 引用リツイート(再帰)
    val quotePost = targetPost.quotedStatus?.toUniversalPost(myAccountId)

    // A missing user becomes a blank UniversalUser and a missing creation date becomes epoch zero,
    // so these gaps do not stop the post from being built.
    return UniversalPost(
        id = targetPost.id.toString(),
        user = targetPost.user?.toUniversalUser() ?: UniversalUser("", "", null),
        replyToUser = targetPost.inReplyToScreenName?.let {
            // Only the screen name of the reply target is known, so it fills both the name and the
            // screen name.
            UniversalUser(it, it, null)
        },
        repostedBy = if (isRetweet) post.user?.toUniversalUser() else null,
        text = displayFullText,
        date = targetPost.createdAt?.let { Instant.fromEpochMilliseconds(it.time) } ?: Instant.fromEpochMilliseconds(0),
        mediaEntities = mediaList,
        card = card,
        quotedPost = quotePost,
        isMyPost = targetPost.user?.id == myAccountId.valueAsLong,
        isReplyToMe = targetPost.inReplyToUserId == myAccountId.valueAsLong,
        isMentionToMe = targetPost.userMentionEntities?.any { it.id == myAccountId.valueAsLong } ?: false,
        serviceType = ServiceType.Twitter,
        repostCount = targetPost.retweetCount,
        replyCount = targetPost.replyCount,
        likeCount = targetPost.favoriteCount,
        sourceApp = targetPost.source,
    )
}

fun User.toUniversalUser(): UniversalUser {
    // The icon URL depends on the quality setting, and with no URL the user gets no icon.
    val eggIconUrl = ProfileImage.getUrlByQualitySetting(this)
    val eggIconUrl2 = if (eggIconUrl != null) {
        IconResOrUrl.IconUrl(eggIconUrl)
    } else {
        null
    }

    // The colour label is looked up by the Twitter instance name and the numeric user id, and may
    // be null.
    val userColor: TPColor? = ColorLabel.getUserColor(InstanceName.twitter, this.id.toString())

    return UniversalUser(
        this.name,
        this.screenName,
        eggIconUrl2,
        userColor,
    )
}
