/*
 * Extends the kbsky Bluesky models with derived values and with conversions into the app's own
 * post, user and card types. Dates are read through BsDateParser2 as nullable Instants, and web
 * links are built from a handle, a did or the last segment of a post URI. Profile views of several
 * kinds are first copied into ActorDefsProfileViewBasic, then turned into UserWrap or
 * UniversalUser. The main path starts at the top-level toUniversalPost: a feed item's reply parent
 * and repost reason go into FeedDefsPostView.toUniversalPost, which unpacks embeds, rebuilds any
 * quoted post with toBsPost and converts it the same way. The list-data accessors look items up in
 * BlueskyDBCache by id, and notifications and statuses fall back to stored JSON, which then fills
 * the cache.
 */
package com.fennoria.core_bsky

import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalCard
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.PagerType
import com.fennoria.domain.AccountId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UserWrap
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.toFeedPost

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots


import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsLabelersPref
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsPreferencesUnion
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedViewUnion
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion

import kotlin.time.Clock
import kotlin.time.Instant

val FeedDefsPostView.indexedAtAsInstant: Instant?
    get() = BsDateParser2.parseDate(indexedAt)

/**
 * Only a record that is a feed post gives text; any other record, or no text, gives "". Escaping
 * comes before truncation, so "a\nb" reaches headingTextWithDots as a four-character string and
 * uses four characters of headingMaxLength.
 */
fun FeedDefsPostView.headingText(headingMaxLength: Int = 15): String {
    // 改行は "\n" 表記にして1行にまとめる
    return record?.asFeedPost?.text?.let {
        it.replace("\n", "\\n").headingTextWithDots(headingMaxLength)
    } ?: ""
}

fun FeedDefsFeedViewPost.headingText(headingMaxLength: Int = 15): String {
    return post.headingText(headingMaxLength)
}

val FeedPost.createdAtAsInstant: Instant?
    get() = BsDateParser2.parseDate(createdAt)

/**
 * Unlike indexedAtAsInstant, this reads the record's own createdAt, and only when the record is a
 * FeedPost; otherwise the parser is given null.
 */
val FeedDefsPostView.createdAtAsInstant: Instant?
    get() = BsDateParser2.parseDate((record as? FeedPost)?.createdAt)

val NotificationListNotificationsNotification.indexedAtAsInstant: Instant?
    get() = BsDateParser2.parseDate(indexedAt)

/**
 * The conversation is dated by its last message, and only when that message is a plain message
 * view; a deleted last message gives the parser null.
 */
val ConvoDefsConvoView.createdAtAsInstant: Instant?
    get() = BsDateParser2.parseDate(lastMessage?.asMessageView?.sentAt)

val ConvoDefsMessageUnion.sentAtAsInstant: Instant?
    get() {
        // A deleted message view has a sentAt too, so deleted messages keep their time.
        val sentAt = asMessageView?.sentAt ?: asDeletedMessageView?.sentAt
        return BsDateParser2.parseDate(sentAt)
    }

val ActorDefsProfileViewDetailed.createdAtAsInstant: Instant?
    get() = BsDateParser2.parseDate(createdAt)

val ActorDefsProfileViewDetailed.profileUrl: String
    get() = "https://bsky.app/profile/$handle"

val ActorDefsProfileViewDetailed.profileUrlWithDid: String
    get() = "https://bsky.app/profile/$did"

val FeedDefsPostView.url: String
    get() {
        val postId = uri?.substringAfterLast("/")
        return "https://bsky.app/profile/${author?.handle}/post/$postId"
    }

val FeedDefsFeedViewPost.urlWithDid: String
    get() {
        val postId = post.uri?.substringAfterLast("/")
        return "https://bsky.app/profile/${post.author?.did}/post/$postId"
    }

val FeedDefsFeedViewPost.url: String
    get() = post.url

val ConvoDefsConvoView.url: String
    get() = "https://bsky.app/messages/$id"

/**
 * Returns the first member whose did is not excludeDid, or null when every member has that did.
 * The type is the chat model, not the actor model.
 */
fun ConvoDefsConvoView.otherMember(excludeDid: String): work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic? {
    return members.firstOrNull { it.did != excludeDid }
}

/**
 * The viewer's repost reference is set only when the viewing account reposted; a null viewer
 * counts as false, and likedByMe below works the same way.
 */
val FeedDefsPostView.repostedByMe: Boolean
    get() = this.viewer?.repost != null

val FeedDefsPostView.likedByMe: Boolean
    get() = this.viewer?.like != null

// The served kbsky's viewer state has no bookmarked flag; the bookmark calls keep it.
val FeedDefsPostView.bookmarkedByMe: Boolean
    get() = uri?.let { work.socialhub.kbsky.api.app.bsky.BookmarkedPosts.contains(it) } ?: false

// The served kbsky's post view has no bookmark count, so none is shown.
val FeedDefsPostView.bookmarkCount: Int?
    get() = null

/** A profile's verification state, which the served kbsky's profile views do not carry. */
class ActorVerificationState(val trustedVerifierStatus: String?, val verifiedStatus: String?)

// No profile view of the served kbsky carries verification, so no user is shown as verified.
val ActorDefsProfileViewBasic.verification: ActorVerificationState?
    get() = null

/**
 * Builds a minimal post view from a bare record, as toUniversalPost does for quotes. Counts are
 * zero, viewer is null, and indexedAt copies createdAt, so both date properties of the result give
 * the same value.
 */
fun FeedPost.toBsPost(uri: String?, cid: String?, author: ActorDefsProfileViewBasic, embed: EmbedViewUnion? = null): FeedDefsPostView {
    return FeedDefsPostView().also {
        it.uri = uri
        it.cid = cid
        it.author = author
        it.record = this
        it.replyCount = 0
        it.repostCount = 0
        it.likeCount = 0
        it.indexedAt = this.createdAt
        it.viewer = null
        it.embed = embed
    }
}

fun FeedDefsPostView.toUniversalPost(accountId: AccountId, replyToPost: FeedDefsPostView? = null, repostBy: UniversalUser? = null): UniversalPost {
    var originalText = record?.asFeedPost?.text ?: ""
    val author: ActorDefsProfileViewBasic? = this.author
    var embedRecord: EmbedRecordViewUnion? = null
    var externalView: EmbedExternalView? = null

    // Only a record embed or the inner record of a record-with-media embed can become a quote, and
    // only an external embed becomes a card. Images are collected separately from the whole view
    // by BsRenderMediaUtil.
    when (val e = this.embed) {
        is EmbedRecordView -> {
            embedRecord = e.record
        }
        is EmbedRecordWithMediaView -> {
            // メディアはここでは使わない
            e.media
            embedRecord = e.record?.record
        }
        is EmbedExternalView -> {
            // ウェブカード相当
            externalView = e
        }
        else -> {}
    }

    // Only an EmbedRecordViewRecord whose value is a FeedPost becomes a quote; every other union
    // member, or any other record type, gives null. The embedded record must carry an author, and
    // only the first of its embeds is kept.
    val quotedPost: FeedDefsPostView? = if (embedRecord is EmbedRecordViewRecord) {
        // 投稿の引用
        (embedRecord.value as? FeedPost)?.toBsPost(
            uri = embedRecord.uri,
            cid = embedRecord.cid,
            author = embedRecord.author!!,
            embed = embedRecord.embeds?.let { it.firstOrNull() }
        )
    } else {
        null
    }

    // cid が無い場合は現在時刻から仮の ID を作る
    val statusId = this.cid ?: Clock.System.now().toEpochMilliseconds().toString()

    // A missing author gives a user with empty name and screen name and no icon.
    val user: UniversalUser = this.author?.let { it.toUniversalUser() } ?: UniversalUser("", "", null)
    // The parent's handle goes in front of the text, e.g. parent "alice.bsky.social" with text
    // "hi" gives "@alice\nhi"; a custom-domain handle is kept whole.
    if (replyToPost != null) {
        val replyToHandle = replyToPost.author?.handleWithoutDefaultDomain
        originalText = "@$replyToHandle\n$originalText"
    }
    // An unparseable or missing createdAt is replaced by the current time.
    val createdAt = this.createdAtAsInstant ?: Clock.System.now()
    val images = BsRenderMediaUtil.collectRenderMediaEntities(this) ?: emptyList()
    val externalCard = externalView?.external?.toUniversalCard
    // The quote is converted with no reply parent and no repost user, so it gets neither the "@"
    // prefix nor repostedBy.
    val quoteOriginalPost = quotedPost?.toUniversalPost(accountId, null)
    // The author's did is compared with the account id's raw value, so that value has to be a did
    // for this to match.
    val isMyPost = author?.did == accountId.rawValue
    val replyToMe = Bsky4JUtil2.isReplyToMe(replyToPost, accountId)
    val mentionToMe = Bsky4JUtil2.isMentionToMe(this.toFeedPost, accountId)

    return UniversalPost(statusId, user,
        text = originalText, date = createdAt,
        mediaEntities = images, card = externalCard,
        quotedPost = quoteOriginalPost,
        isMyPost = isMyPost, isReplyToMe = replyToMe, isMentionToMe = mentionToMe,
        serviceType = ServiceType.Bluesky,
        repostedBy = repostBy, repostCount = repostCount ?: 0)
}

/**
 * Any dot counts as already qualified: "alice" with "bsky.social" gives "alice.bsky.social", while
 * "alice.example" comes back unchanged.
 */
fun ScreenName.withDefaultDomain(defaultDomain: String): String {
    // default domain がついていなければデフォルトを付加したものを返す
    return if (rawValue.contains(".")) {
        rawValue
    } else {
        // default domain をつけて返す
        "$rawValue.$defaultDomain"
    }
}

val ActorDefsProfileViewDetailed.handleWithoutDefaultDomain: String
    get() = handle.handleWithoutDefaultDomain

val ActorDefsProfileViewBasic.handleWithoutDefaultDomain: String
    get() = handle.handleWithoutDefaultDomain

/**
 * With default domain D, "alice.D" gives "alice". A bare "D" has no leading dot to match, so it
 * stays as it is.
 */
val String.handleWithoutDefaultDomain: String
    get() {
        // 実体は ".bsky.social" を削ってるだけ
        val defaultDomain = InstanceName.bsky_social.rawValue
        return if (endsWith(".${defaultDomain}")) {
            substring(0, length - ".${defaultDomain}".length)
        } else {
            // 既に削られているか例外的なケース
            this
        }
    }

/**
 * Copies the fields a basic view shares with a detailed one, labels included; banner and the other
 * detailed-only fields are dropped.
 */
val ActorDefsProfileViewDetailed.toBsUserBasic: ActorDefsProfileViewBasic
    get() = ActorDefsProfileViewBasic().also {
        it.did = this.did
        it.handle = this.handle
        it.displayName = this.displayName
        it.avatar = this.avatar
        it.viewer = this.viewer
        it.associated = this.associated
        it.labels = this.labels
    }

/**
 * Labels are not copied here, so the basic view keeps its default labels.
 */
val ActorDefsProfileView.toUserBasic: ActorDefsProfileViewBasic
    get() = ActorDefsProfileViewBasic().also {
        it.did = this.did
        it.handle = this.handle
        it.displayName = this.displayName
        it.avatar = this.avatar
        it.associated = this.associated
        it.viewer = this.viewer
    }

/**
 * Turns a chat profile into an actor profile. associated is not copied, so isChatSendable on the
 * result sees no chat setting and falls back to "following".
 */
val work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic.toUserBasic: ActorDefsProfileViewBasic
    get() = ActorDefsProfileViewBasic().also {
        it.did = this.did
        it.handle = this.handle
        it.displayName = this.displayName
        it.avatar = this.avatar
        it.viewer = this.viewer
    }

/**
 * Display name falls back to the raw handle, not to the stripped form from displayNameOrHandle.
 * The avatar fills two slots, and the profile-link lambda ignores instanceName.
 */
val ActorDefsProfileViewDetailed.toUserWrap: UserWrap
    get() = UserWrap(
        this.did,
        this.displayName ?: this.handle,
        this.handle,
        this.handle,
        listOf(),
        this.avatar,
        this.avatar,
        this.banner,
        { instanceName -> "https://bsky.app/profile/$handle" },
        ServiceType.Bluesky
    )

/**
 * Goes through the basic view, so the banner slot is always null.
 */
val ActorDefsProfileView.toUserWrap: UserWrap
    get() = toUserBasic.toUserWrap

val ActorDefsProfileViewBasic.toUserWrap: UserWrap
    get() = UserWrap(
        this.did,
        this.displayName ?: this.handle,
        this.handle,
        this.handle,
        listOf(),
        this.avatar,
        this.avatar,
        null,
        { instanceName -> "https://bsky.app/profile/$handle" },
        ServiceType.Bluesky
    )

val EmbedExternalViewExternal.toUniversalCard: UniversalCard
    get() = UniversalCard(uri, title, description, thumb)

/**
 * The handle is always paired with the default instance name, custom-domain handles included.
 */
val ActorDefsProfileViewBasic.screenNameWIN: ScreenNameWIN
    get() {
        // Bluesky では、handle が screen-name 相当
        return ScreenNameWIN.of(handle, InstanceName.bsky_social.rawValue)
    }

val ActorDefsProfileViewDetailed.screenNameWIN: ScreenNameWIN
    get() {
        // Bluesky では、handle が screen-name 相当
        return ScreenNameWIN.of(handle, InstanceName.bsky_social.rawValue)
    }

/**
 * An empty display name is treated as missing, so the handle without the default domain is shown
 * instead.
 */
val ActorDefsProfileViewDetailed.displayNameOrHandle: String
    get() = if (!displayName.isNullOrEmpty()) {
        displayName!!
    } else {
        handleWithoutDefaultDomain
    }

val ActorDefsProfileViewBasic.displayNameOrHandle: String
    get() = if (!displayName.isNullOrEmpty()) {
        displayName!!
    } else {
        handleWithoutDefaultDomain
    }

/**
 * The user color is keyed by InstanceName.bsky_social and the did, not by the handle.
 */
fun ActorDefsProfileViewBasic.toUniversalUser(): UniversalUser {
    return UniversalUser(
        name = displayNameOrHandle,
        screenName = handleWithoutDefaultDomain,
        icon = avatar?.let { IconResOrUrl.IconUrl(it) },
        userColor = ColorLabel.getUserColor(InstanceName.bsky_social, this.did)
    )
}

fun toUniversalPost(post: FeedDefsFeedViewPost, accountId: AccountId) = post.post.toUniversalPost(
    accountId = accountId,
    repostBy = post.reason?.asReasonRepost?.by?.toUniversalUser(),
    replyToPost = post.reply?.parent
)

/**
 * Only the first labelers preference counts. The result is null when there is no such preference
 * or its list is null, and empty when the list is empty.
 */
fun gatherLabelers(me: List<ActorDefsPreferencesUnion>): List<String>? {
    val labelerPref = me.filterIsInstance<ActorDefsLabelersPref>().firstOrNull()
    return labelerPref?.labelers?.map { it.did }
}

/**
 * Builds a new placeholder on each access, with an empty did and handle.
 */
val bsChatDeletedUser: work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic
    get() = work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic().also {
        it.did = ""
        it.handle = ""
        it.displayName = "Deleted User"
        it.avatar = ""
        it.viewer = null
    }

/**
 * Judged only by the cursor: no cursor means the first page or following items, and any cursor
 * means older items or a gap.
 */
val BsPager.guessPagerType: PagerType
    get() = if (cursor == null) {
        PagerType.InitialOrFollowing
    } else {
        PagerType.PreviousOrGap
    }

/**
 * Each entry's value is compared with the reason string; an unmatched or null reason gives
 * Unknown.
 */
val NotificationListNotificationsNotification.reasonType: BsNotificationReasonType
    get() = BsNotificationReasonType.entries.firstOrNull { it.value == reason } ?: BsNotificationReasonType.Unknown

/**
 * Reads the cache only, with no fallback to the database, so an uncached id gives null; the user
 * accessor below works the same way.
 */
val BsFeedListData.feed: BsFeed?
    get() = BlueskyDBCache.sBsFeedCache.get(id)

val BsUserListData.user: ActorDefsProfileView?
    get() = BlueskyDBCache.sDidToUserCache.get(id)

/**
 * Reads the cache first and loads stored JSON on a miss, then caches the result so the next read
 * skips the database. When no JSON is stored, null is returned and nothing is cached, so each
 * later call queries again.
 */
val BsNotificationListData.notification: NotificationListNotificationsNotification?
    get() {
        BlueskyDBCache.sBsNotificationCache.get(id)?.let { return it }

        // キャッシュに無ければ DB から読み込む
        val logger = MyLogger("")
        logger.dd { "load from db[$id], caller: ${MyLog.getCallerMethodName()}" }
        val json = Bsky4JUtil2.rawDataRepository.loadJsonOf(id, RowType.BS_NOTIFICATION) ?: return null
        val notification = BlueskyObjectFactory(logger).createNotification(json)
        BlueskyDBCache.sBsNotificationCache.put(id, notification)
        return notification
    }

/**
 * The same cache-then-database path as for notifications, using the status row type and the status
 * cache.
 */
val BsStatusListData.status: FeedDefsFeedViewPost?
    get() {
        BlueskyDBCache.sBsKeyToStatusCache.get(id)?.let { return it }

        // キャッシュに無ければ DB から読み込む
        val logger = MyLogger("")
        logger.dd { "load from db[$id], caller: ${MyLog.getCallerMethodName()}" }
        val json = Bsky4JUtil2.rawDataRepository.loadJsonOf(id, RowType.BS_STATUS) ?: return null
        val status = BlueskyObjectFactory(logger).createStatus(json)
        BlueskyDBCache.sBsKeyToStatusCache.put(id, status)
        return status
    }

/**
 * "all" always allows, "none" never does, and "following" allows only when viewer.followedBy is
 * non-empty. Any other value is refused.
 */
fun ActorDefsProfileViewBasic.isChatSendable(): Boolean {
    // allowIncoming が未設定なら "following" として扱う
    return when (associated?.chat?.allowIncoming ?: "following") {
        "all" -> true
        "none" -> false
        "following" -> !viewer?.followedBy.isNullOrEmpty()
        else -> false
    }
}

/**
 * Null when the record is not a feed post; otherwise it is whatever bridgyOriginalUrl gives for
 * that record.
 */
fun FeedDefsFeedViewPost.loadBridgyOriginalUrl(): String? {
    return post.record?.asFeedPost?.bridgyOriginalUrl
}
