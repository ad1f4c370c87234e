/*
 * Deletes one chat message for this account only, then updates the message list held by the chat
 * view model. The public call starts the work in the view model's coroutine scope. The suspend
 * body shows a progress dialog while the request runs on the network context. It then drops the
 * message locally and reloads. Exceptions are logged and handed to the pager view model.
 */
package com.fennoria.pf_bsky.chat.usecase

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.pf_bsky.chat.BsChatViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.removeIfCompat
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoDeleteMessageForSelfRequest
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

class DeleteMessageUseCase(private val viewModel: BsChatViewModel) {
    private val logger = viewModel.logger

    fun deleteMessage(message: ConvoDefsMessageView) {
        viewModel.viewModelScope.launch {
            deleteMessageIn(message)
        }
    }

    private suspend fun deleteMessageIn(message: ConvoDefsMessageView) {
        val pagerViewModel = viewModel.pagerFragmentViewModel
        try {
            pagerViewModel.progressDialog("Deleting...") {
                CoroutineUtil2.withNetworkContext {
                    LastBlueskyRequestDelegate(logger).withProfile("/b/deleteMessageForSelf", "deleteMessageForSelf") {
                        Bsky4JUtil2.executeWithAutoRefresh(pagerViewModel.tabAccountIdWIN, logger) { bsky ->
                            val request = ConvoDeleteMessageForSelfRequest(bsky.authProvider).apply {
                                this.convoId = viewModel.convoId
                                this.messageId = message.id
                            }
                            bsky.chat().convo().deleteMessageForSelf(request)
                        }
                    }
                }
            }

            // FIXME. とりあえず削除したもの以外で置き換える
            viewModel.items.value.orEmpty().toMutableList().apply {
                // Removes every item whose message id matches; items with a null message view
                // never match and stay.
                removeIfCompat { it.asMessageView?.id == message.id }
            }.also {
                // The list is trimmed locally first, so the message disappears before the reload
                // returns.
                viewModel.replaceMessageItems(it)
            }

            // FIXME. リロードする
            viewModel.loadItemsIn(true).let {
                // The reloaded items replace the list again, superseding the local trim.
                viewModel.replaceMessageItems(it)
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerViewModel.handleException(e)
        }
    }
}
