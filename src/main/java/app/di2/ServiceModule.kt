/*
 * Holds a fixed set of InstanceProvider objects, each built around a lambda that takes no
 * arguments, captures nothing and calls one constructor. Each one is exposed as a JVM static
 * field, so both Java and Kotlin callers read it as ServiceModule.fieldName. All property
 * initializers and init blocks run once, in textual order, when the object is first accessed, so
 * every provider object is created in that single pass rather than on demand. Some lambdas pass a
 * fixed integer to the constructor. The same class can appear under several fields with different
 * arguments or none.
 */
package app.di2

import app.config.ResourceSpecSupplier
import com.fennoria.ads.AdStaticSupplier
import com.fennoria.ads.ComposeResourceProvider2
import com.fennoria.ads.LocalizedStringSupplier
import com.fennoria.ads.LocalizedStringSupplier2
import com.fennoria.ads.TaggedSupplierE
import com.fennoria.ads.ValueProviderSwitch
import com.fennoria.android_core.IndexedSupplier13
import com.fennoria.android_core.IndexedSupplier4
import com.fennoria.android_core.IndexedSupplier6
import com.fennoria.android_core.IndexedSupplier7
import com.fennoria.config_impl.compose2.SettingsValueSupplier
import com.fennoria.domain.StringResourceSupplier2
import com.fennoria.domain.StringResourceSupplier3
import provider.InstanceProvider

/**
 * Being a Kotlin object, it is set up by the JVM class initializer on first access. If any
 * initializer below throws, that access fails, and every later access fails with
 * NoClassDefFoundError instead of retrying.
 */
object ServiceModule {
    @JvmField val cacheProvider = InstanceProvider { StringResourceSupplier2() }
    @JvmField val adsProvider = InstanceProvider { AdStaticSupplier() }
    @JvmField val networkProvider = InstanceProvider { LazyValueProvider() }
    /**
     * ResourceSupplier6 is built again with the argument 11 in adapter4Provider. The two fields
     * hold separate InstanceProvider objects with separate lambdas.
     */
    @JvmField val adBannerProvider = InstanceProvider { ResourceSupplier6() }

    // Built in declaration order but never stored.
    init {
        InstanceProvider { LazyValueProvider2() }
        InstanceProvider { ValueProviderSwitch() }
    }

    @JvmField val adsTrackerProvider = InstanceProvider { ResourceSwitchSupplier() }
    @JvmField val adAdapterProvider = InstanceProvider { ZeroArgDispatcher2() }
    @JvmField val adCacheProvider = InstanceProvider { LocalizedStringSupplier() }
    @JvmField val adEventProvider = InstanceProvider { IndexedSupplier7() }
    @JvmField val adErrorProvider = InstanceProvider { StringResourceSupplier3() }
    @JvmField val adListenerProvider = InstanceProvider { StringResourceFactory2() }
    @JvmField val adRequestProvider = InstanceProvider { ValueSupplier3() }
    @JvmField val adUnitProvider = InstanceProvider { ResourceEntrySupplier2() }
    /**
     * This StringResourceSupplier has no import in this file, so it resolves to a class in app.di2
     * or in the default imports, not to the com.fennoria.ads class used by adapter6Provider.
     */
    @JvmField val adapter3Provider = InstanceProvider { StringResourceSupplier(11) }
    @JvmField val adapter4Provider = InstanceProvider { ResourceSupplier6(11) }
    @JvmField val adapter5Provider = InstanceProvider { StringResourceSupplier3(11) }
    /**
     * The name is fully qualified because importing it would shadow the unqualified
     * StringResourceSupplier and silently change what adapter3Provider constructs.
     */
    @JvmField val adapter6Provider = InstanceProvider { com.fennoria.ads.StringResourceSupplier(11) }
    @JvmField val adapter28Provider = InstanceProvider { IndexedSupplier16(11) }
    @JvmField val adapter31Provider = InstanceProvider { com.fennoria.ads.ResourceSupplier(11) }
    @JvmField val adapter35PartProvider = InstanceProvider { LocalizedStringSupplier2(11) }
    @JvmField val adapter36Provider = InstanceProvider { ResourceSupplier13(11) }
    @JvmField val adapter40Provider = InstanceProvider { ValueProvider3(11) }
    @JvmField val adapter45Provider = InstanceProvider { TaggedSupplierE(11) }
    @JvmField val adapter48Provider = InstanceProvider { ResourceEntrySupplier5(11) }
    @JvmField val acceptProvider = InstanceProvider { FlowCollector() }

    init {
        InstanceProvider { LocalizedStringSupplier3() }
        InstanceProvider { IndexedSupplier13() }
    }

    @JvmField val coreApexProvider = InstanceProvider { StringResourceFactory() }
    @JvmField val bskyActivityProvider = InstanceProvider { ComposeResourceSupplier() }
    @JvmField val bskyAccountProvider = InstanceProvider { SettingsValueSupplier() }

    init {
        InstanceProvider { DispatchingSupplier3() }
    }

    @JvmField val appProvider = InstanceProvider { IndexedSupplierA() }
    @JvmField val bytesProvider = InstanceProvider { ComposeSwitchSupplier2() }
    @JvmField val responseProvider = InstanceProvider { com.fennoria.android_main.model.ComposeValueFactory() }
    @JvmField val uiBindingProvider = InstanceProvider { com.fennoria.android_main.ui.MultiSourceSupplier() }
    @JvmField val bskyApiProvider = InstanceProvider { MultiSourceLazyFactory() }
    @JvmField val coreCoroutineProvider = InstanceProvider { IndexedValueFactory() }
    @JvmField val cmpDataProvider = InstanceProvider { ComposeResourceFactory2() }
    @JvmField val cmpEventProvider = InstanceProvider { ValueProvider4() }
    @JvmField val bskySearchProvider = InstanceProvider { VpZeroArgFactory() }
    @JvmField val coreHashProvider = InstanceProvider { DispatchingSupplier4() }
    @JvmField val coreCryptoProvider = InstanceProvider { SwitchingSupplierC() }
    @JvmField val appCoordinatorProvider = InstanceProvider { SwitchSupplier2() }
    @JvmField val instanceProvider = InstanceProvider { IndexedSupplierC() }
    @JvmField val provider34Provider = InstanceProvider { ResourceEntrySupplier(11) }
    @JvmField val bskyUtilsProvider = InstanceProvider { DispatchingSupplier3() }
    /**
     * IndexedSupplier16 is constructed under three fields with three different arguments: 11 in
     * adapter28Provider, 8 here and 17 in coreSerializationProvider. Changing one argument affects
     * only its own field.
     */
    @JvmField val dtoProvider = InstanceProvider { IndexedSupplier16(8) }
    @JvmField val connector4Provider = InstanceProvider { ValueProvider3() }

    init {
        InstanceProvider { TaggedSupplierE(8) }
        InstanceProvider { ResourceEntrySupplier5(8) }
        InstanceProvider { MixedSupplier() }
        InstanceProvider { com.fennoria.ads.ResourceValueSupplier() }
        InstanceProvider { FlowCollector2() }
        InstanceProvider { LazyValueProvider3() }
        InstanceProvider { StringResourceSupplier4() }
        InstanceProvider { ValueProvider5() }
        InstanceProvider { ResourceSupplier8() }
    }

    @JvmField val consumerProvider = InstanceProvider { LocalizedStringSupplier4() }
    @JvmField val consumer2Provider = InstanceProvider { com.fennoria.domain.IndexedSupplier() }
    @JvmField val formProvider = InstanceProvider { com.fennoria.domain.ZeroArgFactory() }
    @JvmField val adServicesProvider = InstanceProvider { BindingFactory() }
    @JvmField val connectorProvider = InstanceProvider { IndexedInvoker2() }
    @JvmField val coreThemeProvider = InstanceProvider { DispatchingValueSupplier2() }
    @JvmField val coreSerializationProvider = InstanceProvider { IndexedSupplier16(17) }
    /**
     * ResourceSpecSupplier is the only type in this object imported from app.config. Every other
     * imported type comes from a com.fennoria package, and unqualified unimported names resolve
     * within app.di2.
     */
    @JvmField val coreDeviceProvider = InstanceProvider { ResourceSpecSupplier() }
    @JvmField val coreSensorProvider = InstanceProvider { ResourceResultSpec() }
    @JvmField val layout3Provider = InstanceProvider { IndexedInvoker3() }
    @JvmField val contentProvider = InstanceProvider { StringResourceSupplier4() }
    /**
     * cmpEventProvider wraps the same ValueProvider4 constructor. Whether the two fields hand out
     * one shared instance depends on InstanceProvider, not on anything in this object.
     */
    @JvmField val core2Provider = InstanceProvider { ValueProvider4() }
    @JvmField val coreVersionProvider = InstanceProvider { LazyInvoker() }

    init {
        InstanceProvider { LocalizedStringFactory() }
    }

    @JvmField val coreChartProvider = InstanceProvider { StringResourceProvider7() }
    @JvmField val lifecycle3Provider = InstanceProvider { ResourceEntrySupplier7() }
    @JvmField val lifecycle4Provider = InstanceProvider { IndexedSupplier2(20) }
    @JvmField val engineProvider = InstanceProvider { com.fennoria.ads.StringResourceSpec() }
    @JvmField val bridgedProvider = InstanceProvider { ValueProvider5(20) }
    @JvmField val mappingProvider = InstanceProvider { DispatchingSupplier5(20) }
    @JvmField val stateProvider = InstanceProvider { FlowCollector2(20) }
    /**
     * ResourceResultSpec is also built with no argument in coreSensorProvider, so both the
     * no-argument and the one-argument call forms must keep compiling for this class.
     */
    @JvmField val ads3Provider = InstanceProvider { ResourceResultSpec(20) }
    @JvmField val ads4Provider = InstanceProvider { LazyInvoker2(20) }
    @JvmField val order2Provider = InstanceProvider { ComposeResourceProvider2(20) }
    @JvmField val comparisonProvider = InstanceProvider { Bindable() }
    /**
     * Most constructor arguments in this run are 20, but paramsProvider, nameProvider,
     * timeProvider and logProvider pass 15, 14, 10 and 8. Each value is a compile-time literal, so
     * changing it means editing only that one lambda.
     */
    @JvmField val paramsProvider = InstanceProvider { IndexedSupplier4(15) }
    @JvmField val infoProvider = InstanceProvider { LocalizedStringFactory2(20) }
    @JvmField val runnerProvider = InstanceProvider { FlowAdapter(20) }
    @JvmField val serviceProvider = InstanceProvider { StringResourceSupplier5(20) }
    @JvmField val paramProvider = InstanceProvider { ResourceEntrySupplier8(20) }
    @JvmField val configRefProvider = InstanceProvider { StringResourceFactory3(20) }
    @JvmField val idProvider = InstanceProvider { ResourceSpecSupplier2(20) }
    @JvmField val timestampProvider = InstanceProvider { IndexedProvider3(20) }
    @JvmField val nameProvider = InstanceProvider { IndexedSupplier6(14) }
    @JvmField val timeProvider = InstanceProvider { MultiValueSupplier2(10) }
    @JvmField val timeZoneProvider = InstanceProvider { BindingProvider2(20) }
    @JvmField val offsetProvider = InstanceProvider { StringResourceProvider8(20) }
    @JvmField val errorProvider = InstanceProvider { BindingFactory2(20) }
    @JvmField val serviceRefProvider = InstanceProvider { StringResourceSupplier7(20) }
    @JvmField val logProvider = InstanceProvider { FlowCollector3(8) }
    @JvmField val loggerProvider = InstanceProvider { BindableSupplier2(20) }
    /**
     * This is the last initializer, so once it finishes, every field above has been assigned, and
     * no caller outside the object can observe a partially built ServiceModule.
     */
    @JvmField val serverProvider = InstanceProvider { IndexedSupplier18(20) }
}
