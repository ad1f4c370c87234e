package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * 周辺のトゥートを検索する機能のPresenter (the Mastodon form of SearchAroundNotesPresenter2)
 *
 * @param logger ロガー
 */
class SearchAroundTootsPresenter2(private val logger: MyLogger) {

    /**
     * 検索対象のユーザーとトゥートをまとめたクラス: statuses[i] is the toot that brought in users[i].
     */
    class AroundSearchTarget {
        val users = ArrayList<Account>()
        val statuses = ArrayList<Status>()

        fun add(user: Account, status: Status) {
            // add済みはskip
            if (users.any { it.id == user.id }) return
            users.add(user)
            statuses.add(status)
        }
    }

    data class SearchParams(
        val user: Account,
        val statusId: String,
    )

    /**
     * 検索パラメータを作成する: for a boost the id is the boosted toot's, which the search matches.
     */
    fun createSearchParams(targetUserAccount: Account, status: Status): SearchParams {
        val target = getBoostedStatusOrStatus(status)
        logger.dd { "user[@${targetUserAccount.acct}][${targetUserAccount.id}], statusId[${target.id}]" }
        return SearchParams(targetUserAccount, target.id)
    }

    /**
     * 検索対象のユーザーとトゥートを集める: for a boost the boosted toot and its author come first,
     * then the booster with the boost.
     */
    fun gatherAroundSearchTarget(status: Status): AroundSearchTarget {
        val result = AroundSearchTarget()
        val user = status.account ?: return result
        if (isBoost(status)) {
            logger.dd { "分類: BT" }
            val reblog = status.reblog!!
            reblog.account?.let { result.add(it, reblog) }
        } else {
            logger.dd { "分類: 単独" }
        }
        result.add(user, status)
        return result
    }
}
