/*
 * Follows or unfollows a Misskey user for an account, then reloads that user and the account's
 * relationship to them, so the caller gets fresh state. The work runs on Dispatchers.IO in this
 * order: the follow create or delete call, a short pause, a users/show fetch rebuilt through
 * MisskeyObjectFactory2, another pause, and a forced relationship load through
 * MkyRelationshipRepository. Any thrown error, or a relationship load that returns null, gives
 * null instead of a result.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase

import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain_fediverse.toScreenNameWIN
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import misskey4j.api.request.users.UsersShowSingleRequest

class MkyFollowUnfollowUseCase2(
    private val logger: MyLogger = MyLogger("MkyFollowUnfollowUseCase2")
) {

    /**
     * Returns the refreshed user paired with its relation, or null when the relationship load
     * fails or any step throws.
     */
    suspend fun execute(
        targetUserId: String,
        follow: Boolean,
        accountIdWIN: AccountIdWIN,
    ): Pair<User, FediverseRelation>? {
        logger.dd { "execute: targetUserId=$targetUserId, follow=$follow, accountIdWIN=$accountIdWIN" }
        return try {
            withContext(Dispatchers.IO) {
                val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                // フォロー/フォロー解除APIを実行
                if (follow) {
                    logger.dd { "フォロー開始: targetUserId=$targetUserId" }
                    val request = misskey4j.api.request.following.FollowingCreateRequest().apply { userId = targetUserId }
                    misskeyInstance.following().create(request)
                    logger.dd { "フォロー完了" }
                } else {
                    logger.dd { "フォロー解除開始: targetUserId=$targetUserId" }
                    val request = misskey4j.api.request.following.FollowingDeleteRequest().apply { userId = targetUserId }
                    misskeyInstance.following().delete(request)
                    logger.dd { "フォロー解除完了" }
                }

                // 500ms待機
                delay(500)

                // ユーザー情報を再取得
                logger.dd { "ユーザー情報を再取得: targetUserId=$targetUserId" }
                val request2 = UsersShowSingleRequest().apply { userId = targetUserId }
                val user2 = misskeyInstance.users().show(request2)
                // Builds the returned User from the raw JSON of the fetched user.
                val user = MisskeyObjectFactory2(logger).createUser(user2.json)
                logger.dd { "ユーザー情報再取得完了: ${user.username}" }

                // 500ms待機
                delay(500)

                // リレーションシップを再取得
                logger.dd { "リレーションシップを更新: targetUserId=$targetUserId" }
                // The acct derived here from the user and the account's instance name keys the
                // relationship repository.
                val screenNameWIN = user.toScreenNameWIN(accountIdWIN.instanceName)
                val relationship: AbstractRelationshipRepository = MkyRelationshipRepository(
                    accountIdWIN, screenNameWIN.toAcct, user.id, logger
                )
                // Passing true forces a reload. A null result leaves withContext early with null,
                // which skips the success log.
                val relation = relationship.loadAsyncOrNull(true)
                    ?: run {
                        logger.ee("リレーションシップの取得に失敗しました")
                        return@withContext null
                    }

                logger.dd { "フォロー/フォロー解除完了" }
                Pair(user, relation)
            }
        } catch (e: Throwable) {
            // The failure is logged with its exception, and the caller receives null instead of an
            // exception.
            logger.ee("フォロー/フォロー解除失敗: ${e.message}", e)
            null
        }
    }
}
