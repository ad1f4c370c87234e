package com.fennoria.shared_api

enum class FennoRiaEdition {
    FreeNoSubscription,
    FreeWithSubscription,
    PremiumNoSubscription,
    PremiumWithSubscription,
    Kindle,
    KindleLimited,
    TortaFenNoSubscription,
    TortaFenWithSubscription,
    TaiPane,
    Light,
    ResearchNoSubscription,
    ResearchWithSubscription;

    /**
     * Only the two Free editions count as free; Light and TaiPane do not.
     */
    val isFreeEdition: Boolean
        get() = when(this) {
            FreeNoSubscription,
            FreeWithSubscription -> true
            else -> false
        }

    /**
     * Adds Kindle Limited, the no-subscription TortaFen and Research editions, TaiPane and Light
     * to the Free editions; every other edition shows no ads.
     */
    val adEnabled: Boolean
        get() {
            return when(this) {
                FreeNoSubscription,
                FreeWithSubscription,
                KindleLimited,
                TortaFenNoSubscription,
                ResearchNoSubscription,
                TaiPane,
                Light,
                -> true
                else -> false
            }
        }
}
