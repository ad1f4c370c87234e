/*
 * Draws a post author's avatar in a Bluesky timeline row, and may add a smaller reply-target
 * avatar over its bottom-end corner. Drawing waits in LazyBox with a same-sized placeholder.
 * Clicks go to the caller's callback, and the reply badge depends on a config flag.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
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
import com.fennoria.core_compose.TPComposeUtil2.clipIfUseRoundedThumbnail

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun UserIconArea(
    author: ActorDefsProfileViewBasic,
    replyAuthor: ActorDefsProfileViewBasic?,
    onClickUserIcon: (user: ActorDefsProfileViewBasic) -> Unit,
    size: Dp,
) {
    // The placeholder has the same size and 4.dp padding as the avatar, so the slot's footprint
    // stays the same before and after the images are drawn.
    LazyBox(
        delayMillis = 30L,
        placeholder = {
            Box(modifier = Modifier.size(size).padding(4.dp))
        }
    ) {
        val painter = TPComposeUtil2.resolveUserIconPainter2(author.avatar)
        // A tap passes the author to onClickUserIcon. A long press only prints a log line.
        Image(
            painter = painter,
            contentDescription = "icon of ${author.displayName}",
            modifier =
            Modifier.size(size)
                .padding(4.dp)
                .combinedClickable(
                    onLongClick = {
                        println("ComposeListItemView: onLongClickIcon")
                    },
                    onClick = {
                        println("ComposeListItemView: onClickIcon")
                        onClickUserIcon(author)
                    }
                )
                .clipIfUseRoundedThumbnail(),
        )

        // The badge needs both a reply author and the showReplyUserThumbnail setting, and it has
        // no click handler.
        if (replyAuthor != null && TPConfig2.showReplyUserThumbnail.value){
            val replyAuthorPainter = TPComposeUtil2.resolveUserIconPainter2(replyAuthor.avatar)
            // Half the main size: 48.dp gives a 24.dp badge, and its 2.dp padding leaves a 20.dp
            // image.
            val subSize = size / 2
            Image(
                painter = replyAuthorPainter,
                contentDescription = null,
                modifier = Modifier.size(subSize).padding(2.dp).align(alignment = Alignment.BottomEnd).clipIfUseRoundedThumbnail(),
            )
        }
    }
}
