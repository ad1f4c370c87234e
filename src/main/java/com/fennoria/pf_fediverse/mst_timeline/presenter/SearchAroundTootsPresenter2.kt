package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain_fediverse.isBoost
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Finds the users whose toots around a status can be searched (for a boost: the booster and the
 * author of the boosted toot), and builds the search parameters for the chosen one.
 */
class SearchAroundTootsPresenter2(
    private val logger: MyLogger = MyLogger("SearchAroundTootsPresenter2"),
) {
    /**
     * users[i] goes with statuses[i].
     */
    class AroundSearchTarget {
        val users: ArrayList<Account> = ArrayList()
        val statuses: ArrayList<Status> = ArrayList()

        fun add(user: Account, status: Status) {
            users.add(user)
            statuses.add(status)
        }

        override fun toString(): String = "AroundSearchTarget(users=${users.map { it.acct }}, statuses=${statuses.map { it.id }})"
    }

    /**
     * The toots of user around statusId are searched.
     */
    data class SearchParams(
        val user: Account,
        val statusId: String,
    )

    fun gatherAroundSearchTarget(status: Status): AroundSearchTarget {
        val target = AroundSearchTarget()
        val user = status.account ?: run {
            logger.ee("user is null")
            return target
        }
        val reblog = status.reblog
        if (status.isBoost && reblog != null) {
            logger.dd { "分類: BT" }
            // The author of the boosted toot comes first, then the booster.
            reblog.account?.let { target.add(it, reblog) }
            target.add(user, status)
            return target
        }
        logger.dd { "分類: 単独" }
        target.add(user, status)
        return target
    }

    /**
     * For a boost searched around its author, the boosted toot is the anchor; otherwise the status.
     */
    fun createSearchParams(targetUserAccount: Account, status: Status): SearchParams {
        val reblog = status.reblog
        val statusId = if (reblog != null && reblog.account?.id == targetUserAccount.id) reblog.id else status.id
        return SearchParams(targetUserAccount, statusId)
    }
}
