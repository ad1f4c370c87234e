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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of MstOAuthActivity: the registered client, the authorize URL and the login step (kept in the
 * SavedStateHandle so that it survives recreation), and the exchange of the callback's code for the account.
 */
class MstOAuthActivityViewModel(application: Application, savedState: SavedStateHandle) : AndroidViewModel(application) {
    val logger by lazy { MyLogger(this::class.java.simpleName) }

    var mState = savedState.getLiveData("mState", MstOAuthActivity.MyState.BeforeRequest)

    var mClientInfo: MstInstanceClientRegistryInfo? = null

    var mOAuthUrl: String? = null

    /**
     * Gets the access token and the account for the authorization code and stores the account. Every outcome
     * ends with mState Finished.
     */
    fun getAccessToken(context: Context, code: String, onError: (message: String) -> Unit, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val clientInfo = mClientInfo
            val fetched = clientInfo?.let { MastodonOAuthUseCase(logger).fetchAccessTokenAndAccountInfo(code, it) }
            if (clientInfo == null || fetched == null) {
                onError(context.getString(R.string.common_failed_message) + "(Cannot get access token)")
                mState.value = MstOAuthActivity.MyState.Finished
                return@launch
            }
            val (accessToken, account) = fetched
            if (MastodonOAuthProcessor.addAccount(AccountId(account.id), InstanceName(clientInfo.instanceName), account, accessToken.accessToken)) {
                onSuccess()
            } else {
                onError(context.getString(R.string.over_account_count_in_subscription))
            }
            mState.value = MstOAuthActivity.MyState.Finished
        }
    }
}
