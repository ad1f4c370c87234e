/*
 * Backs a Misskey timeline pane by borrowing the logger, pane info and dialogs of the pager view
 * model handed in through onCreate. It handles three things: the follow-up after a list is created
 * so that a chosen user can be added to it, applying a list rename, and reloading a single note or
 * user reaction. List work clears both the in-memory list cache in misskeyListInfo and the
 * file-backed list store, so later list screens read fresh data. onCreate must run before any
 * other member is used, because every lazy property and method reads pagerFragmentViewModel.
 */
package com.fennoria.pf_fediverse.mky_timeline

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.EventBus2
import com.fennoria.core_fediverse.ListInfoForMisskey
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.MisskeyFragmentViewModelInterface
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.ListDelegate
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.EmojiPickerDelegate
import com.fennoria.pf_fediverse.mky_lists.repository.MkyFileListsRepository
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFragmentReloadNotePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MisskeyFragmentViewModel : ViewModel(), MisskeyFragmentViewModelInterface,
    KoinComponent {
    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
        private set

    internal val eventBus2: EventBus2 by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * The NONE lazies do no locking and compute their value once, on first access; a later
     * onCreate with another view model does not change values already cached.
     */
    val logger: MyLogger by lazy(LazyThreadSafetyMode.NONE) {
        pagerFragmentViewModel.logger
    }

    val paneInfo: PaneInfo by lazy(LazyThreadSafetyMode.NONE) {
        pagerFragmentViewModel.paneInfo
    }
    val paneType: PaneType by lazy(LazyThreadSafetyMode.NONE) {
        paneInfo.type
    }
    val emojiPickerDelegate by lazy(LazyThreadSafetyMode.NONE) {
        EmojiPickerDelegate(pagerFragmentViewModel)
    }
    /**
     * Holds the list cache and the userIdForAddList value shared by the list-creation flow.
     */
    val misskeyListInfo by lazy(LazyThreadSafetyMode.NONE) {
        ListInfoForMisskey()
    }

    fun onCreate(viewModel: AndroidPagerFragmentViewModel) {
        pagerFragmentViewModel = viewModel
    }

    /**
     * Does nothing but log an error when either argument is null; otherwise it runs on the main
     * dispatcher so the toast and dialog calls stay on the UI thread.
     */
    fun onMisskeyListCreatedForAddMember(
        listId: String?,
        listName: String?,
        fragmentImpl: PagerFragmentImpl
    ) {
        logger.dd { "listId[$listId] listName[$listName]" }
        if (listId != null && listName != null) {
            viewModelScope.launch(Dispatchers.Main) {
                // リストキャッシュのクリア
                misskeyListInfo.clearListCache()

                // リスト作成待ち
                var created = false
                val waitingStrId = "リストが作られるのを待機しています・・・"
                pagerFragmentViewModel.progressDialog(waitingStrId) {
                    withContext(Dispatchers.Default) {
                        val instance = MisskeyUtil2.getMisskeyInstance(fragmentImpl.tabAccountIdWIN, logger)
                        // The inclusive range gives up to 11 checks, each after a one-second
                        // delay, so a list that never shows up is abandoned after about 11
                        // seconds; a MisskeyException is logged and the next check still runs.
                        for (i in 0..10) {
                            logger.dd { "waiting..." }
                            delay(1_000)
                            logger.dd { "check[$i]" }
                            try {
                                val response = instance.lists().show(
                                    misskey4j.api.request.UsersListsShowRequest().apply {
                                        this.listId = listId
                                    }
                                )
                                // A non-null list in the response is taken to mean the list now
                                // exists on the server; any other result keeps polling.
                                if (response.get() != null) {
                                    logger.dd { "ok" }
                                    created = true
                                    break
                                }
                            } catch (e: misskey4j.MisskeyException) {
                                logger.ee(e)
                            }
                        }
                    }
                }
                // created stays false when every check failed or returned no list; the user then
                // sees a toast and no member is added.
                if (!created) {
                    // 作成できなかった
                    Toast.makeText(
                        fragmentImpl.requireContext(),
                        "リストが作られませんでした",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }

                // リストにメンバーを追加
                logger.dd { "リストができたのでそのリストに追加する" }
                // Read before the reset at the end of this block, so the user recorded before list
                // creation is the one added.
                val userIdForAddList = misskeyListInfo.userIdForAddList
                val repository = MkyListMemberPresenter(fragmentImpl, this@MisskeyFragmentViewModel)
                repository.addListMemberAsync(listId, userIdForAddList)

                // 選択したアカウント内にあるリストのキャッシュを削除
                MkyFileListsRepository(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    pagerFragmentViewModel.paneInfo.param.screenNameWIN,
                    logger,
                ).store.delete()
                // Reset to an empty string after the member is added and the file cache is
                // deleted, so the stored user is not picked up again by a later call.
                misskeyListInfo.userIdForAddList = ""
            }
        } else {
            logger.ee("listId or listName is null")
        }
    }

    /**
     * Clears the in-memory list cache, renames any open MKY_LIST tab for listId, deletes the file
     * list cache and then signals listUpdated, so the list overview reloads from fresh data.
     */
    fun reflectEditedList(
        activity: MainActivityViewModelImpl,
        listId: String,
        newName: String?
    ) {
        // リストリストキャッシュのクリア
        misskeyListInfo.clearListCache()

        ListDelegate(activity, logger).updateListTabName(
            listId,
            newName,
            PaneType.MKY_LIST
        )

        // 選択したアカウント内にあるリストのキャッシュを削除
        MkyFileListsRepository(
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel.paneInfo.param.screenNameWIN,
            logger,
        ).store.delete()

        // リスト一覧最新化指示
        activity.listUpdated.call(Unit)
    }

    /**
     * Refreshes the emoji list only when it is stale, then reloads the note, all under the toolbar
     * loading indicator.
     */
    fun reloadNoteAndEmojis(noteId: String, tabAccountIdWIN: AccountIdWIN, viewModel: TimelineViewModel) {
        viewModelScope.launch {
            pagerFragmentViewModel.toolbarLoading {
                // 絵文字一覧最新化
                val emojisRepository = MkyEmojisRepository(logger, pagerFragmentViewModel.tabAccountInstanceName)
                val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
                val lastModified = emojisRepository.store.getLastModified()
                // A null lastModified counts as 0, so the difference is huge and a reload always
                // happens; with a lastModified 300,000 ms before now, diffSeconds is 300, which is
                // under 600, so no reload happens, while 900 seconds would reload.
                val diffSeconds = (now - (lastModified ?: 0L)) / 1000
                // 前回の取得から10分以内ならリロードしない
                if (diffSeconds < 600L) {
                    logger.dd { "絵文字一覧のリロード不要(経過時間: ${diffSeconds}s)" }
                } else {
                    logger.dd { "絵文字一覧のリロード開始" }
                    emojisRepository.loadAsync(true)
                    logger.dd { "絵文字一覧のリロード完了" }
                    // The event is sent only after loadAsync(true) has returned, and never when
                    // the reload was skipped.
                    eventBus2.sendNewMisskeyEmojisLoadedAt()
                }

                // Noteの再リロード
                val presenter = MkyFragmentReloadNotePresenter(logger, viewModelScope, viewModel)
                // The reloaded message is shown only when reloadNoteAsync returns true.
                if (presenter.reloadNoteAsync(
                        noteId,
                        tabAccountIdWIN,
                        listDataType = ListData.Type.MKY_NOTE
                    )) {
                    pagerFragmentViewModel.showSnackbarOrToast(R.string.reloaded)
                }
            }
        }
    }

    /**
     * Uses the same presenter as reloadNoteAndEmojis, but with the MKY_USER_REACTION type and no
     * emoji refresh.
     */
    fun reloadUserReaction(reactionId: String, tabAccountIdWIN: AccountIdWIN, viewModel: TimelineViewModel) {
        viewModelScope.launch {
            pagerFragmentViewModel.toolbarLoading {
                val presenter = MkyFragmentReloadNotePresenter(logger, viewModelScope, viewModel)
                if (presenter.reloadNoteAsync(
                        reactionId,
                        tabAccountIdWIN,
                        listDataType = ListData.Type.MKY_USER_REACTION
                    )) {
                    pagerFragmentViewModel.showSnackbarOrToast(R.string.reloaded)
                }
            }
        }
    }
}
