/*
 * Draws a full-width row of five action icons for a note: reply, renote, favorite, clip and
 * add-reaction. Each icon is a TPComposeUtil2.ActionIcon2 that gets a click, a long-click and a
 * number-tap handler forwarding the note to the screen listener. Icon size comes from the caller's
 * base size scaled by a configured percentage. Handlers are remembered against the listener and
 * note, while the number-tap choice reads the config only when tapped.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener
import misskey4j.entity.Note

@Composable
fun MkyActionButtonArea(note: Note, accountId: AccountIdWIN, buttonSizeDp: Dp, theme: Theme, showCounter: Boolean, showCounterSizeSp: Dp, listener: MkyTimelineScreenListener) {
    // Read during composition, so a changed percentage resizes the icons on the next
    // recomposition.
    val actionButtonSizePercent = TPConfig2.actionButtonSizePercent.value
    // Scales the base size by a percentage; for example, 32.dp at 150 percent gives 32 × 1.5 =
    // 48.dp, and 100 leaves it unchanged.
    val MY_BUTTON_SIZE = buttonSizeDp * (actionButtonSizePercent.toFloat() / 100)
    // True when this account renoted the note, which selects the filled renote icon further down.
    val myNote = note.isRenoteByMe(accountId)
    // counters come from the renoted note, actions are dispatched with the original note
    val renotedNoteOrNote = note.getRenotedNoteOrNote()
    // True only when the row is composed in an inspection or preview environment; it is passed
    // unchanged as ActionIcon2's second argument.
    val isPlanePrimary = LocalInspectionMode.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Two spacers indent the row by showCounterSizeSp plus a further 2dp.
        Spacer(modifier = Modifier.width(showCounterSizeSp))
        Spacer(modifier = Modifier.width(2.dp))

        // Keyed on listener and note, so the same lambda instance is reused until one of them
        // changes.
        val replyClickLambda = remember(listener, note) { { listener.onClickReplyButton(note) } }
        val replyLongClickLambda = remember(listener, note) { { listener.onLongClickReplyButton(note) } }
        val replyNumberTapLambda = remember(listener, note) {
            {
                // The setting is read at tap time rather than in the remember keys, so toggling it
                // changes the behavior without rebuilding the lambda: true opens the long-click
                // action and false the plain click.
                if (TPConfig2.showUserListOnNumberTap.value) {
                    listener.onLongClickReplyButton(note)
                } else {
                    listener.onClickReplyButton(note)
                }
            }
        }
        TPComposeUtil2.ActionIcon2(
            MY_BUTTON_SIZE,
            isPlanePrimary,
            theme,
            text = if (showCounter) "" else renotedNoteOrNote.repliesCount.toString(),
            description = "Reply",
            painter = TPIcons2.TaiReply,
            onClick = replyClickLambda,
            onLongClick = replyLongClickLambda,
            onNumberClick = replyNumberTapLambda,
        )

        // Renote handlers follow the same keying and tap-time config rule as the reply handlers.
        val renoteTapLamda = remember(listener, note) { { listener.onClickRenoteButton(note) } }
        val renoteLongClickLambda = remember(listener, note) { { listener.onLongClickRenoteButton(note) } }
        val renoteNumberTapLambda = remember(listener, note) {
            {
                if (TPConfig2.showUserListOnNumberTap.value) {
                    listener.onLongClickRenoteButton(note)
                } else {
                    listener.onClickRenoteButton(note)
                }
            }
        }
        TPComposeUtil2.ActionIcon2(
            MY_BUTTON_SIZE,
            isPlanePrimary,
            theme,
            text = if (showCounter) "" else renotedNoteOrNote.renoteCount.toString(),
            description = "Renote",
            painter = if (myNote) TPIcons2.Retaiitsued else TPIcons2.NotRetaiitsued,
            onClick = renoteTapLamda,
            onLongClick = renoteLongClickLambda,
            onNumberClick = renoteNumberTapLambda,
        )

        // Favorite handlers use the same keying and number-tap rule as reply and renote.
        val favClickLambda = remember(listener, note) { { listener.onClickFavoriteButton(note) } }
        val favLongClickLambda = remember(listener, note) { { listener.onLongClickFavoriteButton(note) } }
        val favNumberTapLambda = remember(listener, note) {
            {
                if (TPConfig2.showUserListOnNumberTap.value) {
                    listener.onLongClickFavoriteButton(note)
                } else {
                    listener.onClickFavoriteButton(note)
                }
            }
        }
        // The favorite icon never shows a count and always uses the empty-star image, whatever the
        // note's state.
        TPComposeUtil2.ActionIcon2(
            MY_BUTTON_SIZE,
            isPlanePrimary,
            theme,
            text = "",
            description = "Favorite",
            painter = TPIcons2.StarEmpty,
            onClick = favClickLambda,
            onLongClick = favLongClickLambda,
            onNumberClick = favNumberTapLambda,
        )

        // Only a plain click on the clip icon reaches the listener.
        val clipClickLambda = remember(listener, note) { { listener.onClickClipButton(note) } }
        // なにもしない
        val clipLongClickLambda = remember { {} }
        // These no-op lambdas have no keys, so each is created once and kept for the life of this
        // composition.
        val clipNumberTapLambda = remember { {} }
        TPComposeUtil2.ActionIcon2(
            MY_BUTTON_SIZE,
            isPlanePrimary,
            theme,
            text = if (showCounter) "" else renotedNoteOrNote.favoriteCount.toString(),
            description = "Clip",
            painter = TPIcons2.Clip,
            onClick = clipClickLambda,
            onLongClick = clipLongClickLambda,
            onNumberClick = clipNumberTapLambda,
        )

        // Reaction click and long-click both pass the original note to the listener, keyed like
        // the other handlers.
        val reactionClickLambda = remember(listener, note) { { listener.onClickAddMoreEmojiReaction(note) } }
        val reactionLongClickLambda = remember(listener, note) { { listener.onLongClickAddMoreEmojiReaction(note) } }
        // なにもしない
        val reactionNumberTapLambda = remember { {} }
        // The reaction icon always has an empty label, so no count is shown for it.
        TPComposeUtil2.ActionIcon2(
            MY_BUTTON_SIZE,
            isPlanePrimary,
            theme,
            text = "",
            description = "Add Reaction",
            painter = TPIcons2.EmojiSmile,
            onClick = reactionClickLambda,
            onLongClick = reactionLongClickLambda,
            onNumberClick = reactionNumberTapLambda,
        )
    }
}
