/*
 * Turns a tapped status into one or more (account, status) pairs and starts a search of that
 * account's toots around the chosen status, through SearchAroundTootsLogic.
 * gatherAroundSearchTarget fills an AroundSearchTarget. Its result can go to startSearch(target),
 * which uses the first pair. Its lists can instead go to selectSearchAroundTweetsUser, which asks
 * the user through MstUserSelectDialog when more than one distinct account is present. Both entry
 * points do nothing while the pager's current job is running. The final startSearch also needs
 * network and, on success, opens that account's timeline.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSelectDialog
import com.fennoria.shared_core.util.NetworkUtil
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class SearchAroundTootsPresenter(
    private val f: PagerFragmentImpl
) {
    private val logger = f.logger

    /**
     * Returns true when the pager view model reports a job already running (it shows a toast
     * then); the public entry points return early in that case.
     */
    private fun checkCurrentJobRunning(): Boolean {
        return f.pagerFragmentViewModel.showToastIfCurrentJobRunning()
    }

    fun gatherAroundSearchTarget(data: Status, retweetedUser: Account?): AroundSearchTarget {
        val target = AroundSearchTarget()

        // A missing account or retweetedUser yields an empty target, which startSearch(target)
        // only logs.
        val user = data.account ?: run {
            logger.ee("user is null")
            return target
        }

        if (retweetedUser == null) {
            logger.ee("retweetedUser is null")
            return target
        }

        // data.reblog is read with !!, so isBoost is relied on to mean the reblog is non-null.
        if (data.isBoost) {
            // ブーストの場合
            val reblog = data.reblog!!

            logger.dd { "分類: BT" }
            logger.dd { "[@" + user.acct + "] or [@" + retweetedUser.acct + "]" }

            // このユーザーのユーザータイムラインを表示中の場合は選択不要
            if (f.paneInfo.type == PaneType.MST_USER_TOOTS
                && toScreenNameWIN(user, f.tabAccountIdWIN.instanceName) == f.paneInfo.param.screenNameWIN
            ) {
                // Here the pane already shows the user timeline of data.account for this tab's
                // instance, so only the retweetedUser/reblog pair is kept.
                logger.dd { "BTしたユーザーのタイムラインなので選択不要。" }
                target.add(retweetedUser, reblog)
                return target
            }

            // ブーストユーザーvs元ユーザー選択
            logger.dd { "ユーザー選択" }
            // The retweetedUser/reblog pair goes first, so startSearch(target) picks it;
            // data.account with the boost status comes second.
            target.add(retweetedUser, reblog)
            target.add(user, data)

            return target
        }

        // 通常ツイート
        logger.dd { "分類: 単独" }
        target.add(user, data)
        return target
    }

    fun selectSearchAroundTweetsUser(users: ArrayList<Account>, statuses: ArrayList<Status>) {
        if (checkCurrentJobRunning()) return

        // 配列の要素が1:1対応であることが期待される
        if (users.size != statuses.size) {
            // The lists are paired by index, so a length mismatch throws rather than searching
            // with a wrong status.
            throw IllegalArgumentException("users.length!=statuses.length(" + users.size + "," + statuses.size + ")")
        }

        // ユーザー選択ダイアログ表示
        // ユーザーが複数回ブーストした場合の対応（user.id で distinct する)
        val userList = users.associateBy { it.id }.values.toList()
        // associateBy keys by id: users A, A, B give two entries and open the dialog, while A, A
        // gives one and the first pair is searched directly.
        if (userList.size == 1) {
            // 1ユーザーだけの場合はダイアログ無しで開始
            startSearch(users[0], statuses[0], false)
            return
        }
        MstUserSelectDialog(f.tabAccountIdWIN.instanceName).show(
            f.activity,
            userList
        ) { user ->
            for (i in users.indices) {
                // The first index whose id matches the picked account decides the anchor status,
                // so for an account listed twice the earlier status wins.
                if (user.id == users[i].id) {
                    startSearch(users[i], statuses[i], false)
                    break
                }
            }
            return@show
        }
    }

    fun startSearch(target: AroundSearchTarget) {
        if (checkCurrentJobRunning()) return
        // Only the first pair is used; any later pairs in the target are ignored here.
        if (target.users.isEmpty() || target.statuses.isEmpty()) {
            logger.ee("empty[${target.users}][${target.statuses}]")
            return
        }
        startSearch(target.users[0], target.statuses[0], false)
    }

    fun startSearch(user: Account, searchTargetStatus: Status, currentUserTimeline: Boolean) {
        // This overload does not check for a running job itself; without network it logs a warning
        // and does nothing.
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ww("network unavailable")
            return
        }
        val screenNameWithIndex = toScreenNameWIN(user, f.tabAccountIdWIN.instanceName)
        // Passes the account id, its screen name with the tab's instance name, and the anchor
        // status id and creation time; every caller shown passes currentUserTimeline as false.
        SearchAroundTootsLogic(
            f,
            user.id,
            screenNameWithIndex,
            searchTargetStatus.id,
            searchTargetStatus.createdAtAsDate,
            currentUserTimeline,
            {
                // Opens the user's timeline with the result; fennoRiaActivity must not be null at
                // this point or this throws.
                LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                    .showUserTimelineIn(false, user.id, screenNameWithIndex, false, it)
            },
            {

            }
        ).start()
    }

    class AroundSearchTarget {
        /**
         * users and statuses are parallel lists; add appends to both at once, so users[i] pairs
         * with statuses[i].
         */
        val users: ArrayList<Account> = ArrayList()
        val statuses: ArrayList<Status> = ArrayList()

        fun add(user: Account, status: Status) {
            users.add(user)
            statuses.add(status)
        }
    }
}
