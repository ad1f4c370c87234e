/*
 * Maps Taittsuu API entities onto the app's shared display models: profiles and users become
 * UserWrap, statuses become UniversalPost, and media becomes RenderMediaEntity. Fields that
 * Taittsuu does not supply get fixed empty values: no emojis, no banner, no quote or repost, zero
 * replies and false mention flags.
 */
package com.fennoria.core_taittsuu

import com.fennoria.common.toKotlinInstant
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.domain.AccountId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UserWrap
import brisatro.entity.TaiMedia
import brisatro.entity.TaiProfile
import brisatro.entity.TaiStatus
import brisatro.entity.TaiUser

/**
 * TaiProfile and TaiUser map the same way. screenName fills both acct and screenName, and one
 * image URL serves as both the original and the display avatar. profileUrl is read only when
 * urlGetter is invoked.
 */
val TaiProfile.toUserWrap: UserWrap
    get() = UserWrap(
        id = id.toString(),
        name = name,
        acct = screenName,
        screenName = screenName,
        emojis = emptyList(),
        avatarUrlOriginal = imagePathOrDefaultIconUrl,
        avatarUrl = imagePathOrDefaultIconUrl,
        bannerUrl = null,
        urlGetter = { profileUrl },
        serviceType = ServiceType.Taittsuu,
    )

val TaiUser.toUserWrap: UserWrap
    get() = UserWrap(
        id = id.toString(),
        name = name,
        acct = screenName,
        screenName = screenName,
        emojis = emptyList(),
        avatarUrlOriginal = imagePathOrDefaultIconUrl,
        avatarUrl = imagePathOrDefaultIconUrl,
        bannerUrl = null,
        urlGetter = { profileUrl },
        serviceType = ServiceType.Taittsuu,
    )

/**
 * isMyPost compares the numeric userId with myAccountId.valueAsLong. The user colour is looked up
 * from the taittsuu instance name and the user id as a string.
 */
fun TaiStatus.toUniversalPost(myAccountId: AccountId): UniversalPost {
    return UniversalPost(
        id = this.id.toString(),
        user = UniversalUser(
            name = this.userName,
            screenName = this.userScreenname,
            icon = IconResOrUrl.IconUrl(this.imagePathOrDefaultIconUrl),
            userColor = ColorLabel.getUserColor(InstanceName.taittsuu, this.userId.toString()),
        ),
        text = this.content,
        date = this.createdAtAsDate.toKotlinInstant(),
        mediaEntities = this.media.map { it.toRenderMediaEntity() },
        quotedPost = null,
        repostedBy = null,
        isMyPost = this.userId == myAccountId.valueAsLong,
        isReplyToMe = false,
        isMentionToMe = false,
        serviceType = ServiceType.Taittsuu,
        replyCount = 0,
    )
}

/**
 * Only the exact type string "video" yields a Video entity, and every other type becomes Photo. In
 * both cases the media URL doubles as the thumbnail, and the four trailing positional arguments
 * are null.
 */
fun TaiMedia.toRenderMediaEntity(): RenderMediaEntity {
    return when (this.type) {
        "video" -> RenderMediaEntity(
            url = this.url,
            thumbnailUrl = this.url,
            type = RenderMediaEntity.Type.Video,
            null,
            null,
            null,
            null,
        )

        else -> RenderMediaEntity(
            url = this.url,
            thumbnailUrl = this.url,
            type = RenderMediaEntity.Type.Photo,
            null,
            null,
            null,
            null,
        )
    }
}
