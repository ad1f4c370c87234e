package com.fennoria.tab_edit

import android.content.Context
import com.fennoria.domain.AccountId
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.UserList

class LoadUserListsUseCase  {
    /**
     * Loads lists off the main thread under a progress dialog; any failure is reported to the user
     * and yields an empty list, so callers never see an exception other than cancellation.
     */
    suspend fun getAsync(activity: Context, accountId: AccountId): List<UserList> {
        return try {
            CoroutineUtil.progressDialog(activity, "Loading...") {
                withContext(Dispatchers.IO) {
                    // リスト一覧を取得する
                    val twitter = Twitter4JUtil.getTwitterInstance(accountId)

                    // load user lists
                    twitter.getUserLists(accountId.valueAsLong)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, e)
            emptyList()
        }
    }
}
