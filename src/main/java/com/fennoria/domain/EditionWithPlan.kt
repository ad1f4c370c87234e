/*
 * Edition combined with plan state, where each entry records whether it has a subscription and
 * whether ads show. Ads show only on entries without a subscription, except
 * FullPremiumNoSubscription, which has none, and たいぺん has no subscription variant.
 */
package com.fennoria.domain

enum class EditionWithPlan(val hasSubscription: Boolean, val hasAds: Boolean) {
    FullFreeNoSubscription(false, true),
    FullFreeWithSubscription(true, false),
    FullPremiumNoSubscription(false, false),
    FullPremiumWithSubscription(true, false),
    ぞーぺんNoSubscription(false, true),
    ぞーぺんWithSubscription(true, false),
    ぞーぺんCMPNoSubscription(false, true),
    ぞーぺんCMPWithSubscription(true, false),
    BluePaneNoSubscription(false, true),
    BluePaneWithSubscription(true, false),
    たいぺん(false, true),
    ついぺんリサーチNoSubscription(false, true),
    ついぺんリサーチWithSubscription(true, false),
}
