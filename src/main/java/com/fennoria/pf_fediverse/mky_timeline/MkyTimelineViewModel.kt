package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchAroundNotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import torvanix.api.entity.Instance
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
  /**
   * Resolved on first use, which also creates the service provider at that point.
   */
  private val muteChecker by lazy { serviceFunctionProvider.muteChecker }
  /**
   * Koin's inject is lazy, so createService() runs only when the provider is first used, not at
   * construction. That is why its place below muteChecker does not matter.
   */
  private val serviceFunctionProvider: MkyServiceFunctionProvider by inject { parametersOf(createService()) }
  private val fediverseRelationAsyncFetcher: FediverseRelationAsyncFetcher by inject()
  /**
   * The view model passes itself as the Koin parameter, so this instance is bound to this view
   * model.
   */
  private val rawDataRepository: RawDataRepository by inject { parametersOf(this) }
  /**
   * The store is also bound to this view model through parametersOf(this).
   */
  private val tabDataStore: TabDataStore by inject { parametersOf(this) }

  /**
   * This is a set, so adding a user id that is already queued has no effect.
   */
  private val enqueuedUserIds = mutableSetOf<String>()
  /**
   * Keyed by the renoted note's id. The value is the id of the first user whose renote of that
   * note was read.
   */
  internal val readRenoteNoteIdToFirstReadRenoteUserIdMap = mutableMapOf<String, String>()
  /**
   * This is the only presenter created eagerly. The ones below are built on first use, so a menu
   * never opened never creates its presenter.
   */
  private val progressDialogPresenter = ProgressDialogPresenter()

  private val mediaSubMenuPresenter by lazy { MkyMediaSubMenuPresenter() }
  private val urlSubMenuPresenter by lazy { UrlSubMenuPresenter(this) }
  private val hashtagSubMenuPresenter by lazy { HashtagSubMenuPresenterImpl() }
  private val colorLabelSettingPresenter by lazy { MkyColorLabelSettingPresenter() }
  private val listEditPresenter by lazy { MkyListEditPresenter(this) }
  private val copySelectionDialogPresenter by lazy { CopySelectionDialogPresenter(this) }
  private val cardLongClickMenuPresenter by lazy { CardLongClickMenuPresenter(this) }
  private val designConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }
  private val renotedUsersDialogPresenter by lazy { RenotedUsersDialogPresenter() }
  private val renoteConfirmPresenter by lazy { RenoteConfirmPresenter() }
  private val channelQuoteSelectPresenter by lazy { ChannelQuoteSelectPresenter() }
  private val favoriteConfirmPresenter by
      lazy { MkyFavoriteConfirmPresenter() }
  private val openByOtherAccountPresenter by
      lazy { MkyOpenByOtherAccountPresenter(this) }
  private val removeListMemberPresenter by lazy { MkyRemoveListMemberPresenter() }
  private val userSubMenuPresenter by lazy { UserSubMenuPresenter(this) }
  private val userClickMenuPresenter by lazy { UserClickMenuPresenter(this) }
  private val userLongClickMenuPresenter by
      lazy { MkyUserLongClickMenuPresenter(this) }
  private val emojiReactionMenuPresenter by
      lazy { MkyEmojiReactionMenuPresenter(this) }
  private val customEmojiPickerPresenter by
      lazy { CustomEmojiPickerPresenterImpl() }
  private val hashtagListMenuPresenter by lazy { HashtagListMenuPresenter(this) }
  private val emojiPropertyPresenter by lazy { EmojiPropertyPresenter2() }
  private val searchAroundNotesDialogPresenter by
      lazy { MkySearchAroundNotesDialogPresenter() }
  private val searchProgressDialogPresenter by
      lazy { SearchProgressDialogPresenter() }
  private val voteToPollPresenter2 by
      lazy { MkyVoteToPollPresenter2(this) }
  private val simpleMessageDialogPresenter by lazy { SimpleMessageDialogPresenter() }
  private val misskeyReloadSelectionDialogPresenter by
      lazy { MisskeyReloadSelectionDialogPresenter() }
  private val muteUserPresenter by lazy { MkyMuteUserPresenter(this) }
  private val followUnfollowPresenter2 by
      lazy { FollowUnfollowPresenter2(this) }
  private val blockUserPresenter by lazy { BlockUserPresenter(this) }
  private val listMemberPresenter2 by lazy { MkyListMemberPresenter2(this) }
  private val serverInfoPresenter by lazy { MkyServerInfoPresenter(this) }
  private val bottomShortcutButtonPresenter2 by
      lazy { MkyBottomShortcutButtonPresenter2(this) }
  private val noteTapMenuPresenter by
      lazy { MkyNoteTapMenuPresenter(this) }
  private val muteTargetMenuPresenter by
      lazy { MkyMuteTargetMenuPresenter2(this) }
  private val noteLongClickMenuPresenter by
      lazy { MkyNoteLongClickMenuPresenter(this) }
  private val notificationLongClickMenuPresenter by
      lazy { MkyNotificationLongClickMenuPresenter2(this) }
  private val clipPresenter2 by
      lazy { MkyClipPresenter2(this) }
  private val channelRenotePresenter by
      lazy { ChannelRenotePresenter(this) }
  private val renoteActionSelectPresenter by
      lazy { MkyRenoteActionSelectPresenter(this) }
  private val hideReadRenotesDialogPresenter by
      lazy { HideReadRenotesDialogPresenter() }
  private val multiAccountRelationManagerPresenter by
      lazy { MkyMultiAccountRelationManagerPresenter(this) }

  private val openLinkConfirmPresenter by
      lazy { OpenLinkConfirmPresenter() }

  override val supportEmojiAnimation = true

  /**
   * Created on first access and bound to this view model.
   */
  override val misskeyDBLoader: DBLoader by
      lazy { MkyDBLoader(this) }

  /**
   * Stays null until instance info has been stored, so readers must handle null.
   */
  private var mInstanceInfo: Instance? = null

  /**
   * The button list is read from the config once, when the view model is built. A later config
   * change shows up only if this state is given a new value.
   */
  override val tapMenuBottomShortcutButtonUIState =
      MutableStateFlow(
          TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
              functions = createFunctionsFromConfig(),
          )
      )

  override val lastRequestDelegate by lazy { LastRequestDelegate(this) }

  private var _paneInfo: PaneInfo? = null

  override val supportsForceReload = true

  override val searchDelegate by lazy { SearchDelegate(this) }
  /**
   * Uses the view model's store, so saving a search depends on that store being available when
   * this is first accessed.
   */
  override val saveSearchToTabPresenter by lazy { SaveSearchToTabPresenter(this, store) }

  override val userDelegate by lazy { UserDelegate(this) }
  override val autoPagerDelegate by lazy { AutoPagerDelegate(this) }

  override val listener: MkyTimelineScreenListener = MkyTimelineScreenListenerImpl()

  /**
   * The mutable state is internal so delegates and presenters in this module can update it.
   * Everything else sees only the read-only view below.
   */
  internal val _uiState = MutableStateFlow(UiState())
  override val uiState = _uiState.asStateFlow()

  /**
   * With the default settings there is no replay or buffer. An effect emitted while nothing is
   * collecting is dropped, not held for the next collector.
   */
  private val _effect = MutableSharedFlow<Effect>()
  override val effect = _effect.asSharedFlow()

  /**
   * Stays null until raw JSON is stored.
   */
  private var json: String? = null

  companion object {
    /**
     * Slots set to NONE are dropped, so the bar shows only real actions: a config of [A, NONE, B]
     * gives [A, B], and an all-NONE config gives an empty list.
     */
    fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
      return TPConfig2.tapMenuButtonConfigForMisskey.functions
        .filterNot { it == TapMenuShortcutButtonAction.NONE }
    }
  }
}
