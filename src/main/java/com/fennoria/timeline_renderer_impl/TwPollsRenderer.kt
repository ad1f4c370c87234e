/*
 * Appends a poll as styled text to a SpannableStringBuilder. Each option gets a check icon and a
 * label, and, when results are visible, also a bar image sized by its share of the top vote, a
 * percentage and a raw count. A footer then gives the total votes and the voting status.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.ui.PollsBarDrawable
import com.fennoria.ui_core.util.iconicFontDrawableIcon
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import jp.quasatro.util.TkUtil
import kotlin.math.roundToInt
import twitter4j.Poll2

object TwPollsRenderer {
    fun appendPollsAsText(
        context: Context,
        ssb: SpannableStringBuilder,
        poll: Poll2,
        theme: Theme,
        emojiHelper: EmojiHelper,
        width: Int,
        scale: Float,
        showResults: Boolean,
    ) {
        // The total vote count feeds both the percentages and the footer.
        var sum = 0
        poll.options.forEach {
            sum += it.votes
        }
        // Bars scale against the leading option, not the total. For example, votes of 3 and 1 give
        // rates of 1.0 and 0.33. With no options, max is 0.
        val max = poll.options.maxOfOrNull { it.votes } ?: 0
        poll.options.forEachIndexed { index, option ->
            val choiceNumber = index + 1
            ssb.appendWith(" ")
                .iconicFontDrawableIcon(
                    context,
                    if (poll.selectedChoice == choiceNumber) {
                        FontAwesomeIcon.CHECK
                    } else {
                        FontAwesomeIcon.CHECK_EMPTY
                    },
                    theme.urlColor,
                    FontSize.listDateSize * 1.8f,
                    emojiHelper,
                )
            ssb.appendWith(" " + option.label)
                .foregroundColor(theme.urlColor)
            ssb.append("\n")
            // Results appear once the poll is closed, when the caller asks for them, or after the
            // user has voted.
            if (poll.votingStatus == Poll2.VotingStatus.CLOSED || showResults || poll.selectedChoice != null) {
                val imageStart = ssb.length
                // The ImageSpan replaces this single space with the bar drawable.
                ssb.append(" ")
                // The width minus 80sp times scale/14; with a scale of 14, exactly 80sp is
                // reserved.
                val barFullWidth = width - TkUtil.spToPixel(context, 80f) * scale / 14
                // A max of 0 would divide by zero, so every bar is empty in that case.
                val rate = if (max == 0) 0f else option.votes / max.toFloat()
                val barWidth = (barFullWidth * rate).toInt()
                val imageSpan = ImageSpan(
                    PollsBarDrawable(theme.urlColor.value).apply {
                        setBounds(0, 0, barWidth, TkUtil.dipToPixel(context, 16))
                    }
                )
                ssb.setSpan(imageSpan, imageStart, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // With a sum of 0 this is NaN and roundToInt would throw, so the guard yields 0
                // instead; 3 votes out of 4 gives 75.
                val ratio100 = option.votes * 100.0 / sum
                val pScale = if (sum >= 1) ratio100.roundToInt() else 0
                ssb.appendWith(" $pScale%")
                    .relativeSize(0.9f)
                ssb.appendWith(" (${option.votes})")
                    .relativeSize(0.7f)
                ssb.append("\n")
            }
        }
        // A newline shrunk to 0.2 relative size leaves a thin gap before the footer.
        ssb.appendWith("\n")
            .relativeSize(0.2f)
        val votesStr = context.getString(R.string.votes, sum)
        // A null status gives empty text, but the separator is still appended.
        val statusStr = when (poll.votingStatus) {
            null -> {
                ""
            }
            Poll2.VotingStatus.OPEN -> {
                context.getString(R.string.polls_until, TPDateTimeUtil.formatDateTimeText(context, poll.endDatetime))
            }
            Poll2.VotingStatus.CLOSED -> {
                context.getString(R.string.polls_final_results)
            }
        }
        ssb.appendWith("$votesStr・$statusStr\n")
            .absoluteSize(context, FontSize.listDateSize * 1.0f)
            .foregroundColor(theme.dateTextColor)
    }
}
