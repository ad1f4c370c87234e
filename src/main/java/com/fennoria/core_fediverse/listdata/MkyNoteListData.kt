/*
 * Wraps a Misskey note as a list entry whose body lives in a shared cache keyed by id. The
 * constructors seed that cache, and the note getter reads it back, falling back to the raw data
 * repository on a miss. Only the id goes into recordData, so a restored entry depends on the cache
 * or the repository.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import misskey4j.entity.Note as MkyNote
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyNoteListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("MkyNoteListData") }
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val misskeyIdConverter by lazy { MisskeyIdConverter(logger) }

    var pinnedNote = false
    /**
     * Looks the note up on every access instead of holding a field. It throws a
     * NullPointerException when the cache misses and the repository also returns null.
     */
    val note: MkyNote
        get() {
            // キャッシュへのアクセスを第一候補にする
            return FediverseDBCache2.sMkyNoteCache.get(id) ?: run {
                // cache miss
                logger.dd { "load from db[$id], caller: ${MyLog.callerMethodName}" }
                rawDataRepository.loadMkyNote(id, logger)!!
            }
        }

    constructor(note: MkyNote) : super(ListData.Type.MKY_NOTE, DataId(note.id)) {
        FediverseDBCache2.sMkyNoteCache.put(id, note)
    }

    /**
     * With a null note nothing is cached, so the first read of note goes to the repository.
     */
    constructor(id: DataId, note: MkyNote?) : super(ListData.Type.MKY_NOTE, id) {
        note?.let {
            // データが指定された場合はここでキャッシュに入れてしまう
            FediverseDBCache2.sMkyNoteCache.put(id.did, it)
        }
    }

    val recordData: String
        get() {
            // keep id
            val rawData = """{"original_did":"$id"}"""
            return rawData
        }

    fun isNoteLoaded(): Boolean = FediverseDBCache2.sMkyNoteCache.get(id) != null

    override val didForTableKey: String
        get() = misskeyIdConverter.misskeyIdToLongId(id).toString()

    /**
     * Reading note here can trigger a repository load when the cache misses.
     */
    override fun toString(): String {
        return "MkyNoteListData(pinnedNote=$pinnedNote, note=$note)"
    }
}
