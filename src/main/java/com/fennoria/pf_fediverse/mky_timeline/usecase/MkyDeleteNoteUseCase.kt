/*
 * Deletes a Misskey note on the server and then removes its stored row from the tab database.
 * deleteNote runs the API call in the network context, using the Misskey instance for the tab
 * account. On success it returns true; a NO_SUCH_NOTE error returns false. In both cases
 * deleteFromDatabase removes the local row. Any other MisskeyException is rethrown, and the row is
 * left in place.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.noSuchNote
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import misskey4j.api.NotesResource
import misskey4j.api.request.notes.NotesDeleteRequest

/**
 * Misskey 投稿削除ユースケース
 *
 * API呼出成功時も NO_SUCH_NOTE の場合も DB から削除する。
 */
class MkyDeleteNoteUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val tabDataStore: TabDataStore,
    private val tabKey: TabKey?,
    private val logger: MyLogger,
) {
    /**
     * 投稿を削除する
     *
     * @param noteId 削除する投稿のID
     * @return true: 削除した / false: 既に削除済みだった
     * @throws MisskeyException NO_SUCH_NOTE 以外のAPIエラー時
     */
    suspend fun deleteNote(noteId: String): Boolean {
        return CoroutineUtil2.withNetworkContext {
            // This is called before the try block, so a MisskeyException thrown here is not caught
            // by the NO_SUCH_NOTE handling.
            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)
            try {
                // Misskeyサーバー側で投稿を削除
                val request = NotesDeleteRequest().apply { this.noteId = noteId }
                val misskeyApi: NotesResource = misskeyInstance.notes()
                misskeyApi.delete(request)
                // The row is removed only after delete returns without throwing.
                deleteFromDatabase(noteId)
                logger.dd { "Note deleted: $noteId" }
                true
            } catch (e: MisskeyException) {
                // A note already gone from the server is still removed locally, so the tab does
                // not keep showing it.
                if (e.noSuchNote) {
                    // 既に削除済みでも、DBからは削除する
                    deleteFromDatabase(noteId)
                    logger.dd { "Note already deleted: $noteId" }
                    false
                } else {
                    throw e
                }
            }
        }
    }

    private fun deleteFromDatabase(noteId: String) {
        // With no tabKey there is no row to remove, and deleteNote still returns true or false
        // from the API result alone.
        tabKey ?: return
        // The row is identified by account, tab, note id and the MKY_NOTE row type.
        tabDataStore.deleteStatusRecord(tabAccountIdWIN, tabKey, noteId, RowType.MKY_NOTE)
        logger.dd { "Deleted from DB: noteId=$noteId, tabKey=$tabKey" }
    }
}
