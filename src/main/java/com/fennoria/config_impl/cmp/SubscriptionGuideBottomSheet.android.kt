/*
 * Shows a full-height subscription sheet that readies billing, loads a price and starts a purchase
 * when the continue button is tapped. On first composition an effect prepares the billing client,
 * fetches product details and passes the first formatted price to the view model, whose state the
 * screen then renders. Both an acknowledged result from billing setup and a completed purchase
 * save the subscribed flag through the repository, but only the purchase path calls
 * onPurchaseCompleted.
 */
package com.fennoria.config_impl.cmp

import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.android.billingclient.api.ProductDetails
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.billing_repository_api.BillingRepository
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogScreen
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogScreenListener
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogViewModel
import com.fennoria.domain.Edition
import com.fennoria.domain.Theme
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionGuideBottomSheet(
    onPurchaseCompleted: () -> Unit,
    onDismiss: () -> Unit,
    theme: Theme = Theme.currentTheme,
) {
    // The billing calls need this activity, so composing this outside a ComponentActivity throws
    // at once.
    val activity = LocalContext.current as? ComponentActivity ?: run {
        error("Context must be a ComponentActivity")
    }
    val delegate: BillingDelegate = koinInject()
    val repository: BillingRepository = koinInject()

    val edition = Edition.ぞーぺんCMP

    // remember keeps one view model across recompositions; a new one is made each time the sheet
    // re-enters composition.
    val dialogViewModel = remember {
        SubscriptionGuideBottomSheetDialogViewModel()
    }

    val scope = rememberCoroutineScope()

    // Keyed on Unit, so this setup runs once per entry into composition, not on recomposition, and
    // product details are requested only after prepareBillingClient returns.
    LaunchedEffect(Unit) {
        delegate.prepareBillingClient(activity) { isAcknowledged ->
            if (isAcknowledged) {
                repository.saveSubscribedFlagToPreferences(true)
            }
        }
        val productDetails = delegate.getProductDetails(activity)
        // Any result that is not a ProductDetails becomes null, which the chain below turns into
        // an empty price.
        val productDetailsList =
            if (productDetails is ProductDetails) {
                productDetails
            } else {
                null
            }
        // Takes the first pricing phase of the first offer; if any link is missing, the price text
        // is an empty string.
        var price = productDetailsList
            ?.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice
            ?: ""

        dialogViewModel.prepareUI(
            priceText = price,
            edition = edition,
        )
    }

    val uiState = dialogViewModel.uiState.collectAsState()

    // Dismissing by drag or outside tap goes to onDismiss, the same callback as the close button.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        SubscriptionGuideBottomSheetDialogScreen(
            uiState.value,
            object : SubscriptionGuideBottomSheetDialogScreenListener {
                override fun onContinueToTrialButtonLongClicked() {
                    // no-op
                }

                override fun onContinueToTrialButtonClicked() {
                    // This runs in the composition scope, so the purchase coroutine is cancelled
                    // if the sheet leaves composition.
                    scope.launch {
                        try {
                            delegate.launchPurchaseDialog(activity) { // 購入を確認した
                                repository.saveSubscribedFlagToPreferences(true)
                                onPurchaseCompleted()
                            }
                        } catch (e: Exception) {
                            // A failure is only logged, so the sheet stays open and neither
                            // callback fires.
                            dialogViewModel.logger.ee("Failed to launch purchase dialog", e)
                        }
                    }
                }

                override fun onCloseButtonClicked() {
                    onDismiss()
                }
            },
        )
    }
}
