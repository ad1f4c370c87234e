/*
 * Replaces specific hashtags in a SpannableStringBuilder with image spans. A lazily built table
 * maps exact, case-sensitive tag names to image paths. For each hit, the caller's ImageGetter
 * supplies a drawable, which is attached to a single space inserted right after the tag.
 */
package com.fennoria.emoji_impl.util

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.fennoria.common.ui.ShiftedImageSpan

import java.util.Objects
import java.util.regex.Pattern

object HashtagEmojiFormatter {

    /**
     * The table is built on first use; Kotlin's default lazy is synchronized, so concurrent first
     * calls build it once.
     */
    private val hashtagToFilepathMapDelegate = lazy { buildHashtagToFilepathMap() }
    private val hashtagToFilepathMap: HashMap<String, String> by hashtagToFilepathMapDelegate

    // ハッシュタグ絵文字用のパスマップ
    private fun buildHashtagToFilepathMap(): HashMap<String, String> {
        val hashToPathMap = HashMap<String, String>()
        hashToPathMap["STORMTROOPERS"] = "/hashflags/starwars2015/stormtrooper.png"
        hashToPathMap["BB8"] = "/hashflags/starwars2015/bb8.png"
        // Several tags may share one image path; only the keys need to be unique.
        hashToPathMap["StarWarsCelebration"] = "/hashflags/starwars2015/bb8.png"
        hashToPathMap["TheForceAwakens"] = "/hashflags/starwars2015/bb8.png"
        hashToPathMap["C3PO"] = "/hashflags/starwars2015/c3po.png"
        hashToPathMap["StarWars"] = "/hashflags/starwars2015/c3po.png"
        hashToPathMap["SWCA"] = "/hashflags/starwars2015/c3po.png"
        hashToPathMap["Wimbledon"] = "/hashflags/wimbledon2015_2/net.png"
        hashToPathMap["TheQueue"] = "/hashflags/wimbledon2015/thequeue.png"
        hashToPathMap["TheHill"] = "/hashflags/wimbledon2015/thehill.png"
        hashToPathMap["TheWorld"] = "/hashflags/wimbledon2015/theworld.png"
        return hashToPathMap
    }

    fun replaceHashtagEmojiToEmojiImageSpan(builder: SpannableStringBuilder, getter: Html.ImageGetter?) {
        // パターン1: #STORMTROOPERS ハッシュタグを絵文字に置換
        val pattern =
            Pattern.compile("#([a-zA-Z0-9]+)", Pattern.DOTALL)
        // 絵文字一致ごとにループ
        val matcher = pattern.matcher(builder.toString())
        // 挿入済みの空白の数(元の文字列からの位置のずれ)
        var i = 0
        // The matcher scans a snapshot taken before any insertion, so its positions refer to the
        // original text and i must correct them.
        while (matcher.find()) {
            // Group 1 is the tag without '#', and the pattern stops at the first non-alphanumeric
            // character. So "#BB8!" looks up "BB8", but "#BB8s" looks up "BB8s" and finds nothing.
            val hashTagName = matcher.group(1)
            val imagePath = hashtagToFilepathMap[hashTagName]
            if (imagePath != null) {
                // For "#BB8 #C3PO", the first insert goes at 4; the second match ends at 10 in the
                // snapshot, and with i=1 its space goes at 11 in the builder.
                val start = matcher.end() + i
                // The span covers only the inserted space, leaving the hashtag text itself intact.
                val end = start + 1
                // Table paths are appended directly to a fixed host, so each must begin with a
                // slash.
                val imageUrl = "https://abs.twimg.com$imagePath"
                val imageDrawable = getter?.getDrawable(imageUrl) ?: continue
                builder.insert(start, " ")
                // Without a getter, or when it returns null, the tag is left as it is and no space
                // is inserted.
                builder.setSpan(ShiftedImageSpan(Objects.requireNonNull<Drawable>(imageDrawable), imageUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Counts only spaces actually inserted; skipped tags do not shift later positions.
                i += 1
            }
        }
    }
}
