/*
 * Picks the user and note to start an around-notes search from, asks which user to use when there
 * is more than one candidate, and launches SearchAroundNotesLogic. gatherAroundSearchTarget fills
 * an AroundSearchTarget with index-aligned lists, which selectSearchAroundTweetsUser or
 * startSearch(target) can consume. Both stop early while the view model reports a running job, and
 * both end in startSearch(user, note).
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core.util.NetworkUtil
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.getCreatedAtAsDate
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_core.PagerFragmentImpl
import misskey4j.entity.Note
import misskey4j.entity.User

class SearchAroundNotesPresenter(private val f: PagerFragmentImpl) {

    private val logger = f.logger

    private fun checkCurrentJobRunning(): Boolean {
        return f.pagerFragmentViewModel.showToastIfCurrentJobRunning()
    }

    /**
     * A null retweetedUser yields an empty target even for a plain note. For a renote, the pair of
     * retweetedUser and data.k always comes first, so startSearch(target) uses it. The pair of
     * noteUser and data is added second only outside noteUser's own notes pane.
     */
    fun gatherAroundSearchTarget(data: Note, retweetedUser: User?): AroundSearchTarget {
        val ret = AroundSearchTarget()

        val noteUser = data.c()
        if (retweetedUser == null) {
            logger.ee("retweetedUser is null")
            return ret
        }

        if (data.isRenote()) {
            val retweet = data.k!!
            logger.dd { "分類: RN" }
            logger.dd { "[@${noteUser.getScreenNameWithHost()}] or [@${retweetedUser.getScreenNameWithHost()}]" }
            if (f.paneInfo.type == PaneType.MKY_USER_NOTES
                    && noteUser.toScreenNameWIN(f.tabAccountIdWIN.instanceName) == f.paneInfo.param.screenNameWIN) {
                // このタイムラインはRTしたユーザーのタイムラインであること
                logger.dd { "RNしたユーザーのタイムラインなので選択不要。" }

                // 本尊のみ対象とする, RTでID探しに進む
                ret.add(retweetedUser, retweet)
            } else {
                // 本尊とRTしたユーザーの両方を対象とする
                logger.dd { "ユーザー選択" }
                ret.add(retweetedUser, retweet)
                ret.add(noteUser, data)
            }
        } else {
            logger.dd { "分類: 単独" }
            ret.add(noteUser, data)
        }

        return ret
    }

    /**
     * Holds users and notes as parallel lists: add appends to both, so index i of users belongs
     * with index i of statuses.
     */
    class AroundSearchTarget {

        val users = ArrayList<User>()
        val statuses = ArrayList<Note>()

        fun add(user: User, status: Note) {
            users.add(user)
            statuses.add(status)
        }
    }

    fun selectSearchAroundTweetsUser(
        users: ArrayList<User>,
        statuses: ArrayList<Note>
    ) {
        // 起動中のジョブがあれば中断
        if (checkCurrentJobRunning()) return

        // The lists must be index-aligned, and unequal sizes throw instead of pairing a user with
        // the wrong note.
        if (users.size != statuses.size) {
            throw IllegalArgumentException(
                "users.length!=statuses.length(${users.size},${statuses.size})"
            )
        }

        // ユーザー数は2だが user_id が一緒の場合はユーザー選択済みとみなして進む
        // ある意味RTじゃない場合と同じ
        val userListUniqueById = users.associateBy { it.g() }.values.toList()
        // associateBy keeps one user per g() value. For example, two entries sharing one g()
        // collapse to size 1, and the search starts from the first pair without a dialog.
        if (userListUniqueById.size == 1) {
            val user = users[0]
            val status = statuses[0]
            startSearch(user, status)
            return
        }

        // 複数ユーザーから選択するダイアログを表示
        MkyUserSelectDialog(f.tabAccountIdWIN.instanceName)
            .show(f.activity, userListUniqueById) { selectedUser ->
                for (i in users.indices) {
                    // The first index whose g() matches the chosen user wins, so the note paired
                    // with that first occurrence is used.
                    if (selectedUser.g() == users[i].g()) {
                        startSearch(users[i], statuses[i])
                        break
                    }
                }
            }
    }

    fun startSearch(target: AroundSearchTarget) {
        if (checkCurrentJobRunning()) {
            return
        }

        if (target.users.isEmpty() || target.statuses.isEmpty()) {
            logger.ee("empty[${target.users}][${target.statuses}]")
            return
        }

        val user = target.users[0]
        val status = target.statuses[0]
        startSearch(user, status)
    }

    /**
     * Unlike the other entry points, this overload does not check for a running job, so direct
     * callers skip that guard.
     */
    fun startSearch(user: User, searchTargetNote: Note) {
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ww("network unavailable")
            return
        }

        logger.dd { "user[${user.i()}][${user.g()}], targetNote[${searchTargetNote.b()}]" }

        val win = user.toScreenNameWIN(f.tabAccountIdWIN.instanceName)
        // The first callback passes the found note id to showUserTimelineIn, and fennoRiaActivity
        // must then be non-null or !! throws. The second callback does nothing.
        SearchAroundNotesLogic(
            f,
            user.g(),
            win,
            searchTargetNote.b(),
            searchTargetNote.getCreatedAtAsDate(),
            { foundNoteId ->
                LaunchMkyMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                    .showUserTimelineIn(false, user.g(), win, false, foundNoteId)
            },
            {
                // 何もしない
            }
        ).start()
    }
}
