/*
 * Builds one process-wide set of lazily computed values. Each property wraps a supplier instance
 * in Kotlin's lazy, so the supplier object is constructed as soon as this object initializes, but
 * the value it produces is computed only when that property's value is first read, and is then
 * cached. Every argument to lazy is a constructor call, so each supplier type must itself be
 * usable as the no-argument initializer function that lazy takes. All property initializers and
 * init blocks run together, top to bottom, in the single initialization of the object, which
 * happens on the first access to any of its members.
 */
package app.di2

import com.fennoria.ComponentAccessor
import com.fennoria.DispatchingProvider
import com.fennoria.IndexedValueSupplier2
import com.fennoria.LazyResourceSupplier
import com.fennoria.SwitchValueSupplier
import com.fennoria.ads.AdStaticSupplier
import com.fennoria.ads.ComposeResourceProvider2
import com.fennoria.ads.LocalizedStringSupplier
import com.fennoria.ads.StringResourceFactory
import com.fennoria.ads.TaggedSupplier
import com.fennoria.android_main.presenter.ComposeResourceInvoker
import com.fennoria.android_main.presenter.IndexedResourceSupplier
import com.fennoria.android_main.presenter.IndexedStaticFactoryDispatcher
import com.fennoria.android_main.presenter.IndexedStaticSupplier
import com.fennoria.android_main.presenter.MultiValueSupplier
import com.fennoria.android_main.presenter.ResourceDescriptorCall
import com.fennoria.android_main.presenter.ResourceEntryProvider
import com.fennoria.android_main.presenter.ResourceKeySupplier2
import com.fennoria.classic_browser.ProviderDispatcher
import com.fennoria.classic_browser.StaticSupplierSwitch
import com.fennoria.config_impl.compose2.CmpConfigFactory
import com.fennoria.config_impl.compose2.CmpValueSupplier
import com.fennoria.config_impl.compose2.ComposeResourceLoader
import com.fennoria.config_impl.compose2.ComposeSwitchSupplier
import com.fennoria.config_impl.compose2.ConfigProviderSupplier
import com.fennoria.config_impl.compose2.ProviderSwitch
import com.fennoria.config_impl.compose2.ResourceLazySupplier
import com.fennoria.config_impl.presenter.ConfigSupplierLambda
import com.fennoria.config_impl.task.ConfigTaskSupplier
import com.fennoria.config_impl.task.ResourceSupplier2
import com.fennoria.config_impl.task.TaskValueSupplier
import com.fennoria.config_impl.ui.StringResourceSupplier2
import com.fennoria.core_bsky.IndexedValueProvider
import com.fennoria.core_bsky.ResourceKeySupplier
import com.fennoria.core_bsky.presenter.ComposeResourceKeyProvider
import com.fennoria.core_bsky.repository.ComposeResourceEntryProvider
import com.fennoria.core_bsky.repository.ComposeResourceSupplier2
import com.fennoria.core_bsky.repository.ResourceEntrySupplier2
import com.fennoria.core_fediverse.repository.NoArgDispatchSupplier
import com.fennoria.core_fediverse.repository.ResourceItemSupplier
import com.fennoria.core_fediverse.usecase.FediverseResourceSwitch
import com.fennoria.custom_emoji_picker.ResourceLambda
import com.fennoria.custom_emoji_picker.SupplierSwitch
import com.fennoria.db_impl.StaticAccessSupplier
import com.fennoria.login_fediverse.mastodon.MastodonLoginResourceSupplier
import com.fennoria.pf_bsky.list_edit_dialog.ResourceInfoSupplier
import com.fennoria.pf_bsky.timeline.ResourceStringSupplier
import com.fennoria.pf_core.MultiSourceLazyProvider
import com.fennoria.pf_fediverse.mky_lists.MkyListsStringResourceSupplier
import app.config.ResourceSpecSupplier
import app.config.SwitchingSupplier
import app.resourcemap.ResourceEntryFactory
import factories.ValueFactory

/**
 * Because this is an object declaration, reading any one field constructs every supplier listed
 * below, including those in init blocks, in one pass. JVM class initialization runs that pass
 * once, even when several threads touch the object at the same time. During that pass, a supplier
 * constructor that reads a field of this object declared further down would see it still
 * unassigned (null on the JVM), so the order of lines matters when entries are added or moved.
 */
object AppProviders2 {
  @JvmField val coreUtilProvider = lazy(com.fennoria.core.util.ComposeResourceProvider(8))
  @JvmField val dbRecordProvider = lazy(com.fennoria.db_impl.IndexedValueSupplier(8))
  @JvmField val rootPageProvider = lazy(LazyResourceSupplier(12))
  /**
   * Like the fields, each init block constructs its supplier at this exact point in the order,
   * after the fields above it and before those below.
   */
  init { lazy(ProviderDispatcher(12)) }
  /**
   * The simple name ComposeResourceSupplier exists in several packages used here:
   * config_impl.task, core_fediverse.repository, core_bsky, and core_bsky's presenter and
   * repository subpackages. For that reason, each use spells out its full package to pick one
   * class.
   */
  init { lazy(com.fennoria.config_impl.task.ComposeResourceSupplier(12)) }
  init { lazy(ResourceLambda(10)) }
  @JvmField val fediverseRepoProvider = lazy(com.fennoria.core_fediverse.repository.ComposeResourceSupplier(10))
  @JvmField val androidMainPresenterProvider = lazy(IndexedStaticSupplier(14))
  /**
   * This ads LazyValueProvider is a different class from the corelinks LazyValueProvider behind
   * linkCoreProvider further down, so the two fields do not share a supplier type.
   */
  @JvmField val adsProvider = lazy(com.fennoria.ads.LazyValueProvider(11))
  @JvmField val configCmpProvider = lazy(CmpConfigFactory(11))
  @JvmField val rootRouteProvider = lazy(com.fennoria.ValueSupplier(14))
  @JvmField val pfCoreProvider = lazy(com.fennoria.pf_core.ResourceEntrySupplier(10))
  @JvmField val rootServiceProvider = lazy(com.fennoria.DispatchingSupplier(9))
  @JvmField val fediverseRepositoryProvider = lazy(ResourceItemSupplier(12))
  /**
   * This is the core_bsky.repository ResourceEntrySupplier. The imported ResourceEntrySupplier2
   * behind bskyRepoNotificationProvider comes from the same package but is a separate type, as are
   * the pf_core, ads and mst_timeline classes of the same name.
   */
  @JvmField val bskyRepositoryProvider = lazy(com.fennoria.core_bsky.repository.ResourceEntrySupplier(9))
  init { lazy(ComposeResourceProvider2(10)) }
  @JvmField val adsConfigProvider = lazy(TaggedSupplier(13))
  /**
   * ValueSupplier is qualified by package because the root com.fennoria package, ads,
   * classic_browser and corelinks each supply their own class of that name in this object.
   */
  @JvmField val adsUnitProvider = lazy(com.fennoria.ads.ValueSupplier(12))
  init { lazy(MultiSourceLazyProvider(9)) }
  init { lazy(ComposeResourceInvoker(9)) }
  init { lazy(com.fennoria.classic_browser.ValueSupplier(12)) }
  @JvmField val classicBrowserProvider = lazy(com.fennoria.classic_browser.IndexedSupplier(8))
  @JvmField val bskyCoreProvider = lazy(IndexedValueProvider(9))
  @JvmField val bskyClientProvider = lazy(ResourceKeySupplier(9))
  @JvmField val classicBrowserSessionProvider = lazy(com.fennoria.classic_browser.ResourceSupplier(11))
  @JvmField val bskyStreamProvider = lazy(com.fennoria.core_bsky.ComposeResourceSupplier(8))
  @JvmField val entriesProvider = lazy(ResourceEntryFactory(12))
  @JvmField val factoriesProvider = lazy(ValueFactory(10))
  @JvmField val rootTaskProvider = lazy(IndexedValueSupplier2(13))
  @JvmField val rootPrefProvider = lazy(SwitchValueSupplier(11))
  @JvmField val rootSearchProvider = lazy(com.fennoria.SwitchSupplier(9))
  @JvmField val rootSyncProvider = lazy(DispatchingProvider(9))
  @JvmField val bskyListProvider = lazy(com.fennoria.core_bsky.IndexedSupplier(9))
  @JvmField val cmpCodeProvider = lazy(ResourceLazySupplier(10))
  @JvmField val rootUiProvider = lazy(ComponentAccessor(9))
  /**
   * classic_browser.SwitchSupplier is distinct from the root com.fennoria.SwitchSupplier above and
   * the core_fediverse.repository one below. It is also distinct from the imported SupplierSwitch,
   * whose name differs only in word order.
   */
  @JvmField val classicBrowserTabProvider = lazy(com.fennoria.classic_browser.SwitchSupplier(10))
  @JvmField val bskyFeedProvider = lazy(com.fennoria.core_bsky.IndexedSupplier2(10))
  @JvmField val emojiPickerProvider = lazy(SupplierSwitch(10))
  @JvmField val configPresenterProvider = lazy(ConfigSupplierLambda(8))
  @JvmField val cmpConsentProvider = lazy(ProviderSwitch(10))
  @JvmField val classicBrowserWebProvider = lazy(StaticSupplierSwitch(10))
  @JvmField val fediverseUsecaseProvider = lazy(NoArgDispatchSupplier(6))
  @JvmField val mastodonLoginProvider = lazy(MastodonLoginResourceSupplier(9))
  @JvmField val crossPublishProvider = lazy(com.fennoria.publish_cross.ResourceSupplier(5))
  @JvmField val bskyPresenterProvider = lazy(com.fennoria.core_bsky.presenter.ComposeResourceSupplier(10))
  @JvmField val rootFeedProvider = lazy(com.fennoria.IndexedValueSupplier(8))
  init { lazy(com.fennoria.core_bsky.presenter.ComposeResourceProvider(9)) }
  @JvmField val bskyPresenterDetailProvider = lazy(ComposeResourceKeyProvider(7))
  @JvmField val dbImplUserProvider = lazy(StaticAccessSupplier(10))
  @JvmField val configTaskProvider = lazy(TaskValueSupplier(11))
  @JvmField val configTaskSyncProvider = lazy(com.fennoria.config_impl.task.ResourceSupplier(9))
  @JvmField val configTaskExtraProvider = lazy(ResourceSupplier2(10))
  @JvmField val fediverseRepoListProvider = lazy(com.fennoria.core_fediverse.repository.SwitchSupplier(11))
  @JvmField val configTaskCleanupProvider = lazy(ConfigTaskSupplier(11))
  @JvmField val bskyListEditProvider = lazy(ResourceInfoSupplier(10))
  init { lazy(com.fennoria.core_fediverse.repository.DispatchingSupplier(9)) }
  init { lazy(strings.StringResourceProvider(7)) }
  init { lazy(MkyListsStringResourceSupplier(8)) }
  @JvmField val bskyRepoAccountProvider = lazy(com.fennoria.core_bsky.repository.ResourceSupplier(12))
  @JvmField val presenterMainProvider = lazy(ResourceEntryProvider(14))
  @JvmField val presenterUserProvider = lazy(IndexedStaticFactoryDispatcher(11))
  init { lazy(ResourceDescriptorCall(13)) }
  @JvmField val presenterListProvider = lazy(com.fennoria.android_main.presenter.ResourceDescriptorSupplier(11))
  @JvmField val presenterTimelineProvider = lazy(ResourceKeySupplier2(11))
  @JvmField val bskyTimelineProvider = lazy(ResourceStringSupplier(7))
  @JvmField val bskyRepoSessionProvider = lazy(com.fennoria.core_bsky.repository.ComposeResourceProvider(8))
  @JvmField val presenterSearchProvider = lazy(com.fennoria.android_main.presenter.StringResourceSupplier(8))
  /**
   * This is the only use of the core_bsky.repository ComposeResourceSupplier. The imported
   * ComposeResourceSupplier2, constructed in an init block lower down, is a different class from
   * that same package.
   */
  @JvmField val bskyRepoFeedProvider = lazy(com.fennoria.core_bsky.repository.ComposeResourceSupplier(7))
  @JvmField val bskyRepoNotificationProvider = lazy(ResourceEntrySupplier2(7))
  @JvmField val configUiProvider = lazy(StringResourceSupplier2(9))
  @JvmField val dbImplTabProvider = lazy(com.fennoria.db_impl.ResourceDescriptorSupplier(11))
  init { lazy(com.fennoria.ads.ComposeResourceProvider(8)) }
  @JvmField val helperProvider = lazy(helpers.StringResourceSupplier(15))
  init { lazy(AdStaticSupplier(12)) }
  @JvmField val adsCmpProvider = lazy(CmpValueSupplier(9))
  @JvmField val cmpProvider = lazy(ComposeResourceLoader(14))
  @JvmField val presenterPrefProvider = lazy(MultiValueSupplier(11))
  init { lazy(com.fennoria.config_impl.compose2.StringResourceSupplier(8)) }
  init { lazy(com.fennoria.config_impl.compose2.IndexedValueSupplier(10)) }
  init { lazy(ComposeResourceSupplier2(10)) }
  init { lazy(ResourceSpecSupplier(11)) }
  init { lazy(ComposeSwitchSupplier(9)) }
  init { lazy(corelinks.ValueSupplier(9)) }
  @JvmField val linkCoreProvider = lazy(corelinks.LazyValueProvider(12))
  @JvmField val linkProvider = lazy(SwitchingSupplier(10))
  @JvmField val cmpLocalProvider = lazy(ConfigProviderSupplier(11))
  @JvmField val presenterSettingsProvider = lazy(IndexedResourceSupplier(11))
  @JvmField val bskyRepoStoreProvider = lazy(ComposeResourceEntryProvider(8))
  @JvmField val commonProvider = lazy(common.ResourceSupplier(11))
  @JvmField val adsLoaderProvider = lazy(com.fennoria.ads.ResourceEntrySupplier(11))
  /**
   * The ads package provides both IndexedSupplier and IndexedSupplier2, as core_bsky does above.
   * Each field names exactly one of them, so the two are never interchanged by this object.
   */
  @JvmField val adsViewProvider = lazy(com.fennoria.ads.IndexedSupplier(13))
  @JvmField val adsHostProvider = lazy(StringResourceFactory(16))
  @JvmField val adsLayoutProvider = lazy(com.fennoria.ads.IndexedSupplier2(12))
  init { lazy(com.fennoria.ads.ResourceSupplier(9)) }
  init { lazy(com.fennoria.config_impl.ui.ResourceSupplier(13)) }
  init { lazy(LocalizedStringSupplier(12)) }
  init { lazy(com.fennoria.pf_core.StringResourceProvider(9)) }
  @JvmField val fediverseUsecaseTimelineProvider = lazy(FediverseResourceSwitch(11))
  @JvmField val mstTimelineProvider = lazy(com.fennoria.pf_fediverse.mst_timeline.ResourceEntrySupplier(9))
  /**
   * Adding a provider means adding another lazy(...) line. Since the first access to any member
   * runs the whole initializer, a slow supplier constructor delays every field. A constructor that
   * throws makes that first access fail with ExceptionInInitializerError, and later accesses to
   * this object in the same class loader then fail with NoClassDefFoundError.
   */
  @JvmField val composeProvider = lazy(com.fennoria.core_compose.ResourceSupplier(12))
}
