/*
 * Replaces Mastodon-style custom emoji shortcodes such as ":name:" in a SpannableStringBuilder
 * with image spans. For each supplied emoji, collectEmoji finds every match of its shortcode and
 * records the position, the chosen image URL and size factors taken from existing size spans. The
 * matches are sorted by position, exact duplicates next to each other are dropped, and in strict
 * preview mode only matches with space on both sides are kept. Matches that touch, or that only
 * zero-width spaces separate, are flagged as tight before each drawable is fetched and attached.
 */
package com.fennoria.emoji_impl_fediverse.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import com.fennoria.domain.TPEmoji
import com.fennoria.emoji_api.EmojiImageGetter
import com.fennoria.emoji_api.EmojiImageSpan
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.EmojiCache
import jp.quasatro.util.MyLog
import java.util.regex.Pattern

/**
 * Mastodon 用の絵文字表示を担うクラス
 */
object EmojiFormatterForMastodon {

    // 描画対象の絵文字 (テキスト上の位置, 画像URL, 相対サイズ)
    data class RenderingEmojiCharacter(
        val start: Int,
        val end: Int,
        val url: String,
        val relativeSizeX: Float,
        val relativeSizeY: Float
    ) {
        /**
         * Left out of data-class equality, so the duplicate check ignores it; it is passed to
         * getDrawable as the last argument.
         */
        var isTight = false
    }

    private fun isSpace(c: Char) = (c == ' ' || c == '\n')

    private fun isSpaceOrZeroWidth(c: Char) = (isSpace(c) || c == '\u200B')

    private fun isNotSurroundedBySpace(
        s: String,
        isSpace: (Char) -> Boolean,
        character: RenderingEmojiCharacter,
    ): Boolean {
        // 開始位置の1つ前か終了位置の1つ後がスペースや改行でなければ true (絵文字変換しない)
        val start = character.start
        // A missing neighbour at either end of the text counts as a space, so an emoji at the very
        // start or end can still pass.
        val prev = if (start >= 1) s[start - 1] else ' '
        if (!isSpace(prev)) {
            MyLog.dd("開始位置の1つ前がスペースや先頭ではないので絵文字変換しない: $start=[$prev], [$s], [$character]")
            return true
        }
        val end = character.end
        val next = if (end < s.length) s[end] else ' '
        if (!isSpace(next)) {
            MyLog.dd("終了位置の1つ後がスペース(や末尾)ではないので絵文字変換しない: $end=[$next], [$s], [$character]")
            return true
        }
        return false
    }

    // 前後がスペースや改行ではない絵文字を変換対象から除外する
    fun removeNonSpaceSurroundedEmojis(s: String, list: MutableList<RenderingEmojiCharacter>) {
        val oldSize = list.size
        // Filters the caller's list in place, keeping only emojis with a space, newline or
        // zero-width space on both sides.
        list.removeIf {
            isNotSurroundedBySpace(s, ::isSpaceOrZeroWidth, it)
        }
        MyLog.dd("投稿プレビュー用の Strict モード対応: 絵文字数=[${list.size}/$oldSize]")
    }

    fun replaceEmojiShortCodeToImageSpan(
        sb: SpannableStringBuilder,
        emojiImageGetter: EmojiImageGetter?,
        emojis: List<TPEmoji>,
        animated: Boolean,
        sizeType: EmojiSizeType,
        strictPreviewMode: Boolean
    ) {
        // 絵文字がないか画像を取得できなければ何もしない
        if (emojis.isEmpty() || emojiImageGetter == null) {
            return
        }

        // 絵文字を処理
        val codeNativeEmojiInfoList = mutableListOf<RenderingEmojiCharacter>()
        for (emoji in emojis) {
            // Dots are escaped so they match only a literal dot, not any character.
            val shortcode = emoji.shortcode.replace("@", "\\@").replace(".", "\\.")
            val pattern = Pattern.compile("(:$shortcode:)")
            val url = (if(animated) emoji.url else emoji.staticUrl)
            // Stores the emoji's width and height under the same URL that the span will later use.
            EmojiCache.putMastodonEmojiUrlToSizeMap(url, emoji.width, emoji.height)
            collectEmoji(sb, pattern, url, codeNativeEmojiInfoList)
        }

        // 開始位置の昇順に並び替え
        if (codeNativeEmojiInfoList.size > 1) {
            // Matches come out grouped by emoji, not in text order; the duplicate and adjacency
            // passes below compare neighbours and need them ordered.
            codeNativeEmojiInfoList.sortBy { it.start }
        }

        // 隣り合う重複要素を取り除く
        val dstList1 = ArrayList<RenderingEmojiCharacter>()
        var prevCandidate: RenderingEmojiCharacter? = null
        for (it in codeNativeEmojiInfoList) {
            // Equality covers start, end, url and both size factors, so a shortcode listed twice
            // in emojis collapses to one entry, while two entries that differ only in URL both
            // stay.
            if (prevCandidate == null || (prevCandidate != it)) {   // 直前の項目と完全に重複している場合は登録しない
                dstList1.add(it)
            }
            prevCandidate = it
        }

        if (strictPreviewMode) {
            // 投稿プレビュー用の特殊処理:
            // 前後がスペースや改行ではない絵文字を変換対象から除外する
            removeNonSpaceSurroundedEmojis(sb.toString(), dstList1)
        }

        // 絵文字が直接続いて数珠つなぎになる場所の間隔特殊対応
        dstList1.forEachIndexed { index, it ->
            if (index >= 1) {
                val prev = dstList1[index - 1]

                // For ":a::b:" the first match ends at 3 and the second starts at 3, so both
                // become tight.
                if (prev.end == it.start) {
                    // 連続した絵文字
                    prev.isTight = true
                    it.isTight = true
                } else if (prev.end < it.start) {
                    val emojiSeq = sb.subSequence(prev.end, it.start).toString()
                    // The gap here holds at least one character, so an empty string never makes
                    // this true.
                    if (emojiSeq.all { 0x200B.toChar() == it }) {
                        // ゼロ幅スペースで繋がれた絵文字は連続した絵文字とみなす
                        prev.isTight = true
                        it.isTight = true
                    }
                }
            }
        }

        // スパン設定
        dstList1.forEach {
            val drawable = emojiImageGetter.getDrawable(it.url, sizeType, it.relativeSizeX, it.relativeSizeY, it.isTight)
            // If no drawable comes back, no span is set and the shortcode text stays visible.
            if (drawable != null) {
                // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not taken into the
                // span.
                sb.setSpan(EmojiImageSpan(drawable, it.url), it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun collectEmoji(
        sb: SpannableStringBuilder,
        pattern: Pattern,
        s: String,
        dstList: MutableList<RenderingEmojiCharacter>,
    ) {
        val matcher = pattern.matcher(sb.toString())
        while (matcher.find()) {
            // The pattern built by the caller has exactly one group, so this holds for each match.
            if (matcher.groupCount() == 1) {
                val start = matcher.start()
                val end = matcher.end()
                var relativeSizeX = 1.0f
                var relativeSizeY = 1.0f
                // Every overlapping size span multiplies in: a RelativeSizeSpan of 1.5 plus a
                // ScaleXSpan of 0.5 gives X = 0.75 and Y = 1.5.
                sb.getSpans(start, end, RelativeSizeSpan::class.java).forEach {
                    relativeSizeX *= it.sizeChange
                    relativeSizeY *= it.sizeChange
                }
                sb.getSpans(start, end, ScaleXSpan::class.java).forEach {
                    relativeSizeX *= it.scaleX
                }
                dstList.add(
                    RenderingEmojiCharacter(
                        start, end, s, relativeSizeX, relativeSizeY
                    )
                )
            }
        }
    }
}
