/*
 * Builds a fixed set of InstanceProvider objects and keeps most of them as read-only properties of
 * one object. Each provider wraps a supplier, factory or similar object built with an integer
 * argument. Because this is a Kotlin object, nothing here runs until the first access to any
 * member. On that access, every property initializer and init block runs once, top to bottom, in
 * the order written. Providers built inside init blocks are created in the same pass but keep no
 * reference here.
 */
package app.di2

import app.provider.InstanceProvider

/**
 * Object initialization is guarded by JVM class initialization, so concurrent first readers wait
 * for the single pass to finish. If any constructor below throws, initialization fails and later
 * accesses to the object fail too, instead of retrying.
 */
object ServiceRegistry6 {
    /**
     * The number in each property name only counts declaration order and is unrelated to the
     * wrapped constructor's argument, so renumbering or inserting a property changes no argument.
     */
    val serviceProvider1 = InstanceProvider(com.fennoria.publish_cross.ResourceSupplier(7))

    val serviceProvider2 = InstanceProvider(com.fennoria.AppSupplier(10))

    val serviceProvider3 = InstanceProvider(com.fennoria.core_fediverse.repository.RepositorySupplier(14))

    val serviceProvider4 = InstanceProvider(com.fennoria.pf_bsky.timeline.TimelineSupplier(9))

    val serviceProvider5 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigSupplier(11))

    val serviceProvider6 = InstanceProvider(app.config.AppConfigSupplier(12))

    val serviceProvider7 = InstanceProvider(com.fennoria.config_impl.ui.ConfigUiSupplier(15))

    /**
     * This is a separate construction from serviceProvider5, even though both take 11, so the two
     * providers never share a wrapped instance.
     */
    val serviceProvider8 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigFactory(11))

    val serviceProvider9 = InstanceProvider(com.fennoria.domain.DomainSupplier(11))

    val serviceProvider10 = InstanceProvider(com.fennoria.android_core.CoreSupplier(13))

    val serviceProvider11 = InstanceProvider(com.fennoria.core_fediverse.repository.RepositoryFactory(13))

    val serviceProvider12 = InstanceProvider(com.fennoria.android_main.presenter.PresenterSupplier(15))

    val serviceProvider13 = InstanceProvider(com.fennoria.db_impl.DatabaseSupplier(13))

    val serviceProvider14 = InstanceProvider(com.fennoria.android_main.presenter.PresenterFactory(16))

    val serviceProvider15 = InstanceProvider(com.fennoria.ads.AdSupplier(13))

    val serviceProvider16 = InstanceProvider(com.fennoria.pf_fediverse.mst_timeline.MstTimelineSupplier(11))

    val serviceProvider17 = InstanceProvider(com.fennoria.core_compose.ComposeSupplier(13))

    val serviceProvider18 = InstanceProvider(com.fennoria.android_main.presenter.PresenterInitializer(10))

    val serviceProvider19 = InstanceProvider(com.fennoria.core_compose.ComposeFactory(11))

    val serviceProvider20 = InstanceProvider(com.fennoria.core_bsky.presenter.BskyPresenterSupplier(12))

    val serviceProvider21 = InstanceProvider(com.fennoria.AppFactory(11))

    val serviceProvider22 = InstanceProvider(com.fennoria.core_bsky.presenter.BskyPresenterFactory(11))

    val serviceProvider23 = InstanceProvider(com.fennoria.core_bsky.presenter.BskyPresenterInitializer(9))

    /**
     * Declared as val, so the reference can't be reassigned, but this says nothing about whether
     * the provider's own state can change.
     */
    val serviceProvider24 = InstanceProvider(com.fennoria.db_impl.DatabaseFactory(12))

    // Providers that are created here but not kept in a property
    init {
        // This runs after serviceProvider24 is assigned and before serviceProvider25, because init
        // blocks and property initializers form one top-down sequence.
        InstanceProvider(com.fennoria.config_impl.task.TaskSupplier(13))
        InstanceProvider(com.fennoria.config_impl.task.TaskFactory(14))
    }

    val serviceProvider25 = InstanceProvider(com.fennoria.config_impl.task.TaskInitializer(11))

    val serviceProvider26 = InstanceProvider(com.fennoria.config_impl.task.TaskCreator(12))

    val serviceProvider27 = InstanceProvider(com.fennoria.config_impl.task.TaskBuilder(13))

    val serviceProvider28 = InstanceProvider(com.fennoria.pf_bsky.list_edit_dialog.ListEditSupplier(12))

    /**
     * All thirteen constructions in this block happen after serviceProvider28 and before
     * serviceProvider29. Moving the block past a property changes when they run relative to it.
     */
    init {
        InstanceProvider(com.fennoria.core_fediverse.repository.RepositoryInitializer(11))
        InstanceProvider(app.common.CommonSupplier(9))
        InstanceProvider(com.fennoria.pf_fediverse.mky_lists.MkyListsSupplier(10))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositorySupplier(14))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterCreator(16))
        InstanceProvider(com.fennoria.custom_emoji_picker.EmojiPickerSupplier(12))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterBuilder(13))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterProducer(13))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterSource(13))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryFactory(11))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryInitializer(10))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterGenerator(10))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryCreator(9))
    }

    /**
     * This is assigned only after the init block above finishes, so a throw from any of those
     * thirteen constructions leaves this and every later property unassigned.
     */
    val serviceProvider29 = InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryBuilder(9))

    val serviceProvider30 = InstanceProvider(com.fennoria.config_impl.ui.ConfigUiFactory(11))

    init {
        // A lone construction kept in its own block, which places it after serviceProvider30 and
        // before serviceProvider31 in the sequence.
        InstanceProvider(com.fennoria.core_fediverse.repository.RepositoryCreator(12))
    }

    val serviceProvider31 = InstanceProvider(com.fennoria.ads.AdFactory(10))

    /**
     * Classes are named with full package paths, so this dispatch supplier and the dispatch
     * factory in serviceProvider44 come from different packages and need no imports.
     */
    val serviceProvider32 = InstanceProvider(app.dispatch4.DispatchSupplier(17))

    init {
        // Runs after serviceProvider32 and before serviceProvider33, so it is constructed before
        // the other provider for this package that comes next.
        InstanceProvider(com.fennoria.ads.AdInitializer(12))
    }

    val serviceProvider33 = InstanceProvider(com.fennoria.ads.AdCreator(14))

    val serviceProvider34 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigInitializer(16))

    val serviceProvider35 = InstanceProvider(com.fennoria.android_main.presenter.PresenterDefinition(13))

    val serviceProvider36 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigCreator(10))

    val serviceProvider37 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigBuilder(12))

    val serviceProvider38 = InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositoryProducer(12))

    val serviceProvider39 = InstanceProvider(app.config.AppConfigFactory(13))

    val serviceProvider40 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigProducer(11))

    val serviceProvider41 = InstanceProvider(com.fennoria.ads.AdBuilder(15))

    val serviceProvider42 = InstanceProvider(app.config.AppConfigInitializer(11))

    val serviceProvider43 = InstanceProvider(app.config.AppConfigCreator(14))

    init {
        // These three are constructed after serviceProvider43 and before serviceProvider44, in the
        // order listed.
        InstanceProvider(com.fennoria.config_impl.compose2.ConfigSource(13))
        InstanceProvider(com.fennoria.android_main.presenter.PresenterBinding(13))
        InstanceProvider(com.fennoria.core_bsky.repository.BskyRepositorySource(10))
    }

    val serviceProvider44 = InstanceProvider(app.dispatch5.DispatchFactory(13))

    val serviceProvider45 = InstanceProvider(com.fennoria.ads.AdProducer(13))

    val serviceProvider46 = InstanceProvider(com.fennoria.ads.AdSource(15))

    val serviceProvider47 = InstanceProvider(com.fennoria.ads.AdGenerator(14))

    val serviceProvider48 = InstanceProvider(com.fennoria.ads.AdDefinition(18))

    init {
        // Three more unheld constructions; like all the others, they take place only during the
        // first access to this object.
        InstanceProvider(com.fennoria.ads.AdBinding(14))
        InstanceProvider(com.fennoria.ads.AdEntry(11))
        InstanceProvider(com.fennoria.ads.AdHolder(14))
    }

    val serviceProvider49 = InstanceProvider(com.fennoria.pf_core.PlatformSupplier(11))

    val serviceProvider50 = InstanceProvider(com.fennoria.core_fediverse.usecase.UseCaseSupplier(13))

    val serviceProvider51 = InstanceProvider(com.fennoria.core_compose.ComposeInitializer(14))

    val serviceProvider52 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigGenerator(13))

    val serviceProvider53 = InstanceProvider(com.fennoria.pf_core.PlatformFactory(11))

    val serviceProvider54 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigDefinition(15))

    val serviceProvider55 = InstanceProvider(com.fennoria.config_impl.compose2.ConfigBinding(15))

    init {
        // Runs between serviceProvider55 and serviceProvider56, which places it before the
        // providers for the domain package that follow.
        InstanceProvider(com.fennoria.config_impl.compose2.ConfigEntry(15))
    }

    val serviceProvider56 = InstanceProvider(com.fennoria.domain.DomainFactory(12))

    val serviceProvider57 = InstanceProvider(com.fennoria.domain.DomainInitializer(12))

    val serviceProvider58 = InstanceProvider(com.fennoria.domain.DomainCreator(10))

    val serviceProvider59 = InstanceProvider(com.fennoria.android_main.presenter.PresenterEntry(11))

    init {
        // Each of these three runs once per initialization of this object, never on later reads of
        // any property.
        InstanceProvider(com.fennoria.core_fediverse.usecase.UseCaseFactory(11))
        InstanceProvider(com.fennoria.ads.AdResolver(13))
        InstanceProvider(com.fennoria.ads.AdDeclaration(11))
    }

    val serviceProvider60 = InstanceProvider(com.fennoria.ads.AdRegistration(12))

    val serviceProvider61 = InstanceProvider(com.fennoria.ads.AdLoader(13))

    val serviceProvider62 = InstanceProvider(com.fennoria.ads.AdMaker(12))

    init {
        // Placed between serviceProvider62 and serviceProvider63 to fix where it falls in the
        // construction sequence.
        InstanceProvider(com.fennoria.domain.DomainBuilder(11))
    }

    val serviceProvider63 = InstanceProvider(com.fennoria.android_main.presenter.PresenterHolder(11))

    val serviceProvider64 = InstanceProvider(com.fennoria.android_core.CoreFactory(11))

    init {
        // These two run after serviceProvider64 and before serviceProvider65. Reordering them
        // would also reorder any side effects of their constructors.
        InstanceProvider(com.fennoria.android_core.CoreInitializer(12))
        InstanceProvider(com.fennoria.domain.DomainProducer(10))
    }

    val serviceProvider65 = InstanceProvider(com.fennoria.android_core.CoreCreator(10))

    init {
        // Two more unheld constructions, run between serviceProvider65 and serviceProvider66.
        InstanceProvider(com.fennoria.domain.DomainSource(10))
        InstanceProvider(com.fennoria.android_core.CoreBuilder(9))
    }

    /**
     * Assigned after every init block has completed, because no init block follows it.
     */
    val serviceProvider66 = InstanceProvider(com.fennoria.emoji_impl_fediverse.EmojiSupplier(12))

    val serviceProvider67 = InstanceProvider(com.fennoria.android_core.CoreProducer(16))

    /**
     * This is the last step of initialization. Once it is assigned, the object is fully built and
     * every later access returns the stored values without running any initializer again.
     */
    val serviceProvider68 = InstanceProvider(com.fennoria.android_core.CoreSource(14))
}
