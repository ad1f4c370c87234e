/*
 * Lists the users who renoted a Misskey note. It fetches up to 30 renotes in one request on
 * Dispatchers.Default and takes the author of each one.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.NotesRenotesRequest
import misskey4j.entity.User

class GetMkyRenotedUsersUseCase {
    val logger = MyLogger("")

    suspend fun getRenotedUsers(accountIdWIN: AccountIdWIN, statusId: String): List<User> = withContext(Dispatchers.Default) {
        // ブースト(リノート)ユーザー一覧を取得
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
        val renotedUserRequest = NotesRenotesRequest().also {
            it.noteId = statusId
            it.limit = 30
        }
        val response = misskeyInstance.notes().renotes(
                renotedUserRequest
        )
        val mkyNoteArray = response.get()
        // There is one entry per renote and no de-duplication, so a user who renoted the note more
        // than once appears once for each renote.
        mkyNoteArray.map {
            it.user
        }
    }
}
