/*
 * Builds one shared set of InstanceProvider instances, each wrapping a newly constructed supplier
 * that gets the integer literal written beside it. The JVM initializes the object once, on first
 * use of any member. That single pass runs every property initializer and every init block, from
 * the top of the class body to the bottom. Every field is a val, so nothing is reassigned
 * afterwards. All callers see the same provider instances for as long as the class stays loaded.
 */
package app.di2

import app.provider.InstanceProvider

/**
 * Instance providers, each backed by its own supplier, created in declaration order.
 * The `init` blocks build providers that are not kept in a field.
 */
object ServiceProviders {
    @JvmField
    val lazyValueSupplier = InstanceProvider(app.lazy.LazyValueSupplier(9))

    /**
     * Suppose a supplier constructor in this pass reads ServiceProviders on the same thread. The
     * JVM treats that as a recursive initialization request and returns at once. Any field
     * declared further down is still null at that moment. Once the pass finishes, that same read
     * sees the value.
     */
    @JvmField
    val lazyIndexedSupplier = InstanceProvider(app.lazy.IndexedSupplier(8))

    @JvmField
    val androidCoreLazyValueSupplier = InstanceProvider(com.fennoria.android_core.util.LazyValueSupplier(6))

    /**
     * Several packages define a supplier class with the same simple name, such as IndexedSupplier
     * or StringResourceSupplier. The field name is what tells these entries apart. A numeric
     * suffix on a field follows the suffix of its class, as with coreIndexedSupplier2 and
     * IndexedSupplier2.
     */
    @JvmField
    val coreIndexedSupplier2 = InstanceProvider(com.fennoria.core.IndexedSupplier2(5))

    @JvmField
    val multiSourceSupplier = InstanceProvider(com.fennoria.android_core.util.MultiSourceSupplier(5))

    @JvmField
    val lazyValueProvider = InstanceProvider(com.fennoria.android_shared_impl.LazyValueProvider(8))

    @JvmField
    val mainIndexedSupplier = InstanceProvider(com.fennoria.android_main.IndexedSupplier(5))

    @JvmField
    val valueProvider = InstanceProvider(com.fennoria.android_main.presenter.ValueProvider(6))

    @JvmField
    val lazyDispatchSupplier = InstanceProvider(com.fennoria.db_impl.LazyDispatchSupplier(5))

    /**
     * Suppose any constructor in this pass throws. Initialization of the whole object fails with
     * ExceptionInInitializerError. Every later access to any member then throws
     * NoClassDefFoundError, including members whose own suppliers were built without error.
     */
    @JvmField
    val emojiDeleteAction = InstanceProvider(com.fennoria.EmojiDeleteAction(7))

    @JvmField
    val bsTimelineLazyProvider = InstanceProvider(com.fennoria.pf_bsky.timeline.BsTimelineLazyProvider(3))

    @JvmField
    val androidCoreIndexedSupplier = InstanceProvider(com.fennoria.android_core.util.IndexedSupplier(9))

    @JvmField
    val staticValueSupplier = InstanceProvider(com.fennoria.android_main.usecase.StaticValueSupplier(6))

    @JvmField
    val indexedValueSupplier = InstanceProvider(com.fennoria.android_core.util.adutil.IndexedValueSupplier(9))

    @JvmField
    val mainUsecaseImplStringResourceSupplier = InstanceProvider(com.fennoria.main_usecase_impl.StringResourceSupplier(5))

    @JvmField
    val mainSwitchSupplier = InstanceProvider(com.fennoria.android_main.SwitchSupplier(9))

    @JvmField
    val indexedValueProvider = InstanceProvider(com.fennoria.android_main.presenter.IndexedValueProvider(6))

    @JvmField
    val repositoryResourceSupplier = InstanceProvider(com.fennoria.core.repository.ResourceSupplier(7))

    @JvmField
    val repositoryResourceKeySupplier = InstanceProvider(com.fennoria.core.repository.ResourceKeySupplier(7))

    /**
     * Init blocks and property initializers run in one shared top-down sequence. So this block
     * runs after repositoryResourceKeySupplier is assigned and before lazyValueSupplier2. Moving
     * the block moves its constructor call relative to those neighbours.
     */
    init {
        // No field receives this provider, so code outside the object cannot reach it through
        // ServiceProviders. Only what happens while it and its supplier are being constructed has
        // any effect.
        InstanceProvider(app.lazy.DeferredValueSupplier(7))
    }

    @JvmField
    val lazyValueSupplier2 = InstanceProvider(app.lazy.LazyValueSupplier2(7))

    @JvmField
    val emojiPickerSwitchSupplier = InstanceProvider(com.fennoria.custom_emoji_picker.SwitchSupplier(2))

    @JvmField
    val bskyTimelineComposeResourceProvider = InstanceProvider(com.fennoria.pf_bsky.timeline.ComposeResourceProvider(4))

    @JvmField
    val bskyTimelineIndexedSupplier = InstanceProvider(com.fennoria.pf_bsky.timeline.IndexedSupplier(3))

    @JvmField
    val onboardingEntrySupplier = InstanceProvider(com.fennoria.login_ob_tortafen.OnboardingEntrySupplier(6))

    @JvmField
    val bskyProfileResourceKeySupplier = InstanceProvider(com.fennoria.pf_bsky.profile.ResourceKeySupplier(3))

    /**
     * These three providers are built in the order listed, after bskyProfileResourceKeySupplier
     * and before switchValueProvider. Swapping the lines swaps the order in which their
     * constructors run.
     */
    init {
        InstanceProvider(com.fennoria.config_impl.usecase.StaticValueDispatcher(6))
        InstanceProvider(com.fennoria.core_compose.account_reorder.AccountReorderSupplier(8))
        InstanceProvider(com.fennoria.core_fediverse.DispatchingProvider(6))
    }

    @JvmField
    val switchValueProvider = InstanceProvider(com.fennoria.android_core.util.SwitchValueProvider(4))

    /**
     * This block runs between switchValueProvider and fediverseSwitchSupplier, so only fields
     * declared above it are assigned when it executes.
     */
    init {
        InstanceProvider(com.fennoria.config_impl.usecase.UsecaseValueSupplier(4))
    }

    @JvmField
    val fediverseSwitchSupplier = InstanceProvider(com.fennoria.core_fediverse.SwitchSupplier(4))

    /**
     * This block runs after fediverseSwitchSupplier and before androidCoreResourceProvider.
     */
    init {
        InstanceProvider(com.fennoria.config_impl.compose2.ComposeValueSupplier(6))
    }

    @JvmField
    val androidCoreResourceProvider = InstanceProvider(com.fennoria.android_core.util.ResourceProvider(6))

    @JvmField
    val deferredProvider = InstanceProvider(com.fennoria.core_fediverse.DeferredProvider(5))

    @JvmField
    val androidCoreStringResourceSupplier2 = InstanceProvider(com.fennoria.android_core.util.StringResourceSupplier2(7))

    @JvmField
    val staticCallDispatcher = InstanceProvider(com.fennoria.android_main.usecase.StaticCallDispatcher(6))

    /**
     * This field comes after coreIndexedSupplier2, so the suffixed provider is constructed first.
     * A suffix shows which class is wrapped, not the order of construction.
     */
    @JvmField
    val coreIndexedSupplier = InstanceProvider(com.fennoria.core.IndexedSupplier(6))

    @JvmField
    val coreStringResourceSupplier = InstanceProvider(com.fennoria.core.StringResourceSupplier(4))

    @JvmField
    val mainUsecaseDispatchingSupplier = InstanceProvider(com.fennoria.android_main.usecase.DispatchingSupplier(8))

    init {
        InstanceProvider(com.fennoria.core.CoreValueSupplier(9))
    }

    @JvmField
    val resourcesResourceProvider = InstanceProvider(app.resources2.ResourceProvider(9))

    @JvmField
    val resourceTableSwitchSupplier = InstanceProvider(app.resource.table.SwitchSupplier(7))

    @JvmField
    val androidCoreStringResourceSupplier = InstanceProvider(com.fennoria.android_core.util.StringResourceSupplier(7))

    @JvmField
    val indexedProviderFunction = InstanceProvider(com.fennoria.core.IndexedProviderFunction(9))

    @JvmField
    val indexedInvoker = InstanceProvider(com.fennoria.imageviewer.IndexedInvoker(7))

    @JvmField
    val coreStringResourceSupplier2 = InstanceProvider(com.fennoria.core.StringResourceSupplier2(3))

    @JvmField
    val lazyColumnStringResourceSupplier = InstanceProvider(com.fennoria.pf_core.lazy_column.StringResourceSupplier(4))

    @JvmField
    val stringResourceSupplier3 = InstanceProvider(com.fennoria.core.StringResourceSupplier3(3))

    @JvmField
    val imageViewerStringResourceSupplier = InstanceProvider(com.fennoria.imageviewer.StringResourceSupplier(4))

    @JvmField
    val mainUsecaseImplResourceSupplier = InstanceProvider(com.fennoria.main_usecase_impl.ResourceSupplier(3))

    @JvmField
    val resourceSetProvider = InstanceProvider(com.fennoria.core_fediverse.ResourceSetProvider(4))

    @JvmField
    val resourceTableResourceKeySupplier = InstanceProvider(app.resource.table.ResourceKeySupplier(3))

    @JvmField
    val resourceEntryFactory = InstanceProvider(app.resource.table.ResourceEntryFactory(4))

    @JvmField
    val resourceTableResourceSupplier = InstanceProvider(app.resource.table.ResourceSupplier(6))

    @JvmField
    val configValueSupplier = InstanceProvider(com.fennoria.core.config.ConfigValueSupplier(6))

    @JvmField
    val mkyTimelineSwitchSupplier = InstanceProvider(com.fennoria.pf_fediverse.mky_timeline.MkyTimelineSwitchSupplier(4))

    @JvmField
    val composeStringResourceSupplier = InstanceProvider(com.fennoria.android_shared_impl.ComposeStringResourceSupplier(1))

    @JvmField
    val sharedStringResourceSupplier = InstanceProvider(com.fennoria.android_shared_impl.StringResourceSupplier(8))

    @JvmField
    val sharedValueFactory = InstanceProvider(com.fennoria.android_shared_impl.SharedValueFactory(8))

    @JvmField
    val providerDispatcher = InstanceProvider(com.fennoria.android_shared_impl.ProviderDispatcher(7))

    @JvmField
    val indexedProvider = InstanceProvider(com.fennoria.android_shared_impl.IndexedProvider(7))

    @JvmField
    val stringResourceKeyProvider = InstanceProvider(com.fennoria.android_main.StringResourceKeyProvider(6))

    @JvmField
    val configCmpSwitchSupplier = InstanceProvider(com.fennoria.config_impl.compose2.SwitchSupplier(5))

    @JvmField
    val mainStringResourceSupplier = InstanceProvider(com.fennoria.android_main.StringResourceSupplier(8))

    @JvmField
    val lazyValueFactory = InstanceProvider(com.fennoria.android_main.LazyValueFactory(8))

    @JvmField
    val bskyProfileDispatchingSupplier = InstanceProvider(com.fennoria.pf_bsky.profile.DispatchingSupplier(8))

    @JvmField
    val configValueSupplier2 = InstanceProvider(com.fennoria.core.config.ConfigValueSupplier2(6))

    @JvmField
    val configSupplier = InstanceProvider(com.fennoria.core.config.ConfigSupplier(5))

    @JvmField
    val composeResourceEntryFactory = InstanceProvider(com.fennoria.main_usecase_impl.ComposeResourceEntryFactory(5))

    @JvmField
    val billingDispatchingSupplier = InstanceProvider(com.fennoria.billing_repository_impl.DispatchingSupplier(3))

    @JvmField
    val caseSwitchSupplier = InstanceProvider(com.fennoria.android_main.CaseSwitchSupplier(3))

    @JvmField
    val mainResourceSupplier = InstanceProvider(com.fennoria.android_main.ResourceSupplier(6))

    @JvmField
    val mainComposeResourceProvider = InstanceProvider(com.fennoria.android_main.ComposeResourceProvider(7))

    @JvmField
    val composeResourceEntryProvider = InstanceProvider(com.fennoria.android_main.debug.ComposeResourceEntryProvider(5))

    @JvmField
    val resourceSwitchSupplier = InstanceProvider(com.fennoria.billing_repository_impl.ResourceSwitchSupplier(7))

    @JvmField
    val lazyValueSwitch = InstanceProvider(com.fennoria.pf_core.lazy_column.LazyValueSwitch(5))

    @JvmField
    val stringResourceProvider = InstanceProvider(com.fennoria.android_main.presenter.StringResourceProvider(4))

    @JvmField
    val presenterIndexedSupplier2 = InstanceProvider(com.fennoria.android_main.presenter.IndexedSupplier2(4))

    /**
     * These four presenter-package providers are built one after another. They follow
     * presenterIndexedSupplier2 and come before switchedValueSupplier, which therefore sees all
     * four constructions already finished.
     */
    init {
        InstanceProvider(com.fennoria.android_main.presenter.SelectorSupplier(4))
        InstanceProvider(com.fennoria.android_main.presenter.DeferredValueProvider(3))
        InstanceProvider(com.fennoria.android_main.presenter.LazyPresenterSupplier(7))
        InstanceProvider(com.fennoria.android_main.presenter.IndexedPresenterSupplier(7))
    }

    @JvmField
    val switchedValueSupplier = InstanceProvider(com.fennoria.android_main.presenter.SwitchedValueSupplier(5))

    /**
     * This block runs after switchedValueSupplier and before switchingSupplier.
     */
    init {
        InstanceProvider(com.fennoria.db_impl.DatabaseValueSupplier(5))
    }

    @JvmField
    val switchingSupplier = InstanceProvider(com.fennoria.core_fediverse.listdata.SwitchingSupplier(6))

    /**
     * The class is used here exactly as its name stands. This block falls between
     * switchingSupplier and roomResourceSupplier in the pass.
     */
    init {
        InstanceProvider(androidx.room.e_2(7))
    }

    /**
     * This provider, like roomCaseIndexedSupplier further down, is built from the same
     * androidx.room package as the unstored provider in the block above. It is constructed right
     * after that block.
     */
    @JvmField
    val roomResourceSupplier = InstanceProvider(androidx.room.f_2(7))

    @JvmField
    val fediverseListDataIndexedSupplier = InstanceProvider(com.fennoria.core_fediverse.listdata.IndexedSupplier(5))

    @JvmField
    val dispatchingSupplier2 = InstanceProvider(com.fennoria.core.repository.DispatchingSupplier2(4))

    @JvmField
    val emojiPickerIndexedSupplier = InstanceProvider(com.fennoria.custom_emoji_picker.IndexedSupplier(6))

    @JvmField
    val resourceEntryProvider = InstanceProvider(com.fennoria.ResourceEntryProvider(9))

    /**
     * This block runs between resourceEntryProvider and repositoryComposeResourceProvider. It is
     * the last init block in the object.
     */
    init {
        InstanceProvider(com.fennoria.core.repository.RepositoryValueSupplier(6))
    }

    @JvmField
    val repositoryComposeResourceProvider = InstanceProvider(com.fennoria.core.repository.ComposeResourceProvider(3))

    @JvmField
    val resourceValueProvider = InstanceProvider(com.fennoria.ResourceValueProvider(3))

    @JvmField
    val roomCaseIndexedSupplier = InstanceProvider(androidx.room.g0_2(8))

    @JvmField
    val resourceSupplier2 = InstanceProvider(com.fennoria.ResourceSupplier2(5))

    @JvmField
    val baseIndexedSupplier2 = InstanceProvider(com.fennoria.IndexedSupplier2(6))

    @JvmField
    val switchSupplier2 = InstanceProvider(com.fennoria.SwitchSupplier2(4))

    /**
     * This is the last initializer in the pass. After it returns, initialization is complete. Any
     * other thread that was blocked on first access to ServiceProviders then continues and sees
     * every field assigned.
     */
    @JvmField
    val resourceRefSupplier = InstanceProvider(com.fennoria.core.repository.ResourceRefSupplier(3))

}
