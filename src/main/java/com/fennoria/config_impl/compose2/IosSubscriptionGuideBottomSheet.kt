/*
 * Shows a modal bottom sheet that loads one subscription product from an IOSBillingManager, then
 * offers subscribe, restore and close actions. Four remembered state values drive it. A
 * LaunchedEffect fills productDetails or errorMessage and clears isLoading, and a when block
 * renders exactly one branch from that state. Purchase and restore run in the composition's
 * coroutine scope and set isPurchasing to disable both action buttons while they run. They end by
 * calling onPurchaseCompleted or by writing errorMessage, which switches the sheet to its error
 * view. A preview function renders the sheet with an inline IOSBillingManager implementation.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.fennoria.billing_repository_api.IOSBillingManager
import com.fennoria.billing_repository_api.ProductDetailsInfo
import com.fennoria.config_impl.generated.resources.Res
import com.fennoria.config_impl.generated.resources.ios_subscription_close
import com.fennoria.config_impl.generated.resources.ios_subscription_feature1_description
import com.fennoria.config_impl.generated.resources.ios_subscription_feature1_title
import com.fennoria.config_impl.generated.resources.ios_subscription_feature2_description
import com.fennoria.config_impl.generated.resources.ios_subscription_feature2_title
import com.fennoria.config_impl.generated.resources.ios_subscription_feature3_description
import com.fennoria.config_impl.generated.resources.ios_subscription_feature3_title
import com.fennoria.config_impl.generated.resources.ios_subscription_features
import com.fennoria.config_impl.generated.resources.ios_subscription_load_error
import com.fennoria.config_impl.generated.resources.ios_subscription_notes
import com.fennoria.config_impl.generated.resources.ios_subscription_price
import com.fennoria.config_impl.generated.resources.ios_subscription_processing
import com.fennoria.config_impl.generated.resources.ios_subscription_restore
import com.fennoria.config_impl.generated.resources.ios_subscription_restore_failed
import com.fennoria.config_impl.generated.resources.ios_subscription_subscribe
import com.fennoria.config_impl.generated.resources.ios_subscription_title
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.parseMarkdownLinks
import com.fennoria.domain.Theme
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

/**
 * ModalBottomSheet is experimental in Material3, hence the opt-in. The sheet never calls
 * sheetState.hide itself. Swipe or scrim dismissal and both Close buttons only invoke onDismiss.
 * onPurchaseCompleted fires after a successful purchase or a restore that returns true. The theme
 * parameter is not read in this body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IosSubscriptionGuideBottomSheet(
    iosBillingManager: IOSBillingManager,
    onDismiss: () -> Unit,
    onPurchaseCompleted: () -> Unit,
    theme: Theme = Theme.currentTheme,
) {
    // Stays null until the load succeeds. It is dereferenced with !! only inside the branch whose
    // guard checks it is non-null.
    var productDetails by remember { mutableStateOf<ProductDetailsInfo?>(null) }
    // Starts true so the first frame shows the spinner rather than the empty else branch while the
    // load runs.
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Shared by purchase and restore. Each sets it true before launching and false on every result
    // path shown, so both buttons disable and re-enable together.
    var isPurchasing by remember { mutableStateOf(false) }
    // Coroutines launched from the click handlers belong to this composition and are cancelled
    // when the sheet leaves it.
    val scope = rememberCoroutineScope()

    // Load the product information once per billing manager
    LaunchedEffect(iosBillingManager) {
        // Both paths clear isLoading. Because isLoading is checked first in the when block,
        // leaving it true would keep the spinner up forever.
        try {
            productDetails = iosBillingManager.getProductDetails()
            isLoading = false
        } catch (e: Exception) {
            // The exception text is dropped in favour of a localized message. The suspend
            // getString is used because this runs in a coroutine, where stringResource is not
            // available.
            errorMessage = getString(Res.string.ios_subscription_load_error)
            isLoading = false
        }
    }

    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Text(
                text = stringResource(Res.string.ios_subscription_title),
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Branch order decides what shows: isLoading beats errorMessage, which beats
            // productDetails. For example, after a successful load the product branch shows; if a
            // purchase then reports error "x", errorMessage becomes "x" and only the message and
            // Close remain, even though productDetails is still set.
            when {
                isLoading -> {
                    CircularProgressIndicator()
                }

                errorMessage != null -> {
                    // The delegated var cannot be smart-cast, so the !! below restates this
                    // branch's guard.
                    Text(
                        text = errorMessage!!,
                        color = MaterialTheme.colorScheme.error,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(Res.string.ios_subscription_close))
                    }
                }

                productDetails != null -> {
                    Text(
                        text = stringResource(Res.string.ios_subscription_price, productDetails!!.price),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(Res.string.ios_subscription_features),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(Res.string.ios_subscription_feature1_title),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(Res.string.ios_subscription_feature1_description),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(Res.string.ios_subscription_feature2_title),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(Res.string.ios_subscription_feature2_description),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(Res.string.ios_subscription_feature3_title),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(Res.string.ios_subscription_feature3_description),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = parseMarkdownLinks(stringResource(Res.string.ios_subscription_notes)),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // Subscribe
                    Button(
                        onClick = {
                            isPurchasing = true
                            scope.launch {
                                // The result arrives through callbacks, not a return value.
                                // Success clears isPurchasing and hands control to the caller.
                                // Failure clears it and stores the manager's error string as-is,
                                // which moves the sheet to the error branch.
                                iosBillingManager.launchPurchaseFlow(
                                    {
                                        isPurchasing = false
                                        onPurchaseCompleted()
                                    },
                                    { error ->
                                        isPurchasing = false
                                        errorMessage = error
                                    }
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isPurchasing,
                    ) {
                        // Because the flag is shared, this label also shows the processing text
                        // while a restore is running.
                        Text(
                            if (isPurchasing) {
                                stringResource(Res.string.ios_subscription_processing)
                            } else {
                                stringResource(Res.string.ios_subscription_subscribe)
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    // Restore purchases
                    TextButton(
                        onClick = {
                            isPurchasing = true
                            scope.launch {
                                // The Boolean result picks the outcome. A true result completes
                                // like a purchase, while false shows the restore-failed resource
                                // text through the error branch. isPurchasing is cleared before
                                // either path runs.
                                val restored = iosBillingManager.restorePurchases()
                                isPurchasing = false
                                if (restored) {
                                    onPurchaseCompleted()
                                } else {
                                    errorMessage = getString(Res.string.ios_subscription_restore_failed)
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isPurchasing,
                    ) {
                        Text(stringResource(Res.string.ios_subscription_restore))
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    // Close stays enabled while a purchase or restore is running, unlike the two
                    // buttons above.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(Res.string.ios_subscription_close))
                    }
                }

                else -> {
                }
            }

            // This bottom spacing follows whichever branch rendered, including the empty else
            // branch.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@PreviewLightDark
@Composable
fun IosSubscriptionGuideBottomSheetPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    // getProductDetails returns a fixed ProductDetailsInfo, so the preview reaches the product
    // branch after loading. launchPurchaseFlow never calls either callback, so pressing Subscribe
    // leaves the button in its processing state. restorePurchases returns false, which leads to
    // the restore-failed message.
    val dummyManager = object : IOSBillingManager {
        override val monthlyProductId: String
            get() = "dummy_monthly_product_id"

        override suspend fun getProductDetails(): ProductDetailsInfo {
            return ProductDetailsInfo(
                "adfree_pack",
                "\u5e83\u544a\u89e3\u9664\u30d1\u30c3\u30af",
                "\u5e83\u544a\u3092\u975e\u8868\u793a\u306b\u3059\u308b\u30b5\u30d6\u30b9\u30af\u30ea\u30d7\u30b7\u30e7\u30f3\u30d1\u30c3\u30af\u3067\u3059\u3002",
                "\u00a5300",
                "JPY",
            )
        }

        override val subscribedMonthlyPack: Boolean
            get() = false

        override suspend fun initialize(onInitialized: (Boolean) -> Unit) {
        }

        override suspend fun launchPurchaseFlow(onSuccess: () -> Unit, onError: (String) -> Unit) {
        }

        override suspend fun restorePurchases(): Boolean {
            return false
        }
    }

    // theme is left at its default, Theme.currentTheme.
    IosSubscriptionGuideBottomSheet(
        iosBillingManager = dummyManager,
        onDismiss = {},
        onPurchaseCompleted = {},
    )
}
