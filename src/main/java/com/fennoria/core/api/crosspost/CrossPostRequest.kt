/*
 * Bundles a draft, target account and subscription flag as one serializable request.
 */
package com.fennoria.core.api.crosspost

import com.fennoria.domain.Draft
import com.fennoria.domain.TPAccount
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CrossPostRequest(
    @Contextual
    val draft: Draft,
    @Contextual
    val account: TPAccount,
    val subscribed: Boolean,
)
