/*
 * Builds a fixed set of objects when the object is first loaded: each line constructs one class
 * with an integer literal and passes the instance straight to vp.q_2, then either stores the
 * result in a read-only property or, inside the init blocks, drops it. Kotlin runs an object's
 * property initializers and init blocks once, in the order they are written, so all these calls
 * happen together and in this exact sequence. No initializer here reads another property, and
 * nothing in the object reads its properties back.
 */
package app.di2

/**
 * 各 initializer を vp.q_2 で包んだ値をまとめて保持する。
 */
object ProviderRegistry5 {
    /**
     * The first access to any member of ProviderRegistry5, not only this property, runs every
     * initializer below. If a constructor or vp.q_2 throws, initialization stops at that line and
     * the later properties and init blocks never run. On the JVM that first access then fails with
     * ExceptionInInitializerError, and later accesses fail with NoClassDefFoundError.
     */
    val configResourceValueSupplier = vp.q_2(com.fennoria.config_impl.compose2.ResourceValueSupplier(13))

    /**
     * No property declares a type, so each takes whatever type vp.q_2 returns for its argument. A
     * change to that return type changes these property types without any edit in this object.
     */
    val configSettingsConstantProvider = vp.q_2(com.fennoria.config_impl.compose2.SettingsConstantProvider(13))

    val adsValueProviderSwitch = vp.q_2(com.fennoria.ads.ValueProviderSwitch(10))

    val coreDispatchingSupplier2 = vp.q_2(com.fennoria.android_core.DispatchingSupplier2(14))

    val coreComposeResourceProvider = vp.q_2(com.fennoria.android_core.ComposeResourceProvider(10))

    val coreProviderDispatcher = vp.q_2(com.fennoria.android_core.ProviderDispatcher(11))

    val coreLazyValueSupplier = vp.q_2(com.fennoria.android_core.LazyValueSupplier(14))

    val configProviderSupplier = vp.q_2(com.fennoria.config_impl.compose2.ProviderSupplier(12))

    /**
     * TrafficStatsValueSupplier is kept here and TrafficStatsValueSupplier2 further down, while
     * the numbered classes 3 to 5 of the same package are built only inside the last init block.
     */
    val trafficStatsValueSupplier = vp.q_2(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier(14))

    val utilIndexedValueSupplier = vp.q_2(com.fennoria.android_core.util.IndexedValueSupplier(8))

    val adsLocalizedStringSupplier2 = vp.q_2(com.fennoria.ads.LocalizedStringSupplier2(9))

    val coreResourceSupplier3 = vp.q_2(com.fennoria.android_core.ResourceSupplier3(8))

    val coreIndexedSupplier12 = vp.q_2(com.fennoria.android_core.IndexedSupplier12(13))

    val coreIndexedProvider = vp.q_2(com.fennoria.android_core.IndexedProvider(11))

    val coreSwitchSupplier = vp.q_2(com.fennoria.android_core.SwitchSupplier(10))

    val coreIndexedSupplier = vp.q_2(com.fennoria.android_core.IndexedSupplier(12))

    // 生成するだけで、結果は保持しない
    init {
        // This call runs after coreIndexedSupplier is set and before trafficStatsValueSupplier2.
        // Moving the block therefore moves the point in the sequence at which its constructor and
        // vp.q_2 run.
        vp.q_2(com.fennoria.core_compose.universal_post.ComposeStringResourceSupplier(12))
    }

    val trafficStatsValueSupplier2 = vp.q_2(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier2(10))

    val fediverseProviderSupplier2 = vp.q_2(com.fennoria.core_fediverse.ProviderSupplier2(10))

    val configSettingsValueSupplier = vp.q_2(com.fennoria.config_impl.compose2.SettingsValueSupplier(13))

    val domainStringResourceSupplier = vp.q_2(com.fennoria.domain.StringResourceSupplier(10))

    val configComposeResourceFactory = vp.q_2(com.fennoria.config_impl.compose2.ComposeResourceFactory(9))

    val domainResourceSwitchProvider = vp.q_2(com.fennoria.domain.ResourceSwitchProvider(10))

    val domainStringResourceSupplier2 = vp.q_2(com.fennoria.domain.StringResourceSupplier2(8))

    // 生成するだけで、結果は保持しない
    init {
        // The two calls in this block run in written order, and the block adds no state to the
        // object.
        vp.q_2(com.fennoria.core_compose.ComposeValueSupplier(11))
        vp.q_2(com.fennoria.android_main.presenter.PresenterValueSupplier(9))
    }

    val fediverseDeferredResultProvider = vp.q_2(com.fennoria.core_fediverse.usecase.DeferredResultProvider(9))

    val adsComposeStringResources = vp.q_2(com.fennoria.ads.ComposeStringResources(11))

    val adsStringResourceSupplier = vp.q_2(com.fennoria.ads.StringResourceSupplier(10))

    val adsResourceSwitchSupplier = vp.q_2(com.fennoria.ads.ResourceSwitchSupplier(11))

    val domainStringResourceSupplier3 = vp.q_2(com.fennoria.domain.StringResourceSupplier3(9))

    // 生成するだけで、結果は保持しない
    init {
        vp.q_2(com.fennoria.domain.StringResourceSupplier4(9))
        vp.q_2(com.fennoria.android_main.presenter.PresenterValueSupplier2(9))
        vp.q_2(com.fennoria.android_main.presenter.PresenterValueSupplier3(8))
    }

    val coreIndexedSupplier2 = vp.q_2(com.fennoria.android_core.IndexedSupplier2(9))

    val coreValueProvider = vp.q_2(com.fennoria.android_core.ValueProvider(10))

    val domainIndexedValueSupplier = vp.q_2(com.fennoria.domain.IndexedValueSupplier(8))

    val domainIndexedSupplier = vp.q_2(com.fennoria.domain.IndexedSupplier(8))

    val coreResourceSupplier4 = vp.q_2(com.fennoria.android_core.ResourceSupplier4(7))

    val emojiIndexedInvokeSupplier = vp.q_2(com.fennoria.emoji_impl_fediverse.IndexedInvokeSupplier(10))

    val coreIndexedSupplier6 = vp.q_2(com.fennoria.android_core.IndexedSupplier6(12))

    val coreIndexedSupplier8 = vp.q_2(com.fennoria.android_core.IndexedSupplier8(11))

    val composeZeroArgDispatcher = vp.q_2(com.fennoria.core_compose.ZeroArgDispatcher(9))

    /**
     * Full package names are written on every call because several simple names repeat across
     * packages. IndexedValueSupplier also exists in android_core.util and in domain, so plain
     * imports would clash.
     */
    val emojiIndexedValueSupplier = vp.q_2(com.fennoria.emoji_impl_fediverse.IndexedValueSupplier(8))

    val coreIndexedSupplier10 = vp.q_2(com.fennoria.android_core.IndexedSupplier10(12))

    val coreIndexedSupplier11 = vp.q_2(com.fennoria.android_core.IndexedSupplier11(9))

    val coreIndexedResourceSupplier = vp.q_2(com.fennoria.android_core.IndexedResourceSupplier(8))

    val coreIndexedSupplier13 = vp.q_2(com.fennoria.android_core.IndexedSupplier13(10))

    val coreIndexedSupplier14 = vp.q_2(com.fennoria.android_core.IndexedSupplier14(12))

    val coreLazySwitchSupplier = vp.q_2(com.fennoria.android_core.LazySwitchSupplier(10))

    val coreIndexedSupplier15 = vp.q_2(com.fennoria.android_core.IndexedSupplier15(12))

    val coreStringResourceFactory = vp.q_2(com.fennoria.android_core.StringResourceFactory(11))

    val coreDispatchingValueSupplier = vp.q_2(com.fennoria.android_core.DispatchingValueSupplier(10))

    // 生成するだけで、結果は保持しない
    init {
        vp.q_2(com.fennoria.android_core.IndexedSupplier16(7))
        vp.q_2(com.fennoria.android_core.IndexedSupplier17(13))
    }

    /**
     * Numeric suffixes do not follow call order. IndexedSupplier3 is built after IndexedSupplier16
     * and 17 in the init block above, and 4, 5, 7 and 9 follow it, while 6, 8, 10, 11, 12, 13, 14
     * and 15 were built earlier. Keep the written order rather than sorting by suffix, since the
     * sequence of calls follows these lines.
     */
    val coreIndexedSupplier3 = vp.q_2(com.fennoria.android_core.IndexedSupplier3(10))

    val coreDispatchingSupplier = vp.q_2(com.fennoria.android_core.DispatchingSupplier(12))

    val coreDispatchProvider = vp.q_2(com.fennoria.android_core.DispatchProvider(15))

    val coreIndexedValueProvider = vp.q_2(com.fennoria.android_core.IndexedValueProvider(16))

    val coreResourceValueSupplier = vp.q_2(com.fennoria.android_core.ResourceValueSupplier(12))

    val coreIndexedSupplier4 = vp.q_2(com.fennoria.android_core.IndexedSupplier4(11))

    val coreIndexedSupplier5 = vp.q_2(com.fennoria.android_core.IndexedSupplier5(10))

    val coreIndexedSupplier7 = vp.q_2(com.fennoria.android_core.IndexedSupplier7(12))

    val coreIndexedSupplier9 = vp.q_2(com.fennoria.android_core.IndexedSupplier9(11))

    val coreIndexedValueSupplier2 = vp.q_2(com.fennoria.android_core.IndexedValueSupplier2(10))

    val coreSwitchingSupplier2 = vp.q_2(com.fennoria.android_core.SwitchingSupplier2(13))

    val coreSwitchingSupplier3 = vp.q_2(com.fennoria.android_core.SwitchingSupplier3(14))

    val coreIndexedValueSupplier3 = vp.q_2(com.fennoria.android_core.IndexedValueSupplier3(16))

    val coreIndexedValueSupplier4 = vp.q_2(com.fennoria.android_core.IndexedValueSupplier4(13))

    val coreResourceSupplier5 = vp.q_2(com.fennoria.android_core.ResourceSupplier5(10))

    val coreResourceSwitchSupplier = vp.q_2(com.fennoria.android_core.ResourceSwitchSupplier(14))

    val coreResourceValueSupplier2 = vp.q_2(com.fennoria.android_core.ResourceValueSupplier2(10))

    val coreDefaultValueProvider = vp.q_2(com.fennoria.android_core.DefaultValueProvider(12))

    val coreResourceSupplier = vp.q_2(com.fennoria.android_core.ResourceSupplier(11))

    val coreZeroArgSwitchFunction = vp.q_2(com.fennoria.android_core.ZeroArgSwitchFunction(15))

    val coreSwitchingSupplier = vp.q_2(com.fennoria.android_core.SwitchingSupplier(11))

    val coreLazyIndexedProvider = vp.q_2(com.fennoria.android_core.LazyIndexedProvider(9))

    val coreIndexedSwitchProvider = vp.q_2(com.fennoria.android_core.IndexedSwitchProvider(13))

    val mainResourceKeySupplier = vp.q_2(com.fennoria.android_main.ui.ResourceKeySupplier(11))

    val mainSwitchResourceSupplier = vp.q_2(com.fennoria.android_main.ui.SwitchResourceSupplier(12))

    val bskyTimelineResourceProvider = vp.q_2(com.fennoria.pf_bsky.timeline.ResourceProvider(10))

    val accountRelationSupplier = vp.q_2(com.fennoria.core_compose.account_relationship_dialog.AccountRelationSupplier(11))

    val configUiStringResourceSupplier = vp.q_2(com.fennoria.config_impl.ui.StringResourceSupplier(11))

    val bskyChatResourceSupplier = vp.q_2(com.fennoria.pf_bsky.chat.ChatResourceSupplier(11))

    val fediverseSwitchSupplier = vp.q_2(com.fennoria.core_fediverse.util.SwitchSupplier(13))

    val fediverseProviderSupplier = vp.q_2(com.fennoria.core_fediverse.util.ProviderSupplier(13))

    val mainSwitchedSupplier = vp.q_2(com.fennoria.android_main.ui.SwitchedSupplier(14))

    // 生成するだけで、結果は保持しない
    init {
        vp.q_2(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier3(15))
        vp.q_2(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier4(14))
        vp.q_2(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier5(10))
        // SwitchSupplier3 runs here, before SwitchSupplier2 is stored further down, which is
        // another place where suffix order and call order differ.
        vp.q_2(com.fennoria.core_fediverse.util.SwitchSupplier3(13))
        // SettingsValueSupplier2 is built here, long after SettingsValueSupplier was stored near
        // the top.
        vp.q_2(com.fennoria.config_impl.compose2.SettingsValueSupplier2(13))
    }

    val fediverseComposeStringResourceSupplier = vp.q_2(com.fennoria.core_fediverse.util.ComposeStringResourceSupplier(12))

    val composeStringResourceFactory = vp.q_2(com.fennoria.core_compose.ComposeStringResourceFactory(11))

    /**
     * This LazyValueProvider from config_impl.compose2 is a different class from the core_compose
     * LazyValueProvider wrapped as the final property, even though both share a simple name.
     */
    val configLazyValueProvider = vp.q_2(com.fennoria.config_impl.compose2.LazyValueProvider(12))

    val fediverseSwitchSupplier2 = vp.q_2(com.fennoria.core_fediverse.util.SwitchSupplier2(10))

    val composeStringResourceSupplier2 = vp.q_2(com.fennoria.core_compose.StringResourceSupplier2(9))

    val usecaseComposeStringResourceSupplier = vp.q_2(com.fennoria.android_core.usecase.ComposeStringResourceSupplier(11))

    /**
     * support.ValueSupplier comes from a package outside com.fennoria. It is still wrapped the
     * same way and in sequence with the rest.
     */
    val supportValueSupplier = vp.q_2(support.ValueSupplier(14))

    /**
     * This is the last initializer. Once it returns, the object is fully initialized and every
     * property above holds its value. Anything added after it runs last in the sequence.
     */
    val composeLazyValueProvider = vp.q_2(com.fennoria.core_compose.LazyValueProvider(12))
}
