/*
 * Backs one Bluesky chat conversation screen. Screen state is held in state flows: the message
 * list, the conversation view, the input text, a sending flag and the message whose tap menu is
 * open. One-shot navigation requests go out through the Effect shared flow. loadItems fetches the
 * conversation, and if it has unread messages it marks the last message read, then reloads the
 * conversation and the chat list. Sending and deleting are handed to use case objects that receive
 * this view model. Adding or removing a reaction sets the sending flag and forces a reload on
 * success.
 */
package com.fennoria.pf_bsky.chat

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.repository.BsFileChatListRepository
import com.fennoria.core_bsky.repository.BsFileChatMessagesRepository
import com.fennoria.core_bsky.repository.BsFileChatRepository
import com.fennoria.core_compose.EmojiPickerPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.UserWrap
import com.fennoria.pf_bsky.chat.usecase.DeleteMessageUseCase
import com.fennoria.pf_bsky.chat.usecase.SendMessageUseCase
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.emoji_added
import resources.removed_emoji
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView

class BsChatViewModel : CmpTabContentViewModel() {
    val emojiPickerPresenter: EmojiPickerPresenter by lazy {
        EmojiPickerPresenter(logger)
    }
    /**
     * Only setPreviewItems sets this, and nothing here sets it back to false; once true, ownerDid
     * returns a fixed literal instead of the tab account.
     */
    private var isPreview = false
    /**
     * Null means nothing has been loaded yet, as distinct from an empty conversation; itemCount
     * counts null as 0. It is internal so same-module code can write it directly.
     */
    internal val _items = MutableStateFlow<List<ConvoDefsMessageUnion>?>(null)
    val items: StateFlow<List<ConvoDefsMessageUnion>?> = _items.asStateFlow()
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        LastBlueskyRequestDelegate(logger)
    }
    /**
     * Always empty; the messages live in _items instead.
     */
    override val listItems: List<ListData> = emptyList()
    internal val _convo = MutableStateFlow<ConvoDefsConvoView?>(null)
    val convo: StateFlow<ConvoDefsConvoView?> = _convo.asStateFlow()
    val uiConfig = ComposeUIConfig()
    /**
     * Null means no tap menu is shown; showContextMenu and hideMessageTapMenu are the only writers
     * here.
     */
    private val _showingMessageTapMenu = MutableStateFlow<ConvoDefsMessageUnion?>(null)
    val showingMessageTapMenu: StateFlow<ConvoDefsMessageUnion?> = _showingMessageTapMenu.asStateFlow()
    override val supportsForceReload: Boolean = true
    /**
     * Read fresh on every access; the non-null assertion throws if the pane parameters carry no
     * convoId.
     */
    val convoId: String get() {
        return pagerFragmentViewModel.paneInfo.param.convoId!!
    }
    val ownerDid: String get() {
        return if (isPreview) "ownerDid" else pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
    }
    val inputText: MutableStateFlow<String> by lazy { MutableStateFlow("") }
    val requestFocusToInputAreaEvent: MutableSharedFlow<Unit> by lazy { MutableSharedFlow<Unit>() }
    private val _sending: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val sending: StateFlow<Boolean> = _sending.asStateFlow()
    /**
     * Has no replay or buffer, so an Effect emitted while nothing collects is dropped, and emit
     * suspends until collectors take it; that is why each sender launches a coroutine.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Returns null whatever listData is passed.
     */
    override fun getSaveKeyDidFromListData(listData: ListData?): String? {
        return null
    }

    override fun tabChangedLogic() {
    }

    /**
     * Forces a server request, unlike startInitialLoader, which passes false.
     */
    override fun refresh() {
        logger.dd { "start" }
        viewModelScope.launch {
            loadItems(forceRequestToServer = true)
        }
    }

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(forceRequestToServer = false)
        }
    }

    private suspend fun loadItems(forceRequestToServer: Boolean) {
        // Read once, so the fetch and both later repositories use the same account even if the
        // tab's account changes mid-load.
        val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        withRefreshing {
            loadItemsFetch(
                accountIdWIN = tabAccountIdWIN,
                forceReload = forceRequestToServer,
            )
        }

        // MEMO: 未読があるなら未読状態解除リクエストを出すと同時に
        //       メインの画面のチャット一覧に戻った際にもチャット一覧の取得をする
        val convoView = _convo.value
        // A missing conversation counts as 0 unread. The id comes from the last message, whether
        // it is a normal or a deleted message view.
        val unreadCount = convoView?.unreadCount ?: 0
        val messageId = convoView?.lastMessage?.asMessageView?.id
            ?: convoView?.lastMessage?.asDeletedMessageView?.id
        logger.dd { "未読件数: $unreadCount, messageId: $messageId" }
        // For example, with 3 unread but a last message that is neither view type, messageId is
        // null and nothing is marked read.
        if (unreadCount < 1 || messageId == null) {
            return
        }

        // MEMO: 既読化処理を行う
        logger.ii("既読処理を行う(unread=${unreadCount}件), convoId=$convoId, messageId=$messageId")
        // On failure the error was already logged and reported inside updateRead, so _convo keeps
        // the pre-read state.
        val setReadResult = updateRead(convoId, messageId)
        if (!setReadResult) {
            // MEMO: 既読化処理に失敗
            return
        }

        logger.dd { "既読処理成功" }
        logger.dd { "チャット再取得" }
        val convoRepo = BsFileChatRepository(
            accountIdWIN = tabAccountIdWIN,
            convoId = convoId,
            logger = logger,
        )
        // Disk-first load after the read call; its convo replaces the one fetched above, so the
        // unread state shown comes from this response.
        val response = convoRepo.loadAsync(isDiskFirst = true)
        _convo.value = response.convo

        logger.dd { "チャット一覧再取得" }
        val chatListRepository = BsFileChatListRepository(
            accountIdWIN = tabAccountIdWIN,
            key = tabAccountIdWIN.accountId.rawValue,
            logger = logger,
        )
        // The result is discarded; the call is made only for what the repository does while
        // loading.
        chatListRepository.loadAsync(isDiskFirst = true)

        logger.dd { "元のチャット一覧画面の更新" }
    }

    private suspend fun updateRead(convoId: String, messageId: String): Boolean {
        // Builds its own LastBlueskyRequestDelegate rather than using the lazy field. Any
        // Exception is logged, handed to handleException and turned into false, so callers only
        // see the Boolean.
        return CoroutineUtil2.withNetworkContext {
            try {
                val lastRequestDelegate = LastBlueskyRequestDelegate(logger)
                lastRequestDelegate.withProfile(
                    firebaseLabel = "/b/updateRead",
                    method = "updateRead",
                ) {
                    updateReadWithAutoRefresh(convoId, messageId)
                }
                true
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
                false
            }
        }
    }

    override val itemCount: Int get() {
        return items.value?.size ?: 0
    }

    /**
     * Copies response.messages into a new mutable list, so callers never hold the response's own
     * list object.
     */
    suspend fun loadItemsIn(
        forceRequestToServer: Boolean,
    ): List<ConvoDefsMessageUnion> {
        val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        val repository = BsFileChatMessagesRepository(
            accountIdWIN = tabAccountIdWIN,
            convoId = convoId,
            logger = logger,
        )
        val response = repository.loadAsync(forceRequestToServer)
        val messageList = mutableListOf<ConvoDefsMessageUnion>()
        messageList.addAll(response.messages)
        return messageList
    }

    fun replaceMessageItems(items: List<ConvoDefsMessageUnion>) {
        _items.value = items
    }

    /**
     * Besides setting items, this switches the view model into preview mode for good, which
     * changes ownerDid.
     */
    fun setPreviewItems(list: List<ConvoDefsMessageUnion>?) {
        isPreview = true
        _items.value = list
    }

    fun showUser(user: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUser(user))
        }
    }

    fun showDetail(message: ConvoDefsMessageUnion) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowDetail(message))
        }
    }

    fun translateMessage(m: ConvoDefsMessageView) {
        viewModelScope.launch {
            _effect.emit(Effect.Translate(m))
        }
    }

    fun onClickHashTag(tag: String) {
        viewModelScope.launch {
            // A tag of "kotlin" becomes the search query "#kotlin".
            _effect.emit(Effect.ShowSearchActivity("#$tag"))
        }
    }

    fun onClickTextLink(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenExternalBrowser(url))
        }
    }

    /**
     * Fetches the profile on the Default dispatcher. A null result shows the error message with
     * the second flag set to true; otherwise it opens the user's timeline with showProfile true.
     */
    fun onClickScreenName(did: String) {
        viewModelScope.launch {
            val profile = withContext(Dispatchers.Default) {
                fetchUserDetailed(did)
            }
            if (profile == null) {
                pagerFragmentViewModel.showSnackbarOrToast("取得できないよう", true)
            } else {
                val userWrap = profile.toUserWrap
                _effect.emit(Effect.ShowUserTimeline(userWrap, true))
            }
        }
    }

    /**
     * Creates a new use case on each tap and sends the given text, not the current value of the
     * inputText flow.
     */
    fun onClickSendButton(inputText: String) {
        val usecase = SendMessageUseCase(viewModel = this)
        usecase.sendMessage(inputText)
    }

    fun setSending(sending: Boolean) {
        _sending.value = sending
    }

    fun showContextMenu(message: ConvoDefsMessageUnion) {
        _showingMessageTapMenu.value = message
    }

    fun hideMessageTapMenu() {
        _showingMessageTapMenu.value = null
    }

    /**
     * As with sending, a fresh use case gets this view model and does the deletion work.
     */
    fun deleteMessage(message: ConvoDefsMessageView) {
        val usecase = DeleteMessageUseCase(viewModel = this)
        usecase.deleteMessage(message)
    }

    fun addReaction(message: ConvoDefsMessageView, emoji: String) {
        // Sending stays true through the network call and the follow-up reload. The finally block
        // clears it even on early return, exception or cancellation.
        viewModelScope.launch {
            try {
                setSending(true)
                val success = withContext(Dispatchers.IO) {
                    addReactionResult(
                        message = message,
                        emoji = emoji,
                    )
                }
                // On failure there is no message and no reload, so the list keeps its old
                // reactions.
                if (!success) {
                    return@launch
                }

                pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.emoji_added))
                // The forced reload also reruns the unread check in loadItems.
                loadItems(forceRequestToServer = true)
            } finally {
                setSending(false)
            }
        }
    }

    /**
     * Mirrors addReaction: sending is held through the call and reload, and a failed removal ends
     * silently.
     */
    fun removeReaction(reaction: ConvoDefsReactionView, message: ConvoDefsMessageView) {
        viewModelScope.launch {
            try {
                setSending(true)
                val success = withContext(Dispatchers.IO) {
                    removeReactionResult(
                        message = message,
                        reaction = reaction,
                    )
                }
                if (!success) {
                    return@launch
                }

                pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.removed_emoji))
                loadItems(forceRequestToServer = true)
            } finally {
                setSending(false)
            }
        }
    }

    /**
     * A sealed class, so a collector's when over Effect can cover every case without an else
     * branch.
     */
    sealed class Effect {
        data class ShowUser(
            val user: ActorDefsProfileViewBasic,
        ) : Effect()

        /**
         * showProfile is true for the one sender shown, onClickScreenName.
         */
        data class ShowUserTimeline(
            val user: UserWrap,
            val showProfile: Boolean,
        ) : Effect()

        data class ShowSearchActivity(
            val query: String,
        ) : Effect()

        data class ShowDetail(
            val message: ConvoDefsMessageUnion,
        ) : Effect()

        data class Translate(
            val message: ConvoDefsMessageView,
        ) : Effect()

        data class OpenExternalBrowser(
            val url: String,
        ) : Effect()
    }
}
