/*
 * Process-wide singleton holding a set of tab ids updated by the auto updater and a lazily filled
 * map of per-account follow/follower repositories.
 */
package com.fennoria.core

import com.fennoria.core.repository.FollowFollowerIdsRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.TabId

object AppCache {

    fun clearAllCache() {
        // Only the mute status cache is evicted here, while the updated-tab set and repositories
        // stay.
        SharedAppCache.sMuteStatusIdCache.evictAll()
    }

    // Auto Updaterによってアップデートされたタブのリスト
    val sUpdatedTabIdsFromAutoUpdater = HashSet<TabId>()

    // フォロー・フォロワーIDs: one repository per account, kept for the process's life
    private val sFollowFollowerIdsRepositories = HashMap<AccountId, FollowFollowerIdsRepository>()

    /**
     * Locking on the map makes getOrPut atomic, so two threads asking for the same account get one
     * shared instance.
     */
    fun getFollowFollowerIdsRepository(accountId: AccountId): FollowFollowerIdsRepository =
        synchronized(sFollowFollowerIdsRepositories) { sFollowFollowerIdsRepositories.getOrPut(accountId) { FollowFollowerIdsRepository(accountId) } }
}
