package com.fennoria.domain_fediverse

/**
 * URLメタデータ
 */
data class MkyUrlMetadata(
    val url: String,
    val title: String?,
    val description: String?,
    val thumbnailUrl: String?,
    val icon: String?,
    val sitename: String?,
    val sensitive: Boolean = false
)
