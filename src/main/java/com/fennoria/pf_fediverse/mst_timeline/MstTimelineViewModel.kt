package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveUserTweetsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import torvanix.api.entity.Instance

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * マストドンのタイムラインを表示するViewModel
 */
class MstTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {

    /**
     * Null until a pane is assigned. Code reading it must handle the unset case.
     */
    private var _paneInfo: PaneInfo? = null

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException
     * instead of yielding a default.
     */
    private lateinit var json: String

    /**
     * Null until server instance information is loaded. Anything depending on it must handle the
     * absent case.
     */
    private var mInstanceInfo: Instance? = null

    /**
     * Built on first use with this ViewModel, so the checker is only created when muting is
     * actually evaluated.
     */
    private val muteChecker: MstMuteChecker by lazy { MstMuteChecker(this) }

    /**
     * Koin resolves these lazily on first access and passes this ViewModel as the parameter, so
     * each instance gets providers bound to its own pane rather than shared ones.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(this) }
    private val tabDataStore: TabDataStore by inject { parametersOf(this) }
    /**
     * Injected without parameters, unlike the two providers above, so this fetcher is not tied to
     * this ViewModel instance.
     */
    private val fediverseRelationAsyncFetcher: FediverseRelationAsyncFetcher by inject()

    // リレーションシップ取得をキューに入れたユーザーID
    private val enqueuedUserIds = LinkedHashSet<String>()

    private val compatChecker: MstCompatChecker by lazy { MstCompatChecker(this) }

    /**
     * This is the only presenter here created eagerly. The others below are lazy, so a presenter
     * costs nothing until its menu or dialog is first shown.
     */
    private val progressDialogPresenter = ProgressDialogPresenter()
    private val mediaSubMenuPresenter: MediaMainLongClickMenuPresenter by lazy { MediaMainLongClickMenuPresenter() }
    private val urlSubMenuPresenter: UrlMenuPresenter by lazy { UrlMenuPresenter(this) }
    private val hashtagSubMenuPresenter: MstHashtagSubMenuPresenter by lazy { MstHashtagSubMenuPresenter() }
    private val colorLabelSettingPresenter: ColorLabelSettingPresenter by lazy { ColorLabelSettingPresenter() }

    private val copySelectionDialogPresenter: MstCopySelectionDialogPresenter by lazy { MstCopySelectionDialogPresenter(this) }

    private val cardLongClickMenuPresenter: MstCardLongClickMenuPresenter by lazy { MstCardLongClickMenuPresenter(this) }

    private val designConfigDialogPresenter: DesignConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }

    private val favoritedUsersDialogPresenter by lazy { MstFavoritedUsersDialogPresenter() }

    private val boostedUsersDialogPresenter: MstBoostedUsersDialogPresenter by lazy { MstBoostedUsersDialogPresenter() }

    private val boostConfirmPresenter by lazy { MstBoostConfirmPresenter() }

    private val favoriteConfirmPresenter: MstFavoriteConfirmPresenter by lazy { MstFavoriteConfirmPresenter() }

    private val openByOtherAccountPresenter: MstOpenByOtherAccountPresenter by lazy { MstOpenByOtherAccountPresenter() }

    private val removeListMemberPresenter by lazy { MstRemoveListMemberPresenter() }

    private val bookmarkConfirmPresenter by lazy { MstBookmarkConfirmPresenter() }

    private val userSubMenuPresenter: MstUserSubMenuPresenter by lazy { MstUserSubMenuPresenter(this) }

    private val userClickMenuPresenter: MstUserClickMenuPresenter by lazy { MstUserClickMenuPresenter(this) }

    private val userLongClickMenuPresenter: MstUserLongClickMenuPresenter by lazy { MstUserLongClickMenuPresenter(this) }

    private val conversationLongClickMenuPresenter by lazy { MstConversationLongClickMenuPresenter(this) }

    private val statusLongClickMenuPresenter: MstStatusLongClickMenuPresenter by lazy { MstStatusLongClickMenuPresenter(this) }

    private val boostNotificationClickMenuPresenter by lazy { MstBoostNotificationClickMenuPresenter(this) }

    private val tootTapMenuPresenter by lazy { TootTapMenuPresenter(this) }

    private val emojiReactionMenuPresenter: MstEmojiReactionMenuPresenter2 by lazy { MstEmojiReactionMenuPresenter2(this) }

    private val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter() }

    private val hashtagListMenuPresenter: HashtagListMenuPresenter by lazy { HashtagListMenuPresenter(this) }

    private val emojiPropertyPresenter by lazy { EmojiPropertyPresenter() }

    private val searchAroundTootsDialogPresenter by lazy { SearchAroundTootsDialogPresenter() }

    private val searchProgressDialogPresenter by lazy { SearchProgressDialogPresenter() }

    private val voteToPollPresenter2 by lazy { VoteToPollPresenter2(this) }

    private val simpleMessageDialogPresenter: SimpleMessageDialogPresenter by lazy { SimpleMessageDialogPresenter() }

    private val muteUserPresenter: MstMuteUserPresenter by lazy { MstMuteUserPresenter(this) }

    private val followUnfollowPresenter2: MstFollowUnfollowPresenter2 by lazy { MstFollowUnfollowPresenter2(this) }

    private val blockUserPresenter2 by lazy { MstBlockUserPresenter2() }

    private val followRequestPresenter2 by lazy { MstFollowRequestPresenter2(this) }

    private val listMemberPresenter2 by lazy { MstListMemberPresenter2(this) }

    private val removeUserTweetsPresenter2: MstRemoveUserTweetsPresenter2 by lazy { MstRemoveUserTweetsPresenter2(this) }

    private val serverInfoPresenter: ShowFediverseServerInfoPresenter2 by lazy { ShowFediverseServerInfoPresenter2(this) }

    private val bottomShortcutButtonPresenter2: MstStatusTapMenuBottomShortcutButtonPresenter2 by lazy {
        MstStatusTapMenuBottomShortcutButtonPresenter2(this)
    }

    private val muteTargetMenuPresenter by lazy { MstMuteTargetMenuPresenter(this) }

    private val notificationLongClickMenuPresenter by lazy { MstNotificationLongClickMenuPresenter(this) }

    private val multiAccountRelationManagerPresenter: MultiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(this)
    }

    private val openLinkConfirmPresenter: OpenLinkConfirmPresenter by lazy { OpenLinkConfirmPresenter() }

    /**
     * Tells the shared tab content layer that this timeline allows animated emoji.
     */
    override val supportEmojiAnimation = true

    private val mastodonDBLoader: MstDBLoader by lazy { MstDBLoader(this) }

    /**
     * The initial button list is read from config once, when the ViewModel is constructed. Config
     * edits made later reach the UI only if this state flow is updated again.
     */
    override val tapMenuBottomShortcutButtonUIState =
        MutableStateFlow(TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(createFunctionsFromConfig()))

    /**
     * Lazy for the same reason: the delegate is handed this instance and is created only on first
     * access.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy { LastRequestDelegate(this) }

    /**
     * Declares that this timeline supports a forced reload.
     */
    override val supportsForceReload: Boolean = true

    private val searchDelegate by lazy { MstSearchDelegate(this) }

    private val saveSearchToTabPresenter by lazy { SaveSearchToTabPresenter(this) }

    private val userDelegate: MstUserDelegate by lazy { MstUserDelegate(this) }

    /**
     * Lazy because the delegate receives this ViewModel, which would be only partly constructed if
     * the delegate were built during field initialisation.
     */
    override val autoPagerDelegate: AutoPagerViewModelDelegate by lazy { AutoPagerViewModelDelegate(this) }

    val listener: MstTimelineScreenListener = MstTimelineScreenListenerImpl()

    /**
     * UiState is exposed read-only through uiState, so only this ViewModel can change the screen
     * state.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * No replay and no buffer, so emit suspends until a collector receives the effect. Effects
     * sent while nothing collects are not kept for later collectors, which fits one-shot events
     * rather than state.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    companion object {
        // Builds the bottom shortcut buttons from the Mastodon tap-menu config, dropping every
        // NONE slot so empty slots never become buttons. For example, a config of [A, NONE, B]
        // yields [A, B]. An all-NONE config yields an empty list.
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> = TPConfig2
            .tapMenuButtonConfigForMastodon.functions.filter {
                it != TapMenuShortcutButtonAction.NONE
            }
    }
}
