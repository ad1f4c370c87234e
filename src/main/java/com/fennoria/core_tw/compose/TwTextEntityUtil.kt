/*
 * Turns a tweet's text or a user's profile description into a Compose AnnotatedString with
 * tappable, styled links, hashtags and mentions. Each builder first rewrites the raw text in a
 * StringBuilder, either swapping t.co URLs for their display form or dropping them. It then hands
 * that text to TPComposeEmojiUtil, which appends it into an AnnotatedString.Builder. Last, it adds
 * string annotations and URL styling over ranges of the appended text. Tweet entities are found by
 * searching forward for their text, while description entities are placed by their reported
 * offsets adjusted for earlier replacements.
 */
package com.fennoria.core_tw.compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import com.fennoria.core.C
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_tw.util.TwProfileUtil
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import twitter4j.Status
import twitter4j.User

/**
 * Both passes over urlEntities must apply the same web-link and "… " test, so that a link deleted
 * in the first pass is not searched for in the second. Annotations are added only after the emoji
 * step has appended the text they cover.
 */
fun buildTwitterTextWithEntities(
    status: Status,
    uiConfig: ComposeUIConfig,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
): AnnotatedString {
    //--- 本文からURLなどのentityに該当する文字列を削除しておく
    val text = status.text
    val sb = StringBuilder(text)

    status.urlEntities.forEach {
        val url = it.url
        val displayUrl = it.displayURL
        val expandedUrl = it.expandedURL
        if (C.WEB_TWITTER_LINK_URL_REGEX.matches(expandedUrl)) {
            // Twitter のWebリンクは本文から削除する
            // ★ただし直前の文字が"… "の場合はURLを残す
            var prevString = ""
            if (it.start >= 1) {
                // it.start indexes the unmodified status text, not sb, so the check reads the
                // original characters before the URL even after earlier entities have been
                // rewritten.
                prevString = text.substring(0, it.start)
            }
            // prevString is everything before the entity, so this tests whether the two
            // characters just before the URL are "… ".
            if (prevString.endsWith("… ")) {
                MyLog.v("直前が[… ]なのでURLを残す([${text}])")
                replaceToDisplayText(sb, url, displayUrl)
            } else {
                deleteEntityText(sb, url)
            }
        } else {
            // その他のURLはdisplay_urlで置き換え
            replaceToDisplayText(sb, url, displayUrl)
        }
    }

    status.mediaEntities.forEach {
        val url = it.url
        val displayUrl = it.displayURL
        // Media URLs stay as display text when image URLs are shown or the photo size percent is
        // zero or less; otherwise they are removed. The check in the media annotation loop below
        // must remain the negation of this one.
        if (TPConfig2.showImageUrl.value || TPConfig2.multiPhotoSizePercent.value <= 0) {
            replaceToDisplayText(sb, url, displayUrl)
        } else {
            // 本文からURLを削除する
            deleteEntityText(sb, url)
        }
    }

    //--- 前処理文字列をもとにアノテーションをつけていく
    // 先にURLも含めてURLを処理ずみのテキストに変換するが、URLに関しては個別にアノテーションをつける
    // 先にURL以外の処理(Emoji/Hashtag/Mention)を済ませ、URLは最後に処理する
    val preprocessedText = sb.toString()

    val annotatedBuilder = AnnotatedString.Builder()

    // テキスト部分
    TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(
        annotatedBuilder,
        preprocessedText,
        uiConfig,
        inlineContentMap,
        { annotatedBuilder.append(it) }
    )

    // ハッシュタグ/メンション
    run {
        // Entity text has no sign, so it is prefixed to match the text as written, e.g. entity
        // "kotlin" is searched for as "#kotlin".
        val hashtagTexts = status.hashtagEntities.map { "#" + it.text }
        addAnnotationAndStyleToHashtagOrMention(
            annotatedBuilder,
            preprocessedText,
            hashtagTexts,
            theme,
            true
        )
        val mentionTexts = status.userMentionEntities.map { "@" + it.text } // @screen_name
        addAnnotationAndStyleToHashtagOrMention(
            annotatedBuilder,
            preprocessedText,
            mentionTexts,
            theme,
            false
        )
    }

    // URL（deleteEntityTextされていなければ存在する）
    var prevIndex = 0 // 最初は0からtext.indexOfを実行。以後は検出したところから
    // prevIndex holds the end of the last linked display URL, so two entities with the same
    // display URL land on successive occurrences rather than both on the first.
    status.urlEntities.forEach {
        val expandedUrl = it.expandedURL
        if (C.WEB_TWITTER_LINK_URL_REGEX.matches(expandedUrl)) {
            // Twitter のWebリンクは削除済みなのでスキップする
            // ★ただし直前の文字が"… "の場合はURLが残っている
            var prevString = ""
            if (it.start >= 1) {
                prevString = text.substring(0, it.start)
            }
            // A deleted web link is skipped here; one kept because it follows "… " falls through
            // and is linked like any other URL.
            if (!prevString.endsWith("… ")) return@forEach
        }
        // displayUrlの位置にリンクを付ける
        val displayUrl = it.displayURL
        prevIndex = addAnnotationAndStyleToDisplayUrl(
            annotatedBuilder,
            displayUrl,
            expandedUrl,
            theme,
            prevIndex
        )
    }
    // メディア画像（表示しない場合はsb上で削除しているので表示されている場合だけ処理）
    prevIndex = 0
    // The media search starts again from the beginning of the text, independent of where the URL
    // pass stopped.
    status.mediaEntities.forEach {
        if (!TPConfig2.showImageUrl.value && TPConfig2.multiPhotoSizePercent.value > 0) return@forEach
        val displayUrl = it.displayURL
        val expandedUrl = it.expandedURL
        prevIndex = addAnnotationAndStyleToDisplayUrl(
            annotatedBuilder,
            displayUrl,
            expandedUrl,
            theme,
            prevIndex
        )
    }
    return annotatedBuilder.toAnnotatedString()
}

fun buildTwitterDescriptionWithEntities(
    user: User,
    uiConfig: ComposeUIConfig,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
): AnnotatedString {
    //--- 本文のURLをdisplayTextに置き換えておく
    val sb = StringBuilder(user.description)
    // Entities carry start/end positions against the raw description, not the rewritten text.
    val entities = TwProfileUtil.extractCommonEntities(user.description, user.descriptionURLEntities)
    @Suppress("ComplexCondition")
    var offset = 0
    // offset is the running length change from URL replacements so far. For example, a
    // 23-character link replaced by 15 characters of display text makes offset -8 and moves every
    // later entity 8 characters left. This only works when entities come in ascending start order.
    // A bad range is logged, and that entity is left unchanged without adjusting offset.
    entities.forEach {
        if (it.type == TwProfileUtil.CommonEntity.Type.URL) {
            val start = it.start + offset
            val end = it.end + offset
            try {
                sb.replace(start, end, it.displayText)
                offset += it.displayText.length - it.originalText.length
            } catch (e: StringIndexOutOfBoundsException) {
                MyLog.e(e)
            }
        }
    }
    val preprocessedText = sb.toString()

    //--- 前処理文字列をもとにアノテーションをつけていく
    val annotatedBuilder = AnnotatedString.Builder()

    // テキスト部分
    TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(
        annotatedBuilder,
        preprocessedText,
        uiConfig,
        inlineContentMap,
        { annotatedBuilder.append(it) },
    )

    // UserDescriptionEntities
    @Suppress("ComplexCondition")
    offset = 0
    entities.forEach {
        val start = it.start
        val end = it.end
        // Non-URL entities were never rewritten, so their span is the original text length; URL
        // spans use the display text inserted in the first pass.
        val length = if (it.type == TwProfileUtil.CommonEntity.Type.URL) {
            it.displayText.length
        } else {
            it.originalText.length
        }
        val startPos = start + offset
        val endPos = startPos + length
        try {
            @Suppress("DuplicatedCode")
            when (it.type) {
                TwProfileUtil.CommonEntity.Type.URL -> {
                    annotatedBuilder.addStringAnnotation("linkTag", it.linkUrl, startPos, endPos)
                    TPComposeUtil2.addUrlStyle(annotatedBuilder, theme, startPos, endPos)
                }
                TwProfileUtil.CommonEntity.Type.MENTION -> {
                    annotatedBuilder.addStringAnnotation("mentionTag", it.displayText, startPos, endPos)
                    TPComposeUtil2.addUrlStyle(annotatedBuilder, theme, startPos, endPos)
                }
                TwProfileUtil.CommonEntity.Type.HASHTAG -> {
                    annotatedBuilder.addStringAnnotation("hashtagTag", it.displayText, startPos, endPos)
                    TPComposeUtil2.addUrlStyle(annotatedBuilder, theme, startPos, endPos)
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            MyLog.ee("description[${user.description}] entity[${it}]", e)
        }
        // offset is advanced only after annotating, because the current entity must be shifted
        // only by the replacements that came before it.
        if (it.type == TwProfileUtil.CommonEntity.Type.URL) {
            offset += it.displayText.length - it.originalText.length
        }
    }

    return annotatedBuilder.toAnnotatedString()
}

@Suppress("ReturnCount", "ComplexCondition")
@OptIn(ExperimentalTextApi::class)
private fun addAnnotationAndStyleToDisplayUrl(
    annotatedBuilder: AnnotatedString.Builder,
    displayUrl: String,
    expandedUrl: String,
    theme: Theme,
    prevIndex: Int,
) : Int {
    // Searches everything appended so far, starting at prevIndex. When the text is missing,
    // prevIndex is returned unchanged, so the next search begins at the same place. Otherwise the
    // end is returned: a 12-character display URL found at 10 returns 22.
    val text = annotatedBuilder.toAnnotatedString().text
    val displayUrlStartPos = text.indexOf(displayUrl, prevIndex)
    if (displayUrlStartPos < 0) {
        return prevIndex
    }
    val displayUrlEndPos = displayUrlStartPos + displayUrl.length
    try {
        annotatedBuilder.addStringAnnotation("linkTag", expandedUrl, displayUrlStartPos, displayUrlEndPos)
        TPComposeUtil2.addUrlStyle(annotatedBuilder, theme, displayUrlStartPos, displayUrlEndPos)
    } catch (e: IndexOutOfBoundsException) {
        MyLog.ee("currentText[${text}] displayUrl[${displayUrl}]", e)
    }
    return displayUrlEndPos
}

@Suppress("ComplexCondition")
@OptIn(ExperimentalTextApi::class)
private fun addAnnotationAndStyleToHashtagOrMention(
    annotatedBuilder: AnnotatedString.Builder,
    text: String,
    texts: List<String>?,
    theme: Theme,
    isHashtag: Boolean ,
) {
    // A null or empty list adds nothing.
    if (texts.isNullOrEmpty()) return
    var prevIndex = 0 // 最初は0からtext.indexOfを実行。以後は検出したところから
    // Each match moves prevIndex to its end, so repeated tags map to successive occurrences:
    // ["#a", "#a"] in "#a x #a" gives spans 0..2 and 5..7. A text that is not found is skipped
    // without moving prevIndex.
    texts.forEach { matchingText ->
        val start = text.indexOf(matchingText, prevIndex)
        if (start < 0) {
            return@forEach
        }
        val end = start + matchingText.length
        prevIndex = end
        try {
            annotatedBuilder.addStringAnnotation(
                if (isHashtag) "hashtagTag" else "mentionTag",
                matchingText,
                start,
                end
            )
            TPComposeUtil2.addUrlStyle(annotatedBuilder, theme, start, end)
        } catch (e: StringIndexOutOfBoundsException) {
            MyLog.ee(e)
        } catch (e: IndexOutOfBoundsException) {
            MyLog.ee(e)
        }
    }
}

/**
 * Removes only the first occurrence of url; if the URL is absent, sb is left as is.
 */
private fun deleteEntityText(sb: StringBuilder, url: String) {
    val text = sb.toString()
    val start = text.indexOf(url)
    if (start < 0) {
        return
    }
    sb.delete(start, start + url.length)
}

private fun replaceToDisplayText(sb: StringBuilder, url: String, displayUrl: String) {
    val start = sb.indexOf(url)
    if (start < 0) {
        return
    }
    sb.replace(start, start + url.length, displayUrl)
}
