/*
 * Caches follow and followed flags for one account in a map keyed by user full acct. The map is
 * filled in bulk from the data store by loadSync, or entry by entry from FediverseRelation objects
 * and direct updates. loadAsync skips the store read when the map already has entries, unless a
 * reload is forced, and marks itself in Stats.sRunningTaskSet while it runs.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.db_api.FediverseRelationDataStore
import com.fennoria.db_api.FollowRelation
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class FediverseFollowRelationRepository(
    private val accountIdWIN: AccountIdWIN
) : KoinComponent {
    /**
     * Lazy delegation defers reading logger until first access, by which time the field declared
     * below has been initialized.
     */
    private val fediverseRelationDataStore: FediverseRelationDataStore by inject { parametersOf(logger) }

    private val logger = MyLogger("")
    private val mFullAcctToFollowRelationsMap = hashMapOf<String, FollowRelation>()

    fun isLoaded(): Boolean {
        // An empty map counts as not loaded, so an account with no stored relations is read from
        // the store again on every loadAsync.
        return mFullAcctToFollowRelationsMap.isNotEmpty()
    }

    fun getByFullAcct(userFullAcct: String): FollowRelation? {
        return mFullAcctToFollowRelationsMap[userFullAcct]
    }

    fun updateByFediverseRelations(list: List<FediverseRelation>) {
        list.forEach { updateByFediverseRelation(it) }
    }

    fun updateByFediverseRelation(relationship: FediverseRelation) {
        val followRelation = FollowRelation(
            relationship.isFollowing,
            relationship.isFollowed,
            relationship.updatedAt
        )
        // Replaces any earlier entry for the same full acct, so the last relation in a list wins.
        mFullAcctToFollowRelationsMap[relationship.userFullAcct] = followRelation
    }

    suspend fun loadAsync(forceReload: Boolean): Boolean {
        val result = try {
            withContext(Dispatchers.IO) {
                logger.dd { "start" }

                if (isLoaded() && !forceReload) {
                    // すでにロードされている
                    return@withContext true
                }
                // Added only when a real load follows. The finally block removes the name on every
                // path, including the early return and exceptions.
                Stats.sRunningTaskSet.add("FediverseFollowRelationRepository")
                delay(200)
                loadSync()
                true
            }
        } finally {
            Stats.sRunningTaskSet.remove("FediverseFollowRelationRepository")
        }
        logger.dd { "done [$result]" }
        return result
    }

    fun loadSync() {
        // The store writes its rows straight into this cache map.
        fediverseRelationDataStore.getAllRelations(accountIdWIN, mFullAcctToFollowRelationsMap)
    }

    fun clear() {
        mFullAcctToFollowRelationsMap.clear()
    }

    fun update(userFullAcct: String, relationship: FollowRelation?) {
        // A null relation removes the cached entry instead of storing null, so getByFullAcct
        // returns null for it.
        if (relationship == null) {
            mFullAcctToFollowRelationsMap.remove(userFullAcct)
        } else {
            mFullAcctToFollowRelationsMap[userFullAcct] = relationship
        }
    }
}
