/*
 * Gets the raw JSON of one Misskey note and hands it to JsonDumpUtil to write as
 * output_misskey.json. With reload set, it asks the server for the note again; otherwise it reads
 * the stored copy from rawDataRepository. Either way the load runs on the network context inside a
 * "Loading..." progress dialog. Any failure goes to the view model's exception handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.ui_core.util.CoroutineUtil2
import misskey4j.api.request.notes.NotesShowRequest

class MkyNoteJsonDumpForDebugUseCase(
    private val f: PagerFragmentImpl,
    private val accountIdWIN: AccountIdWIN,
) {
    private val logger = f.logger

    fun dump(noteId: String, reload: Boolean) {
        // The context is taken before the coroutine starts, so the dump uses the context the
        // fragment had when dump was called.
        val context = f.requireContext()
        f.coroutineTarget.launch {
            try {
                // progressDialog returns the block's value, so jsonString gets whichever branch
                // ran.
                val jsonString = f.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        if (reload) {
                            // Fetch the note again from the server
                            val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                            misskeyInstance.notes().show(NotesShowRequest().apply {
                                this.noteId = noteId
                            }).json
                        } else {
                            f.rawDataRepository.loadMkyNoteJson(noteId)
                        }
                    }
                }
                // jsonString is nullable, so when no JSON is found the size logs as null and the
                // null is still passed to doDump.
                logger.dd { "result size[${jsonString?.length}]" }
                JsonDumpUtil.doDump(
                    jsonString,
                    context,
                    logger,
                    noteId,
                    false,
                    "",
                    "output_misskey.json",
                )
            } catch (e: Throwable) {
                // Catching Throwable also catches coroutine cancellation, so a cancelled load is
                // reported here as well.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
