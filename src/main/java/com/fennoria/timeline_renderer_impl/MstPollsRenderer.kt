/*
 * Builds the text form of a Mastodon poll into a SpannableStringBuilder that the caller owns. For
 * each option it adds a checked or empty check icon and the title. Once the poll has expired or
 * the user has voted, it adds a bar image, a percentage and the raw count under each option that
 * has a count. A footer line follows with the total votes and either the final-results label or
 * the closing time. Emoji preparation runs last, after all the text is in place.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core_fediverse.MastodonDateParser
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.ui.PollsBarDrawable
import com.fennoria.ui_core.util.iconicFontDrawableIcon
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon as Icon
import java.util.Date
import jp.quasatro.util.TkUtil
import torvanix.api.entity.Poll
import mathutil.PercentFormat
import textutil.TextJoiner

/**
 * Mastodon 投票表示部品
 */
class MstPollsRenderer(private val parentRenderer: TimelineRenderer) {
    /**
     * 投票をテキストで表示
     */
    fun appendPollsAsText(context: Context, ssb: SpannableStringBuilder, poll: Poll, theme: Theme, emojiHelper: EmojiHelper, width: Int, fontScale: Float) {

        // Options with a null count add 0 to the total, so the percentages below are shares of the
        // counts that are known.
        val allVotes = poll.options.map { it.votesCount ?: 0L }.sum()
        // This is the largest single count, which becomes the full bar width. It is 0 for a poll
        // with no options or no votes.
        val maxVotes = poll.options.maxOfOrNull { it.votesCount ?: 0L } ?: 0L
        poll.options.forEachIndexed { index, options ->
            val isVoted = poll.voted && poll.ownVotes.contains(index)

            // 投票済みマーク
            ssb.appendWith(" ").iconicFontDrawableIcon(context, if (isVoted) Icon.CHECK else Icon.CHECK_EMPTY, theme.urlColor, FontSize.listDateSize * 1.8f, emojiHelper, -0.05f)

            // タイトル
            ssb.appendWith(" " + options.title).foregroundColor(theme.urlColor)
            ssb.append("\n")

            val votesCount = options.votesCount
            // Results show only after the poll closes or the user votes. An option with a null
            // count still gets its title but no bar row.
            if (poll.expired || poll.voted) {
                if (votesCount != null) {
                    // The one space appended next is the only character the ImageSpan covers, so
                    // the bar drawable is drawn in place of that space.
                    val pos = ssb.length
                    ssb.append(" ")
                    // Subtracts from the row width a margin of 80sp, converted to pixels and
                    // scaled by fontScale/14. With width 1000 and a 200px margin, parentWidth is
                    // 800.
                    val parentWidth = width - TkUtil.spToPixel(context, 80f) * fontScale / 14
                    // Bars are relative to the leading option, not to the total. Taking 3 votes
                    // against a maximum of 6 gives 0.5, so the bar is 400px wide; the top option
                    // fills all of parentWidth.
                    val currentWidthPercent = if (maxVotes == 0L) 0f else (votesCount.toFloat() / maxVotes)
                    val parentWidth2 = (parentWidth * currentWidthPercent).toInt()
                    val pollsBarDrawable = PollsBarDrawable(theme.urlColor.value)
                    pollsBarDrawable.setBounds(0, 0, parentWidth2, TkUtil.dipToPixel(context, 16))
                    val imageSpan = ImageSpan(pollsBarDrawable)
                    ssb.setSpan(imageSpan, pos, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // A total below 1 shows 0 so there is no division by zero. For example, 3 of
                    // 12 votes gives 25.0 before PercentFormat formats it.
                    val percent = if (allVotes < 1) 0 else PercentFormat.format(votesCount * 100.0 / allVotes)
                    ssb.appendWith(" ${percent}%").relativeSize(0.9f)

                    ssb.appendWith(" (${votesCount})").relativeSize(0.7f)

                    ssb.append("\n")
                }
            }
        }
        // Adds a newline at 0.2 size, a small gap between the options and the footer.
        ssb.appendWith("\n").relativeSize(0.2f)

        // Collects the footer suffix that is appended after the vote total. It stays empty for an
        // open poll that has no expiresAt.
        var final = ""
        if (poll.expired) {
            final += TextJoiner.join("・", context.getString(R.string.polls_final_results))
        } else {
            poll.expiresAt?.let {
                // An expiry string that cannot be parsed falls back to the current time, so a
                // closing time is still shown.
                val expiredDate = MastodonDateParser.parseDate(it) ?: Date()
                val expiresAtText = TPDateTimeUtil.formatDateTimeText(context, expiredDate)
                final += TextJoiner.join("・", context.getString(R.string.polls_until, expiresAtText))
            }
        }
        // Writes the total votes string and the suffix in the list date size and the theme date
        // colour.
        ssb.appendWith("${context.getString(R.string.votes, allVotes)}${final}\n").absoluteSize(context, FontSize.listDateSize * 1.0f).foregroundColor(theme.dateTextColor)

        // Runs after every append so that emoji handling sees the whole poll text, including
        // option titles, and uses poll.emojis with the parent renderer's image getter.
        parentRenderer.prepareEmojiForMastodon(ssb, parentRenderer.config.mImageGetter, poll.emojis, EmojiSizeType.Body)
    }
}
