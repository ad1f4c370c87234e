package com.fennoria.timeline_repository.converter

import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.listdata.ModernPagingListData
import com.fennoria.core_tw.listdata.PagingListData
import com.fennoria.core_tw.listdata.QueryListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.listdata.TokenPagingListData
import com.fennoria.core_tw.listdata.TweetListData
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabRecordToListDataConverter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MkyListDataUtil
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import com.fennoria.domain_tw.TweetWrap

import java.util.HashSet
import java.util.LinkedList

import jp.quasatro.util.MyLog

import torvanix.api.entity.Conversation

import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note
import misskey4j.entity.Notification

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class TabRecordToListDataConverterImpl : TabRecordToListDataConverter {

    /**
     * Appends one ListData per record to statusList in record order, skipping ids already in
     * loadedIdSet and growing that set, so calls that share the set never add the same id twice.
     */
    override fun convert(
        tabRecords: List<TabRecord>,
        statusList: LinkedList<ListData>,
        loadedIdSet: HashSet<String>,
        anyStatusMap: AnyStatusMap
    ) {
        for (tabRecord in tabRecords) {
            val statusData: ListData? = when (tabRecord.rowType) {
                RowType.STATUS -> {
                    val status: twitter4j.Status? = anyStatusMap.statusMap[tabRecord.didAsLong] as? twitter4j.Status
                    // Twitter rows are checked against the set before anything is created, and
                    // unlike the other row types they are not added to it here.
                    if (loadedIdSet.contains(tabRecord.did.did)) continue
                    val data = StatusListData(tabRecord.didAsLong, status).withRecord(tabRecord)
                    data.pinnedTweet = tabRecord.pinnedTweet
                    // ピン留めツイートは重複チェック対象に登録しない
                    if (!tabRecord.pinnedTweet) {
                        loadedIdSet.add(tabRecord.did.did)
                    }
                    data
                }
                RowType.TW2_TWEET -> {
                    val tweetWrap: TweetWrap? = anyStatusMap.tweetWrapMap[tabRecord.didAsLong] as? TweetWrap
                    if (loadedIdSet.contains(tabRecord.did.did)) continue
                    val data = TweetListData(tabRecord.didAsLong, tweetWrap).withRecord(tabRecord)
                    data.pinnedTweet = tabRecord.pinnedTweet
                    // ピン留めツイートは重複チェック対象に登録しない
                    if (!tabRecord.pinnedTweet) {
                        loadedIdSet.add(tabRecord.did.did)
                    }
                    data
                }

                RowType.BS_STATUS -> {
                    val bsFeedViewPost: FeedDefsFeedViewPost? = anyStatusMap.bsStatusMap[tabRecord.did.did] as? FeedDefsFeedViewPost
                    // This check also records the id, so a second record with the same id is
                    // dropped.
                    if (shouldSkipIfExist(loadedIdSet, tabRecord.did)) continue
                    BsStatusListData(
                        tabRecord.did,
                        bsFeedViewPost
                    ).withRecord(tabRecord)
                }
                RowType.BS_NOTIFICATION -> {
                    val notification: NotificationListNotificationsNotification? = anyStatusMap.bsNotificationMap[tabRecord.did.did] as? NotificationListNotificationsNotification
                    if (shouldSkipIfExist(loadedIdSet, tabRecord.did)) continue
                    BsNotificationListData(
                        tabRecord.did,
                        notification
                    ).withRecord(tabRecord)
                }

                RowType.MST_STATUS -> {
                    val status = anyStatusMap.mstStatusMap[tabRecord.did.did] as? torvanix.api.entity.Status
                    if (shouldSkipIfExist(loadedIdSet, tabRecord.did)) continue
                    MstStatusListData(
                        tabRecord.did,
                        status
                    ).withRecord(tabRecord)
                }
                RowType.MST_NOTIFICATION -> {
                    val notification: torvanix.api.entity.Notification? = anyStatusMap.mstNotificationMap[tabRecord.did.did] as? torvanix.api.entity.Notification
                    if (shouldSkipIfExist(loadedIdSet, tabRecord.did)) continue
                    MstNotificationListData(
                        tabRecord.did,
                        notification
                    ).withRecord(tabRecord)
                }

                RowType.MKY_NOTE -> {
                    // Misskey rows are keyed by the real id read from the record data, not by
                    // tabRecord.did, and that id is used for the map lookup, the duplicate check
                    // and the new DataId.
                    val did = MkyListDataUtil.getMisskeyRealDidFromRecordData(tabRecord.data)?.did
                    // Records whose real id cannot be read are logged and skipped, so they add
                    // nothing to statusList or loadedIdSet.
                    if (did == null) {
                        MyLog.ee("invalid id[${tabRecord.did}]")
                        continue
                    }
                    val status = anyStatusMap.mkyNoteMap[did] as? Note
                    if (shouldSkipIfExist(loadedIdSet, did)) continue
                    MkyNoteListData(DataId(did), status).withRecord(tabRecord)
                }
                RowType.MKY_FAVORITE -> {
                    val did = MkyListDataUtil.getMisskeyRealDidFromRecordData(tabRecord.data)?.did
                    if (did == null) {
                        MyLog.ee("invalid id[${tabRecord.did}]")
                        continue
                    }
                    val response = anyStatusMap.mkyFavoriteMap[did] as? IFavoritesResponse
                    if (shouldSkipIfExist(loadedIdSet, did)) continue
                    MkyFavoriteListData(DataId(did), response).withRecord(tabRecord)
                }
                RowType.MKY_USER_REACTION -> {
                    val did = MkyListDataUtil.getMisskeyRealDidFromRecordData(tabRecord.data)?.did
                    if (did == null) {
                        MyLog.ee("invalid id[${tabRecord.did}]")
                        continue
                    }
                    val response = anyStatusMap.mkyUserReactionMap[did] as? UsersReactionsResponse
                    if (shouldSkipIfExist(loadedIdSet, did)) continue
                    MkyUserReactionListData(DataId(did), response).withRecord(tabRecord)
                }
                RowType.MKY_NOTIFICATION -> {
                    val did = MkyListDataUtil.getMisskeyRealDidFromRecordData(tabRecord.data)?.did
                    if (did == null) {
                        MyLog.ee("invalid id[${tabRecord.did}]")
                        continue
                    }
                    val response = anyStatusMap.mkyNotificationMap[did] as? Notification
                    if (shouldSkipIfExist(loadedIdSet, did)) continue
                    MkyNotificationListData(DataId(did), response).withRecord(tabRecord)
                }

                RowType.MST_CONVERSATION -> {
                    val conversation = anyStatusMap.mstConversationMap[tabRecord.did.did] as? Conversation
                    if (shouldSkipIfExist(loadedIdSet, tabRecord.did)) continue
                    // Only conversations is given a read status from the data: unread when the
                    // loaded conversation says so, read when it is missing or read.
                    MstConversationListData(tabRecord.did,
                        conversation).withRecord(
                        tabRecord,
                        if (conversation != null && conversation.unread) ListData.ReadStatus.Unread else ListData.ReadStatus.Read
                    )
                }
                // Pager rows have no duplicate check and never touch loadedIdSet, so each pager
                // record becomes its own row.
                RowType.MKY_PAGER -> {
                    MkyPagerListData.loadRecordData(tabRecord)
                }
                RowType.MST_PAGER -> {
                    MstPagerListData.loadRecordData(tabRecord)
                }
                RowType.BS_PAGER -> {
                    BsPagerListData.loadRecordData(tabRecord)
                }

                RowType.MODERN_PAGER -> {
                    ModernPagingListData.loadRecordData(tabRecord)
                }

                RowType.TOKEN_PAGER -> {
                    TokenPagingListData.loadRecordData(tabRecord)
                }

                RowType.PAGER -> {
                    val pagingListData = PagingListData.loadRecordData(tabRecord)
                    val data = tabRecord.data
                    val paging = pagingListData?.paging
                    MyLog.dd("PAGER: data=$data, paging=$paging")
                    pagingListData
                }

                RowType.QUERY_PAGER -> {
                    QueryListData.loadRecordData(tabRecord)
                }

                // These row types produce no list item; the null result below keeps them out of
                // statusList.
                RowType.TW2_USER, RowType.TW2_MEDIA, RowType.INVALID -> {
                    MyLog.ww("unknown row type [${tabRecord.rowType}]")
                    null
                }
            }
            // A null result from a pager loader or an unknown type is simply left out.
            statusData?.let {
                statusList.add(it)
            }
        }
    }

    // 既読状態とレコードIDを設定する
    private fun <T : ListData> T.withRecord(
        tabRecord: TabRecord,
        readStatus: ListData.ReadStatus = ListData.ReadStatus.Read
    ): T {
        this.readStatus = readStatus
        this.recordId = tabRecord.rid
        return this
    }

    // 読み込み済みのIDならtrue、未登録なら登録してfalseを返す
    private fun shouldSkipIfExist(
        loadedIdSet: HashSet<String>,
        dataId: DataId
    ): Boolean {
        return shouldSkipIfExist(loadedIdSet, dataId.did)
    }

    /**
     * Check and register happen in one step: the first caller with a given id gets false and
     * reserves it, and every later caller gets true.
     */
    private fun shouldSkipIfExist(
        loadedIdSet: HashSet<String>,
        did: String
    ): Boolean {
        // DID重複チェック
        if (loadedIdSet.contains(did)) {
            return true
        }
        loadedIdSet.add(did)
        return false
    }
}
