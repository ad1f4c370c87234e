package app.di

import com.fennoria.android_core.util.BiFunctionAdapter
import com.fennoria.android_main.FirebaseAnalyticsInstanceProvider
import com.fennoria.android_main.FennoRiaAdDelegate
import com.fennoria.android_main.TwitterKitCompat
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
import com.fennoria.core.api.AdFactory
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.http.HttpConfigProvider
import com.fennoria.core_compose.TwoArgDispatcher
import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import com.fennoria.pf_bsky.profile.BsBlockUserPresenter
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.ComposableAdapterInvoker2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuDispatcher
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuFactory
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyLambdaFunction2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyPresenterLambda2
import com.fennoria.pf_fediverse.mky_timeline.presenter.VoteToPollComposableInvoker
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.publish_mst.cmp.PublishScreenInvoker
import engine.EngineConfig
import engineconfig.ChainedConfigBlock
import engineconfig.CustomizableEngineConfig
import lambdas.ProviderDefinitions
import lambdas.ViewModelDefinitions
import org.koin.core.module.Module
import pluginapi.PluginBuilder
import pluginapi.ResponseBodyHook
import plugins.ConfigBlock
import plugins.PlainTextConfig
import plugins.PlainTextPlugin
import plugins.RenderHook

import kotlin.math.roundToInt

/**
 * id 0: declares the module's definitions,
 * id 1: sets up the plain text charset handling,
 * other ids: chains an extra block onto a customizable engine config.
 */
class DiModuleInitializer(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * The meaning of arg depends on id, and a wrong argument type fails with ClassCastException at
     * the cast, not at the caller.
     */
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                // Only registers definitions, so nothing here is created yet; each factory runs
                // when first resolved.
                val module = arg as Module

                /**
                 * View Model
                 */

                module.factory<BsTimelineViewModel>(definition = BsTimelineViewModelFactory())
                // The two-letter-prefixed definition classes are used as registered here, each
                // picked by its numeric id.
                module.factory<BsAddToListViewModel>(definition = MkyPresenterLambda2(1))
                module.factory<BsBlockUserPresenter>(definition = BsBlockUserPresenterFactory())
                module.factory<MstProfileViewModel>(definition = MstProfileViewModelFactory())
                module.factory<MstTimelineViewModel>(definition = BiFunctionAdapter(1))
                module.factory<MkyTimelineViewModel>(definition = ViewModelDefinitions(1))

                // A single is built once per Koin application and then shared, unlike the factory
                // entries, which build a new instance on every resolve.
                module.single<FediverseRelationAsyncFetcher2>(definition = FediverseRelationAsyncFetcherFactory(0))
                module.single<CustomEmojiPickerProvider>(definition = ProviderDefinitions(1))

                /**
                 * Service
                 */

                module.factory<AndroidServiceFunctionProvider>(definition = LoggerServiceFactory())
                // Same construction as the AndroidServiceFunctionProvider entry, so both types
                // resolve to separate ServiceFunctionProviderImpl instances.
                module.factory<ServiceFunctionProvider>(definition = LoggerServiceFactoryAlt())
                module.factory<PeriodicJobFunctionProvider>(definition = PeriodicJobServiceFactory())
                module.factory<FediverseFunctionProvider>(definition = FediverseServiceFactory())

                /**
                 * Base
                 */

                module.single<ActivityProvider>(definition = DefaultProviderFactory())
                module.single<FragmentProvider>(definition = PublishScreenInvoker(1))
                module.factory<BillingDelegate>(definition = BillingDelegateFactory())
                module.single<HlsVideoDownloaderProvider>(definition = TwoArgDispatcher(2))
                module.single<HttpConfigProvider>(definition = HttpConfigProviderDummyFactory())
                module.single<AdFactory>(definition = AdFactoryProvider())
                module.single<CampaignPresenter>(definition = MkyEmojiReactionMenuFactory(1))
                module.single<SubscriptionGuideDelegate>(definition = MkyEmojiReactionMenuDispatcher(1))
                module.factory<FennoRiaAdDelegate>(definition = MkyLambdaFunction2(1))
                module.factory<InterstitialAdDelegate>(definition = ComposableAdapterInvoker2(1))
                module.single<TwitterKitCompat>(definition = VoteToPollComposableInvoker(1))
                module.single<FlavorConstants>(definition = FlavorConstantsFactory(0))
                module.single<FirebaseAnalyticsInstanceProvider>(definition = DefaultFirebaseAnalyticsInstanceProviderFactory())
                module.single<FirebaseAnalyticsCompat>(definition = FirebaseAnalyticsFactory())
                // Returns Unit because the invoker signature requires a value; callers use only
                // the side effect on the module.
                return Unit
            }

            1 -> {
                val builder = arg as PluginBuilder<*>
                val config = builder.pluginConfig as PlainTextConfig
                // Weighted charsets, ordered by PlainTextPlugin's comparator; each keeps its
                // quality for the q parameter.
                val withQuality = config.charsetQuality.toList().sortedWith(PlainTextPlugin.CharsetQualityComparator())
                val responseCharsetFallback = config.responseCharsetFallback
                // Charsets that also have a quality are left out here so that no charset appears
                // twice in the header.
                val withoutQuality = config.charsets
                    .filter { !config.charsetQuality.containsKey(it) }
                    .sortedWith(PlainTextPlugin.CharsetComparator())

                // charsets without a quality first, then the weighted ones; the fallback if both are empty
                val acceptCharsetHeader = buildString {
                    // The comma goes before every entry except the first, so the result never
                    // starts or ends with a separator.
                    withoutQuality.forEach {
                        if (isNotEmpty()) append(",")
                        append(it.name())
                    }
                    withQuality.forEach { (charset, quality) ->
                        if (isNotEmpty()) append(",")
                        // Quality outside 0.0 to 1.0 throws IllegalStateException while the plugin
                        // is installed.
                        check(quality.toDouble() in 0.0..1.0)
                        // Keeps two decimals, for example 0.876 becomes 88 / 100.0 = 0.88.
                        val truncatedQuality = (100 * quality).roundToInt() / 100.0
                        append("${charset.name()};q=$truncatedQuality")
                    }
                    // Only reached when both lists are empty, so the header is never blank.
                    if (isEmpty()) append(responseCharsetFallback.name())
                }

                // Request charset comes from the unweighted list first, then the first weighted
                // one, then UTF-8 when no charset is configured.
                val requestCharset = withoutQuality.firstOrNull()
                    ?: withQuality.firstOrNull()?.first
                    ?: Charsets.UTF_8

                // The header text and request charset are computed once here and captured by the
                // handler, so later config changes are not seen.
                builder.on(RenderHook, PlainTextPlugin.RenderRequestHandler(acceptCharsetHeader, requestCharset, null))
                builder.on(ResponseBodyHook, PlainTextPlugin.ResponseBodyHandler(responseCharsetFallback, null))
                return Unit
            }

            else -> {
                // Any EngineConfig is accepted; one that is not customizable is left unchanged.
                val engineConfig = arg as EngineConfig
                if (engineConfig is CustomizableEngineConfig) {
                    val block = ConfigBlock(1)
                    // The previous block is kept and chained with the new one, so earlier
                    // configuration still applies instead of being replaced.
                    val previous = engineConfig.config
                    engineConfig.config = ChainedConfigBlock(0, block, previous)
                }
                return Unit
            }
        }
    }
}
