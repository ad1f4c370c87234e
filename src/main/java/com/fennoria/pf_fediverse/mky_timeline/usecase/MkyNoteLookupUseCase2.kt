/*
 * Looks up a Misskey note by URI through the ActivityPub show endpoint of the instance bound to a
 * given account. This lets a note seen through one account be resolved on another. Any failure is
 * logged and returned as null.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import misskey4j.api.request.ap.ApShowRequest

/**
 * Misskeyのノートをあるインスタンスから取得した情報を用いて、別のインスタンスから取得するユースケース
 */
class MkyNoteLookupUseCase2(val logger: MyLogger) {
    suspend fun findNoteOnOtherInstance(uri: String, accountIdWIN: AccountIdWIN): Note? {
        logger.dd { "start: uri[$uri]" }
        try {
            // Obtaining the instance also happens inside this block, so its exceptions reach the
            // catch below as well.
            val note = CoroutineUtil2.withNetworkContext {
                val instance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val request = ApShowRequest()
                request.uri = uri
                val response = instance.ap().show(request)
                // The note may be null when the response carries none; the method then returns
                // null.
                val found = response.get().note
                logger.dd { "new id[${found?.id}]" }
                found
            }
            return note
        } catch (e: Exception) {
            logger.ee("catch", e)
            return null
        }
    }

    suspend fun findNoteOnOtherInstance(note: Note, fromWin: AccountIdWIN, tabWin: AccountIdWIN): Note? {
        // Builds the URI from the source account's instance name, then resolves it through the tab
        // account's instance.
        return findNoteOnOtherInstance(note.actualUri(fromWin.instanceName), tabWin)
    }
}
