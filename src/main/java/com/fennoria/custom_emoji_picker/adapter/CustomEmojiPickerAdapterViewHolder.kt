/*
 * Wraps one picker row of ten emoji ImageViews and maps between them and x positions, view ids and
 * tags. Every lookup scans imageViews in its fixed order. Shortcode and in-row index come from the
 * R.id.TAG_EMOJI_SHORTCODE and R.id.TAG_INDEX_IN_ITEM tags, which must already be set on the
 * views.
 */
package com.fennoria.custom_emoji_picker.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fennoria.custom_emoji_picker.FixedImageView
import com.fennoria.custom_emoji_picker.R
import com.fennoria.custom_emoji_picker.databinding.ListRowCustomEmojiPickerBinding

import jp.quasatro.util.MyLog

class CustomEmojiPickerAdapterViewHolder(val binding: ListRowCustomEmojiPickerBinding)
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * Array position is the image view index used below, matching resolveImageViewIndex.
     */
    val imageViews = arrayOf(
        binding.emoji1,
        binding.emoji2,
        binding.emoji3,
        binding.emoji4,
        binding.emoji5,
        binding.emoji6,
        binding.emoji7,
        binding.emoji8,
        binding.emoji9,
        binding.emoji10,
    )

    fun dump() {
        imageViews.forEachIndexed { index, childView ->
            val tag = childView.getTag(R.id.TAG_INDEX_IN_ITEM) // TODO ログ出すのみ
            val shortcode = childView.getTag(R.id.TAG_EMOJI_SHORTCODE)
            MyLog.dd("${MyLog.getCallerMethodName()}:  $index : ${childView.left}-${childView.right} [${childView.width}] [${tag}] [$shortcode] visibility[${childView.visibility}]")
        }
    }

    /**
     * ドロップ先のインデックスを取得する
     */
    fun resolveDropTargetImageViewIndex(x: Int): Int {
        if (x < 0) return 0

        fun resolveLast(): Int {
            return imageViews.indexOfLast { it.visibility == View.VISIBLE }
        }

        // If no view is visible this is 0, so any positive x goes to resolveLast, which then
        // returns -1.
        val x1 = imageViews.findLast { it.visibility == View.VISIBLE }?.right ?: 0
        if (x > x1) return resolveLast()

        imageViews.forEachIndexed { index, childView ->
            if (childView.visibility != View.VISIBLE) return@forEachIndexed
            // Bounds are inclusive and the scan runs left to right, so with views at 0-40 and
            // 40-80, x=40 gives 0.
            if (childView.left <= x && x <= childView.right) return index
        }

        // Reached when x lands in a gap between visible views.
        return -1
    }

    fun resolveImageViewIndex(id: Int): Int? {
        return when (id) {
            R.id.emoji1 -> 0
            R.id.emoji2 -> 1
            R.id.emoji3 -> 2
            R.id.emoji4 -> 3
            R.id.emoji5 -> 4
            R.id.emoji6 -> 5
            R.id.emoji7 -> 6
            R.id.emoji8 -> 7
            R.id.emoji9 -> 8
            R.id.emoji10 -> 9
            else -> {
                MyLog.ww("対象外のタップ: $id")
                null
            }
        }
    }

    /**
     * ショートコードから対象のImageViewを取得
     */
    fun resolveImageViewOfShortcode(shortcode: String): ImageView? {
        return imageViews.find { it.getTag(R.id.TAG_EMOJI_SHORTCODE) == shortcode }
    }

    /**
     * Out-of-range input gives -1, while a missing or non-Int tag gives 0.
     */
    fun resolveIndexInRowFromImageViewIndex(index: Int): Int {
        if (index < 0 || index >= imageViews.size) {
            return -1
        }

        val resolvedIndex = (imageViews[index].getTag(R.id.TAG_INDEX_IN_ITEM) as? Int)
        MyLog.dd("resolveIndex[$index=>$resolvedIndex]")
        return resolvedIndex ?: 0
    }
}
