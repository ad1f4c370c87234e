/*
 * Error details decoded from a Misskey response; all four keys required.
 */
package com.fennoria.ui_core.repository

import kotlinx.serialization.Serializable

@Serializable
data class MisskeyErrorInfo(
    val message: String,
    val code: String,
    val id: String,
    val kind: String,
)
