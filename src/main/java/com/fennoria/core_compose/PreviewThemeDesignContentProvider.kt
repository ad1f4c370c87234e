/*
 * Builds a fixed list of six sample posts for the theme design preview, using three sample users
 * and one service type chosen from the given edition. The function is composable because every
 * post text comes from a string resource through stringResource, so it can only be called from
 * composition. The posts differ in flags and counters: a reply to me, a repost, a reply target,
 * and one or two photos. Nothing is cached: each call creates new users and posts, and reads every
 * date from Clock.System.now() at that moment.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.SSUtil2
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Edition
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import resources.Res.string as AppServices
import resources.previewPostText1
import resources.previewPostText2
import resources.previewPostText3
import resources.previewPostText4
import resources.previewPostText4Slot4
import resources.previewPostText4Slot5
import resources.previewPostText4Slot6
import resources.previewPostText5
import resources.previewPostText6
import org.jetbrains.compose.resources.stringResource
import kotlin.time.Clock
object PreviewThemeDesignContentProvider {
    @Composable
    fun createPreviewPosts(edition: Edition): List<UniversalPost> {
        // The three users differ in name, screen name and icon, but each color comes from
        // ColorLabel.getUserColor with the same instance and the same "preview" key.
        val mainUserIcon = IconResOrUrl.IconUrl("https://media.example/accounts/avatars/sample-user/original/avatar.jpg")
        val mainUserColor =
            ColorLabel.getUserColor(InstanceName.bsky_social, "preview")
        val mainUser = UniversalUser(
            name = "さとうはなこ\uD83D\uDC27",
            screenName = "hanako",
            icon = mainUserIcon,
            userColor = mainUserColor,
            )

        val appUserIcon = IconResOrUrl.IconUrl("https://media.example/accounts/avatars/sample-app/original/avatar.png")
        val appUserColor =
            ColorLabel.getUserColor(InstanceName.bsky_social, "preview")
        val appUser = UniversalUser(
            name = "さんぷる",
            screenName = "sample_app",
            icon = appUserIcon,
            userColor = appUserColor,
            )

        val fediUserIcon = IconResOrUrl.IconUrl("https://media.example/profile_images/sample-user/avatar_400x400.jpg")
        val fediUserColor =
            ColorLabel.getUserColor(InstanceName.bsky_social, "preview")
        val fediUser = UniversalUser(
            name = "はなちゃん",
            screenName = "hanako@social.example",
            icon = fediUserIcon,
            userColor = fediUserColor,
            )

        // This when is used as an expression with no else branch, so it must be exhaustive and a
        // new Edition value won't compile until it gets a service type here; every post below
        // shares the result.
        val serviceType = when (edition) {
            Edition.FullFree -> ServiceType.Bluesky
            Edition.FullPremium -> ServiceType.Bluesky
            Edition.ついぺんリサーチ -> {
                // This is the only edition whose service type depends on runtime config: Bluesky
                // when enableXMode is true, Twitter when it is false.
                if (TPConfig2.enableXMode.value) {
                    ServiceType.Bluesky
                } else {
                    ServiceType.Twitter
                }
            }
            Edition.ぞーぺんCMP -> ServiceType.Bluesky
            Edition.ぞーぺんAndroid -> ServiceType.Bluesky
            Edition.BluePane -> ServiceType.Bluesky
            Edition.たいぺん -> ServiceType.Taittsuu
        }

        // Marked as a reply to the current user, with one repost and two likes, and no media.
        val post1 = UniversalPost(
            id = "post1",
            user = mainUser,
            text = stringResource(AppServices.previewPostText1),
            date = Clock.System.now(),
            isReplyToMe = true,
            isMyPost = false,
            isMentionToMe = false,
            serviceType = serviceType,
            repostCount = 1,
            likeCount = 2,
            sourceApp = "FennoRia"
        )

        // Plain post from the app user with no reply, repost or media fields set, only a single
        // like.
        val post2 = UniversalPost(
            id = "post2",
            user = appUser,
            text = stringResource(AppServices.previewPostText2),
            date = Clock.System.now(),
            isReplyToMe = false,
            isMyPost = false,
            isMentionToMe = false,
            serviceType = serviceType,
            likeCount = 1,
            sourceApp = "TortaFen"
        )

        // Posted by the app user but reposted by the main user, so the repost header renders.
        val post3 = UniversalPost(
            id = "post3",
            user = appUser,
            repostedBy = mainUser,
            text = stringResource(AppServices.previewPostText3),
            date = Clock.System.now(),
            isReplyToMe = false,
            isMyPost = false,
            isMentionToMe = false,
            serviceType = serviceType,
            likeCount = 3,
            sourceApp = "BluePane"
        )

        // The text resource is picked by edition through SSUtil2.chooseStringResForEdition; the
        // first three candidates are the same base text, so only the last three slots can yield a
        // different string. The post also names appUser as its reply target and carries three
        // replies.
        val post4 = UniversalPost(
            id = "post4",
            user = fediUser,
            text = stringResource(
                SSUtil2.chooseStringResForEdition(
                    AppServices.previewPostText4,
                    AppServices.previewPostText4,
                    AppServices.previewPostText4,
                    AppServices.previewPostText4Slot4,
                    AppServices.previewPostText4Slot5,
                    AppServices.previewPostText4Slot6,
                    edition
                )
            ),
            date = Clock.System.now(),
            isReplyToMe = false,
            isMyPost = false,
            isMentionToMe = false,
            serviceType = serviceType,
            replyToUser = appUser,
            replyCount = 3,
            likeCount = 1,
            sourceApp = "FennoRia"
        )

        // The only post with exactly one media entity, a photo with separate original and
        // thumbnail URLs; the two trailing positional nulls fill the constructor's next two
        // parameters.
        val post5 = UniversalPost(
            id = "post5",
            user = appUser,
            text = stringResource(AppServices.previewPostText5),
            date = Clock.System.now(),
            mediaEntities = listOf(
                RenderMediaEntity(
                    url = "https://media.example/media_attachments/files/photo1/original/photo1.jpeg",
                    thumbnailUrl = "https://media.example/media_attachments/files/photo1/small/photo1.jpeg",
                    type = RenderMediaEntity.Type.Photo,
                    null,
                    null)),
            isReplyToMe = false,
            isMyPost = false,
            isMentionToMe = false,
            serviceType = serviceType,
            likeCount = 3,
            sourceApp = "TortaFen/S"
        )

        // Two photos, the second flagged sensitive and the first not, plus a reply-to-me flag and
        // the highest like count in the list (18).
        val post6 = UniversalPost(
            id = "post6",
            user = mainUser,
            text = stringResource(AppServices.previewPostText6),
            date = Clock.System.now(),
            mediaEntities = listOf(
                RenderMediaEntity(
                    url = "https://media.example/cache/media_attachments/files/photo2/original/photo2.jpeg",
                    thumbnailUrl = "https://media.example/cache/media_attachments/files/photo2/small/photo2.jpeg",
                    type = RenderMediaEntity.Type.Photo,
                    null,
                    null),
                RenderMediaEntity(
                    url = "https://media.example/cache/media_attachments/files/photo3/original/photo3.jpeg",
                    thumbnailUrl = "https://media.example/cache/media_attachments/files/photo3/small/photo3.jpeg",
                    type = RenderMediaEntity.Type.Photo,
                    null,
                    null,
                    sensitive = true),
            ),
            isReplyToMe = true,
            isMyPost = false,
            isMentionToMe = false,
            serviceType = serviceType,
            likeCount = 18,
            sourceApp = "TortaFen/S"
        )

        // The returned order is post1 to post6, and each id is distinct within the list.
        return listOf(
            post1,
            post2,
            post3,
            post4,
            post5,
            post6
        )
    }
}
