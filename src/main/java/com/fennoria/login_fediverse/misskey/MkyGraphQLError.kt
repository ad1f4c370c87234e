/*
 * GraphQL error entry; both fields default to null, so absent keys decode.
 */
package com.fennoria.login_fediverse.misskey

import kotlinx.serialization.Serializable

@Serializable
data class MkyGraphQLError(
    val message: String? = null,
    val locations: List<MkyGraphQLErrorLocation>? = null
)
