/*
 * Removes tags with repeated names while keeping the order of the list.
 */
package com.fennoria.pf_fediverse.mst_trend.util

import torvanix.api.entity.Tag

object MstTrendUtil {
    fun removeDuplicatedTags(tags: List<Tag>): List<Tag> {
        val tagSet = mutableSetOf<String>()
        val newList = mutableListOf<Tag>()
        // The first tag with each name is kept; for example, [a, b, a] gives [a, b].
        tags.forEach { tag ->
            if (!tagSet.contains(tag.name)) {
                tagSet.add(tag.name)
                newList.add(tag)
            }
        }
        return newList
    }
}
