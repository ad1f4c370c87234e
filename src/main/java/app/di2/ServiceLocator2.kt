/*
 * Keeps one shared set of InstanceProvider objects as fields of a single Kotlin object, each built
 * around a supplier whose constructor takes a small integer argument. All fields are created
 * together, in declaration order, the first time the object is touched, so Kotlin and Java callers
 * read a provider that already exists instead of building their own. Every provider except
 * repositoryProvider is typed with a star projection, so a caller reading its value gets an
 * untyped result and must cast it. The repository property reads through repositoryProvider on
 * every access.
 */
package app.di2

import app.provider.InstanceProvider
import app.resource.StringResourceKey

// Lazily initialized shared instances.
object ServiceLocator2 {
    @JvmField val lazyValueProvider: InstanceProvider<*> = InstanceProvider(app.lazy.LazyValueSupplier(14))
    @JvmField val lazyIndexedProvider: InstanceProvider<*> = InstanceProvider(app.lazy.IndexedSupplier(13))
    /**
     * Fully qualified names keep same-named supplier classes from different packages apart without
     * import aliases. For example, LazyValueSupplier exists both here and in app.lazy.
     */
    @JvmField val utilLazyValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.LazyValueSupplier(11))
    @JvmField val coreIndexedProvider2: InstanceProvider<*> = InstanceProvider(com.fennoria.core.IndexedSupplier2(10))
    @JvmField val utilValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.ValueSupplier(10))
    @JvmField val sharedImplValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_shared_impl.SharedValueSupplier(13))
    @JvmField val mainIndexedProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.IndexedSupplier(10))
    @JvmField val presenterValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.ValueSupplier(11))
    @JvmField val dbValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.db_impl.DatabaseValueSupplier(10))
    @JvmField val emojiDeleteActionProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.EmojiDeleteAction(12))
    @JvmField val bskyTimelineValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_bsky.timeline.ValueSupplier(8))
    @JvmField val utilIndexedProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.IndexedSupplier(14))
    @JvmField val mainUsecaseStaticValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.usecase.StaticValueSupplier(11))
    @JvmField val adUtilIndexedValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.adutil.IndexedValueSupplier(14))
    @JvmField val mainUsecaseImplStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.main_usecase_impl.StringResourceSupplier(10))
    @JvmField val mainSwitchProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.SwitchSupplier(14))
    @JvmField val presenterIndexedValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.IndexedValueProvider(11))
    private val repositoryValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.repository.ValueSupplier(12))
    @JvmField val repositoryResourceKeyProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.repository.ResourceKeySupplier(12))
    @JvmField val lazyResourceProvider: InstanceProvider<*> = InstanceProvider(app.lazy.ResourceSupplier(12))
    @JvmField val lazyValueProvider2: InstanceProvider<*> = InstanceProvider(app.lazy.LazyValueSupplier2(12))
    @JvmField val emojiPickerSwitchProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.custom_emoji_picker.SwitchSupplier(7))
    @JvmField val bskyTimelineComposeResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_bsky.timeline.ComposeResourceProvider(9))
    @JvmField val bskyTimelineIndexedProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_bsky.timeline.IndexedSupplier(8))
    @JvmField val loginOnboardingEntryProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.login_ob_tortafen.OnboardingEntrySupplier(11))
    @JvmField val bskyProfileResourceKeyProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_bsky.profile.ResourceKeySupplier(8))
    @JvmField val configUsecaseValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.config_impl.usecase.ValueSupplier(11))
    @JvmField val accountReorderSwitchProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_compose.account_reorder.SwitchSupplier(13))
    @JvmField val fediverseDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_fediverse.DispatchingProvider(11))
    @JvmField val utilInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.InstanceSupplier(9))
    @JvmField val configUsecaseStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.config_impl.usecase.StringResourceSupplier(9))
    @JvmField val fediverseSwitchProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_fediverse.SwitchSupplier(9))
    @JvmField val configComposeStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.config_impl.compose2.ComposeStringResourceSupplier(11))
    @JvmField val utilDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.DispatchingSupplier(11))
    @JvmField val fediverseDeferredProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_fediverse.DeferredProvider(10))
    @JvmField val utilStringResourceProvider2: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.StringResourceSupplier2(12))
    @JvmField val mainUsecaseStaticCallProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.usecase.StaticCallDispatcher(11))
    @JvmField val coreIndexedProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.IndexedSupplier(11))
    @JvmField val coreStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.StringResourceSupplier(9))
    @JvmField val mainUsecaseDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.usecase.DispatchingSupplier(13))
    @JvmField val coreIndexedProvider3: InstanceProvider<*> = InstanceProvider(com.fennoria.core.IndexedSupplier3(14))
    @JvmField val vendorResourceProvider: InstanceProvider<*> = InstanceProvider(app.vendor.ResourceProvider(14))
    @JvmField val commonSwitchProvider: InstanceProvider<*> = InstanceProvider(app.common.SwitchSupplier(12))
    @JvmField val utilStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_core.util.StringResourceSupplier(12))
    private val coreFunctionProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.IndexedProviderFunction(14))
    @JvmField val imageViewerInvoker: InstanceProvider<*> = InstanceProvider(com.fennoria.imageviewer.IndexedInvoker(12))
    @JvmField val coreStringResourceProvider2: InstanceProvider<*> = InstanceProvider(com.fennoria.core.StringResourceSupplier2(8))
    private val lazyColumnStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_core.lazy_column.StringResourceSupplier(9))
    private val coreStringResourceProvider3: InstanceProvider<*> = InstanceProvider(com.fennoria.core.StringResourceSupplier3(8))
    @JvmField val imageViewerStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.imageviewer.StringResourceSupplier(9))
    @JvmField val mainUsecaseImplValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.main_usecase_impl.ValueSupplier(8))
    @JvmField val fediverseResourceSetProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_fediverse.ResourceSetProvider(9))
    @JvmField val commonResourceKeyProvider: InstanceProvider<*> = InstanceProvider(app.common.ResourceKeySupplier(8))
    @JvmField val commonResourceEntryProvider: InstanceProvider<*> = InstanceProvider(app.resource.table.ResourceEntryFactory(9))
    @JvmField val commonResourceProvider: InstanceProvider<*> = InstanceProvider(app.common.ResourceSupplier(11))
    @JvmField val coreConfigValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.config.ConfigValueSupplier(11))
    @JvmField val mkyTimelineSwitchProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_fediverse.mky_timeline.MkyTimelineSwitchSupplier(9))
    @JvmField val sharedImplComposeStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_shared_impl.ComposeStringResourceSupplier(6))
    @JvmField val sharedImplStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_shared_impl.StringResourceSupplier(13))
    @JvmField val sharedImplSharedValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_shared_impl.SharedValueFactory(13))
    @JvmField val sharedImplDispatcherProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_shared_impl.ProviderDispatcher(12))
    @JvmField val sharedImplInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_shared_impl.SharedInstanceSupplier(12))
    private val mainValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.ValueSupplier(11))
    private val configCmpValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.config_impl.compose2.ValueSupplier(10))
    @JvmField val mainInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.InstanceSupplier(13))
    @JvmField val mainDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.DispatchingSupplier(13))
    @JvmField val bskyProfileDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_bsky.profile.DispatchingSupplier(13))
    private val coreConfigInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.config.ConfigInstanceSupplier(11))
    @JvmField val coreConfigProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.config.ConfigSupplier(10))
    @JvmField val mainUsecaseImplComposeResourceEntryProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.main_usecase_impl.ComposeResourceEntryFactory(10))
    @JvmField val billingValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.billing_repository_impl.ValueSupplier(8))
    @JvmField val mainLazyValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.LazyValueSupplier(8))
    @JvmField val mainFactoryProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.FactorySupplier(11))
    @JvmField val mainComposeResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.ComposeResourceProvider(12))
    @JvmField val debugValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.debug.DebugValueSupplier(10))
    private val billingInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.billing_repository_impl.InstanceSupplier(12))
    private val lazyColumnValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.pf_core.lazy_column.ValueSupplier(10))
    @JvmField val presenterStringResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.StringResourceProvider(9))
    @JvmField val presenterIndexedProvider2: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.IndexedSupplier2(9))
    @JvmField val presenterResourceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.ResourceSupplier(9))
    private val presenterInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.InstanceSupplier(8))
    private val presenterDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.DispatchingSupplier(12))
    @JvmField val presenterSwitchProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.SwitchSupplier(12))
    private val presenterLazyValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.android_main.presenter.LazyValueSupplier(10))
    private val dbInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.db_impl.DatabaseInstanceSupplier(10))
    private val listDataValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_fediverse.listdata.ValueSupplier(11))
    private val roomValueProvider: InstanceProvider<*> = InstanceProvider(androidx.room.e_2(12))
    private val roomInstanceProvider: InstanceProvider<*> = InstanceProvider(androidx.room.f_2(12))
    private val listDataInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core_fediverse.listdata.InstanceSupplier(10))
    /**
     * Unlike the star-projected fields, this one has a concrete type argument, so getValue on it
     * returns a StringResourceKey with no cast. The field stays public for callers that want the
     * provider itself rather than its value.
     */
    @JvmField val repositoryProvider: InstanceProvider<StringResourceKey> = InstanceProvider(com.fennoria.core.repository.DispatchingSupplier2(9))
    @JvmStatic val repository: StringResourceKey
        get() = repositoryProvider.getValue()
    private val emojiPickerValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.custom_emoji_picker.ValueSupplier(11))
    private val resourceEntryProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.ResourceEntryProvider(14))
    private val repositoryInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.repository.InstanceSupplier(11))
    private val repositoryLazyValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.repository.LazyValueSupplier(8))
    /**
     * Several providers near the end of the list wrap classes that sit directly in the
     * com.fennoria package. This one is exposed as a field, while the resource-entry, instance,
     * dispatching and lazy-value ones around it stay private.
     */
    @JvmField val rootValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.ValueSupplier(8))
    private val roomDispatchingProvider: InstanceProvider<*> = InstanceProvider(androidx.room.g0_2(13))
    private val rootInstanceProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.InstanceSupplier(10))
    private val rootDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.DispatchingSupplier(11))
    private val rootLazyValueProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.LazyValueSupplier(9))
    /**
     * This is the last field assigned, so the object counts as initialized once this supplier has
     * been built. Adding a field below it moves that point, and any new supplier constructor joins
     * the same all-or-nothing initialization.
     */
    private val repositoryDispatchingProvider: InstanceProvider<*> = InstanceProvider(com.fennoria.core.repository.DispatchingSupplier(8))
}
