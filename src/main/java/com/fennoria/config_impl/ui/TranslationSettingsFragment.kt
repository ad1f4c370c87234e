/*
 * Hosts the translation settings screen in a Fragment as a ComposeView, themed with the color
 * scheme of Theme.currentTheme. It reads subscription state from its host activity, which must be
 * a ConfigActivity, and passes that state into TranslationSettingsScreen. Back pops the parent
 * fragment manager's back stack.
 */
package com.fennoria.config_impl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.SubscriptionGuideDelegate
import com.fennoria.config_impl.compose2.TranslationSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme

class TranslationSettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            createContent(this@TranslationSettingsFragment)
        }
        return composeView
    }

    companion object {
        @Composable
        fun createContent(fragment: TranslationSettingsFragment) {
            // The color scheme is read from Theme.currentTheme each time this function composes.
            MaterialTheme(Theme.currentTheme.getColorScheme(), content = { createSettingsScreen(fragment) })
        }

        @Composable
        fun createSettingsScreen(fragment: TranslationSettingsFragment) {
            // The cast throws if the fragment is attached to another activity type or to none,
            // because fragment.activity is then null.
            val configActivity = fragment.activity as ConfigActivity
            val subscriptionGuideDelegate: SubscriptionGuideDelegate = configActivity.subscriptionGuideDelegate
            val onBack = remember(fragment) { { closeScreen(fragment) } }
            val contentPadding = Modifier.fillMaxSize()
            // This value and subscribedMonthlyPack are read on each composition and are not
            // wrapped in remember.
            val canUseSubscriptionGuide = subscriptionGuideDelegate.canUseSubscriptionGuide
            // isTrialUsed receives canUseSubscriptionGuide, and isLoggedIn receives
            // subscribedMonthlyPack from the billing delegate.
            TranslationSettingsScreen(
                false,
                onBack = onBack,
                modifier = contentPadding,
                isTrialUsed = canUseSubscriptionGuide,
                isLoggedIn = configActivity.billingDelegate.subscribedMonthlyPack,
            )
        }

        fun closeScreen(fragment: TranslationSettingsFragment) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
