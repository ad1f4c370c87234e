/*
 * Holds the tag keys shared by code that annotates text and dispatchAction, which looks
 * annotations up by these keys.
 */
package com.fennoria.core_compose

object AnnotationTags {
    const val LINK_TAG = "linkTag" // リンクタグ
    const val HASHTAG_TAG = "hashtagTag" // ハッシュタグ
    const val MENTION_TAG = "mentionTag" // メンション
    const val QUOTE_TAG = "quoteTag"
}
