/*
 * Follows or unfollows one target account for the given signed-in account, then fetches that
 * account again and refreshes its stored relationship. It returns the fetched account paired with
 * the relationship the follow or unfollow call answered with. Every step runs one after another on
 * the IO dispatcher, with a 500 ms pause after the write and after the re-read. Any failure thrown
 * along the way is logged, and the method then returns null.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.entity.Relationship

class MstFollowUnfollowUseCase2 (
    private val logger: MyLogger = MyLogger("MstFollowUnfollowUseCase2")
){
    suspend fun execute(targetUserId: String, follow: Boolean, accountIdWIN: AccountIdWIN): Pair<Account, Relationship>? {
        logger.dd { "execute: targetUserId=$targetUserId, follow=$follow, accountIdWIN=$accountIdWIN" }
        runCatching {
            // The return here leaves execute directly with the pair, so the null return below is
            // reached only after runCatching has caught a failure.
            return withContext(Dispatchers.IO) {
                // Torvanix クライアント取得
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)

                // フォロー/フォロー解除
                val relationship: Relationship
                // Either branch sets relationship once, and the returned pair keeps this value
                // even after the repository is refreshed.
                if (follow) {
                    logger.dd { "フォロー開始: targetUserId=$targetUserId" }
                    relationship = client.accounts.postFollow(targetUserId).executeAndGetValue()
                    logger.dd { "フォロー完了[$relationship]" }
                } else {
                    logger.dd { "フォロー解除開始: targetUserId=$targetUserId" }
                    relationship = client.accounts.postUnfollow(targetUserId).executeAndGetValue()
                    logger.dd { "フォロー解除完了[$relationship]" }
                }

                // 500ミリ秒待機
                delay(500)

                // ユーザー情報を再取得
                logger.dd { "ユーザー情報を再取得: targetUserId=$targetUserId" }
                val account = client.accounts.getAccount(targetUserId).executeAndGetValue()
                logger.dd { "ユーザー情報再取得完了: ${account.acct}" }

                // 500ミリ秒待機
                delay(500)

                // リレーションシップを更新
                logger.dd { "リレーションシップを更新: targetUserId=$targetUserId" }
                // The repository is built from the freshly fetched account, not from the target id
                // alone.
                val repository = MstRelationshipRepository(accountIdWIN, account, logger)
                // The value returned by this load is discarded, so a null result here does not
                // change what execute returns.
                repository.loadAsyncOrNull(true)

                logger.dd { "フォロー/フォロー解除完了" }
                Pair(account, relationship)
            }
        }.onFailure { e ->
            logger.ee("フォロー/フォロー解除失敗: ${e.message}", e)
        }
        return null
    }
}
