/*
 * Builds one process-wide set of values, each made by passing a newly constructed object, given an
 * integer argument, through vp.q_2. The container is a Kotlin object, so every property is
 * initialized once, top to bottom, the first time any member of the object is touched. The results
 * are then shared by every caller. No initializer reads another property of this object, so
 * reordering declarations changes only the sequence in which construction side effects run, not
 * which values are stored.
 */
package app.di2

/**
 * If any initializer below throws, the JVM marks this object's initialization as failed. The first
 * access raises ExceptionInInitializerError and later accesses raise NoClassDefFoundError, so one
 * failing constructor makes every provider here unreachable, not just its own.
 */
object ServiceProviders3 {

    /**
     * Properties are evaluated eagerly during object initialization rather than on their own first
     * read. Reading only zeroArgFactoryProvider still runs every initializer down to
     * mainIndexedProvider.
     */
    val zeroArgFactoryProvider = vp.q_2(com.fennoria.android_core.DefaultValueProvider(13))
    val pageProvider = vp.q_2(com.fennoria.android_core.ResourceSupplier(12))
    val chatProvider = vp.q_2(com.fennoria.pf_bsky.chat.ChatResourceSupplier(12))
    val composeProvider = vp.q_2(com.fennoria.core_compose.ComposeStringResourceFactory(12))
    val accountProvider = vp.q_2(app.lazy.LazyValueSupplier2(13))
    val usecaseProvider = vp.q_2(com.fennoria.config_impl.usecase.StringResourceSupplier(10))
    val coreProvider = vp.q_2(com.fennoria.core.IndexedSupplier3(15))
    val mainUsecaseProvider = vp.q_2(com.fennoria.main_usecase_impl.ResourceSupplier(9))
    val sharedImplProvider = vp.q_2(com.fennoria.android_shared_impl.ProviderDispatcher(13))
    val billingProvider = vp.q_2(com.fennoria.billing_repository_impl.DispatchingSupplier(9))
    val relationshipDialogProvider = vp.q_2(com.fennoria.core_compose.account_relationship_dialog.AccountRelationSupplier(12))
    val fediverseUtilProvider = vp.q_2(com.fennoria.core_fediverse.util.DispatchingSupplier(14))
    /**
     * The same class is used again for coreDelegateProvider with a different integer argument. The
     * two calls are independent, so changing one argument leaves the other property as it is.
     */
    val coreUtilProvider = vp.q_2(com.fennoria.android_core.util.IndexedValueSupplier(9))
    val configUsecaseProvider = vp.q_2(com.fennoria.config_impl.usecase.StaticValueDispatcher(12))
    val coreWrapperProvider = vp.q_2(com.fennoria.android_core.util.StringResourceSupplier2(13))
    val coreFactoryProvider = vp.q_2(com.fennoria.core.IndexedProviderFunction(15))
    val cacheProvider = vp.q_2(app.resource.table.ResourceEntryFactory(10))
    val mainProvider = vp.q_2(com.fennoria.android_main.StringResourceKeyProvider(12))
    val mainPagerProvider = vp.q_2(com.fennoria.android_main.CaseSwitchSupplier(9))
    val coreHelperProvider = vp.q_2(com.fennoria.android_core.IndexedSupplier(13))
    val coreAdapterProvider = vp.q_2(com.fennoria.android_core.ZeroArgSwitchFunction(16))
    val coreBuilderProvider = vp.q_2(com.fennoria.android_core.SwitchingSupplier(12))
    val coreStoreProvider = vp.q_2(com.fennoria.android_core.StringResourceSupplier(10))
    /**
     * Private, so code outside this object cannot read it, and renaming or removing it affects
     * only this file. Public neighbours such as coreUtilProvider may be referenced from elsewhere.
     */
    private val coreDelegateProvider = vp.q_2(com.fennoria.android_core.IndexedValueSupplier(14))
    private val statusProvider = vp.q_2(com.fennoria.android_main.ui.ResourceKeySupplier(12))
    val mainUiProvider = vp.q_2(com.fennoria.android_main.ui.SwitchResourceSupplier(13))
    val cmpProvider = vp.q_2(com.fennoria.config_impl.compose2.ProviderSupplier(13))
    /**
     * Private like statusProvider and interactionProvider. Its initializer still runs during
     * object initialization even though no public member exposes it.
     */
    private val timelineService2Provider = vp.q_2(com.fennoria.pf_bsky.timeline.ResourceProvider(11))
    private val interactionProvider = vp.q_2(com.fennoria.core_compose.universal_post.ComposeStringResourceSupplier(13))
    val configUiProvider = vp.q_2(com.fennoria.config_impl.ui.StringResourceSupplier(12))
    val fediverseListProvider = vp.q_2(com.fennoria.core_fediverse.util.SwitchSupplier(14))
    val mediaRouterProvider = vp.q_2(com.fennoria.core_fediverse.util.ProviderSupplier(14))
    private val searchIntentProvider = vp.q_2(com.fennoria.android_main.ui.SwitchedSupplier(15))
    /**
     * The five traffic_stats entries are declared together. Only trafficStatsProvider and
     * trafficLimitProvider are visible outside this object, and the three private ones are still
     * constructed in this order first.
     */
    private val trafficResourceProvider = vp.q_2(com.fennoria.android_core.traffic_stats.ResourceSupplier(16))
    private val trafficLazyValueProvider = vp.q_2(com.fennoria.android_core.traffic_stats.LazyValueProvider(15))
    private val trafficResourceValueProvider = vp.q_2(com.fennoria.android_core.traffic_stats.ResourceValueSupplier(11))
    val trafficStatsProvider = vp.q_2(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier(15))
    val trafficLimitProvider = vp.q_2(com.fennoria.android_core.traffic_stats.StringResourceProvider(11))
    val cmpSettingsProvider = vp.q_2(com.fennoria.config_impl.compose2.ConfigValueSupplier(14))
    val fediverseUtilStringProvider = vp.q_2(com.fennoria.core_fediverse.util.ComposeStringResourceSupplier(13))
    val cmpAccountProvider = vp.q_2(com.fennoria.config_impl.compose2.LazyValueProvider(13))
    val fediverseUtilSwitchProvider = vp.q_2(com.fennoria.core_fediverse.util.SwitchSupplier2(11))
    val tpEventProvider = vp.q_2(com.fennoria.core_compose.StringResourceSupplier2(10))
    val searchUiProvider = vp.q_2(com.fennoria.android_core.usecase.ComposeStringResourceSupplier(12))
    val authProvider = vp.q_2(app.auth.AuthSupplier(15))
    val snackbarProvider = vp.q_2(com.fennoria.core_compose.LazyValueProvider(13))
    val feedProvider = vp.q_2(com.fennoria.core_fediverse.ResourceSetProvider(11))
    /**
     * lazyValueProvider, lazyResourceProvider and lazyIndexedProvider come from app.lazy, as
     * accountProvider does through LazyValueSupplier2. Despite the names, each is built here when
     * the object initializes, not deferred until read.
     */
    val lazyValueProvider = vp.q_2(app.lazy.LazyValueSupplier(15))
    val lazyResourceProvider = vp.q_2(app.lazy.ResourceSupplier(13))
    val lazyIndexedProvider = vp.q_2(app.lazy.IndexedSupplier(14))
    val emojiPickerProvider = vp.q_2(com.fennoria.custom_emoji_picker.SwitchSupplier(8))
    val blocksProvider = vp.q_2(com.fennoria.pf_bsky.timeline.ComposeResourceProvider(10))
    val accountsProvider = vp.q_2(com.fennoria.pf_bsky.timeline.IndexedSupplier(9))
    val tortaFenProvider = vp.q_2(com.fennoria.login_ob_tortafen.OnboardingEntrySupplier(12))
    val fanoutProvider = vp.q_2(com.fennoria.pf_bsky.profile.ResourceKeySupplier(9))
    val accountSupplierProvider = vp.q_2(com.fennoria.core_compose.account_reorder.SwitchSupplier(14))
    val mkyTimelineProvider = vp.q_2(com.fennoria.pf_bsky.timeline.BsTimelineLazyProvider(9))
    val fediverseDispatchProvider = vp.q_2(com.fennoria.core_fediverse.DispatchingProvider(12))
    val utilSwitchProvider = vp.q_2(com.fennoria.android_core.util.SwitchValueProvider(10))
    val utilLazyValueProvider = vp.q_2(com.fennoria.android_core.util.LazyValueSupplier(12))
    val fediverseSwitchProvider = vp.q_2(com.fennoria.core_fediverse.SwitchSupplier(10))
    val cmpStringProvider = vp.q_2(com.fennoria.config_impl.compose2.ComposeStringResourceSupplier(12))
    val utilResourceProvider = vp.q_2(com.fennoria.android_core.util.ResourceProvider(12))
    val fediverseDeferredProvider = vp.q_2(com.fennoria.core_fediverse.DeferredProvider(11))
    val requestProvider = vp.q_2(com.fennoria.android_main.usecase.StaticCallDispatcher(12))
    val utilIndexedProvider = vp.q_2(com.fennoria.android_core.util.IndexedSupplier(15))
    /**
     * pagerFactoryProvider uses com.fennoria.core.IndexedSupplier, while coreIndexedProvider and
     * coreProvider use IndexedSupplier2 and IndexedSupplier3. Keep the exact class when editing,
     * because the names differ only by suffix.
     */
    val pagerFactoryProvider = vp.q_2(com.fennoria.core.IndexedSupplier(12))
    val coreStringProvider = vp.q_2(com.fennoria.core.StringResourceSupplier(10))
    val mainUsecaseDispatchProvider = vp.q_2(com.fennoria.android_main.usecase.DispatchingSupplier(14))
    val coreIndexedProvider = vp.q_2(com.fennoria.core.IndexedSupplier2(11))
    /**
     * This comes from app.resources2, which is separate from the app.resource.table package behind
     * cacheProvider, resourceTableSwitchProvider, resourceTableKeyProvider and
     * resourceTableProvider.
     */
    private val resourcesProvider = vp.q_2(app.resources2.ResourceProvider(15))
    val resourceTableSwitchProvider = vp.q_2(app.resource.table.SwitchSupplier(13))
    val utilStringProvider = vp.q_2(com.fennoria.android_core.util.StringResourceSupplier(13))
    private val imageViewerInvokerProvider = vp.q_2(com.fennoria.imageviewer.IndexedInvoker(13))
    private val dispatcherProvider = vp.q_2(com.fennoria.android_main.usecase.StaticValueSupplier(12))
    /**
     * coreStringProvider, coreStringProvider2 and coreStringProvider3 each wrap a different class
     * (StringResourceSupplier, StringResourceSupplier2 and StringResourceSupplier3). The numeric
     * suffixes on the property names follow those class names, not the integer arguments.
     */
    val coreStringProvider2 = vp.q_2(com.fennoria.core.StringResourceSupplier2(9))
    val lazyColumnProvider = vp.q_2(com.fennoria.pf_core.lazy_column.StringResourceSupplier(10))
    val coreStringProvider3 = vp.q_2(com.fennoria.core.StringResourceSupplier3(9))
    val imageViewerProvider = vp.q_2(com.fennoria.imageviewer.StringResourceSupplier(10))
    val utilMultiSourceProvider = vp.q_2(com.fennoria.android_core.util.MultiSourceSupplier(11))
    val fediverseResourceProvider = vp.q_2(com.fennoria.core_fediverse.ResourceSetSupplier(10))
    val resourceTableKeyProvider = vp.q_2(app.resource.table.ResourceKeySupplier(9))
    val resourceTableProvider = vp.q_2(app.resource.table.ResourceSupplier(12))
    val adUtilProvider = vp.q_2(com.fennoria.android_core.util.adutil.IndexedValueSupplier(15))
    /**
     * mkyConfigProvider and coreConfigValueProvider use ConfigValueSupplier and
     * ConfigValueSupplier2 from com.fennoria.core.config. These are different from the compose2
     * ConfigValueSupplier used by cmpSettingsProvider.
     */
    val mkyConfigProvider = vp.q_2(com.fennoria.core.config.ConfigValueSupplier(12))
    val mkyMarkProvider = vp.q_2(com.fennoria.pf_fediverse.mky_timeline.MkyTimelineSwitchSupplier(10))
    val sharedComposeStringProvider = vp.q_2(com.fennoria.android_shared_impl.ComposeStringResourceSupplier(7))
    val sharedStringProvider = vp.q_2(com.fennoria.android_shared_impl.StringResourceSupplier(14))
    /**
     * The android_shared_impl entries from sharedComposeStringProvider through
     * sharedIndexedProvider are built back to back. sharedImplProvider, from the same package, is
     * built much earlier.
     */
    val sharedValueProvider = vp.q_2(com.fennoria.android_shared_impl.SharedValueFactory(14))
    val sharedLazyValueProvider = vp.q_2(com.fennoria.android_shared_impl.LazyValueProvider(14))
    val sharedIndexedProvider = vp.q_2(com.fennoria.android_shared_impl.IndexedProvider(13))
    val cmpSwitchProvider = vp.q_2(com.fennoria.config_impl.compose2.SwitchSupplier(11))
    val mainUsecaseStringProvider = vp.q_2(com.fennoria.main_usecase_impl.StringResourceSupplier(11))
    /**
     * Private, unlike the other android_main entries around it, so it can be read only from inside
     * this object.
     */
    private val mainStringProvider = vp.q_2(com.fennoria.android_main.StringResourceSupplier(14))
    val mainLazyValueProvider = vp.q_2(com.fennoria.android_main.LazyValueFactory(14))
    val profileDispatchProvider = vp.q_2(com.fennoria.pf_bsky.profile.DispatchingSupplier(14))
    val coreConfigValueProvider = vp.q_2(com.fennoria.core.config.ConfigValueSupplier2(12))
    val coreConfigProvider = vp.q_2(com.fennoria.core.config.ConfigSupplier(11))
    val mainUsecaseEntryProvider = vp.q_2(com.fennoria.main_usecase_impl.ComposeResourceEntryFactory(11))
    /**
     * This is the last initializer. Once it returns without throwing, initialization is complete
     * and every property above holds its final value for the rest of the process.
     */
    val mainIndexedProvider = vp.q_2(com.fennoria.android_main.IndexedSupplier(11))
}
