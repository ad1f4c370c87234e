package com.fennoria.core_compose.movie_player

/**
 * Compose版動画プレイヤーのUI状態データクラス
 */
data class CmpMoviePlayerUiState(
    val isPlaying: Boolean = false,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val volume: Float = 1f,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isControlsVisible: Boolean = true,
)
