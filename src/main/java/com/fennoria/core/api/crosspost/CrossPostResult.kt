/*
 * Reports a cross-post outcome; URI and error message default to null.
 */
package com.fennoria.core.api.crosspost

import kotlinx.serialization.Serializable

@Serializable
data class CrossPostResult(
    val success: Boolean,
    val postUri: String? = null,
    val errorMessage: String? = null,
)
