/*
 * Holds ready-made composable lambdas as object-level vals, so each lambda is built once and can
 * be passed around as a stable reference. Each reaction-row lambda renders EmojiReactionBox with
 * one decoration type and fixed sample content. The selected variants take the color the box hands
 * to its content lambda and use it to tint a count. A second object supplies the title row for a
 * Fedibird follow-subscribe dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.EmojiReactionDecorationType
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.followSubscribeTitle

// One reaction box per decoration type, each filled with sample content
internal object MstEmojiReactionRowLambdas {
    val normalReactionBox: @Composable () -> Unit = {
        EmojiReactionBox(EmojiReactionDecorationType.Normal) {
            Text("\u2665", fontSize = 12.sp)
        }
    }
    val moreButtonReactionBox: @Composable () -> Unit = {
        EmojiReactionBox(EmojiReactionDecorationType.MoreButton) {
            Text("\u3082\u3063\u3068\u898b\u308b...", fontSize = 12.sp)
        }
    }
    val newButtonReactionBox: @Composable () -> Unit = {
        EmojiReactionBox(EmojiReactionDecorationType.NewButton) {
            Text("+", fontSize = 12.sp)
        }
    }
    val selectableReactionBox: @Composable () -> Unit = {
        EmojiReactionBox(EmojiReactionDecorationType.Selectable) {
            Text("\u2665", fontSize = 12.sp)
        }
    }
    /**
     * The Misskey and Mastodon selected variants have identical content and differ only in
     * decoration type, so the box alone sets how they look.
     */
    val selectedMisskeyReactionBox: @Composable () -> Unit = {
        EmojiReactionBox(EmojiReactionDecorationType.SelectedMisskey) { color ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("\u2665", fontSize = 12.sp)
                // Passes on the color the box supplies, so the count matches the box's selected
                // styling; 123 is a fixed sample value.
                ReactionCountText(color, Theme.currentTheme, 123, 1.0f)
            }
        }
    }
    val selectedMastodonReactionBox: @Composable () -> Unit = {
        EmojiReactionBox(EmojiReactionDecorationType.SelectedMastodon) { color ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("\u2665", fontSize = 12.sp)
                ReactionCountText(color, Theme.currentTheme, 123, 1.0f)
            }
        }
    }
}

internal object MstFedibirdFollowSubscribeDialogLambdas {
    /**
     * Resolves the localized string during composition, so the title follows the current locale,
     * with "[Fedibird] " put in front.
     */
    val titleRow: @Composable () -> Unit = {
        FennoRiaTitleRow(
            null,
            "[Fedibird] " + stringResource(Res.string.followSubscribeTitle),
            true
        )
    }
}
