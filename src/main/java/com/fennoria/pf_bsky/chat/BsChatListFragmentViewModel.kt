/*
 * Holds the conversation list for one Bluesky account tab and drives its loading, mute changes and
 * UI events. Every load goes through loadItems, which runs a repository fetch inside
 * withRefreshing, stores the result in items and records the load time that reloadConvoList later
 * compares against. Errors whose message mentions a bad token scope or an expired token set
 * needReauth and redraw instead of being passed on. Any other error goes to
 * pagerFragmentViewModel.handleException. UI actions are emitted as Effect values on a SharedFlow
 * with no replay, so an event emitted while nothing collects is dropped.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.db_api.listdata.ListData
import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.repository.BsFileChatListRepository
import com.fennoria.domain.Stats
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoMuteConvoRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoUnmuteConvoRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

/**
 * ViewModel for Bluesky Chat List Fragment
 */
class BsChatListFragmentViewModel : LazyColumnViewModel() {
    /**
     * Null means nothing has loaded yet, which is distinct from an empty list; itemCount counts
     * null as 0.
     */
    private val _items = MutableStateFlow<List<ConvoDefsConvoView>?>(null)

    /**
     * チャット一覧
     */
    val items = _items.asStateFlow()
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until the first one, so any
     * positive updatedAt triggers a reload.
     */
    private var listLastLoadedAt: Long = 0L

    override fun startInitialLoader() {
        viewModelScope.launch {
            loadItems(false)
        }
    }

    private suspend fun loadItems(forceReload: Boolean) {
        // needReauth is cleared before each attempt, so a later successful load also clears a
        // pending reauth state. listLastLoadedAt moves only when loadItemsIn returns without
        // throwing.
        withRefreshing {
            needReauth = false
            try {
                _items.value = loadItemsIn(forceReload)
                logger.dd("チャット一覧取得完了")
                listLastLoadedAt = System.currentTimeMillis()
            } catch (e: Exception) {
                // Auth failures are detected only by the exception message text.
                if (e.message?.contains("Bad token scope") == true) {
                    needReauth = true
                    redraw()
                } else if (e.message?.contains("Token has expired") == true) {
                    needReauth = true
                    redraw()
                } else {
                    pagerFragmentViewModel.handleException(e)
                }
            }
        }
    }

    private suspend fun loadItemsIn(canIgnoreRefreshInterval: Boolean): List<ConvoDefsConvoView> {
        val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        // A new repository is built on every call from the current tab account and ownerDid.
        val repository = BsFileChatListRepository(
            tabAccountIdWIN,
            ownerDid,
            logger
        )
        val response = repository.loadAsync(canIgnoreRefreshInterval)
        return response.convos
    }

    override val itemCount: Int get() = items.value?.size ?: 0

    // The conversations live in items, not in ListData, which is why itemCount reads from items.
    override val listItems: List<ListData>
        get() = listOf()

    /**
     * Read from the pager's tab account each time, so it follows that account.
     */
    val ownerDid get(): String = pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue

    var needReauth: Boolean = false

    // UI表示用イベント
    sealed class Effect {
        data class ShowContextMenu(val chat: ConvoDefsConvoView) : Effect()
        data class ShowDetail(val chat: ConvoDefsConvoView) : Effect()

        data object EffectReauth : Effect()

        data class ShowUser(val user: ActorDefsProfileViewBasic) : Effect()
    }

    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    fun reauth() {
        // Clears the flag before emitting, so the reauth state is not shown again until a later
        // load fails.
        needReauth = false
        viewModelScope.launch {
            _effect.emit(Effect.EffectReauth)
        }
    }

    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            // Passes true, which loadItemsIn hands to the repository as canIgnoreRefreshInterval.
            loadItems(true)
        }
    }

    /**
     * チャット一覧の再読込
     */
    fun reloadConvoList(updatedAt: Long) {
        logger.dd("listLastLoadedAt: $listLastLoadedAt, updatedAt: $updatedAt")
        // If the list loaded at 1000 and updatedAt is 1500, it reloads; if updatedAt is 900, it
        // does nothing. The reload passes false, so the repository's refresh interval is not
        // ignored.
        if (listLastLoadedAt < updatedAt) {
            logger.dd("リストの更新")
            viewModelScope.launch {
                loadItems(false)
            }
        }
    }

    fun setMuteChat(chat: ConvoDefsConvoView, mute: Boolean) {
        viewModelScope.launch {
            try {
                // The mute or unmute request runs on Dispatchers.IO through
                // executeWithAutoRefresh. After it returns, the dialog text changes and the code
                // waits 500 ms before the dialog block ends. Then refresh forces a reload so the
                // list shows the new mute state. A failure anywhere skips refresh and goes to
                // handleException.
                pagerFragmentViewModel.progressDialog("Updating...") { updateMessage ->
                    Stats.useNetworkConnection {
                        withContext(Dispatchers.IO) {
                            Bsky4JUtil2.executeWithAutoRefresh(pagerFragmentViewModel.tabAccountIdWIN, logger) { client ->
                                // mute or unmute convo
                                if (mute) {
                                    LastBlueskyRequestDelegate(logger).withProfile("/b/muteConvo", "muteConvo") {
                                        client.chat().convo().muteConvo(ConvoMuteConvoRequest(client.authProvider).also { request ->
                                            request.convoId = chat.id
                                        })
                                    }
                                } else {
                                    LastBlueskyRequestDelegate(logger).withProfile("/b/unmuteConvo", "unmuteConvo") {
                                        client.chat().convo().unmuteConvo(ConvoUnmuteConvoRequest(client.authProvider).also { request ->
                                            request.convoId = chat.id
                                        })
                                    }
                                }
                            }
                        }
                    }
                    updateMessage("Waiting...")
                    delay(500)
                }
                refresh()
            } catch (e: Exception) {
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun toggleListPinned(chat: ConvoDefsConvoView) {
    }

    /**
     * Replaces items directly without a fetch and leaves listLastLoadedAt unchanged.
     */
    fun setPreviewItems(list: List<ConvoDefsConvoView>) {
        _items.value = list
    }

    fun showContextMenu(chat: ConvoDefsConvoView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowContextMenu(chat))
        }
    }

    fun showDetail(chat: ConvoDefsConvoView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowDetail(chat))
        }
    }

    fun showUser(user: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUser(user))
        }
    }

}
