/*
 * Loads a Misskey account's announcements through MkyAnnouncementsRepository. It uses the same
 * guard, 200 ms wait and error handling as the Mastodon use case, but skips any instance-version
 * check. Null means a default account or a failed load.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.repository.MkyAnnouncementsRepository
import com.fennoria.domain.AccountIdWIN
import misskey4j.entity.Announcements
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay

class LoadMisskeyAnnouncementsUseCase(private val logger: MyLogger) {
    suspend fun loadAsync(win: AccountIdWIN, eagerClear: Boolean): List<Announcements>? {
        return if (win.isDefaultAccountId) {
            logger.dd { buildUnauthenticatedMessage() }
            null
        } else {
            // Default accounts already returned null above, so only real accounts get here.
            logger.dd { buildStartMessage(win) }

            // 取得前に少し待機する
            delay(200)

            // アナウンスを取得する
            var items: List<Announcements>? = null
            try {
                val repository = MkyAnnouncementsRepository(win, logger)

                // If this throws, the exception is logged and items stays null, so the caller gets
                // null rather than an exception.
                items = repository.loadAsync(eagerClear)
            } catch (e: Exception) {
                logger.ee(e.toString())
                logger.ee(e)
            }

            logger.dd { buildLoadedMessage(items) }
            items
        }
    }

    companion object {
        private fun buildUnauthenticatedMessage() = "未認証なので実行しない"

        private fun buildLoadedMessage(items: List<Announcements>?): String = "loaded[${items?.size}]"

        private fun buildStartMessage(win: AccountIdWIN) = "start: account[$win] => instance[${win.instanceName}]"
    }
}
