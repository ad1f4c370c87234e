/*
 * Appends a poll to a caller-owned SpannableStringBuilder as styled text. Each option becomes a
 * check icon plus its label; when the poll is closed or showVotes is set, a second line follows
 * with a bar drawn as an ImageSpan, the option's percentage and its raw vote count. A small spacer
 * line and a footer with the vote total and either the closing time or a final-results note come
 * last. The object keeps no state, so calls do not affect each other.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.fennoria.core.util.iconicFontDrawableIcon
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_impl.util.PollsBarDrawable
import f3.c_2
import jp.quasatro.util.TkUtil
import kotlin.math.roundToInt
import twitter4j.Poll

object PollsRenderer {

    fun appendPollsAsText(
        context: Context,
        ssb: SpannableStringBuilder,
        poll: Poll,
        theme: Theme,
        emojiHelper: EmojiHelper,
        width: Int,
        fontScale: Float,
        showVotes: Boolean,
    ) {
        val totalVotes = poll.options.map { it.votes }.sum()
        // The leading option's count sets the full bar length; with no options it is 0.
        val optionMaxVotes = poll.options.map { it.votes }.maxOrNull() ?: 0
        poll.options.forEach { option ->
            ssb.appendWith(" ").iconicFontDrawableIcon(
                context,
                c_2.CHECK,
                theme.urlColor,
                FontSize.listDateSize * 1.8f,
                emojiHelper,
            )
            ssb.appendWith(" ${option.label}").foregroundColor(theme.urlColor)
            ssb.append("\n")

            if (poll.votingStatus == Poll.VotingStatus.CLOSED || showVotes) {
                // votes chart, text
                val startPosition = ssb.length

                // This single space is the character the ImageSpan below covers with the bar
                // drawable.
                ssb.append(" ")

                // 最大棒の長さは、（テキスト領域の右端）ー（「 100%」の文字列の幅）から
                val space = width - TkUtil.spToPixel(context, 80f) * fontScale / 14f
                // Bars are relative to the leading option, so 30 votes against a maximum of 60
                // gives 0.5, i.e. 420 of 840 px; if every option has 0 votes the ratio stays 0 and
                // no division by zero happens.
                val ratio = if (optionMaxVotes == 0) 0f else option.votes.toFloat() / optionMaxVotes
                val barWidth = (space * ratio).toInt()

                val dr: Drawable = PollsBarDrawable(theme.urlColor.value)
                dr.setBounds(0, 0, barWidth, TkUtil.dipToPixel(context, 16))
                ssb.setSpan(
                    ImageSpan(dr),
                    startPosition,
                    ssb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Percentages are relative to the total: 1 of 3 votes is 33.33, rounded to 33;
                // with no votes every option shows 0%.
                val votePercentage = if (totalVotes >= 1) {
                    (option.votes * 100.0 / totalVotes).roundToInt()
                } else {
                    0
                }
                ssb.appendWith(" $votePercentage%").relativeSize(0.9f)
                ssb.appendWith(" (${option.votes})").relativeSize(0.7f)
                ssb.append("\n")
            }
        }

        // The newline is shrunk to a fifth of the text size, leaving only a narrow gap before the
        // footer.
        ssb.appendWith("\n").relativeSize(0.2f)

        // 集計と Public for 1d 14h & Final Results
        val votingStatusText = when (poll.votingStatus) {
            Poll.VotingStatus.OPEN -> {
                val expiresAt = TPDateTimeUtil.formatDateText(context, poll.endDatetime)
                context.getString(R.string.polls_until, expiresAt)
            }
            Poll.VotingStatus.CLOSED -> {
                context.getString(R.string.polls_final_results)
            }
            // With no voting status the footer still ends with the separator, followed by nothing.
            null -> ""
        }
        ssb.appendWith(context.getString(R.string.votes, totalVotes) + "・" + votingStatusText + "\n").absoluteSize(
            context,
            1.0f * FontSize.listDateSize
        ).foregroundColor(theme.dateTextColor)
    }
}
