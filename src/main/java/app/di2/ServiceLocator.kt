/*
 * Builds a fixed sequence of InstanceProvider wrappers around supplier objects when the singleton
 * is first used, passing each supplier an integer argument unchanged. Most wrappers are kept as
 * public read-only properties, and the rest are built in init blocks and then dropped. Kotlin runs
 * an object's property initializers and init blocks strictly in textual order, so the layout of
 * this file is also the order in which every supplier and provider is constructed. No initializer
 * reads another property, so each entry depends only on its own constructor call. Callers reach a
 * stored provider through its property, and getSharedState is the one function, returning the
 * value held by sharedStateProvider.
 */
package app.di2

import app.provider.InstanceProvider
import app.state.SharedStateUsecase

/**
 * The JVM initializes this object once, on the first access to any member, and other threads block
 * until that finishes. If any constructor below throws, that first access fails with
 * ExceptionInInitializerError and later accesses fail with NoClassDefFoundError, so one failing
 * supplier makes every provider here unreachable.
 */
object ServiceLocator {
    // Providers created here are built in this order but not kept.
    init {
        // Nothing keeps these results, so the only lasting effects are whatever the constructors
        // do themselves. Deleting a line removes that effect, and moving it changes when it
        // happens relative to the stored properties below.
        InstanceProvider(com.fennoria.emoji_impl_fediverse.KeyedSupplier(5))
        InstanceProvider(com.fennoria.android_core.KeyedSupplier(6))
        InstanceProvider(com.fennoria.android_core.IndexedFactory(8))
        InstanceProvider(com.fennoria.android_core.SelectingSupplier(7))
        InstanceProvider(com.fennoria.android_core.BranchSupplier(12))
        InstanceProvider(com.fennoria.core_fediverse.util.KeyedSupplier(10))
        InstanceProvider(com.fennoria.config_impl.compose2.KeyedSupplier(9))
        InstanceProvider(com.fennoria.custom_emoji_picker.KeyedSupplier(4))
    }

    /**
     * This is the first stored provider, and its supplier is built only after all eight entries in
     * the block above.
     */
    val fediverseProvider =
        InstanceProvider(com.fennoria.core_fediverse.SwitchSupplier(6))

    val searchProvider =
        InstanceProvider(app.resources2.ResourceProvider(11))

    val timelineProvider =
        InstanceProvider(
            com.fennoria.android_core.DispatchingValueSupplier(7)
        )

    /**
     * Like every property here, this calls its constructor directly, so it gets its own
     * InstanceProvider and SwitchSupplier2 objects. pinProvider further down uses the same
     * constructor and argument but still holds different objects.
     */
    val accountProvider =
        InstanceProvider(com.fennoria.core_fediverse.util.SwitchSupplier2(7))

    val mediaProvider =
        InstanceProvider(com.fennoria.android_core.ResourceSwitchSupplier(11))

    val configProvider =
        InstanceProvider(com.fennoria.config_impl.compose2.ProviderSupplier(9))

    val trafficStatsProvider =
        InstanceProvider(com.fennoria.android_core.traffic_stats.ResourceValueSupplier(7))

    val notificationProvider =
        InstanceProvider(app.supplier.IndexedFactory(11))

    val loginProvider =
        InstanceProvider(com.fennoria.login_ob_tortafen.OnboardingEntrySupplier(8))

    val utilProvider =
        InstanceProvider(com.fennoria.android_core.util.ResourceProvider(8))

    val cacheProvider =
        InstanceProvider(app.resource.table.SwitchSupplier(9))

    val emojiProvider =
        InstanceProvider(com.fennoria.android_core.IndexedSupplier10(9))

    val postProvider =
        InstanceProvider(com.fennoria.android_core.IndexedSupplier12(10))

    val userProvider =
        InstanceProvider(com.fennoria.android_core.IndexedResourceSupplier(5))

    val draftProvider =
        InstanceProvider(com.fennoria.android_core.IndexedSupplier13(7))

    /**
     * This block sits between draftProvider and relationshipProvider, so CaseSupplier is built
     * after the first and before the second. Every init block placed among the properties is
     * ordered the same way.
     */
    init {
        InstanceProvider(com.fennoria.android_core.CaseSupplier(9))
    }

    val relationshipProvider =
        InstanceProvider(com.fennoria.android_core.LazySwitchSupplier(7))

    init {
        InstanceProvider(com.fennoria.android_core.ChoiceSupplier(7))
        InstanceProvider(com.fennoria.android_core.KeyedFactory(9))
        InstanceProvider(com.fennoria.android_core.SelectingFactory(8))
        InstanceProvider(com.fennoria.android_core.BranchFactory(4))
        InstanceProvider(com.fennoria.android_core.CaseFactory(10))
        InstanceProvider(com.fennoria.android_core.ChoiceFactory(7))
    }

    val composeProvider =
        InstanceProvider(com.fennoria.android_core.DispatchingSupplier(9))

    val reorderProvider =
        InstanceProvider(com.fennoria.android_core.DispatchProvider(12))

    val chatProvider =
        InstanceProvider(com.fennoria.android_core.IndexedValueProvider(13))

    val profileProvider =
        InstanceProvider(com.fennoria.android_core.ResourceValueSupplier(9))

    val usecaseProvider =
        InstanceProvider(com.fennoria.android_core.ProviderDispatcher(8))

    val pickerProvider =
        InstanceProvider(com.fennoria.android_core.IndexedSupplier4(8))

    /**
     * Init blocks can be placed anywhere in the object body, and each one runs exactly where it
     * appears in the sequence, not before or after all the properties.
     */
    init {
        InstanceProvider(com.fennoria.android_core.KeyedProvider(9))
    }

    val settingsProvider =
        InstanceProvider(com.fennoria.android_core.IndexedSupplier9(8))

    val dialogProvider =
        InstanceProvider(com.fennoria.android_core.SwitchSupplier(7))

    init {
        InstanceProvider(com.fennoria.android_core.SelectingProvider(10))
    }

    /**
     * The declared type fixes what getValue yields, so the supplier here must fit
     * InstanceProvider<SharedStateUsecase>. The other properties take their types from inference,
     * so swapping their supplier can change their types for callers without any edit at this site.
     */
    val sharedStateProvider: InstanceProvider<SharedStateUsecase> =
        InstanceProvider(com.fennoria.android_core.SwitchingSupplier3(11))
    /**
     * Each call goes back to sharedStateProvider.getValue(), and whether repeated calls return the
     * same object is decided inside InstanceProvider. A first call also triggers the full
     * initialization sequence of this object if no other member has been touched yet.
     */
    fun getSharedState(): SharedStateUsecase = sharedStateProvider.getValue()

    val storeProvider =
        InstanceProvider(com.fennoria.android_core.IndexedValueSupplier3(13))

    val authProvider =
        InstanceProvider(com.fennoria.android_core.IndexedValueSupplier4(10))

    val urlProvider =
        InstanceProvider(com.fennoria.android_core.ResourceSupplier5(7))

    val feedProvider =
        InstanceProvider(com.fennoria.android_core.LazyValueSupplier(11))

    val themeProvider =
        InstanceProvider(com.fennoria.android_core.ResourceValueSupplier2(7))

    val listProvider =
        InstanceProvider(com.fennoria.android_core.DefaultValueProvider(9))

    val logProvider =
        InstanceProvider(com.fennoria.android_core.IndexedSupplier(9))

    val streamProvider =
        InstanceProvider(com.fennoria.android_core.ResourceSupplier(8))

    val bskyProvider =
        InstanceProvider(com.fennoria.android_core.SwitchingSupplier(8))

    val mastodonProvider =
        InstanceProvider(com.fennoria.android_core.StringResourceSupplier(6))

    val sessionProvider =
        InstanceProvider(com.fennoria.android_core.IndexedValueSupplier(10))

    val uiProvider =
        InstanceProvider(com.fennoria.android_main.ui.ResourceKeySupplier(8))

    val dashboardProvider =
        InstanceProvider(com.fennoria.android_main.ui.SwitchResourceSupplier(9))

    val bookmarkProvider =
        InstanceProvider(com.fennoria.pf_bsky.timeline.ResourceProvider(7))

    val relationProvider =
        InstanceProvider(com.fennoria.core_compose.account_relationship_dialog.AccountRelationSupplier(8))

    val reactionProvider =
        InstanceProvider(com.fennoria.core_compose.universal_post.ComposeStringResourceSupplier(9))

    val appProvider =
        InstanceProvider(com.fennoria.config_impl.ui.StringResourceSupplier(8))

    val chatRoomProvider =
        InstanceProvider(com.fennoria.pf_bsky.chat.ChatResourceSupplier(8))

    val utilProviderSupplier =
        InstanceProvider(com.fennoria.core_fediverse.util.ProviderSupplier(10))

    val menuProvider =
        InstanceProvider(com.fennoria.android_main.ui.SwitchedSupplier(11))

    val statsProvider =
        InstanceProvider(com.fennoria.android_core.traffic_stats.ResourceSupplier(12))

    val networkProvider =
        InstanceProvider(com.fennoria.android_core.traffic_stats.LazyValueProvider(11))

    val clockProvider =
        InstanceProvider(com.fennoria.android_core.traffic_stats.TrafficStatsValueSupplier(11))

    val resourceProvider =
        InstanceProvider(com.fennoria.core_fediverse.util.DispatchingSupplier(10))

    val tabProvider =
        InstanceProvider(com.fennoria.android_core.traffic_stats.StringResourceProvider(7))

    val sortProvider =
        InstanceProvider(com.fennoria.config_impl.compose2.ConfigValueSupplier(10))

    val filterProvider =
        InstanceProvider(com.fennoria.core_fediverse.util.ComposeStringResourceSupplier(9))

    val shareProvider =
        InstanceProvider(com.fennoria.core_compose.ComposeStringResourceFactory(8))

    /**
     * This has the same constructor and argument as accountProvider but is a separate object, so
     * an identity comparison between the two providers sees them as different.
     */
    val pinProvider =
        InstanceProvider(
            com.fennoria.core_fediverse.util.SwitchSupplier2(7)
        )

    val shortcutProvider =
        InstanceProvider(com.fennoria.core_compose.StringResourceSupplier2(6))

    val fetchProvider =
        InstanceProvider(com.fennoria.android_core.usecase.ComposeStringResourceSupplier(8))

    /**
     * This discard block runs after fetchProvider and before imageProvider.
     */
    init {
        InstanceProvider(com.fennoria.core_compose.KeyedSupplier(9))
    }

    val imageProvider =
        InstanceProvider(com.fennoria.android_core.util.IndexedValueSupplier(5))

    val sqlProvider =
        InstanceProvider(com.fennoria.core_fediverse.SwitchingFactory(7))

    /**
     * These app.lazy suppliers are built eagerly during object initialization, like every other
     * entry, because none of the properties uses a lazy delegate, so reading the property later
     * builds nothing new.
     */
    val pageProvider =
        InstanceProvider(app.lazy.LazyValueSupplier(11))

    val schedulerProvider =
        InstanceProvider(app.lazy.ResourceSupplier(9))

    val hashtagProvider =
        InstanceProvider(app.lazy.IndexedSupplier(10))

    val mentionProvider =
        InstanceProvider(app.lazy.LazyValueSupplier2(9))

    val avatarProvider =
        InstanceProvider(com.fennoria.pf_bsky.timeline.ComposeResourceProvider(6))

    val headerProvider =
        InstanceProvider(com.fennoria.pf_bsky.timeline.IndexedSupplier(5))

    val signInProvider =
        InstanceProvider(com.fennoria.pf_bsky.profile.ResourceKeySupplier(5))

    val migrationProvider =
        InstanceProvider(com.fennoria.config_impl.usecase.StaticValueDispatcher(8))

    /**
     * This is the largest discard block; it runs after migrationProvider and before the last three
     * stored providers, so thirteen constructions happen between those points.
     */
    init {
        InstanceProvider(com.fennoria.core_compose.account_reorder.SwitchSupplier(10))
        InstanceProvider(com.fennoria.pf_bsky.timeline.BsTimelineLazyProvider(5))
        InstanceProvider(com.fennoria.core_fediverse.DispatchingProvider(8))
        InstanceProvider(com.fennoria.android_core.util.KeyedSupplier(6))
        InstanceProvider(com.fennoria.android_core.util.IndexedFactory(8))
        InstanceProvider(com.fennoria.config_impl.usecase.KeyedSupplier(6))
        InstanceProvider(com.fennoria.config_impl.compose2.IndexedFactory(8))
        InstanceProvider(com.fennoria.core_fediverse.KeyedSupplier(7))
        InstanceProvider(com.fennoria.android_core.util.SelectingSupplier(9))
        InstanceProvider(com.fennoria.android_main.usecase.KeyedSupplier(8))
        InstanceProvider(com.fennoria.android_core.util.BranchSupplier(11))
        InstanceProvider(com.fennoria.core.KeyedSupplier(8))
        InstanceProvider(com.fennoria.core.IndexedFactory(6))
    }

    /**
     * The last three properties are initialized after every init block, so their suppliers are the
     * final constructions in the sequence, and any side effect of the earlier entries has already
     * happened by then.
     */
    val mainUsecaseProvider =
        InstanceProvider(com.fennoria.android_main.usecase.IndexedFactory(10))

    val coreStateProvider =
        InstanceProvider(com.fennoria.core.SelectingSupplier(7))

    val coreValueProvider =
        InstanceProvider(com.fennoria.core.BranchSupplier(11))
}
