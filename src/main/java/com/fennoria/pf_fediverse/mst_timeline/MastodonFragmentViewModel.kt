/*
 * Holds Mastodon-specific state for a pager fragment. onCreate must run first: every lazy property
 * reads pagerFragmentViewModel, and reading one before the lateinit is set throws. List changes
 * follow one sequence: drop the cached list info, apply the change, then delete the stored lists
 * file for the tab account and screen name. Status reloads run in viewModelScope while the toolbar
 * loading indicator is shown.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.ListInfoForMastodon
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.MastodonFragmentViewModelInterface
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.ListDelegate
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.EmojiPickerDelegate
import com.fennoria.pf_fediverse.mst_lists.repository.MstFileListsRepository
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFragmentReloadTootPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class MastodonFragmentViewModel : ViewModel(), KoinComponent, MastodonFragmentViewModelInterface {
    lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
        private set

    /**
     * Lazy values are fixed on first access, so a later onCreate with another pager view model
     * does not change logger, paneInfo or paneType.
     */
    val logger: MyLogger by lazy { pagerFragmentViewModel.logger }
    val paneInfo: PaneInfo by lazy { pagerFragmentViewModel.paneInfo }
    val paneType: PaneType by lazy { paneInfo.type }
    val emojiPickerDelegate: EmojiPickerDelegate by lazy {
        EmojiPickerDelegate(pagerFragmentViewModel)
    }

    val mastodonListInfo: ListInfoForMastodon by lazy {
        ListInfoForMastodon()
    }

    fun onCreate(pagerFragmentViewModel: AndroidPagerFragmentViewModel) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
    }

    fun onMastodonListCreatedForAddMember(
        listId: String?,
        listName: String?,
        impl: PagerFragmentImpl,
    ) {
        logger.dd { "listId[$listId] listName[$listName]" }
        // Both values are required. A null in either one logs an error and leaves the pending
        // userIdForAddList untouched.
        if (listId == null || listName == null) {
            logger.ee("listId or listName is null")
            return
        }
        viewModelScope.launch {
            // キャッシュ無効化
            mastodonListInfo.clearListCache()

            // userIdForAddList is the user held back until the new list existed. It is reset to
            // empty only after the member add and the file delete. listId must be numeric, because
            // toLong throws otherwise.
            val userId = mastodonListInfo.userIdForAddList
            MstListMemberPresenter(impl, this@MastodonFragmentViewModel)
                .addListMemberAsync(listId.toLong(), userId)

            // リスト保存をクリア
            MstFileListsRepository(
                pagerFragmentViewModel.tabAccountIdWIN,
                pagerFragmentViewModel.paneInfo.param.screenNameWIN,
                logger
            ).store.delete()

            // 保留していたユーザ情報をクリアする
            mastodonListInfo.userIdForAddList = ""
        }
    }

    fun reflectEditedList(
        impl: MainActivityViewModelImpl,
        listId: String,
        listName: String?,
    ) {
        // キャッシュを破棄する
        mastodonListInfo.clearListCache()

        // The tab title is updated before the stored lists file is deleted. listUpdated is
        // signalled last, after both steps have run.
        ListDelegate(impl, logger).updateListTabName(listId, listName, PaneType.MST_LIST)

        // リスト保存をクリア
        MstFileListsRepository(
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel.paneInfo.param.screenNameWIN,
            logger
        ).store.delete()

        impl.listUpdated.call(Unit)
    }

    fun reloadStatus(
        statusId: String,
        tabAccountIdWIN: AccountIdWIN,
        model: TimelineViewModel
    ) {
        viewModelScope.launch {
            pagerFragmentViewModel.toolbarLoading {
                val reloaded = MstFragmentReloadTootPresenter(logger, viewModelScope, model)
                    .reloadStatusAsync(statusId, tabAccountIdWIN)
                // A snackbar or toast appears only when the presenter reports a successful reload.
                // A false result ends without any message.
                if (reloaded) {
                    pagerFragmentViewModel.showSnackbarOrToast(R.string.reloaded)
                }
            }
        }
    }
}
