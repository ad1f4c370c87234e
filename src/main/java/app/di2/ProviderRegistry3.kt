/*
 * Builds a fixed set of q_2 holders, each wrapping one newly constructed object that takes a
 * single integer argument. Some holders are kept as read-only properties, while the ones built
 * inside init blocks are dropped at once. The JVM runs all property initializers and init blocks
 * once, in the order they appear in the file, the first time ProviderRegistry3 is touched. So the
 * constructors run in that order, and any constructor that relies on an effect of another must
 * come later in the file. Two getters at the end each read one stored holder's value and cast it
 * to o0_2.
 */
package app.di2

import vp.q_2
import vs.o0_2

/**
 * As a Kotlin object, this is initialized under the JVM class-initialization lock, so concurrent
 * first accesses still run every constructor below only once. If any constructor throws,
 * initialization fails with ExceptionInInitializerError, and every later access to the object
 * fails with NoClassDefFoundError.
 */
object ProviderRegistry3 {
    /**
     * Every stored property follows the same pattern: the run block builds the object, hands it to
     * q_2 and yields that holder, so the local f never escapes the block. The declared type is
     * q_2<Any>, so callers must cast the wrapped value to use it, as the getters at the bottom do.
     */
    val usecaseCore: q_2<Any> = run { val f = com.fennoria.android_core.usecase.ComposeStringResourceSupplier(9); q_2(f) }

    val reorderFactory: q_2<Any> = run { val f = com.fennoria.core_compose.LazyValueProvider(10); q_2(f) }

    val configUseCase: q_2<Any> = run { val f = com.fennoria.config_impl.usecase.StaticValueDispatcher(9); q_2(f) }

    val mainUseCase: q_2<Any> = run { val f = com.fennoria.android_main.usecase.StaticCallDispatcher(9); q_2(f) }

    val mainPresenterUseCase: q_2<Any> = run { val f = com.fennoria.android_main.usecase.StaticValueSupplier(9); q_2(f) }

    val coreConfigUseCase: q_2<Any> = run { val f = com.fennoria.core.config.ConfigValueSupplier(9); q_2(f) }

    val mainScreenUseCase: q_2<Any> = run { val f = com.fennoria.android_main.LazyValueFactory(11); q_2(f) }

    val billingUseCase: q_2<Any> = run { val f = com.fennoria.billing_repository_impl.ResourceSwitchSupplier(10); q_2(f) }

    val fediverseListUseCase: q_2<Any> = run { val f = com.fennoria.core_fediverse.listdata.SwitchingSupplier(9); q_2(f) }

    /**
     * This is the last stored property built before the first init block, so its constructor
     * finishes before any of the discarded holders below are created.
     */
    val roomUseCase: q_2<Any> = run { val f = androidx.room.g0_2(11); q_2(f) }

    // These holders are created but not kept.
    init {
        // The result of each line is thrown away, so a line matters only through effects its
        // constructor or q_2 has elsewhere. Deleting or moving a line removes that effect or
        // shifts it relative to the stored properties around it.
        run { val f = com.fennoria.pf_bsky.timeline.IndexedSupplier(6); q_2(f) }
        run { val f = com.fennoria.config_impl.compose2.ComposeStringResourceSupplier(9); q_2(f) }
        run { val f = app.resources2.ResourceProvider(12); q_2(f) }
        run { val f = com.fennoria.main_usecase_impl.ResourceSupplier(6); q_2(f) }
        run { val f = com.fennoria.android_shared_impl.LazyValueProvider(11); q_2(f) }
        run { val f = com.fennoria.main_usecase_impl.ComposeResourceEntryFactory(8); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.IndexedSupplier2(7); q_2(f) }
        run { val f = androidx.room.f_2(10); q_2(f) }
        run { val f = com.fennoria.ResourceSupplier2(8); q_2(f) }
        run { val f = app.values.ValueSupplier(12); q_2(f) }
        run { val f = com.fennoria.android_core.util.IndexedValueSupplier(6); q_2(f) }
    }

    /**
     * This runs only after the whole init block above has finished, so anything those constructors
     * set up is already in place here.
     */
    val fediverseValueUseCase: q_2<Any> = run { val f = com.fennoria.core_fediverse.FediverseValueSupplier(8); q_2(f) }

    val lazyValueUseCase: q_2<Any> = run { val f = app.lazy.LazyValueSupplier(12); q_2(f) }

    /**
     * This second group of discarded holders runs between lazyValueUseCase and reorderUseCase, and
     * that position is the only thing tying it to them.
     */
    init {
        run { val f = app.lazy.LazyValueSupplier2(10); q_2(f) }
        run { val f = app.lazy.IndexedSupplier(11); q_2(f) }
    }

    val reorderUseCase: q_2<Any> = run { val f = app.lazy.ResourceSupplier(10); q_2(f) }

    /**
     * getEmojiPickerUseCase reads this holder, so its wrapped object must be an o0_2 for that
     * getter's cast to succeed.
     */
    val emojiPickerUseCase: q_2<Any> = run { val f = com.fennoria.custom_emoji_picker.SwitchSupplier(5); q_2(f) }

    val bskyTimelineUseCase: q_2<Any> = run { val f = com.fennoria.pf_bsky.timeline.ComposeResourceProvider(7); q_2(f) }

    /**
     * Eleven discarded holders are created here, after bskyTimelineUseCase and before
     * utilUseCase2, in the order listed.
     */
    init {
        run { val f = com.fennoria.login_ob_tortafen.OnboardingEntrySupplier(9); q_2(f) }
        run { val f = com.fennoria.pf_bsky.profile.ResourceKeySupplier(6); q_2(f) }
        run { val f = com.fennoria.core_compose.account_reorder.SwitchSupplier(11); q_2(f) }
        run { val f = com.fennoria.pf_bsky.timeline.BsTimelineLazyProvider(6); q_2(f) }
        run { val f = com.fennoria.core_fediverse.DispatchingProvider(9); q_2(f) }
        run { val f = com.fennoria.android_core.util.SwitchValueProvider(7); q_2(f) }
        run { val f = com.fennoria.android_core.util.ValueSupplier(9); q_2(f) }
        run { val f = com.fennoria.config_impl.usecase.StringResourceSupplier(7); q_2(f) }
        run { val f = com.fennoria.core_fediverse.SwitchSupplier(7); q_2(f) }
        run { val f = com.fennoria.android_core.util.ResourceSupplier(9); q_2(f) }
        run { val f = com.fennoria.core_fediverse.IndexedSupplier(8); q_2(f) }
    }

    val utilUseCase2: q_2<Any> = run { val f = com.fennoria.android_core.util.StringResourceSupplier(10); q_2(f) }

    /**
     * This runs between utilUseCase2 and coreUseCase, so a reordering of the surrounding
     * properties changes what already exists when these constructors run.
     */
    init {
        run { val f = com.fennoria.android_core.util.IndexedResourceSupplier(12); q_2(f) }
        run { val f = com.fennoria.core.IndexedSupplier(9); q_2(f) }
    }

    val coreUseCase: q_2<Any> = run { val f = com.fennoria.core.StringResourceSupplier(7); q_2(f) }

    /**
     * getTimelineRepo reads this holder, so the object passed to q_2 here must be an o0_2 for that
     * getter's cast to succeed.
     */
    val mainTimelineUseCase: q_2<Any> = run { val f = com.fennoria.android_main.usecase.DispatchingSupplier(11); q_2(f) }

    /**
     * Runs after mainTimelineUseCase is built and before coreRepositoryUseCase.
     */
    init {
        run { val f = com.fennoria.core.ValueSupplier(8); q_2(f) }
        run { val f = com.fennoria.core.IndexedProviderFunction(12); q_2(f) }
    }

    val coreRepositoryUseCase: q_2<Any> = run { val f = app.resource.table.SwitchSupplier(10); q_2(f) }

    val utilUseCase3: q_2<Any> = run { val f = com.fennoria.android_core.util.StringResourceSupplier2(10); q_2(f) }

    val coreResourceUseCase: q_2<Any> = run { val f = com.fennoria.core.ResourceSupplier(12); q_2(f) }

    val imageViewerUseCase: q_2<Any> = run { val f = com.fennoria.imageviewer.IndexedInvoker(10); q_2(f) }

    val coreHandlerUseCase: q_2<Any> = run { val f = com.fennoria.core.StringResourceSupplier2(6); q_2(f) }

    val lazyColumnUseCase: q_2<Any> = run { val f = com.fennoria.pf_core.lazy_column.StringResourceSupplier(7); q_2(f) }

    val coreSettingsUseCase: q_2<Any> = run { val f = com.fennoria.core.StringResourceSupplier3(6); q_2(f) }

    val imageViewerUseCase2: q_2<Any> = run { val f = com.fennoria.imageviewer.StringResourceSupplier(7); q_2(f) }

    val utilNetUseCase: q_2<Any> = run { val f = com.fennoria.android_core.util.MultiSourceSupplier(8); q_2(f) }

    val coreFediverseUseCase: q_2<Any> = run { val f = com.fennoria.core_fediverse.ResourceSetProvider(7); q_2(f) }

    val cacheUseCase: q_2<Any> = run { val f = app.resource.table.ResourceKeySupplier(6); q_2(f) }

    val cacheUseCase2: q_2<Any> = run { val f = app.resource.table.ResourceEntryFactory(7); q_2(f) }

    /**
     * This is the largest discarded group, at thirteen holders. It runs after cacheUseCase2 and
     * before coreConfigUseCase2.
     */
    init {
        run { val f = app.resource.table.ResourceProvider(9); q_2(f) }
        run { val f = com.fennoria.android_core.util.adutil.IndexedValueSupplier(12); q_2(f) }
        run { val f = com.fennoria.pf_fediverse.mky_timeline.ResourceSupplier(7); q_2(f) }
        run { val f = com.fennoria.android_shared_impl.ComposeStringResourceSupplier(4); q_2(f) }
        run { val f = com.fennoria.android_shared_impl.ValueSupplier(11); q_2(f) }
        run { val f = com.fennoria.android_shared_impl.ResourceSupplier(11); q_2(f) }
        run { val f = com.fennoria.android_shared_impl.IndexedProvider(10); q_2(f) }
        run { val f = com.fennoria.android_shared_impl.SwitchSupplier(10); q_2(f) }
        run { val f = com.fennoria.android_main.ResourceSupplier(9); q_2(f) }
        run { val f = com.fennoria.config_impl.compose2.SwitchSupplier(8); q_2(f) }
        run { val f = com.fennoria.main_usecase_impl.ResourceEntrySupplier(8); q_2(f) }
        run { val f = com.fennoria.android_main.StringResourceSupplier(11); q_2(f) }
        run { val f = com.fennoria.pf_bsky.profile.DispatchingSupplier(11); q_2(f) }
    }

    val coreConfigUseCase2: q_2<Any> = run { val f = com.fennoria.core.config.ConfigValueSupplier2(9); q_2(f) }

    val coreConfigUseCase3: q_2<Any> = run { val f = com.fennoria.core.config.ConfigSupplier(8); q_2(f) }

    val mainNavUseCase: q_2<Any> = run { val f = com.fennoria.android_main.IndexedSupplier(8); q_2(f) }

    /**
     * A single discarded holder sits here, between mainNavUseCase and mainPresenterUseCase2.
     * Merging it into a neighbouring init block would change when its constructor runs.
     */
    init {
        run { val f = com.fennoria.billing_repository_impl.LazyResourceSupplier(6); q_2(f) }
    }

    val mainPresenterUseCase2: q_2<Any> = run { val f = com.fennoria.android_main.CaseSwitchSupplier(6); q_2(f) }

    val mainResourceKeyUseCase: q_2<Any> = run { val f = com.fennoria.android_main.StringResourceKeyProvider(9); q_2(f) }

    val mainSessionUseCase: q_2<Any> = run { val f = com.fennoria.android_main.SwitchSupplier(12); q_2(f) }

    val mainTaskUseCase: q_2<Any> = run { val f = com.fennoria.android_main.ComposeResourceProvider(10); q_2(f) }

    val debugUseCase: q_2<Any> = run { val f = com.fennoria.android_main.debug.ComposeResourceEntryProvider(8); q_2(f) }

    val lazyColumnUseCase2: q_2<Any> = run { val f = com.fennoria.pf_core.lazy_column.LazyValueSwitch(8); q_2(f) }

    /**
     * Nine discarded holders are created here, after lazyColumnUseCase2 and before
     * roomDatabaseUseCase.
     */
    init {
        run { val f = com.fennoria.android_main.presenter.StringResourceProvider(7); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.ResourceSupplier(7); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.ValueProvider(9); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.ResourceKeySupplier(6); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.SelectorSupplier(10); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.IndexedValueProvider(9); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.SwitchSupplier(10); q_2(f) }
        run { val f = com.fennoria.android_main.presenter.SwitchedValueSupplier(8); q_2(f) }
        run { val f = com.fennoria.db_impl.SwitchSupplier(8); q_2(f) }
    }

    val roomDatabaseUseCase: q_2<Any> = run { val f = androidx.room.e_2(10); q_2(f) }

    /**
     * This last init block runs after roomDatabaseUseCase. Everything from emojiUseCase down to
     * appRootUseCase is built after it.
     */
    init {
        run { val f = com.fennoria.core_fediverse.listdata.IndexedSupplier(8); q_2(f) }
        run { val f = com.fennoria.core.repository.DispatchingSupplier2(7); q_2(f) }
        run { val f = com.fennoria.db_impl.ResourceSupplier(8); q_2(f) }
    }

    val emojiUseCase: q_2<Any> = run { val f = com.fennoria.custom_emoji_picker.IndexedSupplier(9); q_2(f) }

    val repositoryUseCase: q_2<Any> = run { val f = com.fennoria.core.repository.ResourceSupplier(10); q_2(f) }

    val appUseCase2: q_2<Any> = run { val f = com.fennoria.ResourceEntryProvider(12); q_2(f) }

    val repositoryUseCase2: q_2<Any> = run { val f = com.fennoria.core.repository.IndexedResourceProvider(9); q_2(f) }

    val repositoryUseCase3: q_2<Any> = run { val f = com.fennoria.core.repository.ComposeResourceProvider(6); q_2(f) }

    /**
     * This is the final initializer in the file, so its constructor runs after every other holder
     * has been created.
     */
    val appRootUseCase: q_2<Any> = run { val f = com.fennoria.ResourceValueProvider(6); q_2(f) }

    /**
     * The first call to this getter triggers the whole object initialization if nothing has
     * touched the object yet. The cast throws if the wrapped value is not an o0_2, and it also
     * throws on null because the return type is non-null.
     */
    fun getEmojiPickerUseCase(): o0_2 { return emojiPickerUseCase.value as o0_2 }

    /**
     * This getter is served by mainTimelineUseCase, so it follows the same cast rules as the
     * getter above it.
     */
    fun getTimelineRepo(): o0_2 { return mainTimelineUseCase.value as o0_2 }
}
