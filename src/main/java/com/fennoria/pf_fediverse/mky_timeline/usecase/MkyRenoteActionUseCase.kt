/*
 * Reposts a Misskey note for one account and records which new note replaced it. startAsync runs
 * the work inside the pager's network-loading helper on an IO dispatcher and gets a client for the
 * account. doRenote sends the create request through the pager's request delegate, reads the
 * created note from the JSON response and gives the pager an original-id to new-note map to save
 * under the Misskey note row type. Failures are logged and then rethrown.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import misskey4j.Misskey
import misskey4j.MisskeyException
import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import misskey4j.entity.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import misskey4j.api.request.notes.NotesCreateRequest

class MkyRenoteActionUseCase(
    private val viewModel: TimelineViewModel,

    val mNote: Note,
    val mAccountIdWIN: AccountIdWIN,
    val inChannel: Boolean = false
) {
    val logger = viewModel.logger

    enum class Result {
        Renoted
    }

    private suspend fun doRenote(misskeyInstance: Misskey) {

        val lastMisskeyRequestDelegate = viewModel.pagerFragmentViewModel.lastMisskeyRequestDelegate

        val renoteResult = lastMisskeyRequestDelegate
            .withProfile("/mk/Renote", "renote") {
                val request = NotesCreateRequest()
                request.renoteId = mNote.id
                // The channel id is set only when an in-channel renote was asked for and the note
                // has a channel; otherwise the request carries just the renote id.
                if (inChannel && mNote.channelId != null) {
                    request.channelId = mNote.channelId
                }
                misskeyInstance.notes().create(request)
            }
        val resultJson = JSONObject(renoteResult.json)
        // createdNote is read as a string and stored unchanged as the replacement for the original
        // id; if the key is missing, getString throws and nothing is saved.
        val createdNoteAsJson = resultJson.getString("createdNote")

        val destIdString = createdNoteAsJson
        val map = HashMap<String,String>()
        val originalIdString = mNote.id
        map[originalIdString] = destIdString
        viewModel.pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(map, RowType.MKY_NOTE)
    }

    suspend fun startAsync(): Result {

        logger.dd { "start" }


        try {
            FragmentCoroutineUtil2.networkLoading(viewModel.pagerFragmentViewModel) {

                withContext(Dispatchers.IO) {
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(mAccountIdWIN, logger)
                    doRenote(misskeyInstance)
                }
            }

            logger.dd { "done, start after logic" }
            // after logic
            yield()
            return Result.Renoted
        } catch (e: MisskeyException) {
            logger.w(e)
            // If the coroutine was cancelled, this yield throws CancellationException in place of
            // the Misskey error.
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }
}
