/*
 * Loads the conversation for convoId, publishes it to _convo, and then fills _items from
 * loadItemsIn.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core_bsky.repository.BsFileChatRepository
import com.fennoria.domain.AccountIdWIN

internal suspend fun BsChatViewModel.loadItemsFetch(accountIdWIN: AccountIdWIN, forceReload: Boolean) {
    val repository = BsFileChatRepository(accountIdWIN, convoId, logger)
    // forceReload only reaches loadItemsIn. This repository call always passes true.
    val response = repository.loadAsync(true)
    _convo.value = response.convo
    logger.dd { "convo.rev: ${response.convo.rev}" }
    _items.value = loadItemsIn(forceReload)
}
