/*
 * Drives a Misskey user profile tab. It decides whether the profile belongs to the tab's own
 * account, loads the user and then the relationship and server emojis, and publishes all of it as
 * one immutable UiState through a StateFlow. Navigation requests go out once each through the
 * Effect shared flow. Follow, mute, block and menu dialogs are handed to presenters that are
 * created on first use. startInitialLoader runs init, which uses the cache; refresh runs reload
 * without it.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.DeckType
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_core.CmpTabContentViewModel
import misskey4j.entity.Emoji
import misskey4j.entity.User
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Suppress("TooManyFunctions", "TooGenericExceptionCaught")
class MkyProfileViewModel : CmpTabContentViewModel() {
    /**
     * Resolved through Koin, with this view model's logger passed as an injection parameter.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    val userOtherMenuPresenter: MkyProfileUserOtherMenuPresenter by lazy { MkyProfileUserOtherMenuPresenter(logger) }
    val followUnfollowPresenter: MkyFollowUnfollowPresenter2 by lazy { MkyFollowUnfollowPresenter2(logger) }
    val muteUserPresenter: MkyMuteUserPresenter2 by lazy {
        MkyMuteUserPresenter2(MuteRepository.instance, logger)
    }
    val blockUserPresenter: MkyBlockUserPresenter2 by lazy { MkyBlockUserPresenter2(logger) }
    val listMemberPresenter2: MkyListMemberPresenter2 by lazy { MkyListMemberPresenter2(logger) }
    val multiAccountRelationManagerPresenter: MultiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(logger)
    }
    /**
     * Uses the provider's Misskey delegate when it returns one; otherwise a new
     * LastMisskeyRequestDelegate is created.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)
            ?: LastMisskeyRequestDelegate(logger)
    }
    /**
     * Lazy, so the tab account id is read from pagerFragmentViewModel on first use rather than at
     * construction.
     */
    internal val userRepository: MkyUserRepository by lazy {
        MkyUserRepository(logger, pagerFragmentViewModel.tabAccountIdWIN)
    }

    /**
     * Every change goes through _uiState.update with copy, so collectors always see a whole
     * snapshot. The showDebugView default is read from TkConfig only when a UiState is built
     * without it; copies keep the existing value.
     */
    data class UiState(
        val profile: User? = null,
        val relationship: FediverseRelation? = null,
        val isMe: Boolean = false,
        val isLoading: Boolean = false,
        val error: String? = null,
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        val showDebugView: Boolean = TkConfig.debugMode,
        val muted: Boolean = false,
        val isFollowProcessing: Boolean = false,
        val serverEmojiMap: Map<String, Emoji> = emptyMap(),
    )

    /**
     * One-shot navigation requests that the screen consumes from effect, kept apart from the
     * persistent UiState.
     */
    sealed class Effect {
        data class NavigateToUserTimeline(
            val user: User,
        ) : Effect()

        data class NavigateToFollowers(
            val user: User,
        ) : Effect()

        data class NavigateToFollowing(
            val user: User,
        ) : Effect()

        data class NavigateToMediaUserTimeline(
            val user: User,
        ) : Effect()

        data class NavigateToUrl(
            val url: String,
        ) : Effect()

        data class NavigateToImageViewer(
            val imageUrl: String,
        ) : Effect()

        data object NavigateToProfileEdit : Effect()
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is lost. Internal,
     * so code in the same module can emit into it.
     */
    internal val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    fun init() {
        logger.dd { "MkyProfileViewModel.init()" }

        // 自分のプロフィールかどうかを判定（tabAccountIdWINと比較）
        _uiState.update {
            // An empty or missing pane userId means the tab's own account. For example, userId ""
            // or a value equal to tabAccountIdWIN.accountId.rawValue gives isMe = true.
            it.copy(
                isMe = pagerFragmentViewModel.paneInfo.param.userId.orEmpty().isEmpty() ||
                    pagerFragmentViewModel.paneInfo.param.userId ==
                    pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue,
            )
        }

        // Emoji loading runs in its own coroutine, so it proceeds alongside the profile load
        // started next.
        loadMisskeyServerEmojisIfNeed()
        reload(allowCache = true)
    }

    override fun redraw() {
        super.redraw()
        _uiState.update { current ->
            current.copy()
        }
    }

    private fun updateMuteStatus() {
        // Does nothing until a profile is loaded, because the full acct is built from that user
        // plus the tab's instance name.
        val user = _uiState.value.profile ?: return
        val fullAcct = user.toFullAcct(pagerFragmentViewModel.tabAccountInstanceName)
        val isMuted = MuteConfig.isMutedUser(fullAcct)
        _uiState.update { current ->
            current.copy(muted = isMuted)
        }
    }

    /**
     * Clears any earlier error and sets loading, then loads the profile. If no profile comes back,
     * it stops with an error message. Otherwise it stores the user and mute status and ends
     * loading before the slower follow-up calls, so the profile shows first. Any exception from
     * these steps is logged and its message is shown, or a generic text if the message is null.
     */
    fun reload(allowCache: Boolean) {
        logger.dd { "start" }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                // 1) ユーザー情報
                val profile =
                    loadUserProfile(targetUserId, allowCache = allowCache)
                if (profile == null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = "プロフィール情報の取得に失敗しました",
                        )
                    }
                    return@launch
                }

                setUser(profile)
                updateMuteStatus()

                // プロフィールを先に表示するためここで一旦ローディングを終了する
                _uiState.update { it.copy(isLoading = false) }

                // 2) アカウント情報の再取得
                if (!allowCache && _uiState.value.isMe) {
                    // ユーザー設定を反映させる（自分の場合のみ更新が必要）
                    reloadAccountInfo()
                }

                // 3) リレーションシップ状態の取得
                if (!_uiState.value.isMe) {
                    // Skipped for the own account.
                    loadRelationship(profile, allowCache)
                }
            } catch (e: Exception) {
                logger.ee(e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "エラーが発生しました",
                    )
                }
            }
        }
    }

    /**
     * Returns the cached JSON for targetUserId, read on the IO dispatcher. A failure is logged and
     * yields null instead of throwing.
     */
    suspend fun loadUserJson(): String? =
        withContext(Dispatchers.IO) {
            try {
                userRepository.getJsonFromLocalCache(targetUserId)
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
        }

    private suspend fun loadUserProfile(
        targetUserId: String,
        allowCache: Boolean,
    ): User? {
        logger.dd { "ユーザーID=$targetUserId, allowCache=$allowCache" }

        // Runs the lookup on the IO dispatcher, so reload's coroutine can stay on the main
        // dispatcher.
        return withContext(Dispatchers.IO) {
            loadUserProfileOrNull(allowCache, targetUserId)
        }
    }

    /**
     * The pane's screen name if set, otherwise the tab account's, which may also be null.
     */
    val targetScreenNameWIN: ScreenNameWIN?
        get() =
            pagerFragmentViewModel.paneInfo.param.screenNameWIN
                ?: pagerFragmentViewModel.tabAccountScreenNameWIN

    val targetUserId: String
        get() {
            // orEmpty plus ifEmpty turns both null and "" into null, so either case falls back to
            // the tab account id.
            val userId = pagerFragmentViewModel.paneInfo.param.userId.orEmpty().ifEmpty { null }
            return userId ?: pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
        }

    fun setPreviewData(
        profile: User?,
        @Suppress("UNUSED_PARAMETER") uiState: UiState,
    ) {
        // A fresh pager view model must be installed before setUser, because setUser reads
        // targetUserId through it. The uiState argument is ignored.
        pagerFragmentViewModel = CmpPagerFragmentViewModel()
        profile?.also { setUser(it) }
        // NOTE: uiStateの反映は未対応
    }

    private suspend fun reloadAccountInfo() {
        try {
            val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
            // Returns silently without a screen name or without an account loader for Misskey.
            val accountNameWIN = pagerFragmentViewModel.tabAccountScreenNameWIN ?: return
            val serviceType = serviceFunctionProvider.getServiceAccountLoader(ServiceType.Misskey) ?: return
            serviceType.loadAccountUserOrNull(accountIdWIN, accountNameWIN, null, true)
            logger.dd { "アカウント情報を強制リロードしました" }
        } catch (e: Exception) {
            // Errors are only logged, so reload continues on to the rest of its work.
            logger.ee(e)
        }
    }

    fun onBlockStatusChanged() {
        val user = _uiState.value.profile ?: return
        // Re-fetches with the cache bypassed, so the block change is reflected.
        loadRelationship(user, allowCache = false)
    }

    fun onFollowStatusChanged() {
        val user = _uiState.value.profile ?: return
        // refreshFollowStatus is a suspend call, so it needs a coroutine here.
        viewModelScope.launch {
            refreshFollowStatus(user)
        }
    }

    fun onMuteStatusChanged() {
        updateMuteStatus()
    }

    fun toggleFollow() {
        // Needs both the relationship and the profile; a tap before either has loaded is ignored.
        val relationship = _uiState.value.relationship ?: return
        val user = _uiState.value.profile ?: return
        logger.dd { "toggleFollow: user=${user.username}, isFollowing=${relationship.isFollowing}" }
        // The negated flag picks the action. With isFollowing = false, true is passed and the
        // dialog offers to follow; with isFollowing = true, it offers to unfollow.
        followUnfollowPresenter.showFollowOrUnfollowConfirmDialog(
            !relationship.isFollowing,
            user,
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel.tabAccountInstanceName.rawValue,
        )
    }

    fun toggleMute() {
        val user = _uiState.value.profile ?: return
        logger.dd { "toggleMute: user=${user.username}" }
        muteUserPresenter.showMuteConfirmDialog(
            user,
            pagerFragmentViewModel.tabAccountInstanceName.rawValue,
        )
    }

    fun toggleBlock() {
        val user = _uiState.value.profile ?: return
        logger.dd { "toggleBlock: user=${user.username}" }
        blockUserPresenter.showBlockConfirmDialog(
            user,
            pagerFragmentViewModel.tabAccountIdWIN,
            pagerFragmentViewModel.tabAccountInstanceName.rawValue,
        )
    }

    fun loadMisskeyServerEmojisIfNeed(onLoaded: (() -> Unit)? = null) {
        val currentState = _uiState.value
        // A non-empty map counts as loaded, and the callback runs at once on the caller's thread.
        if (currentState.serverEmojiMap.isNotEmpty()) {
            logger.dd { "絵文字ロード済み[${_uiState.value.serverEmojiMap.size}]" }
            onLoaded?.invoke()
            return
        }
        // A new repository is built per call for the tab's instance. When loading returns null,
        // the map stays empty and onLoaded is never invoked.
        viewModelScope.launch(Dispatchers.IO) {
            val repository = MkyEmojisRepository(logger, pagerFragmentViewModel.tabAccountInstanceName)
            val emojis = repository.loadEmojisAsMap()
            if (emojis != null) {
                // The state update and callback are switched to Main, so callers can touch UI in
                // onLoaded.
                withContext(Dispatchers.Main) {
                    setServerEmojiMap(emojis)
                    onLoaded?.invoke()
                }
            }
        }
    }

    private fun loadRelationship(
        user: User,
        allowCache: Boolean,
    ) {
        viewModelScope.launch {
            try {
                val relationship =
                    withContext(Dispatchers.IO) {
                        loadRelationshipFor(user, allowCache)
                    }
                // A null result keeps the previous relationship unchanged. Exceptions are only
                // logged and do not set the UiState error.
                relationship ?: return@launch
                updateRelationship(relationship)
                logger.dd { "フォロー関係を取得完了: isFollowing=${relationship.isFollowing}, isFollowed=${relationship.isFollowed}" }
            } catch (e: Exception) {
                logger.ee("リレーションシップ取得エラー", e)
            }
        }
    }

    fun updateRelationship(relationship: FediverseRelation) {
        _uiState.update { it.copy(relationship = relationship) }
    }

    fun setUser(user: User) {
        // The shared user cache is keyed by targetUserId, the id derived from the pane, not by the
        // loaded user's own id.
        FediverseDBCache2.sMkyUserCacheByUserId.put(targetUserId, user)
        _uiState.update { it.copy(profile = user) }
    }

    fun setServerEmojiMap(emojis: Map<String, Emoji>) {
        _uiState.update { it.copy(serverEmojiMap = emojis) }
    }

    // Navigation events
    fun navigateToUserTimeline() {
        val user = _uiState.value.profile ?: return
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToUserTimeline(user))
        }
    }

    fun navigateToFollowing() {
        val user = _uiState.value.profile ?: return
        viewModelScope.launch {
            // Calls the overload that takes the user, inside a coroutine, using the currently
            // loaded profile.
            navigateToFollowing(user)
        }
    }

    fun navigateToFollowers() {
        val user = _uiState.value.profile ?: return
        viewModelScope.launch {
            navigateToFollowers(user)
        }
    }

    fun navigateToMediaUserTimeline() {
        val user = _uiState.value.profile ?: return
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToMediaUserTimeline(user))
        }
    }

    fun navigateToImageViewer(imageUrl: String) {
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToImageViewer(imageUrl))
        }
    }

    fun navigateToProfileEdit() {
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToProfileEdit)
        }
    }

    fun navigateToUrl(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.NavigateToUrl(url))
        }
    }

    fun showUserMenu() {
        val user = uiState.value.profile ?: return
        // Passes this view model so the menu can call back into it.
        userOtherMenuPresenter.showUserMenu(user, this)
    }

    /**
     * The profile is shown as one item rather than a list, so listItems is empty, itemCount is
     * fixed at 1 and no save key is produced.
     */
    override val supportsForceReload: Boolean
        get() = true

    override val listItems: List<ListData>
        get() = listOf()

    override fun startInitialLoader() {
        init()
    }

    override val itemCount: Int
        get() = 1

    override fun getSaveKeyDidFromListData(data: ListData?): String? = null

    override fun tabChangedLogic() {
        // NOP
    }

    override fun refresh() {
        // Pull-to-refresh bypasses the cache, which also triggers the account reload when isMe is
        // true.
        reload(allowCache = false)
    }

    /**
     * True only on the home deck when the pane has no explicit screen name, so targetScreenNameWIN
     * falls back to the tab account's.
     */
    val isHomeProfileTab: Boolean
        get() =
            mainActivityViewModel.deckParam.deckType == DeckType.HOME &&
                pagerFragmentViewModel.paneInfo.param.screenNameWIN == null
}
