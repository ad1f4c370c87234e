/*
 * Provides Mastodon helpers: turning status HTML into styled text, mapping Mastodon exceptions to
 * messages, and choosing home panes from the main account's instance features. HTML conversion
 * runs quote removal, text tweaks, HTML parsing, quote-span restyling and trailing-whitespace
 * trimming, in that order.
 */
package com.fennoria.core_fediverse

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.QuoteSpan
import jp.quasatro.util.StringUtil2
import com.fennoria.android_core.util.TPHtmlUtil
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object TorvanixUtil : KoinComponent {
    private val accountProvider: AccountProvider by inject()

    private fun replaceQuoteSpans(message: Spanned, density: Float): Spanned {
        // The QuoteSpan constructor that takes color, stripe width and gap width exists only from
        // API 28, so older devices keep the default quote style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return message
        }
        //　QuoteSpanを置き換える
        val quoteSpans = message.getSpans(0, message.length, QuoteSpan::class.java)
        if (quoteSpans.isEmpty()) {
            return message
        }
        // Restyles a copy of the text. Start, end and flags are read before removeSpan because a
        // removed span no longer has a position. With density 2.0 the stripe is 8 px and the gap
        // is 16 px.
        return SpannableString(message).apply {
            quoteSpans.forEach { span ->
                val start = getSpanStart(span)
                val end = getSpanEnd(span)
                val flags = getSpanFlags(span)

                removeSpan(span)
                setSpan(
                    QuoteSpan(
                        Theme.currentTheme.mentionTextColor.value,
                        (4 * density).toInt(),
                        (8 * density).toInt()
                    ), start, end, flags
                )
            }
        }
    }

    fun convertMastodonExceptionToMessage(
        context: Context,
        e: Throwable
    ): ExceptionToMessageConverter.Result? {
        return if (e is MastodonException) {
            MastodonExceptionToMessageConverter().convert(context, e)
        } else {
            null
        }
    }

    fun convertTootHtmlToSpanned(originalHtml: String, deleteQuote: Boolean, density: Float): CharSequence {
        var html = originalHtml
        if (deleteQuote) {
            html = TPMastodonComposeEmojiUtil.deleteQuoteFromHtml(html)
        }
        // The space after each closing link tag keeps a link from running into the next word, and
        // zero-width spaces are dropped. A space added after a final link is removed by the trim
        // below.
        html = html.replace("</a>", "</a> ").replace("\u200B", "")
        var spanned = TPHtmlUtil.fromHtmlCompat(html)
        spanned = replaceQuoteSpans(spanned, density)
        return StringUtil2.trimTrailingWhitespace(spanned)
    }

    fun getHomeAvailablePanes(logger: MyLogger): List<PaneType> {
        val list = mutableListOf(PaneType.MST_REPLY)

        val instanceName = accountProvider.getMainAccountIdWIN().instanceName
        // runBlocking blocks the calling thread while the instance info is read.
        val instance = runBlocking { instanceName.loadMstInstanceInfoFromFileOrNull(logger) }
        val checker = MstInstanceCompatChecker(logger, instance)

        if (checker.canEmojiReaction) {
            list.add(PaneType.MST_EMOJI_REACTIONS)
        }
        
        if (checker.isVisibilityPersonalAvailable()){
            list.add(PaneType.MST_PERSONAL_TIMELINE)
        }

        // Reply always comes first and user search last, with the optional panes in between.
        list.add(PaneType.MST_SEARCH_USER)
        return list
    }
}
