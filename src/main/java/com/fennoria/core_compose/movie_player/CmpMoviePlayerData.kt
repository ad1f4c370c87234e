package com.fennoria.core_compose.movie_player

import com.fennoria.domain.ServiceType

/**
 * Compose版動画プレイヤーに渡すデータ
 */
data class CmpMoviePlayerData(
    val url: String,
    val title: String,
    val thumbnailUrl: String? = null,
    val aspectRatio: Any? = null,
    val service: ServiceType,
)
