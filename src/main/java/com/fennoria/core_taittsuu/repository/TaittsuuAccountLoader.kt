/*
 * Resolves the user for an account and screen name by loading its Taittsuu profile through
 * TaiProfileRepository and converting it to a UserWrap. The public method wraps the private loader
 * so that any exception is logged before it is rethrown unchanged.
 */
package com.fennoria.core_taittsuu.repository

import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core_taittsuu.toUserWrap
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import jp.quasatro.util.MyLogger

class TaittsuuAccountLoader(
    private val logger: MyLogger,
) : ServiceAccountLoader {
    override suspend fun loadAccountUserOrThrow(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN,
        onStartAPI: (suspend (ScreenNameWIN) -> Unit)?,
        forceLoadData: Boolean
    ): UserWrap {
        try {
            return loadTaittsuuAccountUser(accountIdWIN, screenNameWIN, onStartAPI, forceLoadData)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    private suspend fun loadTaittsuuAccountUser(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN,
        onStartAPI: (suspend (ScreenNameWIN) -> Unit)?,
        forceLoadData: Boolean
    ): UserWrap {
        val repository = TaiProfileRepository(accountIdWIN, logger, screenNameWIN.screenName)
        // If the caller supplied onStartAPI, it is called with screenNameWIN through the
        // repository's before-API-call listener. A null callback makes the listener do nothing.
        repository.setBeforeAPICallListener {
            onStartAPI?.invoke(screenNameWIN)
        }
        // When a load is forced, the cached profile file is deleted before loadAsync runs.
        if (forceLoadData) {
            repository.deleteCacheFile()
        }
        val repositoryResult = repository.loadAsync(isDiskFirst = forceLoadData)
        // If the chain yields null, an IllegalArgumentException naming both ids is thrown, and
        // loadAccountUserOrThrow logs it.
        val userWrap = repositoryResult.data
            ?.toUserWrap
            ?: throw IllegalArgumentException("User not found for accountIdWIN: $accountIdWIN, screenNameWIN: $screenNameWIN")
        return userWrap
    }
}
