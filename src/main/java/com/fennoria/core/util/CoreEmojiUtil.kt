/*
 * Converts emoji in spannable text into image spans. replaceTPEmojiToImageSpan first replaces
 * fediverse custom shortcodes through the injected EmojiHelperFediverse, then, if the Twitter
 * emoji setting is on, replaces Unicode emoji through EmojiHelper. The same getter draws both
 * kinds. forEachCustomEmojis finds shortcodes without changing the text, using a pattern chosen
 * per service.
 */
package com.fennoria.core.util

import android.text.Html
import android.text.SpannableStringBuilder
import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.EmojiHelperFediverse
import com.fennoria.shared_core.TPConfig
import java.util.regex.Pattern
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CoreEmojiUtil : KoinComponent
{
    // Koin resolves this on first use, so Koin must already be started before
    // replaceTPEmojiToImageSpan runs.
    private val emojiHelperFediverse: EmojiHelperFediverse by inject()

    fun replaceEmojiToTwitterEmojiImageSpanIfEnabled(ssb: SpannableStringBuilder, emojiHelper: EmojiHelper, twitterEmojiGetter: Html.ImageGetter?) {
        // Without both the setting and a getter, the builder is left unchanged.
        if (TPConfig.showTwitterEmoji && twitterEmojiGetter != null) {
            emojiHelper.replaceEmojiToEmojiImageSpan(ssb) {
                // The getter must return a drawable for each emoji it is given; a null here
                // throws.
                ShiftedImageSpan(twitterEmojiGetter.getDrawable(it)!!, it)
            }
        }
    }

    /**
     * カスタム絵文字に対する処理
     *
     * @param text 入力テキスト
     * @param serviceType サービス種別
     * @param transform カスタム絵文字に対する変換処理
     */
    fun forEachCustomEmojis(text: String, serviceType: ServiceType, transform: (start: Int, end: Int, shortcode:String) -> Unit) {
        // Service types with no pattern get null, so the transform is never called for them.
        val regexString = getServiceEmojiCodeRegex(serviceType)
        regexString?.let { regex ->
            val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
            val m2 = pattern.matcher(text)
            // Matches arrive left to right without overlap; for "hi :blob_cat: x", start is 3, end
            // is 13 (exclusive, colons included) and the shortcode is "blob_cat".
            while (m2.find()) {
                val start = m2.start()
                val end = m2.end()
                val emojiCode = m2.group(1)!!
                transform(start, end, emojiCode)
            }
        }
    }

    fun getServiceEmojiCodeRegex(serviceType: ServiceType): String? = when (serviceType) {
        // Misskey accepts any run of word characters, so even ":a:" matches.
        ServiceType.Misskey -> ":(\\w+):"
        // Mastodon needs at least two characters drawn from word characters, '+' and '-', so ":a:"
        // is rejected but ":a-b:" is accepted.
        ServiceType.Mastodon -> ":([\\w+\\-]{2,}):"
        else -> null
    }

    fun replaceTPEmojiToImageSpan(
        ssb: SpannableStringBuilder,
        emojiHelper: EmojiHelper,
        getter: EmojiImageGetter?,
        emojis: List<TPEmoji>,
        emojiSizeType: EmojiSizeType,
        pauseAnimationOnDimmed: Boolean = false
    ) {
        emojiHelperFediverse.replaceEmojiShortCodeToImageSpan(
            ssb,
            getter,
            emojis,
            TPConfig.enableAnimationEmoji.value,
            emojiSizeType,
            pauseAnimationOnDimmed,
        )
        replaceEmojiToTwitterEmojiImageSpanIfEnabled(ssb, emojiHelper, getter)
    }
}
