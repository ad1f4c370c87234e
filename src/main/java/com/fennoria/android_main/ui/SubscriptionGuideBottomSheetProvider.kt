/*
 * Decides whether to offer a monthly subscription and, if so, shows one of two guide bottom sheets
 * whose price comes from Play Billing product details. Both public entry points give showGuide a
 * lambda that builds a sheet. showGuide checks the current subscription and the billing
 * connection, waits for the product details, logs analytics events under the caller's prefix and
 * passes the details to that lambda. The sheet's purchase action runs startPurchaseProcess, which
 * opens the billing dialog on the activity's lifecycle scope and calls onSuccess once the delegate
 * reports a purchase.
 */
package com.fennoria.android_main.ui

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.auth_api.AccountProvider
import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogFragment
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogFragment
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The activity hosts the toasts, the sheets and the purchase coroutine, so each instance should
 * not outlive it.
 */
class SubscriptionGuideBottomSheetProvider(
    private val activity: FragmentActivity,
    private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, like accountProvider below.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val accountProvider: AccountProvider by inject()

    /**
     * Returns showGuide's result: true only when the user is already subscribed, false in every
     * other case, including when the sheet was shown.
     */
    fun showCloudTranslationBottomSheet(
        billingDelegate: BillingDelegate,
        firebaseAnalyticsLogPrefix: String,
        onSuccess: () -> Unit,
    ): Boolean {
        logger.dd { "start: [$firebaseAnalyticsLogPrefix]" }
        return showGuide(billingDelegate, firebaseAnalyticsLogPrefix, onSuccess) { productDetails ->
            val normalPrice = getNormalPrice(productDetails)
            CloudTranslationSubscriptionGuideBottomSheetDialogFragment.show(
                activity,
                normalPrice,
                { startPurchaseProcess(firebaseAnalyticsLogPrefix, billingDelegate, onSuccess) },
                {
                    // The sheet's second callback calls onSuccess without a purchase only when
                    // debugMode is on and the main account passes the account check; otherwise it
                    // does nothing.
                    if (TkConfig.run { debugMode } && accountProvider.mainAccountId.isQuasatroOrFennoRiaTwitterAccount()) {
                        logger.dd { "デバッグ用にONにする" }
                        onSuccess()
                    }
                },
            )
        }
    }

    /**
     * Follows the same flow as showCloudTranslationBottomSheet but shows the general subscription
     * sheet.
     */
    fun showGeneralBottomSheet(
        billingDelegate: BillingDelegate,
        firebaseAnalyticsLogPrefix: String,
        onSuccess: () -> Unit,
    ): Boolean {
        logger.dd { "start: [$firebaseAnalyticsLogPrefix]" }
        return showGuide(billingDelegate, firebaseAnalyticsLogPrefix, onSuccess) { productDetails ->
            val normalPrice = getNormalPrice(productDetails)
            SubscriptionGuideBottomSheetDialogFragment.show(
                activity,
                normalPrice,
                { startPurchaseProcess(firebaseAnalyticsLogPrefix, billingDelegate, onSuccess) },
                {
                    if (TkConfig.run { debugMode } && accountProvider.mainAccountId.isQuasatroOrFennoRiaTwitterAccount()) {
                        logger.dd { "デバッグ用にONにする" }
                        onSuccess()
                    }
                },
            )
        }
    }

    /**
     * showBottomSheet is invoked at most once, and only when product details are found.
     */
    private fun showGuide(
        billingDelegate: BillingDelegate,
        firebaseAnalyticsLogPrefix: String,
        onSuccess: () -> Unit,
        showBottomSheet: (ProductDetails) -> Unit,
    ): Boolean {
        val subscribedMonthlyPack = billingDelegate.subscribedMonthlyPack
        logger.ii("start, subscribedMonthlyPack[$subscribedMonthlyPack]")
        @Suppress("KotlinConstantConditions")
        if (subscribedMonthlyPack) {
            Toast.makeText(activity, R.string.config_adfree_pack_already_bought, Toast.LENGTH_SHORT).show()
            return true
        }

        // Stops before any product lookup when the billing client is not connected.
        if (!billingDelegate.isBillingClientConnected) {
            Toast.makeText(activity, "Subscriptions not supported on your device yet. Sorry!", Toast.LENGTH_SHORT).show()
            return false
        }

        // runBlocking makes this call wait for getProductDetails, so the sheet or the debug
        // fallback has already run by the time showGuide returns.
        runBlocking {
            // A null result means no product details were found and selects the error branch.
            val productDetails = billingDelegate.getProductDetails(activity) as ProductDetails?
            if (productDetails != null) {
                logger.dd { dumpProductDetails(productDetails) }
                // With the prefix "x", this logs the event "x/guide"; the error branch logs
                // "x/cannot_get_sku".
                firebaseAnalytics.selectItem("$firebaseAnalyticsLogPrefix/guide")
                showBottomSheet(productDetails)
            } else {
                logger.ee("skuDetails not found")
                firebaseAnalytics.selectItem("$firebaseAnalyticsLogPrefix/cannot_get_sku")
                logger.dd { "デバッグ用にONにする" }

                // デバッグモード & エラー時
                if (TkConfig.run { debugMode } && accountProvider.mainAccountId.isQuasatroOrFennoRiaTwitterAccount()) {
                    onSuccess()
                }
            }
        }

        // This false result does not tell a shown sheet apart from a failed lookup.
        return false
    }

    /**
     * Prefers a monthly price. For an offer whose phases are a one-week trial and then P1M at 500,
     * it returns the formatted 500 price instead of the trial's.
     */
    private fun getNormalPrice(productDetails: ProductDetails): String {
        productDetails.subscriptionOfferDetails?.forEach { offerDetails ->
            for (pricingPhase in offerDetails.pricingPhases.pricingPhaseList) {
                // P1M is the ISO 8601 period for one month, which Play Billing uses for
                // billingPeriod.
                if (pricingPhase.billingPeriod == "P1M") {
                    return pricingPhase.formattedPrice
                }
            }
        }
        // With no monthly phase, falls back to the first phase of the first offer. A null offer
        // list throws here, and an empty list or empty phase list throws an index error.
        return productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
    }

    /**
     * Logs the purchase_dialog event right away; the purchased event and onSuccess follow only
     * when the delegate invokes its callback.
     */
    private fun startPurchaseProcess(
        firebaseAnalyticsLogPrefix: String,
        billingDelegate: BillingDelegate,
        onSuccess: () -> Unit
    ) {
        logger.dd { "IAB 購入シーケンス開始" }
        firebaseAnalytics.selectItem("$firebaseAnalyticsLogPrefix/purchase_dialog")
        // The coroutine runs on the main thread and is cancelled with the activity's lifecycle, so
        // a purchase callback after destruction is dropped.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            billingDelegate.launchPurchaseDialog(
                activity
            ) {
                logger.ii("月額課金開始")
                firebaseAnalytics.selectItem("$firebaseAnalyticsLogPrefix/purchased")
                onSuccess()
            }
        }
    }

    //noinspection UnsafeOptInUsageError
    private fun dumpProductDetails(productDetails: ProductDetails): String {
        // Builds a debug-only string; it is evaluated only when logger.dd runs its lambda.
        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
        // When there is no one-time offer, this becomes null and is printed as "null" in the
        // result.
        val oneTimePurchaseOfferDetailsString = if (oneTimePurchaseOfferDetails != null) {
            val formattedPrice = oneTimePurchaseOfferDetails.formattedPrice
            val priceAmountMicros = oneTimePurchaseOfferDetails.priceAmountMicros
            val priceCurrencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode
            "formattedPrice[$formattedPrice] priceAmountMicros[$priceAmountMicros] priceCurrencyCode[$priceCurrencyCode] "
        } else {
            null
        }
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        // Each offer becomes a braced list of its comma-separated phases, for example
        // {{billingCycleCount[0] billingPeriod[P1M] ...}}, and offers are joined with ", ".
        val subscriptionOfferDetailsString = subscriptionOfferDetails?.joinToString { subscriptionOfferDetails ->
            val pricingPhases = subscriptionOfferDetails.pricingPhases.pricingPhaseList
            "{" + pricingPhases.joinToString { pricingPhase ->
                pricingPhase.let {
                    val billingCycleCount = it.billingCycleCount
                    val billingPeriod = it.billingPeriod
                    val formattedPrice = it.formattedPrice
                    val priceAmountMicros = it.priceAmountMicros
                    val priceCurrencyCode = it.priceCurrencyCode
                    val recurrenceMode = it.recurrenceMode
                    StringBuilder().apply {
                        append("{")
                        append("billingCycleCount[")
                        append(billingCycleCount)
                        append("] ")
                        append("billingPeriod[")
                        append(billingPeriod)
                        append("] ")
                        append("formattedPrice[")
                        append(formattedPrice)
                        append("] ")
                        append("priceAmountMicros[")
                        append(priceAmountMicros)
                        append("] ")
                        append("priceCurrencyCode[")
                        append(priceCurrencyCode)
                        append("] ")
                        append("recurrenceMode[")
                        append(recurrenceMode)
                        append("] ")
                        append("}")
                    }.toString()
                }
            } + "}"
        }
        val description = productDetails.description
        val name = productDetails.name
        val productId = productDetails.productId
        val productType = productDetails.productType
        val title = productDetails.title
        return "productDetails: description[$description] name[$name] oneTimePurchaseOfferDetails[$oneTimePurchaseOfferDetailsString] productId[$productId] productType[$productType] subscriptionOfferDetails[$subscriptionOfferDetailsString] title[$title] "
    }
}
