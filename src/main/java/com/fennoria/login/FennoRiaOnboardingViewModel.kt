/*
 * Holds the onboarding screen's state in one StateFlow. onCreate sets the login type from the
 * intent, then starts a background fetch of the remote message, then fills in the app info. Each
 * change goes through update with copy, so fields set by other steps are kept.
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

class FennoRiaOnboardingViewModel : ViewModel() {
    private val logger by lazy { MyLogger("[Onboarding]: ") }

    /**
     * These defaults are what the screen shows until onCreate has run.
     */
    data class UiState(
        val remoteMessage: RemoteMessage.RemoteMessageEntry? = null,
        val appInfo: String = "FennoRia",
        val type: LoginType = LoginType.NewAccount,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private fun startFetchRemoteMessage() {
        try {
            // リモートメッセージの取得開始
            viewModelScope.launch(Dispatchers.IO) {
                // The use case is called inside update's lambda on an IO thread. update retries
                // its lambda if another update lands between its read and write, and a retry calls
                // get again.
                _uiState.update { oldState ->
                    oldState.copy(
                        remoteMessage =
                            GetRemoteMessageForCurrentPackageUseCase(
                            ).get(
                                logger,
                            ),
                    )
                }
            }
        } catch (e: Throwable) {
            // 例外が発生してもクラッシュさせない
            logger.ee(e)
        }
    }

    fun onCreate(intent: Intent) {
        // A missing "type" extra is passed to fromValue as an empty string, not null.
        val type = LoginType.fromValue(intent.getStringExtra("type") ?: "")
        logger.dd { "type: $type" }
        _uiState.update { oldState -> oldState.copy(type = type) }

        startFetchRemoteMessage()

        // アプリについて
        _uiState.update { oldState -> oldState.copy(appInfo = GetAppInfoUseCase().get()) }
    }
}
