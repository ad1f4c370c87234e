/*
 * Loads the relationship record between one account and one user by full acct. The local data
 * store is tried first unless a reload is forced. Otherwise the subclass fetches JSON through
 * loadJsonFromAPI and parses and stores it in saveJson, whose result is returned. Callers pick
 * between loadAsyncOrThrow, which logs and rethrows, and loadAsyncOrNull, which turns any
 * exception into null.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.db_api.FediverseRelationDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

abstract class AbstractRelationshipRepository(
        private val accountIdWIN: AccountIdWIN,
        private val userFullAcct: String,
        private val logger: MyLogger,
) : KoinComponent {
    /**
     * Resolved through Koin on first use, with this repository's logger passed as the injection
     * parameter.
     */
    val fediverseRelationDataStore: FediverseRelationDataStore by inject { parametersOf(logger) }

    abstract suspend fun loadJsonFromAPI(): String

    abstract fun saveJson(json: String): FediverseRelation?

    suspend fun loadAsyncOrThrow(forceReload: Boolean): FediverseRelation? {
        logger.dd { "start: forceReload[$forceReload]" }
        try {
            return withContext(Dispatchers.Default) {
                // With forceReload false, a stored relation short-circuits the API call; a null
                // from the store falls through to a fetch.
                if (!forceReload) {
                    val fromDb = loadFromDB()
                    if (fromDb != null) {
                        return@withContext fromDb
                    }
                }

                val json = loadJsonFromAPI()

                // The value returned by saveJson is the method's result, so a null from the
                // subclass reaches the caller even after a successful fetch.
                saveJson(json)
            }
        } catch (e: Exception) {
            logger.ee(e)
            // Rethrown after logging; through loadAsyncOrNull the same exception is logged a
            // second time.
            throw e
        }
    }

    suspend fun loadAsyncOrNull(forceReload: Boolean): FediverseRelation? {
        return try {
            loadAsyncOrThrow(forceReload)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    fun loadFromDB(): FediverseRelation? {
        return fediverseRelationDataStore.getRelation(accountIdWIN, userFullAcct)
    }

    fun delete() {
        val deleted = fediverseRelationDataStore.deleteRelation(accountIdWIN, userFullAcct)
        logger.dd { "delete[$deleted]" }
    }
}
