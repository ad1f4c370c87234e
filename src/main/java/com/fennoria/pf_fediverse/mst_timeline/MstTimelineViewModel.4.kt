package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorBox
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveUserTweetsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchAroundTootsDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromBookmarkTabUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromFavoriteTabUseCase
import com.fennoria.ui_core.util.CoroutineUtil2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

import torvanix.api.entity.Status

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class MstTimelineViewModel : CmpTabContentViewModel, TapMenuShortcutButtonViewModelInterface, BlockUserViewModelInterface, AutoPagerViewModelInterface {
    /**
     * These helpers build log text and the objects handed to delegated properties; keeping them
     * here lets each lambda take the view model as a parameter.
     */
    companion object {
        private fun refreshLambda(): String {
            return "start"
        }
        private fun replaceItemsLambda(newList: List<ListData>): String {
            return "${newList.size} items"
        }
        private fun startInitialLoaderLambda(): String {
            return "start"
        }
        private fun userClickMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstUserClickMenuPresenter {
            return MstUserClickMenuPresenter(model.logger)
        }
        private fun tootTapMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstTootTapMenuPresenter {
            return MstTootTapMenuPresenter(model.logger)
        }
        private fun statusLongClickMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstTootLongClickMenuPresenter {
            return MstTootLongClickMenuPresenter(model.logger)
        }
        private fun userLongClickMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstUserLongClickMenuPresenter {
            return MstUserLongClickMenuPresenter(model.logger)
        }
        private fun searchAroundPostsLambda(target: SearchAroundTootsPresenter2.AroundSearchTarget): String {
            return "aroundSearchTarget: users=${target.users.size}, statuses=${target.statuses.size}"
        }
        private fun startSearchAroundTootsLambda(searchParam: SearchAroundTootsPresenter2.SearchParams): String {
            return "startSearchAroundToots: user[@${searchParam.user.acct}], statusId[${searchParam.statusId}]"
        }
        private fun saveSearchToTabPresenter_delegateLambda(model: MstTimelineViewModel): SaveSearchToTabPresenter2 {
            return SaveSearchToTabPresenter2(model.logger)
        }
        private fun simpleMessageDialogPresenter_delegateLambda(): SimpleMessageDialogPresenter {
            return SimpleMessageDialogPresenter()
        }
        private fun serviceFunctionProvider_delegateLambda(model: MstTimelineViewModel): ParametersHolder {
            return parametersOf(model.logger)
        }
        private fun tabDataStore_delegateLambda(model: MstTimelineViewModel): ParametersHolder {
            return parametersOf(model.logger)
        }
        private fun removeUserTweetsPresenter_delegateLambda(model: MstTimelineViewModel): MstRemoveUserTweetsPresenter2 {
            return MstRemoveUserTweetsPresenter2(model.logger)
        }
        private fun serverInfoPresenter_delegateLambda(model: MstTimelineViewModel): ShowFediverseServerInfoPresenter2 {
            return ShowFediverseServerInfoPresenter2(model.logger)
        }
        private fun urlSubMenuPresenter_delegateLambda(model: MstTimelineViewModel): UrlSubMenuPresenter {
            return UrlSubMenuPresenter(model.logger)
        }
        private fun searchAroundTootsDialogPresenter_delegateLambda(): MstSearchAroundTootsDialogPresenter {
            return MstSearchAroundTootsDialogPresenter()
        }
        private fun searchProgressDialogPresenter_delegateLambda(): MstSearchProgressDialogPresenter {
            return MstSearchProgressDialogPresenter()
        }
        private fun searchDelegate_delegateLambda(model: MstTimelineViewModel): MstSearchDelegate {
            return MstSearchDelegate(model)
        }
        private fun userDelegate_delegateLambda(model: MstTimelineViewModel): MstUserDelegate {
            return MstUserDelegate(model)
        }
        private fun removeListMemberPresenter_delegateLambda(): MstRemoveListMemberPresenter {
            return MstRemoveListMemberPresenter()
        }
        /**
         * Hides the status tap menu before running the chosen action, so the menu is closed by the
         * time the action opens its own dialog.
         */
        private fun showUserSubMenuDialogLambda1(model: MstTimelineViewModel, action: () -> Unit): Unit {
                model.hideStatusTapMenu()
                action()
        }
        private fun showUserSubMenuDialogLambda(): Unit {
        }
        /**
         * The colour box is not used here; the label change is shown by redrawing on the view
         * model's scope.
         */
        private fun showColorLabelSettingDialogForUserLambda(model: MstTimelineViewModel, colorBox: ColorBox): Unit {
            model.viewModelScope.launch {
                model.redraw()
            }
        }
        private fun reloadStatusInLambda(tootStatus: Status): String {
            return "start: ${tootStatus.id}"
        }
        private fun removeFromFavoriteTabLambda(id: String): String {
            return "お気に入りタブのリストから削除: $id"
        }
        /**
         * Builds the log line for the boost toggle; the new state is always the inverse of
         * disableOnNext, shown beside the pane's current setting.
         */
        private fun toggleBoostLambda(disableOnNext: Boolean, paneInfo: PaneInfo): String {
            val retweetDisabled = paneInfo.param.retweetDisabled
            return "ブースト制御変更[$disableOnNext -> ${!disableOnNext}] current[$retweetDisabled]"
        }
        private fun removeFromBookmarkTabLambda(id: String): String {
            return "ブックマークタブのリストから削除: $id"
        }
        private fun shouldFetchRelationshipLambda(userFullAcct: String): String {
            return "リポジトリ未ロードのため同期ロード実施 userFullAcct=$userFullAcct"
        }
    }
    /**
     * Fetches the status again from the server, replaces its stored and cached copies, and
     * redraws; returns true only when the fetch succeeded.
     */
    private suspend fun reloadStatusIn(targetStatus: Status): Boolean {
        logger.dd { reloadStatusInLambda(targetStatus) }
        // Any exception from the network call or the save is logged and turned into null, so a
        // failed reload reports false instead of throwing to the caller.
        val newTootStatus = try {
            CoroutineUtil2.withNetworkContext {
                val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val map = HashMap<String, String>()
                val status = mastodonClient.statuses.getStatus(targetStatus.id)
                    .collectJsonToByString(map)
                    .executeAndGetValue()
                // The raw JSON captured into the map is saved before the status is returned, so
                // the database row is written even if the cache update below never runs.
                pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(map, RowType.MST_STATUS)
                status
            }
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: " + targetStatus.id, e)
            null
        }
        // The in-memory cache is updated before redraw so the redrawn rows pick up the fresh
        // status.
        if (newTootStatus != null) {
            FediverseDBCache2.sMstStatusCache.put(newTootStatus.id, newTootStatus)
            redraw()
            return true
        } else {
            logger.ww("リロードに失敗しました")
        }
        return false
    }
    private suspend fun removeFromBookmarkTab(statusId: String, accountIdWIN: AccountIdWIN) {
        // The row is removed from the visible list only when this pane is the bookmark tab; the
        // server-side removal below runs for every pane type.
        if (paneInfo.type == PaneType.MST_BOOKMARK) {
            deleteStatus(statusId, ListData.Type.MST_STATUS)
            logger.dd { removeFromBookmarkTabLambda(statusId) }
        }
        // The local list is updated first so the row disappears before the blocking server call
        // completes.
        withContext(Dispatchers.IO) {
            MstRemoveFromBookmarkTabUseCase(logger).execute(statusId, accountIdWIN)
        }
    }
    private suspend fun removeFromFavoriteTab(statusId: String, accountIdWIN: AccountIdWIN) {
        // As with bookmarks, only the favourite tab drops the row locally, while the use case
        // always runs on the IO dispatcher.
        if (paneInfo.type == PaneType.MST_FAVORITE) {
            deleteStatus(statusId, ListData.Type.MST_STATUS)
            logger.dd { removeFromFavoriteTabLambda(statusId) }
        }
        withContext(Dispatchers.IO) {
            MstRemoveFromFavoriteTabUseCase(logger).execute(statusId, accountIdWIN)
        }
    }
    /**
     * Returns true when no relation is cached for this account or the cached one is at least seven
     * whole days old.
     */
    private fun shouldFetchRelationship(userFullAcct: String): Boolean {
        val fediverseFollowRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        // The repository is loaded synchronously on first use so the lookup below never runs
        // against an empty, unloaded cache; this blocks the calling thread for the load.
        if (!fediverseFollowRelationRepository.isLoaded()) {
            logger.dd { shouldFetchRelationshipLambda(userFullAcct) }
            fediverseFollowRelationRepository.loadSync()
        }
        val byFullAcct = fediverseFollowRelationRepository.getByFullAcct(userFullAcct)
        // Fetch again when nothing is cached or the cached relation is 7 or more days old
        return byFullAcct == null || (Clock.System.now().toEpochMilliseconds() - byFullAcct.updatedAt) / 1000 / 86400 >= 7L
    }
}
