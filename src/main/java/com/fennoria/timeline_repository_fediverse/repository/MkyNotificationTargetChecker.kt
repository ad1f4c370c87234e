/*
 * Counts how many of the first loadsize entries of a loaded Misskey list should raise a
 * notification. getNotifiableCount walks those entries, sends notes to the note check and
 * notifications to the notification check, and adds one for each that passes. Both checks first
 * drop anything by one of the user's own accounts, then anything the shared MkyMuteChecker reports
 * as muted. Notes are also dropped when the pane hides renotes or excludes channel notes. Entries
 * of any other type, or with a null note or notification, are not counted.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.toScreenNameWIN
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import misskey4j.entity.User as MisskeyUser
import java.util.LinkedList
import jp.quasatro.util.MyLogger

class MkyNotificationTargetChecker(
    private val logger: MyLogger,
    private val title: String,
    private val allMyScreenNameWIN: Set<ScreenNameWIN>,
) {
    private val mkyMuteChecker = MkyMuteChecker(logger)

    /**
     * With the flag on, builds the user's screen name using this account's instance name and looks
     * it up among all own accounts; a null user yields null, which never matches.
     */
    private fun isMyAnyAccount(user: MisskeyUser?, win: AccountIdWIN) =
        if (USE_MY_ACCOUNT_CHECK)
            allMyScreenNameWIN.contains(user?.toScreenNameWIN(win.instanceName))
        else
            null != user

    private fun isNotifiableMkyNote(
        note: MkyNote,
        win: AccountIdWIN,
        index: Int,
        retweetDisabled: Boolean,
        excludeChannelNotes: Boolean,
    ): Boolean {
        // Own notes and own renotes are rejected before the mute check runs, so they are never
        // counted.
        if (isMyAnyAccount(note.user, win)) {
            if (note.isRenote()) {
                logger.dd {
                    "[$title]: [$index]: 自分のRNなので通知対象外"
                }
            } else {
                logger.dd {
                    "[$title]: [$index]: 自分の投稿なので通知対象外"
                }
            }
            return false
        }

        // ミュート対象ならナシ
        val ret = if (note.isRenote()) {
            mkyMuteChecker.isMuteRN(note, win.accountId, win.instanceName)
        } else {
            mkyMuteChecker.isMuteNote(note, win.accountId, win.instanceName)
        }
        if (ret != MuteCheckResult.None) {
            logger.dd {
                "[$title]: [$index]: ミュート対象ノートなので通知対象外($ret)"
            }
            return false
        }

        // RN非表示フラグが有効な場合、RNの場合はNG
        if (retweetDisabled && note.isRenote()) {
            logger.dd {
                "[$title]: [$index]: RN非表示タブでRNなので通知対象外"
            }
            return false
        }

        // チャンネル関連は除外フラグが有効な場合、チャンネルのノートはNG
        if (excludeChannelNotes && note.channelId != null) {
            logger.dd {
                "[$title]: [$index]: チャンネルのノートかつ「チャンネルノート除外設定タブ」なので通知対象外"
            }
            return false
        }
        return true
    }

    /**
     * A notification whose user is null passes both checks and is counted.
     */
    private fun isNotifiableMkyNotification(notification: MkyNotification, win: AccountIdWIN, index: Int): Boolean {
        // 自分が行った操作の通知は対象外
        val user = notification.user
        if (isMyAnyAccount(user, win)) {
            logger.dd {
                "[$title]: [$index]: 自分が行った操作の通知なので通知対象外(${user?.toScreenNameWIN(win.instanceName)})"
            }
            return false
        }

        // ミュート対象ユーザーの通知は対象外
        val visibleUser = notification.user
        if (visibleUser != null && mkyMuteChecker.isMuteUser(visibleUser, win.instanceName)) {
            logger.dd {
                "[$title]: [$index]: ミュート対象なので通知対象外(${notification.user?.getScreenNameWithHost()})"
            }
            return false
        }
        return true
    }

    /**
     * Precondition: loadsize must not exceed list.size, otherwise subList throws. For example,
     * with 20 entries and loadsize 5, only indexes 0 to 4 are checked, and the index logged is
     * also the entry's position in the full list.
     */
    fun getNotifiableCount(list: LinkedList<ListData>, win: AccountIdWIN, loadsize: Int, info: PaneInfo): Int {
        val retweetDisabled = info.param.retweetDisabled
        val excludeChannelNotes = info.param.excludeChannelNotes

        // ベーシックな対象チェック(自分の行動の通知、ミュート、RN非表示、チャンネル除外)
        if (list.isEmpty()) {
            logger.ww("[$title]: 件数が0なので論理エラー")
            return 0
        }

        var iCountTweetsForNotify = 0
        // An entry that is neither a note nor a notification, such as a pager row, is passed over
        // without logging.
        list.subList(0, loadsize).forEachIndexed { index, listData ->
            if (listData is MkyNoteListData) {
                val note = listData.note
                if (note != null) {
                    if (isNotifiableMkyNote(note, win, index, retweetDisabled, excludeChannelNotes)) {
                        iCountTweetsForNotify++
                    }
                } else {
                    logger.ii("[$title]: [$index]: note を取得できないのでページャ等が間にあった => 対象外")
                }
            } else if (listData is MkyNotificationListData) {
                val notification = listData.notification
                if (notification != null) {
                    if (isNotifiableMkyNotification(notification, win, index)) {
                        iCountTweetsForNotify++
                    }
                } else {
                    logger.ii("[$title]: [$index]: notification を取得できないのでページャ等が間にあった => 対象外")
                }
            }
        }

        logger.dd {
            "[$title]: 通知対象のツイート: ${iCountTweetsForNotify}"
        }
        return iCountTweetsForNotify
    }

    companion object {
        /**
         * Switches isMyAnyAccount between the screen-name lookup and a plain non-null user test.
         */
        private const val USE_MY_ACCOUNT_CHECK = true
    }
}
