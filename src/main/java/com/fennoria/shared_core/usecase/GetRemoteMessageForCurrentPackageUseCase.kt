package com.fennoria.shared_core.usecase

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.shared_core.domain.RemoteMessage
import com.fennoria.shared_core.repository.RemoteMessageRepository
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetRemoteMessageForCurrentPackageUseCase : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()

    /**
     * Fetches the remote message list on the IO dispatcher, then returns only the entry matching
     * this app's package name, or null when none matches.
     */
    suspend operator fun get(logger: MyLogger): RemoteMessage.RemoteMessageEntry? {
        logger.dd { "start" }
        val remoteMessage: RemoteMessage = withContext(Dispatchers.IO) {
            val repository = RemoteMessageRepository(logger)
            repository.fetch(force = TkConfig.debugMode)
        }
        // Selection runs after withContext returns, so only the network fetch is off the caller's
        // thread.
        val remoteMessageEntry = remoteMessage.getApplicationEntry(flavorConstants.myPackageName)
        logger.ii("remoteMessage for this app: [$remoteMessageEntry]")
        return remoteMessageEntry
    }
}
