/*
 * Picks the edition and subscription plan from the app's package name, read from the injected
 * FlavorConstants. For most known names the subscription flag selects the WithSubscription or
 * NoSubscription variant; for example "net.bluepane" with true gives BluePaneWithSubscription.
 * "com.taipane" maps to たいぺん whatever the flag, and any unknown name falls back to
 * FullFreeNoSubscription instead of failing.
 */
package com.fennoria.android_main.util

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.EditionWithPlan
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditionDetectorImpl: EditionDetector, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so FlavorConstants must be registered before
     * getEditionWithPlan is called.
     */
    private val flavorConstants by inject<FlavorConstants>()

    override fun getEditionWithPlan(isEveryPlusSubscriptionActive: Boolean): EditionWithPlan {
        val myPackageName = flavorConstants.myPackageName
        // Matching is on the exact package string, so any other string, even one that only extends
        // a listed name, lands in the else branch.
        when (myPackageName) {
            "com.fennoria" -> {
                if (isEveryPlusSubscriptionActive) {
                    return EditionWithPlan.FullFreeWithSubscription
                } else {
                    return EditionWithPlan.FullFreeNoSubscription
                }
            }

            "com.taipane" -> return EditionWithPlan.たいぺん

            "net.bluepane" -> {
                if (isEveryPlusSubscriptionActive) {
                    return EditionWithPlan.BluePaneWithSubscription
                } else {
                    return EditionWithPlan.BluePaneNoSubscription
                }
            }

            "com.fennoria.search" -> {
                if (isEveryPlusSubscriptionActive) {
                    return EditionWithPlan.ついぺんリサーチWithSubscription
                } else {
                    return EditionWithPlan.ついぺんリサーチNoSubscription
                }
            }

            "com.tortafen" -> {
                if (isEveryPlusSubscriptionActive) {
                    return EditionWithPlan.ぞーぺんWithSubscription
                } else {
                    return EditionWithPlan.ぞーぺんNoSubscription
                }
            }

            "com.fennoria.premium" -> {
                if (isEveryPlusSubscriptionActive) {
                    return EditionWithPlan.FullPremiumWithSubscription
                } else {
                    return EditionWithPlan.FullPremiumNoSubscription
                }
            }

            else -> {
                // MEMO: don't_crash_on_fail
                return EditionWithPlan.FullFreeNoSubscription
            }
        }
    }
}
