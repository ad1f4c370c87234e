/*
 * Builds a long run of objects from many packages in one fixed order. Each one comes from a
 * constructor that takes a single integer literal, and the result goes straight to vp.q_2. The
 * object's property initializers and init blocks run top to bottom as one sequence the first time
 * ComponentProviders is touched, so where a line sits in the file is when its call happens.
 * Results that other code can read are kept in read-only Holder properties. Calls inside init
 * blocks run only for their effect, and their results are dropped.
 */
package app.di2

import androidx.room.g0_2

import app.gesture.ResourceSetSupplier

import com.fennoria.CommonResourceProvider
import com.fennoria.android_main.presenter.ComposeResourceInvoker
import com.fennoria.android_main.presenter.ResourceSpecSupplier
import com.fennoria.classic_browser.SwitchSupplier
import com.fennoria.config_impl.compose2.ResourceLazySupplier
import com.fennoria.config_impl.compose2.ProviderSwitch
import com.fennoria.core_compose.StringResourceSupplier
import com.fennoria.core_compose.ResourceKeySupplier
import com.fennoria.custom_emoji_picker.IndexedSupplier
import com.fennoria.custom_emoji_picker.ResourceProducer
import com.fennoria.custom_emoji_picker.ComposeStringResourceSupplier
import com.fennoria.custom_emoji_picker.SupplierSwitch
import com.fennoria.custom_emoji_picker.ResourceSupplier
import com.fennoria.db_impl.ComposeResourceSupplier
import com.fennoria.db_impl.IndexedValueSupplier
import com.fennoria.FactorySwitchSupplier
import com.fennoria.ResourceSetLambda
import com.fennoria.ComposeStringResourceProvider
import com.fennoria.ValueSupplier
import com.fennoria.ResourceItemFactory
import com.fennoria.IndexedValueSupplier2
import com.fennoria.ResourceFactory
import com.fennoria.LazyValueFactory
import com.fennoria.pf_fediverse.mky_timeline.StringResourceProvider
import com.fennoria.ValueSource
import com.fennoria.SwitchValueSupplier
import com.fennoria.LazyResourceSupplier
import com.fennoria.ResourceEntryProvider2
import com.fennoria.DispatchingProvider
import com.fennoria.DeferredValueProvider
import com.fennoria.SwitchSupplier3

/**
 * Kotlin initializes this singleton once, on first access to any of its members. The JVM runs that
 * initialization under the class lock, so concurrent first callers wait until the whole sequence
 * has finished. If any constructor or vp.q_2 call throws, initialization fails, and later accesses
 * to ComponentProviders also fail instead of retrying the sequence.
 */
object ComponentProviders {
    /**
     * Properties and init blocks are interleaved, so these first twelve assignments finish before
     * the first discarded call, ResourceInitializer(13), runs. Moving a line across an init block
     * changes which calls come first.
     */
    val mainResourceInitializerHolder = vp.q_2(com.fennoria.android_main.MainResourceInitializer(12))
    val mainResourceFactoryHolder = vp.q_2(com.fennoria.android_main.MainResourceFactory(13))
    val presenterResourceInitializerHolder = vp.q_2(com.fennoria.android_main.presenter.PresenterResourceInitializer(11))
    val repositoryResourceInitializerHolder = vp.q_2(com.fennoria.core.repository.RepositoryResourceInitializer(9))
    val hashtagReorderResourceInitializerHolder = vp.q_2(com.fennoria.core_compose.hashtag_reorder.HashtagReorderResourceInitializer(11))
    val resourceSpecSupplierHolder = vp.q_2(ResourceSpecSupplier(8))
    val switchSupplier3Holder = vp.q_2(SwitchSupplier3(8))
    val browserResourceInitializerHolder = vp.q_2(com.fennoria.classic_browser.BrowserResourceInitializer(10))
    val dispatchingProviderHolder = vp.q_2(DispatchingProvider(11))
    val fediverseRepositoryResourceInitializerHolder = vp.q_2(com.fennoria.core_fediverse.repository.FediverseRepositoryResourceInitializer(8))
    val presenterResourceFactoryHolder = vp.q_2(com.fennoria.android_main.presenter.PresenterResourceFactory(13))
    val indexedSupplierHolder = vp.q_2(IndexedSupplier(12))

    // Created but not kept
    init {
        // Calls in this block run in the order written: ResourceInitializer(13),
        // FactorySwitchSupplier(13), ResourceFactory(7), then CommonResourceProvider(10). All four
        // finish before browserResourceFactoryHolder is assigned.
        vp.q_2(com.fennoria.ResourceInitializer(13))
        vp.q_2(FactorySwitchSupplier(13))
        vp.q_2(ResourceFactory(7))
        vp.q_2(CommonResourceProvider(10))
    }

    val browserResourceFactoryHolder = vp.q_2(com.fennoria.classic_browser.BrowserResourceFactory(13))
    val resourceLazySupplierHolder = vp.q_2(ResourceLazySupplier(12))
    val mastodonResourceInitializerHolder = vp.q_2(com.fennoria.login_fediverse.mastodon.MastodonResourceInitializer(11))
    val mainResourceBuilderHolder = vp.q_2(com.fennoria.android_main.MainResourceBuilder(15))
    val debugResourceInitializerHolder = vp.q_2(com.fennoria.android_main.debug.DebugResourceInitializer(11))
    val billingResourceInitializerHolder = vp.q_2(com.fennoria.billing_repository_impl.BillingResourceInitializer(13))
    val lazyColumnResourceInitializerHolder = vp.q_2(com.fennoria.pf_core.lazy_column.LazyColumnResourceInitializer(11))
    val presenterResourceBuilderHolder = vp.q_2(com.fennoria.android_main.presenter.PresenterResourceBuilder(10))
    val presenterResourceLoaderHolder = vp.q_2(com.fennoria.android_main.presenter.PresenterResourceLoader(10))

    /**
     * Six discarded presenter and db_impl constructions run here. They come after
     * presenterResourceLoaderHolder is set and before listDataResourceInitializerHolder.
     */
    init {
        vp.q_2(com.fennoria.android_main.presenter.PresenterResourceCreator(10))
        vp.q_2(com.fennoria.android_main.presenter.PresenterResourceSource(12))
        vp.q_2(com.fennoria.android_main.presenter.PresenterValueFactory(9))
        vp.q_2(com.fennoria.android_main.presenter.PresenterValueBuilder(12))
        vp.q_2(com.fennoria.android_main.presenter.PresenterValueLoader(13))
        vp.q_2(com.fennoria.db_impl.DbResourceInitializer(11))
    }

    val listDataResourceInitializerHolder = vp.q_2(com.fennoria.core_fediverse.listdata.ListDataResourceInitializer(12))
    /**
     * This call and the next, like g0_2 further down, use types from androidx.room rather than
     * com.fennoria. They still run inside the same sequence, at this position.
     */
    val roomInitializerHolder = vp.q_2(androidx.room.e_2(13))
    val roomFactoryHolder = vp.q_2(androidx.room.f_2(13))

    /**
     * A single discarded call sits between roomFactoryHolder and repositoryResourceFactoryHolder.
     * Removing this block or merging it into another one shifts its timing relative to those
     * fields.
     */
    init {
        vp.q_2(com.fennoria.core_fediverse.listdata.ListDataResourceFactory(11))
    }

    val repositoryResourceFactoryHolder = vp.q_2(com.fennoria.core.repository.RepositoryResourceFactory(10))
    val dbResourceFactoryHolder = vp.q_2(com.fennoria.db_impl.DbResourceFactory(11))
    val repositoryResourceBuilderHolder = vp.q_2(com.fennoria.core.repository.RepositoryResourceBuilder(13))
    val resourceBuilderHolder = vp.q_2(com.fennoria.ResourceBuilder(15))
    val repositoryResourceLoaderHolder = vp.q_2(com.fennoria.core.repository.RepositoryResourceLoader(12))
    val resourceLoaderHolder = vp.q_2(com.fennoria.ResourceLoader(9))
    /**
     * g0_2 is the only constructor here that is brought in through a short import from
     * androidx.room. Its call runs after resourceLoaderHolder is set and before
     * resourceCreatorHolder.
     */
    val roomBuilderHolder = vp.q_2(g0_2(14))
    val resourceCreatorHolder = vp.q_2(com.fennoria.ResourceCreator(11))
    val resourceSourceHolder = vp.q_2(com.fennoria.ResourceSource(12))
    val valueFactoryHolder = vp.q_2(com.fennoria.ValueFactory(10))

    /**
     * Unlike the repository entries around it, RepositoryResourceCreator(9) is created here
     * without its result being stored.
     */
    init {
        vp.q_2(com.fennoria.core.repository.RepositoryResourceCreator(9))
    }

    val repositoryResourceSourceHolder = vp.q_2(com.fennoria.core.repository.RepositoryResourceSource(13))
    val valueBuilderHolder = vp.q_2(com.fennoria.ValueBuilder(14))
    val themeResourceInitializerHolder = vp.q_2(com.fennoria.core.theme.ThemeResourceInitializer(14))

    /**
     * Four discarded calls mixing custom_emoji_picker, theme and use-case types run between
     * themeResourceInitializerHolder and useCaseResourceFactoryHolder.
     */
    init {
        vp.q_2(ResourceProducer(11))
        vp.q_2(com.fennoria.core.theme.ThemeResourceFactory(11))
        vp.q_2(ComposeStringResourceSupplier(7))
        vp.q_2(com.fennoria.main_usecase_impl.usecase.UseCaseResourceInitializer(8))
    }

    val useCaseResourceFactoryHolder = vp.q_2(com.fennoria.main_usecase_impl.usecase.UseCaseResourceFactory(9))

    /**
     * Six discarded calls in a row run here. Nothing keeps a reference to their results, so their
     * only lasting effect is whatever the constructors or vp.q_2 leave behind.
     */
    init {
        vp.q_2(StringResourceSupplier(12))
        vp.q_2(com.fennoria.config_impl.compose.resources.TapExResourceInitializer(9))
        vp.q_2(com.fennoria.ValueLoader(11))
        vp.q_2(ResourceKeySupplier(9))
        vp.q_2(ResourceSetLambda(12))
        vp.q_2(ComposeStringResourceProvider(10))
    }

    /**
     * Because an init block follows this property, ResourceItemFactory(7) runs only after
     * valueSupplierHolder has been assigned.
     */
    val valueSupplierHolder = vp.q_2(ValueSupplier(9))

    init {
        vp.q_2(ResourceItemFactory(7))
    }

    /**
     * From here through utilResourceBuilderHolder, fifteen results are stored in a row with no
     * discarded call between them.
     */
    val valueCreatorHolder = vp.q_2(com.fennoria.ValueCreator(10))
    val bskyTimelineResourceInitializerHolder = vp.q_2(com.fennoria.pf_bsky.timeline.presenter.BskyTimelineResourceInitializer(9))
    val valueSourceHolder = vp.q_2(ValueSource(10))
    val resourceSupplierHolder = vp.q_2(ResourceSupplier(12))
    val browserResourceBuilderHolder = vp.q_2(com.fennoria.classic_browser.BrowserResourceBuilder(7))
    val resourceEntryProvider2Holder = vp.q_2(ResourceEntryProvider2(9))
    val publishBskyResourceInitializerHolder = vp.q_2(com.fennoria.publish_bsky.delegate.PublishBskyResourceInitializer(10))
    val deferredValueProviderHolder = vp.q_2(DeferredValueProvider(12))
    val composeResourceSupplierHolder = vp.q_2(ComposeResourceSupplier(9))
    val stringResourceProviderHolder = vp.q_2(StringResourceProvider(10))
    val mkyTimelineResourceInitializerHolder = vp.q_2(com.fennoria.pf_fediverse.mky_timeline.presenter.MkyTimelineResourceInitializer(10))
    val resourceSetSupplierHolder = vp.q_2(ResourceSetSupplier(12))
    val utilResourceInitializerHolder = vp.q_2(com.fennoria.core.util.UtilResourceInitializer(11))
    val utilResourceFactoryHolder = vp.q_2(com.fennoria.core.util.UtilResourceFactory(9))
    val utilResourceBuilderHolder = vp.q_2(com.fennoria.core.util.UtilResourceBuilder(10))

    /**
     * ComposeResourceInvoker(11) is the only discarded call in this block. It runs after the util
     * properties are set and before indexedValueSupplierHolder.
     */
    init {
        vp.q_2(ComposeResourceInvoker(11))
    }

    /**
     * Bsky initializer, factory and builder results are stored here. The loader and creator for
     * the same package come later in the sequence, after the two out-of-package entries below.
     */
    val indexedValueSupplierHolder = vp.q_2(IndexedValueSupplier(10))
    val browserResourceLoaderHolder = vp.q_2(com.fennoria.classic_browser.BrowserResourceLoader(14))
    val bskyResourceInitializerHolder = vp.q_2(com.fennoria.core_bsky.BskyResourceInitializer(11))
    val bskyResourceFactoryHolder = vp.q_2(com.fennoria.core_bsky.BskyResourceFactory(11))
    val bskyResourceBuilderHolder = vp.q_2(com.fennoria.core_bsky.BskyResourceBuilder(10))
    /**
     * This constructor and the one on the next line come from packages outside com.fennoria, but
     * they join the same single initialization sequence.
     */
    val resourceEntryFactoryHolder = vp.q_2(app.resourcemap.ResourceEntryFactory(14))
    val resourceValueFactoryHolder = vp.q_2(factory.ResourceValueFactory(12))
    /**
     * No init blocks remain from here to the end, so every result from this point on is kept in a
     * property.
     */
    val indexedValueSupplier2Holder = vp.q_2(IndexedValueSupplier2(16))
    val lazyValueFactoryHolder = vp.q_2(LazyValueFactory(15))
    val switchValueSupplierHolder = vp.q_2(SwitchValueSupplier(13))
    val lazyResourceSupplierHolder = vp.q_2(LazyResourceSupplier(14))
    val lazyValueBuilderHolder = vp.q_2(com.fennoria.LazyValueBuilder(11))
    val bskyResourceLoaderHolder = vp.q_2(com.fennoria.core_bsky.BskyResourceLoader(11))
    val lazyValueLoaderHolder = vp.q_2(com.fennoria.LazyValueLoader(11))
    val switchSupplierHolder = vp.q_2(SwitchSupplier(12))
    val bskyResourceCreatorHolder = vp.q_2(com.fennoria.core_bsky.BskyResourceCreator(12))
    val pfCoreResourceInitializerHolder = vp.q_2(com.fennoria.pf_core.PfCoreResourceInitializer(12))
    val supplierSwitchHolder = vp.q_2(SupplierSwitch(12))
    val configPresenterResourceInitializerHolder = vp.q_2(com.fennoria.config_impl.presenter.ConfigPresenterResourceInitializer(10))
    val providerSwitchHolder = vp.q_2(ProviderSwitch(12))
    val browserResourceCreatorHolder = vp.q_2(com.fennoria.classic_browser.BrowserResourceCreator(14))
    /**
     * This is the last call of the sequence. When it returns, the object's initialization is
     * complete and every property declared above holds its vp.q_2 result.
     */
    val browserResourceSourceHolder = vp.q_2(com.fennoria.classic_browser.BrowserResourceSource(12))
}
