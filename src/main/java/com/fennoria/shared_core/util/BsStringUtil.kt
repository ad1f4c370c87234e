/*
 * Swaps each of four keyword strings from resources for its replacement string, once as written
 * and once in lowercase. Pairs are applied in the order listed, and each pass works on the output
 * of the previous one.
 */
package com.fennoria.shared_core.util

import android.content.Context
import com.fennoria.public_resource.R
import java.util.Locale

object BsStringUtil {
    fun replaceToBlueskyStyle(context: Context, text: String): String {
        var textReplaced = text

        // replace
        val list = arrayOf(
            Pair(R.string.mastodon_replace_keyword_retweets, R.string.mastodon_replace_keyword_reposts),
            Pair(R.string.mastodon_replace_keyword_retweet, R.string.mastodon_replace_keyword_repost),
            Pair(R.string.mastodon_replace_keyword_tweets, R.string.mastodon_replace_keyword_posts),
            Pair(R.string.mastodon_replace_keyword_tweet, R.string.mastodon_replace_keyword_post),
        )
        // The plural keys come before the singular ones. If a singular keyword is a prefix of its
        // plural, the plural is replaced whole first, so it never turns into a singular
        // replacement plus a leftover suffix.
        for (pair in list) {
            val keyword1 = context.getString(pair.first)
            val keyword2 = context.getString(pair.second)
            textReplaced = textReplaced.replace(keyword1, keyword2)
            // Lowercasing uses Locale.ROOT, so the result does not depend on the device language.
            // Other casings, such as all caps, are not matched.
            textReplaced =
                textReplaced.replace(keyword1.lowercase(Locale.ROOT), keyword2.lowercase(Locale.ROOT))
        }
        return textReplaced
    }

}
