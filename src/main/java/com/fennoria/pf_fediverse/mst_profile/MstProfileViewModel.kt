/*
 * Backs a Mastodon profile tab: it loads the target account, exposes it with relationship, emoji
 * and dialog data through one UiState flow, and sends one-shot navigation requests through a
 * separate Effect flow. Loading starts at startInitialLoader, which calls init to decide isMe and
 * then reload with cache allowed; refresh calls reload with cache disallowed. reload fetches the
 * profile off the main thread, stores it through setUser, and then either force-refreshes the own
 * account or starts a separate relationship load. The user id, account and instance used
 * everywhere are read from pagerFragmentViewModel, so that must be set before any load runs.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.core_fediverse.repository.MstUserRepository
import com.fennoria.core_fediverse.util.TPCalckeyUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_profile.presenter.MstHideBoostConfirmDialogPresenter
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBlockUserPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * マストドンプロフィールのViewModel
 * UI状態とビジネスロジックを管理
 */
class MstProfileViewModel : CmpTabContentViewModel(), BlockUserViewModelInterface {

    /**
     * Shared mute repository instance, used only as a constructor argument for muteUserPresenter.
     */
    private val muteRepository = MuteRepository.instance
    /**
     * Resolved through Koin with the logger as a parameter; supplies the service-specific request
     * delegate and account loader used below.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    /**
     * Each presenter is built lazily on first access, so screens that never open a given menu or
     * dialog never create it; all share this ViewModel's logger.
     */
    val followUnfollowPresenter: MstFollowUnfollowPresenter2 by lazy {
        MstFollowUnfollowPresenter2(logger)
    }

    val userOtherMenuPresenter: MstProfileUserOtherMenuPresenter by lazy {
        MstProfileUserOtherMenuPresenter(logger)
    }
    val listMemberPresenter2: MstListMemberPresenter2 by lazy {
        MstListMemberPresenter2(logger)
    }

    val muteUserPresenter: MstMuteUserPresenter by lazy {
        MstMuteUserPresenter(muteRepository, logger)
    }

    val hideBoostConfirmDialogPresenter: MstHideBoostConfirmDialogPresenter by lazy {
        MstHideBoostConfirmDialogPresenter(logger)
    }

    val blockUserPresenter2: MstBlockUserPresenter2 by lazy {
        MstBlockUserPresenter2()
    }

    val multiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(logger)
    }

    val urlSubMenuPresenter by lazy { UrlSubMenuPresenter(logger) }

    /**
     * Prefers a Mastodon delegate registered with the service provider and builds a
     * LastMastodonRequestDelegate only when none is returned.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon) ?: LastMastodonRequestDelegate(logger)
    }

    /**
     * Always the tab's own account, even when the profile shown belongs to another user.
     */
    override val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    /** リロード時に処理すべきデータのリスト（プロファイル用なので空） */
    override val listItems: List<ListData> = emptyList()

    /**
     * Returns null because the profile screen keeps no per-item list data to key a saved position
     * on.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        // プロファイル画面では使用しない
        return null
    }

    /**
     * Fixed at 1 because the whole profile is shown as a single item.
     */
    override val itemCount: Int get() {
        // プロファイル画面は1件固定
        return 1
    }

    /** 手動リロードをサポートする */
    override val supportsForceReload: Boolean = true

    override fun tabChangedLogic() {
        // 現在のところ処理は無し
    }

    /**
     * Single immutable snapshot of the screen; every change goes through _uiState.update with
     * copy, so concurrent updates from separate coroutines do not overwrite each other's fields.
     * showDebugView takes TkConfig.debugMode at the moment each default instance is built.
     */
    data class UiState(
        val profile: Account? = null,
        val relationship: FediverseRelation? = null,
        val isMe: Boolean = false,
        val isLoading: Boolean = false,
        val error: String? = null,
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        val showDebugView: Boolean = TkConfig.debugMode,
        val muted: Boolean = false,
        val isFollowProcessing: Boolean = false,
        val emojis: List<TPEmoji> = emptyList(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
    )

    /**
     * One-shot navigation requests, kept out of UiState so they are not replayed when the UI
     * collects the state again.
     */
    sealed class Effect {
        data class NavigateToUserTimeline(val user: Account) : Effect()
        data class NavigateToMediaUserTimeline(val user: Account) : Effect()
        data class NavigateToFollowers(val user: Account) : Effect()
        data class NavigateToFollowing(val user: Account) : Effect()
        data class NavigateToUrl(val url: String) : Effect()
        data class NavigateToImageViewer(val imageUrl: String) : Effect()
        data object NavigateToProfileEdit : Effect()
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * No replay and no buffer: an effect emitted while nothing is collecting is dropped, and emit
     * suspends until active collectors take it.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    override fun refresh() {
        // 強制リロード
        reload(allowCache = false)
    }

    /**
     * リロード
     */
    fun reload(allowCache: Boolean) {
        logger.dd { "start" }

        // Runs on viewModelScope, so an in-flight load is cancelled when the ViewModel is cleared;
        // a second call starts a parallel load rather than replacing the first.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                // Read once so the profile load uses a single id even if the pane parameters
                // change mid-load.
                val targetUserId = targetUserId

                // プロフィール情報を取得
                val profile = loadUserProfile(targetUserId, allowCache)

                // A null profile is reported as a fixed error message and ends this load without
                // touching relationship or account data.
                if (profile == null) {
                    _uiState.update { it.copy(
                        isLoading = false,
                        error = "プロフィール情報の取得に失敗しました"
                    ) }
                    return@launch
                }

                // 状態更新
                setUser(profile)
                _uiState.update { it.copy(isLoading = false) }

                // The own account is force-refreshed only on a manual reload; init's cached load
                // skips it. isMe is the value init stored, not one derived from the fetched
                // profile.
                if (!allowCache && _uiState.value.isMe) {
                    reloadAccountInfo()
                }

                // 自分以外なら、リレーションシップ情報（フォロー状態等）を取得
                if (!_uiState.value.isMe) {
                    // Runs in its own coroutine, so reload does not wait for it and a relationship
                    // failure never sets the error field.
                    loadRelationship(profile, allowCache)
                }

                checkMuteStatus(profile)
            } catch (e: Exception) {
                // Any failure in the steps above clears isLoading and shows the exception message,
                // or a fixed fallback when the message is null.
                logger.ee(e)
                _uiState.update { it.copy(
                    isLoading = false,
                    error = e.message ?: "エラーが発生しました"
                ) }
            }
        }
    }

    /**
     * リレーションシップ情報の読み込み
     */
    private fun loadRelationship(profile: Account, allowCache: Boolean) {
        viewModelScope.launch {
            try {
                // A null result from the repository is turned into an IllegalStateException by
                // checkNotNull, caught below, so a failed lookup only logs and leaves the previous
                // relationship in place.
                val data = withContext(Dispatchers.IO) {
                    val repository = MstRelationshipRepository(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        profile,
                        logger
                    )
                    // The repository takes a force flag, so allowCache = true passes false and
                    // allowCache = false passes true.
                    checkNotNull(repository.loadAsyncOrNull(!allowCache))
                }
                updateRelationship(data)
                logger.dd { "フォロー関係を取得完了: isFollowing=${data.isFollowing}, isFollowed=${data.isFollowed}" }
            } catch (e: Exception) {
                logger.ee("リレーションシップ取得エラー", e)
            }
        }
    }

    private suspend fun loadUserProfile(targetUserId: String, allowCache: Boolean): Account? {
        logger.dd { "ユーザーID=$targetUserId, allowCache=$allowCache" }
        return withContext(Dispatchers.IO) {
            // Delegates on the IO dispatcher to the overload that takes the same arguments in
            // reverse order.
            loadUserProfile(allowCache, targetUserId)
        }
    }

    /**
     * 対象ユーザーIDを取得
     */
    val targetUserId: String
        get() {
            // An empty userId counts as absent; with no userId the tab account's own raw id is the
            // target, which matches how init sets isMe.
            val userId = pagerFragmentViewModel.paneInfo.param.userId?.ifEmpty { null }
                ?: return pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
            // An explicit userId is passed to TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance along
            // with the tab account's instance name before use.
            return TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(
                userId,
                pagerFragmentViewModel.tabAccountIdWIN.instanceName
            )
        }

    /**
     * 対象スクリーン名を取得
     */
    val targetScreenNameWIN: ScreenNameWIN?
        get() = pagerFragmentViewModel.paneInfo.param.screenNameWIN ?: pagerFragmentViewModel.tabAccountScreenNameWIN

    /**
     * True only in a HOME deck when the pane names no screen name, meaning the tab shows its own
     * account by default.
     */
    fun isHomeProfileTab(): Boolean {
        return mainActivityViewModel.deckParam.deckType == DeckType.HOME &&
                pagerFragmentViewModel.paneInfo.param.screenNameWIN == null
    }

    /**
     * ローカルキャッシュからユーザーJSONをロードする
     *
     * @return ユーザーJSON（エラー時はnull）
     */
    suspend fun loadUserJson(): String? {
        return withContext(Dispatchers.IO) {
            try {
                // Reads only the local cache; a MastodonException becomes null, while other
                // exceptions reach the caller.
                userRepository.getJsonFromLocalCache(targetUserId)
            } catch (e: MastodonException) {
                logger.ee(e)
                null
            }
        }
    }

    /**
     * フォロー状態の変更（マストドンのフォロー・フォロー解除ボタン）
     */
    fun toggleFollow() {
        // Does nothing until both relationship and profile are loaded; for example, isFollowing =
        // true gives isFollow = false, so the presenter is asked for the unfollow confirmation.
        val relationship = _uiState.value.relationship ?: return
        val profile = _uiState.value.profile ?: return
        val isFollow = !relationship.isFollowing
        followUnfollowPresenter.showFollowOrUnfollowConfirmDialog(
            isFollow,
            profile,
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel.tabAccountInstanceName.rawValue
        )
    }

    /**
     * フォロー状態変更後にリレーションシップを再取得する
     */
    fun onFollowStatusChanged() {
        val profile = _uiState.value.profile ?: return
        viewModelScope.launch {
            val repository = MstRelationshipRepository(
                pagerFragmentViewModel.tabAccountIdWIN,
                profile,
                logger
            )
            // The stored relationship is deleted before loading, so the value shown reflects the
            // follow change instead of the earlier entry.
            repository.delete()
            val relation = repository.loadAsyncOrNull(false)
            // A null load keeps the old relationship on screen.
            if (relation != null) {
                updateRelationship(relation)
            }
        }
    }

    /**
     * フォロワー画面へ遷移
     */
    fun navigateToFollowers() {
        // Like the other navigation calls below that need a profile, this is ignored until a
        // profile has loaded.
        val profile = _uiState.value.profile ?: return
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToFollowers(profile))
        }
    }

    /**
     * フォロー中画面へ遷移
     */
    fun navigateToFollowing() {
        val profile = _uiState.value.profile ?: return
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToFollowing(profile))
        }
    }

    /**
     * ユーザータイムラインへ遷移
     */
    fun navigateToUserTimeline() {
        val profile = _uiState.value.profile ?: return
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToUserTimeline(profile))
        }
    }

    /**
     * メディアユーザータイムラインへ遷移
     */
    fun navigateToMediaUserTimeline() {
        val profile = _uiState.value.profile ?: return
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToMediaUserTimeline(profile))
        }
    }

    /**
     * プロフィール編集画面へ遷移
     */
    fun navigateToProfileEdit() {
        // Needs no loaded profile, so it can be emitted at any time.
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToProfileEdit)
        }
    }

    /**
     * URLを開く
     */
    fun navigateToUrl(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToUrl(url))
        }
    }

    /**
     * 画像ビューアを開く
     */
    fun navigateToImageViewer(imageUrl: String) {
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToImageViewer(imageUrl))
        }
    }

    /** ユーザーリポジトリ */
    internal val userRepository by lazy { MstUserRepository(logger, pagerFragmentViewModel.tabAccountIdWIN) }

    private suspend fun reloadAccountInfo() {
        try {
            val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
            // Returns without error when the tab has no screen name or no Mastodon account loader
            // is registered.
            val screenNameWIN = pagerFragmentViewModel.tabAccountScreenNameWIN ?: return
            val serviceAccountLoader = serviceFunctionProvider.getServiceAccountLoader(ServiceType.Mastodon) ?: return
            // The loaded result is discarded; the call is made for its refresh side effect, and
            // failures are only logged.
            serviceAccountLoader.loadAccountUserOrNull(accountIdWIN, screenNameWIN, null, true)
            logger.dd { "アカウント情報を強制リロードしました" }
        } catch (e: Exception) {
            logger.ee(e)
        }
    }

    fun setUser(user: Account) {
        // The cache key is targetUserId, not the id inside user, so the entry matches the id this
        // screen asks for.
        FediverseDBCache2.sMstUserCacheByUserId.put(targetUserId, user)
        _uiState.update {
            it.copy(
                profile = user,
                emojis = user.emojis.map { mstEmoji -> mstEmoji.toTPEmoji }
            )
        }
    }

    fun updateRelationship(data: FediverseRelation) {
        _uiState.update {
            it.copy(relationship = data)
        }
    }

    private fun checkMuteStatus(profile: Account) {
        // 現在のところ処理は無し
    }

    /**
     * Showing the dialog is driven purely by this state field;
     * hideGeneralPurposeAccountSelectDialog clears it back to null.
     */
    override fun showGeneralPurposeAccountSelectDialog(state: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        _uiState.update {
            it.copy(confirmDialogWithAccountSelectionState = state)
        }
    }

    override fun hideGeneralPurposeAccountSelectDialog() {
        _uiState.update { it.copy(confirmDialogWithAccountSelectionState = null) }
    }

    fun init() {
        logger.dd { "MstProfileViewModel.init()" }
        // Compares the raw pane userId with the tab account id, before any conversion that
        // targetUserId applies.
        val isMe = pagerFragmentViewModel.paneInfo.param.userId.isNullOrEmpty() ||
                pagerFragmentViewModel.paneInfo.param.userId == pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
        _uiState.update { it.copy(isMe = isMe) }
        reload(allowCache = true)
    }

    override fun startInitialLoader() {
        init()
    }

    fun showUserMenu() {
        val profile = uiState.value.profile ?: return
        // Ignored until a profile has loaded; this ViewModel is passed so the menu can call back
        // into it.
        userOtherMenuPresenter.showUserMenu(profile, this)
    }

    /**
     * プレビュー用にデータを設定する
     */
    fun setPreviewData(mstUser: Account?, uiState: UiState) {
        // A fresh pager ViewModel is installed first because setUser reads targetUserId from it.
        pagerFragmentViewModel = CmpPagerFragmentViewModel()
        if (mstUser != null) {
            setUser(mstUser)
        }
    }

}
