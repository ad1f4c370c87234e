/*
 * Finishes a Misskey login: a fetcher, either a MiAuth session or an older browser token, returns
 * an access token and user, and one shared coroutine path checks the account limit, stores a
 * MisskeyAccount, logs a login event and marks the state Finished. serverName and clientSecret
 * must be set before the fetch result arrives, since the shared path reads them afterwards. Only
 * mState lives in the SavedStateHandle, so oAuthUrl, serverName and clientSecret do not survive
 * process recreation.
 */
package com.fennoria.login_fediverse.misskey

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import misskey4j.entity.User as MisskeyUser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MkyOAuthActivityViewModel(application: Application, savedState: SavedStateHandle) : AndroidViewModel(application), KoinComponent {
    private val accountRepository by inject<AccountRepository>()
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()
    val logger by lazy { MyLogger(this::class.java.simpleName) }

    /**
     * Saved under the key "mState" and starts at BeforeRequest; every ending of getAccessTokenIn
     * except a null serverName sets it to Finished.
     */
    var mState = savedState.getLiveData("mState", MkyOAuthActivity.MyState.BeforeRequest)

    var oAuthUrl: String? = null

    var serverName: String? = null

    var clientSecret: String? = null

    /**
     * Returns false for an account already stored under this id and instance, so logging in again
     * never hits the limit, and false when a special account exists. Otherwise it is true once 10
     * Misskey accounts are stored: with 10 stored, a new account is refused, and with 9 it is
     * allowed.
     */
    private fun isAccountCountOver(accountId: AccountId, instanceName: InstanceName): Boolean {
        if (accountRepository.getAccountByAccountId(accountId.withInstance(instanceName)) != null) {
            logger.ww("already registered account: $accountId")
            return false
        }
        if (accountRepository.hasSpecialAccount) {
            logger.ww("has special account, skip account count check")
            return false
        }
        val accountCount = accountRepository.getAccountCount(ServiceType.Misskey)
        // Misskey アカウントは 10個 まで
        return accountCount >= 10
    }

    //
    // MiAuth
    //
    /**
     * MiAuth の Session から accessToken や Account 情報を取得し、Account 情報をDBに書き込む
     *
     * @param context Context
     * @param session MiAuth の Session
     * @param onError エラー時に message を通知する
     * @param onSuccess 成功時に通知する
     */
    fun getMiAuthAccessToken(context: Context, session: String, onError: (message: String) -> Unit, onSuccess: () -> Unit) {
        logger.dd { "start[$session]" }
        // The use case gets this view model, and the lambda only runs later inside
        // getAccessTokenIn's coroutine.
        getAccessTokenIn({
            FetchMiAuthAccessTokenAndAccountInfoUseCase(this).fetchAccessTokenAndAccountInfoAsync(session)
        }, "misskey.miauth", context, onError, onSuccess)
    }

    /**
     * OldAuth(Browser) の token から accessToken や Account 情報を取得し、Account 情報をDBに書き込む
     *
     * @param context Context
     * @param token OldAuth の token
     * @param onError エラー時に message を通知する
     * @param onSuccess 成功時に通知する
     */
    fun getOldAuthAccessToken(context: Context, token: String, onError: (message: String) -> Unit, onSuccess: () -> Unit) {
        logger.dd { "start[$token]" }
        getAccessTokenIn({
            FetchOldAuthAccessTokenAndAccountInfoUseCase(this).fetchAccessTokenAndAccountInfoAsync(token)
        }, "misskey.browser", context, onError, onSuccess)
    }

    /**
     * analyticsEvent is the label passed to the login event, "misskey.miauth" or
     * "misskey.browser".
     */
    private fun getAccessTokenIn(fetcher: suspend () -> Pair<String, MisskeyUser>?, analyticsEvent: String, context: Context, onError: (message: String) -> Unit, onSuccess: () -> Unit) {
        // Runs on Main so the callbacks and the mState.value assignments, which LiveData needs on
        // the main thread, happen there.
        viewModelScope.launch(Dispatchers.Main) {
            // Any Throwable from the fetcher except cancellation is logged and treated like a null
            // result, so both failures share one error path.
            val fetchedTokenAndAccount = try {
                fetcher.invoke()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope, for example when the view model is
                // cleared, stops the coroutine instead of being reported as a failed login.
                throw e
            } catch (e: Throwable) {
                logger.ee(e)
                null
            }
            if (fetchedTokenAndAccount == null) {
                // 失敗
                logger.ww("cannot get access token")
                onError(context.getString(R.string.common_failed_message) + "(Cannot get access token)")
                mState.value = MkyOAuthActivity.MyState.Finished
                return@launch
            }

            val accessToken = fetchedTokenAndAccount.first
            val account = fetchedTokenAndAccount.second
            // With a null serverName the coroutine ends silently: neither callback runs and mState
            // keeps its old value.
            val instanceName = InstanceName(serverName ?: return@launch)
            val accountId = AccountId(account.id)
            logger.ii("success: account.id[$accountId], name[${account.name}], username[${account.username}], instanceName[$instanceName]")

            // アカウント数制限チェック
            if (isAccountCountOver(accountId, instanceName)) {
                // NG
                onError(context.getString(R.string.over_account_count_in_subscription))
                mState.value = MkyOAuthActivity.MyState.Finished
                return@launch
            }

            // アカウントDB登録
            val newAccount = MisskeyAccount(ServiceType.Misskey, accountId, ScreenName(account.username).withInstance(instanceName), null, null, accessToken, clientSecret ?: "")
            // The account is stored before onSuccess, so the caller already sees it when notified.
            accountRepository.addNewAccount(newAccount)
            firebaseAnalytics.login(analyticsEvent)

            onSuccess()
            mState.value = MkyOAuthActivity.MyState.Finished
        }
    }
}
