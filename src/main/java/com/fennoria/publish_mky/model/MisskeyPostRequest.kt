package com.fennoria.publish_mky.model

import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.TPAccount

/**
 * 投稿実行リクエスト
 */
data class MisskeyPostRequest(
    val text: String,
    val account: TPAccount,
    val attachedFiles: List<AttachedMediaInterface>,
    val metadata: MisskeyPostMetadata,
    val spoilerText: String?
)
