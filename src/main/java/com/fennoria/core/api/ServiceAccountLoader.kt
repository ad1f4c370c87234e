/*
 * Contract for loading a service account's user: implementations supply only the throwing loader,
 * and the default method wraps it so callers can get null instead of handling exceptions. The
 * optional block receives a ScreenNameWIN during loading.
 */
package com.fennoria.core.api

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import jp.quasatro.util.MyLog

interface ServiceAccountLoader {
    suspend fun loadAccountUserOrThrow(
        accountIdWin: AccountIdWIN,
        screenNameWin: ScreenNameWIN,
        block: (suspend (ScreenNameWIN) -> Unit)?,
        isMyself: Boolean = false,
    ): UserWrap

    suspend fun loadAccountUserOrNull(
        accountIdWin: AccountIdWIN,
        screenNameWin: ScreenNameWIN,
        block: (suspend (ScreenNameWIN) -> Unit)?,
        isMyself: Boolean = false,
    ): UserWrap? {
        // Any Exception from the throwing loader is logged and turned into null; Throwables that
        // are not Exceptions still propagate to the caller.
        return try {
            loadAccountUserOrThrow(accountIdWin, screenNameWin, block, isMyself)
        } catch (e: Exception) {
            MyLog.ee(e)
            null
        }
    }
}
