/*
 * Drops tags whose names repeat.
 */
package com.fennoria.pf_mst_trend_fragment_impl.util

import torvanix.api.entity.Tag

object MstTrendUtil {
    /**
     * The first tag of each name is kept, in input order; for example, [a, b, a] gives [a, b].
     */
    fun removeDuplicatedTags(tags: List<Tag>): List<Tag> {
        val namesHash = mutableSetOf<String>()
        val ret: MutableList<Tag> = arrayListOf()
        tags.forEach {
            if (namesHash.contains(it.name)) {
                // 内部重複あり
            } else {
                namesHash.add(it.name)
                ret.add(it)
            }
        }
        return ret
    }
}
