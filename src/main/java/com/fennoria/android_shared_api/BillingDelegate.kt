/*
 * Declares subscription billing operations. prepareBillingClient reports readiness through its
 * callback, the suspend calls fetch product details and launch a purchase, and o_2 is an alias for
 * ComponentActivity.
 */
package com.fennoria.android_shared_api

import androidx.activity.ComponentActivity as o_2

interface BillingDelegate {
    fun prepareBillingClient(
        helpers: o_2,
        billingClientConnectedCallback: (ready: Boolean) -> Unit
    )

    suspend fun getProductDetails(helpers: o_2): Any?
    suspend fun launchPurchaseDialog(helpers: o_2, onSuccess: () -> Unit)
    val monthlyProductId: String
    val isBillingClientConnected: Boolean
    val subscribedMonthlyPack: Boolean
}
