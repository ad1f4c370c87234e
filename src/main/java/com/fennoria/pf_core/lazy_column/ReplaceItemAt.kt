/*
 * Returns a new list where only the item at index is transformed, and that item keeps its original
 * indentLevel.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.db_api.listdata.ListData

fun List<ListData>.replaceItemAt(index: Int, transform: (ListData) -> ListData): List<ListData> {
    return mapIndexed { i, listData ->
        if (i == index) {
            transform(listData).also {
                // The transformed item takes the old indentLevel, so a replacement keeps its
                // nesting depth.
                it.indentLevel = listData.indentLevel
            }
        } else {
            listData
        }
    }
}
