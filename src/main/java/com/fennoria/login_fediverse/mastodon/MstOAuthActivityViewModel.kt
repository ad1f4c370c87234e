/*
 * Holds the Mastodon sign-in screen's state through the OAuth flow, and once the authorization
 * code comes back, exchanges it for an access token and account and registers that account.
 * mClientInfo must be set before getAccessToken is called, or the call takes the error path.
 * getAccessToken reports through exactly one of onError or onSuccess, and each of its three
 * outcomes ends by setting mState to Finished.
 */
package com.fennoria.login_fediverse.mastodon

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.login_fediverse.mastodon.usecase.MastodonOAuthUseCase
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MstOAuthActivityViewModel(application: Application, savedState: SavedStateHandle) : AndroidViewModel(application) {
    val logger by lazy { MyLogger(this::class.java.simpleName) }

    /**
     * Backed by the SavedStateHandle key "mState" and starting at BeforeRequest, so the state
     * survives the process being recreated.
     */
    var mState = savedState.getLiveData("mState", MstOAuthActivity.MyState.BeforeRequest)

    /**
     * Read once when getAccessToken starts; null there gives the "Cannot get access token" error.
     */
    var mClientInfo: MstInstanceClientRegistryInfo? = null

    var mOAuthUrl: String? = null

    /**
     * 認可コード(code)から accessToken と Account 情報を取得し、Account 情報をDBに書き込む
     *
     * @param context Context
     * @param code 認可コード
     * @param onError エラー時に message を通知する
     * @param onSuccess 成功時に通知する
     */
    fun getAccessToken(context: Context, code: String, onError: (message: String) -> Unit, onSuccess: () -> Unit) {
        logger.dd { "start" }
        viewModelScope.launch(Dispatchers.Main) {
            val clientInfo = mClientInfo
            // A missing client info, a failed token exchange and a failed account fetch share one
            // error path.
            val fetchedTokenAndAccount = try {
                clientInfo?.let { MastodonOAuthUseCase(logger).fetchAccessTokenAndAccountInfo(code, it) }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine rather than being
                // reported as a failed sign-in.
                throw e
            } catch (e: Throwable) {
                logger.ee(e)
                null
            }
            if (clientInfo == null || fetchedTokenAndAccount == null) {
                logger.ww("cannot get access token")
                onError(context.getString(R.string.common_failed_message) + "(Cannot get access token)")
                mState.value = MstOAuthActivity.MyState.Finished
                return@launch
            }

            val (accessToken, account) = fetchedTokenAndAccount
            // The server name comes from the registered client info, not from the fetched account.
            val instanceName = InstanceName(clientInfo.instanceName)
            val accountId = AccountId(account.id)
            logger.ii("success: account.id[$accountId], userName[${account.userName}], instanceName[$instanceName]")

            // アカウント数制限チェックとアカウントDB登録
            if (!MastodonOAuthProcessor.addAccount(accountId, instanceName, account, accessToken.accessToken)) {
                // A false result from addAccount is always reported as the account limit being
                // reached.
                onError(context.getString(R.string.over_account_count_in_subscription))
                mState.value = MstOAuthActivity.MyState.Finished
                return@launch
            }

            onSuccess()
            mState.value = MstOAuthActivity.MyState.Finished
        }
    }
}
