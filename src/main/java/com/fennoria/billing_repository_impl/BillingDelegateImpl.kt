/*
 * Wraps the Play Billing client for one monthly subscription product: it connects, checks existing
 * purchases, fetches product details, launches the purchase flow and reacts to purchase updates.
 * prepareBillingClient must run first, because it assigns the lateinit billingClient that every
 * other method uses and sets the callbacks on the shared purchases listener. A detected
 * subscription updates subscribedMonthlyPack, a stored preferences flag and the edition published
 * on eventBus2. Later purchase results reach the listener, which calls both the persistent
 * onSubscriptionUpdated callback and the one-shot onSubscriptionUpdated2 callback registered by
 * launchPurchaseDialog.
 */
package com.fennoria.billing_repository_impl

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.billing_repository_api.BillingRepository
import com.fennoria.billing_repository_api.BillingRepositoryUtil
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.EventBus2
import com.fennoria.core.api.EditionDetector
import jp.quasatro.util.MyLogger
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every query and purchase filter in this class matches on monthlyProductId, so a delegate handles
 * exactly one subscription product.
 */
class BillingDelegateImpl(
    override val monthlyProductId: String,
) : BillingDelegate, KoinComponent {

    private val billingRepository: BillingRepository by inject()

    private val editionDetector: EditionDetector by inject()
    private val eventBus2: EventBus2 by inject()
    /**
     * Assigned only in prepareBillingClient, so calling any other method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Set to true only when setup finishes with OK, and reset to false when the service
     * disconnects.
     */
    override var isBillingClientConnected = false
    /**
     * Set to true by checkPurchases, by the listener or by ITEM_ALREADY_OWNED. It is reset to
     * false only when checkPurchases finds no purchase while the repository still reports a
     * subscription.
     */
    override var subscribedMonthlyPack = false
        private set

    /**
     * Returns without launching anything if no details are found or the first offer has no token.
     * onPurchased may run right away for an already owned item, or later through the listener.
     */
    override suspend fun launchPurchaseDialog(activity: ComponentActivity, onPurchased: () -> Unit) {
        val productDetails = getProductDetails(activity) ?: return
        // Only the first subscription offer is used. A null offer list gives a null token, which
        // leads to the early return below.
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)
            ?.offerToken
        if (offerToken == null) {
            logger.ee("no offerToken")
            return
        }
        // This loop only logs each offer's id, base plan and number of phases. It has no effect on
        // which offer is used.
        productDetails.subscriptionOfferDetails?.forEachIndexed { index, it ->
            logger.dd {
                offerDetailsLogMessage(index, it)
            }
        }

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetails()
                    .setProductDetails(productDetails)
                    // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken)
                    .build(),
            )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // Launch the billing flow
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        logger.dd {
            launchPurchaseDialogLogMessage(billingResult)
        }
        // 7: ITEM_ALREADY_OWNED の場合は、既に購読済みなのでそのまま続行する
        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            subscribedMonthlyPack = true
            PrefUtil2.current.edit {
                markSubscribedInEditor(this)
            }
            eventBus2.setEditionWithPlan(editionDetector.getEditionWithPlan(true))
            onPurchased()
        }

        // Registered after launchBillingFlow returns, because the actual purchase result arrives
        // later through onPurchasesUpdated. A false result leaves the callback in place.
        mPurchasesUpdatedListener.onSubscriptionUpdated2 = {
            if (it) {
                onPurchased()
                // 一度だけ呼ぶようにクリアする
                mPurchasesUpdatedListener.onSubscriptionUpdated2 = null
            }
        }
    }

    /**
     * Calling this again builds a new client and replaces the listener's callbacks. Any earlier
     * client is not ended here.
     */
    override fun prepareBillingClient(
        activity: ComponentActivity,
        onSubscriptionUpdated: (Boolean) -> Unit,
    ) {
        logger.dd {
            prepareBillingClientLogMessage()
        }
        // The weak reference keeps the pending connection callback from holding the activity. If
        // the activity is collected before setup finishes, checkPurchases is skipped.
        val activityRef = WeakReference(activity)
        mPurchasesUpdatedListener.activityRef = WeakReference(activity)
        mPurchasesUpdatedListener.onSubscriptionUpdated = onSubscriptionUpdated

        // The client is built with the shared listener, so purchase results from any launched flow
        // reach mPurchasesUpdatedListener.
        billingClient =
            BillingClient.newBuilder(activity)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                logger.dd {
                    onBillingServiceDisconnectedLogMessage()
                }
                isBillingClientConnected = false
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                logger.dd {
                    onBillingSetupFinishedLogMessage(billingResult)
                }
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    isBillingClientConnected = true

                    // Launched in the activity's lifecycleScope, so the purchase check is
                    // cancelled if the activity is destroyed first.
                    activityRef.get()?.let {
                        it.lifecycleScope.launch {
                            checkPurchases(onSubscriptionUpdated)
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("SimpleDateFormat")
    private suspend fun checkPurchases(onSubscriptionUpdated: (Boolean) -> Unit) {
        // queryPurchasesAsync is the library's suspending extension. The result returns to the
        // caller's dispatcher after the block.
        val purchasesResult = withContext(Dispatchers.Default) {
            val queryPurchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            billingClient.queryPurchasesAsync(queryPurchasesParams)
        }
        logger.dd { purchasesResultLogMessage(purchasesResult) }

        val purchase = purchasesResult.purchasesList.firstOrNull {
            it.products.contains(monthlyProductId) &&
                it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        if (purchase != null) {
            // Purchased
            val purchaseDate = Date(purchase.purchaseTime)
            logger.dd {
                purchaseDateLogMessage(purchaseDate)
            }

            // The acknowledgement is started without waiting, so the flag and callback below run
            // before it completes.
            BillingRepositoryUtil.acknowledgedAsync(purchase, billingClient)

            logger.dd {
                monthlyPurchasedLogMessage(this@BillingDelegateImpl)
            }
            subscribedMonthlyPack = true
            logger.dd {
                saveFlagLogMessage()
            }
            // The stored flag is written on every successful check, even when it is already true.
            billingRepository.saveSubscribedFlagToPreferences(true)
            eventBus2.setEditionWithPlan(editionDetector.getEditionWithPlan(true))
            onSubscriptionUpdated(true)
        } else {
            logger.dd {
                unsubscribedLogMessage(this@BillingDelegateImpl)
            }
            // 解除チェック
            if (billingRepository.isSubscribed()) {
                // 解除された
                logger.ii("IAB: 購入済み -> 解除なので Pref 更新")
                // A stored true flag with no active purchase means the subscription has ended, so
                // both the field and the stored flag are reset. If the stored flag is already
                // false, neither is changed.
                subscribedMonthlyPack = false
                billingRepository.saveSubscribedFlagToPreferences(false)
            }
            // Both branches publish an edition and call the callback, so the caller always gets a
            // result once setup succeeds.
            eventBus2.setEditionWithPlan(editionDetector.getEditionWithPlan(false))
            onSubscriptionUpdated(false)
        }
    }

    private val logger = MyLogger("")

    /**
     * Because this private property has an anonymous object type, code in the class can reach the
     * extra members declared below.
     */
    private val mPurchasesUpdatedListener =
        object : PurchasesUpdatedListener {
            // Set in prepareBillingClient before the client is built, so it is initialized before
            // any update can arrive.
            lateinit var onSubscriptionUpdated: (Boolean) -> Unit
            lateinit var activityRef: WeakReference<Activity>
            // A one-shot hook from launchPurchaseDialog. It is null when no dialog is waiting for
            // a result.
            var onSubscriptionUpdated2: ((Boolean) -> Unit)? = null

            override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
                logger.ii("onPurchasesUpdated[${billingResult.responseCode}], [$purchases]")
                // Cancellations, errors and null lists are ignored. This path does not write the
                // preferences flag, unlike checkPurchases.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    val purchase = purchases.find {
                        it.products.contains(monthlyProductId) &&
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (purchase != null) {
                        logger.ii("purchased!")
                        subscribedMonthlyPack = true
                        BillingRepositoryUtil.acknowledgedAsync(purchase, billingClient)
                        eventBus2.setEditionWithPlan(editionDetector.getEditionWithPlan(true))
                        onSubscriptionUpdated(true)
                        onSubscriptionUpdated2?.invoke(true)
                    }
                }
            }
        }

    /**
     * Queries details on Dispatchers.IO and shows a toast before returning null on failure. For
     * example, if two products come back and neither matches, the toast reads "Product not
     * found...(2, <id>)".
     */
    override suspend fun getProductDetails(activity: ComponentActivity): ProductDetails? {
        // Get Product Details
        val productDetailsResult =
            withContext(Dispatchers.IO) {
                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(monthlyProductId)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            ),
                        )
                        .build()

                // queryProductDetails is the library's suspending extension. It returns a result
                // whose details list may be null.
                billingClient.queryProductDetails(queryProductDetailsParams)
            }
        logger.dd {
            productDetailsResultLogMessage(productDetailsResult)
        }

        val productDetailsList = productDetailsResult.productDetailsList
        if (productDetailsList == null) {
            Toast.makeText(activity, "no details...", Toast.LENGTH_SHORT).show()
            return null
        }
        logger.ii("productDetailsList[${productDetailsList.size}]")

        // process returned productDetailsList
        val productDetailsFound = productDetailsList.firstOrNull { it.productId == monthlyProductId }
        if (productDetailsFound == null) {
            Toast.makeText(
                activity,
                "Product not found...(${productDetailsList.size}, $monthlyProductId)",
                Toast.LENGTH_SHORT,
            ).show()
            return null
        }
        logger.dd {
            offersLogMessage(productDetailsFound)
        }
        return productDetailsFound
    }

    /**
     * Holds private builders for the log messages, plus the preference write used by the
     * ITEM_ALREADY_OWNED path.
     */
    companion object {
        private fun onBillingSetupFinishedLogMessage(billingResult: BillingResult) =
            "result[${billingResult.responseCode}]"

        private fun onBillingServiceDisconnectedLogMessage() =
            "onBillingServiceDisconnected"

        private fun productDetailsResultLogMessage(productDetailsResult: ProductDetailsResult) =
            "result[${productDetailsResult.billingResult.responseCode}]"

        private fun offerDetailsLogMessage(index: Int, it: ProductDetails.SubscriptionOfferDetails): String {
            val offerId = it.offerId
            val basePlanId = it.basePlanId
            val phases = it.pricingPhases.pricingPhaseList
            return "[$index]: id[$offerId], basePlan[$basePlanId], phases[${phases.size}]"
        }

        private fun offersLogMessage(productDetailsFound: ProductDetails) =
            "offers[${productDetailsFound.subscriptionOfferDetails?.size}]"

        private fun prepareBillingClientLogMessage() = "prepare billing client"

        /**
         * The pattern uses the device's default time zone and adds the zone name to the logged
         * purchase time.
         */
        @SuppressLint("SimpleDateFormat")
        private fun purchaseDateLogMessage(date: Date) =
            "IAB : Purchased: purchaseDate[${SimpleDateFormat("yyyy/MM/dd HH:mm:ss z").format(date)}]"

        private fun purchasesResultLogMessage(purchasesResult: PurchasesResult) =
            "purchasesResult, code[${purchasesResult.billingResult.responseCode}], list[${purchasesResult.purchasesList.joinToString()}]"

        private fun monthlyPurchasedLogMessage(delegate: BillingDelegateImpl) =
            "IAB: 購入済み[${delegate.monthlyProductId}]"

        private fun unsubscribedLogMessage(delegate: BillingDelegateImpl) =
            "IAB: 未購入または定期購入の解除済み(subscribed=${delegate.subscribedMonthlyPack})"

        private fun launchPurchaseDialogLogMessage(result: BillingResult) =
            "launchPurchaseDialog[${result.responseCode}]"

        private fun saveFlagLogMessage() = "save flag"

        /**
         * Writes true under the "Subscribed" key, using the editor that PrefUtil2.current.edit
         * passes in.
         */
        private fun markSubscribedInEditor(editor: PrefUtil2.Editor) {
            editor.putBoolean("Subscribed", true)
        }
    }
}
