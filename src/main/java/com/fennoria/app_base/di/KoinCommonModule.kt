/*
 * Declares the app's Koin dependency graph as one module that binds API interfaces from many
 * feature packages to their implementations. Definitions marked single are built lazily on their
 * first request, and Koin hands back that same instance afterward. Repositories, data stores, view
 * models and presenters are factory definitions, so a new one is built on every request. Most
 * factories take a MyLogger, and one also takes a Context, as definition parameters, so callers
 * must supply them with parametersOf in the declared order. Other code gets the module through
 * getModule and must load it into Koin before any of these types is resolved.
 */
package com.fennoria.app_base.di

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_impl.SharedUtilProviderImpl
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.billing_repository_api.BillingRepository
import com.fennoria.billing_repository_impl.BillingRepositoryImpl
import com.fennoria.config_api.ConfigProvider
import com.fennoria.config_impl.compose2.ThemeConfigViewModel2
import com.fennoria.config_impl.di.ConfigProviderImpl
import com.fennoria.core.EventBus2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.event.CmpEventBusImpl
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core.snackbar.SnackbarEventBusImpl
import com.fennoria.core.util.OfficialAppLauncher
import com.fennoria.core_compose.AccountAliasEditPresenter
import com.fennoria.core_compose.AccountColorEditPresenter
import com.fennoria.core_compose.event_log.EventLogViewModel
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.FediverseRelationDataStore
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.UserPinnedTweetDataStore
import com.fennoria.db_impl.AndroidDatabaseRepositoryImpl
import com.fennoria.db_impl.DatabaseRepositoryImpl
import com.fennoria.db_impl.EventLogDataStoreImpl
import com.fennoria.db_impl.FediverseRelationDataStoreImpl
import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl
import com.fennoria.db_impl.RawDataRepositoryImpl
import com.fennoria.db_impl.TabDataStoreImpl
import com.fennoria.db_impl.UserInfoDataStoreImpl
import com.fennoria.db_impl.UserPinnedTweetDataStoreImpl
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_impl.EmojiHelperImpl
import com.fennoria.icon_api.di.IconProvider
import com.fennoria.icon_impl.di.IconProviderImpl
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.main_usecase_impl.MainUseCaseProviderImpl
import com.fennoria.main_usecase_impl.MainUseCaseProviderImpl2
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.mediaurldispatcher_impl.MediaUrlDispatcherImpl
import com.fennoria.periodic_job_api.PeriodicUpdateWorkerProvider
import com.fennoria.periodic_job_api.ReplyTabUpdaterInterface
import com.fennoria.periodic_job_impl.PeriodicUpdateWorkerProviderImpl
import com.fennoria.periodic_job_impl.ReplyTabUpdater
import com.fennoria.pf_api.CreateFragmentByPaneTypeUseCase
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.pf_core.CreateFragmentByPaneTypeUseCaseImpl
import com.fennoria.pf_core.MediaUrlPresenterImpl
import jp.quasatro.util.MyLogger
import org.koin.core.module.Module
import org.koin.dsl.module

object KoinCommonModule {
    /**
     * Built once, when the object is first accessed. Each definition is keyed by its declared
     * type, so two bindings that share an implementation class but differ in interface do not
     * clash.
     */
    private val module: Module = module {
        single<CmpEventBus> { CmpEventBusImpl() }
        single<com.fennoria.auth_api.AccountRepository> {
            com.fennoria.auth_impl.AccountRepositoryImpl()
        }
        single<com.fennoria.auth_api.AccountProvider> {
            com.fennoria.auth_impl.AccountProviderImpl()
        }
        single<com.fennoria.auth_api.LoginEventNotifier> {
            com.fennoria.auth_impl.LoginEventNotifierImpl()
        }
        single<com.fennoria.auth_api.TwitterInstanceProvider> { com.fennoria.core_tw.TwitterInstanceProviderImpl() }
        single<ConfigProvider> { ConfigProviderImpl() }
        // A factory, so each request yields a new view model that Koin neither keeps nor shares
        // between callers.
        factory { com.fennoria.config_impl.compose2.ThemeConfigViewModel2() }
        factory { EventLogViewModel() }
        // The logger is passed in as a definition parameter, not resolved from the scope
        factory<DatabaseRepository> { (logger: MyLogger) -> DatabaseRepositoryImpl(logger) }
        factory<AndroidDatabaseRepository> { (logger: MyLogger) ->
            com.fennoria.db_impl.AndroidDatabaseRepositoryImpl(logger)
        }
        factory<RawDataRepository> { (logger: MyLogger) -> RawDataRepositoryImpl(logger) }
        factory<TabDataStore> { (logger: MyLogger) -> TabDataStoreImpl(logger) }
        factory<UserInfoDataStore> { (logger: MyLogger) -> UserInfoDataStoreImpl(logger) }
        factory<FediverseUserInfoDataStore> { (logger: MyLogger) -> FediverseUserInfoDataStoreImpl(logger) }
        factory<FediverseRelationDataStore> { (logger: MyLogger) -> FediverseRelationDataStoreImpl(logger) }
        factory<UserPinnedTweetDataStore> { (logger: MyLogger) -> UserPinnedTweetDataStoreImpl(logger) }
        factory<EventLogDataStore> { (logger: MyLogger) -> EventLogDataStoreImpl(logger) }
        // The next line builds a separate EmojiHelperImpl, so the EmojiHelper and EmojiHelper2
        // singletons are two distinct objects and do not share any state they hold.
        single<EmojiHelper> { EmojiHelperImpl() }
        single<com.fennoria.emoji_api.EmojiHelper2> { EmojiHelperImpl() }
        single<com.fennoria.icon_api.di.IconProvider> {
            com.fennoria.icon_impl.di.IconProviderImpl()
        }
        // Bound under core.api.EditionDetector. The next definition binds a different interface to
        // a different class, so both resolve independently.
        single<EditionDetector> { EditionDetectorImpl() }
        // The edition as EditionType, which the other version's detector gives.
        single<com.fennoria.main_usecase_api.EditionDetector> { com.fennoria.main.util.EditionDetectorImpl() }
        factory<OfficialAppLauncher> { OfficialAppLauncher() }
        single<com.fennoria.main_usecase_api.MainUseCaseProvider> {
            com.fennoria.main_usecase_impl.MainUseCaseProviderImpl()
        }
        single<com.fennoria.main_usecase_api.MainUseCaseProvider2> {
            com.fennoria.main_usecase_impl.MainUseCaseProviderImpl2()
        }
        // A single, so every holder of SnackbarEventBus sees the same instance and events sent
        // through one reach all of them.
        single<SnackbarEventBus> { SnackbarEventBusImpl() }
        // The two get() calls are resolved from this module's graph by the constructor's parameter
        // types, so those dependencies must be registered here. Only the logger comes from the
        // caller.
        factory<AccountAliasEditPresenter> { (logger: MyLogger) -> AccountAliasEditPresenter(get(), get(), logger) }
        factory<AccountColorEditPresenter> { (logger: MyLogger) -> AccountColorEditPresenter(get(), get(), logger) }
        factory<MediaUrlDispatcher> { (logger: MyLogger) -> MediaUrlDispatcherImpl(logger) }
        single<PeriodicUpdateWorkerProvider> { PeriodicUpdateWorkerProviderImpl() }
        // Parameters destructure by position, so a caller must pass parametersOf(context, logger)
        // in that order. A fresh updater holding that context is created on each request.
        factory<ReplyTabUpdaterInterface> { (context: Context, logger: MyLogger) -> ReplyTabUpdater(context, logger) }
        single<SharedUtilProvider> { SharedUtilProviderImpl() }
        // Three event bus classes from different packages, each its own singleton keyed by its
        // class, so resolving one never returns another.
        single { EventBus() }
        single { com.fennoria.core.EventBus2() }
        single { com.fennoria.shared_core.EventBus() }
        // timeline_renderer_impl: the RecyclerView timeline rows (announcements, previews) and their MFM converter
        single<com.fennoria.timeline_renderer_api.TimelineAdapterProvider> { com.fennoria.timeline_renderer_impl.TimelineAdapterProviderImpl() }
        // Unlike the adapter provider above, the converter is built per request and uses the
        // caller's logger.
        factory<com.fennoria.timeline_renderer_api.MfmToSpannedConverter> { (logger: MyLogger) -> com.fennoria.timeline_renderer_impl.MfmToSpannedConverterImpl(logger) }
        // pf_core
        single<com.fennoria.pf_api.CreateFragmentByPaneTypeUseCase> {
            com.fennoria.pf_core.CreateFragmentByPaneTypeUseCaseImpl()
        }
        // The dispatcher is constructed directly rather than resolved through the
        // MediaUrlDispatcher definition. Each presenter therefore gets its own dispatcher sharing
        // the caller's logger, and a replacement MediaUrlDispatcher binding in Koin would not
        // reach it.
        factory<MediaUrlPresenter> { (logger: MyLogger) ->
            MediaUrlPresenterImpl(MediaUrlDispatcherImpl(logger))
        }
        // Lazy single, so the billing repository is created on its first request and then reused
        // by every caller.
        single<BillingRepository> { BillingRepositoryImpl() }
    }

    /**
     * Returns the same Module instance on every call, so all callers load identical definitions.
     */
    fun getModule(): Module {
        return module
    }
}
