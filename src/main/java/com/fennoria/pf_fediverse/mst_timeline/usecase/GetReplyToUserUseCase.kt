/*
 * Resolves a user id to an Account by checking a shared cache keyed by user id first. On a miss,
 * it loads the user through a repository built from this use case's account and instance. A
 * fetched user is put into the cache, so later calls for the same id skip the network.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.repository.MstUserRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account

class GetReplyToUserUseCase(
    private val myAccountId: AccountId,
    private val instanceName: InstanceName
) {

    suspend fun execute(userId: String): Account? {
        // get from cache
        var user = FediverseDBCache2.sMstUserCacheByUserId.get(userId)
        // Both the cache lookup and the network path lead to the single return below.
        if (user == null) {
            // get by network
            val accountIdWIN = AccountIdWIN(myAccountId, instanceName)
            val repository = MstUserRepository(MyLogger("GetReplyToUserUseCase"), accountIdWIN)
            // When the repository gives null, nothing is cached and null is returned, so a later
            // call will try the fetch again.
            user = repository.getAsync(userId) ?: return null

            // キャッシュに保存
            FediverseDBCache2.sMstUserCacheByUserId.put(userId, user)

            MyLog.dd("fetched replyToUser: ${user.displayName} (@${user.acct})")
        }
        return user
    }
}
