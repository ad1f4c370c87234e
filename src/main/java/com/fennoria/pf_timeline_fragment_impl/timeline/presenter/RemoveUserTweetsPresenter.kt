/*
 * Removes every timeline row written or reposted by a given user from the fragment's status list,
 * then deletes the matching stored tab records. One overload matches fediverse status rows by
 * author or boosted author, the other matches Twitter status rows by author or retweeted author.
 * The filter predicate passed to removeListData collects the record ID of each row it drops, and
 * those IDs are passed to deleteTabRecordsAsync in the view model's scope, skipped when none were
 * collected.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.getBoostedStatusOrStatus
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import jp.quasatro.util.MyLog
import torvanix.api.entity.Account
import twitter4j.User

class RemoveUserTweetsPresenter(private val fragment: TimelineFragment) {
    fun remove(user: Account) {
        // Filled as a side effect of the predicate below; being a set, a record ID collected twice
        // is deleted once.
        val removedRecordIds = mutableSetOf<Long>()
        // The predicate returns true for rows to remove; rows of any other type, or with a null
        // status, are kept.
        fragment.viewModel.statusListOperator.removeListData { listData ->
            if (listData.type != ListData.Type.MST_STATUS) {
                false
            } else {
                val listStatus = listData.castAs<MstStatusListData>()
                val status = listStatus.status ?: return@removeListData false
                // Matches the status author or, through getBoostedStatusOrStatus, the author of
                // the boosted status, so someone else's boost of this user's post is removed too;
                // null accounts are skipped rather than compared.
                if ((status.account != null && status.account.id == user.id) ||
                    (getBoostedStatusOrStatus(status).account != null &&
                            getBoostedStatusOrStatus(status).account.id == user.id)
                ) {
                    MyLog.ii("remove id=" + status.id + " [" + status.content + "]")
                    removedRecordIds.add(listData.recordId)
                    true
                } else {
                    false
                }
            }
        }
        MyLog.ii("削除ツイート: " + removedRecordIds.size)
        if (removedRecordIds.isNotEmpty()) {
            // The spread operator turns the collected set into the vararg Long arguments.
            fragment.tabDataStore.deleteTabRecordsAsync(fragment.viewModel.viewModelScope,
                *removedRecordIds.toLongArray()
            )
        }
        MyLog.dd("done")
    }

    fun remove(user: User) {
        val removedRecordIds = mutableSetOf<Long>()
        fragment.viewModel.statusListOperator.removeListData { listData ->
            if (listData.type != ListData.Type.TW_STATUS) {
                false
            } else {
                val listStatus = listData.castAs<StatusListData>()
                val status = listStatus.status ?: return@removeListData false
                // Same rule as the Account overload, with retweetedStatus in place of the boosted
                // status; a null retweetedStatus short-circuits through the safe call.
                if ((status.user != null && status.user.id == user.id) || (status.retweetedStatus?.user != null && status.retweetedStatus.user.id == user.id)) {
                    MyLog.ii("remove id=" + status.id + " [" + status.text + "]")
                    removedRecordIds.add(listData.recordId)
                    true
                } else {
                    false
                }
            }
        }
        MyLog.ii("削除ツイート: " + removedRecordIds.size)
        if (removedRecordIds.isNotEmpty()) {
            fragment.tabDataStore.deleteTabRecordsAsync(fragment.viewModel.viewModelScope,
                *removedRecordIds.toLongArray()
            )
        }
        MyLog.dd("done")
    }
}
