/*
 * Favorites a note for the given account on Misskey and returns Favorited or AlreadyFavorited. The
 * client lookup and the request both run inside CoroutineUtil2.withNetworkContext. For a renote,
 * the renoted note's id is sent. A MisskeyException whose message contains ALREADY_FAVORITED
 * counts as success; any other exception propagates to the caller.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import misskey4j.MisskeyException
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import misskey4j.api.request.notes.NotesFavoritesCreateRequest

//-----------------------------------------------------------------------------------
// Misskey お気に入り追加
//-----------------------------------------------------------------------------------
class MkyAddFavoriteActionUseCase2(
    private val note: Note,
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    enum class Result {
        Favorited,
        AlreadyFavorited,
    }

    suspend fun execute(): Result {
        return CoroutineUtil2.withNetworkContext {
            val mky = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

            // Only the request below is covered by this catch; a failure while getting the client
            // propagates unchanged.
            try {
                val noteId = if (note.isRenote()) {
                    note.getRenotedNoteOrNote().id
                } else {
                    note.id
                }

                // createFavorite API 呼び出し
                val req = NotesFavoritesCreateRequest()
                req.noteId = noteId
                mky.notes().favoritesCreate(req)
                logger.dd { "Favorite added: noteId=$noteId" }
                Result.Favorited
            } catch (e: MisskeyException) {
                // すでにお気に入り登録済みなら成功扱いとする
                if (e.message?.contains("ALREADY_FAVORITED") == true) {
                    // For a renote this logs the wrapper's id, not the noteId that was sent.
                    logger.dd { "Already favorited: noteId=${note.id}" }
                    Result.AlreadyFavorited
                } else {
                    // Other server errors, and exceptions with a null message, reach the caller.
                    throw e
                }
            }
        }
    }
}
