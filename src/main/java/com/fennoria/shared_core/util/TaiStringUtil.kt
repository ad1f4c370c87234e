/*
 * Replaces four resource keywords in a text with their replacement words, first as written and
 * then in lowercase. A resource-id overload loads the string and hands it to the text overload.
 */
package com.fennoria.shared_core.util

import android.content.Context
import com.fennoria.public_resource.R
import java.util.Locale

object TaiStringUtil{
    /**
     * Convenience entry point: it resolves the resource in the given context, so the result
     * follows that context's locale.
     */
    fun replaceTaittsuuStyle(context: Context, stringResId: Int): String {
        val text = context.getString(stringResId)
        return replaceTaittsuuStyle(context, text)
    }

    fun replaceTaittsuuStyle(context: Context, text: String): String {
        var textReplaced = text

        // replace
        val list = arrayOf(
            Pair(R.string.mastodon_replace_keyword_retweets, R.string.mastodon_replace_keyword_retaiitsus),
            Pair(R.string.mastodon_replace_keyword_retweet, R.string.mastodon_replace_keyword_retaiitsu),
            Pair(R.string.mastodon_replace_keyword_tweets, R.string.mastodon_replace_keyword_taiitsus),
            Pair(R.string.mastodon_replace_keyword_tweet, R.string.mastodon_replace_keyword_taiitsu),
        )
        // The pairs run in list order on the already rewritten text. Plurals go first, so a
        // singular keyword that is a prefix of its plural cannot split it. If keyword1 is already
        // lowercase, the second replace finds nothing left to change.
        for (pair in list) {
            val keyword1 = context.getString(pair.first)
            val keyword2 = context.getString(pair.second)
            textReplaced = textReplaced.replace(keyword1, keyword2)
            textReplaced =
                textReplaced.replace(keyword1.lowercase(Locale.ROOT), keyword2.lowercase(Locale.ROOT))
        }
        return textReplaced
    }
}
