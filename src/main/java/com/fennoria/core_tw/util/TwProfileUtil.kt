/*
 * Turns a Twitter user's profile description into display text. One path replaces each shortened
 * URL with its expanded form. The other path finds mentions, hashtags and URLs, sorts them by
 * position, wraps each in an HTML anchor, and renders the result line by line into a spanned
 * CharSequence. extractCommonEntities feeds makeDescriptionWithExpandedUrlsAndMentions. Both
 * replacement loops walk the entities in ascending start order and keep a running offset, because
 * the entity indices refer to the unmodified text and every replacement changes the length of the
 * text before later entities.
 */
package com.fennoria.core_tw.util

import android.text.Html
import android.text.SpannableStringBuilder

import java.util.Collections

import jp.quasatro.util.MyLog

import com.twitter.twittertext.Extractor
import com.twitter.twittertext.Regex

import twitter4j.URLEntity
import twitter4j.User

class TwProfileUtil {
    /**
     * One link target found in a text. start and end are indices into the unmodified input,
     * displayText is what gets shown, originalText is the span it replaces, and linkUrl is the
     * anchor target. For mentions and hashtags, displayText and originalText are equal, so only
     * URL entities change the visible length beyond the anchor tags.
     */
    class CommonEntity internal constructor(
        val displayText: String,
        val originalText: String,
        val linkUrl: String,
        val start: Int,
        val end: Int,
        val type: Type
    ) {
        enum class Type {
            MENTION,
            HASHTAG,
            URL
        }

        /**
         * Used in the debug logs below; type is not printed.
         */
        override fun toString(): String {
            return "CommonEntity(" +
                "displayText='" + displayText + "'" +
                ", originalText='" + originalText + "'" +
                ", linkUrl='" + linkUrl + "'" +
                ", start=" + start +
                ", end=" + end +
                ")"
        }
    }

    companion object {
        /**
         * Returns the description with each URL entity's short form replaced by its expanded URL;
         * no markup is added.
         */
        @JvmStatic
        fun getDescriptionWithExpandedUrls(user: User): String {
            var descriptionText = user.description

            // get and sort
            val entities = user.descriptionURLEntities
            // Copied into a mutable list so it can be sorted without reordering the array returned
            // by the user object.
            val descriptionURLs = ArrayList(mutableListOf(*entities))
            if (descriptionURLs.size >= 2) {
                // Orders by ascending start, then ascending end, then descending displayURL. The
                // loop below needs ascending start so that each replacement only shifts entities
                // after it.
                Collections.sort(descriptionURLs) { a, b ->
                    when {
                        a.start > b.start -> 1
                        a.start < b.start -> -1
                        a.end > b.end -> 1
                        a.end < b.end -> -1
                        b.displayURL.compareTo(a.displayURL) > 0 -> 1
                        b.displayURL.compareTo(a.displayURL) < 0 -> -1
                        else -> 0
                    }
                }
            }

            // apply
            var displayLengthFixOffset = 0
            for (urlEntity in descriptionURLs) {
                // If a 23-character url at 5..28 is replaced by a 30-character expandedURL, the
                // offset becomes 7, so a following entity at 40..63 is cut at 47..70 in the
                // modified text.
                val displayStart = urlEntity.start + displayLengthFixOffset
                val displayEnd = urlEntity.end + displayLengthFixOffset
                // If the shifted indices fall outside the current text, the text is left unchanged
                // and the error is logged; the offset below is still advanced.
                try {
                    descriptionText = (
                        descriptionText.substring(0, displayStart) + urlEntity.expandedURL +
                            descriptionText.substring(displayEnd)
                        )
                } catch (e: StringIndexOutOfBoundsException) {
                    MyLog.e(e)
                }

                // shift the following positions by the length difference
                displayLengthFixOffset += urlEntity.expandedURL.length - urlEntity.url.length
            }
            return descriptionText
        }

        /**
         * Collects mention, hashtag and URL entities of inputText into one list sorted by
         * position. A null inputText gives an empty list, and a null or empty urlEntities array
         * just contributes no URLs.
         */
        fun extractCommonEntities(
            inputText: String?,
            urlEntities: Array<URLEntity>?
        ): ArrayList<CommonEntity> {
            if (inputText == null) return ArrayList()
            val commonEntities = ArrayList<CommonEntity>()

            // 文字列を解析して mention, hashtag, url の位置とリンク先URLを取得する

            // 1. extract mentions
            val mentionsOrLists = ArrayList<Extractor.Entity>()
            // The regex scan runs only when an ASCII or fullwidth at sign is present.
            if (inputText.isNotEmpty() && inputText.toCharArray().any { it == '@' || it == '\uff20' }) {
                val matcher = Regex.VALID_MENTION_OR_LIST.matcher(inputText)
                while (matcher.find()) {
                    // skip matches followed by an invalid mention end
                    if (Regex.INVALID_MENTION_MATCH_END.matcher(inputText.substring(matcher.end())).find()) {
                        continue
                    }
                    // Group 4 is the list slug. Without it, the entity is a plain mention taken
                    // from the username group. With it, the span starts one character before group
                    // 3 to include the at sign and carries the slug, which the filter below
                    // discards.
                    if (matcher.group(4) == null) {
                        mentionsOrLists.add(Extractor.Entity(matcher, Extractor.Entity.Type.MENTION, Regex.VALID_MENTION_OR_LIST_GROUP_USERNAME))
                    } else {
                        mentionsOrLists.add(
                            Extractor.Entity(
                                matcher.start(3) - 1,
                                matcher.end(4),
                                matcher.group(3),
                                matcher.group(4),
                                Extractor.Entity.Type.MENTION
                            )
                        )
                    }
                }
            }

            // entities with a list slug are skipped
            val mentionList = ArrayList<Extractor.Entity>()
            for (matchedEntity in mentionsOrLists) {
                if (matchedEntity.listSlug == null) {
                    mentionList.add(matchedEntity)
                }
            }

            if (mentionList.size > 0) {
                val listSize = mentionList.size
                for (i in 0 until listSize) {
                    val matchText = mentionList[i].value
                    // Mentions link to the profile page. Display and original text are both the at
                    // sign plus the matched value, so replacing them adds no length beyond the
                    // tags.
                    val linkUrl = "https://twitter.com/$matchText"
                    commonEntities.add(
                        CommonEntity(
                            "@$matchText",
                            "@$matchText",
                            linkUrl,
                            mentionList[i].start,
                            mentionList[i].end,
                            CommonEntity.Type.MENTION
                        )
                    )
                    MyLog.dd("transformUrl:mention[" + commonEntities[commonEntities.size - 1] + "]")
                }
            }

            // 2. extract hashtags
            val hashtagEntities = Extractor().extractHashtagsWithIndices(inputText)
            MyLog.dd("transformUrl:hashtags[$hashtagEntities]")
            // Each hashtag links to a search for the tag including its hash sign, built by
            // TwitterUrlUtil.
            if (hashtagEntities != null && hashtagEntities.size > 0) {
                for (hashtagEntity in hashtagEntities) {
                    val matchText = hashtagEntity.value
                    val linkUrl = TwitterUrlUtil.createTwitterSearchUrl("#$matchText")
                    commonEntities.add(
                        CommonEntity(
                            "#$matchText",
                            "#$matchText",
                            linkUrl,
                            hashtagEntity.start,
                            hashtagEntity.end,
                            CommonEntity.Type.HASHTAG
                        )
                    )
                    MyLog.dd("transformUrl:hashtag[" + commonEntities[commonEntities.size - 1] + "]")
                }
            }

            // 3. urls
            if (urlEntities != null && urlEntities.isNotEmpty()) {
                for (urlEntity in urlEntities) {
                    // Entities without a short URL are skipped. The others show displayURL,
                    // replace the span of url and link to expandedURL.
                    if (urlEntity.url == null) {
                        continue
                    }
                    commonEntities.add(
                        CommonEntity(
                            urlEntity.displayURL, urlEntity.url, urlEntity.expandedURL,
                            urlEntity.start, urlEntity.end, CommonEntity.Type.URL
                        )
                    )
                    MyLog.dd("transformUrl:url[" + commonEntities[commonEntities.size - 1] + "]")
                }
            }
            // Uses the same ordering as the URL sort above: start, then end, then displayText
            // descending. This lets the caller replace entities left to right.
            if (commonEntities.size >= 2) {
                Collections.sort(commonEntities) { a: CommonEntity, b: CommonEntity ->
                    when {
                        a.start > b.start -> 1
                        a.start < b.start -> -1
                        a.end > b.end -> 1
                        a.end < b.end -> -1
                        b.displayText.compareTo(a.displayText) > 0 -> 1
                        b.displayText.compareTo(a.displayText) < 0 -> -1
                        else -> 0
                    }
                }
            }
            return commonEntities
        }

        /**
         * Builds the styled description. Entities first become anchors in the raw string, then
         * each line is parsed as HTML and the lines are rejoined with newlines.
         */
        fun makeDescriptionWithExpandedUrlsAndMentions(user: User): CharSequence? {
            val descriptionText = user.description

            // get and sort
            val urlEntities = user.descriptionURLEntities
            val commonEntities = extractCommonEntities(
                descriptionText,
                urlEntities
            )

            // apply
            // 1. apply to original text
            var descriptionText2 = descriptionText
            if (commonEntities.size >= 1) {
                MyLog.dd("transformUrl: sorted-- [$descriptionText]")
                var displayLengthFixOffset = 0

                // replace start -> end in order
                for (common in commonEntities) {
                    MyLog.dd("transformUrl: [" + common.start + "," + common.end + "][" +
                            common.linkUrl + "][" + common.displayText + "][" + common.type + "]")
                    val displayStart = common.start + displayLengthFixOffset
                    val displayEnd = common.end + displayLengthFixOffset
                    val afterStr = "<a href=\"" + common.linkUrl + "\">"
                    try {
                        descriptionText2 = (
                            descriptionText2.substring(0, displayStart) + afterStr +
                                common.displayText + "</a>" +
                                descriptionText2.substring(displayEnd)
                            )
                    } catch (e: StringIndexOutOfBoundsException) {
                        MyLog.e(e)
                    }

                    // shift the following positions by the inserted length
                    displayLengthFixOffset += afterStr.length + "</a>".length + common.displayText.length - common.originalText.length
                }
            }

            // 2. apply to the result converting html
            // newline
            val displayText = SpannableStringBuilder()
            // remove all trailing empty strings from array
            val blocks = descriptionText2.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Splitting happens after the anchors are inserted. Trailing empty lines were dropped
            // above, but each interior empty line still yields its own newline.
            for (n in blocks.indices) {
                try {
                    // add newline before every element except the first
                    if (n > 0) {
                        displayText.append("\n")
                    }

                    // html
                    val htmlCode = Html.fromHtml(blocks[n])
                    displayText.append(htmlCode)
                } catch (e: Throwable) {
                    MyLog.w(e)
                }
            }
            // Returns the builder itself as the CharSequence, so the result is not null.
            return displayText
        }
    }
}
