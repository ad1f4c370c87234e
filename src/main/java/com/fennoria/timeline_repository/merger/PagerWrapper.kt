/*
 * Callbacks through which MergerDelegate reads ids, wraps items as ListData, and builds or logs
 * pager entries.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.db_api.listdata.ListData

interface PagerWrapper<T> {
    fun getIdFromStatusListData(listData: ListData): Long
    fun makePager(id: Long): ListData?
    fun makePagerIdForLog(pagerListData: ListData): String
    fun getIdFromStatus(status: T): Long
    fun toRealListData(it: T): ListData
}
