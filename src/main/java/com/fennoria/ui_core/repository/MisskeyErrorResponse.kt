/*
 * Top-level Misskey error body, wrapping its details under an error key.
 */
package com.fennoria.ui_core.repository

import kotlinx.serialization.Serializable

@Serializable
data class MisskeyErrorResponse(
    val error: MisskeyErrorInfo,
)
