/*
 * Draws a poll's options, vote bars and footer inside a rounded, bordered column that reports a
 * click to the listener. Poll data comes from actionTargetStatus, while the click passes status.
 * Each option's title is turned into an emoji-aware annotated string and cached with its
 * inline-content map. Vote totals are computed once per composition and shared by every bar and
 * the footer.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.fennoria.core.MastodonDateParser2
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.poll.PollBarChart
import com.fennoria.core_compose.poll.PollFooter
import com.fennoria.core_compose.poll.PollItemTextRow
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

import kotlinx.datetime.toStdlibInstant
import torvanix.api.entity.Status

@Composable
fun MstPollsArea(status: Status,
                 actionTargetStatus: Status,
                 imageMediaMaxSize: Float = 1f,
                 config: ComposeUIConfig,
                 animate: Boolean,
                 theme: Theme = Theme.currentTheme,
                 listener: MstTimelineScreenListener,
                 bgColor: Color
) {
    // A status without a poll renders nothing.
    val poll = actionTargetStatus.poll ?: return
    val shape = RoundedCornerShape(4.dp)
    // clip comes before clickable so the click ripple stays inside the rounded corners, and the
    // inner padding comes after border so the border surrounds the padded content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(shape)
            .clickable {
                listener.onClickPoll(status)
            }
            .border(1.dp, Color(0xFFAAAAAA), shape)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // Missing counts are treated as 0. For counts 3, null and 5 the total is 8 and the max is
        // 5. With no options, maxOfOrNull gives null and the max falls back to 0.
        val totalVotes = poll.options.sumOf { it.votesCount ?: 0L }
        val maxVotes = poll.options.maxOfOrNull { it.votesCount ?: 0L } ?: 0L

        poll.options.forEachIndexed { index, option ->
            val selected = poll.voted && poll.ownVotes.contains(index)
            // A null count here hides this option's bar even after results are visible, although
            // it counted as 0 in the totals.
            val voteCount = option.votesCount

            // The keys cover everything the emoji string depends on from outside, so changing the
            // title, emojis, config, animation or background colour rebuilds both the map and the text
            // together.
            val (inlineContent, text) = remember(option.title, poll.emojis, config, animate, bgColor) {
                val map = LinkedHashMap<String, InlineTextContent>()
                val annotated = buildAnnotatedString {
                    with(TPComposeEmojiUtil) {
                        buildEmojiAnnotatedString(
                            option.title,
                            config,
                            poll.emojis.map { it.toTPEmoji },
                            map,
                            EmojiSizeType.Body,
                            animate = animate,
                            color = bgColor,
                        )
                    }
                }
                // Returning the pair from remember keeps the map and the text from the same build,
                // so placeholders in the text always match the map's keys.
                map to annotated
            }

            Column {
                PollItemTextRow(
                    selected,
                    text,
                    imageMediaMaxSize,
                    theme,
                    inlineContent,
                )

                // vote bars are shown only once results are visible
                if ((poll.expired || poll.voted) && voteCount != null) {
                    // Longs are narrowed with toInt. With the counts above, the option with 3
                    // votes passes 3, 5 and 8. The start indent scales with imageMediaMaxSize, so
                    // 1f gives 18dp.
                    PollBarChart(
                        voteCount.toInt(),
                        maxVotes.toInt(),
                        totalVotes.toInt(),
                        imageMediaMaxSize,
                        theme,
                        Modifier.padding(start = (18 * imageMediaMaxSize).dp, bottom = 2.dp)
                    )
                }
            }
        }
        // A missing expiresAt is passed to the parser as an empty string. A null parse result
        // reaches the footer as null.
        val expiresAt = MastodonDateParser2.parseInstant(poll.expiresAt ?: "")?.toStdlibInstant()
        PollFooter(totalVotes.toInt(), poll.expired, expiresAt, imageMediaMaxSize, theme)
    }
}
