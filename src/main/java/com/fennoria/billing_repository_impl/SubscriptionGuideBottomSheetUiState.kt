/*
 * Immutable sheet state, defaulting to an empty price and ぞーぺんAndroid.
 */
package com.fennoria.billing_repository_impl

import com.fennoria.domain.Edition

data class SubscriptionGuideBottomSheetUiState(
    val priceText: String = "",
    val edition: Edition = Edition.ぞーぺんAndroid,
)
