/*
 * Fetches the account's antennas behind a "Loading..." progress dialog and returns them. On
 * failure it shows the shared error toast or dialog and returns an empty list. The one exception
 * is NeedReauthException, which is rethrown for the caller.
 */
package com.fennoria.tab_edit.usecase

import android.content.Context

import com.fennoria.core_fediverse.repository.MkyAntennasRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.NeedReauthException
import com.fennoria.shared_core.util.CoroutineUtil

import jp.quasatro.util.MyLogger

import misskey4j.entity.Antenna

class LoadMkyAntennasUseCase {
    suspend fun getAsync(context: Context, win: AccountIdWIN, logger: MyLogger): List<Antenna> {
        try {
            return CoroutineUtil.progressDialog(context, "Loading...") {
                val dataSource = MkyAntennasRepository(win, logger)
                dataSource.loadAsync(true)
            }
        } catch (e: Throwable) {
            // Reauthentication is left to the caller, so this failure escapes instead of becoming
            // an empty list.
            if (e is NeedReauthException) throw e
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, win)
        }
        return listOf()
    }

}
