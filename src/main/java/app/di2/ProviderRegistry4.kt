/*
 * Builds a fixed series of InstanceProvider wrappers when the ProviderRegistry4 object is first
 * initialized, each wrapping a supplier constructed from a single integer literal. Property
 * initializers and init blocks run as one sequence in source order, so unstored providers and
 * stored fields are created interleaved exactly as written. Only the @JvmField properties stay
 * reachable through this object; each compiles to a public static final field, read without a
 * getter. No entry here is handed another provider, so the only link between entries is their
 * order.
 */
package app.di2

import vp.InstanceProvider

// Providers are created in declaration order; those not stored in a property are discarded right away.
object ProviderRegistry4 {
    /**
     * Touching any member of ProviderRegistry4 runs this block and every initializer below it
     * once, under JVM class initialization; if any constructor here throws, the object fails with
     * ExceptionInInitializerError and later accesses fail with NoClassDefFoundError rather than
     * retrying.
     */
    init {
        InstanceProvider(com.fennoria.android_core.IndexedValueSupplier4(12))
        InstanceProvider(com.fennoria.android_core.LazyValueSupplier(13))
        InstanceProvider(com.fennoria.config_impl.compose2.ProviderSupplier(11))
        InstanceProvider(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier(13))
        InstanceProvider(com.fennoria.android_core.util.IndexedValueSupplier(7))
        InstanceProvider(com.fennoria.core_compose.account_reorder.SwitchSupplier(12))
        InstanceProvider(com.fennoria.android_core.util.IndexedSupplier(13))
    }

    /**
     * Assigned only after the init block above finishes, so a constructor in that block that read
     * this field back through ProviderRegistry4 on the same thread would see null, despite the
     * non-null type.
     */
    @JvmField
    val coreStringResourceSupplier2 = InstanceProvider(com.fennoria.core.StringResourceSupplier2(7))

    init {
        InstanceProvider(com.fennoria.pf_fediverse.mky_timeline.MkyTimelineSwitchSupplier(8))
        InstanceProvider(com.fennoria.pf_bsky.profile.DispatchingSupplier(12))
        InstanceProvider(com.fennoria.android_core.IndexedValueSupplier(12))
        InstanceProvider(com.fennoria.android_main.ui.SwitchedSupplier(13))
        InstanceProvider(com.fennoria.core_fediverse.util.SwitchSupplier2(9))
        InstanceProvider(com.fennoria.custom_emoji_picker.SwitchSupplier(6))
        InstanceProvider(com.fennoria.config_impl.usecase.StringResourceSupplier(8))
    }

    /**
     * Seven stored fields follow back to back; their relative order still fixes assignment order,
     * which matters if one constructor reads another of these fields.
     */
    @JvmField
    val coreIndexedSupplier2 = InstanceProvider(com.fennoria.core.IndexedSupplier2(9))
    @JvmField
    val imageViewerStringResourceSupplier = InstanceProvider(com.fennoria.imageviewer.StringResourceSupplier(8))
    @JvmField
    val sharedImplStringResourceSupplier = InstanceProvider(com.fennoria.android_shared_impl.StringResourceSupplier(12))
    /**
     * Wraps com.fennoria.core.config.ConfigValueSupplier2; configValueSupplier further down wraps
     * the separate ConfigValueSupplier class from the same package, so the two fields are not
     * interchangeable.
     */
    @JvmField
    val configValueSupplier2 = InstanceProvider(com.fennoria.core.config.ConfigValueSupplier2(10))
    @JvmField
    val androidCoreResourceSupplier5 = InstanceProvider(com.fennoria.android_core.ResourceSupplier5(9))
    @JvmField
    val androidCoreResourceSwitchSupplier = InstanceProvider(com.fennoria.android_core.ResourceSwitchSupplier(13))
    @JvmField
    val androidCoreResourceValueSupplier2 = InstanceProvider(com.fennoria.android_core.ResourceValueSupplier2(9))

    /**
     * A single-entry block keeps this construction between androidCoreResourceValueSupplier2 and
     * androidCoreIndexedSupplier in the run order.
     */
    init {
        InstanceProvider(com.fennoria.android_core.DefaultValueProvider(11))
    }

    /**
     * Wraps com.fennoria.android_core.IndexedSupplier, a different class from
     * com.fennoria.android_core.util.IndexedSupplier built unstored in the first block.
     */
    @JvmField
    val androidCoreIndexedSupplier = InstanceProvider(com.fennoria.android_core.IndexedSupplier(11))

    init {
        InstanceProvider(com.fennoria.android_core.ResourceSupplier(10))
        InstanceProvider(com.fennoria.android_core.ZeroArgSwitchFunction(14))
    }

    @JvmField
    val androidCoreSwitchingSupplier = InstanceProvider(com.fennoria.android_core.SwitchingSupplier(10))
    @JvmField
    val androidCoreStringResourceSupplier = InstanceProvider(com.fennoria.android_core.StringResourceSupplier(8))

    init {
        InstanceProvider(com.fennoria.android_main.ui.ResourceKeySupplier(10))
    }

    @JvmField
    val mainUiSwitchResourceSupplier = InstanceProvider(com.fennoria.android_main.ui.SwitchResourceSupplier(11))

    init {
        InstanceProvider(com.fennoria.pf_bsky.timeline.ResourceProvider(9))
        InstanceProvider(com.fennoria.core_compose.account_relationship_dialog.AccountRelationSupplier(10))
        InstanceProvider(com.fennoria.core_compose.universal_post.ComposeStringResourceSupplier(11))
        InstanceProvider(com.fennoria.config_impl.ui.StringResourceSupplier(10))
    }

    /**
     * The only pf_bsky supplier kept in a field; every pf_bsky.timeline and pf_bsky.profile
     * supplier in this object is built unstored.
     */
    @JvmField
    val bskyChatResourceSupplier = InstanceProvider(com.fennoria.pf_bsky.chat.ChatResourceSupplier(10))

    init {
        InstanceProvider(com.fennoria.core_fediverse.util.SwitchSupplier(12))
        InstanceProvider(com.fennoria.core_fediverse.util.ProviderSupplier(12))
        InstanceProvider(com.fennoria.android_core.traffic_stats.ResourceSupplier(14))
        InstanceProvider(com.fennoria.android_core.traffic_stats.LazyValueProvider(13))
    }

    /**
     * Every other traffic_stats supplier in this object, in the first block and the blocks around
     * this field, is left unstored, so this is the only one exposed.
     */
    @JvmField
    val trafficStatsResourceValueSupplier = InstanceProvider(com.fennoria.android_core.traffic_stats.ResourceValueSupplier(9))

    init {
        InstanceProvider(com.fennoria.core_fediverse.util.DispatchingSupplier(12))
        InstanceProvider(com.fennoria.android_core.traffic_stats.StringResourceProvider(9))
        InstanceProvider(com.fennoria.config_impl.compose2.ConfigValueSupplier(12))
    }

    @JvmField
    val fediverseUtilComposeStringResourceSupplier = InstanceProvider(com.fennoria.core_fediverse.util.ComposeStringResourceSupplier(11))

    init {
        InstanceProvider(com.fennoria.core_compose.ComposeStringResourceFactory(10))
        InstanceProvider(com.fennoria.config_impl.compose2.LazyValueProvider(11))
        InstanceProvider(com.fennoria.core_compose.StringResourceSupplier2(8))
    }

    /**
     * One of several classes named ComposeStringResourceSupplier in this object, each from its own
     * package; the field name prefix is what tells the stored ones apart.
     */
    @JvmField
    val usecaseComposeStringResourceSupplier = InstanceProvider(com.fennoria.android_core.usecase.ComposeStringResourceSupplier(10))

    init {
        InstanceProvider(app.values.ValueSupplier(13))
        InstanceProvider(com.fennoria.core_compose.LazyValueProvider(11))
        InstanceProvider(com.fennoria.core_fediverse.IndexedValueSupplier(9))
    }

    /**
     * Wraps app.lazy.LazyValueSupplier, not com.fennoria.android_core.LazyValueSupplier from the
     * first block nor app.lazy.LazyValueSupplier2 below; of the three, only this one is reachable
     * through a field.
     */
    @JvmField
    val lazyValueSupplier = InstanceProvider(app.lazy.LazyValueSupplier(13))

    /**
     * All entries here run after lazyValueSupplier is assigned and before
     * mainUsecaseResourceSupplier; reordering lines inside the block changes only their order
     * relative to each other.
     */
    init {
        InstanceProvider(app.lazy.ResourceSupplier(11))
        InstanceProvider(app.lazy.IndexedSupplier(12))
        InstanceProvider(app.lazy.LazyValueSupplier2(11))
        InstanceProvider(com.fennoria.pf_bsky.timeline.ComposeResourceProvider(8))
        InstanceProvider(com.fennoria.pf_bsky.timeline.IndexedSupplier(7))
        InstanceProvider(com.fennoria.login_ob_tortafen.OnboardingEntrySupplier(10))
        InstanceProvider(com.fennoria.pf_bsky.profile.ResourceKeySupplier(7))
        InstanceProvider(com.fennoria.config_impl.usecase.StaticValueDispatcher(10))
        InstanceProvider(com.fennoria.pf_bsky.timeline.BsTimelineLazyProvider(7))
        InstanceProvider(com.fennoria.core_fediverse.DispatchingProvider(10))
        InstanceProvider(com.fennoria.android_core.util.SwitchValueProvider(8))
        InstanceProvider(com.fennoria.android_core.util.LazyValueSupplier(10))
        InstanceProvider(com.fennoria.core_fediverse.SwitchSupplier(8))
        InstanceProvider(com.fennoria.config_impl.compose2.ComposeStringResourceSupplier(10))
        InstanceProvider(com.fennoria.android_core.util.ResourceProvider(10))
        InstanceProvider(com.fennoria.core_fediverse.DeferredProvider(9))
        InstanceProvider(com.fennoria.android_core.util.StringResourceSupplier2(11))
        InstanceProvider(com.fennoria.android_main.usecase.StaticCallDispatcher(10))
        InstanceProvider(com.fennoria.core.IndexedSupplier(10))
        InstanceProvider(com.fennoria.core.StringResourceSupplier(8))
        InstanceProvider(com.fennoria.android_main.usecase.DispatchingSupplier(12))
        InstanceProvider(com.fennoria.core.IndexedSupplier3(13))
        InstanceProvider(app.resources2.ResourceProvider(13))
        InstanceProvider(app.resource.table.SwitchSupplier(11))
        InstanceProvider(com.fennoria.android_core.util.StringResourceSupplier(11))
        InstanceProvider(com.fennoria.core.IndexedProviderFunction(13))
        InstanceProvider(com.fennoria.imageviewer.IndexedInvoker(11))
        InstanceProvider(com.fennoria.android_main.usecase.StaticValueSupplier(10))
        InstanceProvider(com.fennoria.pf_core.lazy_column.StringResourceSupplier(8))
        InstanceProvider(com.fennoria.core.StringResourceSupplier3(7))
        InstanceProvider(com.fennoria.android_core.util.MultiSourceSupplier(9))
    }

    @JvmField
    val mainUsecaseResourceSupplier = InstanceProvider(com.fennoria.main_usecase_impl.ResourceSupplier(7))
    @JvmField
    val fediverseResourceSetProvider = InstanceProvider(com.fennoria.core_fediverse.ResourceSetProvider(8))
    /**
     * The app.resource.table fields are assigned key supplier, entry factory, then supplier, all
     * after app.resource.table.SwitchSupplier was built unstored in the block above.
     */
    @JvmField
    val resourceTableKeySupplier = InstanceProvider(app.resource.table.ResourceKeySupplier(7))
    @JvmField
    val resourceTableEntryFactory = InstanceProvider(app.resource.table.ResourceEntryFactory(8))
    @JvmField
    val resourceTableSupplier = InstanceProvider(app.resource.table.ResourceSupplier(10))

    init {
        InstanceProvider(com.fennoria.android_core.util.adutil.IndexedValueSupplier(13))
    }

    /**
     * Declared after configValueSupplier2, so it is assigned later in the run even though its
     * class name has no suffix.
     */
    @JvmField
    val configValueSupplier = InstanceProvider(com.fennoria.core.config.ConfigValueSupplier(10))
    @JvmField
    val sharedImplComposeStringResourceSupplier = InstanceProvider(com.fennoria.android_shared_impl.ComposeStringResourceSupplier(5))
    @JvmField
    val sharedValueFactory = InstanceProvider(com.fennoria.android_shared_impl.SharedValueFactory(12))

    /**
     * android_shared_impl entries are split: sharedImplStringResourceSupplier,
     * sharedImplComposeStringResourceSupplier and sharedValueFactory are kept in fields, while the
     * three built here are not.
     */
    init {
        InstanceProvider(com.fennoria.android_shared_impl.LazyValueProvider(12))
        InstanceProvider(com.fennoria.android_shared_impl.ProviderDispatcher(11))
        InstanceProvider(com.fennoria.android_shared_impl.IndexedProvider(11))
    }

    @JvmField
    val mainStringResourceKeyProvider = InstanceProvider(com.fennoria.android_main.StringResourceKeyProvider(10))
    @JvmField
    val configSwitchSupplier = InstanceProvider(com.fennoria.config_impl.compose2.SwitchSupplier(9))
    @JvmField
    val mainUsecaseStringResourceSupplier = InstanceProvider(com.fennoria.main_usecase_impl.StringResourceSupplier(9))

    /**
     * Builds android_main.StringResourceSupplier, a different class from the stored
     * main_usecase_impl.StringResourceSupplier just above.
     */
    init {
        InstanceProvider(com.fennoria.android_main.StringResourceSupplier(12))
    }

    /**
     * Last assignment of the run; until it completes, other threads touching ProviderRegistry4
     * block on class initialization, and afterwards every field holds its provider.
     */
    @JvmField
    val mainLazyValueFactory = InstanceProvider(com.fennoria.android_main.LazyValueFactory(12))
}
