package com.fennoria.core.share

import kotlinx.serialization.Serializable

/**
 * 共有データの型
 */
@Serializable
data class ShareExtensionData(
    val text: String? = null,
    val imageUris: List<String> = emptyList(),
    val videoUri: String? = null,
    val timestamp: Long = 0L,
)
