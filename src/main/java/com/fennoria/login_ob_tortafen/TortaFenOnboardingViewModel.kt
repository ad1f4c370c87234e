/*
 * Keeps the onboarding screen's state as one immutable UiState, published read-only through
 * uiState, and every change goes through copy inside update. Until onCreate runs, observers see
 * the defaults: no remote message, the literal app label and LoginType.NewAccount. onCreate stores
 * the parsed login type, launches the remote-message fetch, and then writes appInfo without
 * waiting for that fetch, so the message may reach the state after appInfo.
 */
package com.fennoria.login_ob_tortafen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.LoginType
import com.fennoria.core.domain.RemoteMessage
import com.fennoria.core.usecase.GetAppInfoUseCase
import com.fennoria.core.usecase.GetRemoteMessageForCurrentPackageUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TortaFenOnboardingViewModel : ViewModel() {

    private val logger by lazy {
        MyLogger("Onboarding")
    }

    data class UiState(
        val remoteMessage: RemoteMessage.RemoteMessageEntry? = null,
        val appInfo: String = "TortaFen",
        val type: LoginType = LoginType.NewAccount,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private fun startFetchRemoteMessage() {
        try {
            // The use case runs inside the update lambda, and MutableStateFlow.update retries its
            // lambda whenever a concurrent write changes the value first, so get may be called
            // more than once.
            viewModelScope.launch(Dispatchers.Main) {
                _uiState.update {
                    val nextRemoteMessage = GetRemoteMessageForCurrentPackageUseCase().get(logger)
                    it.copy(remoteMessage = nextRemoteMessage)
                }
            }
        } catch (e: Throwable) {
            logger.ee(e)
        }
    }

    fun onCreate(type: String?) {
        // A null type is turned into an empty string before parsing, so fromValue never receives
        // null.
        val loginType = LoginType.fromValue(type ?: "")
        logger.dd { "type: $loginType" }
        _uiState.update {
            it.copy(
                type = loginType,
            )
        }
        // The fetch is only launched here, so the code goes straight on to the appInfo update
        // below without waiting for it.
        startFetchRemoteMessage()
        _uiState.update {
            it.copy(
                appInfo = GetAppInfoUseCase().getApplicationVersionWithPackageName(),
            )
        }
    }
}
