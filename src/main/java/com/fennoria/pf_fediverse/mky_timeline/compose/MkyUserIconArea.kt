/*
 * Draws a user's avatar inside a clickable square of iconSize, which reports taps and long presses
 * to the caller. LazyBox shows it after a short delay, with an empty box of the same size as the
 * placeholder. When the user has avatar decorations, the avatar shrinks and MkyAvatarDecorations
 * draws beside it in the same box. When there is a reply user and the setting allows it, that
 * user's smaller avatar is drawn at the bottom-right corner. Both images animate only when the
 * config flag and the animation controller flag are both on.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.LazyBox
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain_fediverse.displayName
import com.fennoria.ui_core.EmojiAnimationController
import misskey4j.entity.User

@Composable
fun MkyUserIconArea(
    user: User,
    replyUser: User?,
    onClickIcon: (user: User) -> Unit,
    onLongClickIcon: (user: User) -> Unit,
    iconSize: Dp,
    replyIconScale: Float = 1.5f,
) {
    val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    // Either the stored setting or the controller's live flag being off turns animation off.
    val emojiAnimationEnabled = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation

    val avatarReactions = user.avatarDecorations.orEmpty()
    // Any avatar decoration sets existsReplyImage, which shrinks the avatar and adds the
    // decoration layer below.
    val existsReplyImage = avatarReactions.isNotEmpty()

    // 周囲の余白
    val avatarSpacing = 4.dp
    // 画像本体の大きさ
    val avatarImageSize = iconSize - avatarSpacing * 2
    // For a 48.dp icon, avatarImageSize is 48 - 8 = 40.dp. With decorations and the default scale
    // of 1.5, the avatar becomes 40 × 1.5 × 0.5 = 30.dp; without decorations it stays 40.dp.
    val avatarIconSize = if (existsReplyImage) {
        avatarImageSize * replyIconScale * .5f
    } else {
        avatarImageSize
    }
    // The placeholder has the same size and padding as the real box, so the area takes the same
    // space before the 30 ms delay ends.
    LazyBox(
        delayMillis = 30L,
        placeholder = {
            // Placeholder with the same size as the icon area
            Box(Modifier.size(iconSize).padding(avatarSpacing))
        },
        content = {
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .padding(avatarSpacing)
                    .combinedClickable(
                        onLongClick = {
                            println("ComposeListItemView: onLongClickIcon")
                            onLongClickIcon(user)
                        },
                        onClick = {
                            println("ComposeListItemView: onClickIcon")
                            onClickIcon(user)
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                TPComposeUtil2.UserImage(
                    imageUrl = user.avatarUrl,
                    enableAnimation = emojiAnimationEnabled,
                    contentDescription = "icon of ${user.displayName}",
                    modifier = with(TPComposeUtil2) {
                        // clipIfUseRoundedThumbnail is an extension inside TPComposeUtil2, which
                        // is why it runs in a with scope.
                        Modifier.size(avatarIconSize).clipIfUseRoundedThumbnail()
                    },
                )
                if (existsReplyImage) {
                    // This gets the unshrunk image size and the scale, not avatarIconSize.
                    MkyAvatarDecorations(
                        avatarReactions,
                        avatarImageSize,
                        replyIconScale,
                        emojiAnimationEnabled,
                    )
                }
            }

            // リプライアイコンは右下
            if (replyUser != null) {
                // The reply avatar needs both a non-null replyUser and the showReplyUserThumbnail
                // setting.
                if (TPConfig2.showReplyUserThumbnail.value) {
                    TPComposeUtil2.UserImage(
                        imageUrl = replyUser.avatarUrl,
                        enableAnimation = emojiAnimationEnabled,
                        contentDescription = null,
                        modifier = with(TPComposeUtil2) {
                            // Half the icon size, so 24.dp for a 48.dp icon, with 2.dp padding. It
                            // has a null content description, so it carries no accessibility
                            // label.
                            Modifier
                                .size(iconSize / 2)
                                .padding(2.dp)
                                .align(Alignment.BottomEnd)
                                .clipIfUseRoundedThumbnail()
                        },
                    )
                }
            }
        }
    )
}
