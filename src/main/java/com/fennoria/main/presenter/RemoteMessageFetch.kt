/*
 * Fetches the remote message on the IO dispatcher so the caller's thread is not blocked, building
 * a new RemoteMessageRepository with the presenter's logger on every call.
 */
package com.fennoria.main.presenter

import com.fennoria.shared_core.domain.RemoteMessage
import com.fennoria.shared_core.repository.RemoteMessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowDebugMenuPresenter.fetchRemoteMessage(): RemoteMessage {
    return withContext(Dispatchers.IO) {
        RemoteMessageRepository(logger).fetch(true)
    }
}
