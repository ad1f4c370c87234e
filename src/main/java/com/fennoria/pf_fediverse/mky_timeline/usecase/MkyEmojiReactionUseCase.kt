/*
 * Adds or removes an emoji reaction on a Misskey note for one account, chosen by addReaction.
 * startAsync runs the request inside the view model's network-loading helper on the IO dispatcher,
 * gets a client for the account, and calls doReaction as an extension on that client. doReaction
 * sends a create or delete request for the note returned by getRenotedNoteOrNote, wrapped in a
 * named profile block. Errors whose message contains ALREADY_REACTED or NOT_REACTED are logged and
 * swallowed, so startAsync still returns true; other errors propagate.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import kotlinx.coroutines.yield
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.public_resource.R

import misskey4j.entity.Note

import misskey4j.Misskey
import misskey4j.MisskeyException

import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

class MkyEmojiReactionUseCase(
    private val f: PagerFragmentImpl,
    private val note: Note,
    private val emojiName: String,
    private val addReaction: Boolean,
    private val accountIdWIN: AccountIdWIN
) {
    private val logger = f.logger

    /**
     * Returns true on success. API errors of type MisskeyException and any other Throwable are logged and
     * rethrown, never turned into false.
     */
    suspend fun startAsync(): Boolean {
        logger.dd { "start" }
        return try {
            FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                // Misskey API calls run off the main thread
                withContext(Dispatchers.IO) {
                    val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                    misskey.doReaction()
                }
            }
            logger.dd { "done, start after logic" }

            // yield is a cancellation point: if the caller's job was cancelled during the request,
            // it throws CancellationException here instead of returning true.
            yield()
            true
        } catch (e: MisskeyException) {
            logger.w(e)
            // yield() runs on the success path and on MisskeyException errors, but not on other exceptions.
            yield()
            throw e
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            throw e
        }
    }

    /**
     * Runs with the Misskey client as receiver, so notes() resolves against the client built in
     * startAsync.
     */
    private suspend fun Misskey.doReaction() {
        if (addReaction) {
            f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(
                "/mk/reactionsCreate",
                "reactionsCreate"
            ) {
                try {
                    logger.dd { "reactionsCreate, noteId[${note.getRenotedNoteOrNote().id}], emojiName[${emojiName}]" }
                    val param = misskey4j.api.request.notes.NotesReactionsCreateRequest().apply {
                        // The id sent is the same one logged above, because both come from
                        // getRenotedNoteOrNote on the same note.
                        this.noteId = note.getRenotedNoteOrNote().id
                        this.reaction = emojiName
                    }
                    notes().reactionsCreate(param)
                } catch (e: MisskeyException) {
                    // The check is a substring match on the message. A null message fails it and
                    // is rethrown. Example: a message containing ALREADY_REACTED shows the notice
                    // and completes normally.
                    if (e.message?.contains("ALREADY_REACTED") == true) {
                        logger.ii("already reacted")
                        logger.ii("message[${e.message}]")
                        f.pagerFragmentViewModel.showSnackbarOrToast(R.string.already_emoji_reactioned)
                    } else {
                        logger.ee(e)
                        logger.ee("message[${e.message}]")
                        throw e
                    }
                }
            }
        } else {
            f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(
                "/m/reactionsDelete",
                "reactionsDelete"
            ) {
                try {
                    logger.dd { "reactionsDelete, noteId[${note.getRenotedNoteOrNote().id}]" }
                    val param = misskey4j.api.request.notes.NotesReactionsDeleteRequest().apply {
                        this.noteId = note.getRenotedNoteOrNote().id
                    }
                    // Delete sends only the note id, so emojiName has no effect on this path.
                    notes().reactionsDelete(param)
                } catch (e: MisskeyException) {
                    if (e.message?.contains("NOT_REACTED") == true) {
                        logger.ii("already reacted")
                        logger.ii("message[${e.message}]")
                    } else {
                        logger.ee(e)
                        logger.ee("message[${e.message}]")
                        throw e
                    }
                }
            }
        }
    }
}
