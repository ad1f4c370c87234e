/*
 * Contract for a manager of one monthly subscription product: setup reporting success through a
 * callback, purchase, restore, and product detail lookup.
 */
package com.fennoria.billing_repository_api

interface IOSBillingManager {
    val subscribedMonthlyPack: Boolean
    suspend fun initialize(onResult: (Boolean) -> Unit)
    suspend fun launchPurchaseFlow(
        onStart: () -> Unit,
        onError: (String) -> Unit)
    suspend fun restorePurchases(): Boolean
    val monthlyProductId: String
    suspend fun getProductDetails(): ProductDetailsInfo?
}
