/*
 * Draws a poll as a bordered, rounded column with a text row per choice and a footer of total
 * votes and expiry. The poll state derived up front (expired, voted, totals) decides both whether
 * the whole area can be tapped and whether result bars appear under each choice. A tap passes the
 * separate voteNote argument, not note, to the listener, while choices and emojis come from note.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.fennoria.core.MastodonDateParser2
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.poll.PollBarChart
import com.fennoria.core_compose.poll.PollFooter
import com.fennoria.core_compose.poll.PollItemTextRow
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener
import kotlinx.datetime.Clock
import kotlinx.datetime.toStdlibInstant
import misskey4j.entity.Emoji
import misskey4j.entity.Note

@Composable
fun MkyPollsArea(
    voteNote: Note,
    note: Note,
    fraction: Float = 1f,
    config: ComposeUIConfig,
    animate: Boolean,
    theme: Theme = Theme.currentTheme,
    listener: MkyTimelineScreenListener,
    bgColor: Color,
    emojiMap: Map<String, Emoji>?,
) {
    // Without a poll nothing is drawn.
    val poll = note.poll ?: return
    val options = poll.choices
    // When parsing yields null, expired stays false and the footer gets no date.
    val expiresAt = MastodonDateParser2.parseInstant(poll.expiresAt ?: "")
    val expired = expiresAt != null && expiresAt < Clock.System.now()
    // Example: votes 3, 5 and 0 give totalVotes 8 and maxVotes 5; with no choices maxVotes falls
    // back to 0.
    val totalVotes = options.sumOf { it.votes.toInt() }
    val maxVotes = options.maxOfOrNull { it.votes.toInt() } ?: 0
    val hasVoted = options.any { it.isVoted }
    // An open single-choice poll stops accepting taps once any choice is voted, while an open
    // multiple-choice poll stays tappable.
    val canVote = !expired && (poll.multiple || !hasVoted)
    val emojis = note.getEmojisOrEmpty()
    val shape = RoundedCornerShape(4.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(shape)
            .clickable(enabled = canVote) {
                listener.onClickPoll(voteNote)
            }
            .border(1.dp, Color(0xFFAAAAAA), shape)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        options.forEach { option ->
            val isChecked = option.isVoted
            val votesCount = option.votes.toInt()
            val titleText = option.text
            // Keyed on every input to the build, so emoji conversion and string building rerun
            // only when one of these changes, not on each recomposition.
            val (tpEmojiMap, titleAnnotatedString) = remember(titleText, emojis, emojiMap, config, animate, bgColor) {
                val tpEmojis = MkyUtil.convertToTPEmojis(titleText, emojis, emojiMap)
                // Handed to the builder as inlineContentMap, then given to PollItemTextRow with
                // the built text so inline emoji entries in the string have matching content.
                val tpEmojiMap = mutableMapOf<String, InlineTextContent>()
                val uiTextBuilder = AnnotatedString.Builder(0)
                with(TPComposeEmojiUtil) {
                    uiTextBuilder.buildEmojiAnnotatedString(
                        text = titleText,
                        config = config,
                        customEmojiList = tpEmojis,
                        inlineContentMap = tpEmojiMap,
                        type = EmojiSizeType.Body,
                        animate = animate,
                        color = bgColor,
                    )
                }
                Pair(tpEmojiMap, uiTextBuilder.toAnnotatedString())
            }

            Column {
                PollItemTextRow(
                    checked = isChecked,
                    textValue = titleAnnotatedString,
                    scale = fraction,
                    theme = theme,
                    inlineContent = tpEmojiMap,
                )

                // 投票結果
                if ((!expired && !hasVoted) || votesCount == null) {
                    // do nothing
                } else {
                    PollBarChart(
                        votes = votesCount,
                        maxVotes = maxVotes,
                        totalVotes = totalVotes,
                        scale = fraction,
                        ttheme = theme,
                        modifier = Modifier.padding(start = (18 * fraction).dp, bottom = 2.dp),
                    )
                }
            }
        }

        // The expiry label is shown only once the poll has expired.
        PollFooter(
            count = totalVotes,
            showLabel = expired,
            dateTime = expiresAt?.toStdlibInstant(),
            scale = fraction,
            ttheme = theme,
        )
    }
}
