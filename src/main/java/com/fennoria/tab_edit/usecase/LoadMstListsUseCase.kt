/*
 * Fetches the account's Mastodon lists on the IO dispatcher while a progress dialog is shown, and
 * turns any thrown failure into a shown error message plus an empty result.
 */
package com.fennoria.tab_edit.usecase

import android.content.Context
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.MstList

class LoadMstListsUseCase {
    suspend fun getAsync(context: Context, accountIdWIN: AccountIdWIN, logger: MyLogger): List<MstList> {
        return try {
            // The dialog wraps the whole IO block, so it stays up until the request returns or
            // throws.
            CoroutineUtil.progressDialog(context, "Loading...") {
                withContext(Dispatchers.IO) {
                    // Network call runs on the IO dispatcher; the lists come in one response.
                    TorvanixUtil.getMastodonClient(accountIdWIN, logger)
                        .getLists().getLists().executeAndGetValue()
                }
            }
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, accountIdWIN)
            // Callers get an empty list both on failure and when the account has no lists.
            emptyList()
        }
    }

}
