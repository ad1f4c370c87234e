/*
 * Fetches remote messages off the main thread and returns only the entry for this app's package,
 * or null when the fetch fails or returns nothing.
 */
package com.fennoria.core.usecase

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.domain.RemoteMessage
import com.fennoria.core.repository.RemoteMessageRepository
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetRemoteMessageForCurrentPackageUseCase : KoinComponent {

    private val flavorConstants: FlavorConstants by inject()

    suspend fun get(logger: MyLogger): RemoteMessage.RemoteMessageEntry? {
        logger.dd { "start" }
        // Runs on the IO dispatcher. Any Exception from building the repository or fetching is
        // logged and turned into null, so the caller never sees it. Debug mode forces a reload.
        val remoteMessage = withContext(Dispatchers.IO) {
            try {
                val repository = RemoteMessageRepository(logger)
                repository.fetch(forceReload = TkConfig.debugMode)
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
        }
        if (remoteMessage == null) {
            logger.ww("remoteMessage is null")
            return null
        }

        // 該当パッケージのメッセージを取得
        val remoteMessageEntry = remoteMessage.getApplicationEntry(flavorConstants.myPackageName)
        // The entry may be null when nothing matches this package.
        logger.ii("remoteMessage for this app: [$remoteMessageEntry]")
        return remoteMessageEntry
    }
}
