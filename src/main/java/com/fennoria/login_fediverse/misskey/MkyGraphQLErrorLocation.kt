/*
 * Position of a GraphQL error; line and column default to null.
 */
package com.fennoria.login_fediverse.misskey

import kotlinx.serialization.Serializable

@Serializable
data class MkyGraphQLErrorLocation(
    val line: Int? = null,
    val column: Int? = null
)
