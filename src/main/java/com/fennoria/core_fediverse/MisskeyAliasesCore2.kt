/*
 * Extension functions and properties that turn misskey4j entities (notes, users, files, emojis,
 * notifications, channels, colors) into the app's shared models such as UniversalPost,
 * UniversalUser, UserWrap, TPEmoji and UniversalCard. The main path is toUniversalPost. It unwraps
 * a renote and converts the author through toUniversalUser, which converts emojis through
 * toTPEmoji. It then recurses into the renoted note to build the quoted post. The color helpers
 * pack red, green and blue into an ARGB Int with full alpha. Notification and note type strings
 * map to Unknown rather than null when they are not recognised.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.MastodonDateParser2
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalCard
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core_fediverse.mediaurldispatcher.MkyRenderMediaUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.toScreenNameWIN
import java.util.Locale
import kotlinx.datetime.Instant
import kotlin.time.Clock
import torvanix.api.entity.Status
import misskey4j.entity.Channel
import misskey4j.entity.Emoji
import misskey4j.entity.File as MkyFile
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import misskey.MkyRgbColor
import misskey4j.entity.Meta
import misskey4j.entity.User as MkyUser

/**
 * Accepts only the "#RRGGBB" form; a null color, any other length, a missing '#', or a pair that
 * is not hex returns null.
 */
fun Channel.getColorAsARGB(): Int? {
    val color = this.color ?: return null
    if (color.length == 7 && color[0] == '#') {
        // Each pair is parsed in base 16 and shifted into place, with alpha forced to 0xFF; for
        // "#102030" the sum is 0x100000 + 0x2000 + 0x30 + 0xFF000000, giving 0xFF102030 as a
        // signed Int.
        return ((color.substring(1..2).toIntOrNull(16)
            ?: return null) * 0x10000 + 0xFF000000.toInt() + (color.substring(3..4)
            .toIntOrNull(16) ?: return null) * 0x100 + (color.substring(5..6)
            .toIntOrNull(16) ?: return null))
    }
    return null
}

/**
 * A type string that fromValueOrNull does not recognise yields Unknown, so callers never handle
 * null.
 */
val MkyNotification.notificationType: MkyNotificationType
    get() {
        return MkyNotificationType.fromValueOrNull(this.type) ?: MkyNotificationType.Unknown
    }

/**
 * Same fallback as the notification type: an unrecognised visibility string becomes Unknown.
 */
val MkyNote.visibilityType: MkyVisibilityType
    get() {
        return MkyVisibilityType.fromValueOrNull(this.visibility) ?: MkyVisibilityType.Unknown
    }

/**
 * For a renote, the post keeps this note's id and reports the renoter as repostedBy, but its text,
 * author, media and date come from the renoted note; the caller's emojis list is appended in every
 * nested conversion.
 */
fun MkyNote.toUniversalPost(
    win: AccountIdWIN,
    emojis: List<TPEmoji> = listOf()
): UniversalPost {
    val rNote: MkyNote?
    val targetNote: MkyNote
    val emojiList: List<Emoji>
    if (this.isRenote) {
        // リノートを開いた場合は対象のノートを表示させる
        rNote = this
        // A note judged a renote must carry renote, or this line throws.
        targetNote = this.renote!!
        // Emojis registered on the renote wrapper are merged with the target's, so custom emojis
        // from either side render.
        emojiList = this.getEmojisOrEmpty() + targetNote.getEmojisOrEmpty() // リノート側に登録された絵文字も含める
    } else {
        rNote = null
        targetNote = this
        emojiList = this.getEmojisOrEmpty()
    }
    // For a renote this is the original author, not the renoter, so isMyPost checks who wrote the
    // content.
    val sourceUser = targetNote.user
    // quotedPost recurses on targetNote.renote, so a chain of renotes converts fully; date falls
    // back to the current time when createdAt gives no epoch millis; the three "to me" flags
    // compare against the account's raw id.
    return UniversalPost(
        id = this.id,
        user = sourceUser.toUniversalUser(win.instanceName, emojis),
        text = targetNote.text ?: "",
        date = targetNote.getCreatedAtAsEpochMillis()?.let { kotlin.time.Instant.fromEpochMilliseconds(it) } ?: Clock.System.now(),
        mediaEntities = MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(targetNote),
        quotedPost = targetNote.renote?.toUniversalPost(win, emojis),
        isMyPost = sourceUser.id == win.accountId.rawValue,
        isReplyToMe = targetNote.reply?.userId == win.accountId.rawValue,
        isMentionToMe = targetNote.mentions?.contains(win.accountId.rawValue) == true,
        serviceType = ServiceType.Misskey,
        repostedBy = rNote?.user?.toUniversalUser(win.instanceName, emojis),
        replyCount = targetNote.repliesCount.toInt(),
        emojis = emojiList.map { it.toTPEmoji } + emojis, // ノート側の絵文字＋ユーザ属性の絵文字
    )
}

/**
 * Returns true as soon as any attached file is marked sensitive; a null or empty files list gives
 * false.
 */
fun MkyNote.isSensitive(): Boolean {
    this.files?.firstOrNull {
        // どれか一つでも sensitive 設定があったら true とする
        it.isSensitive
    }?.let { return true }
    return false
}

// MIME タイプから表示種別を推定する
fun MkyFile.guessRenderMediaType(): RenderMediaEntity.Type {
    // Locale.ROOT keeps the lowercasing, and so the prefix checks, independent of the device
    // language.
    val type = this.type.lowercase(Locale.ROOT)
    // Order matters: gif and apng are tested before the generic "image/" prefix, or they would be
    // classed as Photo; any type that is not image or video falls back to Web.
    return when {
        type.startsWith("image/gif") -> RenderMediaEntity.Type.AnimatedGif
        type.startsWith("image/apng") -> RenderMediaEntity.Type.APNG
        type.startsWith("image/") -> RenderMediaEntity.Type.Photo
        type.startsWith("video/") -> RenderMediaEntity.Type.Video
        else -> RenderMediaEntity.Type.Web
    }
}

val MkyNote.createdAtAsInstant: Instant?
    get() {
        return MastodonDateParser2.parseInstant(this.createdAt)
    }

/**
 * Only these seven Misskey pane types report support for hiding renotes; every other pane type
 * gives false.
 */
val PaneType.hideRenoteSupported: Boolean
    get() {
        return when (this) {
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_LIST,
            PaneType.MKY_CHANNEL -> true

            else -> false
        }
    }

val MkyNotification.createdAtAsInstant: Instant?
    get() {
        return MastodonDateParser2.parseInstant(this.createdAt)
    }

fun MkyUser.toUniversalUser(
    instanceName: InstanceName,
    emojis: List<TPEmoji> = listOf(),
): UniversalUser {
    val userColor = ColorLabel.getUserColor(instanceName, id)
    // The user's own emojis come first and the caller's list is appended without removing
    // duplicates; a null avatarUrl leaves icon null.
    return UniversalUser(
        name = this.getDisplayName(),
        screenName = this.getScreenName(),
        icon = avatarUrl?.let { IconResOrUrl.IconUrl(it) },
        userColor = userColor,
        emojis = this.getEmojisOrEmpty().map { it.toTPEmoji } + emojis,
    )
}

fun MkyUser.toFullAcct(instanceName: InstanceName): String {
    return this.toScreenNameWIN(instanceName).toAcct
}

/**
 * urlGetter captures this user and computes the profile URL from whichever instance name it is
 * given at call time; both avatar fields receive the same avatarUrl.
 */
val MkyUser.toUserWrap: UserWrap
    get() {
        return UserWrap(
            id = this.id,
            name = this.getDisplayName(),
            screenName = this.getScreenName(),
            acct = this.getScreenNameWithHost(),
            emojis = this.getEmojisOrEmpty().map { it.toTPEmoji },
            avatarUrl = this.avatarUrl,
            avatarUrlOriginal = this.avatarUrl,
            bannerUrl = this.bannerUrl,
            urlGetter = { instanceName -> this.actualUrl(instanceName) },
            serviceType = ServiceType.Misskey,
        )
    }

val MkyRgbColor.toARGBInt: Int
get() {
    // Uses the same packing as the channel color, assuming each component is 0 to 255; for example
    // red 255, green 0, blue 0 gives 0xFFFF0000.
    return (this.red * 0x10000 + 0xFF000000.toInt() + this.green * 0x100 + this.blue)
}

val MkyVisibilityType.toMstVisibility: Status.Visibility
get() {
    // Each Misskey visibility maps to the nearest Mastodon level: Home to Unlisted, Followers to
    // Private, Specified to Direct, and Unknown is treated as Public.
    return when (this) {
        MkyVisibilityType.Public -> Status.Visibility.Public
        MkyVisibilityType.Home -> Status.Visibility.Unlisted
        MkyVisibilityType.Followers -> Status.Visibility.Private
        MkyVisibilityType.Specified -> Status.Visibility.Direct
        MkyVisibilityType.Unknown -> Status.Visibility.Public
    }
}

val Emoji.toTPEmoji: TPEmoji
get() {
    // A null url becomes an empty string before conversion, and the converted url serves as both
    // the animated and the static url.
    val url = MisskeyUtil2.convertNijimissEmojiUrl(this.url.orEmpty())
    // The host is passed by position as the second argument; aliases are copied into a list, or
    // left null when the emoji has none.
    return TPEmoji(
        shortcode = this.name,
        this.host,
        url = url,
        staticUrl = url,
        width = this.width,
        height = this.height,
        category = this.category,
        _aliases = this.aliases?.toList(),
    )
}

val MkyUrlMetadata.toUniversalCard: UniversalCard
get() {
    // A missing title or description becomes an empty string, while thumbnailUrl stays nullable.
    return UniversalCard(
        url = this.url,
        title = this.title ?: "",
        description = this.description ?: "",
        thumbnailUrl = this.thumbnailUrl,
    )
}
