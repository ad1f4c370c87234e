package com.fennoria.tab_edit.usecase

import android.content.Context
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.shared_core.util.CoroutineUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.UserList

class LoadUserListsUseCase {
    /**
     * Loads the Twitter user lists owned by the given account id. Any Throwable, including the
     * null check below failing, is reported through a common error message and turns into an empty
     * list. Cancellation is passed on.
     */
    suspend fun getAsync(context: Context, accountId: AccountId): List<UserList> {
        return try {
            CoroutineUtil.progressDialog(context, "Loading...") {
                withContext(Dispatchers.IO) {
                    val twitter = Twitter4JUtil.getTwitterInstance(accountId)
                    // The v1 call goes through TPTwitterAPIGate under the name "v1.getUserLists".
                    TPTwitterAPIGate().call("v1.getUserLists") {
                        twitter.v1.getUserLists(accountId.valueAsLong)
                    }
                }
            }!!
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, accountId.withTwitterInstance)
            emptyList()
        }
    }
}
