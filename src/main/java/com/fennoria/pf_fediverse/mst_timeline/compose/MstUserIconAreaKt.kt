/*
 * Draws an account's avatar as a clickable icon, with an optional smaller reply-target avatar
 * overlaid at the bottom end. The content goes into LazyBox with a 30 ms delay, and its
 * placeholder is a Spacer with the same size and padding as the icon. Whether animated or static
 * avatar URLs are used is decided once, from both a config flag and the controller's state. The
 * painter and the rounded clip come from TPComposeUtil2.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Spacer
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
import com.fennoria.ui_core.EmojiAnimationController
import torvanix.api.entity.Account

@Composable
fun MstUserIconArea(
    user: Account,
    replyUser: Account?,
    onClickIcon: (Account) -> Unit,
    onLongClickIcon: (Account) -> Unit,
    profileImageHeightDp: Dp,
) {
    val enableComposeEmojiAnimation by EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
    // Both must be on. The controller flag is collected as state, so its changes recompose this
    // composable.
    val animationEnabled = TPConfig2.enableAnimationEmoji.value && enableComposeEmojiAnimation

    LazyBox(
        delayMillis = 30L,
        // 空ブロックのサイズ
        placeholder = {
            Spacer(modifier = Modifier.size(profileImageHeightDp).padding(4.dp))
        },
    ) {
        // This brings clipIfUseRoundedThumbnail into scope, so it can be called on the Modifier
        // chains below.
        with(TPComposeUtil2) {
            val icon = if (animationEnabled) user.avatar else user.avatarStatic
            Image(
                painter = TPComposeUtil2.resolveUserIconPainter2(icon),
                contentDescription = "icon of ${user.displayName}",
                modifier = Modifier
                    .size(profileImageHeightDp)
                    .padding(4.dp)
                    .combinedClickable(
                        onLongClick = {
                            println("ComposeListItemView: onLongClickIcon")
                            onLongClickIcon(user)
                        },
                        onClick = {
                            println("ComposeListItemView: onClickIcon")
                            onClickIcon(user)
                        },
                    )
                    .clipIfUseRoundedThumbnail()
            )
            // The reply avatar is half the main size with half the padding, e.g. 48 dp gives a 24
            // dp icon with 2 dp padding. It is aligned to the bottom end of the box.
            if (replyUser != null && TPConfig2.showReplyUserThumbnail.value) {
                val replyIcon = if (animationEnabled) replyUser.avatar else replyUser.avatarStatic
                Image(
                    painter = TPComposeUtil2.resolveUserIconPainter2(replyIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(profileImageHeightDp / 2)
                        .padding(2.dp)
                        .align(Alignment.BottomEnd)
                        .clipIfUseRoundedThumbnail()
                )
            }
        }
    }
}
