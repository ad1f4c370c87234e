/*
 * Acknowledges a Play Billing purchase asynchronously, but only if it is not yet acknowledged.
 */
package com.fennoria.billing_repository_api

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import jp.quasatro.util.MyLog

object BillingRepositoryUtil {
    fun acknowledgedAsync(purchase: Purchase, client: BillingClient) {
        if (!purchase.isAcknowledged) {
            // 未承認なら acknowledged にする
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // The call returns at once; the callback only logs the response code, and nothing is
            // passed back to the caller.
            client.acknowledgePurchase(params) { result ->
                MyLog.ii("purchase acknowledged. response[${result.responseCode}]")
            }
        }
    }
}
