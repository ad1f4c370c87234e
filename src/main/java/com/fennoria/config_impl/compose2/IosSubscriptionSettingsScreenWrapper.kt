/*
 * Shows the iOS subscription settings screen and decides what its manage-subscription button does.
 * The billing manager's initialize callback and a finished purchase in the guide sheet both set
 * hasSubscription and push the matching edition plan to the event bus. A click opens App Store
 * subscription management when that flag is true, and otherwise shows the guide sheet until it is
 * dismissed or a subscription completes.
 */
package com.fennoria.config_impl.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import com.fennoria.billing_repository_api.IOSBillingManager
import com.fennoria.core.EventBus2
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.Theme
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * iOS サブスクリプション設定画面。
 *
 * 表示は [SubscriptionSettingsScreen] に委譲し、購読管理ボタン押下時：
 * - サブスク契約中なら App Store の購読管理画面を開く
 * - 未契約ならボトムシートで購読ガイドを表示
 */
@Composable
fun IosSubscriptionSettingsScreenWrapper(
    isIApp: Boolean,
    onPro: () -> Unit,
    modifier: Modifier = Modifier,
    theme: Theme = Theme.currentTheme
){
    val iosBillingManager = koinInject<IOSBillingManager>()
    val eventBus = koinInject<EventBus2>()
    val editionDetector = koinInject<EditionDetector>()

    // Both flags are composition state, so they reset to false if the wrapper leaves composition
    // and comes back.
    var hasSubscription by remember { mutableStateOf(false) }
    var showSubscriptionAlert by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so initialization runs once each time the wrapper enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        iosBillingManager.initialize { isPro ->
            hasSubscription = isPro
            val plan = editionDetector.getEditionWithPlan(isPro)
            eventBus.setEditionWithPlan(plan)
        }
    }

    val uriHandler = LocalUriHandler.current
    // The lambda survives recompositions but reads hasSubscription through its state delegate, so
    // each click sees the current value, not the value from when the lambda was made.
    val onManageSubscriptionClick: () -> Unit = remember(uriHandler) {
        {
            if (hasSubscription) {
                openAppStoreSubscriptionManagement(uriHandler)
            } else {
                showSubscriptionAlert = true
            }
        }
    }
    val onOpenQualityHealth: () -> Unit = remember { {} }

    SubscriptionSettingsScreen(
        isIApp,
        onPro,
        modifier,
        theme,
        hasSubscription,
        onManageSubscriptionClick,
        onOpenQualityHealth
    )

    if (showSubscriptionAlert) {
        val onDismiss: () -> Unit = remember { { showSubscriptionAlert = false } }
        // 購読完了時: 状態を更新し、Editionも即時更新する
        val onSubscribed: () -> Unit = remember(coroutineScope, editionDetector, eventBus) {
            {
                hasSubscription = true
                showSubscriptionAlert = false
                // Launched in the remembered scope so the sheet closes at once; the scope is
                // cancelled when this wrapper leaves composition.
                coroutineScope.launch {
                    val plan = editionDetector.getEditionWithPlan(true)
                    eventBus.setEditionWithPlan(plan)
                }
            }
        }

        IosSubscriptionGuideBottomSheet(
            iosBillingManager,
            onDismiss,
            onSubscribed,
            theme
        )
    }
}

/**
 * Hands the App Store subscriptions page to the platform URI handler.
 */
private fun openAppStoreSubscriptionManagement(uriHandler: UriHandler) {
    uriHandler.openUri("https://apps.apple.com/account/subscriptions")
}
