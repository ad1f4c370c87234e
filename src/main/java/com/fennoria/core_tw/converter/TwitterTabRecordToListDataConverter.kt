/*
 * Turns one stored tab record into a list row and appends it to the caller's list, choosing the
 * row class by the record's row type. Tweet rows take their parsed object from the shared status
 * map, and are dropped when their id is already in the loaded-id set. Pager rows are rebuilt from
 * the JSON text in the record. The list and the id set are changed in place and carry over between
 * calls, so records passed in sequence are de-duplicated against each other. Returns false only
 * for row types that no branch handles.
 */
package com.fennoria.core_tw.converter

import com.fennoria.core_tw.listdata.TwModernPagerListData
import com.fennoria.core_tw.listdata.TwPagerListData
import com.fennoria.core_tw.listdata.TwSearchNextQueryListData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.listdata.TwTokenPagingListData
import com.fennoria.core_tw.listdata.TweetListData
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import com.fennoria.domain_tw.TweetWrap

import jp.quasatro.util.MyLog

import twitter4j.Status

object TwitterTabRecordToListDataConverter {
    @Suppress("UNUSED_CHANGED_VALUE")
    fun convert(record: TabRecord, statusList: MutableList<ListData>, loadedIdSet: HashSet<String>, anyStatusMap: AnyStatusMap): Boolean {
        when (record.rowType) {
            RowType.STATUS -> {
                var status: Status? = null
                run {
                    // If the map has no entry, or the entry is not a Status, status stays null,
                    // and a row is still added for a new id.
                    val anyStatus = anyStatusMap.statusMap[record.didAsLong] // null safe
                    if (anyStatus is Status) {
                        status = anyStatus
                    }
                }
                // A duplicate id returns true without adding anything, so the caller counts it as
                // handled rather than unsupported.
                if (loadedIdSet.contains(record.did.did)) {
                    return true // skip
                }
                statusList.add(TwStatusListData(record.didAsLong, status).apply {
                    readStatus = ListData.ReadStatus.Read
                    recordId = record.rid
                    pinnedTweet = record.pinnedTweet
                })
                // Pinned rows never enter loadedIdSet, so the same tweet can still be added again
                // later as an ordinary row.
                if (record.pinnedTweet.not()) {
                    // skip pinned tweet
                    loadedIdSet.add(record.did.did)
                }
            }
            // Same flow as STATUS, but it reads tweetWrapMap and builds a TweetListData.
            RowType.TW2_TWEET -> {
                var tweetWrap: TweetWrap? = null
                run {
                    val anyStatus = anyStatusMap.tweetWrapMap[record.didAsLong] // null safe
                    if (anyStatus is TweetWrap) {
                        tweetWrap = anyStatus
                    }
                }
                if (loadedIdSet.contains(record.did.did)) {
                    return true // skip
                }
                statusList.add(TweetListData(record.didAsLong, tweetWrap).apply {
                    readStatus = ListData.ReadStatus.Read
                    recordId = record.rid
                    pinnedTweet = record.pinnedTweet
                })
                if (record.pinnedTweet.not()) {
                    // skip pinned tweet
                    loadedIdSet.add(record.did.did)
                }
            }
            // Each pager loader returns null for missing or malformed data; such rows are left out
            // but the method still returns true.
            RowType.PAGER -> {
                val twPagerListData = TwPagerListData.loadRecordData(record)
                MyLog.dd("PAGER: data=${record.data}, paging=${twPagerListData?.paging}")
                if (twPagerListData != null) {
                    statusList.add(twPagerListData)
                }
            }
            RowType.MODERN_PAGER -> {
                val twModernPagerListData = TwModernPagerListData.loadRecordData(record)
                if (twModernPagerListData != null) {
                    statusList.add(twModernPagerListData)
                }
            }
            RowType.TOKEN_PAGER -> {
                val tokenPagingListData = TwTokenPagingListData.loadRecordData(record)
                if (tokenPagingListData != null) {
                    statusList.add(tokenPagingListData)
                }
            }
            RowType.QUERY_PAGER -> {
                val queryPagerListData: ListData? = TwSearchNextQueryListData.loadRecordData(record)
                if (queryPagerListData != null) {
                    statusList.add(queryPagerListData)
                }
            }
            // These types are only logged and add no row, yet the method still returns true for
            // them.
            RowType.TW2_USER, RowType.TW2_MEDIA -> {
                MyLog.ww("unknown row type [${record.rowType}]")
            }
            else -> return false
        }
        return true
    }
}
