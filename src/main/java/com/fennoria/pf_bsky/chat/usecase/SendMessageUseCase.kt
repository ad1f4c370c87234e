/*
 * Sends a chat message to the view model's conversation on the view model's coroutine scope. The
 * text is split into display text and rich-text facets, and the request runs in the network
 * context for the tab's account through Bsky4JUtil2.executeWithAutoRefresh. On success the
 * returned message is placed first in the list, the input is cleared and the conversation is
 * reloaded. The sending flag is set around the whole attempt.
 */
package com.fennoria.pf_bsky.chat.usecase

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.pf_bsky.chat.BsChatViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoSendMessageRequest
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageInput
import work.socialhub.kbsky.util.facet.FacetUtil

class SendMessageUseCase(private val viewModel: BsChatViewModel) {
    private val logger = viewModel.logger

    fun sendMessage(text: String) {
        // Returns at once; the work is cancelled along with viewModelScope.
        viewModel.viewModelScope.launch { sendMessageIn(text) }
    }

    private suspend fun sendMessageIn(text: String) {
        // Empty text returns before setSending, so the flag is never changed.
        if (text.isEmpty()) {
            logger.ii("text is empty")
            return
        }
        val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

        try {
            // The finally block resets this flag on success, on the early return and on
            // cancellation.
            viewModel.setSending(true)

            val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
            val output = try {
                CoroutineUtil2.withNetworkContext {
                    val facetList = FacetUtil.extractFacets(text)
                    val facets = facetList.richTextFacets(mutableMapOf())
                    LastBlueskyRequestDelegate(logger).withProfile("/b/sendMessage", "sendMessage") {
                        Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                            it.chat().convo().sendMessage(
                                ConvoSendMessageRequest(it.authProvider).also {
                                    it.convoId = viewModel.convoId
                                    // The message body is the display text from the facet list,
                                    // not the raw text.
                                    it.message = ConvoDefsMessageInput(facetList.displayText(), facets)
                                },
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                logger.ee(e)
                // After a failure the typed text stays in inputText, because it is cleared only
                // after success.
                pagerFragmentViewModel.handleException(e)
                return
            }
            // Show the sent message at the top before reloading the conversation
            val messageViewList = viewModel.items.value?.toMutableList() ?: mutableListOf()
            messageViewList.add(0, output.data)
            viewModel.replaceMessageItems(messageViewList)
            viewModel.updateScrollPositionToScreen(0)
            viewModel.inputText.value = ""
            // The loaded list replaces the optimistic one, including the message inserted at index
            // 0.
            viewModel.loadItemsIn(true).let { viewModel.replaceMessageItems(it) }
        } finally {
            viewModel.setSending(false)
        }
    }
}
