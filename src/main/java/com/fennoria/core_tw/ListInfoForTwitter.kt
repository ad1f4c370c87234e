/*
 * Caches the user lists that were last loaded and, for each user ID, the IDs of the lists that
 * contain that user, kept in a LongSparseArray. The first set after a reset stamps a load time,
 * and clearLastMembershipsLoadedTimeIfExpired empties the membership cache once 300000 ms have
 * passed since that stamp. The add and remove calls build a new array and store it through
 * setLastLoadedMembershipsOf.
 */
package com.fennoria.core_tw

import jp.quasatro.util.MyLog
import androidx.collection.LongSparseArray
import twitter4j.UserList

@Suppress("UndocumentedPublicClass")
class ListInfoForTwitter {
    // 最後に取得したリスト
    var lastLoadedList: ArrayList<UserList>? = null
    /**
     * -1 means no membership entry has been stored since the last expiry. clearListCache leaves
     * this value as it is.
     */
    private var lastMembershipsLoadedTime: Long = -1

    /**
     * 指定ユーザを含むリスト一覧キャッシュ
     */
    val lastLoadedMembershipsOf: LongSparseArray<LongArray?> by lazy { LongSparseArray<LongArray?>() }

    // リスト追加対象のユーザID
    var userIdForAddList: Long = -1

    fun clearListCache() {
        lastLoadedList = null
        lastLoadedMembershipsOf.clear()
    }

    fun clearLastMembershipsLoadedTimeIfExpired() {
        // 指定時間以上経過していたらクリアする
        MyLog.dd("time[$lastMembershipsLoadedTime], [${kotlin.time.Clock.System.now().toEpochMilliseconds()}]")
        // While the time is -1 the sum stays far below now, so every call clears the cache until a
        // new entry is set.
        if (lastMembershipsLoadedTime + 300000 < kotlin.time.Clock.System.now().toEpochMilliseconds()) {
            MyLog.dd(" clear lastLoadedMembershipsOf")
            lastLoadedMembershipsOf.clear()
            lastMembershipsLoadedTime = -1
        }
    }

    /**
     * Does nothing when the user has no cached entry; otherwise it removes every copy of
     * targetListId, and an array without that ID is stored again unchanged.
     */
    fun removeLastLoadedMembershipsOf(targetUserId: Long, targetListId: Long) {
        val oldIds = lastLoadedMembershipsOf.get(targetUserId) ?: return
        // The new array holds every ID in oldIds other than targetListId.
        val newIds = LongArray(oldIds.count { it != targetListId })
        var newIdsIndex = 0
        for (listId in oldIds) {
            if (listId == targetListId) {
                // skip
                MyLog.dd("already added, skip to remove")
                continue
            }
            newIds[newIdsIndex++] = listId
        }
        setLastLoadedMembershipsOf(targetUserId, newIds)
    }

    fun addLastLoadedMembershipsOf(targetUserId: Long, targetListId: Long) {
        // 追加(set済みの場合のみ)
        MyLog.dd("targetUserId[$targetUserId], targetListId[$targetListId]")
        val oldIds = lastLoadedMembershipsOf.get(targetUserId)
        if (oldIds == null) {
            MyLog.dd("既存のメンバー情報なし: 新規作成すると他のリストに追加されているという情報がなくなるので回避")
            // 未取得の場合は何もしない
        } else {
            // set済みの場合のみ追加
            MyLog.dd("既存のメンバー情報に追加する")
            val newIds = LongArray(oldIds.size + 1)
            oldIds.forEachIndexed { index, listId ->
                if (listId == targetListId) {
                    // 追加済みの場合は処理不要
                    MyLog.ww("already added")
                    // This returns from the whole function, so the partly filled array is dropped
                    // and the cache is left as it was.
                    return
                }
                newIds[index] = listId
            }
            newIds[oldIds.size] = targetListId
            setLastLoadedMembershipsOf(targetUserId, newIds)
        }
    }

    /**
     * Swaps in userList at every position with the same ID; nothing happens if no list is cached
     * or no ID matches.
     */
    fun replaceLastLoadedList(userList: UserList) {
        // リスト一覧の情報更新
        lastLoadedList?.let {
            it.forEachIndexed { index, list ->
                if (list.id == userList.id) {
                    it[index] = userList
                }
            }
        }
    }

    fun setLastLoadedMembershipsOf(targetUserId: Long, ownedListIds: LongArray) {
        lastLoadedMembershipsOf.put(targetUserId, ownedListIds)
        // Only the first set after a reset stamps the time, so later sets do not extend the 300000
        // ms window.
        if (lastMembershipsLoadedTime == -1L) {
            lastMembershipsLoadedTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        }
    }
}
