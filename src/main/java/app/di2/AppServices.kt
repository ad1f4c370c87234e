/*
 * Holds a fixed set of InstanceProvider fields in one Kotlin singleton object, each wrapping a
 * supplier built from a single integer argument. All property initializers run top to bottom the
 * first time any member of AppServices is touched. So every supplier constructor in the list runs
 * at that moment, not when its own property is first read. Other code reads the public properties
 * directly. coreService is the one typed accessor: it casts the value of serviceL0 to
 * StringResourceKey.
 */
package app.di2

import com.fennoria.ads.AdStaticSupplier
import com.fennoria.ads.ComposeResourceProvider2
import com.fennoria.ads.ComposeStringResources
import com.fennoria.ads.LocalizedStringSupplier
import com.fennoria.ads.LocalizedStringSupplier2
import com.fennoria.ads.TaggedSupplierE
import com.fennoria.ads.ValueProviderSwitch
import com.fennoria.ads.ResourceSwitchSupplier
import com.fennoria.android_core.DispatchProvider
import com.fennoria.android_core.DispatchingSupplier
import com.fennoria.android_core.DispatchingSupplier2
import com.fennoria.android_core.DispatchingValueSupplier
import com.fennoria.android_core.IndexedProvider
import com.fennoria.android_core.IndexedSupplier10
import com.fennoria.android_core.IndexedSupplier11
import com.fennoria.android_core.IndexedSupplier12
import com.fennoria.android_core.IndexedSupplier13
import com.fennoria.android_core.IndexedSupplier14
import com.fennoria.android_core.IndexedSupplier15
import com.fennoria.android_core.IndexedSupplier3
import com.fennoria.android_core.IndexedSupplier4
import com.fennoria.android_core.IndexedSupplier5
import com.fennoria.android_core.IndexedSupplier6
import com.fennoria.android_core.IndexedSupplier7
import com.fennoria.android_core.IndexedSupplier8
import com.fennoria.android_core.IndexedSupplier9
import com.fennoria.android_core.IndexedValueProvider
import com.fennoria.android_core.IndexedValueSupplier2
import com.fennoria.android_core.IndexedValueSupplier3
import com.fennoria.android_core.LazyResourceProvider
import com.fennoria.android_core.LazySwitchSupplier
import com.fennoria.android_core.ProviderDispatcher
import com.fennoria.android_core.ResourceSupplier2
import com.fennoria.android_core.ResourceSupplier3
import com.fennoria.android_core.ResourceSupplier4
import com.fennoria.android_core.SwitchSupplier
import com.fennoria.android_core.SwitchingSupplier2
import com.fennoria.android_core.SwitchingSupplier3
import com.fennoria.android_core.ValueProvider
import com.fennoria.android_main.presenter.MixedValueFactory
import com.fennoria.android_main.presenter.MultiValueSupplier
import com.fennoria.android_main.presenter.ValueProvider2
import com.fennoria.android_main.presenter.IndexedStaticSupplier
import com.fennoria.config_impl.compose2.CmpConfigFactory
import com.fennoria.config_impl.compose2.ComposeResourceFactory
import com.fennoria.config_impl.compose2.ComposeResourceLoader
import com.fennoria.config_impl.compose2.ComposeSwitchSupplier
import com.fennoria.config_impl.compose2.ConfigProviderSupplier
import com.fennoria.config_impl.compose2.SettingsConstantProvider
import com.fennoria.config_impl.compose2.SettingsValueSupplier
import com.fennoria.core_bsky.repository.ComposeResourceEntryProvider
import com.fennoria.core_bsky.repository.ComposeResourceSupplier2
import com.fennoria.core_bsky.repository.ResourceEntrySupplier2
import com.fennoria.core_compose.ResourceCatalogSupplier
import com.fennoria.core_compose.ZeroArgDispatcher
import com.fennoria.core_fediverse.repository.ComposeResourceSupplier
import com.fennoria.core_fediverse.usecase.DeferredResultProvider
import com.fennoria.core_fediverse.usecase.FediverseResourceSwitch
import com.fennoria.db_impl.ResourceDescriptorSupplier
import com.fennoria.domain.DomainSupplier
import com.fennoria.domain.ResourceSwitchProvider
import com.fennoria.domain.StringResourceSupplier3
import com.fennoria.emoji_impl_fediverse.IndexedInvokeSupplier
import com.fennoria.pf_core.MultiSourceLazyProvider
import com.fennoria.pf_core.StringResourceProvider
import app.config.ResourceSpecSupplier
import app.config.SwitchingSupplier
import app.lazyinit.InstanceProvider
import app.resource.StringResourceKey

/**
 * As a Kotlin object, AppServices is built once per class loader under the JVM
 * class-initialization lock, so two threads touching it first cannot create two sets of providers.
 * If any initializer below throws, the first access fails with ExceptionInInitializerError and
 * every later access fails with NoClassDefFoundError.
 */
internal object AppServices {
    /**
     * Initializers run in declaration order. If a supplier constructor here read another
     * AppServices property declared further down, it would see that field still null, so any such
     * dependency must be declared above the property that uses it.
     */
    val bskyRepository = InstanceProvider(ResourceEntrySupplier2(6))
    val fediverseRepository = InstanceProvider(ComposeResourceSupplier(9))
    @Suppress("unused")
    private val repoSetting = InstanceProvider(IndexedStaticSupplier(13))
    @Suppress("unused")
    private val repoSetting2 = InstanceProvider(com.fennoria.ads.LazyValueProvider(10))
    @Suppress("unused")
    private val config = InstanceProvider(CmpConfigFactory(10))
    @Suppress("unused")
    private val configuration = InstanceProvider(ComposeStringResources(10))
    val serviceC = InstanceProvider(ResourceSupplier3(7))
    /**
     * Qualified because the presenter package's IndexedResourceSupplier is also built, for
     * presenterResource, and the two simple names cannot both be imported.
     */
    val serviceD = InstanceProvider(com.fennoria.android_core.IndexedResourceSupplier(7))
    @Suppress("unused")
    private val serviceB = InstanceProvider(DispatchingSupplier(11))
    @Suppress("unused")
    private val switchingSupplier = InstanceProvider(SwitchingSupplier3(13))
    @Suppress("unused")
    private val cmpStringResource = InstanceProvider(com.fennoria.config_impl.compose2.StringResourceSupplier(7))
    @Suppress("unused")
    private val presenterResource =     InstanceProvider(com.fennoria.android_main.presenter.IndexedResourceSupplier(10))
    @Suppress("unused")
    private val localizedStrings = InstanceProvider(LocalizedStringSupplier(11))
    @Suppress("unused")
    private val setting = InstanceProvider(ComposeResourceFactory(8))
    @Suppress("unused")
    private val resourceSource2 = InstanceProvider(StringResourceSupplier3(8))
    @Suppress("unused")
    private val dispatchSource2 = InstanceProvider(DispatchingSupplier2(13))
    @Suppress("unused")
    private val lazySwitchSupplier = InstanceProvider(LazySwitchSupplier(9))
    /**
     * Every caller that reads serviceE gets this same InstanceProvider instance, whatever
     * InstanceProvider does when its value is read. The integer passed to each constructor is used
     * nowhere else in this object.
     */
    val serviceE = InstanceProvider(IndexedValueProvider(15))
    val serviceF = InstanceProvider(IndexedValueSupplier3(15))
    @Suppress("unused")
    private val stringResource = InstanceProvider(com.fennoria.config_impl.ui.StringResourceSupplier2(8))
    @Suppress("unused")
    private val dispatchSource = InstanceProvider(ResourceDescriptorSupplier(10))
    @Suppress("unused")
    private val advertisementRepository = InstanceProvider(com.fennoria.ads.ComposeResourceProvider(7))
    /**
     * Qualified to keep it apart from the other StringResourceSupplier classes built in this
     * object.
     */
    val serviceG = InstanceProvider(com.fennoria.app.dispatch4.StringResourceSupplier(14))
    @Suppress("unused")
    private val settingsRepository2 = InstanceProvider(ComposeResourceProvider2(9))
    @Suppress("unused")
    private val module1 = InstanceProvider(AdStaticSupplier(11))
    /**
     * The simple name ResourceSupplier also belongs to classes in app.dispatch5, ads,
     * config_impl.ui and core_compose, used for serviceR, serviceW, serviceX and serviceUpperB.
     * Hence every one of them is qualified.
     */
    @Suppress("unused")
    private val module = InstanceProvider(com.fennoria.config_impl.compose2.ResourceSupplier(8))
    val serviceH = InstanceProvider(ComposeResourceLoader(13))
    @Suppress("unused")
    private val module2 = InstanceProvider(MultiValueSupplier(10))
    @Suppress("unused")
    private val feature2 = InstanceProvider(com.fennoria.config_impl.compose2.IndexedValueSupplier(9))
    val serviceI = InstanceProvider(ComposeResourceSupplier2(9))
    val serviceJ = InstanceProvider(ResourceSpecSupplier(10))
    val serviceK = InstanceProvider(ComposeSwitchSupplier(8))
    val serviceL = InstanceProvider(TaggedSupplierE(12))
    /**
     * Qualified because ads.ValueSupplier is also built, for serviceU, and
     * app.config.LazyValueProvider sits beside an ads class of the same name.
     */
    val serviceM = InstanceProvider(app.config.ValueSupplier(8))
    val serviceN = InstanceProvider(app.config.LazyValueProvider(11))
    val serviceO = InstanceProvider(SwitchingSupplier(9))
    val serviceP = InstanceProvider(ConfigProviderSupplier(10))
    val serviceQ = InstanceProvider(ComposeResourceEntryProvider(7))
    val serviceR = InstanceProvider(com.fennoria.app.dispatch5.ResourceSupplier(10))
    /**
     * The pf_fediverse.mst_timeline package has its own ResourceEntrySupplier, used for
     * serviceUpperA, so both are written with their packages.
     */
    val serviceS = InstanceProvider(com.fennoria.ads.ResourceEntrySupplier(10))
    /**
     * Qualified because presenter and domain each have an IndexedSupplier too, used for
     * serviceUpperS and serviceUpperW.
     */
    val serviceT = InstanceProvider(com.fennoria.ads.IndexedSupplier(12))
    val serviceU = InstanceProvider(com.fennoria.ads.ValueSupplier(11))
    /**
     * android_core also has a StringResourceFactory, used for serviceI0, so this ads one keeps its
     * package.
     */
    val serviceV = InstanceProvider(com.fennoria.ads.StringResourceFactory(15))
    @Suppress("unused")
    private val advertisementRepository2 = InstanceProvider(com.fennoria.ads.IndexedSupplier2(11))
    val serviceW = InstanceProvider(com.fennoria.ads.ResourceSupplier(8))
    val serviceX = InstanceProvider(com.fennoria.config_impl.ui.ResourceSupplier(12))
    val serviceY = InstanceProvider(StringResourceProvider(8))
    val serviceZ = InstanceProvider(FediverseResourceSwitch(10))
    val serviceUpperA = InstanceProvider(com.fennoria.pf_fediverse.mst_timeline.ResourceEntrySupplier(8))
    val serviceUpperB = InstanceProvider(com.fennoria.core_compose.ResourceSupplier(11))
    val serviceUpperC = InstanceProvider(MultiSourceLazyProvider(8))
    /**
     * Qualified because android_core.ResourceValueSupplier is also built, for serviceO0.
     */
    val serviceUpperD = InstanceProvider(com.fennoria.config_impl.compose2.ResourceValueSupplier(12))
    val serviceUpperE = InstanceProvider(SettingsValueSupplier(12))
    val serviceUpperF = InstanceProvider(SettingsConstantProvider(12))
    val serviceUpperG = InstanceProvider(com.fennoria.domain.StringResourceSupplier(9))
    val serviceUpperH = InstanceProvider(ResourceSwitchProvider(9))
    /**
     * config_impl.ui has a StringResourceSupplier2 as well, used for stringResource, so this
     * domain class is qualified.
     */
    val serviceUpperI = InstanceProvider(com.fennoria.domain.StringResourceSupplier2(7))
    val serviceUpperJ = InstanceProvider(ResourceCatalogSupplier(10))
    val serviceUpperK = InstanceProvider(ValueProvider2(8))
    val serviceUpperL = InstanceProvider(DeferredResultProvider(8))
    val serviceUpperM = InstanceProvider(LocalizedStringSupplier2(8))
    val serviceUpperN = InstanceProvider(com.fennoria.ads.StringResourceSupplier(9))
    val serviceUpperO = InstanceProvider(ResourceSwitchSupplier(10))
    val serviceUpperP = InstanceProvider(ValueProviderSwitch(9))
    val serviceUpperQ = InstanceProvider(DomainSupplier(8))
    val serviceUpperR = InstanceProvider(MixedValueFactory(8))
    /**
     * Kept qualified alongside the ads and domain classes of the same simple name.
     */
    val serviceUpperS = InstanceProvider(com.fennoria.android_main.presenter.IndexedSupplier(7))
    val serviceUpperT = InstanceProvider(com.fennoria.android_core.IndexedSupplier2(8))
    val serviceUpperU = InstanceProvider(ValueProvider(9))
    /**
     * Three IndexedValueSupplier classes are in use: this domain one, the config_impl.compose2 one
     * for feature2, and the emoji_impl_fediverse one for feature.
     */
    val serviceUpperV = InstanceProvider(com.fennoria.domain.IndexedValueSupplier(7))
    val serviceUpperW = InstanceProvider(com.fennoria.domain.IndexedSupplier(7))
    val serviceUpperX = InstanceProvider(ResourceSupplier4(6))
    val serviceUpperY = InstanceProvider(IndexedInvokeSupplier(9))
    val serviceUpperZ = InstanceProvider(IndexedSupplier6(11))
    val serviceA0 = InstanceProvider(IndexedSupplier8(10))
    @Suppress("unused")
    private val compose = InstanceProvider(ZeroArgDispatcher(8))
    @Suppress("unused")
    private val feature = InstanceProvider(com.fennoria.emoji_impl_fediverse.IndexedValueSupplier(7))
    val serviceB0 = InstanceProvider(IndexedSupplier10(11))
    val serviceC0 = InstanceProvider(IndexedSupplier11(8))
    val serviceD0 = InstanceProvider(IndexedSupplier12(12))
    val serviceE0 = InstanceProvider(IndexedSupplier13(9))
    val serviceF0 = InstanceProvider(IndexedSupplier14(11))
    /**
     * Qualified because ads.ComposeResourceProvider is also built, for advertisementRepository.
     */
    val serviceG0 = InstanceProvider(com.fennoria.android_core.ComposeResourceProvider(9))
    val serviceH0 = InstanceProvider(IndexedSupplier15(11))
    val serviceI0 = InstanceProvider(com.fennoria.android_core.StringResourceFactory(10))
    val serviceJ0 = InstanceProvider(DispatchingValueSupplier(9))
    val serviceK0 = InstanceProvider(LazyResourceProvider(6))
    @Suppress("unused")
    private val generic = InstanceProvider(ResourceSupplier2(12))
    /**
     * coreService reads the value of this provider. Replacing the supplier here changes what
     * coreService's cast receives and can make that cast throw.
     */
    val serviceL0 = InstanceProvider(IndexedProvider(10))
    val serviceM0 = InstanceProvider(IndexedSupplier3(9))
    val serviceN0 = InstanceProvider(DispatchProvider(14))
    val serviceO0 = InstanceProvider(com.fennoria.android_core.ResourceValueSupplier(11))
    val serviceP0 = InstanceProvider(ProviderDispatcher(10))
    @Suppress("unused")
    private val utility = InstanceProvider(IndexedSupplier4(10))
    @Suppress("unused")
    private val utilities = InstanceProvider(IndexedSupplier5(9))
    @Suppress("unused")
    private val config2 = InstanceProvider(IndexedSupplier7(11))
    @Suppress("unused")
    private val configuration2 = InstanceProvider(IndexedSupplier9(10))
    @Suppress("unused")
    private val settingsRepository = InstanceProvider(SwitchSupplier(9))
    val serviceQ0 = InstanceProvider(IndexedValueSupplier2(9))
    /**
     * This is the last initializer. Calling coreService first forces the whole object to
     * initialize, so serviceL0 is always assigned by the time coreService reads it.
     */
    val serviceR0 = InstanceProvider(SwitchingSupplier2(12))

    /**
     * Reads value on each call and caches nothing, so the result is whatever InstanceProvider
     * returns at that moment. The unchecked `as` throws a ClassCastException if that value is some
     * other type. Because the target type is non-null, a null value also fails with an exception
     * rather than being returned.
     */
    fun coreService(): StringResourceKey = serviceL0.value as StringResourceKey
}
