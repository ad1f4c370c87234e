/*
 * Turns a status into a TranslationTarget by copying its ID, text, language, URL lists and
 * expanded text, then filling in the filtered text.
 */
package com.fennoria.core_tw

import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.getExpandedText
import com.fennoria.domain.TranslationTarget
import twitter4j.Status

val Status.toTranslationTarget: TranslationTarget
    get() = statusToTranslationTarget(this)

fun statusToTranslationTarget(status: Status): TranslationTarget {
    val targetStatus = status
    val statusId = targetStatus.id
    val statusText = targetStatus.text
    // A status with no language gets an empty string.
    val statusLang = targetStatus.lang ?: ""
    val urls = targetStatus.urlEntities.map { it.url }
    val mediaUrls = targetStatus.mediaEntities.map { it.url }
    val expandedText = targetStatus.getExpandedText()

    val target = TranslationTarget(statusId, statusText, statusLang, urls, mediaUrls, expandedText, "")
    // This needs the built target as input, so it runs after construction and replaces the empty
    // string passed in.
    target.filteredStatusText = Twitter4JUtil.getFilteredStatusTextForTranslation(target)
    return target
}
