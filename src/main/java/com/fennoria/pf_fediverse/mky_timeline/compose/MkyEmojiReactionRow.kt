/*
 * Shows a Misskey note's reactions in the shared Mastodon reaction row. Each reaction is converted
 * with the instance emoji map, the list is ordered by count, and the result goes to
 * MstEmojiReactionRowIn together with callbacks that put the note back on each event.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.runtime.Composable
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowIn
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import torvanix.api.entity.EmojiReaction

/** リアクションを並べるコンポーザブル */
@Composable
fun MkyEmojiReactionRow(
    note: Note,
    config: ComposeUIConfig,
    density: Float,
    expandedEmojiReactions: Boolean,
    theme: Theme,
    addReactionEnabled: Boolean,
    color: TPColor,
    exploreInstanceMetaData: Map<String, Emoji>,
    hasNsfwContent: Boolean = true,
    onReactionClick: (Note, EmojiReaction) -> Unit,
    onReactionLongClick: (Note, EmojiReaction) -> Unit,
    onAddClick: (Note) -> Unit
) {
    // The conversion draws emoji data from exploreInstanceMetaData, whose keys are strings,
    // alongside the note itself.
    val converted = MkyUtil.convertToMastodonEmojiReactions(note, exploreInstanceMetaData)
    // The sort is stable, so reactions with equal counts keep their converted order; for example,
    // counts 2, 5, 2 become 5, 2, 2, with the two 2s in their original order.
    val sortedReactions = converted.sortedByDescending { it.count }
    // フラグが立っていて、かつ note.myReaction が空のときだけ true
    val showEmojiPickerNotNsfw = hasNsfwContent && note.myReaction.isNullOrEmpty()

    // The shared row reports only the reaction, or nothing for add, so these lambdas close over
    // note to pass it back to the caller.
    MstEmojiReactionRowIn(
        true,
        sortedReactions,
        emptyList(),
        showEmojiPickerNotNsfw,
        config,
        density,
        expandedEmojiReactions,
        theme,
        addReactionEnabled,
        color,
        { reaction -> onReactionClick(note, reaction) },
        { reaction -> onReactionLongClick(note, reaction) },
        { onAddClick(note) }
    )
}
