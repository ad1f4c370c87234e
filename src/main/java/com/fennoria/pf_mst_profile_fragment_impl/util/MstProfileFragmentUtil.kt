/*
 * Formats numbers and builds the profile description text for an account, where the note and each
 * profile field are converted from HTML and emoji shortcodes and emoji become image spans.
 */
package com.fennoria.pf_mst_profile_fragment_impl.util

import android.text.Html
import android.text.SpannableStringBuilder

import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.shared_core.util.TPHtmlUtil

import java.text.DecimalFormat

import torvanix.api.entity.Account

object MstProfileFragmentUtil {

    fun formatCountText(count: Int?): CharSequence {
        // A missing count shows as "0" rather than failing.
        if (count == null) {
            return "0"
        }
        // The pattern groups thousands, so 1234567 becomes "1,234,567" with the default locale's
        // separator.
        val formatter = DecimalFormat("#,###")
        return formatter.format(count.toLong())
    }

    fun makeDescriptionFromNote(user: Account, imageGetter: Html.ImageGetter, emojiHelper: EmojiHelper): CharSequence {
        val sb = SpannableStringBuilder()

        // html の展開
        sb.append(TPHtmlUtil.fromHtml(user.note))

        // プロフィール欄の追加
        if (user.fields.isNotEmpty()) {
            // A blank line separates the note from the fields, and each field then starts on its
            // own line as "name : value".
            sb.append("\n")
            user.fields.forEach {
                sb.append("\n")
                sb.append(it.name + " : ")
                sb.append(TPHtmlUtil.fromHtml(it.value))
            }
        }

        // インスタンス絵文字
        emojiHelper.replaceEmojiShortCodeToImageSpan(sb, imageGetter, user.emojis)

        // Twitter絵文字
        CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(sb, emojiHelper, imageGetter)
        // Emoji replacement runs only after all text is appended, so shortcodes inside field
        // values are also turned into images.
        return sb
    }
}
