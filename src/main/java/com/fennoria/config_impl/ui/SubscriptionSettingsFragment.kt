/*
 * Shows the subscription settings screen as a Compose view and routes every subscription action to
 * one of two outcomes. showSubscriptionGuide either opens the store's subscription management page
 * for an existing monthly subscriber or hands off to the host activity's guide delegate. The host
 * activity must be ConfigActivity, because the logger, billing delegate and guide delegate are all
 * taken from it lazily. When the auto-show argument is set, the guide opens by itself once the
 * billing client connects or a wait of about five seconds runs out.
 */
package com.fennoria.config_impl.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.config_impl.compose2.SubscriptionSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 設定 - 課金
 */
class SubscriptionSettingsFragment : Fragment(), KoinComponent {
    private val flavorConstants by inject<FlavorConstants>()
    private val mainUseCaseProvider by inject<MainUseCaseProvider>()
    /**
     * Lazy, so the cast runs on first use after attach; a host other than ConfigActivity fails
     * there.
     */
    internal val logger: MyLogger by lazy {
        (activity as ConfigActivity).logger
    }

    private val configActivity by lazy {
        activity as ConfigActivity
    }

    /**
     * Same delegate instance the activity owns, so the connection and purchase state are shared
     * with it.
     */
    internal val billingDelegate: BillingDelegate by lazy {
        configActivity.billingDelegate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            ComposeContent()
        }
        return view
    }

    @Composable
    private fun ComposeContent() {
        // A missing arguments bundle or key both give false.
        val autoShowSubsGuide = arguments?.getBoolean(ARG_AUTO_SHOW_SUBS_GUIDE, false) ?: false
        // Guards against running the auto-show twice in the same composition if the effect
        // restarts.
        var autoShowTriggered by remember { mutableStateOf(false) }
        LaunchedEffect(autoShowSubsGuide) {
            if (autoShowSubsGuide && !autoShowTriggered) {
                autoShowTriggered = true
                // BillingClient接続完了を待つ（最大5秒）
                var count = 0
                // Polls up to 10 times at 500 ms. For example, if the client never connects, count
                // goes 0 to 9 and the wait ends after 5 s.
                while (!billingDelegate.isBillingClientConnected && count < 10) {
                    logger.dd { "BillingClient接続待ち: $count" }
                    delay(500)
                    count++
                }
                // Runs even when the client is still not connected after the wait.
                showSubscriptionGuide()
            }
        }
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            SubscriptionSettingsScreenContent()
        }
    }

    @Composable
    private fun SubscriptionSettingsScreenContent() {
        // Read at composition time; the debug section is shown only for a monthly subscriber.
        val isSubscribing = billingDelegate.subscribedMonthlyPack
        SubscriptionSettingsScreen(
            enabled = false,
            onSubscribe = {},
            modifier = Modifier,
            showDebug = isSubscribing,
            onRestore = {
                showSubscriptionGuide()
            },
            onAction = { fanboxGuideAction() },
        )
    }

    private fun fanboxGuideAction() {
        // The dialog's callback leads into the same guide flow as the restore button.
        mainUseCaseProvider.showFanboxGuideDialog(configActivity) {
            showSubscriptionGuide()
        }
    }

    companion object {
        const val ARG_AUTO_SHOW_SUBS_GUIDE = "auto_show_subs_guide"
    }

    internal fun showSubscriptionGuide() {
        // Subscribers get the external management page; everyone else gets the purchase guide.
        if (billingDelegate.subscribedMonthlyPack) {
            // すでに課金済みならサブスク管理画面を開く（少なくともGoogle Playを開く）
            startSubscriptionManagementActivity(
                billingDelegate.monthlyProductId,
                flavorConstants.myPackageName,
            )
        } else {
            configActivity.subscriptionGuideDelegate.showSubscriptionGuide(
                configActivity,
                configActivity.billingDelegate,
                configActivity.logger,
            ) {
                logger.dd { "課金開始" }
            }
        }
    }

    private fun startSubscriptionManagementActivity(
        sku: String,
        packageName: String,
    ) {
        // Google Play subscription management URI
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
        logger.ii("sku=[$sku], packageName=[$packageName], uri=[$uri]")
        // The page opens in an external activity; NEW_TASK starts it in its own task.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
