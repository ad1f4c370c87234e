package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.ads.w83
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.domain.RowType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyRenotedUsersDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteConfirmPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchAroundNotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import com.fennoria.ui_core.util.CoroutineUtil2
import entity.MkyNote
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import request.NotesShowRequest

class MkyTimelineViewModel(
) : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    companion object {

        /**
         * Builds the tap-menu shortcut buttons from the Misskey config, keeping the configured
         * order and dropping NONE slots. An all-NONE config gives an empty list.
         */
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            return TPConfig2.tapMenuButtonConfigForMisskey.functions
                .asIterable()
                .filter { it != TapMenuShortcutButtonAction.NONE }
        }
    }

    /**
     * Each presenter is created on first use, so tabs that never open a given menu never build it.
     */
    val multiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(logger)
    }

    val muteChecker by lazy {
        MkyMuteChecker(logger)
    }

    /**
     * This lazy value also touches muteUserPresenter, so that presenter gets created on first
     * access if it doesn't exist yet.
     */
    val muteTargetMenuPresenter by lazy {
        MkyMuteTargetMenuPresenter2(muteUserPresenter, hashtagSubMenuPresenter, logger)
    }

    val muteUserPresenter by lazy {
        MkyMuteUserPresenter2(MuteRepository.getInstance(), logger)
    }

    val noteLongClickMenuPresenter by lazy {
        MkyNoteLongClickMenuPresenter(logger)
    }

    val noteTapMenuPresenter by lazy {
        MkyNoteTapMenuPresenter(logger)
    }

    val notificationLongClickMenuPresenter by lazy {
        MkyNotificationLongClickMenuPresenter(logger)
    }

    val openByOtherAccountPresenter by lazy {
        MkyOpenByOtherAccountPresenter(logger)
    }

    val openLinkConfirmPresenter by lazy {
        OpenLinkConfirmPresenter()
    }

    val rawDataRepository by lazy {
        w83.i(logger)
    }

    val removeListMemberPresenter by lazy {
        MkyRemoveListMemberPresenter()
    }

    val renoteActionSelectPresenter by lazy {
        MkyRenoteActionSelectPresenter(logger)
    }

    val renoteConfirmPresenter by lazy {
        MkyRenoteConfirmPresenter()
    }

    val renotedUsersDialogPresenter by lazy {
        MkyRenotedUsersDialogPresenter()
    }

    val saveSearchToTabPresenter by lazy {
        SaveSearchToTabPresenter2(logger)
    }

    val searchAroundNotesDialogPresenter by lazy {
        MkySearchAroundNotesDialogPresenter()
    }

    val searchDelegate by lazy {
        MkySearchDelegate(this)
    }

    val searchProgressDialogPresenter by lazy {
        MkySearchProgressDialogPresenter()
    }

    val serverInfoPresenter by lazy {
        ShowFediverseServerInfoPresenter2(logger)
    }

    val serviceFunctionProvider by lazy {
        w83.i(logger)
    }

    /**
     * Tapping a pager row loads more items at the position given by scrollPosType.
     */
    private fun onClickPagerWithScrollPos(data: MkyPagerListData, scrollPosType: ScrollPosType) {
        logger.dd { "start" }

        // Only one pager job runs at a time. A second tap while one is running shows the snackbar
        // and is dropped, not queued.
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            pagerFragmentViewModel.showSnackbarOrToast("Loading...")
            return
        }

        viewModelScope.launch {
            onClickPagerWithScrollPosIn(data, scrollPosType)
        }
    }

    // Reloads the note from the server, then updates the DB and the note cache
    private suspend fun reloadStatusIn(targetStatus: MkyNote): Boolean {
        logger.dd { "start: " + targetStatus.id }

        // Any exception during the fetch or the DB save becomes null, so the caller only gets
        // false and never sees a throw.
        val updatedStatus = try {
            CoroutineUtil2.withNetworkContext {
                val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val request = NotesShowRequest()
                request.noteId = targetStatus.id
                val response = misskeyInstance.notes().show(request)

                // The DB save happens inside the network block, before the body is returned. If
                // the save throws, the in-memory note cache is not updated either.
                val map = HashMap<String, String>()
                // The map is keyed by the requested note id, which keeps the DB write aimed at the
                // row being replaced.
                map[targetStatus.id] = response.json
                pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(map, RowType.MKY_NOTE)

                response.body
            }
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: " + targetStatus.id, e)
            null
        }

        if (updatedStatus != null) {
            // The cache is keyed by the id the response returns, not the requested one. It is
            // updated before redraw so the redraw shows the reloaded note.
            FediverseDBCache2.sMkyNoteCache.put(updatedStatus.id, updatedStatus)
            redraw()
        } else {
            logger.ww("リロードに失敗しました")
            return false
        }
        return true
    }

    private fun shouldFetchRelationship(userFullAcct: String): Boolean {
        val fediverseFollowRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        if (!fediverseFollowRelationRepository.isLoaded) {
            logger.dd { "リポジトリ未ロードのため同期ロード実施 userFullAcct=$userFullAcct" }
            fediverseFollowRelationRepository.loadSync()
        }

        // Fetch when there is no cached relation or it is 7 days old or more
        val byFullAcct = fediverseFollowRelationRepository.getByFullAcct(userFullAcct)
        // Elapsed time is truncated to whole days. For example, 6 days and 23 hours gives 6, so no
        // fetch happens; exactly 7 days gives 7, so a fetch happens. A missing entry always
        // triggers a fetch.
        return byFullAcct == null ||
                (Clock.System.now().toEpochMilliseconds() - byFullAcct.updatedAt) / 1000 / 86400 >= 7L
    }

}
