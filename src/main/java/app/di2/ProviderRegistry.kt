/*
 * Builds read-only provider fields by passing newly constructed objects to q_2 inside a singleton;
 * Kotlin runs the initializers and init blocks once, top to bottom, on first access.
 */
package app.di2

import vp.q_2

object ProviderRegistry {
    val adsOneProvider = q_2(com.fennoria.ads.AdsLambdasOne(7))
    val adsTwoProvider = q_2(com.fennoria.ads.AdsLambdasTwo(4))
    val configUiOneProvider = q_2(com.fennoria.config_impl.ui.ConfigUiLambdasOne(8))
    val adsThreeProvider = q_2(com.fennoria.ads.AdsLambdasThree(7))

    // Created in order but not kept in a field
    init {
        q_2(com.fennoria.pf_core.PfCoreLambdas(4))
        q_2(com.fennoria.core_fediverse.usecase.FediverseUsecaseLambdasOne(6))
    }

    val mstTimelineProvider = q_2(com.fennoria.pf_fediverse.mst_timeline.MstTimelineLambdas(4))
    val coreComposeOneProvider = q_2(com.fennoria.core_compose.CoreComposeLambdasOne(7))

    /**
     * Runs after coreComposeOneProvider is assigned, so its calls come last.
     */
    init {
        q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasOne(6))
        q_2(com.fennoria.ads.AdsLambdasFour(11))
    }
}
