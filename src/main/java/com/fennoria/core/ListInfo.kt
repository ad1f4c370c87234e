/*
 * Caches the user lists loaded last and, for each user ID, the IDs of the lists that user belongs
 * to, stored as LongArray values. Adding or removing an ID replaces a user's array rather than
 * editing it in place. The first store after a clear stamps a load time.
 * clearLastMembershipsLoadedTimeIfExpired drops every membership entry five minutes after that
 * stamp, so expiry counts from the first store, not the latest.
 */
package com.fennoria.core

import androidx.collection.LongSparseArray
import jp.quasatro.util.MyLog
import twitter4j.UserList

class ListInfo {
    var lastLoadedList: ArrayList<UserList>? = null
    val lastLoadedMembershipsOf by lazy {
        LongSparseArray<LongArray>()
    }
    private var lastMembershipsLoadedTime: Long = -1

    /**
     * An ID already present leaves the array unchanged. Otherwise a copy with the ID appended is
     * stored, so [3, 7] plus 9 becomes [3, 7, 9].
     */
    fun addLastLoadedMembershipsOf(userId: Long, listId: Long) {
        val owns = lastLoadedMembershipsOf.get(userId)
        if (owns == null) {
            setLastLoadedMembershipsOf(userId, longArrayOf(listId))
        } else {
            val ownsWithLast = LongArray(owns.size + 1)
            for (i in owns.indices) {
                if (owns[i] == listId) {
                    MyLog.ww("already added")
                    return
                }
                ownsWithLast[i] = owns[i]
            }
            ownsWithLast[ownsWithLast.size - 1] = listId
            setLastLoadedMembershipsOf(userId, ownsWithLast)
        }
    }

    fun clearLastMembershipsLoadedTimeIfExpired() {
        MyLog.dd("time[" + lastMembershipsLoadedTime + "]," +
                " [" + System.currentTimeMillis() + "]")
        // While the stamp is -1 (nothing stored), this test is true for any real clock time, so
        // the call just resets an already empty cache.
        if (lastMembershipsLoadedTime + 5 * 60 * 1000 < System.currentTimeMillis()) {
            MyLog.dd(" clear lastLoadedMembershipsOf")
            lastLoadedMembershipsOf.clear()
            lastMembershipsLoadedTime = -1
        }
    }

    fun clearListCache() {
        lastLoadedList = null
    }

    var userIdForAddList: Long = -1

    fun removeLastLoadedMembershipsOf(userId: Long, listId: Long) {
        // An unknown user is ignored. Removing 7 from [3, 7, 9] stores [3, 9], and an absent ID
        // stores a copy with the same contents.
        val owns = lastLoadedMembershipsOf.get(userId) ?: return
        // Sized for the IDs that remain after removal.
        var ownsWithLast = LongArray(owns.count { it != listId })
        var ownsPos = 0
        for (l in owns) {
            if (l == listId) {
                // listId が含まれている場合はカウントしない
                MyLog.dd("already added, skip to remove")
            } else {
                ownsWithLast[ownsPos++] = l
            }
        }
        ownsWithLast.let {
            setLastLoadedMembershipsOf(userId, it)
        }
    }

    /**
     * Every cached list with a matching id is replaced. Nothing happens when no list is cached or
     * none matches.
     */
    fun replaceLastLoadedList(userList: UserList) {
        lastLoadedList?.let {
            for (i in it.indices) {
                if (it[i].id == userList.id) { // id is listId
                    it[i] = userList
                }
            }
        }
    }

    /**
     * Only the first store after a clear sets the time, and later stores keep that original stamp.
     */
    fun setLastLoadedMembershipsOf(userId: Long, ownedListIds: LongArray) {
        lastLoadedMembershipsOf.put(userId, ownedListIds)
        if (lastMembershipsLoadedTime == -1L) {
            lastMembershipsLoadedTime = System.currentTimeMillis()
        }
    }
}
