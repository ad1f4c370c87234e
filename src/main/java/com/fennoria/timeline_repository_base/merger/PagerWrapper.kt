/*
 * Adapts fetched items of type T for merging: ids, ListData conversion and pagers, where null
 * means no pager.
 */
package com.fennoria.timeline_repository_base.merger

import com.fennoria.db_api.listdata.ListData

interface PagerWrapper<T> {
    fun getIdFromStatus(status: T): Long
    fun getIdFromStatusListData(listData: ListData): Long
    fun makePagerIdForLog(listData: ListData): String
    fun toRealListData(status: T): ListData
    fun makePager(id: Long): ListData?
}
