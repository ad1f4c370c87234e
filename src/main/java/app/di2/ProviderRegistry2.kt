/*
 * Holds one object that, on first access, wraps a new instance of each imported class, built with
 * an integer argument, in an InstanceProvider. Kotlin runs the property initializers and init
 * blocks top to bottom as one JVM class initialization, so each construction happens once, on one
 * thread, in the written order. Wrappers assigned to @JvmField vals are published as static fields
 * that callers read directly. Wrappers created inside init blocks are dropped once their
 * constructors return. No method is declared: callers only read fields, and the first read
 * triggers the whole sequence.
 */
package app.di2

import provider.InstanceProvider
import com.fennoria.core_fediverse.usecase.FediverseResourceSwitch
import com.fennoria.core_compose.ComposeValueSupplier
import com.fennoria.core_fediverse.usecase.DeferredResultProvider
import com.fennoria.domain.DomainValueSupplier
import com.fennoria.android_core.IndexedSupplier12
import com.fennoria.android_core.IndexedSupplier3
import com.fennoria.android_core.SwitchingSupplier2
import com.fennoria.android_core.SwitchingSupplier
import com.fennoria.core_fediverse.util.SwitchSupplier2
import com.fennoria.core_fediverse.util.FediverseSwitchProvider
import com.fennoria.domain.DomainLazyProvider
import com.fennoria.android_main.presenter.MixedValueFactory
import com.fennoria.android_core.IndexedSupplier8
import com.fennoria.android_core.IndexedSupplier15
import com.fennoria.android_core.ProviderDispatcher
import com.fennoria.android_core.ResourceSupplier5
import com.fennoria.android_main.ui.ResourceKeySupplier
import com.fennoria.android_core.traffic_stats.TrafficStatsLazyProvider
import com.fennoria.core_compose.ComposeLazyProvider
import com.fennoria.pf_fediverse.mst_timeline.ResourceEntrySupplier
import com.fennoria.config_impl.compose2.CmpConfigFactory
import com.fennoria.pf_core.MultiSourceLazyProvider
import com.fennoria.config_impl.compose2.SettingsValueSupplier
import com.fennoria.config_impl.compose2.SettingsConstantProvider
import com.fennoria.config_impl.compose2.ComposeResourceFactory
import com.fennoria.domain.ResourceSwitchProvider
import com.fennoria.config_impl.compose2.CmpValueSupplier
import com.fennoria.domain.DomainSwitchProvider
import com.fennoria.core_compose.ResourceCatalogSupplier
import com.fennoria.android_main.presenter.ValueProvider2
import com.fennoria.ads.ComposeStringResources
import com.fennoria.ads.LocalizedStringSupplier2
import com.fennoria.ads.ValueProviderSwitch
import com.fennoria.ads.AdsValueSupplier
import com.fennoria.ads.AdsLazyProvider
import com.fennoria.domain.StringResourceSupplier3
import com.fennoria.domain.DomainSupplier
import com.fennoria.android_main.presenter.PresenterValueSupplier
import com.fennoria.android_core.IndexedSupplier2
import com.fennoria.android_core.ValueProvider
import com.fennoria.android_core.ResourceSupplier3
import com.fennoria.domain.DomainResourceSupplier
import com.fennoria.android_core.ResourceSupplier4
import com.fennoria.emoji_impl_fediverse.IndexedInvokeSupplier
import com.fennoria.android_core.DispatchingSupplier2
import com.fennoria.android_core.IndexedSupplier6
import com.fennoria.core_compose.ZeroArgDispatcher
import com.fennoria.emoji_impl_fediverse.EmojiValueSupplier
import com.fennoria.android_core.IndexedSupplier10
import com.fennoria.android_core.IndexedSupplier11
import com.fennoria.android_core.IndexedResourceSupplier
import com.fennoria.android_core.IndexedSupplier13
import com.fennoria.android_core.IndexedSupplier14
import com.fennoria.android_core.LazySwitchSupplier
import com.fennoria.android_core.ComposeResourceProvider
import com.fennoria.android_core.StringResourceFactory
import com.fennoria.android_core.DispatchingValueSupplier
import com.fennoria.android_core.LazyResourceProvider
import com.fennoria.android_core.ResourceSupplier2
import com.fennoria.android_core.IndexedProvider
import com.fennoria.android_core.DispatchProvider
import com.fennoria.android_core.IndexedValueProvider
import com.fennoria.android_core.IndexedSupplier4
import com.fennoria.android_core.IndexedSupplier7
import com.fennoria.android_core.IndexedSupplier9
import com.fennoria.android_core.IndexedValueSupplier2
import com.fennoria.android_core.SwitchingSupplier3
import com.fennoria.android_core.IndexedValueSupplier3
import com.fennoria.android_core.IndexedValueSupplier4
import com.fennoria.android_core.LazyValueSupplier
import com.fennoria.android_core.DefaultValueProvider
import com.fennoria.android_core.ZeroArgSwitchFunction
import com.fennoria.android_core.ResourceValueSupplier2
import com.fennoria.android_core.CoreValueSupplier
import com.fennoria.android_core.CoreLazyProvider
import com.fennoria.android_core.CoreResourceSwitch
import com.fennoria.android_core.CoreDispatchingProvider
import com.fennoria.android_core.CoreIndexedProvider
import com.fennoria.android_core.CoreSwitchSupplier
import com.fennoria.android_core.CoreDefaultSupplier
import com.fennoria.android_core.CoreDeferredSupplier
import com.fennoria.android_core.CoreResourceProvider
import com.fennoria.android_main.ui.SwitchResourceSupplier
import com.fennoria.config_impl.compose2.CmpLazyProvider
import com.fennoria.pf_bsky.timeline.ResourceProvider
import com.fennoria.core_compose.account_relationship_dialog.AccountRelationSupplier
import com.fennoria.core_compose.universal_post.UniversalPostSupplier
import com.fennoria.config_impl.ui.ConfigUiSupplier
import com.fennoria.pf_bsky.chat.ChatResourceSupplier
import com.fennoria.core_fediverse.util.FediverseLazyProvider
import com.fennoria.android_main.ui.SwitchedSupplier
import com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier
import com.fennoria.android_core.traffic_stats.StringResourceProvider
import com.fennoria.android_core.traffic_stats.TrafficStatsSwitchSupplier
import com.fennoria.core_fediverse.util.FediverseValueSupplier
import com.fennoria.android_core.traffic_stats.TrafficStatsResourceSupplier
import com.fennoria.config_impl.compose2.ConfigValueSupplier
import com.fennoria.core_fediverse.util.FediverseResourceSupplier
import com.fennoria.core_compose.ComposeStringResourceFactory
import com.fennoria.config_impl.compose2.CmpResourceSupplier

// Providers are built once, in declaration order; the init blocks build some that are not kept.
object ProviderRegistry2 {
    /**
     * These four fields are the first values initialized, so they exist before any constructor
     * further down runs. A constructor below that reads ProviderRegistry2 sees them set, while
     * fields declared after it are still null at that moment.
     */
    @JvmField val fediverseResourceSwitchInstance = InstanceProvider(FediverseResourceSwitch(9))
    @JvmField val composeValueSupplierInstance = InstanceProvider(ComposeValueSupplier(10))
    @JvmField val deferredResultProviderInstance = InstanceProvider(DeferredResultProvider(7))
    @JvmField val domainValueSupplierInstance = InstanceProvider(DomainValueSupplier(6))

    /**
     * Runs between the domainValueSupplierInstance and switchingSupplierInstance initializers. The
     * three wrappers are created and at once let go, so any effect they have comes only from
     * construction, and moving this block changes when that happens relative to the neighbouring
     * fields.
     */
    init {
        InstanceProvider(IndexedSupplier12(11))
        InstanceProvider(IndexedSupplier3(8))
        InstanceProvider(SwitchingSupplier2(11))
    }

    @JvmField val switchingSupplierInstance = InstanceProvider(SwitchingSupplier(9))
    @JvmField val switchSupplier2Instance = InstanceProvider(SwitchSupplier2(11))
    @JvmField val fediverseSwitchProviderInstance = InstanceProvider(FediverseSwitchProvider(8))
    @JvmField val domainLazyProviderInstance = InstanceProvider(DomainLazyProvider(6))
    @JvmField val mixedValueFactoryInstance = InstanceProvider(MixedValueFactory(7))

    /**
     * Only IndexedSupplier8 is built here, after mixedValueFactoryInstance and before
     * indexedSupplier15Instance; its wrapper is not held anywhere in this object.
     */
    init {
        InstanceProvider(IndexedSupplier8(9))
    }

    /**
     * Every reader of indexedSupplier15Instance and the fields that follow gets the same wrapper,
     * since each initializer runs once per class initialization.
     */
    @JvmField val indexedSupplier15Instance = InstanceProvider(IndexedSupplier15(10))
    @JvmField val providerDispatcherInstance = InstanceProvider(ProviderDispatcher(9))
    @JvmField val resourceSupplier5Instance = InstanceProvider(ResourceSupplier5(8))
    @JvmField val resourceKeySupplierInstance = InstanceProvider(ResourceKeySupplier(9))
    @JvmField val trafficStatsLazyProviderInstance = InstanceProvider(TrafficStatsLazyProvider(13))
    @JvmField val composeLazyProviderInstance = InstanceProvider(ComposeLazyProvider(7))
    @JvmField val resourceEntrySupplierInstance = InstanceProvider(ResourceEntrySupplier(7))
    @JvmField val cmpConfigFactoryInstance = InstanceProvider(CmpConfigFactory(9))
    @JvmField val multiSourceLazyProviderInstance = InstanceProvider(MultiSourceLazyProvider(7))
    @JvmField val settingsValueSupplierInstance = InstanceProvider(SettingsValueSupplier(11))

    /**
     * SettingsConstantProvider(11) is constructed right after settingsValueSupplierInstance is
     * assigned, so at that point every field above is already set.
     */
    init {
        InstanceProvider(SettingsConstantProvider(11))
    }

    /**
     * If any constructor in this object throws, initialization fails as a whole. The first access
     * raises ExceptionInInitializerError, later accesses raise NoClassDefFoundError, and no field
     * of ProviderRegistry2 becomes usable.
     */
    @JvmField val composeResourceFactoryInstance = InstanceProvider(ComposeResourceFactory(11))
    @JvmField val resourceSwitchProviderInstance = InstanceProvider(ResourceSwitchProvider(8))
    @JvmField val cmpValueSupplierInstance = InstanceProvider(CmpValueSupplier(7))
    @JvmField val domainSwitchProviderInstance = InstanceProvider(DomainSwitchProvider(8))

    /**
     * Three wrappers are built and not stored, in a fixed order: ResourceCatalogSupplier first and
     * ComposeStringResources last.
     */
    init {
        InstanceProvider(ResourceCatalogSupplier(9))
        InstanceProvider(ValueProvider2(7))
        InstanceProvider(ComposeStringResources(9))
    }

    /**
     * The fields from localizedStringSupplier2Instance to domainSupplierInstance initialize only
     * after the block above has finished all three constructions.
     */
    @JvmField val localizedStringSupplier2Instance = InstanceProvider(LocalizedStringSupplier2(7))
    @JvmField val valueProviderSwitchInstance = InstanceProvider(ValueProviderSwitch(8))
    @JvmField val adsValueSupplierInstance = InstanceProvider(AdsValueSupplier(9))
    @JvmField val adsLazyProviderInstance = InstanceProvider(AdsLazyProvider(8))
    @JvmField val stringResourceSupplier3Instance = InstanceProvider(StringResourceSupplier3(7))
    @JvmField val domainSupplierInstance = InstanceProvider(DomainSupplier(7))

    /**
     * PresenterValueSupplier(6) is the single construction between domainSupplierInstance and
     * indexedSupplier2Instance, and its wrapper is not kept.
     */
    init {
        InstanceProvider(PresenterValueSupplier(6))
    }

    /**
     * Eight kept wrappers in a row. Deleting or reordering one of these lines shifts the
     * construction order of every later entry, which any constructor that depends on earlier ones
     * would notice.
     */
    @JvmField val indexedSupplier2Instance = InstanceProvider(IndexedSupplier2(7))
    @JvmField val valueProviderInstance = InstanceProvider(ValueProvider(8))
    @JvmField val resourceSupplier3Instance = InstanceProvider(ResourceSupplier3(6))
    @JvmField val domainResourceSupplierInstance = InstanceProvider(DomainResourceSupplier(6))
    @JvmField val resourceSupplier4Instance = InstanceProvider(ResourceSupplier4(5))
    @JvmField val indexedInvokeSupplierInstance = InstanceProvider(IndexedInvokeSupplier(8))
    @JvmField val dispatchingSupplier2Instance = InstanceProvider(DispatchingSupplier2(12))
    @JvmField val indexedSupplier6Instance = InstanceProvider(IndexedSupplier6(10))

    /**
     * ZeroArgDispatcher and EmojiValueSupplier are built after indexedSupplier6Instance is set and
     * before indexedSupplier10Instance exists.
     */
    init {
        InstanceProvider(ZeroArgDispatcher(7))
        InstanceProvider(EmojiValueSupplier(6))
    }

    /**
     * No initializer in this run reads another field; each passes only a literal argument, so
     * these lines do not depend on one another's values.
     */
    @JvmField val indexedSupplier10Instance = InstanceProvider(IndexedSupplier10(10))
    @JvmField val indexedSupplier11Instance = InstanceProvider(IndexedSupplier11(7))
    @JvmField val indexedResourceSupplierInstance = InstanceProvider(IndexedResourceSupplier(6))
    @JvmField val indexedSupplier13Instance = InstanceProvider(IndexedSupplier13(8))
    @JvmField val indexedSupplier14Instance = InstanceProvider(IndexedSupplier14(10))
    @JvmField val lazySwitchSupplierInstance = InstanceProvider(LazySwitchSupplier(8))
    @JvmField val composeResourceProviderInstance = InstanceProvider(ComposeResourceProvider(8))
    @JvmField val stringResourceFactoryInstance = InstanceProvider(StringResourceFactory(9))
    @JvmField val dispatchingValueSupplierInstance = InstanceProvider(DispatchingValueSupplier(8))
    @JvmField val lazyResourceProviderInstance = InstanceProvider(LazyResourceProvider(5))
    @JvmField val resourceSupplier2Instance = InstanceProvider(ResourceSupplier2(11))
    @JvmField val indexedProviderInstance = InstanceProvider(IndexedProvider(9))

    /**
     * DispatchProvider(10) is constructed between indexedProviderInstance and
     * indexedValueProviderInstance and is not stored.
     */
    init {
        InstanceProvider(DispatchProvider(10))
    }

    @JvmField val indexedValueProviderInstance = InstanceProvider(IndexedValueProvider(13))
    @JvmField val indexedSupplier4Instance = InstanceProvider(IndexedSupplier4(14))

    /**
     * Two constructions that are not stored run in order here, IndexedSupplier7 then
     * IndexedSupplier9, after indexedSupplier4Instance is set.
     */
    init {
        InstanceProvider(IndexedSupplier7(10))
        InstanceProvider(IndexedSupplier9(9))
    }

    /**
     * These four fields are assigned only once both wrappers in the block above have been built.
     */
    @JvmField val indexedValueSupplier2Instance = InstanceProvider(IndexedValueSupplier2(8))
    @JvmField val switchingSupplier3Instance = InstanceProvider(SwitchingSupplier3(10))
    @JvmField val indexedValueSupplier3Instance = InstanceProvider(IndexedValueSupplier3(9))
    @JvmField val indexedValueSupplier4Instance = InstanceProvider(IndexedValueSupplier4(8))

    /**
     * The largest init block builds six wrappers back to back and lets them go, all before
     * coreResourceSwitchInstance is assigned. An exception in any one stops the ones after it and
     * the rest of the object.
     */
    init {
        InstanceProvider(LazyValueSupplier(8))
        InstanceProvider(DefaultValueProvider(12))
        InstanceProvider(ZeroArgSwitchFunction(14))
        InstanceProvider(ResourceValueSupplier2(11))
        InstanceProvider(CoreValueSupplier(12))
        InstanceProvider(CoreLazyProvider(12))
    }

    /**
     * These four Core wrappers are kept as fields, unlike the CoreValueSupplier and
     * CoreLazyProvider built just above.
     */
    @JvmField val coreResourceSwitchInstance = InstanceProvider(CoreResourceSwitch(8))
    @JvmField val coreDispatchingProviderInstance = InstanceProvider(CoreDispatchingProvider(10))
    @JvmField val coreIndexedProviderInstance = InstanceProvider(CoreIndexedProvider(10))
    @JvmField val coreSwitchSupplierInstance = InstanceProvider(CoreSwitchSupplier(9))

    /**
     * CoreDefaultSupplier and CoreDeferredSupplier come after the four Core fields and before
     * coreResourceProviderInstance.
     */
    init {
        InstanceProvider(CoreDefaultSupplier(13))
        InstanceProvider(CoreDeferredSupplier(7))
    }

    /**
     * Sitting alone between two init blocks, this field is set after CoreDeferredSupplier is built
     * and before SwitchResourceSupplier is.
     */
    @JvmField val coreResourceProviderInstance = InstanceProvider(CoreResourceProvider(11))

    /**
     * Six constructions from several packages run in the listed order and are not stored. All of
     * them complete before chatResourceSupplierInstance is assigned.
     */
    init {
        InstanceProvider(SwitchResourceSupplier(10))
        InstanceProvider(CmpLazyProvider(10))
        InstanceProvider(ResourceProvider(8))
        InstanceProvider(AccountRelationSupplier(9))
        InstanceProvider(UniversalPostSupplier(10))
        InstanceProvider(ConfigUiSupplier(9))
    }

    /**
     * These three fields follow the six-item block, so a constructor here that read
     * ProviderRegistry2 would find everything above already assigned.
     */
    @JvmField val chatResourceSupplierInstance = InstanceProvider(ChatResourceSupplier(9))
    @JvmField val fediverseLazyProviderInstance = InstanceProvider(FediverseLazyProvider(11))
    @JvmField val switchedSupplierInstance = InstanceProvider(SwitchedSupplier(12))

    /**
     * The three traffic_stats classes built here are not kept. trafficStatsLazyProviderInstance
     * and trafficStatsResourceSupplierInstance, by contrast, are fields.
     */
    init {
        InstanceProvider(TrafficStatsValueSupplier(12))
        InstanceProvider(StringResourceProvider(8))
        InstanceProvider(TrafficStatsSwitchSupplier(12))
    }

    /**
     * Four kept wrappers are assigned after the traffic_stats block and before the final init
     * block.
     */
    @JvmField val fediverseValueSupplierInstance = InstanceProvider(FediverseValueSupplier(11))
    @JvmField val trafficStatsResourceSupplierInstance = InstanceProvider(TrafficStatsResourceSupplier(8))
    @JvmField val configValueSupplierInstance = InstanceProvider(ConfigValueSupplier(11))
    @JvmField val fediverseResourceSupplierInstance = InstanceProvider(FediverseResourceSupplier(10))

    /**
     * ComposeStringResourceFactory(9) is the last construction that is not stored, run after
     * fediverseResourceSupplierInstance.
     */
    init {
        InstanceProvider(ComposeStringResourceFactory(9))
    }

    /**
     * This is the last initializer: once it is assigned, initialization of the object is complete
     * and every field above holds its wrapper.
     */
    @JvmField val cmpResourceSupplierInstance = InstanceProvider(CmpResourceSupplier(10))
}
