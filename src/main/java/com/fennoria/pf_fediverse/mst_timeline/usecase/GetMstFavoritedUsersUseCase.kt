/*
 * Fetches the accounts that favourited a given status, using the Mastodon account identified by
 * accountIdWIN. On the IO dispatcher, it builds a client for that account and requests one page of
 * favouriters sized by the configured fetch count. It returns that page's accounts, or an empty
 * list.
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

class GetMstFavoritedUsersUseCase {

    val logger = MyLogger("")

    suspend fun getFavoritedUsers(accountIdWIN: AccountIdWIN, statusId: String): List<Account> {
        return withContext(Dispatchers.IO) {
            // API接続準備
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)

            // レンジ指定
            //      TODO sinceId, maxId がからの場合は、びみょい動作になる... (since_idにより新しいものから取得)
            val range = Range(
                limit = TPConfig(logger).getTweetGetCount()
            )

            // お気に入りしたユーザを取得 + 待ち
            val pageable =
                mastodonClient.statuses.getFavouritedBy(statusId, range).executeAndGetValue() as Pageable<Account>

            // 終了
            if (pageable.part.isEmpty()) {
                return@withContext emptyList()
            } else {
                // Only this first page is returned, because the Range sets no sinceId or maxId and
                // no further page is requested.
                return@withContext pageable.part
            }
        }
    }

}
