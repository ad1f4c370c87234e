/*
 * Adapts kbsky Bluesky model objects (profiles, posts, notifications, chat conversations, pagers)
 * into app domain types such as UserWrap, UniversalUser, UniversalPost and UniversalCard, and adds
 * small derived values such as display names, URLs and parsed dates. List-row wrappers resolve
 * their model objects through BlueskyDBCache: feeds and users are looked up in the cache only,
 * while statuses and notifications fall back to the raw-data repository and then fill the cache. A
 * feed item is converted in two steps: the FeedDefsFeedViewPost step pulls out the reposting user
 * and the reply parent, and the FeedDefsPostView step sorts the embed into a link card or a quoted
 * record. A quoted record is rebuilt into a synthetic post view with toBsPost and converted
 * recursively.
 */
package com.fennoria.core_bsky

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
import com.fennoria.shared_core.universal_post.IconResOrUrl
import com.fennoria.shared_core.universal_post.UniversalCard
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser
import com.fennoria.shared_core.util.PagerType

import java.util.Date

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
import work.socialhub.kbsky.model.app.bsky.embed.EmbedImagesView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewUnion
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideoView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion

/**
 * Pairs the raw handle with the default instance name, whatever domain the handle itself carries.
 */
val ActorDefsProfileViewBasic.screenNameWIN : ScreenNameWIN
    get() = ScreenNameWIN.of(handle, InstanceName.bsky_social.rawValue)
val ActorDefsProfileViewBasic.handleWithoutDefaultDomain : String
    get() = getHandleWithoutDefaultDomain(handle)
/**
 * A null or empty display name falls back to the handle with the default domain removed, so the
 * non-null assertion is only reached when a non-empty name exists.
 */
val ActorDefsProfileViewBasic.displayNameOrHandle : String
    get() = if (displayName.isNullOrEmpty()) handleWithoutDefaultDomain else displayName!!

val ActorDefsProfileViewDetailed.screenNameWIN : ScreenNameWIN
    get() = ScreenNameWIN.of(handle, InstanceName.bsky_social.rawValue)
val ActorDefsProfileViewDetailed.handleWithoutDefaultDomain : String
    get() = getHandleWithoutDefaultDomain(handle)
val ActorDefsProfileViewDetailed.displayNameOrHandle : String
    get() = if (displayName.isNullOrEmpty()) handleWithoutDefaultDomain else displayName!!
val ActorDefsProfileViewDetailed.createdAtAsDate
    get() = BsDateParser.parseDate(this.createdAt)

// 末尾の ".bsky.social" を取り除いたハンドル
fun getHandleWithoutDefaultDomain(handle: String) : String {
    // Removes at most one trailing ".<default domain>" suffix. For example, "alice.<domain>"
    // becomes "alice", while "alice.example.com" and a bare "<domain>" with no leading dot stay
    // unchanged.
    var h = handle
    val domain = InstanceName.bsky_social.rawValue
    if (h.endsWith(".${domain}")) {
        h = h.substring(0, h.length - ".${domain}".length)
    }
    return h
}

/**
 * Any dot in the name means it is already a full handle. For example, "bob" with domain
 * "example.com" becomes "bob.example.com", but "bob.test" is returned as it is.
 */
fun ScreenName.withDefaultDomain(domain: String) : String {
    if (rawValue.contains(".")) {
        return rawValue
    }
    return "${rawValue}.${domain}"
}

/**
 * Only the first labelers preference in the list counts. The result is null when there is no such
 * preference or when its labelers list is null, and otherwise holds the labelers' DIDs in order.
 */
fun List<ActorDefsPreferencesUnion>.gatherLabelers() : List<String>? {
    val labelersPref = firstOrNull { it is ActorDefsLabelersPref } as? ActorDefsLabelersPref
    return labelersPref?.labelers?.map { it.did }
}

/**
 * A getter, so each access builds a new placeholder profile with empty identifiers, for
 * conversations whose member cannot be shown.
 */
val bsChatDeletedUser : work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic
    get() = work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic().also {
        it.did = ""
        it.handle = ""
        it.displayName = "Deleted User"
        it.avatar = ""
        it.viewer = null
    }

/**
 * A like or repost counts as the viewer's own when the viewer state holds a record reference for
 * it.
 */
val FeedDefsPostView.likedByMe : Boolean
    get() = viewer?.like != null
val FeedDefsPostView.repostedByMe : Boolean
    get() = viewer?.repost != null

/**
 * A missing chat setting is treated as "following". In that case sending is allowed only when
 * viewer.followedBy is non-empty, meaning the other user follows the viewer. Any unrecognised
 * value denies sending.
 */
val ActorDefsProfileViewBasic.isChatSendable : Boolean
    get() = when (associated?.chat?.allowIncoming ?: "following") {
        "all" -> true
        "none" -> false
        "following" -> !viewer?.followedBy.isNullOrEmpty()
        else -> false
    }

/**
 * Returns the first member whose DID differs from the owner's, or null when every member is the
 * owner.
 */
fun ConvoDefsConvoView.otherMember(ownerDid: String) : work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic? {
    return members.firstOrNull { it.did != ownerDid }
}

/**
 * A null cursor marks a first load or a follow-up read, and any cursor marks a fetch of older
 * posts or a gap.
 */
val BsPager.guessPagerType : PagerType
    get() = if (cursor == null) PagerType.InitialOrFollowing else PagerType.PreviousOrGap

/**
 * Looks only in the in-memory cache, with no database fallback, so a miss yields null.
 */
val BsFeedListData.feed : BsFeed?
    get() {
        BlueskyDBCache.sBsFeedCache.get(id)?.let { return it }
        return null
    }

val BsUserListData.user : ActorDefsProfileView?
    get() {
        BlueskyDBCache.sDidToUserCache.get(id)?.let { return it }
        return null
    }

// キャッシュになければDBからロードする
val BsStatusListData.status : FeedDefsFeedViewPost?
    get() {
        // Checks the cache first. On a miss it loads the stored JSON for this id as a BS_STATUS
        // row, builds the object with the factory and puts it in the cache so later reads skip the
        // database. It returns null when no row exists.
        val cache = BlueskyDBCache
        cache.sBsKeyToStatusCache.get(id)?.let { return it }

        // The logger is used only to trace database loads together with the calling method's name.
        val logger = MyLogger("")
        logger.dd { "load from db[${id}], caller: ${MyLog.getCallerMethodName()}" }
        val json = Bsky4JUtil.rawDataRepository.loadJsonOf(id, RowType.BS_STATUS)
        if (json != null) {
            val status = BlueskyObjectFactory(logger).createStatus(json)
            cache.sBsKeyToStatusCache.put(id, status)
            return status
        }
        return null
    }

// キャッシュになければDBからロードする
val BsNotificationListData.notification : NotificationListNotificationsNotification?
    get() {
        // Follows the same cache-then-database path as status, but uses the BS_NOTIFICATION row
        // type and the notification cache.
        val cache = BlueskyDBCache
        cache.sBsNotificationCache.get(id)?.let { return it }

        val logger = MyLogger("")
        logger.dd { "load from db[${id}], caller: ${MyLog.getCallerMethodName()}" }
        val json = Bsky4JUtil.rawDataRepository.loadJsonOf(id, RowType.BS_NOTIFICATION)
        if (json != null) {
            val notification = BlueskyObjectFactory(logger).createNotification(json)
            cache.sBsNotificationCache.put(id, notification)
            return notification
        }
        return null
    }

/**
 * Compares the raw reason string with each known type's value. Any other string, including null,
 * maps to Unknown.
 */
val NotificationListNotificationsNotification.reasonType : BsNotificationReasonType
    get() = when (reason) {
        BsNotificationReasonType.Like.value -> BsNotificationReasonType.Like
        BsNotificationReasonType.Repost.value -> BsNotificationReasonType.Repost
        BsNotificationReasonType.Follow.value -> BsNotificationReasonType.Follow
        BsNotificationReasonType.Mention.value -> BsNotificationReasonType.Mention
        BsNotificationReasonType.Reply.value -> BsNotificationReasonType.Reply
        BsNotificationReasonType.Quote.value -> BsNotificationReasonType.Quote
        else -> BsNotificationReasonType.Unknown
    }

/**
 * Goes through toUserBasic, so fields not copied there, such as labels, are dropped and headUrl
 * stays null.
 */
val ActorDefsProfileView.toUserWrap : UserWrap
    get() = toUserBasic.toUserWrap
/**
 * The name falls back to the handle only when displayName is null, so an empty display name is
 * kept, unlike displayNameOrHandle. profileUrl is a lambda, so the URL is built only when invoked.
 */
val ActorDefsProfileViewBasic.toUserWrap : UserWrap
    get() = UserWrap(
        userId = this.did,
        name = this.displayName ?: this.handle,
        handle = this.handle,
        screenName = this.handle,
        roles = listOf(),
        iconUrl = this.avatar,
        iconFullUrl = this.avatar,
        headUrl = null,
        profileUrl = { "https://bsky.app/profile/${this.handle}" },
        serviceType = ServiceType.Bluesky
    )
/**
 * Same mapping as the basic profile, except that the banner is used as the header image.
 */
val ActorDefsProfileViewDetailed.toUserWrap : UserWrap
    get() = UserWrap(
        userId = this.did,
        name = this.displayName ?: this.handle,
        handle = this.handle,
        screenName = this.handle,
        roles = listOf(),
        iconUrl = this.avatar,
        iconFullUrl = this.avatar,
        headUrl = this.banner,
        profileUrl = { "https://bsky.app/profile/${this.handle}" },
        serviceType = ServiceType.Bluesky
    )
/**
 * Copies identity, avatar, associated and viewer fields but not labels, unlike toBsUserBasic
 * below.
 */
val ActorDefsProfileView.toUserBasic : ActorDefsProfileViewBasic
    get() = ActorDefsProfileViewBasic().also {
        it.did = this.did
        it.handle = this.handle
        it.displayName = this.displayName
        it.avatar = this.avatar
        it.associated = this.associated
        it.viewer = this.viewer
    }
val ActorDefsProfileViewDetailed.toBsUserBasic : ActorDefsProfileViewBasic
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
 * Converts a chat-namespace profile into the app.bsky basic profile. Associated and labels are not
 * copied, so isChatSendable on the result falls back to its "following" rule.
 */
val work.socialhub.kbsky.model.chat.bsky.actor.ActorDefsProfileViewBasic.toUserBasic : ActorDefsProfileViewBasic
    get() = ActorDefsProfileViewBasic().also {
        it.did = this.did
        it.handle = this.handle
        it.displayName = this.displayName
        it.avatar = this.avatar
        it.viewer = this.viewer
    }

/**
 * The post segment is the last path part of the record URI, taken as its record key.
 */
val FeedDefsFeedViewPost.url
    get() = "https://bsky.app/profile/${post.author?.handle}/post/${post.uri?.substringAfterLast("/")}"
/**
 * Same as url but uses the author's DID in place of the handle.
 */
val FeedDefsFeedViewPost.urlWithDid
    get() = "https://bsky.app/profile/${post.author?.did}/post/${post.uri?.substringAfterLast("/")}"
/**
 * The user colour is derived from the instance and the DID, so it stays the same for an account
 * even if its handle changes.
 */
fun ActorDefsProfileViewBasic.toUniversalUser() : UniversalUser {
    val user = this
    return UniversalUser(
        name = user.displayNameOrHandle,
        screenName = user.handleWithoutDefaultDomain,
        iconIconUrl = user.avatar?.let { IconResOrUrl.IconUrl(it) },
        userColor = ColorLabel.getUserColor(
            InstanceName.bsky_social,
            user.did
        )
    )
}

val FeedDefsPostView.indexedAtAsDate
    get() = BsDateParser.parseDate(this.indexedAt)

/**
 * Uses the last message's send time. When that message is not a regular message view, null is
 * passed to the parser.
 */
val ConvoDefsConvoView.createdAtAsDate
    get() = BsDateParser.parseDate(this.lastMessage?.asMessageView?.sentAt)

val ConvoDefsConvoView.url : String
    get() = "https://bsky.app/messages/${this.id}"

fun FeedDefsFeedViewPost.toUniversalPost(myAccountId: AccountId) : UniversalPost {
    val post = this.post
    val repostedBy = reason?.asReasonRepost?.by?.toUniversalUser()
    return post.toUniversalPost(myAccountId, reply?.parent, repostedBy)
}

fun FeedDefsPostView.toUniversalPost(
    myAccountId: AccountId,
    parent: FeedDefsPostView? = null,
    repostedByMe: UniversalUser? = null,
) : UniversalPost {
    val post = this
    val embed = post.embed

    var card : EmbedExternalViewExternal? = null
    var quoted : FeedDefsPostView? = null
    var embedRecord : EmbedRecordViewUnion? = null

    // Only three embed kinds are used here: a plain record quote, a record with media (only the
    // inner record is kept), and an external link card. Any other embed sets neither a card nor a
    // quote.
    if (embed is EmbedRecordView) {
        // 引用のみ
        embedRecord = embed.record

    } else if (embed is EmbedRecordWithMediaView) {
        // 引用＋メディア(画像or動画=Video[非対応])
        when (embed.media) {
            is EmbedImagesView -> {
                // 画像
            }
            is EmbedVideoView -> {
                // 動画
            }
            else -> {}
        }
        // Record-with-media wraps its record view one level deeper, hence the double record
        // access.
        embedRecord = embed.record?.record
    } else if (embed is EmbedExternalView) {
        // Embedded Link(Card)
        card = embed.external
    }

    // 引用がある場合の引用先ツイートの取得
    when (embedRecord) {
        is EmbedRecordViewRecord -> {
            // Only quoted records whose value is a FeedPost become quoted posts. The author is
            // asserted non-null, so a missing author throws here. Quoted feed generators fall
            // through without producing a quote.
            val quotedPostView = embedRecord as EmbedRecordViewRecord
            val fp = quotedPostView.value as? FeedPost
            if (fp != null) {
                // 引用先ポストを FeedDefsPostView に積み替え
                quoted = fp.toBsPost(
                    uri = quotedPostView.uri,
                    cid = quotedPostView.cid,
                    author = quotedPostView.author!!,
                )
            }
        }
        is FeedDefsGeneratorView -> {
            // フィードの引用
        }
    }

    // 返信先があるもの
    var prefixText = ""
    // For a reply whose parent author is "alice.<domain>", the text is prefixed with "@alice" and
    // a newline.
    if (parent != null) {
        val replyTo = parent.author
        val screenName = replyTo?.handleWithoutDefaultDomain
        prefixText = "@${screenName}\n"
    }

    // Missing values get fallbacks: the id is the current epoch millis as a string, the user is an
    // empty UniversalUser, the date is now, media is an empty list and the repost count is 0. The
    // quoted post is converted recursively without a parent or reposting user, and its own embed
    // is processed again.
    return UniversalPost(
        id = post.cid ?: System.currentTimeMillis().toString(),
        user = post.author?.toUniversalUser() ?: UniversalUser("", "", null),
        text = "${prefixText}${post.record?.asFeedPost?.text ?: ""}",
        createdAt = post.createdAtAsDate ?: Date(),
        mediaEntities = BsRenderMediaUtil.collectRenderMediaEntities(post) ?: listOf(),
        card = card?.toUniversalCard,
        quotedPost = quoted?.toUniversalPost(myAccountId),
        isMyPost = post.author?.did == myAccountId.rawValue,
        isReplyToMe = Bsky4JUtil.isReplyToMe(parent, myAccountId),
        isMentionToMe = Bsky4JUtil.isMentionToMe(post.toFeedPost, myAccountId),
        repostedByText = "Reposted by ",
        repostedByUser = repostedByMe,
        repostsCount = post.repostCount ?: 0,
    )
}

/**
 * Copies the link preview fields one to one: URI, title, description and thumbnail.
 */
val EmbedExternalViewExternal.toUniversalCard : UniversalCard
    get() {
        val external = this
        return UniversalCard(
            url = external.uri,
            title = external.title,
            text = external.description,
            imageUrl = external.thumb
        )
    }

val FeedPost.createdAtAsDate
    get() = BsDateParser.parseDate(this.createdAt)

val NotificationListNotificationsNotification.indexedAtAsDate
    get() = BsDateParser.parseDate(this.indexedAt)

/**
 * Builds a synthetic post view around a bare record. Counts are zero, indexedAt reuses the
 * record's createdAt, and viewer is null, so likedByMe and repostedByMe are false for the result.
 */
fun FeedPost.toBsPost(
    uri: String?,
    cid: String?,
    author: ActorDefsProfileViewBasic,
): FeedDefsPostView {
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
    }
}

/**
 * Uses the same record-key URL format as FeedDefsFeedViewPost.url, taken from the post view
 * itself.
 */
val FeedDefsPostView.url : String
    get() {
        val rkey = this.uri?.substringAfterLast("/")
        return "https://bsky.app/profile/${this.author?.handle}/post/${rkey}"
    }

/**
 * Only FeedPost records give a creation date, and any other record type passes null to the parser.
 */
val FeedDefsPostView.createdAtAsDate
    get() = BsDateParser.parseDate((record as? FeedPost)?.createdAt)

/**
 * Newlines are turned into a literal backslash-n so the heading stays on one line before it is
 * shortened to maxTextLength by headingTextWithDots. A post without text gives an empty string.
 */
fun FeedDefsPostView.headingText(maxTextLength: Int = 15) : String {
    return record?.asFeedPost?.text?.replace("\n", "\\n")?.headingTextWithDots(maxTextLength) ?: ""
}

fun FeedDefsFeedViewPost.headingText(maxTextLength: Int = 15) : String {
    return post.headingText(maxTextLength)
}

/**
 * Takes sentAt from a regular message, or failing that from a deleted-message view, so deleted
 * messages keep their time.
 */
val ConvoDefsMessageUnion.sentAtAsDate
    get() = BsDateParser.parseDate(asMessageView?.sentAt ?: asDeletedMessageView?.sentAt)
