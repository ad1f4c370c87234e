/*
 * Fetches the account's user lists through a Misskey instance, calling the API directly rather
 * than going through a repository, behind a "Loading..." progress dialog. Every Throwable,
 * NeedReauthException included, is shown as a common error, and the method then returns an empty
 * list.
 */
package com.fennoria.tab_edit.usecase

import android.content.Context

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.util.CoroutineUtil

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import misskey4j.api.request.UsersListsListRequest

class LoadMkyListsUseCase {
    suspend fun getAsync(context: Context, win: AccountIdWIN, logger: MyLogger): List<misskey4j.entity.List> {
        try {
            return CoroutineUtil.progressDialog(context, "Loading...") {
                // The instance lookup and the API request run on Dispatchers.IO rather than on the
                // dispatcher that shows the dialog.
                withContext(Dispatchers.IO) {
                    val miInstance = MisskeyUtil2.getMisskeyInstance(
                        win, logger
                    )
                    miInstance.lists().list(UsersListsListRequest.builder().build()).get().toList()
                }
            }
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, win)
        }
        return listOf()
    }

}
