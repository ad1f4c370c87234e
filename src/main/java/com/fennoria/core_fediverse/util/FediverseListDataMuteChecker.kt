/*
 * Decides whether a timeline line is hidden by mutes, for the account and instance of its tab.
 * Misskey notes and Mastodon statuses go to their own checker, and reposts are checked by a
 * different method than plain posts.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.ListDataMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.isRenote

import jp.quasatro.util.MyLogger

class FediverseListDataMuteChecker(
    private val logger: MyLogger,
    private val tabAccountIdWIN: AccountIdWIN,
): ListDataMuteChecker() {
    /**
     * Each checker is built on first use, so a tab holding only one kind of data never creates the
     * other.
     */
    private val mkyMuteChecker by lazy { MkyMuteChecker(logger) }
    private val mstMuteChecker by lazy { MstMuteChecker(logger) }

    /**
     * A line counts as muted when the result is anything but None; other ListData types and lines
     * without a note or status are never muted.
     */
    override fun isMuteLine(data: ListData): Boolean {
        when (data) {
            is MkyNoteListData -> {
                val note = data.note ?: return false
                if (note.isRenote()) {
                    if (mkyMuteChecker.isMuteRN(note, tabAccountIdWIN.accountId, tabAccountIdWIN.instanceName) != MuteCheckResult.None) {
                        return true
                    }
                } else {
                    if (mkyMuteChecker.isMuteNote(note, tabAccountIdWIN.accountId, tabAccountIdWIN.instanceName) != MuteCheckResult.None) {
                        return true
                    }
                }
            }
            is MstStatusListData -> {
                val status = data.status ?: return false
                if (status.isBoost) {
                    if (mstMuteChecker.isMuteBT(status, tabAccountIdWIN.accountId, tabAccountIdWIN.instanceName) != MuteCheckResult.None) {
                        return true
                    }
                } else {
                    if (mstMuteChecker.isMuteToot(status, tabAccountIdWIN.accountId, tabAccountIdWIN.instanceName) != MuteCheckResult.None) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
