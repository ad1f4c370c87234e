/*
 * Backs the Bluesky chat-list tab: it keeps the account's conversations in a nullable StateFlow,
 * fills it from a repository, and records when the last load succeeded so that outside update
 * signals can skip reloads that are not needed. Separate flows drive the context menu and the
 * new-chat dialog. The dialog's user list is fetched from the account's follows. Navigation and
 * re-authentication go out as one-shot Effect values on a SharedFlow. A load that fails with a
 * token-related message sets needReauth instead of showing the error.
 */
package com.fennoria.pf_bsky.chat

import androidx.lifecycle.viewModelScope
import com.fennoria.core.cmpMode
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.isChatSendable
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.repository.BsFileChatForMemberRepository
import com.fennoria.core_bsky.repository.BsFileChatListRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.InstanceName
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.Stats
import com.fennoria.pf_bsky.timeline.repository.BsGetFollowFollowerRepository
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.bsky_cannot_start_chat_with_user
import resources.bsky_compose
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoForMembersResponse
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetListConvosResponse
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoMuteConvoRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoUnmuteConvoRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

class BsChatListViewModel : CmpTabContentViewModel() {
    /**
     * Null means nothing has loaded yet, while an empty list means the account has no
     * conversations. itemCount below reports 0 in both cases.
     */
    private val _items = MutableStateFlow<List<ConvoDefsConvoView>?>(null)
    val items = _items.asStateFlow()
    /**
     * Conversations are held in items and not as ListData, so this base-class list stays empty.
     */
    override val listItems: List<ListData> = emptyList()
    override val itemCount get() = items.value?.size ?: 0
    val uiConfig = ComposeUIConfig()
    /**
     * Holds epoch milliseconds of the last successful load. It starts at 0, so before any load
     * every positive updatedAt passed to reloadConvoList triggers a load.
     */
    private var listLastLoadedAt = 0L //リスト最終更新時刻
    private val _showingContextMenu = MutableStateFlow<ConvoDefsConvoView?>(null)
    val showingContextMenu = _showingContextMenu.asStateFlow() //nullでない場合、そのアイテムに対するコンテキストメニューを表示
    val colorLabelSettingPresenter by lazy { ColorLabelSettingPresenter() }
    private val _showingNewChatDialog = MutableStateFlow(false)
    val showingNewChatDialog = _showingNewChatDialog.asStateFlow() //trueの場合、新しいチャットダイアログを表示
    private val _newChatUsers = MutableStateFlow<List<ActorDefsProfileViewBasic>?>(null)
    val newChatUsers = _newChatUsers.asStateFlow() //新しいチャットダイアログのユーザー一覧
    /**
     * Set to true when a load fails with a token-scope or token-expiry message. It is cleared at
     * the start of every loadItems and by reauth.
     */
    var needReauth = false
    override val supportsForceReload: Boolean = true
    override val lastRequestDelegate: LastRequestDelegate by lazy { LastBlueskyRequestDelegate(logger) }

    /**
     * Always returns null, whatever data is passed in.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? = null

    /**
     * The tab's raw account id is used as the owner DID when the conversation list is requested.
     */
    fun getOwnerDid(): String {
        return pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
    }

    /**
     * The FAB is added only in cmpMode. The emit runs in a coroutine because getString is a
     * suspend call.
     */
    override fun onActivatedOnViewPagerInCompat() {
        if (cmpMode) {
            // Bluesky版：固有のFAB追加
            logger.dd { "CMP Mode: tabChangedLogic called" }
            viewModelScope.launch {
                cmpEventBus.emit(com.fennoria.core.event.CmpEvent.ShowFab(
                    com.fennoria.core.event.FabType.AddIcon,
                    getString(Res.string.bsky_compose)
                ))
            }
        }
    }

    fun hideContextMenu() {
        _showingContextMenu.value = null
    }

    /**
     * Clearing the users back to null lets the next opening of the dialog start from the
     * not-loaded state.
     */
    fun hideNewChatDialog() {
        _showingNewChatDialog.value = false
        _newChatUsers.value = null
    }

    sealed class Effect {
        data object EffectReauth : Effect()
        data class ShowDetail(val chat: ConvoDefsConvoView) : Effect()
        data class ShowUser(val user: ActorDefsProfileViewBasic) : Effect()
    }

    /**
     * This flow has no replay, so an effect emitted while nothing is collecting is dropped.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    fun reauth() {
        // The flag is cleared before the effect is emitted, so the reauth prompt is not shown
        // again until a later load fails.
        needReauth = false
        viewModelScope.launch {
            _effect.emit(Effect.EffectReauth)
        }
    }

    fun openChatWith(user: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            // The dialog closes before the sendability check, so it is gone whether or not the
            // chat can be opened.
            hideNewChatDialog()
            // Check if user is chat-sendable
            if (!user.isChatSendable()) {
                // If the user cannot be messaged, a snackbar or toast shows their handle and no
                // request is made.
                val msg = getString(Res.string.bsky_cannot_start_chat_with_user, "@${user.handleWithoutDefaultDomain}")
                pagerFragmentViewModel.showSnackbarOrToast(msg, true)
                return@launch
            }

            try {
                val response = withRefreshing {
                    // Get the chat with this user
                    val repository: AbstractCacheFileRepository2<ConvoGetConvoForMembersResponse> = BsFileChatForMemberRepository(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger,
                        user.did
                    )
                    // Passing false lets the repository serve an existing result instead of
                    // forcing a reload.
                    repository.loadAsync(false)
                }

                // Navigate to chat detail
                response?.convo?.let {
                    // Navigation happens only when both the response and its convo are non-null;
                    // otherwise the call ends quietly.
                    _effect.emit(Effect.ShowDetail(it))
                }

            } catch (ex: Exception) {
                logger.ee(ex)
                pagerFragmentViewModel.handleException(ex)
            }
        }
    }

    fun showNewChatDialog() {
        _showingNewChatDialog.value = true
        // Resetting to null before the fetch lets the dialog tell the loading state apart from an
        // empty result.
        _newChatUsers.value = null  // リセット
        loadNewChatUsers()
    }

    /**
     * Replaces the list directly without a load, and listLastLoadedAt is left unchanged.
     */
    fun setPreviewItems(items: List<ConvoDefsConvoView>) {
        _items.value = items
    }

    private fun loadNewChatUsers() {
        viewModelScope.launch {
            try {
                // 既存のFollow取得Repositoryを流用
                val result = withRefreshing {
                    Stats.useNetworkConnection {
                        withContext(Dispatchers.IO) {
                            val repository = BsGetFollowFollowerRepository(
                                pagerFragmentViewModel
                            )
                            repository.fetchUsers(
                                null,
                                true,  // Followを取得
                                pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
                            )
                        }
                    }
                }

                // ActorDefsProfileViewBasicに変換
                val users = result?.users?.map { it.toUserBasic } ?: emptyList()
                _newChatUsers.value = users

            } catch (ex: Exception) {
                logger.ee(ex)
                pagerFragmentViewModel.handleException(ex)
                // On failure the list is set to empty, so the dialog leaves its loading state.
                _newChatUsers.value = emptyList()
            }
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            // The first load does not force a reload; refresh below passes true instead.
            loadItems(false)
        }
    }

    override fun tabChangedLogic() {
        // No-op for chat list
    }

    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    /**
     * A load runs only when updatedAt is newer than the last successful load, compared in
     * milliseconds. For example, with a last load at 1000 and updatedAt 1500 a load runs, but with
     * updatedAt 1000 it is skipped.
     */
    fun reloadConvoList(updatedAt: Long) {
        logger.dd { "listLastLoadedAt: $listLastLoadedAt, updatedAt: $updatedAt" }
        if (listLastLoadedAt < updatedAt) {
            logger.dd { "リストの更新" }
            viewModelScope.launch {
                loadItems(false)
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    private suspend fun loadItems(forceReload: Boolean) {
        withRefreshing {
            // Cleared on every attempt, so it reflects only the outcome of this load.
            needReauth = false
            try {
                val newItems = loadItemsIn(forceReload)
                _items.value = newItems
                logger.dd { "チャット一覧取得完了" }

                // The timestamp moves only after a successful load, so a failed load lets the next
                // reloadConvoList try again.
                listLastLoadedAt = Clock.System.now().toEpochMilliseconds()
            } catch (ex: Exception) {
                when {
                    // Auth failures are found by matching message text. In both matched cases the
                    // old items stay in place and redraw is called so the UI can show the reauth
                    // state. Other errors go to the shared exception handler.
                    ex.message?.contains("Bad token scope") == true -> {
                        needReauth = true
                        redraw()
                    }
                    ex.message?.contains("Token has expired") == true -> {
                        needReauth = true
                        redraw()
                    }
                    else -> pagerFragmentViewModel.handleException(ex)
                }
            }
        }
    }

    private suspend fun loadItemsIn(forceReload: Boolean): List<ConvoDefsConvoView> {
        // A new repository is built on each call, keyed by the tab account and the owner DID.
        // forceReload is passed straight to loadAsync.
        val repository: AbstractCacheFileRepository2<ConvoGetListConvosResponse> =
            BsFileChatListRepository(pagerFragmentViewModel.tabAccountIdWIN, getOwnerDid(), logger)
        val response = repository.loadAsync(forceReload)

        return response.convos
    }

    // ミュート切り替え機能
    fun setMuteChat(chat: ConvoDefsConvoView, mute: Boolean) {
        viewModelScope.launch {
            try {
                // プログレスインジケータ付きで処理を実行
                pagerFragmentViewModel.progressDialog("Updating...") { setMessage ->
                    CoroutineUtil2.withNetworkContext {
                        val accountId = pagerFragmentViewModel.tabAccountIdWIN
                        // Both branches send the conversation id to the matching chat endpoint.
                        // Each builds its own LastBlueskyRequestDelegate rather than using
                        // lastRequestDelegate.
                        Bsky4JUtil2.executeWithAutoRefresh(accountId, logger) { client ->
                            if (mute) {
                                val delegate = LastBlueskyRequestDelegate(logger)
                                delegate.withProfile("/b/muteConvo", "muteConvo") {
                                    // ミュート実行
                                    client.chat().convo().muteConvo(
                                        ConvoMuteConvoRequest(client.authProvider).also {
                                            it.convoId = chat.id
                                        }
                                    )
                                }
                            } else {
                                val delegate = LastBlueskyRequestDelegate(logger)
                                delegate.withProfile("/b/unmuteConvo", "unmuteConvo") {
                                    // ミュート解除実行
                                    client.chat().convo().unmuteConvo(
                                        ConvoUnmuteConvoRequest(client.authProvider).also {
                                            it.convoId = chat.id
                                        }
                                    )
                                }
                            }
                        }
                    }

                    // After the request finishes, the dialog shows a waiting message for 500 ms
                    // before the list is refreshed.
                    setMessage("Waiting...")
                    kotlinx.coroutines.delay(500) // 0.5秒待機
                }
            } catch (e: Exception) {
                pagerFragmentViewModel.handleException(e)
                // If the request fails, the error is handled and the list is not refreshed.
                return@launch
            }

            // リストを再読み込み
            refresh()
        }
    }

    fun showUser(user: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            // Opening a profile and opening a chat are both one-shot effects; the screen that
            // collects them does the navigation.
            _effect.emit(Effect.ShowUser(user))
        }
    }

    fun showDetail(chat: ConvoDefsConvoView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowDetail(chat))
        }
    }

    fun showContextMenu(chat: ConvoDefsConvoView) {
        // A non-null value opens the menu for that conversation, and hideContextMenu closes it.
        _showingContextMenu.value = chat
    }

    @Suppress("UNUSED_PARAMETER")
    fun toggleListPinned(chat: ConvoDefsConvoView) {
        // 現時点では未実装
    }

    fun showColorLabelDialog(user: ActorDefsProfileViewBasic) {
        // The presenter takes the wrapped user form, and its callback redraws the list once the
        // color label has been set.
        val user2 = user.toUserWrap
        colorLabelSettingPresenter.showColorLabelSettingDialog(user2, InstanceName.bsky_social) {
            redraw()
        }
    }
}
