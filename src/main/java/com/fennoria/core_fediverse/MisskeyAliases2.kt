/*
 * Converts misskey4j entities (notes, users, emojis, colors, files, channels, server meta) into
 * the app's shared domain types and Mastodon-style visibility values. The small extensions build
 * on one another: getEmojisOrEmpty and getToTPEmoji feed getToUserWrap, toUniversalUser and
 * toUniversalPost, and toUniversalPost calls itself for embedded renotes. The server-info loaders
 * create a new MkyServerInfoRepository on each call, and no function here keeps state between
 * calls.
 */
package com.fennoria.core_fediverse

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getCreatedAtAsDate
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.universal_post.IconResOrUrl
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser

import java.util.Date

import jp.quasatro.util.MyLogger

import torvanix.api.entity.Status

import misskey4j.entity.Channel
import misskey4j.entity.Color
import misskey4j.entity.Emoji
import misskey4j.entity.File
import misskey4j.entity.Meta
import misskey4j.entity.Note
import misskey4j.entity.Notification
import misskey4j.entity.User

fun Note.getEmojisOrEmpty(): List<Emoji> {
    return this.emojis ?: emptyList()
}

fun User.getEmojisOrEmpty(): List<Emoji> {
    return this.emojis ?: emptyList()
}

/**
 * Unknown falls back to Public, the same as Public itself.
 */
fun MkyVisibilityType.getToMstVisibility(): Status.Visibility {
    return when (this) {
        MkyVisibilityType.Public -> Status.Visibility.Public
        MkyVisibilityType.Home -> Status.Visibility.Unlisted
        MkyVisibilityType.Followers -> Status.Visibility.Private
        MkyVisibilityType.Specified -> Status.Visibility.Direct
        MkyVisibilityType.Unknown -> Status.Visibility.Public
    }
}

/**
 * Any value that fromValueOrNull cannot map becomes Unknown, so callers never get null.
 */
fun Note.getVisibilityType(): MkyVisibilityType {
    return MkyVisibilityType.fromValueOrNull(this.visibility) ?: MkyVisibilityType.Unknown
}

fun Notification.getNotificationType(): MkyNotificationType {
    return MkyNotificationType.fromValueOrNull(this.type) ?: MkyNotificationType.Unknown
}

/**
 * Both url and staticUrl come from the same converted url, and the size values are narrowed with
 * toInt.
 */
fun Emoji.getToTPEmoji(): TPEmoji {
    return TPEmoji(
        name,
        host,
        url = MisskeyUtil2.convertNijimissEmojiUrl(url),
        staticUrl = MisskeyUtil2.convertNijimissEmojiUrl(url),
        width = width?.toInt(),
        height = height?.toInt(),
        category = category,
        aliases = aliases,
    )
}

/**
 * Alpha is fixed at 255, so the result is always opaque; each channel is assumed to be 0–255. For
 * example, r=255, g=128, b=0 gives 0xFFFF8000.
 */
fun Color.getToARGBInt(): Int {
    val a = 255
    val r = r
    val g = g
    val b = b
    return (a shl 24) + (r shl 16) + (g shl 8) + b
}

// "major.minor.patch[-beta.N]" -> major * 1000000 + minor * 10000 + patch * 100 + (N or 99)
fun Meta.getVersionAsLong(): Long {
    // The version is split at "-", so "13.11.2-beta.3" gives base "13.11.2" and suffix "beta.3".
    // Any part after a second "-" is dropped, and a null version throws here.
    val versionPair = version!!.split("-").let { if (it.size == 1) Pair(it[0], null) else Pair(it[0], it[1]) }
    val (baseVer, betaVer) = versionPair
    val majorMinCur = baseVer.split(".").let {
        val maj = it.getOrNull(0)?.toLongOrNull() ?: 0
        val min = it.getOrNull(1)?.toLong() ?: 0
        val cur = it.getOrNull(2)?.toLong() ?: 0
        Triple(maj, min, cur)
    }
    // A missing suffix or a non-beta suffix scores 99, so a release sorts after its betas.
    // "13.11.2" gives 13110200 + 99 = 13110299, while "13.11.2-beta.3" gives 13110203.
    val betaValue = betaVer?.let {
        if (it.startsWith("beta.")) {
            // substringBefore("-") keeps only the number, so "beta.3-x" still yields 3.
            it.substringAfter("beta.").substringBefore("-").toLong()
        } else {
            99
        }
    } ?: 99
    val versionNumber = majorMinCur.first * 1000000 +
            majorMinCur.second * 10000 +
            majorMinCur.third * 100
    // When major, minor and patch are all zero, the result is 0 and no beta value is added.
    return if (versionNumber == 0L) {
        0
    } else {
        versionNumber + betaValue
    }
}

/**
 * Both icon URLs use avatarUrl. urlGetter captures this user and resolves the URL only when it is
 * called with an instance name.
 */
fun User.getToUserWrap(): UserWrap {
    return UserWrap(
        id = id.toString(),
        displayName = getDisplayName(this),
        screenName = getScreenName(this),
        screenNameWithHost = getScreenNameWithHost(this),
        emojiList = getEmojisOrEmpty().map { it.getToTPEmoji() },
        iconUrlBiggerIsBetter = avatarUrl,
        iconUrlSmallerIsBetter = avatarUrl,
        bannerUrl = bannerUrl,
        urlGetter = { instanceName -> actualUrl(this, instanceName) },
        serviceType = ServiceType.Misskey
    )
}

/**
 * Order matters: gif and apng must be tested before the generic "image/" prefix. A null type
 * becomes "" and falls through to Web.
 */
fun File.guessRenderMediaType(): RenderMediaEntity.Type {
    val mediaTypeString = this.type?.lowercase() ?: ""
    return when {
        mediaTypeString.startsWith("image/gif") -> RenderMediaEntity.Type.AnimatedGif
        mediaTypeString.startsWith("image/apng") -> RenderMediaEntity.Type.APNG
        mediaTypeString.startsWith("image/") -> RenderMediaEntity.Type.Photo
        mediaTypeString.startsWith("video/") -> RenderMediaEntity.Type.Video
        else -> RenderMediaEntity.Type.Web
    }
}

/**
 * Only the exact "#RRGGBB" form is accepted; short, alpha-bearing or non-hex values return null.
 * For example, "#ff8000" gives 0xFFFF8000.
 */
fun Channel.getColorAsARGB(): Int? {
    if (color == null) return null
    if (color.length != 7) return null
    if (!color.startsWith("#")) return null
    val r = color.substring(1, 3).toIntOrNull(16) ?: return null
    val g = color.substring(3, 5).toIntOrNull(16) ?: return null
    val b = color.substring(5, 7).toIntOrNull(16) ?: return null
    val a = 255
    return (a shl 24) + (r shl 16) + (g shl 8) + b
}

/**
 * forceAsync is passed through unchanged to the repository.
 */
suspend fun loadMkyServerInfoAsyncOrNull(instanceName: InstanceName, logger: MyLogger, forceAsync: Boolean): Meta? {
    return MkyServerInfoRepository(logger, instanceName).loadAsyncOrNull(forceAsync)
}

suspend fun loadMkyServerInfoFromFileOrNull(instanceName: InstanceName, logger: MyLogger): Meta? {
    return MkyServerInfoRepository(logger, instanceName).loadFromFileOrNull()
}

/**
 * Builds a post for display. A renote shows the renoted note's content under the wrapper's id, and
 * the renoting user goes in the info bar.
 */
fun Note.toUniversalPost(
    myAccountIdWIN: AccountIdWIN,
    serverEmojis: List<TPEmoji> = emptyList()
): UniversalPost {
    val thisNote = this
    if (isRenote(this)) {
        // create post data from renote
        val renoteNote = renote!!
        val text = renoteNote.text
        val user = renoteNote.user
        // The emojis of both notes are merged so that text from either note can render them.
        val emojis = renoteNote.getEmojisOrEmpty() + getEmojisOrEmpty()
        // Embedded quotes are converted without serverEmojis, so they get the default empty list.
        return UniversalPost(
            id = thisNote.id,
            user = user?.toUniversalUser(myAccountIdWIN.instanceName, serverEmojis)
                ?: UniversalUser("", "", null),
            text = text ?: "",
            createdAt = renoteNote.getCreatedAtAsDate() ?: Date(),
            medias = listOf(),
            videoUrl = null,
            quotedUniversalPost = renoteNote.renote?.toUniversalPost(myAccountIdWIN),
            isMine = user?.id == myAccountIdWIN.accountId.rawValue,
            hasReplyToMe = renoteNote.reply?.userId == myAccountIdWIN.accountId.rawValue,
            isTargetUserReply = renoteNote.reply?.userId == myAccountIdWIN.accountId.rawValue,
            infoBarText = "Renoted by ",
            infoBarIconUrl = thisNote.user?.toUniversalUser(
                instanceName = myAccountIdWIN.instanceName,
                serverEmojis = serverEmojis
            ),
            retweetCount = renoteNote.renoteCount.toInt(),
            emojis = serverEmojis + emojis.map { it.getToTPEmoji() },
            isFediverse = true
        )
    } else {
        // create post data as usual
        return UniversalPost(
            id = thisNote.id,
            user = thisNote.user?.toUniversalUser(myAccountIdWIN.instanceName, serverEmojis)
                ?: UniversalUser("", "", null),
            text = thisNote.text ?: "",
            createdAt = thisNote.getCreatedAtAsDate() ?: Date(),
            medias = listOf(),
            videoUrl = null,
            quotedUniversalPost = thisNote.renote?.toUniversalPost(myAccountIdWIN),
            isMine = thisNote.user?.id == myAccountIdWIN.accountId.rawValue,
            hasReplyToMe = thisNote.reply?.userId == myAccountIdWIN.accountId.rawValue,
            isTargetUserReply = (thisNote.reply?.userId ?: null) == myAccountIdWIN.accountId.rawValue,
            infoBarText = "Renoted by ",
            infoBarIconUrl = null,
            retweetCount = thisNote.renoteCount.toInt(),
            emojis = serverEmojis + thisNote.getEmojisOrEmpty().map { it.getToTPEmoji() },
            isFediverse = true
        )
    }
}

/**
 * The color label is derived from the instance and the user id, and the emoji list puts server
 * emojis before the user's own.
 */
fun User.toUniversalUser(instanceName: InstanceName, serverEmojis: List<TPEmoji> = emptyList()): UniversalUser {
    return UniversalUser(
        displayName = getDisplayName(this),
        screenName = getScreenName(this),
        iconResOrUrl = avatarUrl?.let { IconResOrUrl.IconUrl(it) },
        userColorLabelArgb = ColorLabel.getUserColor(instanceName, id),
        emojis = serverEmojis + getEmojisOrEmpty().map { it.getToTPEmoji() },
    )
}
