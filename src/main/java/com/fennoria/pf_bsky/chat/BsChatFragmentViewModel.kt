/*
 * Backs a Bluesky chat conversation screen by exposing the conversation's messages, its convo view
 * (which carries the unread count), the input text and a sending flag as flows, plus one-shot UI
 * effects. Initial load and refresh both go through loadItems: it fetches the convo and then the
 * message list inside withRefreshing. If messages are unread, it marks the last message read,
 * refetches the convo and the account's chat list, and posts an event on the bus. Sending and
 * deleting are handed to use case objects that receive this view model.
 */
package com.fennoria.pf_bsky.chat

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.repository.BsFileChatListRepository
import com.fennoria.core_bsky.repository.BsFileChatMessagesRepository
import com.fennoria.core_bsky.repository.BsFileChatRepository
import com.fennoria.core_bsky.repository.BsGetUserDetailedByDidRepository
import com.fennoria.domain.Stats
import com.fennoria.domain.UserWrap
import com.fennoria.pf_bsky.chat.usecase.DeleteMessageUseCase
import com.fennoria.pf_bsky.chat.usecase.SendMessageUseCase
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoUpdateReadRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

/**
 * The account comes from pagerFragmentViewModel.tabAccountIdWIN and the conversation from
 * paneInfo.param.convoId, both read each time they are needed.
 */
class BsChatFragmentViewModel : LazyColumnViewModel() {
    /**
     * One-shot requests for the screen to navigate, open a menu or translate, delivered through
     * effect rather than state.
     */
    sealed class Effect {
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowSearchActivity(val query: String) : Effect()
        data class OpenExternalBrowser(val url: String) : Effect()
        data class ShowUser(val user: ActorDefsProfileViewBasic) : Effect()
        data class ShowDetail(val message: ConvoDefsMessageUnion) : Effect()
        data class ShowContextMenu(val message: ConvoDefsMessageUnion) : Effect()
        data class Translate(val message: ConvoDefsMessageView) : Effect()
    }

    /*
        状態
         */
    // チャットメッセージ
    private val _items = MutableStateFlow<List<ConvoDefsMessageUnion>?>(null)
    /**
     * Stays null until the first load finishes, so a null list can be told apart from a
     * conversation with no messages.
     */
    val items = _items.asStateFlow()

    // チャット情報（未読件数など）
    private val _convo = MutableStateFlow<ConvoDefsConvoView?>(null)
    val convo = _convo.asStateFlow()

    // 入力欄の文字
    val inputText by lazy { MutableStateFlow("") }
    val requestFocusToInputAreaEvent by lazy { MutableSharedFlow<Unit>() }

    // 送信中状態
    private val _sending by lazy { MutableStateFlow(false) }
    val sending = _sending.asStateFlow()

    // 効果の公開
    private val _effect = MutableSharedFlow<Effect>()
    /**
     * With no replay or buffer, an effect emitted while nothing is collecting is dropped, and emit
     * suspends until every active collector has received it.
     */
    val effect = _effect.asSharedFlow()

    /**
     * Reports 0 while items is still null.
     */
    override val itemCount: Int
        get() = items.value?.size ?: 0

    private suspend fun loadItems(forceReload: Boolean) {
        val win = pagerFragmentViewModel.tabAccountIdWIN
        withRefreshing {
            // チャット情報取得
            val convoRepository = BsFileChatRepository(win, convoId, logger)
            // The convo is always force-loaded, even on the initial load; forceReload only affects
            // the message list.
            val output = convoRepository.loadAsync(true)
            _convo.value = output.convo
            logger.dd("convo.rev: ${output.convo.rev}")

            // メッセージ一覧を取得／更新
            _items.value = loadItemsIn(forceReload)
        }

        // Reads the convo that was just stored inside withRefreshing, so the read handling runs
        // after the refreshing block finishes.
        val convo = convo.value
        val unreadCount = convo?.unreadCount ?: 0
        // Uses the id of the last message view, falling back to the id of a deleted message view
        // when the last message was deleted.
        val messageId = convo?.lastMessage?.asMessageView?.id ?: convo?.lastMessage?.asDeletedMessageView?.id
        logger.dd("未読件数: $unreadCount, messageId: $messageId")
        // For example, unreadCount 3 with last message id "m1" continues to the read update, while
        // unreadCount 0 or a null id ends here without a network call.
        if (unreadCount <= 0 || messageId == null) return

        // ここからは既読処理関連
        logger.ii("既読処理を行う(unread=${unreadCount}件), convoId=$convoId, messageId=$messageId")
        // On failure this returns early, so the convo, the chat list and the other screen keep
        // their old unread counts.
        val readSuccess = updateRead(convoId, messageId)
        if (!readSuccess) return
        logger.dd("既読処理成功")

        // チャット情報取得（未読件数更新反映）
        logger.dd("チャット再取得")
        // The convo is fetched again so that convo.unreadCount reflects the read update.
        val convoRepository = BsFileChatRepository(win, convoId, logger)

        val convoOutput = convoRepository.loadAsync(true)
        _convo.value = convoOutput.convo

        logger.dd("チャット一覧再取得")

        // チャット一覧を取得
        val chatListRepository = BsFileChatListRepository(win, win.accountId.rawValue, logger)
        chatListRepository.loadAsync(true)

        // 未読件数の更新を元のチャット一覧画面にも通知（ログインユーザのチャットルーム一覧を更新）
        logger.dd("元のチャット一覧画面の更新")
        // Tells the chat list screen that unread counts changed so it can refresh.
        eventBus.sendBlueskyChatUnreadCountUpdatedAt()
    }

    /**
     * メッセージ一覧を読み込む
     */
    suspend fun loadItemsIn(forceLoad: Boolean): List<ConvoDefsMessageUnion> {
        val win = pagerFragmentViewModel.tabAccountIdWIN
        val chatRepository = BsFileChatMessagesRepository(win, convoId, logger)
        val output = chatRepository.loadAsync(forceLoad)
        // Returns a new mutable copy of the repository's messages rather than the list it
        // returned.
        return mutableListOf<ConvoDefsMessageUnion>().apply {
            addAll(output.messages)
        }
    }

    /**
     * メッセージを既読にする
     */
    private suspend fun updateRead(convoId: String, messageId: String): Boolean =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher. Success means no exception was thrown, and the response
            // itself is discarded. Any exception is logged and passed to the pager's handler, and
            // the method returns false.
            try {
                Stats.useNetworkConnection {
                    val repository = LastBlueskyRequestDelegate(logger)
                    val response = repository.withProfile("/b/updateRead", "updateRead") {
                        Bsky4JUtil2.executeWithAutoRefresh(
                            pagerFragmentViewModel.tabAccountIdWIN,
                            logger,
                        ) { client ->
                            val request = ConvoUpdateReadRequest(client.authProvider).apply {
                                this.convoId = convoId
                                this.messageId = messageId
                            }
                            client.chat().convo().updateRead(request)
                        }
                    }
                    response
                }
                true
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
                false
            }
        }

    /*
        Public methods
        */
    val ownerDid get() = pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue

    /**
     * Deletion is delegated to DeleteMessageUseCase, built with this view model for each call.
     */
    fun deleteMessage(m: ConvoDefsMessageView) {
        DeleteMessageUseCase(this).deleteMessage(m)
    }

    /**
     * チャットがあるスレッドのIDを返す
     *
     * @return スレッドID
     */
    val convoId: String get() = pagerFragmentViewModel.paneInfo.param.convoId

    /**
     * ハッシュタグがタップされた
     */
    fun onClickHashTag(tag: String) {
        viewModelScope.launch {
            // For example, the tag "kotlin" becomes the search query "#kotlin".
            val tagWithMark = "#$tag"
            _effect.emit(Effect.ShowSearchActivity(tagWithMark))
        }
    }

    /**
     * スクリーン名／アイコンがタップされた
     */
    fun onClickScreenName(did: String) {
        viewModelScope.launch {
            // Fetches the profile on IO with a non-forced load. A null result shows a snackbar or
            // toast and emits no effect.
            val user = withContext(Dispatchers.IO) {
                BsGetUserDetailedByDidRepository(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    logger,
                    did,
                ).loadAsyncOrNull(false)
            }
            if (null == user) {
                pagerFragmentViewModel.showSnackbarOrToast("取得できないよう", true)
                return@launch
            }
            // The effect asks for the timeline with showProfile set to true.
            _effect.emit(Effect.ShowUserTimeline(user.toUserWrap, true))
        }
    }

    /**
     * 送信ボタンがクリックされた
     */
    fun onClickSendButton(text: String) {
        // Sending is delegated to SendMessageUseCase, built with this view model for each call.
        SendMessageUseCase(this).sendMessage(text)
    }

    /**
     * リンクがタップされた
     */
    fun onClickTextLink(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenExternalBrowser(url))
        }
    }

    /**
     * 更新
     */
    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            // Forces the message list to reload, unlike startInitialLoader.
            loadItems(true)
        }
    }

    /**
     * アイテムを置き換える
     */
    fun replaceMessageItems(list: List<ConvoDefsMessageUnion>) {
        // Replaces the whole list at once, so collectors see a single new value.
        _items.value = list
    }

    /**
     * プレビュー用アイテム設定
     */
    fun setPreviewItems(list: List<ConvoDefsMessageUnion>) {
        // Same direct assignment as replaceMessageItems, without any network load.
        _items.value = list
    }

    /**
     * Only the value of sending changes here; nothing in this class reads it.
     */
    fun setSending(sending: Boolean) {
        _sending.value = sending
    }

    /**
     * コンテキストメニュー表示
     */
    fun showContextMenu(message: ConvoDefsMessageUnion) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowContextMenu(message))
        }
    }

    /**
     * メッセージ詳細表示
     */
    fun showDetail(message: ConvoDefsMessageUnion) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowDetail(message))
        }
    }

    /**
     * ユーザのプロフィール画面表示
     */
    fun showUser(user: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUser(user))
        }
    }

    /**
     * 初期読み込み
     */
    override fun startInitialLoader() {
        viewModelScope.launch {
            // Non-forced message load for the first display. The convo is still force-loaded and
            // the read handling still runs.
            loadItems(false)
        }
    }

    /**
     * 翻訳
     */
    fun translateMessage(m: ConvoDefsMessageView) {
        viewModelScope.launch {
            // Only emits the request; the translation is left to whoever collects effect.
            _effect.emit(Effect.Translate(m))
        }
    }
}
