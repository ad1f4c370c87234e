/*
 * Loads a Mastodon account's announcements, or returns null if it can't. It returns early when the
 * account is the default account id, when instance info can't be loaded, or when
 * MstInstanceCompatChecker says the instance lacks announcements. Otherwise it waits 200 ms and
 * calls MstAnnouncementsRepository.loadAsync. An exception from building the repository or loading
 * is logged and gives null. Debug messages are passed as lambdas to logger.dd.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.repository.MstAnnouncementsRepository
import com.fennoria.core_fediverse.util.getVersionLong
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import torvanix.api.entity.Announcement
import torvanix.api.entity.Instance

class LoadMastodonAnnouncementsUseCase(private val logger: MyLogger) {
    /**
     * Null means no load ran or it failed, while an empty list is a load that found nothing.
     * eagerClear goes straight to the repository.
     */
    suspend fun loadAsync(win: AccountIdWIN, eagerClear: Boolean): List<Announcement>? {
        return if (win.isDefaultAccountId) {
            logger.dd { buildUnauthenticatedMessage() }
            null
        } else {
            logger.dd { buildStartMessage(win) }

            // 事前に Instance 情報を取得する
            val instance =
                loadMstInstanceInfoAsyncOrNull(win.instanceName, logger, false)
                    ?: return null

            // Instance Version チェック
            val checker = MstInstanceCompatChecker(logger, instance)
            // The version cutoff is decided inside the checker. The log text here only names
            // v3.1.0.
            if (!checker.isAnnouncementSupported()) {
                logger.dd {
                    buildVersionNgMessage(
                        instance,
                        win,
                    )
                }
                // Returns from loadAsync itself, so no repository call is made.
                return null
            } else {
                logger.dd {
                    buildVersionOkMessage(
                        instance,
                        win,
                    )
                }
            }

            // 取得前に少し待機する
            delay(200)

            // アナウンスを取得する
            var items: List<Announcement>? = null
            // Only Exception is caught. Items stays null if anything in this block throws.
            try {
                val repository = MstAnnouncementsRepository(win, logger)

                items = repository.loadAsync(eagerClear)
            } catch (e: Exception) {
                logger.ee(e.toString())
                logger.ee(e)
            }

            // Logs items?.size, so a failed load prints "loaded[null]" and an empty result prints
            // "loaded[0]".
            logger.dd { buildLoadedMessage(items) }
            items
        }
    }

    companion object {
        private fun buildUnauthenticatedMessage() = "未認証なので実行しない"

        private fun buildVersionNgMessage(instance: Instance, win: AccountIdWIN): String {
            // Logs both the raw version string and its getVersionLong form to help debug the
            // check.
            return "アナウンスは v3.1.0 以降なので取得しない: Instance Version: [${instance.version}], [${instance.getVersionLong()}], [${win.instanceName}]"
        }

        private fun buildVersionOkMessage(instance: Instance, win: AccountIdWIN): String {
            return "Instance Version OK: ${instance.version}, ${instance.getVersionLong()}, ${win.instanceName}"
        }

        private fun buildLoadedMessage(items: List<Announcement>?): String = "loaded[${items?.size}]"

        private fun buildStartMessage(win: AccountIdWIN) = "start: account[$win] => instance[${win.instanceName}]"
    }
}
