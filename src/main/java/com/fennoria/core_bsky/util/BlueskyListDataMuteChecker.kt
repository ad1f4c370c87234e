/*
 * Decides whether a list row is muted, judging only BsStatusListData rows that carry a status, and
 * checking them against the tab's account so that account's own posts are never hidden.
 */
package com.fennoria.core_bsky.util

import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.status
import com.fennoria.db_api.ListDataMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult

import jp.quasatro.util.MyLogger

class BlueskyListDataMuteChecker(
    private val logger: MyLogger,
    private val tabAccountIdWIN: AccountIdWIN
) : ListDataMuteChecker() {
    private val bsMuteChecker by lazy { BsMuteChecker(logger) }
    override fun isMuteLine(data: ListData): Boolean {
        if (data is BsStatusListData) {
            val status = data.status ?: return false
            val result = bsMuteChecker.isMutePost(status.post, tabAccountIdWIN.accountId)
            // Any verdict other than None hides the row, including mutes that come only from a
            // quoted post.
            if (result != MuteCheckResult.None) {
                return true
            }
        }
        return false
    }
}
