/*
 * Registers the app's Koin definitions into a given Module when built with id 0, while any other
 * id does nothing and returns Unit. Factory entries give a new instance on every lookup, whereas
 * single entries are built once and then reused by all their consumers. Several entries delegate
 * to separate factory classes that pull constructor arguments from the scope or from call-site
 * parameters, so lookups of those types must pass the parameters those classes read.
 */
package app.di

import app.config.FennoRiaAdDelegateImpl
import app.config.FlavorConstantsImpl
import app.config.SubscriptionGuideDelegateImpl
import com.fennoria.ads.InterstitialAdDelegateImpl
import com.fennoria.android_main.FirebaseAnalyticsInstanceProvider
import com.fennoria.android_main.FennoRiaAdDelegate
import com.fennoria.android_main.TwitterKitCompat
import com.fennoria.android_main.TwitterKitCompatDefaultImpl
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.FragmentProvider
import com.fennoria.android_shared_api.HlsVideoDownloaderProvider
import com.fennoria.android_shared_api.InterstitialAdDelegate
import com.fennoria.android_shared_api.SubscriptionGuideDelegate
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.config_api.CampaignPresenter
import com.fennoria.config_api.CampaignPresenterNoopImpl
import com.fennoria.core.api.AdFactory
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.http.HttpConfigProvider
import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.hls_video_downloader.HlsVideoDownloaderProviderImpl
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import com.fennoria.pf_bsky.profile.BsBlockUserPresenter
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import org.koin.core.module.Module

/**
 * id 0: declares the module's definitions. The merged class's other ids were copies of ktor's
 * plain-text plugin code, which ktor itself compiles.
 */
class DiModuleInitializer(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Returns Unit in every branch; the argument is read only for id 0, where it must be a
     * non-null Module or the cast throws.
     */
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                val module = arg as Module

                /**
                 * View Model
                 */

                module.factory<BsTimelineViewModel>(definition = BsTimelineViewModelFactory())
                // Lambda definitions ignore both scope and parameters, so these types are built
                // with no constructor arguments.
                module.factory<BsAddToListViewModel> { BsAddToListViewModel() }
                module.factory<BsBlockUserPresenter>(definition = BsBlockUserPresenterFactory())
                module.factory<MstProfileViewModel>(definition = MstProfileViewModelFactory())
                module.factory<MstTimelineViewModel> { MstTimelineViewModel() }
                module.factory<MkyTimelineViewModel> { MkyTimelineViewModel() }

                // As a single, the fetcher produced by this factory is created once and then
                // shared by every later lookup.
                module.single<FediverseRelationAsyncFetcher2>(definition = FediverseRelationAsyncFetcherFactory(0))
                module.single<CustomEmojiPickerProvider> { CustomEmojiPickerProviderImpl() }

                /**
                 * Service
                 */

                module.factory<AndroidServiceFunctionProvider>(definition = LoggerServiceFactory())
                // This and the AndroidServiceFunctionProvider entry above both return
                // ServiceFunctionProviderImpl and read a MyLogger at parameter index 0, so every
                // lookup must pass one.
                module.factory<ServiceFunctionProvider>(definition = LoggerServiceFactoryAlt())
                // PeriodicJobServiceFactory likewise expects the logger as the first parameter.
                module.factory<PeriodicJobFunctionProvider>(definition = PeriodicJobServiceFactory())
                // Expects a logger at index 0 and optionally an activity-returning function at
                // index 1; when that is absent, the provider gets a function that returns null.
                module.factory<FediverseFunctionProvider>(definition = FediverseServiceFactory())

                /**
                 * Base
                 */

                module.single<ActivityProvider>(definition = DefaultProviderFactory())
                // All but three Base entries are singles shared app-wide; BillingDelegate,
                // FennoRiaAdDelegate and InterstitialAdDelegate are factories, so each lookup gets
                // a fresh delegate.
                module.single<FragmentProvider> { FragmentProviderImpl() }
                module.factory<BillingDelegate>(definition = BillingDelegateFactory())
                module.single<HlsVideoDownloaderProvider> { HlsVideoDownloaderProviderImpl() }
                module.single<HttpConfigProvider>(definition = HttpConfigProviderDummyFactory())
                // AdFactory and FirebaseAnalyticsCompat both resolve Context from the scope, so
                // the Koin application must supply a Context definition before either is first
                // looked up.
                module.single<AdFactory>(definition = AdFactoryProvider())
                module.single<CampaignPresenter> { CampaignPresenterNoopImpl() }
                module.single<SubscriptionGuideDelegate> { SubscriptionGuideDelegateImpl() }
                module.factory<FennoRiaAdDelegate> { FennoRiaAdDelegateImpl() }
                module.factory<InterstitialAdDelegate> { InterstitialAdDelegateImpl() }
                module.single<TwitterKitCompat> { TwitterKitCompatDefaultImpl() }
                module.single<FlavorConstants> { FlavorConstantsImpl() }
                module.single<FirebaseAnalyticsInstanceProvider>(definition = DefaultFirebaseAnalyticsInstanceProviderFactory())
                // Builds its value through a new DefaultFirebaseAnalyticsInstanceProvider rather
                // than through the FirebaseAnalyticsInstanceProvider single registered on the
                // previous line.
                module.single<FirebaseAnalyticsCompat>(definition = FirebaseAnalyticsFactory())
                // Callers such as AppModuleHolder ignore this return value.
                return Unit
            }

            else -> return Unit
        }
    }
}
