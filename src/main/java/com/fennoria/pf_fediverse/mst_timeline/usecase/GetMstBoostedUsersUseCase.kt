/*
 * Fetches the accounts that reblogged a given status, using the Mastodon account identified by
 * accountIdWIN. The suspend method builds a client for that account and requests one page of
 * rebloggers, with the page size taken from the configured fetch count. It returns that page's
 * accounts, or an empty list when the page is empty.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

class GetMstBoostedUsersUseCase {

    val logger = MyLogger("")

    suspend fun getBoostedUsers(accountIdWIN: AccountIdWIN, statusId: String): List<Account> {
        // The request runs on the IO dispatcher, so the blocking executeAndGetValue call does not
        // tie up the caller's thread.
        return withContext(Dispatchers.IO) {
            // API接続準備
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)

            // レンジ指定
            //      TODO sinceId, maxId がからの場合は、びみょい動作になる... (since_idにより新しいものから取得)
            val range = Range(
                limit = TPConfig(logger).getTweetGetCount()
            )

            // リブログしたユーザを取得 + 待ち
            val pageable =
                mastodonClient.statuses.getRebloggedBy(statusId, range).executeAndGetValue() as Pageable<Account>

            // 終了
            if (pageable.part.isEmpty()) {
                return@withContext emptyList()
            } else {
                return@withContext pageable.part
            }
        }
    }

}
