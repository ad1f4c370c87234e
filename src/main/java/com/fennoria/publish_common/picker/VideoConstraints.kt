package com.fennoria.publish_common.picker

/**
 * ビデオ選択時の制約
 */
data class VideoConstraints(
    val maxSizeBytes: Long,
    val maxDurationMs: Long? = null
)
