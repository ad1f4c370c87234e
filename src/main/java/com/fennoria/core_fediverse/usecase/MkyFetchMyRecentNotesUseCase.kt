/*
 * Fetches the account's own recent Misskey notes together with its server's custom emoji list,
 * returning both in one Result. execute builds a Misskey client for the account and requests up to
 * limit notes authored by the account's user id. It then loads emojis through a repository bound
 * to the account's instance name. All of this runs on the IO dispatcher.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPEmoji
import misskey4j.entity.Note as MkyNote
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.UsersNotesRequest

class MkyFetchMyRecentNotesUseCase(
    private val logger: MyLogger = MyLogger("MkyFetchMyRecentNotesUseCase"),
) {
    data class Result(
        val notes: List<MkyNote>,
        val serverEmojis: List<TPEmoji>,
    )

    suspend fun execute(
        win: AccountIdWIN,
        limit: Int = 30,
    ): Result {
        return withContext(Dispatchers.IO) {
            val misskey = MisskeyUtil2.getMisskeyInstance(win, logger)
            val request = UsersNotesRequest()
            request.userId = win.accountId.rawValue
            // The request takes a Long, so the Int limit is widened here; the default of 30
            // applies when callers omit it.
            request.limit = limit.toLong()

            val notesApi = misskey.notes()
            val notes = notesApi.users(request).get().toList()

            // 絵文字取得
            val mkyEmojisRepository = MkyEmojisRepository(logger, win.instanceName)
            // The emoji load runs only after the notes request has returned.
            val serverEmojis = mkyEmojisRepository.loadAsyncAsTPEmoji(false)
            Result(notes, serverEmojis)
        }
    }
}
