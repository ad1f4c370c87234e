/*
 * String keys used as annotation tags for mentions, hashtags, quotes and links.
 */
package com.fennoria.core_compose

object AnnotationConstants {
    const val MENTION_TAG: String = "mentionTag"
    const val HASHTAG_TAG: String = "hashtagTag"
    const val QUOTE_TAG: String = "quoteTag"
    const val LINK_TAG: String = "linkTag"
}
