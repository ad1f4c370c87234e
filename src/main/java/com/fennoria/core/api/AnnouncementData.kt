package com.fennoria.core.api

import com.fennoria.domain.TPEmoji

/**
 * お知らせ情報（Core用）
 */
data class AnnouncementData(
    val id: String,
    val title: String?,
    val content: String,
    val publishedAt: String,
    val read: Boolean,
    val reactionsCount: Int,
    val emojis: List<TPEmoji> = emptyList(),
    val reactions: List<ReactionData> = emptyList(),
    val isMfm: Boolean = false,
)
