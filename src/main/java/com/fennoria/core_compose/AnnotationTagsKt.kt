/*
 * Sends a tap at a text offset to the handler for the annotation found there. It checks link, then
 * hashtag, then mention, and falls back only when nothing matched.
 */
@file:JvmName("AnnotationTagsKt")

package com.fennoria.core_compose

import androidx.compose.ui.text.AnnotatedString

fun AnnotatedString.dispatchAction(
    offset: Int,
    linkAction: ((String) -> Unit)? = null, hashtagAction: ((String) -> Unit)? = null, mentionAction: ((String) -> Unit)? = null,
    fallbackAction: (() -> Unit)? = null,
) {
    // A null handler skips its check, so with only mentionAction given, a link at that offset is
    // ignored.
    if (linkAction != null) {
        // Passing offset as both start and end finds annotations that cover that character, and
        // only the first one is used.
        val linkAnnotation = getStringAnnotations(AnnotationTags.LINK_TAG, offset, offset)
            .firstOrNull()
        if (linkAnnotation != null) {
            linkAction(linkAnnotation.item)
            return
        }
    }
    if (hashtagAction != null) {
        val hashtagAnnotation = getStringAnnotations(AnnotationTags.HASHTAG_TAG, offset, offset)
            .firstOrNull()
        if (hashtagAnnotation != null) {
            hashtagAction(hashtagAnnotation.item)
            return
        }
    }
    if (mentionAction != null) {
        val mentionAnnotation = getStringAnnotations(AnnotationTags.MENTION_TAG, offset, offset)
            .firstOrNull()
        if (mentionAnnotation != null) {
            mentionAction(mentionAnnotation.item)
            return
        }
    }
    // The fallback also runs when all three handlers are null.
    if (fallbackAction != null) {
        fallbackAction()
    }
}
