/*
 * Builds the ad-type suffix for the drawer's support text. It returns a space-prefixed,
 * parenthesised indicator only for a plan with ads read inside a FennoRiaInterface context, and
 * null otherwise.
 */
package com.fennoria.core_compose.navigation_drawer

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.fennoria.android_core.util.adutil.AdUtil
import com.fennoria.domain.EditionWithPlan
import com.fennoria.ui_core.FennoRiaInterface

@Composable
fun getSupportInfoAdType(plan: EditionWithPlan?): String? {
    if (plan != null && plan.hasAds) {
        // Outside a FennoRiaInterface context the cast fails and the function returns null.
        val context = LocalContext.current
        (context as? FennoRiaInterface)?.let { fennoRiaActivityDelegate ->
            val additionalAdInfo = fennoRiaActivityDelegate.getAdditionalAdInfo()
            // With extra info "x" the result is " (<indicator>:x)". With empty extra info it is
            // just " (<indicator>)".
            val newval = if (additionalAdInfo.isNotEmpty()) ":${additionalAdInfo}" else ""
            return " (${AdUtil.adType.sideMenuIndicator}$newval)"
        }
    }
    return null
}
