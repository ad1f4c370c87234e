/*
 * Holds the player's UI state in a MutableStateFlow and exposes it read-only as uiState. Each
 * method replaces the whole state with a copy that changes one field, so collectors get a new
 * value on each real change. Callers push position, duration, loading and error values in; nothing
 * here drives playback itself.
 */
package com.fennoria.core_compose.movie_player

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Compose版動画プレイヤーのViewModel
 */
class CmpMoviePlayerViewModel() : ViewModel() {
    private val _uiState = MutableStateFlow(CmpMoviePlayerUiState())
    val uiState: StateFlow<CmpMoviePlayerUiState> = _uiState.asStateFlow()

    // 動画再生の制御
    fun onPlayPause() {
        _uiState.value = _uiState.value.copy(isPlaying = !_uiState.value.isPlaying)
    }

    // シーク
    fun onSeek(position: Long) {
        _uiState.value = _uiState.value.copy(currentPosition = position)
    }

    // 音量調整
    fun onVolumeChange(volume: Float) {
        // Volume is clamped to 0..1, so 1.5f is stored as 1f and -0.2f as 0f.
        _uiState.value = _uiState.value.copy(volume = volume.coerceIn(0f, 1f))
    }

    // 動画の現在時刻を更新
    fun updateCurrentPosition(position: Long) {
        // Same effect as onSeek. The position is not checked against duration, so any value is
        // stored as given.
        _uiState.value = _uiState.value.copy(currentPosition = position)
    }

    // 動画の長さを設定
    fun setDuration(duration: Long) {
        _uiState.value = _uiState.value.copy(duration = duration)
    }

    // ローディング状態の設定
    fun setLoading(loading: Boolean) {
        _uiState.value = _uiState.value.copy(isLoading = loading)
    }

    // コントロールの表示/非表示
    fun toggleControlsVisibility() {
        _uiState.value = _uiState.value.copy(isControlsVisible = !_uiState.value.isControlsVisible)
    }

    // エラーメッセージの設定
    fun setError(error: String?) {
        _uiState.value = _uiState.value.copy(error = error)
    }
}
