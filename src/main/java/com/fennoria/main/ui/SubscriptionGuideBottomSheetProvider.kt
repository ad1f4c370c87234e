/*
 * Shows a subscription guide bottom sheet and starts the monthly purchase from it, reporting each
 * step to analytics under a prefix the caller supplies. Both public entry points go through
 * showGuide, which stops early when the pack is already bought or the billing client is not
 * connected, and otherwise fetches product details inside a block passed to i_2.f. With details in
 * hand, it shows the sheet priced by getNormalPrice. The sheet's button runs startPurchaseProcess,
 * whose completion callback calls the caller's onSuccess. When TkConfig.debugMode is set, a
 * matching main account can also reach onSuccess without a purchase.
 */
package com.fennoria.main.ui

import Lb.i0_2
import Lb.i_2
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.s_2
import b.j_2
import com.android.billingclient.api.o_2
import com.fennoria.auth_api.AccountProvider
import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogFragment
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogFragment
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.public_resource.R_2
import com.fennoria.shared_api.BillingDelegate
import ed.a_2
import jb.n_2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

class SubscriptionGuideBottomSheetProvider(
    private val activity: j_2,
    private val fragment: Fragment,
    private val logger: MyLogger,
) : a_2 {

    // Koin injection from the root scope
    private val firebaseAnalytics: FirebaseAnalyticsCompat by n_2.a(td.a_2.b()) {
        getKoin().d().b().c(FirebaseAnalyticsCompat::class, null, null)
    }
    /**
     * Read only inside the debugMode branches, where the main account id decides whether onSuccess
     * may run without a purchase.
     */
    private val accountProvider: AccountProvider by n_2.a(td.a_2.b()) {
        getKoin().d().b().c(AccountProvider::class, null, null)
    }

    /**
     * Builds one log line and is called only from inside a logger.dd lambda. A missing one-time or
     * subscription offer prints as null, for example "oneTimePurchaseOfferDetails[null] ", because
     * ?.let yields null and string concatenation prints it. Offers and their pricing phases are
     * joined with ", " as nested {…} groups.
     */
    private fun dumpProductDetails(productDetails: o_2): String {
        return "productDetails: " +
                "description[${productDetails.a()}] " + // com.android.billingclient.api.ProductDetails.getDescription()
                "name[${productDetails.b()}] " + // com.android.billingclient.api.ProductDetails.getName()
                "oneTimePurchaseOfferDetails[" + productDetails.c()?.let { oneTimePurchaseOfferDetails -> // com.android.billingclient.api.ProductDetails..OneTimePurchaseOfferDetails
                    "formattedPrice[${oneTimePurchaseOfferDetails.a()}] " + // com.android.billingclient.api.ProductDetails..OneTimePurchaseOfferDetails.getFormattedPrice()
                            "priceAmountMicros[${oneTimePurchaseOfferDetails.b()}] " + // com.android.billingclient.api.ProductDetails..OneTimePurchaseOfferDetails.getPriceAmountMicros()
                            "priceCurrencyCode[${oneTimePurchaseOfferDetails.c()}] " // com.android.billingclient.api.ProductDetails..OneTimePurchaseOfferDetails.getPriceCurrencyCode()
                } + "] " +
                "productId[${productDetails.d()}] " + // com.android.billingclient.api.ProductDetails.getProductId()
                "productType[${productDetails.e()}] " + // com.android.billingclient.api.ProductDetails.getProductType()
                "subscriptionOfferDetails[" + productDetails.f()?.let { subscriptionOfferDetails -> // com.android.billingclient.api.ProductDetails.subscriptionOfferDetails
                    subscriptionOfferDetails.joinToString { oneOffer ->
                        "{" + oneOffer.d().a().joinToString { pricingPhase ->
                            "{" +
                                    "billingCycleCount[${pricingPhase.a()}] " + // com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails.PricingPhases.PricingPhase.getBillingCycleCount()
                                    "billingPeriod[${pricingPhase.b()}] " + // com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails.PricingPhases.PricingPhase.getBillingPeriod()
                                    "formattedPrice[${pricingPhase.c()}] " + // com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails.PricingPhases.PricingPhase.getFormattedPrice()
                                    "priceAmountMicros[${pricingPhase.d()}] " + // com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails.PricingPhases.PricingPhase.getPriceAmountMicros()
                                    "priceCurrencyCode[${pricingPhase.e()}] " + // com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails.PricingPhases.PricingPhase.getPriceCurrencyCode()
                                    "recurrenceMode[${pricingPhase.f()}] " + // com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails.PricingPhases.PricingPhase.getRecurrenceMode()
                                    "}"
                        } + "}"
                    }
                } + "] " +
                "title[${productDetails.g()}] " // com.android.billingclient.api.ProductDetails.getTitle()
    }

    /**
     * Goes through the offers in order and takes c() of the first pricing phase whose b() is
     * "P1M", the field the dump labels billingPeriod. If no offer has such a phase, it falls back
     * to the first phase of the first offer, which needs f() to be non-null with at least one
     * offer and one phase.
     */
    private fun getNormalPrice(productDetails: o_2): String {
        val normalPrice =
            productDetails.f()?.firstNotNullOfOrNull {
                it.d().a().find { pricingPhase -> pricingPhase.b() == "P1M" }?.c()
            } ?: productDetails.f()!![0].d().a()[0].c()
        return normalPrice
    }

    /**
     * Records prefix + "/purchase_dialog" before the launch, then records "/purchased" and calls
     * onSuccess only from launchPurchaseDialog's callback. With prefix "menu", this logs
     * "menu/purchase_dialog" and then "menu/purchased".
     */
    private fun startPurchaseProcess(
        firebaseAnalyticsLogPrefix: String,
        delegate: BillingDelegate,
        onSuccess: () -> Unit,
    ) {
        // 購入画面へ遷移
        logger.dd { "IAB 購入シーケンス開始" }
        firebaseAnalytics.selectItem(firebaseAnalyticsLogPrefix + "/purchase_dialog")
        i_2.d(s_2.a(activity), i0_2.c()) {
            delegate.launchPurchaseDialog(activity) {
                logger.ii("月額課金開始")
                firebaseAnalytics.selectItem(firebaseAnalyticsLogPrefix + "/purchased")
                onSuccess()
            }
        }
    }

    /**
     * Returns true only when the monthly pack is already bought. Every other path returns false,
     * including the one that goes on to fetch details, so the result does not say whether a sheet
     * appeared. An existing subscription is reported even if the billing client is disconnected,
     * because that check comes first.
     */
    private fun showGuide(
        delegate: BillingDelegate,
        firebaseAnalyticsLogPrefix: String,
        onSuccess: () -> Unit,
        showBottomSheet: (productDetails: o_2) -> Unit,
    ): Boolean {
        // 加入済チェック
        val subscribedMonthlyPack = delegate.getSubscribedMonthlyPack()
        logger.ii("start, subscribedMonthlyPack[$subscribedMonthlyPack]")
        if (subscribedMonthlyPack) {
            // 加入済
            Toast.makeText(activity, R_2.string.config_adfree_pack_already_bought, Toast.LENGTH_SHORT).show()
            return true
        }

        // BillingClientの準備状態チェック
        if (!delegate.isBillingClientConnected()) {
            // This message is a fixed English string rather than a resource, and no analytics
            // event is recorded on this path.
            Toast.makeText(activity, "Subscriptions not supported on your device yet. Sorry!", Toast.LENGTH_SHORT).show()
            return false
        }

        // サブスクリプション詳細の取得
        i_2.f {
            // The lookup, the sheet and the failure handling all happen inside the block given to
            // i_2.f, after both checks above have passed.
            val productDetails = delegate.getProductDetails(activity)
            if (productDetails != null) {
                // productDetails取得成功
                logger.dd { dumpProductDetails(productDetails) }

                // "/guide" is recorded only when details were found; a failed lookup records
                // "/cannot_get_sku" instead.
                firebaseAnalytics.selectItem(firebaseAnalyticsLogPrefix + "/guide")
                showBottomSheet(productDetails)
            } else {
                // productDetails取得失敗
                logger.ee("skuDetails not found")

                firebaseAnalytics.selectItem(firebaseAnalyticsLogPrefix + "/cannot_get_sku")

                logger.dd { "デバッグ用にONにする" }
                // When debugMode is set and the account matches, a failed lookup still runs
                // onSuccess as if the purchase had completed. The log line above is written
                // whatever debugMode is.
                if (TkConfig.debugMode) {
                    if (accountProvider.getMainAccountId().isQuasatroOrFennoRiaTwitterAccount()) {
                        onSuccess()
                    }
                }
            }
        }
        return false
    }

    fun showCloudTranslationBottomSheet(
        billingDelegate: BillingDelegate,
        firebaseAnalyticsLogPrefix: String,
        onSuccess: () -> Unit,
    ): Boolean {
        logger.dd { "start: [$firebaseAnalyticsLogPrefix]" }
        return showGuide(billingDelegate, firebaseAnalyticsLogPrefix, onSuccess) { productDetails ->
            CloudTranslationSubscriptionGuideBottomSheetDialogFragment.show(
                fragment = fragment,
                normalPrice = getNormalPrice(productDetails),
                onButtonClick = {
                    startPurchaseProcess(firebaseAnalyticsLogPrefix, billingDelegate, onSuccess)
                },
                onDebugOpen = {
                    if (TkConfig.debugMode) {
                        // onDebugOpen applies the same debugMode and account gate as the
                        // failed-lookup path, so the sheet can grant onSuccess without a purchase.
                        if (accountProvider.getMainAccountId().isQuasatroOrFennoRiaTwitterAccount()) {
                            logger.dd { "デバッグ用にONにする" }
                            onSuccess()
                        }
                    }
                }
            )
        }
    }

    fun showGeneralBottomSheet(
        billingDelegate: BillingDelegate,
        firebaseAnalyticsLogPrefix: String,
        onSuccess: () -> Unit,
    ): Boolean {
        logger.dd { "start: [$firebaseAnalyticsLogPrefix]" }
        // Same flow as showCloudTranslationBottomSheet, differing only in the fragment class
        // shown, so changes to gating or analytics must be made in both.
        return showGuide(billingDelegate, firebaseAnalyticsLogPrefix, onSuccess) { productDetails ->
            SubscriptionGuideBottomSheetDialogFragment.show(
                fragment = fragment,
                normalPrice = getNormalPrice(productDetails),
                onButtonClick = {
                    startPurchaseProcess(firebaseAnalyticsLogPrefix, billingDelegate, onSuccess)
                },
                onDebugOpen = {
                    if (TkConfig.debugMode) {
                        if (accountProvider.getMainAccountId().isQuasatroOrFennoRiaTwitterAccount()) {
                            logger.dd { "デバッグ用にONにする" }
                            onSuccess()
                        }
                    }
                }
            )
        }
    }
}
