/*
 * Builds one fixed set of InstanceProvider wrappers, each around a single object constructed with
 * an integer argument. Kotlin runs this object's property initializers and init blocks once, top
 * to bottom in source order, the first time any member of RegionLocaleTag is accessed. Every
 * construction below therefore happens at that one moment, in the order written. Named vals keep
 * their InstanceProvider so later reads can reach it. The init blocks placed between them build
 * more wrappers that go out of scope as soon as each block ends. The integer passed to each
 * wrapped constructor is forwarded exactly as written; nothing here checks or transforms it.
 */
package registry

import base.BaseStringResourceProvider
import com.fennoria.AppFactorySet
import com.fennoria.AppIndexedSupplier
import com.fennoria.AppIndexedValueSupplier
import com.fennoria.AppLazyValueSource
import com.fennoria.AppResourceThunk
import com.fennoria.AppSupplierSet
import com.fennoria.AppValueFactory
import com.fennoria.AppValueSource
import com.fennoria.AppValueThunk
import com.fennoria.CommonResourceProvider
import com.fennoria.DispatchingProvider
import com.fennoria.DispatchingSupplier
import com.fennoria.FactorySwitchSupplier
import com.fennoria.IndexedValueSupplier2
import com.fennoria.MultiSourceSupplier
import com.fennoria.ProviderSwitch
import com.fennoria.ResourceEntryProvider2
import com.fennoria.ResourceItemFactory
import com.fennoria.ResourceSetLambda
import com.fennoria.ResourceSupplier
import com.fennoria.StartupValueSupplier
import com.fennoria.SwitchSupplier3
import com.fennoria.ValueSupplier
import com.fennoria.ads.ComposeResourceProvider
import com.fennoria.android_main.presenter.ComposeResourceInvoker
import com.fennoria.android_main.presenter.IndexedStaticFactoryDispatcher
import com.fennoria.android_main.presenter.PresenterStringResourceSupplier
import com.fennoria.android_main.presenter.PresenterValueFactory
import com.fennoria.android_main.presenter.ResourceDescriptorCall
import com.fennoria.android_main.presenter.ResourceEntryProvider
import com.fennoria.android_main.presenter.ResourceKeySupplier2
import com.fennoria.android_main.presenter.ResourceSpecSupplier
import com.fennoria.classic_browser.BrowserResourceSupplier
import com.fennoria.classic_browser.BrowserResourceThunk
import com.fennoria.classic_browser.BrowserStringResourceSupplier
import com.fennoria.classic_browser.BrowserSupplierSet
import com.fennoria.classic_browser.BrowserValueFactory
import com.fennoria.classic_browser.BrowserValueThunk
import com.fennoria.classic_browser.ProviderDispatcher
import com.fennoria.config_impl.compose2.CmpValueFactory
import com.fennoria.config_impl.compose2.ResourceLazySupplier
import com.fennoria.config_impl.compose.resources.ResourceDescriptorSupplier
import com.fennoria.config_impl.presenter.ConfigSupplierLambda
import com.fennoria.config_impl.task.ResourceSupplier2
import com.fennoria.config_impl.task.TaskComposeResourceSupplier
import com.fennoria.config_impl.task.TaskValueFactory
import com.fennoria.config_impl.task.TaskValueSupplier
import com.fennoria.config_impl.task.TaskValueThunk
import com.fennoria.config_impl.ui.StringResourceSupplier2
import com.fennoria.core.theme.IndexedSupplier
import com.fennoria.core.theme.ThemeValueSupplier
import com.fennoria.core.util.UtilResourceKeySupplier
import com.fennoria.core.util.UtilResourceProvider
import com.fennoria.core.util.UtilValueFactory
import com.fennoria.core_bsky.BskyComposeResourceSupplier
import com.fennoria.core_bsky.BskyIndexedSupplier
import com.fennoria.core_bsky.BskyValueFactory
import com.fennoria.core_bsky.BskyValueThunk
import com.fennoria.core_bsky.IndexedValueProvider
import com.fennoria.core_bsky.presenter.BskyPresenterResourceProvider
import com.fennoria.core_bsky.presenter.BskyPresenterValueFactory
import com.fennoria.core_bsky.presenter.ComposeResourceKeyProvider
import com.fennoria.core_bsky.repository.BskyRepositoryComposeResourceSupplier
import com.fennoria.core_bsky.repository.BskyRepositoryResourceProvider
import com.fennoria.core_bsky.repository.BskyRepositoryResourceSupplier
import com.fennoria.core_bsky.repository.ResourceEntrySupplier
import com.fennoria.core_bsky.repository.ResourceEntrySupplier2
import com.fennoria.core_compose.ResourceKeySupplier
import com.fennoria.core_compose.StringResourceSupplier
import com.fennoria.core_compose.hashtag_reorder.ResourceKeyThunk
import com.fennoria.core_fediverse.repository.FediverseComposeResourceSupplier
import com.fennoria.core_fediverse.repository.FediverseDispatchingSupplier
import com.fennoria.core_fediverse.repository.FediverseValueFactory
import com.fennoria.core_fediverse.repository.ResourceItemSupplier
import com.fennoria.core_fediverse.repository.SwitchSupplier
import com.fennoria.custom_emoji_picker.ComposeStringResourceSupplier
import com.fennoria.custom_emoji_picker.EmojiPickerResourceThunk
import com.fennoria.custom_emoji_picker.EmojiPickerValueFactory
import com.fennoria.custom_emoji_picker.EmojiPickerValueThunk
import com.fennoria.custom_emoji_picker.ResourceLambda
import com.fennoria.db_impl.ComposeResourceSupplier
import com.fennoria.db_impl.DbValueFactory
import com.fennoria.db_impl.IndexedValueSupplier
import com.fennoria.db_impl.StaticAccessSupplier
import com.fennoria.login_fediverse.mastodon.MastodonLoginResourceSupplier
import com.fennoria.main_usecase_impl.usecase.ResourceValueSupplier
import com.fennoria.main_usecase_impl.usecase.UsecaseIndexedSupplier
import com.fennoria.pf_bsky.list_edit_dialog.ResourceInfoSupplier
import com.fennoria.pf_bsky.timeline.ResourceStringSupplier
import com.fennoria.pf_bsky.timeline.presenter.ResourceStringSetProvider
import com.fennoria.pf_core.PfCoreValueFactory
import com.fennoria.pf_fediverse.mky_lists.MkyListsStringResourceSupplier
import com.fennoria.pf_fediverse.mky_timeline.StringResourceProvider
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyTimelinePresenterStringResourceProvider
import com.fennoria.publish_bsky.delegate.PublishBskyResourceSupplier
import com.fennoria.publish_cross.PublishCrossResourceSupplier
import app.gesture.ResourceSetSupplier
import module.ModuleFactory
import provider.InstanceProvider
import shared.SharedValueFactory

/**
 * As a Kotlin object this is initialized under the JVM class-initialization lock, so concurrent
 * first accesses all see one fully built instance. If any constructor below throws, that first
 * access fails with ExceptionInInitializerError. Every later access then gets NoClassDefFoundError
 * instead of a retried initialization.
 */
object RegionLocaleTag {
    // Providers created only for their construction; their instances are not kept
    init {
        // This is the very first construction in the object, so any constructor side effects of
        // this AppValueFactory wrapper come before everything else listed here.
        InstanceProvider(AppValueFactory(13))
        InstanceProvider(EmojiPickerValueFactory(10))
        InstanceProvider(AppValueThunk(9))
        InstanceProvider(AppResourceThunk(11))
        InstanceProvider(BrowserValueFactory(13))
        InstanceProvider(AppLazyValueSource(10))
        InstanceProvider(BrowserValueThunk(11))
        InstanceProvider(TaskValueFactory(10))
    }

    /**
     * This is the first retained provider. It is built only after the eight wrappers of the
     * preceding init block, so whatever their constructors did has already happened by then.
     */
    val staticFactoryDispatcherProvider = InstanceProvider(IndexedStaticFactoryDispatcher(12))

    /**
     * This is the second batch of discarded wrappers, nine in all, built between
     * staticFactoryDispatcherProvider and adsProvider. Moving this block changes only when these
     * constructors run relative to the neighbouring vals, not which vals exist.
     */
    init {
        InstanceProvider(DbValueFactory(12))
        InstanceProvider(AppSupplierSet(10))
        InstanceProvider(EmojiPickerValueThunk(11))
        InstanceProvider(UtilValueFactory(10))
        InstanceProvider(SharedValueFactory(13))
        InstanceProvider(BrowserSupplierSet(11))
        InstanceProvider(BskyPresenterValueFactory(11))
        InstanceProvider(TaskValueThunk(12))
        InstanceProvider(PresenterValueFactory(12))
    }

    /**
     * From here to dbIndexedValueProvider runs an unbroken sequence of 32 public vals. Each is a
     * final reference set once during initialization, so every read of a given name returns the
     * same InstanceProvider.
     */
    val adsProvider = InstanceProvider(ComposeResourceProvider(9))
    val themeProvider = InstanceProvider(IndexedSupplier(13))
    val hashtagReorderProvider = InstanceProvider(ResourceKeyThunk(10))
    val themeSettingsProvider = InstanceProvider(ThemeValueSupplier(10))
    val emojiPickerProvider = InstanceProvider(ComposeStringResourceSupplier(6))
    val usecaseValueProvider = InstanceProvider(ResourceValueSupplier(7))
    val usecaseIndexedProvider = InstanceProvider(UsecaseIndexedSupplier(8))
    val composeProvider = InstanceProvider(StringResourceSupplier(11))
    val factorySwitchProvider = InstanceProvider(FactorySwitchSupplier(12))
    val tlTapExProvider = InstanceProvider(ResourceDescriptorSupplier(8))
    val composeKeyProvider = InstanceProvider(ResourceKeySupplier(8))
    val resourceSetProvider = InstanceProvider(ResourceSetLambda(11))
    val presenterSpecProvider = InstanceProvider(ResourceSpecSupplier(7))
    val providerSwitchProvider = InstanceProvider(ProviderSwitch(8))
    /**
     * ResourceSupplier here is a different imported type from ResourceSupplier2 behind
     * configTaskResourceProvider. The two are wrapped independently, with arguments 6 and 11.
     */
    val resourceProvider = InstanceProvider(ResourceSupplier(6))
    val multiSourceProvider = InstanceProvider(MultiSourceSupplier(9))
    val timelinePresenterProvider = InstanceProvider(ResourceStringSetProvider(8))
    val resourceItemFactoryProvider = InstanceProvider(ResourceItemFactory(6))
    val appIndexedProvider = InstanceProvider(AppIndexedSupplier(9))
    val classicBrowserProvider = InstanceProvider(BrowserStringResourceSupplier(6))
    val appResourceEntryProvider = InstanceProvider(ResourceEntryProvider2(8))
    val publishDelegateProvider = InstanceProvider(PublishBskyResourceSupplier(9))
    val switchSupplierProvider = InstanceProvider(SwitchSupplier3(7))
    val dbComposeResourceProvider = InstanceProvider(ComposeResourceSupplier(8))
    val mkyTimelineProvider = InstanceProvider(StringResourceProvider(9))
    val mkyTimelinePresenterProvider = InstanceProvider(MkyTimelinePresenterStringResourceProvider(9))
    val commonResourceProvider = InstanceProvider(CommonResourceProvider(9))
    /**
     * ResourceSetSupplier is imported from app.gesture, while ResourceSetLambda behind
     * resourceSetProvider comes from com.fennoria. They are separate types wrapped separately.
     */
    val resourceSetSupplierProvider = InstanceProvider(ResourceSetSupplier(11))
    val utilResourceKeyProvider = InstanceProvider(UtilResourceKeySupplier(8))
    val utilResourceProvider = InstanceProvider(UtilResourceProvider(9))
    val presenterInvokerProvider = InstanceProvider(ComposeResourceInvoker(10))
    /**
     * This IndexedValueSupplier is imported from db_impl. It is distinct from
     * IndexedValueSupplier2 behind indexedValueProvider and from IndexedSupplier behind
     * themeProvider.
     */
    val dbIndexedValueProvider = InstanceProvider(IndexedValueSupplier(9))

    /**
     * Single-wrapper init blocks like this one split the run of vals. The construction here
     * happens after dbIndexedValueProvider and before bskyIndexedValueProvider.
     */
    init {
        InstanceProvider(BrowserResourceThunk(9))
    }

    val bskyIndexedValueProvider = InstanceProvider(IndexedValueProvider(10))

    init {
        // This BskyValueFactory wrapper is built after bskyIndexedValueProvider and before
        // classicBrowserResourceProvider, which matches where this block sits in the source.
        InstanceProvider(BskyValueFactory(10))
    }

    val classicBrowserResourceProvider = InstanceProvider(BrowserResourceSupplier(12))
    val bskyComposeResourceProvider = InstanceProvider(BskyComposeResourceSupplier(9))
    val moduleFactoryProvider = InstanceProvider(ModuleFactory(11))
    /**
     * ValueSupplier gets 15, tied with ResourceEntryProvider further down for the largest argument
     * in the object. The number is passed through unchanged, like every other argument here.
     */
    val valueSupplierProvider = InstanceProvider(ValueSupplier(15))
    val indexedValueProvider = InstanceProvider(IndexedValueSupplier2(14))

    init {
        // These two discarded wrappers are built right after indexedValueProvider. Every retained
        // val from dispatchingProvider onward is created after both of them.
        InstanceProvider(AppFactorySet(12))
        InstanceProvider(AppValueSource(13))
    }

    /**
     * This starts a run of four vals that ends at startupValueProvider before the next init block
     * interrupts it.
     */
    val dispatchingProvider = InstanceProvider(DispatchingProvider(10))
    val bskyIndexedProvider = InstanceProvider(BskyIndexedSupplier(10))
    val cmpLazyProvider = InstanceProvider(ResourceLazySupplier(11))
    val startupValueProvider = InstanceProvider(StartupValueSupplier(10))

    /**
     * Three more discarded wrappers are constructed here in the listed order: the BskyValueThunk
     * wrapper first and the EmojiPickerResourceThunk wrapper last, all after startupValueProvider.
     */
    init {
        InstanceProvider(BskyValueThunk(11))
        InstanceProvider(PfCoreValueFactory(11))
        InstanceProvider(EmojiPickerResourceThunk(11))
    }

    /**
     * configPresenterProvider stands alone between two init blocks. It is created after the
     * EmojiPickerResourceThunk wrapper and before the CmpValueFactory wrapper.
     */
    val configPresenterProvider = InstanceProvider(ConfigSupplierLambda(9))

    init {
        // The CmpValueFactory wrapper is built between configPresenterProvider and
        // classicBrowserDispatcherProvider. Reordering the surrounding lines would move this
        // construction with them.
        InstanceProvider(CmpValueFactory(11))
    }

    /**
     * ProviderDispatcher is imported from classic_browser and is a different type from
     * DispatchingProvider behind dispatchingProvider.
     */
    val classicBrowserDispatcherProvider = InstanceProvider(ProviderDispatcher(13))

    init {
        // This is the last init block. Everything after it is a retained val, so this
        // FediverseValueFactory wrapper is the final construction whose InstanceProvider is not
        // stored.
        InstanceProvider(FediverseValueFactory(7))
    }

    /**
     * From here to the end, 29 consecutive vals are created in order. Once the last one is
     * assigned, initialization is complete, and any later member access returns the stored
     * references without rebuilding anything.
     */
    val loginMastodonProvider = InstanceProvider(MastodonLoginResourceSupplier(10))
    val publishCrossProvider = InstanceProvider(PublishCrossResourceSupplier(6))
    val appIndexedValueProvider = InstanceProvider(AppIndexedValueSupplier(9))
    val dispatchingSupplierProvider = InstanceProvider(DispatchingSupplier(10))
    val bskyPresenterResourceProvider = InstanceProvider(BskyPresenterResourceProvider(10))
    val bskyPresenterKeyProvider = InstanceProvider(ComposeResourceKeyProvider(8))
    /**
     * StaticAccessSupplier is imported from db_impl, alongside the ComposeResourceSupplier and
     * IndexedValueSupplier wrapped earlier.
     */
    val staticAccessProvider = InstanceProvider(StaticAccessSupplier(11))
    /**
     * The three config task vals here are built consecutively with arguments 12, 13 and 11. They
     * wrap TaskValueSupplier, TaskComposeResourceSupplier and ResourceSupplier2.
     */
    val configTaskValueProvider = InstanceProvider(TaskValueSupplier(12))
    val configTaskComposeProvider = InstanceProvider(TaskComposeResourceSupplier(13))
    val configTaskResourceProvider = InstanceProvider(ResourceSupplier2(11))
    /**
     * SwitchSupplier from the fediverse repository package differs from SwitchSupplier3 behind
     * switchSupplierProvider. Each gets its own wrapper.
     */
    val fediverseSwitchProvider = InstanceProvider(SwitchSupplier(12))
    val listEditDialogProvider = InstanceProvider(ResourceInfoSupplier(11))
    val fediverseItemProvider = InstanceProvider(ResourceItemSupplier(13))
    val fediverseDispatchingProvider = InstanceProvider(FediverseDispatchingSupplier(10))
    /**
     * BaseStringResourceProvider is the only type here imported from the base package.
     */
    val baseStringResourceProvider = InstanceProvider(BaseStringResourceProvider(8))
    val mkyListsProvider = InstanceProvider(MkyListsStringResourceSupplier(9))
    val bskyRepositoryResourceProvider = InstanceProvider(BskyRepositoryResourceSupplier(13))
    /**
     * ResourceEntryProvider from the presenter package gets argument 15. It is not the same type
     * as ResourceEntryProvider2 behind appResourceEntryProvider.
     */
    val presenterEntryProvider = InstanceProvider(ResourceEntryProvider(15))
    val emojiPickerResourceProvider = InstanceProvider(ResourceLambda(11))
    /**
     * ResourceDescriptorCall receives 14, the same value passed to IndexedValueSupplier2 earlier.
     * No relationship between the two follows from that.
     */
    val presenterDescriptorProvider = InstanceProvider(ResourceDescriptorCall(14))
    val presenterKeyProvider = InstanceProvider(ResourceKeySupplier2(12))
    /**
     * ResourceEntrySupplier and ResourceEntrySupplier2, both from the bsky repository package, are
     * wrapped separately here and in bskyRepositoryEntrySupplierProvider.
     */
    val bskyRepositoryEntryProvider = InstanceProvider(ResourceEntrySupplier(10))
    val bskyTimelineStringProvider = InstanceProvider(ResourceStringSupplier(8))
    val bskyRepositoryValueProvider = InstanceProvider(BskyRepositoryResourceProvider(9))
    val presenterStringProvider = InstanceProvider(PresenterStringResourceSupplier(9))
    /**
     * This is the third bsky repository wrapper. BskyRepositoryComposeResourceSupplier is built
     * after the presenter string provider and before the second entry supplier.
     */
    val bskyRepositoryComposeProvider = InstanceProvider(BskyRepositoryComposeResourceSupplier(8))
    val bskyRepositoryEntrySupplierProvider = InstanceProvider(ResourceEntrySupplier2(8))
    /**
     * StringResourceSupplier2 from config_impl.ui is a different type from StringResourceSupplier
     * behind composeProvider.
     */
    val configUiProvider = InstanceProvider(StringResourceSupplier2(10))
    /**
     * This is the final initializer in the object. Its completion ends RegionLocaleTag's one-time
     * initialization.
     */
    val fediverseComposeProvider = InstanceProvider(FediverseComposeResourceSupplier(11))
}
