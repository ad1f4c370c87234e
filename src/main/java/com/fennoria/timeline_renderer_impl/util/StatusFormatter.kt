/*
 * Builds styled tweet body text and puts it into a TextView. Hashtags and mentions get link or
 * colour spans, and URLs are shortened to their display form. Quoted-tweet, web-link and hidden
 * media URLs are removed, then emoji become image spans. setTextWithSpans reads twitter4j
 * EntitySupport, and setTextWithSpansForTweet reads a TweetWrap, but both follow the same order.
 * Hashtag and mention spans come first because they use entity offsets into the unedited text;
 * later URL edits change lengths, so URLs are found by string search instead. TPConfig2 settings
 * decide whether links are tappable URLSpans or colour only, and whether image URLs stay visible.
 */
package com.fennoria.timeline_renderer_impl.util

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.widget.TextView

import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.domain.Theme
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.ui_core.setForegroundColorSpan
import com.fennoria.ui_core.util.CoreEmojiUtil

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger

import twitter4j.EntitySupport
import twitter4j.Status
import twitter4j.TweetEntity

class StatusFormatter(
    private val logger: MyLogger,
    private val emojiHelper: EmojiHelper,
    private val theme: Theme
) {

    private fun deleteEntityText(ssb: SpannableStringBuilder, target: String) {
        val longBefore = ssb.toString()
        val start = longBefore.indexOf(target)
        if (start < 0) {
            return
        }
        val end = start + target.length
        ssb.delete(start, end)
    }

    private fun setHashtagOrMentionAsSpansIn(
        ssb: SpannableStringBuilder,
        entitys: Collection<TweetEntity>?
    ) {
        if (entitys == null || entitys.isEmpty()) return

        // Entity start/end are offsets into the source text, valid only because no URL has been
        // replaced yet; an entity whose range falls outside ssb is logged and skipped while the
        // others are still applied.
        entitys.forEach { entity ->
            val start = entity.start
            val end = entity.end
            try {
                val hashMention = ssb.subSequence(start, end)
                val hashMentionString = hashMention.toString()
                val span = if (TPConfig2.openUrlByTap.value) {
                    // A full-width ＃ also counts as a hashtag; any other entity is treated as a
                    // mention and loses its first character, e.g. "@alice" becomes "alice" for the
                    // user URL.
                    val urlString = if (hashMentionString.startsWith("#") || hashMentionString.startsWith("＃")) {
                        TwitterUrlUtil.createTwitterSearchUrl(hashMentionString)
                    } else {
                        TwitterUrlUtil.createTwitterUserUrl(hashMentionString.substring(1))
                    }
                    URLSpan(urlString)
                } else {
                    // With tap-to-open off, hashtags and mentions are only coloured, not linked.
                    ForegroundColorSpan(theme.urlColor.value)
                }
                ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: StringIndexOutOfBoundsException) {
                MyLog.e(e)
            } catch (e: IndexOutOfBoundsException) {
                MyLog.e(e)
            }
        }
    }

    fun setHashtagOrMentionAsSpans(ssb: SpannableStringBuilder, entitys: Array<out TweetEntity>?) {
        setHashtagOrMentionAsSpansIn(ssb, entitys?.asList())
    }

    private fun setUrlSpanWithReplacement(
        ssb: SpannableStringBuilder,
        target: String,
        expandedUrl: String,
        replacement: String
    ) {
        // target を replacement(表示用URL)に置換し、expandedUrl へのリンクを付ける
        // target が見つからない場合は replacement の位置を対象とする

        var beforeString = ssb.toString()

        // Looks for target first; if it is gone, the position of replacement itself is used. If
        // neither is found, rangeStart is -1, replace throws IndexOutOfBoundsException, and the
        // catch only logs it.
        var rangeStart = beforeString.indexOf(target)
        var rangeEnd = if (rangeStart != -1) {
            rangeStart + target.length
        } else {
            rangeStart = beforeString.indexOf(replacement)
            rangeStart + replacement.length
        }

        // 置き換え実行
        try {
            ssb.replace(rangeStart, rangeEnd, replacement)
            // End is recomputed because the display text length differs from target. Example: a
            // 16-char target at 4 replaced by "ex.com/a" (8 chars) gives the span range 4..12.
            rangeEnd = rangeStart + replacement.length

            // URLSpan
            if (TPConfig2.openUrlByTap.value) {
                // The link span is added only when tap-to-open is on; the URL colour span below is
                // applied either way.
                ssb.setSpan(URLSpan(expandedUrl), rangeStart, rangeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // ForeColorSpan
            ssb.setForegroundColorSpan(theme.urlColor, rangeStart, rangeEnd)
        } catch (e: IndexOutOfBoundsException) {
            MyLog.e("ssb[$beforeString] urlInText[$target] expandedUrl[$expandedUrl] replacement[$replacement]", e)
        }
    }

    fun setTextWithSpans(
        v: TextView?,
        textFromSrc: String?,
        srcWithEntities: EntitySupport?,
        imageGetter: Html.ImageGetter?,
        isInReplyTo: Boolean,
        splitTimeLogger: SplitTimeLogger?,
        onCustomize: ((ssb: SpannableStringBuilder) -> Unit)? = null
    ) {
        // 各種URLに対するリンク付け
        //
        //      [URL 種別]      [表示形式]
        //      - 通常URL          表示用URL
        //      - imageURL         非表示(設定による)
        //      - quotedURL        非表示

        if (v == null || textFromSrc == null) return

        val ssb = SpannableStringBuilder(textFromSrc)

        if (srcWithEntities != null) {
            // hashtag
            setHashtagOrMentionAsSpans(ssb, srcWithEntities.getHashtagEntities())

            // mention
            setHashtagOrMentionAsSpans(ssb, srcWithEntities.userMentionEntities)

            // 引用RT
            val targetQuotedStatusId: Long
            // Only a Status carries a quoted status id; any other EntitySupport uses -1, meaning
            // no quote.
            if (srcWithEntities is Status) {
                targetQuotedStatusId = srcWithEntities.quotedStatusId
            } else {
                targetQuotedStatusId = -1L
            }

            // 引用IDが取れない Status では、最初のステータスURLを引用部として非表示にする
            var hideFirstStatusUrl = srcWithEntities is Status && targetQuotedStatusId == -1L

            // 本体の他のURLに対するリンク付け
            for (urlEntity in srcWithEntities.getURLEntities()) {
                // Each URL entity ends in exactly one outcome: removed as the quoted tweet,
                // removed as the first status URL, removed as a web link, or replaced by its
                // display URL with a link.
                val urlTextShort = urlEntity.url
                val urlTextLongDisplayUrl = urlEntity.getDisplayURL()
                val urlTextLong = urlEntity.expandedURL

                // 引用RT : status_id チェック
                var isSupressed = false
                var urlTextStatusId: String? = null
                // The id taken from the expanded URL is compared as a string with the quoted id; a
                // match removes the short URL, so the quoted tweet shown elsewhere is not repeated
                // as a link.
                if (targetQuotedStatusId != -1L) {
                    urlTextStatusId = TwitterUrlUtil.extractStatusIdFromStatusUrl(urlTextLong)
                    if (urlTextStatusId != null && urlTextStatusId == targetQuotedStatusId.toString()) {
                        deleteEntityText(ssb, urlTextShort)
                        isSupressed = true
                    }
                }
                if (isSupressed) {
                    continue
                }

                // Applies only to a Status without a quoted id; the first status URL is removed
                // once, and the flag is then cleared so later status URLs are linked normally.
                if (hideFirstStatusUrl && TwitterUrlUtil.isStatusUrl(urlTextLong)) {
                    deleteEntityText(ssb, urlTextShort)
                    hideFirstStatusUrl = false
                    continue
                }

                // Twitter の Web リンクURLは削除する(直前が[… ]の場合はURLを残す)
                if (C.WEB_TWITTER_LINK_URL_REGEX.matches(urlTextLong)) {
                    // The preceding text comes from the original textFromSrc using the entity
                    // offset, not from ssb, whose offsets have shifted by now. If it ends in "… ",
                    // the URL is kept; a URL at position 0 has empty prefix and is removed.
                    val prevText = if (urlEntity.start >= 1) textFromSrc.substring(0, urlEntity.start) else ""
                    if (!prevText.endsWith("… ")) {
                        deleteEntityText(ssb, urlTextShort)
                        continue
                    }
                }

                setUrlSpanWithReplacement(ssb, urlTextShort, urlTextLong, urlTextLongDisplayUrl)
            }


            // 画像URLに対するリンク付け
            for (mediaEntity in srcWithEntities.mediaEntities) {
                val urlTextShort = mediaEntity.url
                val urlTextLongDisplayUrl = mediaEntity.displayURL

                // 画像URL表示設定時、またはマルチ画像サイズが0の場合はURL表示
                if (TPConfig2.showImageUrl.value || TPConfig2.multiPhotoSizePercent.value <= 0) {
                    // Media links point to the HTTPS media URL, while the text shows the display
                    // URL.
                    val urlTextLong = mediaEntity.mediaURLHttps
                    setUrlSpanWithReplacement(ssb, urlTextShort, urlTextLong, urlTextLongDisplayUrl)
                } else {
                    // 画像URLは非表示
                    deleteEntityText(ssb, urlTextShort)
                }
            }

            // Called only when entities were given, after all URL edits, so the callback sees the
            // final body text.
            onCustomize?.invoke(ssb)
        }

        // [OPEN_URL_BY_TAP] 末尾にスペースを追加する
        if (TPConfig2.openUrlByTap.value) {
            // The space goes after every span; with SPAN_EXCLUSIVE_EXCLUSIVE the spans set above
            // do not extend over it.
            ssb.append(" ")
            splitTimeLogger?.add("  body: append space for url tap")
        }

        // TwitterEmoji
        try {
            // ハッシュタグ絵文字の置換
            if (isInReplyTo) {
                // Hashtag emoji are replaced only when isInReplyTo is true; ordinary emoji are
                // handled on the next call regardless.
                emojiHelper.replaceHashtagEmojiToEmojiImageSpan(ssb, imageGetter)
                splitTimeLogger?.add("  body: replace hashtag emoji")
            }

            CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(ssb, emojiHelper, imageGetter)
            splitTimeLogger?.add("  body: replace emoji")

            // Link colour is set before the text. Any Throwable from emoji replacement or
            // assignment is logged as a warning, and the TextView keeps its previous text.
            v.setLinkTextColor(theme.urlColor.value)
            v.text = ssb
            splitTimeLogger?.add("  body: set text")
        } catch (e: Throwable) {
            MyLog.w(e)
        }
    }

    fun setTextWithSpansForTweet(
        v: TextView?,
        textFromSrc: String?,
        tweetWrap: TweetWrap,
        imageGetter: Html.ImageGetter?,
        isInReplyTo: Boolean,
        splitTimeLogger: SplitTimeLogger?,
        onCustomize: ((ssb: SpannableStringBuilder) -> Unit)? = null
    ) {
        // 各種URLに対するリンク付け
        //
        //      [URL 種別]      [表示形式]
        //      - 通常URL          表示用URL
        //      - imageURL         非表示(設定による)
        //      - quotedURL        非表示

        if (v == null || textFromSrc == null) return

        val ssb = SpannableStringBuilder(textFromSrc)

        val tweet = tweetWrap.tweet

        // hashtag
        setHashtagOrMentionAsSpansIn(ssb, tweet.hashtags)

        // mention
        setHashtagOrMentionAsSpansIn(ssb, tweet.mentions)

        // 引用RT
        val targetQuotedStatusId: Long = tweet.quotedTweetId ?: -1L

        // 本体の他のURLに対するリンク付け
        for (urlEntity in tweet.urls ?: emptyList()) {
            val urlTextShort = urlEntity.url
            val urlTextLongDisplayUrl = urlEntity.displayUrl
            val urlTextLong = urlEntity.expandedUrl

            // 引用RT : status_id チェック
            var isSupressed = false
            // Same quoted-tweet check as setTextWithSpans. This path has no first-status-URL
            // hiding, so a status URL that is not the quoted one stays linked.
            if (targetQuotedStatusId != -1L) {
                val urlTextStatusId = TwitterUrlUtil.extractStatusIdFromStatusUrl(urlTextLong)
                if (urlTextStatusId != null && urlTextStatusId == targetQuotedStatusId.toString()) {
                    deleteEntityText(ssb, urlTextShort)
                    isSupressed = true
                }
            }
            if (isSupressed) {
                continue
            }

            // Twitter の Web リンクURLは削除する(直前が[… ]の場合はURLを残す)
            if (C.WEB_TWITTER_LINK_URL_REGEX.matches(urlTextLong)) {
                // As in setTextWithSpans, the prefix is cut from the unedited source text, because
                // ssb offsets shift after earlier deletions.
                val prevText = if (urlEntity.start >= 1) textFromSrc.substring(0, urlEntity.start) else ""
                if (!prevText.endsWith("… ")) {
                    deleteEntityText(ssb, urlTextShort)
                    continue
                }
            }

            // 画像URLは、画像URL表示設定時またはマルチ画像サイズが0の場合のみ表示
            val isMedia = urlEntity.mediaKey != null
            // A URL counts as media when it has a mediaKey. Non-media URLs are always linked;
            // media URLs are linked only when image URLs are shown or the multi-photo size is 0 or
            // less.
            if (!isMedia || TPConfig2.showImageUrl.value || TPConfig2.multiPhotoSizePercent.value <= 0) {
                setUrlSpanWithReplacement(ssb, urlTextShort, urlTextLong, urlTextLongDisplayUrl)
            } else {
                // 画像URLは非表示
                deleteEntityText(ssb, urlTextShort)
            }
        }

        // Unlike setTextWithSpans, the callback runs unconditionally here.
        onCustomize?.invoke(ssb)

        // [OPEN_URL_BY_TAP] 末尾にスペースを追加する
        if (TPConfig2.openUrlByTap.value) {
            ssb.append(" ")
            splitTimeLogger?.add("  body: append space for url tap")
        }

        // TwitterEmoji
        try {
            // ハッシュタグ絵文字の置換
            if (isInReplyTo) {
                emojiHelper.replaceHashtagEmojiToEmojiImageSpan(ssb, imageGetter)
                splitTimeLogger?.add("  body: replace hashtag emoji")
            }

            CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(ssb, emojiHelper, imageGetter)
            splitTimeLogger?.add("  body: replace emoji")

            v.setLinkTextColor(theme.urlColor.value)
            v.text = ssb
            splitTimeLogger?.add("  body: set text")
        } catch (e: Throwable) {
            MyLog.w(e)
        }
    }

}
