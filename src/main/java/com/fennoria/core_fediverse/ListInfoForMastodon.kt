/*
 * Caches Mastodon list data in memory: the last loaded lists and, per user id, the ids of the
 * lists that user belongs to. Adding or removing a membership builds a new array rather than
 * editing one in place. Every write goes through setLastLoadedMembershipsOf, which starts a
 * five-minute window on the first write after an expiry clear. Memberships are dropped only when
 * clearLastMembershipsLoadedTimeIfExpired or clearListCache is called.
 */
package com.fennoria.core_fediverse

import jp.quasatro.util.MyLog
import kotlin.time.Clock
import torvanix.api.entity.MstList

class ListInfoForMastodon {
    /**
     * -1 means nothing has been stored since the last expiry clear; otherwise it holds the epoch
     * milliseconds of the first store.
     */
    private var lastMembershipsLoadedTime = -1L
    var lastLoadedList: ArrayList<MstList>? = null

    var userIdForAddList = ""

    val lastLoadedMembershipsOf: HashMap<String, LongArray> by lazy { HashMap<String, LongArray>() }

    fun setLastLoadedMembershipsOf(userId: String, listArray: LongArray) {
        lastLoadedMembershipsOf[userId] = listArray
        if (lastMembershipsLoadedTime == -1L) {
            lastMembershipsLoadedTime = Clock.System.now().toEpochMilliseconds()
        }
    }

    fun clearLastMembershipsLoadedTimeIfExpired() {
        MyLog.dd("time[$lastMembershipsLoadedTime], [${Clock.System.now().toEpochMilliseconds()}]")
        // Five minutes is 300000 ms: with a load at 1000 ms, the cache clears once now exceeds
        // 301000; while the time is -1, the check is true at any current clock value.
        if (lastMembershipsLoadedTime + 5 * 60 * 1000 < Clock.System.now().toEpochMilliseconds()) {
            MyLog.dd(" clear lastLoadedMembershipsOf")
            lastLoadedMembershipsOf.clear()
            lastMembershipsLoadedTime = -1
        }
    }

    fun addLastLoadedMembershipsOf(targetUserId: String, targetListId: Long) {
        MyLog.dd("targetUserId[$targetUserId], targetListId[$targetListId]")
        val userListArray = lastLoadedMembershipsOf[targetUserId] ?: let {
            // NOP: 新規作成すると他のリストに追加されているという情報がなくなるので回避
            MyLog.dd("既存のメンバー情報なし: 新規作成すると他のリストに追加されているという情報がなくなるので回避")
            return
        }

        // すでに追加されていたらなにもしない
        MyLog.dd("既存のメンバー情報に追加する")
        userListArray.forEach { if (it == targetListId) {
                MyLog.ww("already added")
                return
            }
        }

        // 追加する
        val newArray = LongArray(userListArray.size + 1)
        for (i in userListArray.indices) {
            newArray[i] = userListArray[i]
        }
        newArray[userListArray.size] = targetListId
        // The copy is one element longer, e.g. [3, 7] plus 9 gives [3, 7, 9]; writing it back does
        // not restart an already running timer.
        setLastLoadedMembershipsOf(targetUserId, newArray)
    }

    fun removeLastLoadedMembershipsOf(targetUserId: String, targetListId: Long) {
        val userListArray = lastLoadedMembershipsOf[targetUserId] ?: return
        // 含まれていなければ削除するものがない
        if (targetListId !in userListArray) return
        // The array shrinks by one because the target is known to be present, e.g. [3, 7, 9] minus
        // 7 gives [3, 9].
        val newArray = LongArray(userListArray.size - 1)

        var newArrayIndex = 0
        for (userListArrayItem in userListArray) {
            if (userListArrayItem == targetListId) {
                MyLog.dd("already added, skip to remove")
                continue
            }
            newArray[newArrayIndex++] = userListArrayItem
        }

        setLastLoadedMembershipsOf(targetUserId, newArray)
    }

    // リストの情報を更新する
    fun replaceLastLoadedList(replaceList: MstList) {
        // Every entry with a matching id is replaced in place; nothing happens if no list is
        // cached or no id matches.
        lastLoadedList?.let { list ->
            for (index in list.indices) {
                val item = list[index]
                if (item.id == replaceList.id) {
                    list[index] = replaceList
                }
            }
        }
    }

    fun clearListCache() {
        lastLoadedList = null
        lastLoadedMembershipsOf.clear()
    }
}
