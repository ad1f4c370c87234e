/*
 * A ViewModel for a Bluesky profile tab. It loads the target user's detailed profile through
 * file-backed repositories, then derives from it the is-me flag, the mute flag, the chat
 * conversation and, in debug mode, the DID document. Labeler data is gathered at the same time.
 * Clicks in the UI are not handled here directly: each one becomes an Effect emitted on a shared
 * flow for the screen to act on. Loading must go in a fixed order: the profile first, because the
 * is-me check, the chat skip and the DID lookup all read it. The two repository loads share the
 * refreshing indicator and the json field.
 */
package com.fennoria.pf_bsky.profile

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.repository.BsFileChatForMemberRepository
import com.fennoria.core_bsky.repository.BsFileDescribeRepoRepository
import com.fennoria.core_bsky.repository.BsFileResolveHandleRepository
import com.fennoria.core_bsky.repository.BsUserDetailedRepository
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.toBsUserBasic
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.UserWrap
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.pf_core.CmpTabContentViewModel
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import work.socialhub.kbsky.ATProtocolException
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleResponse
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView
import work.socialhub.kbsky.model.plc.DIDDetails

/**
 * Serves as a tab content page whose single item is the profile, so list-related overrides are
 * mostly empty.
 */
class BsProfileViewModel : CmpTabContentViewModel() {
    /**
     * One-shot events for the screen to handle, such as navigation, menus and external actions, as
     * opposed to state it should render.
     */
    sealed class Effect {
        data class Follow(val user: ActorDefsProfileViewDetailed) : Effect()
        data class OpenExternalBrowser(val url: String) : Effect()
        data class ShowFollowFollowers(
            val user: ActorDefsProfileViewDetailed,
            val showFollows: Boolean,
        ) : Effect()

        data class OpenHashtag(val hashtag: String) : Effect()
        data class ShowDebugMenu(val user: ActorDefsProfileViewDetailed) : Effect()
        data class ShowProfileEditActivity(val user: ActorDefsProfileViewDetailed) : Effect()
        data class ShowProfileOtherMenu(val user: ActorDefsProfileViewDetailed) : Effect()
        data class OpenImageViewer(val url: String?) : Effect()
        data class StartSendPost(val user: ActorDefsProfileViewDetailed) : Effect()
        data class StartSendMessage(val user: ActorDefsProfileViewDetailed) : Effect()
        data class ShowUser(val screenName: String, val did: String) : Effect()
        data object OpenKnownFollowers : Effect()
        data class NavigateToUserTimeline(val user: ActorDefsProfileViewDetailed) : Effect()
        data class ShowFirstPostConversation(val postUri: String) : Effect()
    }

    // Effect
    internal val _effect = MutableSharedFlow<Effect>()
    /**
     * The flow is created with no replay or buffer, so an emit waits until every current collector
     * takes the value. An Effect emitted while nothing is collecting is dropped.
     */
    val effect = _effect.asSharedFlow()

    // UI状態
    data class UiState(
        val didDetails: DIDDetails? = null,
        val acceptLabelerDids: List<String> = listOf(),
        val labelerProfileMap: Map<String, ActorDefsProfileViewDetailed> = mapOf(),
        val serviceDidToLabelerViewDetailedMap: Map<String, LabelerViewDetailed> = mapOf(), // key:did
        val muted: Boolean = false
    )

    /**
     * Every writer changes it through update with copy, so each writer replaces only its own
     * field. This matters because labeler callbacks and the main load run concurrently.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    // ユーザTL用のリスト情報
    val listInfo by lazy { ListInfoForBluesky() }

    ///////////////////////////////////////////////////////////////////////////

    private val _profile = MutableStateFlow<ActorDefsProfileViewDetailed?>(null)
    /**
     * Stays null until the first load finishes, and is cleared again on a forced reload. itemCount
     * is derived from it.
     */
    val profile = _profile.asStateFlow()

    /**
     * Launches a coroutine because resolving the handle suspends on network work.
     */
    fun onClickUserName(screenName: String) {
        viewModelScope.launch {
            clickUserName(screenName)
        }
    }

    fun onClickKnownFollowersArea() {
        viewModelScope.launch {
            _effect.emit(Effect.OpenKnownFollowers)
        }
    }

    fun onClickFollowersCount(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowFollowFollowers(user, showFollows = false))
        }
    }

    fun onClickFollowsCount(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowFollowFollowers(user, showFollows = true))
        }
    }

    fun onClickDebugButton(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowDebugMenu(user))
        }
    }

    fun onClickUrl(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenExternalBrowser(url))
        }
    }

    fun onClickOtherMenuButton(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowProfileOtherMenu(user))
        }
    }

    fun onClickFollowButton(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.Follow(user))
        }
    }

    fun onClickSendPostButton(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.StartSendPost(user))
        }
    }

    fun onClickSendMessageButton(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.StartSendMessage(user))
        }
    }

    fun onClickEditProfileButton(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowProfileEditActivity(user))
        }
    }

    fun onClickHashtag(hashtag: String) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenHashtag(hashtag))
        }
    }

    /**
     * avatar may be null, and OpenImageViewer accepts a nullable URL, so a user with no avatar
     * still produces the effect.
     */
    fun onClickUserIcon(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenImageViewer(user.avatar))
        }
    }

    /**
     * As with the icon, a missing banner is passed through as null.
     */
    fun onClickUserBanner(user: ActorDefsProfileViewDetailed) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenImageViewer(user.banner))
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    // プロフィールページの対象ユーザーが自分自身か
    private val _isMe = MutableStateFlow<Boolean>(false)
    val isMe = _isMe.asStateFlow()

    ///////////////////////////////////////////////////////////////////////////

    // ChatHandle
    private val _chatForMember = MutableStateFlow<ConvoDefsConvoView?>(null)
    val chatForMember = _chatForMember.asStateFlow()

    /**
     * Returns the conversation with the target user, or null when it cannot be fetched. Three
     * ATProtocolException messages are treated as expected refusals: they are logged at info level
     * only. Any other error is also shown to the user. The raw JSON that was read becomes the
     * shared json value.
     */
    private suspend fun loadChatForMemberId(forceReload: Boolean): ConvoDefsConvoView? {
        return try {
            // チャット
            val chatForMemberRaw = withContext(Dispatchers.IO) {
                // The getter is copied into a local so the logged value and the repository
                // argument match.
                val targetUserId = targetUserId
                logger.dd("targetUserId[$targetUserId]")
                val fileRepo =
                    BsFileChatForMemberRepository(pagerFragmentViewModel.tabAccountIdWIN, logger, targetUserId)
                // The repository calls this listener before it goes to the API. Starting the
                // spinner and waiting 300 ms happen only on that path.
                fileRepo.setBeforeAPICallListener { loadChatForMemberIdDelay() }
                val chatForMemberRaw = fileRepo.loadAsync(forceReload)
                json = fileRepo.loadJsonFromFile()
                chatForMemberRaw
            }
            logger.dd("result: convoId[${chatForMemberRaw.convo.id}]")
            chatForMemberRaw.convo
        } catch (e: Exception) {
            // These branches match on substrings of the error message. If the server changes its
            // wording, the error falls through to the generic branch and a snackbar appears.
            if (e is ATProtocolException && e.message?.contains("recipient has disabled incoming messages") == true) {
                logger.ii("メッセージ受信拒否: ${e.message}")
                null
            } else if (e is ATProtocolException && e.message?.contains("recipient requires incoming messages to come from someone they follow") == true) {
                logger.ii("メッセージは「フォローのみ」でフォローされていない: ${e.message}")
                null
            } else if (e is ATProtocolException && e.message?.contains("Bad token scope") == true) {
                logger.ii("Bad token scope: ${e.message}")
                null
            } else {
                logger.ee(e)
                pagerFragmentViewModel.showSnackbarOrToast(e.message ?: "error")
                null
            }
        } finally {
            // Runs on success, on failure and on a cache hit. stopRefreshing is therefore reached
            // even when startRefreshing never ran.
            stopRefreshing()
        }
    }

    // 300ms待ち
    private suspend fun loadChatForMemberIdDelay() {
        // Does the same thing as loadProfileInDelay; only the caller differs.
        startRefreshing()
        logger.dd { "delay start" }
        @Suppress("MagicNumber")
        delay(300)
        logger.dd { "delay done" }
    }

    // 300ms待ち
    private suspend fun loadProfileInDelay() {
        startRefreshing()
        logger.dd { "delay start" }
        @Suppress("MagicNumber")
        delay(300)
        logger.dd { "delay done" }
    }

    /**
     * 「ユーザ名」をクリックしたとき (＝＞ ユーザーページを表示)
     */
    private suspend fun clickUserName(screenName: String) {
        // Only a leading @ is removed. For example, "@alice.example" becomes "alice.example",
        // which is both resolved and passed to ShowUser.
        val handleWithoutAtMark = screenName.removePrefix("@")
        try {
            // The resolve runs on the IO dispatcher behind a progress dialog. false is passed for
            // the flag that the other loads call forceReload.
            val did = pagerFragmentViewModel.progressDialog("Loading...") {
                withContext(Dispatchers.IO) {
                    val repo = BsFileResolveHandleRepository(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        handleWithoutAtMark,
                        logger
                    )
                    val response: IdentityResolveHandleResponse = repo.loadAsync(false)
                    logger.dd { "response: ${response.did}" }
                    response.did
                }
            }
            // Reached only when resolving succeeds. Failures go to the catch instead and show a
            // message, and no navigation effect is emitted.
            _effect.emit(Effect.ShowUser(handleWithoutAtMark, did))
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.showSnackbarOrToast(e.message ?: "error")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    private var json: String? = null

    ///////////////////////////////////////////////////////////////////////////
    // DID ドキュメント
    private suspend fun loadDidDetailsIn(forceReload: Boolean): DIDDetails? {
        // Needs the profile's DID, so it must run after loadProfileIn. With no profile loaded it
        // returns null without any request. Errors are only logged and never shown.
        return try {
            val didDocRaw = withContext(Dispatchers.IO) {
                val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
                val did = _profile.value?.did ?: return@withContext null
                val fileRepo = BsFileDescribeRepoRepository(tabAccountIdWIN, did, logger)
                fileRepo.loadAsync(forceReload)
            }
            didDocRaw?.didDoc?.asDIDDetails
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // UserDetailed
    private val targetUserId: String
        get() {
            // If the pane's userId is null or empty, the tab's own account id is used. For
            // example, null becomes "" through orEmpty, and ifEmpty then returns the account's
            // rawValue, which shows your own profile.
            val paneInfo = pagerFragmentViewModel.paneInfo
            val inputUserId = paneInfo.param.userId
            return inputUserId.orEmpty().ifEmpty {
                pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
            }
        }

    /**
     * There is no catch here, so load failures reach loadItems, which reports them. The finally
     * still clears the refreshing state.
     */
    private suspend fun loadProfileIn(forceReload: Boolean): ActorDefsProfileViewDetailed? {
        return try {
            withContext(Dispatchers.IO) {
                // screenName and accountId are only logged here and play no part in the load.
                val screenName = pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName
                val accountId = pagerFragmentViewModel.tabAccountIdWIN.accountId
                logger.dd("screenName[@$screenName], accountId[$accountId]")

                // ユーザ情報
                val targetUserId = targetUserId
                logger.dd("targetUserId[$targetUserId]")
                val fileRepo = BsUserDetailedRepository(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    logger,
                    targetUserId
                )
                fileRepo.setBeforeAPICallListener { loadProfileInDelay() }
                val loaded = fileRepo.loadAsync(forceReload)
                // The json field is shared with the chat load. When the chat is fetched
                // afterwards, it overwrites this value.
                json = fileRepo.loadJsonFromFile()
                loaded
            }
        } finally {
            stopRefreshing()
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    private suspend fun loadItems(forceReload: Boolean) {
        // ラベラー情報読み込み
        viewModelScope.launch {
            // Started in its own coroutine, so labeler loading runs alongside the profile load and
            // is not cancelled by its failures. Each callback writes one uiState field.
            GatherLabelerInfoUseCase(viewModelScope, pagerFragmentViewModel).gatherLabelerInfoAsync(
                { list ->
                    _uiState.update { it.copy(acceptLabelerDids = list) }
                },
                { map ->
                    _uiState.update { it.copy(labelerProfileMap = map) }
                },
                { map ->
                    _uiState.update { it.copy(serviceDidToLabelerViewDetailedMap = map) }
                },
            )
        }
        try {
            // 事前準備
            if (forceReload) {
                // Clearing the profile first drops itemCount to 0 while the forced reload is
                // running.
                _profile.value = null
            }

            // Any exception from here onward skips the is-me, mute, chat and DID steps. Their
            // previous values are kept.
            _profile.value = loadProfileIn(forceReload)

            // 自分自身かどうかフラグ更新
            val myAccountId = pagerFragmentViewModel.tabAccountIdWIN.accountId
            logger.dd("myAccountId[$myAccountId], userDid[${_profile.value?.did}]")
            // Compares the tab account's raw id with the profile's DID. When the profile is null,
            // the right side is null, so isMe becomes false.
            _isMe.value = myAccountId.rawValue == _profile.value?.did

            // mute check
            _uiState.update {
                // profile exposes the same flow as _profile, so this reads the value that was just
                // loaded. A null profile gives a null userBasic for the mute check.
                val userBasic = profile.value?.toBsUserBasic
                val muted = BsMuteChecker(logger).isMuteUser(userBasic)
                logger.dd("muted[$muted]")
                it.copy(muted = muted)
            }

            // チャット用IDの解決
            // 自分へのチャットは不要
            _chatForMember.value = if (isMe.value) {
                null
            } else {
                loadChatForMemberId(
                    forceReload
                )
            }

            // The DID document is fetched only in debug mode. Otherwise didDetails keeps its
            // earlier value, which is null unless it was set for a preview.
            if (TkConfig.debugMode) {
                _uiState.update {
                    it.copy(didDetails = loadDidDetailsIn(forceReload))
                }
            }
        } catch (e: Exception) {
            // Catches failures from the profile load and from the steps after it, and shows the
            // message to the user.
            logger.ee(e)
            pagerFragmentViewModel.showSnackbarOrToast(e.message ?: "error")
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    override fun startInitialLoader() {
        // Non-forced load, so the repositories may answer from their stored data.
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceReload = false)
        }
    }

    /**
     * Forced load: the repositories are asked to reload, and the profile is cleared first.
     */
    fun doForceReload() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(forceReload = true)
        }
    }

    /**
     * The page has a single item, the profile, so the count is 1 once a profile is loaded and 0
     * otherwise.
     */
    override val itemCount: Int
        get() = if (profile.value == null) 0 else 1

    /**
     * Always empty, since the profile is rendered from the profile flow and not from list data.
     */
    override val listItems: List<ListData>
        get() = listOf()

    override val lastRequestDelegate: LastRequestDelegate by lazy { LastBlueskyRequestDelegate(logger) }
    override val supportsForceReload: Boolean = true
    override fun getSaveKeyDidFromListData(listData: ListData?): String? = null
    override fun tabChangedLogic() {}

    ///////////////////////////////////////////////////////////////////////////

    override fun refresh() {
        // A pull-to-refresh is always a forced reload.
        doForceReload()
    }

    /**
     * A screen name set on the pane takes priority. Otherwise the tab account's screen name is
     * used, and the result is null when neither exists.
     */
    val targetScreenName: String?
        get() {
            // 手動設定のユーザーID
            val userIdParam = pagerFragmentViewModel.paneInfo.param.screenName?.rawValue
            if (userIdParam != null) {
                return userIdParam
            }
            return pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName?.rawValue
        }

    /**
     * This sets state directly for previews with no loading. The uiState argument is applied as the
     * current UI state.
     */
    fun setPreviewData(
        userDetailed: ActorDefsProfileViewDetailed?,
        userWrap: UserWrap?,
        uiState: UiState
    ) {
        _profile.value = userDetailed
        _uiState.value = uiState
        // Caches the wrapper under its screen name, so preview code that looks users up by screen
        // name finds it without loading.
        userWrap?.let {
            BlueskyDBCache.sScreenNameToUserWrapCache.put(it.screenName, it)
        }
    }
}
