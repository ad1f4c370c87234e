/*
 * Draws a post author's avatar, with an optional half-size avatar of the replied-to user overlaid
 * in the bottom-end corner. Drawing waits in LazyBox with a 30 ms delay, and an empty spacer
 * stands in meanwhile. Tapping the main avatar passes the author profile to onClickIcon, and both
 * images go through clipIfUseRoundedThumbnail.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.LazyBox
import com.fennoria.core_compose.TPComposeUtil2
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun BsUserIconArea(
        profile: ActorDefsProfileViewBasic,
        replyUser: ActorDefsProfileViewBasic?,
        onClickIcon: (user: ActorDefsProfileViewBasic) -> Unit,
        iconSize: Dp,
) {
    // The placeholder has the avatar's size and padding, so the slot keeps its footprint until the
    // image appears.
    LazyBox(
            delayMillis = 30,
            placeholder = {
                Spacer(modifier = Modifier.size(iconSize).padding(4.dp))
            }
    ) {
        Image(
                painter = TPComposeUtil2.resolveUserIconPainter2(profile.avatar),
                contentDescription = "icon of ${profile.displayName}",
                modifier = with(TPComposeUtil2) {
                    // Padding comes after size, so it shrinks the drawn icon: with iconSize 48dp
                    // the picture fills 40dp, and the click target is that inner area too.
                    Modifier
                            .size(iconSize)
                            .padding(4.dp)
                            .combinedClickable(
                                    onClick = {
                                        println("ComposeListItemView: onClickIcon")
                                        onClickIcon(profile)
                                    },
                                    onLongClick = {
                                        println("ComposeListItemView: onLongClickIcon")
                                    }
                            )
                            .clipIfUseRoundedThumbnail()
                }
        )
        if (replyUser != null) {
            // The badge shows only when there is a reply target and the showReplyUserThumbnail
            // flag is on.
            if (TPConfig2.showReplyUserThumbnail.value) {
                Image(
                        painter = TPComposeUtil2.resolveUserIconPainter2(replyUser.avatar),
                        contentDescription = null,
                        modifier = with(TPComposeUtil2) {
                            // Half the icon size with 2dp padding gives a 24dp slot and a 20dp
                            // picture for 48dp, aligned within the enclosing box.
                            Modifier
                                    .size(iconSize / 2)
                                    .padding(2.dp)
                                    .align(Alignment.BottomEnd)
                                    .clipIfUseRoundedThumbnail()
                        }
                )
            }
        }
    }
}
