/*
 * Builds a long list of read-only provider fields, each from q_2 applied to a newly constructed
 * object, with extra q_2 calls in init blocks whose results are dropped. Kotlin runs every
 * initializer and init block once, in source order, on the first access to any member. Reading
 * even one field therefore constructs everything here. On the JVM that first access goes through
 * class initialization, so other threads touching the object at the same time wait for the whole
 * chain to finish.
 */
package app.di2

import vp.q_2

object ViewModelRegistry {
    /**
     * Nothing earlier in this object has run when this line executes, so whatever the constructor
     * or q_2 needs must come from outside ViewModelRegistry.
     */
    val configCmpTwoProvider = q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasTwo(8))
    val configCmpThreeProvider = q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasThree(8))

    // Created in order but not kept in a field
    init {
        // Runs between the two groups of fields: after configCmpThreeProvider is assigned and
        // before androidCoreOneProvider is built.
        q_2(com.fennoria.ads.AdsLambdasFive(5))
    }

    val androidCoreOneProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasOne(9))
    val androidCoreTwoProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwo(5))
    val androidCoreThreeProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThree(6))

    /**
     * Init blocks interleave with the property initializers, so moving a block or a field up or
     * down changes which constructions come before which; keep each item after what it uses.
     */
    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasFour(9))
        q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasFour(7))
    }

    val trafficStatsOneProvider = q_2(com.fennoria.android_core.traffic_stats.TrafficStatsLambdasOne(9))
    val androidCoreUtilProvider = q_2(com.fennoria.android_core.util.AndroidCoreUtilLambdas(3))
    val adsSixProvider = q_2(com.fennoria.ads.AdsLambdasSix(4))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasFive(3))
        q_2(com.fennoria.android_core.AndroidCoreLambdasSix(8))
        q_2(com.fennoria.android_core.AndroidCoreLambdasSeven(6))
    }

    /**
     * If code called during this initialization reads a field of ViewModelRegistry declared
     * further down, it sees null. A recursive access during class initialization on the same
     * thread returns the partly built object.
     */
    val androidCoreEightProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasEight(5))
    val androidCoreNineProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasNine(7))
    val universalPostProvider = q_2(com.fennoria.core_compose.universal_post.UniversalPostLambdas(7))

    init {
        q_2(com.fennoria.android_core.traffic_stats.TrafficStatsLambdasTwo(5))
        q_2(com.fennoria.core_fediverse.CoreFediverseLambdas(5))
    }

    /**
     * This is the only field between the two single-call init blocks around it, so its constructor
     * runs after CoreFediverseLambdas and before DomainLambdasOne.
     */
    val configCmpFiveProvider = q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasFive(8))

    init {
        q_2(com.fennoria.domain.DomainLambdasOne(5))
    }

    val configCmpSixProvider = q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasSix(4))
    val domainTwoProvider = q_2(com.fennoria.domain.DomainLambdasTwo(5))

    init {
        q_2(com.fennoria.domain.DomainLambdasThree(3))
        q_2(com.fennoria.core_compose.CoreComposeLambdasTwo(6))
    }

    /**
     * If a constructor or q_2 call anywhere in this chain throws, the object's initialization
     * fails. On the JVM the first caller gets ExceptionInInitializerError and every later access
     * gets NoClassDefFoundError, with no retry.
     */
    val presenterOneProvider = q_2(com.fennoria.android_main.presenter.PresenterLambdasOne(4))

    init {
        q_2(com.fennoria.core_fediverse.usecase.FediverseUsecaseLambdasTwo(4))
    }

    val adsSevenProvider = q_2(com.fennoria.ads.AdsLambdasSeven(6))

    init {
        q_2(com.fennoria.ads.AdsLambdasEight(5))
        q_2(com.fennoria.ads.AdsLambdasNine(6))
    }

    /**
     * The fields from here to emojiOneProvider are assigned one after another with no init call in
     * between, so their relative order is just the order of these lines.
     */
    val domainFourProvider = q_2(com.fennoria.domain.DomainLambdasFour(4))
    val domainFiveProvider = q_2(com.fennoria.domain.DomainLambdasFive(4))
    val presenterTwoProvider = q_2(com.fennoria.android_main.presenter.PresenterLambdasTwo(4))
    val presenterThreeProvider = q_2(com.fennoria.android_main.presenter.PresenterLambdasThree(3))
    val androidCoreTenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTen(4))
    val androidCoreElevenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasEleven(5))
    val domainSixProvider = q_2(com.fennoria.domain.DomainLambdasSix(3))
    val domainSevenProvider = q_2(com.fennoria.domain.DomainLambdasSeven(3))
    val androidCoreTwelveProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwelve(2))
    val emojiOneProvider = q_2(com.fennoria.emoji_impl_fediverse.EmojiLambdasOne(5))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasThirteen(7))
        q_2(com.fennoria.android_core.AndroidCoreLambdasFourteen(6))
        q_2(com.fennoria.core_compose.CoreComposeLambdasThree(4))
    }

    /**
     * Sits alone between two init blocks: it is created after CoreComposeLambdasThree and before
     * AndroidCoreLambdasFifteen.
     */
    val emojiTwoProvider = q_2(com.fennoria.emoji_impl_fediverse.EmojiLambdasTwo(3))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasFifteen(7))
    }

    val androidCoreSixteenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasSixteen(4))
    val androidCoreSeventeenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasSeventeen(3))
    val androidCoreEighteenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasEighteen(5))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasNineteen(7))
    }

    val androidCoreTwentyProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwenty(5))
    val androidCoreTwentyOneProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyOne(7))
    val androidCoreTwentyTwoProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyTwo(6))
    val androidCoreTwentyThreeProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyThree(5))
    val androidCoreTwentyFourProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyFour(2))
    val androidCoreTwentyFiveProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyFive(8))
    val androidCoreTwentySixProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentySix(5))
    val androidCoreTwentySevenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentySeven(7))
    val androidCoreTwentyEightProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyEight(10))
    val androidCoreTwentyNineProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasTwentyNine(11))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasThirty(7))
        q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyOne(6))
    }

    val androidCoreThirtyTwoProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyTwo(5))
    val androidCoreThirtyThreeProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyThree(7))
    val androidCoreThirtyFourProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyFour(6))
    val androidCoreThirtyFiveProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyFive(5))
    val androidCoreThirtySixProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThirtySix(8))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasThirtySeven(9))
        q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyEight(11))
    }

    /**
     * Each val is assigned once and cannot be reassigned, so all callers share the single value
     * q_2 returned during initialization.
     */
    val androidCoreThirtyNineProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasThirtyNine(8))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasForty(5))
    }

    val androidCoreFortyOneProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasFortyOne(9))

    init {
        q_2(com.fennoria.android_core.AndroidCoreLambdasFortyTwo(5))
        q_2(com.fennoria.android_core.AndroidCoreLambdasFortyThree(7))
        q_2(com.fennoria.android_core.AndroidCoreLambdasFortyFour(6))
    }

    val androidCoreFortyFiveProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasFortyFive(10))
    val androidCoreFortySixProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasFortySix(6))
    val androidCoreFortySevenProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasFortySeven(4))
    val androidCoreFortyEightProvider = q_2(com.fennoria.android_core.AndroidCoreLambdasFortyEight(8))

    /**
     * This block makes the longest run of discarded q_2 calls in the object, spanning several
     * packages. All of them finish before coreComposeFourProvider is built, and they run among
     * themselves in the order written.
     */
    init {
        q_2(com.fennoria.android_main.ui.MainUiLambdasOne(6))
        q_2(com.fennoria.android_main.ui.MainUiLambdasTwo(7))
        q_2(com.fennoria.pf_bsky.timeline.BskyTimelineLambdas(5))
        q_2(com.fennoria.core_compose.account_relationship_dialog.AccountRelationshipDialogLambdas(6))
        q_2(com.fennoria.config_impl.ui.ConfigUiLambdasTwo(6))
        q_2(com.fennoria.pf_bsky.chat.BskyChatLambdas(6))
        q_2(com.fennoria.core_fediverse.util.FediverseUtilLambdasOne(8))
        q_2(com.fennoria.core_fediverse.util.FediverseUtilLambdasTwo(8))
        q_2(com.fennoria.android_main.ui.MainUiLambdasThree(9))
        q_2(com.fennoria.android_core.traffic_stats.TrafficStatsLambdasThree(10))
        q_2(com.fennoria.android_core.traffic_stats.TrafficStatsLambdasFour(9))
        q_2(com.fennoria.android_core.traffic_stats.TrafficStatsLambdasFive(5))
        q_2(com.fennoria.core_fediverse.util.FediverseUtilLambdasThree(8))
        q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasSeven(8))
        q_2(com.fennoria.core_fediverse.util.FediverseUtilLambdasFour(7))
    }

    /**
     * Fields from here on are created after every init block in the object has run, because no
     * init block follows them.
     */
    val coreComposeFourProvider = q_2(com.fennoria.core_compose.CoreComposeLambdasFour(6))
    val configCmpEightProvider = q_2(com.fennoria.config_impl.compose2.ConfigCmpLambdasEight(7))
    val fediverseUtilFiveProvider = q_2(com.fennoria.core_fediverse.util.FediverseUtilLambdasFive(5))
    val coreComposeFiveProvider = q_2(com.fennoria.core_compose.CoreComposeLambdasFive(4))
    val androidCoreUsecaseProvider = q_2(com.fennoria.android_core.usecase.AndroidCoreUsecaseLambdas(6))
    /**
     * sharedProvider is built from a class outside the com.fennoria packages. It is initialized
     * just before coreComposeSixProvider, the last field of this object.
     */
    val sharedProvider = q_2(lambdas.SharedLambdas(9))
    /**
     * Once this assignment finishes, the object is fully initialized and the access that started
     * the chain returns.
     */
    val coreComposeSixProvider = q_2(com.fennoria.core_compose.CoreComposeLambdasSix(7))
}
