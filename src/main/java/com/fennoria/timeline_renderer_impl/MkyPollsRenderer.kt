/*
 * Appends a poll as styled text to a builder owned by the caller. Each choice gets a checkbox icon
 * and its text. Once any choice has been voted on or the poll has expired, each choice also gets a
 * bar image sized against the top choice, a rounded percentage of all votes and its raw count. A
 * footer then gives the total vote count and either a final-results note or an until-date note.
 * Finally the builder and the emoji list are passed to the parent renderer's
 * prepareEmojiForMisskey.
 */
package com.fennoria.timeline_renderer_impl

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import java.util.Date
import jp.quasatro.util.TkUtil
import misskey4j.entity.Emoji as MisskeyEmoji
import misskey4j.entity.Poll as MkyPoll
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import kotlin.math.roundToInt
import kotlin.time.Clock

class MkyPollsRenderer(
    private val parentRenderer: TimelineRenderer,
) {
    /**
     * The text size sets the bar width through listBodyTextSizePix, and custom emoji are handled
     * after all poll text is in place.
     */
    fun appendPollsAsText(
        context: Context,
        ssb: SpannableStringBuilder,
        poll: MkyPoll,
        theme: Theme,
        emojiHelper: EmojiHelper,
        listBodyWidthPx: Int,
        listBodyTextSizePix: Float,
        mkyEmojiList: List<MisskeyEmoji>,
    ) {
        val pollExpiredAt = poll.expiresAt
        val pollOptions = poll.choices
        // The sum and maximum are computed once, so every bar and percentage uses the same totals;
        // with no choices both are 0.
        val sumPollsCount = pollOptions.sumOf { it.votes.toInt() }
        val maxPollsCount = pollOptions.maxOfOrNull { it.votes.toInt() } ?: 0
        val isValidVoted = pollOptions.any { it.isVoted }
        // The poll counts as expired only when expiresAt parses to a time before now; a null or
        // unparseable value means not expired.
        val isExpired: Boolean = MastodonDateParser.parseDate(pollExpiredAt ?: "").let { date ->
            date != null && date.time < Clock.System.now().toEpochMilliseconds()
        }
        pollOptions.forEach { pollOption ->
            val isVotedOption = pollOption.isVoted
            ssb.appendWith(" ").let {
                it.iconicFontDrawableIcon(
                    context,
                    if (isVotedOption) FontAwesomeIcon.CHECK else FontAwesomeIcon.CHECK_EMPTY,
                    theme.urlColor,
                    FontSize.listDateSize * 1.8f,
                    emojiHelper,
                    -0.05f
                )
            }
            ssb.appendWith(" ${pollOption.text}")
                .foregroundColor(theme.urlColor)
            ssb.append("\n")

            val votesCount = pollOption.votes.toInt()
            // Result rows appear only after the user has voted on some choice or the poll has
            // closed.
            if (isValidVoted || isExpired) {
                // A single space is the character that the bar ImageSpan replaces.
                val start = ssb.length
                ssb.append(" ")
                // Room for the label is taken off the full width in proportion to text size; with
                // 1000 px width, 80 sp = 200 px and text 28 px, the width is 1000 − 200×28/14 =
                // 600.
                val width = listBodyWidthPx - TkUtil.spToPixel(
                    context, 80f
                ) * listBodyTextSizePix / 14
                // Bars are measured against the leading choice, not the total: 3 votes against a
                // maximum of 6 gives 0.5, a 300 px bar at 600 px width.
                val percent: Float = if (maxPollsCount == 0) 0f else (votesCount.toFloat() / maxPollsCount)
                PollsBarDrawable(theme.urlColor.value)
                    .also {
                        // The bar height is a fixed 16 dp whatever the text size.
                        it.setBounds(0, 0, (width * percent).toInt(), TkUtil.dipToPixel(context, 16))
                    }
                    .let {
                        ssb.setSpan(ImageSpan(it), start, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                // The percentage is taken of the total votes and rounded: 3 of 8 gives 37.5, shown
                // as 38%; with no votes it shows 0.
                ssb.appendWith(" ${if (sumPollsCount >= 1) {
                    (votesCount * 100.0 / sumPollsCount).roundToInt()
                } else {
                    0
                }}%")
                    .relativeSize(.9f)

                ssb.appendWith(" (${votesCount})")
                    .relativeSize(.7f)
                ssb.append("\n")
            }
        }
        // A newline at 0.2 relative size adds only a small gap before the footer.
        ssb.appendWith("\n").relativeSize(.2f)

        // N人が投票 ・ この投票は終了しました
        val votes = context.getString(R.string.votes, sumPollsCount)
        val bullet = "・"

        val pollFinishText = if (pollExpiredAt != null) {
            // An unparseable end date falls back to the current time.
            val expiredDate: Date = MastodonDateParser.parseDate(pollExpiredAt) ?: Date()
            if (expiredDate.time < Clock.System.now().toEpochMilliseconds()) {
                val expiredText = context.getString(R.string.polls_final_results)
                "$bullet$expiredText"
            } else {
                // An open poll shows its end time formatted as date and time.
                val ymdhnm = TPDateTimeUtil.formatDateTimeText(context, expiredDate)
                val expiredText = context.getString(R.string.polls_until, ymdhnm)
                "$bullet$expiredText"
            }
        } else {
            ""
        }
        // The footer uses the absolute date size and the date colour, whatever the surrounding
        // body style.
        ssb.appendWith(
            "$votes${pollFinishText}\n"
        )
            .absoluteSize(context, FontSize.listDateSize * 1.0f)
            .foregroundColor(theme.dateTextColor)

        // This runs last so that emoji codes in choice texts and the footer are already in the
        // builder.
        parentRenderer.prepareEmojiForMisskey(
            ssb,
            parentRenderer.config.mImageGetter,
            mkyEmojiList,
            EmojiSizeType.Body
        )
    }
}
