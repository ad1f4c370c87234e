/*
 * Fetches one Misskey note by ID from the server on the IO dispatcher, saves its raw JSON to the
 * database as an MKY_NOTE row, and puts the parsed note into the shared in-memory note cache. The
 * request runs inside Stats.useNetworkConnection. A failed database save is only logged. A
 * MisskeyException is logged and rethrown to the caller.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain_fediverse.FediverseDBCache2
import misskey4j.entity.Note
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock

/**
 * Misskey Note ストア
 */
internal class MkyNoteDataStore(private val logger: MyLogger) : KoinComponent {
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    /**
     * Returns the repository's success flag. The timer starts just before the write, so the logged
     * elapsed time covers only the database save.
     */
    private fun saveToDatabase(json: String, noteId: String): Boolean {
        val sw = Clock.System.now().toEpochMilliseconds()
        val result = rawDataRepository.saveStatusJson(noteId, json, RowType.MKY_NOTE)
        logger.ddWithElapsedTime({ "saved [$result] elapsed[{elapsed}ms]" }, sw)
        return result
    }

    @Throws(MisskeyException::class)
    suspend fun fetchAsync(noteId: String, fennoRiaAccount: AccountIdWIN): Note {
        val misskey = MisskeyUtil2.getMisskeyInstance(fennoRiaAccount, logger)
        // -----------
        // ネットワーク接続開始
        // -----------
        return try {
            withContext(Dispatchers.IO) {
                val response = Stats.useNetworkConnection {
                    val response = misskey.notes().show(noteId)
                    response
                }
                // A failed save does not stop the fetch: the note is still cached and returned,
                // but a later database lookup for this ID will miss.
                if (!saveToDatabase(response.json, noteId)) {
                    logger.ee("DB 保存失敗[$noteId]")
                }
                // apply returns the parsed note itself after caching it, so withContext yields
                // that note as the function's result.
                response.get().apply {
                    FediverseDBCache2.sMkyNoteCache.put(noteId, this)
                }
            }
        } catch (e: MisskeyException) {
            logger.e(e)
            // Rethrown after logging so the caller can decide how to handle the failure.
            throw e
        }
    }
}
