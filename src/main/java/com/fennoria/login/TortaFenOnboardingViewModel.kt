/*
 * Keeps the onboarding state in a StateFlow. onCreate stores the login type from the intent,
 * launches the remote message fetch on the IO dispatcher and sets app info at once. All writes go
 * through update, so the background write and the main-thread writes each change only their own
 * field.
 */
package com.fennoria.login

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.login.usecase.GetAppInfoUseCase
import com.fennoria.shared_api.LoginType
import com.fennoria.shared_core.domain.RemoteMessage
import com.fennoria.shared_core.usecase.GetRemoteMessageForCurrentPackageUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TortaFenOnboardingViewModel : ViewModel() {
    private val logger by lazy { MyLogger("[Onboarding]: ") }

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private fun startFetchRemoteMessage() {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                _uiState.update {
                    // update reruns this lambda if another write lands first, so this fetch may
                    // execute more than once.
                    val remoteMessage = GetRemoteMessageForCurrentPackageUseCase().get(logger)
                    it.copy(remoteMessage = remoteMessage)
                }
            }
        } catch (e: Throwable) {
            logger.ee(e)
        }
    }

    /**
     * Defaults shown until onCreate and the fetch fill them in; remoteMessage is null until the
     * fetch completes.
     */
    data class UiState(
        val remoteMessage: RemoteMessage.RemoteMessageEntry? = null,
        val appInfo: String = "TortaFen",
        val type: LoginType = LoginType.NewAccount,
    )

    fun onCreate(intent: Intent) {
        val type = LoginType.fromValue(intent.getStringExtra("type") ?: "")
        logger.dd { "type: $type" }
        _uiState.update { it.copy(type = type) }
        startFetchRemoteMessage()
        _uiState.update { it.copy(appInfo = GetAppInfoUseCase().get()) }
    }
}
