package com.fennoria.shared_api

import b.j_2

/**
 * Billing hooks for the monthly subscription; results arrive through callbacks or suspend calls.
 */
interface BillingDelegate {
    fun prepareBillingClient(activity: j_2, onPrepared: (isOk: Boolean) -> Unit)
    suspend fun launchPurchaseDialog(activity: j_2, onSuccess: () -> Unit)
    val isBillingClientConnected: Boolean

    fun getMonthlyProductId(): String
    suspend fun getProductDetails(activity: j_2): Any?
    val subscribedMonthlyPack: Boolean
}
