/*
 * Pins or unpins a Misskey note for the tab's account inside a fragment coroutine. Both public
 * methods follow the same path: run the pin use case, show a message, clear cached data for any
 * updated user, signal pinnedNoteUpdated, and schedule a delayed reload of the note. Any exception
 * from those steps goes to the fragment view model's handleException. The unread count update runs
 * after either outcome.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyPinActionUseCase
import com.fennoria.public_resource.R
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger

class MkyPinPresenter(
    private val pagerFragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) {

    val logger: MyLogger by lazy { pagerFragment.logger }

    fun pinNote(note: Note) {
        // When this check returns true, the method returns before launching any coroutine, so no
        // use case runs.
        if (pagerFragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        pagerFragment.coroutineTarget.launch {
            // The account is read once, so the use case, the message and the cache clearing all
            // use the same account.
            val accountIdWIN = pagerFragment.tabAccountIdWIN
            try {
                val result = MkyPinActionUseCase(pagerFragment, note, accountIdWIN).startAsync(isPinAction = true)
                pagerFragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.pinned_note)
                clearCache(result, accountIdWIN)
                pagerFragment.mainActivityViewModel.pinnedNoteUpdated.call()
                MkyFragmentReloadNotePresenter(pagerFragment, viewModel).startReloadNoteAfterDelaying(note.id, pagerFragment.tabAccountIdWIN)
            } catch (e: Throwable) {
                pagerFragment.pagerFragmentViewModel.handleException(e)
            }
            // This sits outside the try, so it runs after a success and after a handled exception
            // alike.
            pagerFragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun unpinNote(note: Note) {
        if (pagerFragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        pagerFragment.coroutineTarget.launch {
            val accountIdWIN = pagerFragment.tabAccountIdWIN
            try {
                val result = MkyPinActionUseCase(pagerFragment, note, accountIdWIN).startAsync(isPinAction = false)
                pagerFragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(accountIdWIN, R.string.unpinned_note)
                clearCache(result, accountIdWIN)
                pagerFragment.mainActivityViewModel.pinnedNoteUpdated.call()
                MkyFragmentReloadNotePresenter(pagerFragment, viewModel).startReloadNoteAfterDelaying(note.id, pagerFragment.tabAccountIdWIN)
            } catch (e: Throwable) {
                pagerFragment.pagerFragmentViewModel.handleException(e)
            }
            // As with pinning, this runs whether the unpin succeeded or failed.
            pagerFragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Nothing is cleared unless the use case returns an updatedUser; the user's entry in the
     * in-memory map and its data store for this account are both removed.
     */
    private fun clearCache(result: MkyPinActionUseCase.Result, accountIdWIN: AccountIdWIN) {
        val updatedUser = result.updatedUser
        if (updatedUser != null) {
            val userId = updatedUser.id
            logger.dd { "clear cache for user[$userId]" }
            FediverseDBCache2.sMkyUserCacheByUserId.remove(userId)
            MkyUserRepository(logger, accountIdWIN).getDataStore(userId).delete()
        }
    }

}
