package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher2
import com.fennoria.pf_fediverse.mky_timeline.presenter.HideReadRenotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelQuoteSelectPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCopySelectionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyDeleteNoteUseCase
import fw.v_2
import kotlinx.coroutines.launch

class MkyTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {
    /**
     * Dependencies are reached through Lazy holders that are assigned after construction. Reading
     * one of these before its holder is set throws UninitializedPropertyAccessException.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider
        get() = serviceFunctionProviderLazy.value
    private lateinit var serviceFunctionProviderLazy: Lazy<ServiceFunctionProvider>

    private val fediverseRelationAsyncFetcher: FediverseRelationAsyncFetcher2
        get() = fediverseRelationAsyncFetcherLazy.value
    private lateinit var fediverseRelationAsyncFetcherLazy: Lazy<FediverseRelationAsyncFetcher2>

    private val muteChecker: MkyMuteChecker
        get() = muteCheckerLazy.value
    private lateinit var muteCheckerLazy: Lazy<MkyMuteChecker>

    /**
     * Presenters are created on first use so the view model does not build dialogs the user never
     * opens.
     */
    val autoPagerDelegate by lazy { AutoPagerDelegate(this, logger) }

    val blockUserPresenter by lazy { MkyBlockUserPresenter2(logger) }

    val bottomShortcutButtonPresenter2 by lazy { MkyNoteTapMenuBottomShortcutButtonPresenter2(logger) }

    val cardLongClickMenuPresenter by lazy { MkyCardLongClickMenuPresenter(logger) }

    val channelQuoteSelectPresenter by lazy { MkyChannelQuoteSelectPresenter() }

    val channelRenotePresenter by lazy { MkyChannelRenotePresenter(logger) }

    val clipPresenter2 by lazy { MkyClipPresenter2(logger) }

    val colorLabelSettingPresenter by lazy { ColorLabelSettingPresenter() }

    /**
     * This presenter reads mainActivityViewModel when it is first created, so that value must
     * already be available by then.
     */
    val copySelectionDialogPresenter by lazy { MkyCopySelectionDialogPresenter(mainActivityViewModel, logger) }

    val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter() }

    val designConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }

    val emojiPropertyPresenter by lazy { EmojiPropertyPresenter2() }

    val emojiReactionMenuPresenter by lazy { MkyEmojiReactionMenuPresenter2(logger) }

    val favoriteConfirmPresenter by lazy { MkyFavoriteConfirmPresenter() }

    val followUnfollowPresenter2 by lazy { MkyFollowUnfollowPresenter2(logger) }

    val hashtagListMenuPresenter by lazy { HashtagListMenuPresenter(logger) }

    val hashtagSubMenuPresenter by lazy { MkyHashtagSubMenuPresenter() }

    val hideReadRenotesDialogPresenter by lazy { HideReadRenotesDialogPresenter() }

    /**
     * Decides whether this pane type loads its timeline from the database. Search tabs load from
     * the database only when pinned. Any type not listed falls through to false.
     */
    private fun isDBLoadSupported(type: PaneType): Boolean {
        return when (type) {
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_NOTIFICATIONS,
            PaneType.MKY_REPLY,
            PaneType.MKY_FAVORITE,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_USER_PINNED_NOTES,
            PaneType.MKY_LIST,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP,
            PaneType.MKY_EMOJI_REACTIONS,
            -> {
                logger.dd { "isDBLoadSupported: true" }
                true
            }

            PaneType.MKY_SEARCH -> {
                // 固定の検索タブはDBを使ってロードする
                if (pagerFragmentViewModel.isPinnedSearchTab(mainActivityViewModel)) {
                    logger.dd { "isDBLoadSupported: pinned search tab, true" }
                    true
                } else {
                    logger.dd { "isDBLoadSupported: search tab, false" }
                    false
                }
            }

            else -> {
                logger.dd { "isDBLoadSupported: type[$type], false" }
                false
            }
        }
    }

    /**
     * Deletes the note first, then opens the publish screen with the old note so it can be
     * re-posted as an edit. The editor opens whether or not the server still had the note, so an
     * already-deleted note can still be edited and re-posted.
     */
    fun deleteAndEdit(originalNote: v_2) {
        viewModelScope.launch {
            try {
                // 1. ★まず削除処理を実行
                val mdnuc = MkyDeleteNoteUseCase(
                    accountIdWIN,
                    tabDataStore,
                    pagerFragmentViewModel.paneInfo.tabKey,
                    logger
                )

                val deleted = mdnuc.deleteNote(originalNote.b())

                // タブ上の表示をUIから削除
                deleteStatus(originalNote.b(), ListData.Type.MKY_NOTE)

                if (deleted) {
                    logger.dd { "Note deleted successfully for edit: ${originalNote.b()}" }
                } else {
                    logger.ww { "Note was already deleted for edit: ${originalNote.b()}" }
                }

                // 2. ★削除後に投稿画面を開く
                dispatch(Effect.OpenPublishScreenForEdit(originalNote))
                
            } catch (e: Exception) {
                logger.ee("Delete note for edit failed", e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Builds a new pager for the given direction from the current list items, then starts an
     * asynchronous fetch into the same list. The pager has to be made from listItems before the
     * fetch changes them.
     */
    private suspend fun doLoadWithDirection(direction: MisskeyFetcherDirection) {
        logger.dd { "doLoadWithDirection: $direction" }

        // 新規ページャ追加
        val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMisskey(
            paneInfo,
            listItems,
            pagerFragmentViewModel.tabAccountIdWIN,
            direction
        )

        // Where the list scrolls after new items arrive comes from the user setting for new
        // fetches, not from the direction.
        val scrollTo = TPConfig2.scrollPosTypeForNewFetch.toScrollPosType
        // 読み込み
        MisskeyFetcher2(this, pagerFragmentViewModel.paneInfo).fetchAsync(
            pager,
            scrollTo,
            listItems
        )
    }
}
