/*
 * Builds one provider around each of a fixed list of factory objects, in a single pass, the first
 * time anything reads ServiceFactories. Each factory is built with one integer argument and handed
 * straight to an InstanceProvider. The init block makes 100 InstanceProvider calls. 61 of the
 * results go into the read-only properties declared above it, and the other 39 are built and then
 * dropped. No method or later step changes anything, so the object's only state is these property
 * values after init has finished.
 */
package app.di2

import providers.InstanceProvider

/**
 * As a Kotlin object this is a lazily created singleton: the JVM runs the init block once, when
 * the class is first touched, and a thread that reads a property during that run waits for it to
 * finish. If any factory constructor throws, the object fails to initialize. From then on every
 * read of it fails too, not only reads of the property whose factory threw.
 */
object ServiceFactories {
    /**
     * Every property is star-projected, InstanceProvider<*>. A caller that reads one cannot get a
     * typed value out of it without its own cast, because the element type is not kept in this
     * declaration.
     */
    val bskyTimelineProvider: InstanceProvider<*>
    val cmpProvider: InstanceProvider<*>
    val configUiProvider: InstanceProvider<*>
    val domainSupplierProvider: InstanceProvider<*>
    val bskyComposeResourceProvider: InstanceProvider<*>
    /**
     * A property's number suffix follows the factory it wraps, not its place in this list.
     * appProvider2 wraps AppFactory2, and AppFactory itself is among the dropped ones, so there is
     * no appProvider property.
     */
    val appProvider2: InstanceProvider<*>
    val bskyPresenterProvider: InstanceProvider<*>
    val composeResourceKeyProvider: InstanceProvider<*>
    val staticAccessProvider: InstanceProvider<*>
    val taskValueProvider: InstanceProvider<*>
    val taskComposeResourceProvider: InstanceProvider<*>
    val taskResourceProvider: InstanceProvider<*>
    val configTaskProvider: InstanceProvider<*>
    val resourceInfoProvider: InstanceProvider<*>
    val fediverseRepositoryProvider2: InstanceProvider<*>
    val baseProvider: InstanceProvider<*>
    val mkyListsProvider: InstanceProvider<*>
    val bskyRepositoryProvider: InstanceProvider<*>
    val presenterProvider4: InstanceProvider<*>
    val resourceLambdaProvider: InstanceProvider<*>
    val presenterProvider5: InstanceProvider<*>
    val presenterProvider6: InstanceProvider<*>
    val bskyRepositoryProvider2: InstanceProvider<*>
    /**
     * The ads family shows the gaps clearly. Of AdsFactory through AdsFactory16, only suffixes 3
     * to 8, 11, 12, 13 and 16 are kept, which is ten properties. The other six, the unsuffixed one
     * plus 2, 9, 10, 14 and 15, are built in init and dropped.
     */
    val adsProvider3: InstanceProvider<*>
    val presenterProvider9: InstanceProvider<*>
    val cmpProvider4: InstanceProvider<*>
    val stringResourceProvider: InstanceProvider<*>
    val bskyRepositoryProvider5: InstanceProvider<*>
    val sharedProvider2: InstanceProvider<*>
    val adsProvider4: InstanceProvider<*>
    val sharedProvider3: InstanceProvider<*>
    val sharedProvider4: InstanceProvider<*>
    val cmpProvider6: InstanceProvider<*>
    val bskyRepositoryProvider6: InstanceProvider<*>
    val adsProvider5: InstanceProvider<*>
    val adsProvider6: InstanceProvider<*>
    val adsProvider7: InstanceProvider<*>
    val adsProvider8: InstanceProvider<*>
    val adsProvider11: InstanceProvider<*>
    val pfCoreProvider: InstanceProvider<*>
    val fediverseUseCaseProvider: InstanceProvider<*>
    val coreComposeProvider2: InstanceProvider<*>
    val pfCoreProvider2: InstanceProvider<*>
    val cmpProvider8: InstanceProvider<*>
    val domainProvider: InstanceProvider<*>
    val domainProvider2: InstanceProvider<*>
    val domainProvider3: InstanceProvider<*>
    val fediverseUseCaseProvider2: InstanceProvider<*>
    val adsProvider12: InstanceProvider<*>
    val adsProvider13: InstanceProvider<*>
    val adsProvider16: InstanceProvider<*>
    val domainProvider4: InstanceProvider<*>
    val presenterProvider12: InstanceProvider<*>
    val androidCoreProvider3: InstanceProvider<*>
    val domainProvider5: InstanceProvider<*>
    val androidCoreProvider4: InstanceProvider<*>
    val domainProvider6: InstanceProvider<*>
    val androidCoreProvider5: InstanceProvider<*>
    val fediverseEmojiProvider: InstanceProvider<*>
    val androidCoreProvider6: InstanceProvider<*>
    val androidCoreProvider7: InstanceProvider<*>

    /**
     * Each val above has no initializer, so Kotlin requires this block to assign every one of them
     * exactly once before it ends. Removing a line that assigns a property, or assigning one
     * twice, is a compile error. Removing a line that only builds a provider compiles without
     * complaint but changes the construction sequence.
     */
    init {
        // Providers not kept in a property are still constructed, in this order.
        InstanceProvider(com.fennoria.publish_cross.PublishCrossFactory(2))
        // The result of an unassigned call cannot be reached through this object later. Only
        // whatever the constructors do while they run has any effect.
        InstanceProvider(com.fennoria.AppFactory(5))
        InstanceProvider(com.fennoria.core_fediverse.repository.FediverseRepositoryFactory(9))
        // The first assigned property comes only after three dropped providers. Moving an
        // assignment to sit with the other assignments would therefore change which factories are
        // built before it.
        bskyTimelineProvider = InstanceProvider(com.fennoria.pf_bsky.timeline.BskyTimelineFactory(4))
        cmpProvider = InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory(6))
        // The shared and base factories live outside the com.fennoria packages but are constructed
        // in the same single pass. Their position in this sequence is all that decides when they
        // are created relative to the rest.
        InstanceProvider(shared.SharedFactory(7))
        // Because assignments and dropped constructions are mixed, relative position is the only
        // link between, say, ConfigUiFactory and the CmpFactory2 built right after it. Nothing in
        // this file expresses any other dependency between them.
        configUiProvider = InstanceProvider(com.fennoria.config_impl.ui.ConfigUiFactory(10))
        InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory2(6))
        // The argument each factory receives is a plain integer literal given here. Nothing in
        // this file derives it or checks its range.
        domainSupplierProvider = InstanceProvider(com.fennoria.domain.DomainSupplier(6))
        InstanceProvider(com.fennoria.android_core.AndroidCoreFactory(8))
        InstanceProvider(com.fennoria.core_fediverse.repository.DispatchingSupplier(8))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory(10))
        InstanceProvider(com.fennoria.db_impl.ResourceDescriptorSupplier(8))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory2(11))
        InstanceProvider(com.fennoria.ads.AdsFactory(8))
        InstanceProvider(com.fennoria.pf_fediverse.mst_timeline.MstTimelineFactory(6))
        InstanceProvider(com.fennoria.core_compose.ResourceCatalogSupplier(8))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory3(5))
        InstanceProvider(com.fennoria.core_compose.CoreComposeFactory(6))
        bskyComposeResourceProvider = InstanceProvider(com.fennoria.core_bsky.presenter.ComposeResourceSupplier(7))
        appProvider2 = InstanceProvider(com.fennoria.AppFactory2(6))
        bskyPresenterProvider = InstanceProvider(com.fennoria.core_bsky.presenter.BskyPresenterFactory(6))
        composeResourceKeyProvider = InstanceProvider(com.fennoria.core_bsky.presenter.ComposeResourceKeyProvider(4))
        staticAccessProvider = InstanceProvider(com.fennoria.db_impl.StaticAccessSupplier(7))
        taskValueProvider = InstanceProvider(com.fennoria.config_impl.task.TaskValueSupplier(8))
        taskComposeResourceProvider = InstanceProvider(com.fennoria.config_impl.task.ComposeResourceSupplier(9))
        taskResourceProvider = InstanceProvider(com.fennoria.config_impl.task.ResourceSupplier(6))
        // ResourceSupplier2 is built between two assigned task providers, but its own result is
        // dropped. The task properties sit at consecutive positions, yet their construction is not
        // contiguous.
        InstanceProvider(com.fennoria.config_impl.task.ResourceSupplier2(7))
        configTaskProvider = InstanceProvider(com.fennoria.config_impl.task.ConfigTaskSupplier(8))
        resourceInfoProvider = InstanceProvider(com.fennoria.pf_bsky.list_edit_dialog.ResourceInfoSupplier(7))
        // FediverseRepositoryFactory is built near the start of the block and
        // FediverseRepositoryFactory3 much later. Only FediverseRepositoryFactory2 is kept, so the
        // three members of that family are spread across the sequence.
        fediverseRepositoryProvider2 = InstanceProvider(com.fennoria.core_fediverse.repository.FediverseRepositoryFactory2(6))
        // baseProvider is the only kept provider from outside the app's own packages that has no
        // number suffix. The earlier shared factory is not stored.
        baseProvider = InstanceProvider(base.BaseFactory(4))
        mkyListsProvider = InstanceProvider(com.fennoria.pf_fediverse.mky_lists.MkyListsFactory(5))
        bskyRepositoryProvider = InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory(9))
        presenterProvider4 = InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory4(11))
        resourceLambdaProvider = InstanceProvider(com.fennoria.custom_emoji_picker.ResourceLambda(7))
        presenterProvider5 = InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory5(8))
        presenterProvider6 = InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory6(8))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory7(8))
        InstanceProvider(com.fennoria.core_bsky.repository.ResourceEntrySupplier(6))
        bskyRepositoryProvider2 = InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory2(5))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory8(5))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory3(4))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory4(4))
        InstanceProvider(com.fennoria.config_impl.ui.ConfigUiFactory2(6))
        InstanceProvider(com.fennoria.core_fediverse.repository.FediverseRepositoryFactory3(7))
        InstanceProvider(com.fennoria.core_bsky.repository.ResourceEntrySupplier2(5))
        // CommonFactory, like SupportFactory further down, comes from another top-level package
        // and is dropped. Its place in the middle of the repository and ads groups is all that
        // decides when it is created.
        InstanceProvider(common.CommonFactory(12))
        InstanceProvider(com.fennoria.ads.AdsFactory2(7))
        adsProvider3 = InstanceProvider(com.fennoria.ads.AdsFactory3(9))
        InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory3(11))
        presenterProvider9 = InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory9(8))
        cmpProvider4 = InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory4(5))
        stringResourceProvider = InstanceProvider(com.fennoria.config_impl.compose2.StringResourceProvider(7))
        bskyRepositoryProvider5 = InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory5(7))
        // SharedFactory2 runs well after SharedFactory, with dozens of other constructions between
        // them. Reordering either one moves it against everything built in that gap, not just
        // against the other.
        sharedProvider2 = InstanceProvider(shared.SharedFactory2(8))
        InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory5(6))
        adsProvider4 = InstanceProvider(com.fennoria.ads.AdsFactory4(10))
        sharedProvider3 = InstanceProvider(shared.SharedFactory3(6))
        sharedProvider4 = InstanceProvider(shared.SharedFactory4(9))
        cmpProvider6 = InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory6(8))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory10(8))
        bskyRepositoryProvider6 = InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory6(5))
        // SupportFactory is dropped, and it sits directly between bskyRepositoryProvider6 and the
        // run of kept ads providers.
        InstanceProvider(support.SupportFactory(8))
        adsProvider5 = InstanceProvider(com.fennoria.ads.AdsFactory5(8))
        adsProvider6 = InstanceProvider(com.fennoria.ads.AdsFactory6(10))
        adsProvider7 = InstanceProvider(com.fennoria.ads.AdsFactory7(9))
        // AdsFactory8 gets the largest argument in this block, 13. As with every other literal
        // here, the value goes straight to its constructor without any check.
        adsProvider8 = InstanceProvider(com.fennoria.ads.AdsFactory8(13))
        InstanceProvider(com.fennoria.ads.AdsFactory9(9))
        InstanceProvider(com.fennoria.ads.AdsFactory10(6))
        adsProvider11 = InstanceProvider(com.fennoria.ads.AdsFactory11(9))
        pfCoreProvider = InstanceProvider(com.fennoria.pf_core.PfCoreFactory(6))
        fediverseUseCaseProvider = InstanceProvider(com.fennoria.core_fediverse.usecase.FediverseUseCaseFactory(8))
        coreComposeProvider2 = InstanceProvider(com.fennoria.core_compose.CoreComposeFactory2(9))
        InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory7(8))
        pfCoreProvider2 = InstanceProvider(com.fennoria.pf_core.PfCoreFactory2(6))
        cmpProvider8 = InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory8(10))
        // CmpFactory9 and CmpFactory10 are dropped, so of the three consecutive compose factories
        // built with 10 only cmpProvider8 can be read later.
        InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory9(10))
        InstanceProvider(com.fennoria.config_impl.compose2.CmpFactory10(10))
        domainProvider = InstanceProvider(com.fennoria.domain.DomainFactory(7))
        domainProvider2 = InstanceProvider(com.fennoria.domain.DomainFactory2(7))
        domainProvider3 = InstanceProvider(com.fennoria.domain.DomainFactory3(5))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory11(6))
        fediverseUseCaseProvider2 = InstanceProvider(com.fennoria.core_fediverse.usecase.FediverseUseCaseFactory2(6))
        adsProvider12 = InstanceProvider(com.fennoria.ads.AdsFactory12(8))
        adsProvider13 = InstanceProvider(com.fennoria.ads.AdsFactory13(6))
        InstanceProvider(com.fennoria.ads.AdsFactory14(7))
        InstanceProvider(com.fennoria.ads.AdsFactory15(8))
        adsProvider16 = InstanceProvider(com.fennoria.ads.AdsFactory16(7))
        domainProvider4 = InstanceProvider(com.fennoria.domain.DomainFactory4(6))
        presenterProvider12 = InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory12(6))
        // AndroidCoreFactory2 is dropped, but AndroidCoreFactory3 through 7 are kept. Together
        // with the unsuffixed AndroidCoreFactory built near the top, this family's first two
        // members cannot be reached from here.
        InstanceProvider(com.fennoria.android_core.AndroidCoreFactory2(6))
        androidCoreProvider3 = InstanceProvider(com.fennoria.android_core.AndroidCoreFactory3(7))
        domainProvider5 = InstanceProvider(com.fennoria.domain.DomainFactory5(5))
        androidCoreProvider4 = InstanceProvider(com.fennoria.android_core.AndroidCoreFactory4(5))
        domainProvider6 = InstanceProvider(com.fennoria.domain.DomainFactory6(5))
        androidCoreProvider5 = InstanceProvider(com.fennoria.android_core.AndroidCoreFactory5(4))
        fediverseEmojiProvider = InstanceProvider(com.fennoria.emoji_impl_fediverse.FediverseEmojiFactory(7))
        androidCoreProvider6 = InstanceProvider(com.fennoria.android_core.AndroidCoreFactory6(11))
        // This is the last assignment, so the object is fully initialized only once
        // AndroidCoreFactory7 has been constructed. Up to that point, any other thread that reads
        // a property is still waiting on the class initialization.
        androidCoreProvider7 = InstanceProvider(com.fennoria.android_core.AndroidCoreFactory7(9))
    }
}
