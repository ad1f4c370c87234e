/*
 * Resolves a Misskey note by ID by trying the in-memory cache first, then the stored database row,
 * and only then the server through MkyNoteDataStore. A server fetch also fills the cache and the
 * database, so the next lookup of the same ID is served locally. A MisskeyException from the
 * server becomes null.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.listdata.loadMkyNote
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import misskey4j.entity.Note
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Misskey Note リポジトリ
 */
internal class MkyNoteRepository(private val logger: MyLogger) : KoinComponent {
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    /**
     * The memory cache is checked before the database, and null is returned only when both lookups
     * miss.
     */
    private fun getFromLocalCache(noteId: String): Note? {
        FediverseDBCache2.sMkyNoteCache[noteId]?.let { statud ->
            logger.dd { "found on DBCache [$noteId]" }
            return statud
        }
        rawDataRepository.loadMkyNote(noteId, logger)?.let { statud ->
            logger.dd { "found on DB [$noteId]" }
            return statud
        }
        return null
    }

    suspend fun getAsync(noteId: String, fennoRiaAccount: AccountIdWIN): Note? {
        // ローカルキャッシュ(DBキャッシュ/DB)からの取得を試みる
        getFromLocalCache(noteId)?.let {
            // キャッシュ等から取得できた場合はそれを返す
            return it
        }
        // 指定IDのnoteのJSONを取得してstatusを返す
        try {
            // A new data store is created for each fetch, and it performs the API call on the IO
            // dispatcher.
            MkyNoteDataStore(logger).fetchAsync(noteId, fennoRiaAccount).let {
                logger.dd { "fetch from API" }
                return it
            }
        } catch (e: MisskeyException) {
            // Only MisskeyException is caught here, so other exceptions still propagate to the
            // caller.
            return null
        }
    }
}
