/*
 * Builds a fixed set of component objects once, wraps each in an InstanceProvider, and exposes
 * some of those wrappers plus a few typed accessors from one singleton. Kotlin runs the property
 * initializers and init blocks in the order they are written, as one step when the object is first
 * used, so each constructor here runs in that sequence before any member can be read. Wrappers
 * assigned to @JvmField properties stay reachable; wrappers built inside init blocks are not
 * stored. The accessors at the end read a stored wrapper's value and cast it to StringResourceKey
 * on every call.
 */
package app.di2

import bridge.BridgeFactory
import com.fennoria.android_core.AndroidCoreBuilder
import com.fennoria.android_core.AndroidCoreCreator
import com.fennoria.android_core.AndroidCoreFactory
import com.fennoria.android_core.AndroidCoreInitializer
import com.fennoria.android_core.AndroidCoreLoader
import com.fennoria.android_core.AndroidCoreProvider
import com.fennoria.android_core.AndroidCoreSupplier
import com.fennoria.android_core.traffic_stats.TrafficStatsCreator
import com.fennoria.android_core.traffic_stats.TrafficStatsFactory
import com.fennoria.android_core.traffic_stats.TrafficStatsInitializer
import com.fennoria.android_core.traffic_stats.TrafficStatsProvider
import com.fennoria.android_core.traffic_stats.TrafficStatsSupplier
import com.fennoria.android_core.usecase.CoreUseCaseFactory
import com.fennoria.android_core.util.UtilBuilder
import com.fennoria.android_core.util.UtilCreator
import com.fennoria.android_core.util.UtilFactory
import com.fennoria.android_core.util.UtilInitializer
import com.fennoria.android_core.util.UtilLoader
import com.fennoria.android_core.util.UtilProvider
import com.fennoria.android_core.util.UtilSource
import com.fennoria.android_core.util.UtilSupplier
import com.fennoria.android_core.util.adutil.AdUtilFactory
import com.fennoria.android_main.MainCreator
import com.fennoria.android_main.MainFactory
import com.fennoria.android_main.MainInitializer
import com.fennoria.android_main.MainProvider
import com.fennoria.android_main.MainSupplier
import com.fennoria.android_main.ui.MainUiFactory
import com.fennoria.android_main.ui.MainUiProvider
import com.fennoria.android_main.ui.MainUiSupplier
import com.fennoria.android_main.usecase.AppUseCaseFactory
import com.fennoria.android_main.usecase.AppUseCaseProvider
import com.fennoria.android_main.usecase.AppUseCaseSupplier
import com.fennoria.android_shared_impl.SharedImplBuilder
import com.fennoria.android_shared_impl.SharedImplCreator
import com.fennoria.android_shared_impl.SharedImplFactory
import com.fennoria.android_shared_impl.SharedImplInitializer
import com.fennoria.android_shared_impl.SharedImplProvider
import com.fennoria.android_shared_impl.SharedImplSupplier
import com.fennoria.billing_repository_impl.BillingRepositoryFactory
import com.fennoria.config_impl.compose2.ConfigComponentCreator
import com.fennoria.config_impl.compose2.ConfigComponentFactory
import com.fennoria.config_impl.compose2.ConfigComponentInitializer
import com.fennoria.config_impl.compose2.ConfigComponentProvider
import com.fennoria.config_impl.compose2.ConfigComponentSupplier
import com.fennoria.config_impl.ui.ConfigUiFactory
import com.fennoria.config_impl.usecase.ConfigUseCaseFactory
import com.fennoria.config_impl.usecase.ConfigUseCaseProvider
import com.fennoria.core.CoreBuilder
import com.fennoria.core.CoreCreator
import com.fennoria.core.CoreFactory
import com.fennoria.core.CoreInitializer
import com.fennoria.core.CoreLoader
import com.fennoria.core.CoreProvider
import com.fennoria.core.CoreSupplier
import com.fennoria.core.config.CoreConfigFactory
import com.fennoria.core.config.CoreConfigProvider
import com.fennoria.core.config.CoreConfigSupplier
import com.fennoria.core_compose.ComposeFactory
import com.fennoria.core_compose.ComposeProvider
import com.fennoria.core_compose.ComposeSupplier
import com.fennoria.core_compose.account_relationship_dialog.AccountRelationshipDialogFactory
import com.fennoria.core_compose.account_reorder.AccountReorderFactory
import com.fennoria.core_compose.universal_post.UniversalPostFactory
import com.fennoria.core_fediverse.FediverseCreator
import com.fennoria.core_fediverse.FediverseFactory
import com.fennoria.core_fediverse.FediverseInitializer
import com.fennoria.core_fediverse.FediverseProvider
import com.fennoria.core_fediverse.FediverseSupplier
import com.fennoria.core_fediverse.util.FediverseUtilCreator
import com.fennoria.core_fediverse.util.FediverseUtilFactory
import com.fennoria.core_fediverse.util.FediverseUtilInitializer
import com.fennoria.core_fediverse.util.FediverseUtilProvider
import com.fennoria.core_fediverse.util.FediverseUtilSupplier
import com.fennoria.custom_emoji_picker.EmojiPickerFactory
import com.fennoria.imageviewer.ImageViewerFactory
import com.fennoria.imageviewer.ImageViewerSupplier
import com.fennoria.login_ob_tortafen.LoginFactory
import com.fennoria.main_usecase_impl.MainUseCaseFactory
import com.fennoria.main_usecase_impl.MainUseCaseProvider
import com.fennoria.main_usecase_impl.MainUseCaseSupplier
import com.fennoria.pf_bsky.chat.BskyChatFactory
import com.fennoria.pf_bsky.profile.BskyProfileFactory
import com.fennoria.pf_bsky.profile.BskyProfileProvider
import com.fennoria.pf_bsky.timeline.BskyTimelineFactory
import com.fennoria.pf_bsky.timeline.BskyTimelineInitializer
import com.fennoria.pf_bsky.timeline.BskyTimelineProvider
import com.fennoria.pf_bsky.timeline.BskyTimelineSupplier
import com.fennoria.pf_core.lazy_column.LazyColumnFactory
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFactory
import common.CommonFactory
import common.CommonInitializer
import common.CommonProvider
import common.CommonSupplier
import provider.InstanceProvider
import resource.StringResourceKey
import shared.SharedProvider
import supplier.IndexedSupplier
import supplier.LazyValueSupplier
import app.lazy.LazyValueSupplier2
import supplier.ResourceSupplier

/**
 * As a Kotlin object this is initialized once per class loader, on first access from Kotlin or
 * Java; if any constructor below throws, initialization fails with ExceptionInInitializerError,
 * and later accesses fail with NoClassDefFoundError rather than retrying.
 */
object ServiceRegistry2 {
    @JvmField val androidCoreFactoryHolder = InstanceProvider(AndroidCoreFactory(8))
    @JvmField val androidCoreSupplierHolder = InstanceProvider(AndroidCoreSupplier(7))
    @JvmField val bskyChatFactoryHolder = InstanceProvider(BskyChatFactory(7))

    // Holders created in these blocks are not kept.
    init {
        // Even though nothing keeps this wrapper, ComposeFactory(7) and its wrapper are still
        // constructed at this point in the sequence, so any side effects of their constructors
        // happen between bskyChatFactoryHolder and lazyValueSupplier2Holder.
        InstanceProvider(ComposeFactory(7))
    }

    /**
     * LazyValueSupplier2 comes from app.lazy, while lazyValueSupplierHolder further down wraps the
     * separate supplier.LazyValueSupplier; the two holders are distinct.
     */
    @JvmField val lazyValueSupplier2Holder = InstanceProvider(LazyValueSupplier2(8))
    @JvmField val configUseCaseFactoryHolder = InstanceProvider(ConfigUseCaseFactory(5))
    @JvmField val coreFactoryHolder = InstanceProvider(CoreFactory(10))

    init {
        // Runs after coreFactoryHolder is assigned and before sharedImplFactoryHolder, because
        // init blocks interleave with property initializers in source order.
        InstanceProvider(MainUseCaseFactory(4))
    }

    @JvmField val sharedImplFactoryHolder = InstanceProvider(SharedImplFactory(8))
    @JvmField val billingRepositoryFactoryHolder = InstanceProvider(BillingRepositoryFactory(4))
    @JvmField val accountRelationshipHolder = InstanceProvider(AccountRelationshipDialogFactory(7))
    @JvmField val fediverseUtilFactoryHolder = InstanceProvider(FediverseUtilFactory(9))

    init {
        InstanceProvider(UtilFactory(4))
    }

    @JvmField val configUseCaseProviderHolder = InstanceProvider(ConfigUseCaseProvider(7))
    @JvmField val utilProviderHolder = InstanceProvider(UtilProvider(8))

    init {
        // CoreProvider(10) is built here with no field to reach it; the other Core* types in this
        // object each get their own separate wrapper.
        InstanceProvider(CoreProvider(10))
    }

    @JvmField val commonFactoryHolder = InstanceProvider(CommonFactory(5))
    @JvmField val mainFactoryHolder = InstanceProvider(MainFactory(7))
    @JvmField val mainProviderHolder = InstanceProvider(MainProvider(4))
    @JvmField val androidCoreProviderHolder = InstanceProvider(AndroidCoreProvider(8))
    @JvmField val androidCoreInitializerHolder = InstanceProvider(AndroidCoreInitializer(11))
    @JvmField val androidCoreCreatorHolder = InstanceProvider(AndroidCoreCreator(7))

    init {
        // AndroidCoreBuilder is the one AndroidCore* type in this object that is constructed
        // inside an init block instead of being stored in a field.
        InstanceProvider(AndroidCoreBuilder(5))
    }

    @JvmField val androidCoreLoaderHolder = InstanceProvider(AndroidCoreLoader(9))

    /**
     * All six wrappers in this block are built in the order listed, and none of them is assigned
     * to a property.
     */
    init {
        InstanceProvider(MainUiFactory(7))
        InstanceProvider(MainUiProvider(8))
        InstanceProvider(ConfigComponentFactory(8))
        InstanceProvider(BskyTimelineFactory(6))
        InstanceProvider(UniversalPostFactory(8))
        InstanceProvider(ConfigUiFactory(7))
    }

    @JvmField val fediverseUtilProviderHolder = InstanceProvider(FediverseUtilProvider(9))
    @JvmField val fediverseUtilSupplierHolder = InstanceProvider(FediverseUtilSupplier(9))

    init {
        InstanceProvider(MainUiSupplier(10))
    }

    /**
     * Each TrafficStats* type gets its own wrapper; trafficStatsHolder, the one read by the
     * trafficStats accessor, wraps TrafficStatsInitializer(10), not TrafficStatsFactory.
     */
    @JvmField val trafficStatsFactoryHolder = InstanceProvider(TrafficStatsFactory(11))
    @JvmField val trafficStatsProviderHolder = InstanceProvider(TrafficStatsProvider(10))
    @JvmField val trafficStatsSupplierHolder = InstanceProvider(TrafficStatsSupplier(6))
    @JvmField val trafficStatsHolder = InstanceProvider(TrafficStatsInitializer(10))
    @JvmField val trafficStatsCreatorHolder = InstanceProvider(TrafficStatsCreator(6))
    @JvmField val configComponentProviderHolder = InstanceProvider(ConfigComponentProvider(9))
    @JvmField val fediverseUtilInitializerHolder = InstanceProvider(FediverseUtilInitializer(8))

    init {
        InstanceProvider(ConfigComponentSupplier(8))
        InstanceProvider(FediverseUtilCreator(6))
    }

    /**
     * Despite its name, this holder wraps ComposeProvider(5), and the adProvider accessor reads
     * exactly this value.
     */
    @JvmField val adProviderHolder = InstanceProvider(ComposeProvider(5))
    @JvmField val coreUseCaseFactoryHolder = InstanceProvider(CoreUseCaseFactory(7))
    @JvmField val sharedProviderHolder = InstanceProvider(SharedProvider(10))
    @JvmField val composeSupplierHolder = InstanceProvider(ComposeSupplier(8))
    @JvmField val fediverseFactoryHolder = InstanceProvider(FediverseFactory(6))
    @JvmField val lazyValueSupplierHolder = InstanceProvider(LazyValueSupplier(10))
    @JvmField val resourceSupplierHolder = InstanceProvider(ResourceSupplier(8))
    @JvmField val indexedSupplierHolder = InstanceProvider(IndexedSupplier(9))
    /**
     * This holder wraps EmojiPickerFactory(3); pagesProvider casts its value to StringResourceKey.
     */
    @JvmField val pagesProviderHolder = InstanceProvider(EmojiPickerFactory(3))

    init {
        InstanceProvider(BskyTimelineProvider(5))
    }

    /**
     * This holder wraps BskyTimelineSupplier(4), and the draftProvider accessor reads it.
     */
    @JvmField val draftProviderHolder = InstanceProvider(BskyTimelineSupplier(4))
    @JvmField val loginFactoryHolder = InstanceProvider(LoginFactory(7))
    @JvmField val bskyProfileFactoryHolder = InstanceProvider(BskyProfileFactory(4))
    @JvmField val accountReorderFactoryHolder = InstanceProvider(AccountReorderFactory(9))
    @JvmField val bskyTimelineInitializerHolder = InstanceProvider(BskyTimelineInitializer(4))
    /**
     * timelineProviderHolder wraps FediverseProvider(7), and searchProviderHolder below wraps
     * FediverseSupplier(5); both feed accessors of the same names.
     */
    @JvmField val timelineProviderHolder = InstanceProvider(FediverseProvider(7))
    @JvmField val utilSupplierHolder = InstanceProvider(UtilSupplier(5))

    init {
        InstanceProvider(UtilInitializer(7))
    }

    @JvmField val searchProviderHolder = InstanceProvider(FediverseSupplier(5))

    init {
        InstanceProvider(ConfigComponentInitializer(7))
    }

    @JvmField val utilCreatorHolder = InstanceProvider(UtilCreator(7))
    @JvmField val fediverseInitializerHolder = InstanceProvider(FediverseInitializer(6))
    /**
     * notificationProviderHolder wraps AppUseCaseFactory(7), and profileProviderHolder and
     * chatProviderHolder wrap UtilBuilder(10) and CoreSupplier(7); each backs the accessor of the
     * same name.
     */
    @JvmField val notificationProviderHolder = InstanceProvider(AppUseCaseFactory(7))
    @JvmField val profileProviderHolder = InstanceProvider(UtilBuilder(10))
    @JvmField val chatProviderHolder = InstanceProvider(CoreSupplier(7))

    init {
        InstanceProvider(CoreInitializer(5))
        // AppUseCaseProvider(9) is built here without a field, while AppUseCaseFactory and
        // AppUseCaseSupplier each have a stored holder.
        InstanceProvider(AppUseCaseProvider(9))
    }

    @JvmField val coreCreatorHolder = InstanceProvider(CoreCreator(6))
    /**
     * emojiProviderHolder wraps BridgeFactory(10), settingsProviderHolder wraps CommonProvider(8),
     * and loginProviderHolder wraps UtilLoader(8); the emojiProvider, settingsProvider and
     * loginProvider accessors read these.
     */
    @JvmField val emojiProviderHolder = InstanceProvider(BridgeFactory(10))
    @JvmField val settingsProviderHolder = InstanceProvider(CommonProvider(8))
    @JvmField val loginProviderHolder = InstanceProvider(UtilLoader(8))
    @JvmField val imageViewerProviderHolder = InstanceProvider(ImageViewerFactory(8))
    /**
     * usecaseProviderHolder wraps AppUseCaseSupplier(7) and backs the usecaseProvider accessor.
     */
    @JvmField val usecaseProviderHolder = InstanceProvider(AppUseCaseSupplier(7))

    init {
        InstanceProvider(CoreBuilder(4))
    }

    @JvmField val lazyColumnFactoryHolder = InstanceProvider(LazyColumnFactory(5))
    @JvmField val coreLoaderHolder = InstanceProvider(CoreLoader(4))
    @JvmField val imageViewerSupplierHolder = InstanceProvider(ImageViewerSupplier(5))

    init {
        InstanceProvider(UtilSource(6))
        InstanceProvider(FediverseCreator(5))
    }

    @JvmField val commonSupplierHolder = InstanceProvider(CommonSupplier(4))
    /**
     * configProviderHolder wraps CommonInitializer(7), not a config type, and configProvider reads
     * it.
     */
    @JvmField val configProviderHolder = InstanceProvider(CommonInitializer(7))
    @JvmField val adUtilFactoryHolder = InstanceProvider(AdUtilFactory(10))
    @JvmField val coreConfigFactoryHolder = InstanceProvider(CoreConfigFactory(7))
    @JvmField val mkyTimelineFactoryHolder = InstanceProvider(MkyTimelineFactory(5))
    @JvmField val sharedImplProviderHolder = InstanceProvider(SharedImplProvider(2))
    @JvmField val sharedImplSupplierHolder = InstanceProvider(SharedImplSupplier(9))
    @JvmField val sharedImplInitializerHolder = InstanceProvider(SharedImplInitializer(9))
    @JvmField val sharedImplCreatorHolder = InstanceProvider(SharedImplCreator(9))
    /**
     * shareProviderHolder wraps SharedImplBuilder(8) and is the last holder read by an accessor.
     */
    @JvmField val shareProviderHolder = InstanceProvider(SharedImplBuilder(8))
    @JvmField val configComponentCreatorHolder = InstanceProvider(ConfigComponentCreator(6))
    @JvmField val mainUseCaseProviderHolder = InstanceProvider(MainUseCaseProvider(6))
    @JvmField val mainSupplierHolder = InstanceProvider(MainSupplier(9))

    init {
        // MainInitializer(9) is constructed after mainSupplierHolder is assigned; every other
        // Main* type here has a stored holder, except MainCreator, which is built in the final
        // init block.
        InstanceProvider(MainInitializer(9))
    }

    @JvmField val bskyProfileProviderHolder = InstanceProvider(BskyProfileProvider(9))
    @JvmField val coreConfigProviderHolder = InstanceProvider(CoreConfigProvider(7))

    init {
        InstanceProvider(CoreConfigSupplier(6))
        InstanceProvider(MainUseCaseSupplier(6))
        // This is the last construction in the sequence, so any code that reads a field of this
        // object sees every holder above already assigned.
        InstanceProvider(MainCreator(6))
    }

    @JvmStatic val accountRelationship: StringResourceKey get() = accountRelationshipHolder.value as StringResourceKey
    /**
     * The cast uses as with a non-null target type, so a value that is not a StringResourceKey
     * throws ClassCastException, and a null value throws as well instead of being returned.
     */
    @JvmStatic val trafficStats: StringResourceKey get() = trafficStatsHolder.value as StringResourceKey
    /**
     * adProvider reads the wrapper around ComposeProvider(5), so its result depends on that
     * wrapper's value being a StringResourceKey.
     */
    @JvmStatic val adProvider: StringResourceKey get() = adProviderHolder.value as StringResourceKey
    @JvmStatic val pagesProvider: StringResourceKey get() = pagesProviderHolder.value as StringResourceKey
    @JvmStatic val draftProvider: StringResourceKey get() = draftProviderHolder.value as StringResourceKey
    /**
     * timelineProvider reads the wrapper around FediverseProvider(7).
     */
    @JvmStatic val timelineProvider: StringResourceKey get() = timelineProviderHolder.value as StringResourceKey
    @JvmStatic val searchProvider: StringResourceKey get() = searchProviderHolder.value as StringResourceKey
    /**
     * notificationProvider reads the wrapper around AppUseCaseFactory(7).
     */
    @JvmStatic val notificationProvider: StringResourceKey get() = notificationProviderHolder.value as StringResourceKey
    @JvmStatic val profileProvider: StringResourceKey get() = profileProviderHolder.value as StringResourceKey
    @JvmStatic val chatProvider: StringResourceKey get() = chatProviderHolder.value as StringResourceKey
    /**
     * emojiProvider reads the wrapper around BridgeFactory(10).
     */
    @JvmStatic val emojiProvider: StringResourceKey get() = emojiProviderHolder.value as StringResourceKey
    @JvmStatic val settingsProvider: StringResourceKey get() = settingsProviderHolder.value as StringResourceKey
    @JvmStatic val loginProvider: StringResourceKey get() = loginProviderHolder.value as StringResourceKey
    /**
     * imageViewerProvider reads the wrapper around ImageViewerFactory(8), not the separate
     * imageViewerSupplierHolder.
     */
    @JvmStatic val imageViewerProvider: StringResourceKey get() = imageViewerProviderHolder.value as StringResourceKey
    @JvmStatic val usecaseProvider: StringResourceKey get() = usecaseProviderHolder.value as StringResourceKey
    @JvmStatic val configProvider: StringResourceKey get() = configProviderHolder.value as StringResourceKey
    /**
     * shareProvider reads the wrapper around SharedImplBuilder(8); it works only if that wrapper's
     * value is a StringResourceKey at the time of the call.
     */
    @JvmStatic val shareProvider: StringResourceKey get() = shareProviderHolder.value as StringResourceKey
}
