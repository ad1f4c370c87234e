/*
 * Holds a fixed set of InstanceProvider objects, each built from a supplier or factory class in
 * another package, and gives callers access to some of them. ServiceRegistry is a Kotlin object,
 * so the first access to any of its members runs every property initializer and init block below
 * once, top to bottom, in source order. The init blocks build providers that are not assigned to
 * any field. Their position between the fields therefore decides when those constructions happen
 * relative to the kept providers. The five functions at the end return the value of the five
 * providers declared with the StringResourceKey type.
 */
package app.di2

import app.provider.InstanceProvider
import app.resource.StringResourceKey

// Lazily created values. Some providers are created in between without being kept;
// the init blocks keep that creation order.
object ServiceRegistry {

    /**
     * This is the first initializer to run. If its supplier read a field declared further down on
     * the same thread during construction, that field would still be unset (null), because later
     * initializers have not executed yet.
     */
    val dispatchString = InstanceProvider(
        factory = app.dispatch.DispatchStringSupplier(11)
    )

    /**
     * If constructing this supplier or its provider throws, the whole object fails to initialize.
     * On the JVM the first access then fails with ExceptionInInitializerError, and later accesses
     * fail with NoClassDefFoundError, so no field of ServiceRegistry becomes usable.
     */
    val adStatic = InstanceProvider(
        factory = com.fennoria.ads.AdStaticSupplier(8)
    )

    /**
     * The JVM guards object initialization. When several threads touch ServiceRegistry at once,
     * one thread runs these initializers and the others wait, so each field here is assigned
     * exactly once.
     */
    val configLazyValue = InstanceProvider(
        factory = app.config.ConfigLazyValueProvider(8)
    )

    /**
     * Kotlin interleaves init blocks with property initializers in source order. These four
     * constructions therefore run after configLazyValue is assigned and before coreEntry, and
     * moving the block would shift them.
     */
    init {
        // The provider built here is stored nowhere, so nothing in this object can reach it later.
        // Only the effects of constructing it and its supplier remain.
        InstanceProvider(factory = com.fennoria.ads.AdResourceSupplier(5))
        InstanceProvider(factory = com.fennoria.domain.DomainStringSupplier(6))
        InstanceProvider(factory = com.fennoria.domain.DomainTextSupplier(5))
        InstanceProvider(factory = com.fennoria.android_core.CoreIndexedSupplier(8))
    }

    /**
     * Sitting between two init blocks, this is created after the four unkept providers above and
     * before the CoreOptionSupplier and CoreSwitchSupplier ones below.
     */
    val coreEntry = InstanceProvider(
        factory = com.fennoria.android_core.CoreEntrySupplier(8)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreOptionSupplier(7))
        InstanceProvider(factory = com.fennoria.android_core.CoreSwitchSupplier(10))
    }

    val cmpValue = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpValueSupplier(5)
    )

    /**
     * A block with one statement still fixes an order: the AdIndexedSupplier construction runs
     * after cmpValue and before cmpConfig.
     */
    init {
        InstanceProvider(factory = com.fennoria.ads.AdIndexedSupplier(9))
    }

    val cmpConfig = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpConfigFactory(7)
    )

    /**
     * No type is written on this field, so Kotlin infers it from the constructor call. The type
     * callers see follows whatever that call yields for this supplier.
     */
    val fediverseResult = InstanceProvider(
        factory = com.fennoria.core_fediverse.usecase.FediverseResultProvider(5)
    )

    val coreValue = InstanceProvider(
        factory = com.fennoria.android_core.CoreValueProvider(6)
    )

    val coreResource = InstanceProvider(
        factory = com.fennoria.android_core.CoreResourceSupplier(8)
    )

    val coreLazyResource = InstanceProvider(
        factory = com.fennoria.android_core.CoreLazyResourceProvider(3)
    )

    val coreCompose = InstanceProvider(
        factory = com.fennoria.android_core.CoreComposeSupplier(8)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreDispatchSupplier(6))
    }

    val adTagged = InstanceProvider(
        factory = com.fennoria.ads.AdTaggedSupplier(6)
    )

    val cmpResource = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpResourceSupplier(5)
    )

    /**
     * The two constructions run in the order written, with CmpComposeLoader first, and both run
     * after cmpResource is assigned and before cmpString.
     */
    init {
        InstanceProvider(factory = com.fennoria.config_impl.compose2.CmpComposeLoader(10))
        InstanceProvider(factory = com.fennoria.android_main.presenter.PresenterMultiValueSupplier(7))
    }

    val cmpString = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpStringSupplier(4)
    )

    val cmpIndexedValue = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpIndexedValueSupplier(6)
    )

    val bskyCompose = InstanceProvider(
        factory = com.fennoria.core_bsky.repository.BskyComposeSupplier(6)
    )

    val presenterStatic = InstanceProvider(
        factory = com.fennoria.android_main.presenter.PresenterStaticSupplier(10)
    )

    val configResourceSpec = InstanceProvider(
        factory = app.config.ConfigResourceSpecSupplier(7)
    )

    init {
        InstanceProvider(factory = com.fennoria.ads.AdComposeResourceProvider(9))
    }

    val configValue = InstanceProvider(
        factory = app.config.ConfigValueSupplier(5)
    )

    val configSwitching = InstanceProvider(
        factory = app.config.ConfigSwitchingSupplier(6)
    )

    val cmpProvider = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpProviderSupplier(7)
    )

    val presenterResource = InstanceProvider(
        factory = com.fennoria.android_main.presenter.PresenterResourceSupplier(7)
    )

    val bskyResourceEntry = InstanceProvider(
        factory = com.fennoria.core_bsky.repository.BskyResourceEntryProvider(4)
    )

    /**
     * The DeferredResourceSupplier construction falls between bskyResourceEntry and
     * adResourceEntry. It is the only unkept provider in this object whose supplier comes from the
     * app.deferred package.
     */
    init {
        InstanceProvider(factory = app.deferred.DeferredResourceSupplier(7))
    }

    val adResourceEntry = InstanceProvider(
        factory = com.fennoria.ads.AdResourceEntrySupplier(7)
    )

    init {
        InstanceProvider(factory = com.fennoria.ads.AdLazyValueProvider(7))
        InstanceProvider(factory = com.fennoria.ads.AdValueSupplier(8))
    }

    val adStringFactory = InstanceProvider(
        factory = com.fennoria.ads.AdStringResourceFactory(12)
    )

    init {
        InstanceProvider(factory = com.fennoria.ads.AdIndexedValueSupplier(8))
    }

    val configUiResource = InstanceProvider(
        factory = com.fennoria.config_impl.ui.ConfigUiResourceSupplier(9)
    )

    init {
        InstanceProvider(factory = com.fennoria.ads.AdLocalizedStringSupplier(8))
    }

    val pfCoreString = InstanceProvider(
        factory = com.fennoria.pf_core.PfCoreStringProvider(5)
    )

    /**
     * This is the largest unkept group. Its five constructions run back to back after pfCoreString
     * and before cmpSettingsValue is assigned.
     */
    init {
        InstanceProvider(factory = com.fennoria.core_fediverse.usecase.FediverseResourceSwitch(7))
        InstanceProvider(factory = com.fennoria.pf_fediverse.mst_timeline.TimelineEntrySupplier(5))
        InstanceProvider(factory = com.fennoria.core_compose.ComposeResourceSupplier(8))
        InstanceProvider(factory = com.fennoria.pf_core.PfCoreLazyProvider(5))
        InstanceProvider(factory = com.fennoria.config_impl.compose2.CmpResourceValueSupplier(9))
    }

    val cmpSettingsValue = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpSettingsValueSupplier(9)
    )

    val cmpSettingsConstant = InstanceProvider(
        factory = com.fennoria.config_impl.compose2.CmpSettingsConstantProvider(9)
    )

    init {
        InstanceProvider(factory = com.fennoria.config_impl.compose2.CmpComposeResourceFactory(5))
        InstanceProvider(factory = com.fennoria.domain.DomainSwitchProvider(6))
        InstanceProvider(factory = com.fennoria.domain.DomainValueSupplier(4))
    }

    val composeCatalog = InstanceProvider(
        factory = com.fennoria.core_compose.ComposeCatalogSupplier(7)
    )

    val presenterValue = InstanceProvider(
        factory = com.fennoria.android_main.presenter.PresenterValueProvider(5)
    )

    val adComposeStrings = InstanceProvider(
        factory = com.fennoria.ads.AdComposeStringResources(7)
    )

    val adLocalizedText = InstanceProvider(
        factory = com.fennoria.ads.AdLocalizedTextSupplier(5)
    )

    /**
     * The declared StringResourceKey type lets getAdStringResourceValue return value without a
     * cast. A supplier that does not fit InstanceProvider<StringResourceKey> makes this line fail
     * to compile.
     */
    val adStringResource: InstanceProvider<StringResourceKey> = InstanceProvider(
        factory = com.fennoria.ads.AdStringResourceSupplier(6)
    )

    val adResourceSwitch = InstanceProvider(
        factory = com.fennoria.ads.AdResourceSwitchSupplier(7)
    )

    init {
        InstanceProvider(factory = com.fennoria.ads.AdValueProviderSwitch(6))
    }

    val domainEntry = InstanceProvider(
        factory = com.fennoria.domain.DomainEntrySupplier(5)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_main.presenter.PresenterMixedValueFactory(5))
    }

    val presenterIndexed = InstanceProvider(
        factory = com.fennoria.android_main.presenter.PresenterIndexedSupplier(4)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreIndexedResourceSupplier(5))
        InstanceProvider(factory = com.fennoria.domain.DomainIndexedValueSupplier(4))
    }

    val coreResourceProvider = InstanceProvider(
        factory = com.fennoria.android_core.CoreResourceProvider(4)
    )

    init {
        InstanceProvider(factory = com.fennoria.domain.DomainIndexedSupplier(4))
    }

    /**
     * This is one of five fields given an explicit StringResourceKey type, and each of the five
     * has a matching getter at the bottom of the object.
     */
    val coreString: InstanceProvider<StringResourceKey> = InstanceProvider(
        factory = com.fennoria.android_core.CoreStringSupplier(3)
    )

    val emojiIndexed = InstanceProvider(
        factory = com.fennoria.emoji_impl_fediverse.EmojiIndexedSupplier(6)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreDispatchingSupplier(10))
        InstanceProvider(factory = com.fennoria.android_core.CoreItemSupplier(7))
        InstanceProvider(factory = com.fennoria.core_compose.ComposeDispatcher(5))
        InstanceProvider(factory = com.fennoria.emoji_impl_fediverse.EmojiValueSupplier(4))
    }

    val coreText = InstanceProvider(
        factory = com.fennoria.android_core.CoreTextSupplier(5)
    )

    val coreCached = InstanceProvider(
        factory = com.fennoria.android_core.CoreCachedSupplier(9)
    )

    val coreLazySwitch = InstanceProvider(
        factory = com.fennoria.android_core.CoreLazySwitchSupplier(4)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreComposeResourceProvider(6))
        InstanceProvider(factory = com.fennoria.android_core.CoreStringResourceFactory(8))
        InstanceProvider(factory = com.fennoria.android_core.CoreDispatchingValueSupplier(6))
    }

    val coreTyped = InstanceProvider(
        factory = com.fennoria.android_core.CoreTypedSupplier(6)
    )

    val coreDefault = InstanceProvider(
        factory = com.fennoria.android_core.CoreDefaultSupplier(7)
    )

    /**
     * Five constructions run here in the written order, between coreDefault and coreKey.
     * Reordering these lines changes which supplier is built first.
     */
    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreFallbackSupplier(6))
        InstanceProvider(factory = com.fennoria.android_core.CoreDispatchProvider(9))
        InstanceProvider(factory = com.fennoria.android_core.CoreIndexedValueProvider(7))
        InstanceProvider(factory = com.fennoria.android_core.CoreResourceValueSupplier(6))
        InstanceProvider(factory = com.fennoria.android_core.CoreProviderDispatcher(8))
    }

    val coreKey = InstanceProvider(
        factory = com.fennoria.android_core.CoreKeySupplier(11)
    )

    /**
     * The CoreStoredSupplier construction lands after coreKey and before coreShared.
     */
    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreStoredSupplier(12))
    }

    val coreShared = InstanceProvider(
        factory = com.fennoria.android_core.CoreSharedSupplier(8)
    )

    val coreSwitchProvider = InstanceProvider(
        factory = com.fennoria.android_core.CoreSwitchProvider(7)
    )

    val coreSelection = InstanceProvider(
        factory = com.fennoria.android_core.CoreSelectionSupplier(6)
    )

    val coreOptionProvider = InstanceProvider(
        factory = com.fennoria.android_core.CoreOptionProvider(7)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreSimpleSupplier(6))
    }

    /**
     * This field backs getCoreTextResourceValue. Because of its explicit type, the getter's return
     * type does not depend on inference from CoreTextResourceSupplier.
     */
    val coreTextResource: InstanceProvider<StringResourceKey> = InstanceProvider(
        factory = com.fennoria.android_core.CoreTextResourceSupplier(6)
    )

    val coreStringKey: InstanceProvider<StringResourceKey> = InstanceProvider(
        factory = com.fennoria.android_core.CoreStringKeySupplier(9)
    )

    /**
     * This is the last of the explicitly typed providers to be created. coreStringKey and this
     * field are assigned consecutively, with no init block between them.
     */
    val coreResourceKey: InstanceProvider<StringResourceKey> = InstanceProvider(
        factory = com.fennoria.android_core.CoreResourceKeySupplier(10)
    )

    init {
        InstanceProvider(factory = com.fennoria.android_core.CoreStaticValueSupplier(12))
    }

    val coreLookup = InstanceProvider(
        factory = com.fennoria.android_core.CoreLookupSupplier(9)
    )

    val coreMapping = InstanceProvider(
        factory = com.fennoria.android_core.CoreMappingSupplier(6)
    )

    /**
     * This is the final initializer. Once it finishes, every field above has been assigned and the
     * object's initialization is complete, so the getters below run only after all of it.
     */
    val coreEntryProvider = InstanceProvider(
        factory = com.fennoria.android_core.CoreEntryProvider(10)
    )

    /**
     * Reads adStringResource.value on every call and keeps no copy here, so whether repeated calls
     * give the same key depends on InstanceProvider. A call made before anything else touches
     * ServiceRegistry first runs the whole initializer chain above.
     */
    fun getAdStringResourceValue(): StringResourceKey {
        return adStringResource.value
    }

    /**
     * Same pattern for coreString: the result is whatever that provider's value yields at the
     * moment of the call.
     */
    fun getCoreStringValue(): StringResourceKey {
        return coreString.value
    }

    /**
     * Returns the value of coreTextResource. An initialization failure of the object surfaces here
     * as a JVM error rather than a null result.
     */
    fun getCoreTextResourceValue(): StringResourceKey {
        return coreTextResource.value
    }

    /**
     * Delegates to coreStringKey.value with no caching or null handling of its own.
     */
    fun getCoreStringKeyValue(): StringResourceKey {
        return coreStringKey.value
    }

    /**
     * Returns coreResourceKey.value. Like the four getters above, this function adds no logic
     * beyond the read.
     */
    fun getCoreResourceKeyValue(): StringResourceKey {
        return coreResourceKey.value
    }

}
