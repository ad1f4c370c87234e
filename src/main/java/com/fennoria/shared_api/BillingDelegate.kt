/*
 * Abstracts subscription billing. A client is first prepared for an activity, with readiness
 * reported to onPrepared. Purchases and product details are then requested through suspend calls.
 */
package com.fennoria.shared_api

import androidx.activity.ComponentActivity

interface BillingDelegate {
    fun prepareBillingClient(activity: ComponentActivity, onPrepared: (isOk: Boolean) -> Unit)
    suspend fun launchPurchaseDialog(activity: ComponentActivity, onSuccess: () -> Unit)
    val isBillingClientConnected: Boolean

    fun getMonthlyProductId(): String
    suspend fun getProductDetails(activity: ComponentActivity): Any?
    val subscribedMonthlyPack: Boolean
}
