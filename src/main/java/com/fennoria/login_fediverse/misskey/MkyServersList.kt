/*
 * Serializable GraphQL-style response carrying optional server node data and optional errors.
 */
package com.fennoria.login_fediverse.misskey

import kotlinx.serialization.Serializable

@Serializable
data class MkyServersList(
    var data: MkyServerNodes? = null,
    var errors: List<MkyGraphQLError>? = null,
)
