/*
 * Caches Misskey list data: the last loaded lists and, for each user id, the ids of the lists that
 * user belongs to. setLastLoadedMembershipsOf stores an array and starts a five-minute lifetime on
 * the first store after a reset. Add and remove rebuild one user's array and write it back through
 * that setter. clearLastMembershipsLoadedTimeIfExpired drops the whole membership map once the
 * lifetime has passed.
 */
package com.fennoria.core_fediverse

import jp.quasatro.util.MyLog
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class ListInfoForMisskey {
    var userIdForAddList : String = ""
    var lastLoadedList: ArrayList<misskey4j.entity.List>? = null

    /**
     * Maps a user id to the ids of the lists that user belongs to.
     */
    val lastLoadedMembershipsOf: HashMap<String, Array<String>>
            by lazy { HashMap() }
    /**
     * -1 means there is no timestamp; only the first store after a reset sets it.
     */
    private var lastMembershipsLoadedTime = -1L

    fun addLastLoadedMembershipsOf(targetUserId: String, targetListId: String) {
        MyLog.dd("targetUserId[$targetUserId], targetListId[$targetListId]")
        val listIds = lastLoadedMembershipsOf[targetUserId]
        // With no cached entry, storing only targetListId would hide the other lists the user is
        // in, so nothing is cached.
        if (listIds == null) {
            MyLog.dd("既存のメンバー情報なし: 新規作成すると他のリストに追加されているという情報がなくなるので回避")
            return
        }
        MyLog.dd("既存のメンバー情報に追加する")
        // Copies the old ids and appends the new one: [a, b] plus c gives [a, b, c]. If c is
        // already present, the method returns before writing anything.
        val newListIds = Array(listIds.size + 1) { "" }
        listIds.forEachIndexed { index, s ->
            if (s == targetListId) {
                MyLog.ww("already added")
                return
            }
            newListIds[index] = s
        }
        newListIds[newListIds.lastIndex] = targetListId
        setLastLoadedMembershipsOf(targetUserId, newListIds)
    }

    fun clearLastMembershipsLoadedTimeIfExpired() {
        MyLog.dd("time[$lastMembershipsLoadedTime], [${Clock.System.now().toEpochMilliseconds()}]")
        // 最終取得時刻から5分経過していたらキャッシュをクリアする
        if (lastMembershipsLoadedTime + (5 * 60 * 1000) < Clock.System.now().toEpochMilliseconds()) {
            MyLog.dd(" clear lastLoadedMembershipsOf")
            lastLoadedMembershipsOf.clear()
            lastMembershipsLoadedTime = -1L
        }
    }

    fun clearListCache() {
        lastLoadedList = null
        lastLoadedMembershipsOf.clear()
    }

    fun removeLastLoadedMembershipsOf(targetUserId: String, targetListId: String) {
        val listIds = lastLoadedMembershipsOf[targetUserId]
            ?: return
        // Nothing to remove when targetListId is not cached for this user.
        if (!listIds.contains(targetListId)) return
        // Sized one smaller on the assumption that targetListId is present exactly once.
        val newListIds = Array(listIds.size - 1) { "" }
        var newIndex = 0
        listIds.forEach {
            if (it == targetListId) {
                MyLog.dd("already added, skip to remove")
            } else {
                newListIds[newIndex++] = it
            }
        }
        setLastLoadedMembershipsOf(targetUserId, newListIds)
    }

    /**
     * Swaps in the updated entry wherever the id matches; does nothing when no list has been
     * loaded.
     */
    fun replaceLastLoadedList(listInfo: misskey4j.entity.List) {
        lastLoadedList?.let { lastLoadedList ->
            for (i in 0 until lastLoadedList.size) {
                if (lastLoadedList[i].id == listInfo.id) {
                    lastLoadedList[i] = listInfo
                }
            }
        }
    }

    fun setLastLoadedMembershipsOf(targetUserId: String, listIds: Array<String>) {
        lastLoadedMembershipsOf[targetUserId] = listIds
        // Later stores keep the first time, so the five minutes count from the first load, not the
        // latest edit.
        if (lastMembershipsLoadedTime == -1L) {
            lastMembershipsLoadedTime = Clock.System.now().toEpochMilliseconds()
        }
    }
}
