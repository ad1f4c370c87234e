/*
 * Routes the app's service-neutral hooks to Mastodon, Misskey or Bluesky code. Most methods switch
 * on a ServiceType and build a fresh helper for that service on each call, while Twitter and
 * Taittsuu hooks return null, false or an empty list, or do nothing. Conversions try each
 * service's converter in a fixed order and keep the first one that accepts the input. The only
 * state held here is three lazily built pane use cases, plus a media presenter and an account
 * provider looked up from the global Koin context; the status caches it resizes and reads are
 * shared statics. It also configures Conscrypt-backed TLS for OkHttp builders.
 */
package app.di

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.fennoria.ads.PublishAdMobRectangleAdDelegate
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.DummyListDataMuteChecker
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.auth_api.AccountProvider
import com.fennoria.common.KmpViewModel
import com.fennoria.core.ExceptionToMessageConverter2
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.CrossPostDelegate
import com.fennoria.core.api.DBLoader
import com.fennoria.core.api.LaunchActivityPresenterInterface
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.RefreshAccessTokenPresenter
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.core.api.ServerAnnouncementPresenter
import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_bsky.BlueskyListDataToRecordDataConverter
import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.LoadBlueskyAvailablePaneUseCase
import com.fennoria.core_bsky.converter.BlueskyTabRecordToListDataConverter
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.repository.BlueskyAccountLoader
import com.fennoria.core_bsky.usecase.BlueskyRefreshAccessTokenPresenter
import com.fennoria.core_bsky.util.BlueskyListDataMuteChecker
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.LoadMastodonAvailablePaneUseCase
import com.fennoria.core_fediverse.LoadMisskeyAvailablePaneUseCase
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonAutoLoadPreRequirementInfoLauncher
import com.fennoria.core_fediverse.MisskeyAutoLoadPreRequirementInfoLauncher
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.core_fediverse.converter.MastodonTabRecordToListDataConverter
import com.fennoria.core_fediverse.converter.MisskeyTabRecordToListDataConverter
import com.fennoria.main_usecase_impl.ShowFediverseUserSelectDialogPresenter
import com.fennoria.core_fediverse.listdata.MastodonListDataToRecordDataConverter
import com.fennoria.core_fediverse.listdata.MisskeyListDataToRecordDataConverter
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMkyNote
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMstStatus
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.core_fediverse.usecase.FediverseRefreshAccessTokenPresenter
import com.fennoria.core_fediverse.util.FediverseListDataMuteChecker
import com.fennoria.core_fediverse.util.MastodonAccountLoader
import com.fennoria.core_fediverse.util.MisskeyAccountLoader
import com.fennoria.core_fediverse.util.MisskeyUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.ListDataMuteChecker
import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.db_api.model.TabRecord
import com.fennoria.db_api.model.TwitterAPIType
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MultiAccountRelationItem
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.mediaurldispatcher_impl.MediaUrlDispatcherImpl
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.pf_bsky.compose.BlueskyTimelineActionSettingsPreviewContent
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoader
import com.fennoria.pf_bsky.timeline.usecase.BsAddDebugMenuItemsAndroidUseCase
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter
import com.fennoria.pf_fediverse.MediaUrlPresenterMastodonWrapper
import com.fennoria.pf_fediverse.MediaUrlPresenterMisskeyWrapper
import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyFollowUnfollowUseCase2
import com.fennoria.pf_fediverse.mky_timeline.compose.MisskeyTimelineActionSettingsPreviewContent
import com.fennoria.pf_fediverse.mky_timeline.loader.MisskeyDBLoader2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddDebugMenuItemsAndroidUseCase
import com.fennoria.pf_fediverse.mst_timeline.compose.MastodonTimelineActionSettingsPreviewContent
import com.fennoria.pf_fediverse.mst_timeline.loader.MastodonDBLoader2
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddDebugMenuItemsAndroidUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase2
import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialog
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate
import com.fennoria.publish_mst.presenter.MastodonCrossPostDelegate
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogFragment
import jp.quasatro.util.InternalSSLSocketFactory
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.exception.MastodonException
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.conscrypt.Conscrypt
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.CoroutineScope
import java.security.Provider
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * The constructor logger is handed to nearly every helper built here, except where a method takes
 * its own logger parameter. Being a KoinComponent, the get calls below resolve through the getKoin
 * override at the end of the class.
 */
class ServiceFunctionProviderImpl(val logger: MyLogger) : AndroidServiceFunctionProvider, KoinComponent {

    /**
     * Created on first use, with this provider's logger.
     */
    private val blueskyPaneUseCase by lazy { LoadBlueskyAvailablePaneUseCase(logger) }

    /**
     * Built once per provider and reused for every Mastodon pane query after that.
     */
    private val mastodonPaneUseCase by lazy { LoadMastodonAvailablePaneUseCase(logger) }

    /**
     * Built once per provider and reused for every Misskey pane query after that.
     */
    private val misskeyPaneUseCase by lazy { LoadMisskeyAvailablePaneUseCase(logger) }

    /**
     * Resolved from Koin on first access, with this provider's logger passed as the definition
     * parameter. SYNCHRONIZED is also Kotlin's default for lazy, so concurrent first callers share
     * one instance.
     */
    private val mediaUrlPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MediaUrlPresenter> { parametersOf(logger) }
    }

    /**
     * Looked up lazily, so Koin must already hold an AccountProvider by the time this is first
     * read, not when the provider is built.
     */
    private val accountProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AccountProvider>()
    }

    /**
     * Returns the same request object untouched, so no headers are added or replaced.
     */
    override fun replaceOkHttpRequestHeaders(request: Request): Request {
        return request
    }

    /**
     * Gives null for every key, whatever its value.
     */
    override fun getTwitterApiType(key: String): TwitterAPIType? {
        // TwitterAPIは非サポート
        return null
    }

    /**
     * Empty body, so nothing is shown.
     */
    override fun showTaittsuuInitialリプライ可能範囲SettingsDialog(fragment: Fragment) {
        // 非サポート
    }

    override fun showTaittsuuInitialリプライ可能種類SettingsDialogPresenter(fragment: Fragment) {
        // 非サポート
    }

    override fun convertTabRecordToListData(
        records: List<TabRecord>,
        tabVisibleListData: MutableList<ListData>,
        ignoreMediaStatusIdSet: HashSet<String>,
        userIdIconMap: AnyStatusMap,
    ) {
        // Each record goes to the Mastodon, Misskey and Bluesky converters in that order. A false
        // result passes the record on to the next converter. A record that none of them accepts is
        // only logged as a warning, and the loop moves on to the next record.
        records.forEach { record ->
            if (!MastodonTabRecordToListDataConverter.convert(record, tabVisibleListData, ignoreMediaStatusIdSet, userIdIconMap)) {
                if (!MisskeyTabRecordToListDataConverter.convert(record, tabVisibleListData, ignoreMediaStatusIdSet, userIdIconMap)) {
                    if (!BlueskyTabRecordToListDataConverter.convert(record, tabVisibleListData, ignoreMediaStatusIdSet, userIdIconMap)) {
                        logger.ww("unknown row type [${record.rowType}]")
                    }
                }
            }
        }
    }

    override fun convertListDataToRecordData(
        listData: ListData,
        tabId: TabId,
        page: Long,
    ): TabRecordToSave? {
        // The elvis chain returns the first non-null record in the order Mastodon, Misskey,
        // Bluesky. It returns null when no converter recognises the ListData, so callers must be
        // ready to save nothing.
        return MastodonListDataToRecordDataConverter.convert(listData, tabId, page)
            ?: MisskeyListDataToRecordDataConverter.convert(listData, tabId, page)
            ?: BlueskyListDataToRecordDataConverter.convert(listData, tabId, page)
    }

    @Composable
    override fun ShowInitialVisibilitySettingsDialog(onDismiss: () -> Unit) {
        // Every service type gets the same Fediverse dialog here, since no service check is made.
        FediverseInitialVisibilitySettingsDialog(onDismiss)
    }

    @Composable
    override fun TimelineActionSettingsPreviewContent(serviceType: ServiceType, theme: Theme, showTimelineActionsSetting: Boolean, bottomPadding: Float) {
        // Twitter, Taittsuu and any other type emit no composable content.
        when (serviceType) {
            ServiceType.Mastodon -> MastodonTimelineActionSettingsPreviewContent(theme, showTimelineActionsSetting, bottomPadding)
            ServiceType.Misskey -> MisskeyTimelineActionSettingsPreviewContent(theme, showTimelineActionsSetting, bottomPadding)
            ServiceType.Bluesky -> BlueskyTimelineActionSettingsPreviewContent(theme, showTimelineActionsSetting, bottomPadding)
            else -> Unit // 他のサービスは未対応
        }
    }

    /**
     * Builds a new repository for the account's instance on each call and suspends while it loads.
     * Mastodon yields the instance thumbnail and Misskey the server icon URL. Bluesky and the rest
     * get null without any load.
     */
    override suspend fun getAccountServiceLogoUrl(account: TPAccount): String? {
        return when (account.serviceType) {
            ServiceType.Mastodon -> MstInstanceInfoRepository(logger, account.instanceName).loadAsync(false).thumbnail
            ServiceType.Misskey -> MkyServerInfoRepository(logger, account.instanceName).loadAsync(false).iconUrl
            else -> null
        }
    }

    @Composable
    override fun UnicodeEmojiPickerDialog(account: AccountId, onEmojiPicked: (String) -> Unit, onDismiss: () -> Unit) {
        // 同名のメンバーではなくピッカー画面側の関数を呼ぶ
        com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialog(account, onEmojiPicked, onDismiss)
    }

    /**
     * The logger parameter shadows the provider's own logger, so the caller's logger is the one
     * given to the repository. Only Mastodon and Misskey have a relationship file deleted; other
     * services return with nothing removed.
     */
    override fun removeRelationshipCacheFile(account: TPAccount, cacheKey: String, cacheDir: String, logger: MyLogger) {
        when (account.serviceType) {
            ServiceType.Mastodon -> MstRelationshipRepository(account.accountIdWIN, cacheKey, cacheDir, logger).delete()
            ServiceType.Misskey -> MkyRelationshipRepository(account.accountIdWIN, cacheKey, cacheDir, logger).delete()
            else -> Unit
        }
    }

    /**
     * Nothing is stored, so the factory and provider passed in are dropped.
     */
    override fun setTwitterHttpClient(logger: MyLogger, conscryptProvider: Provider?, twitterApiClientFactory: (Interceptor.Chain) -> Response) {
        // 非サポート
    }

    /**
     * Always reports false, meaning no URL is handled here.
     */
    override fun handleUrl(activity: Activity, urlString: String, titleString: String): Boolean {
        return false
    }

    override suspend fun loadRelationOfAccount(
        account: TPAccount,
        accountIdWIN: ScreenNameWIN,
        relationshipItem: MultiAccountRelationItem,
    ) {
        // Bluesky, Twitter and Taittsuu return without touching relationshipItem.
        when (account.serviceType) {
            ServiceType.Mastodon -> TorvanixUtil2.loadRelationOfAccount(account, accountIdWIN, relationshipItem)
            ServiceType.Misskey -> MisskeyUtil2.loadRelationOfAccount(account, accountIdWIN, relationshipItem)
            else -> Unit // Do nothing
        }
    }

    @Composable
    override fun addMainOtherMenuItems(
        menuItems: List<MenuItem>,
        dismiss: () -> Unit,
        mainViewModel: MainViewModel,
        kmpViewModel: KmpViewModel?,
    ) {
        // nop
    }

    /**
     * Twitter, Taittsuu and any other type yield an empty list, not null.
     */
    override suspend fun loadAvailablePaneSelectionForAccount(
        paneType: PaneType,
        selectedAccount: TPAccount,
    ): List<ServiceFunctionProvider.PaneSelectionResult> {
        // サービスごとに利用可能なタイムラインを取得（遅延初期化を使用）
        return when (paneType.serviceType) {
            ServiceType.Mastodon -> mastodonPaneUseCase.loadAvailablePaneSelectionForAccount(
                paneType,
                selectedAccount,
            )
            ServiceType.Misskey -> misskeyPaneUseCase.loadAvailablePaneSelectionForAccount(
                paneType,
                selectedAccount,
            )
            ServiceType.Bluesky -> blueskyPaneUseCase.loadAvailablePaneSelectionForAccount(
                paneType,
                selectedAccount,
            )
            else -> emptyList()
        }
    }

    /**
     * A new delegate is built for this call only. It is not kept, so later banner requests use
     * separate instances.
     */
    override fun initializeAdMob(context: Context) {
        PublishAdMobRectangleAdDelegate(context, logger).initialize()
    }

    /**
     * Uses its own delegate instance, separate from the one that ran initialize.
     */
    override fun createPublishBannerView(context: Context, dismiss: (() -> Unit)?, error: ((String) -> Unit)?): View {
        return PublishAdMobRectangleAdDelegate(context, logger).createPublishBannerView(dismiss, error)
    }

    override fun pickUnicodeEmoji(activity: FragmentActivity, account: AccountIdWIN, onEmojiPicked: (String) -> Unit) {
        // A null result from the picker is dropped, so onEmojiPicked only ever receives a non-null
        // string.
        UnicodeEmojiPickerDialogFragment.show(activity, account.accountId) { if (it != null) onEmojiPicked(it) }
    }

    override fun pickUnicodeEmoji(fragment: Fragment, account: AccountIdWIN, onEmojiPicked: (String) -> Unit) {
        // Same as the FragmentActivity overload, but the dialog is attached to the fragment
        // instead.
        UnicodeEmojiPickerDialogFragment.show(fragment, account.accountId) { if (it != null) onEmojiPicked(it) }
    }

    /**
     * A MastodonException is first passed to MstUtil2.ee for its side effect. After that, every
     * throwable goes through the converter chain below.
     */
    override fun convertExceptionToMessage(context: Context, e: Throwable): ExceptionToMessageConverter.Result? {
        if (e is MastodonException) {
            MstUtil2.ee(e)
        }
        // Converters run in the order Bluesky, Misskey, Mastodon, then generic REST, and the first
        // non-null result wins. The result is null only when none of them recognises the
        // throwable.
        return Bsky4JUtil.convertBlueskyExceptionToMessage(context, e)
            ?: MisskeyUtil.convertMisskeyExceptionToMessage(context, e)
            ?: TorvanixUtil.convertMastodonExceptionToMessage(context, e)
            ?: CoroutineUtil.convertRestExceptionToMessage(context, e)
    }

    /**
     * Success means the service's use case returned non-null. Twitter, Taittsuu and Bluesky return
     * false at once, with no request made.
     */
    override suspend fun executeFollowOrUnfollow(targetUserScreenName: String, shouldFollow: Boolean, accountIdWIN: AccountIdWIN, serviceType: ServiceType): Boolean {
        return when (serviceType) {
            ServiceType.Mastodon -> {
                MstFollowUnfollowUseCase2(logger).execute(targetUserScreenName, shouldFollow, accountIdWIN) != null
            }
            ServiceType.Misskey -> {
                MkyFollowUnfollowUseCase2(logger).execute(targetUserScreenName, shouldFollow, accountIdWIN) != null
            }
            else -> {
                // Blueskyは未対応
                false
            }
        }
    }

    /**
     * A new debug use case is built per call. For Twitter and Taittsuu the builder is left as
     * passed.
     */
    override fun addDebugMenuItems(
        builder: IconAlertDialogBuilder,
        serviceType: ServiceType,
        context: Context,
    ) {
        when (serviceType) {
            ServiceType.Mastodon -> MstAddDebugMenuItemsAndroidUseCase(logger).addDebugMenuItems(builder, context)
            ServiceType.Misskey -> MkyAddDebugMenuItemsAndroidUseCase(logger).addDebugMenuItems(builder, context)
            ServiceType.Bluesky -> BsAddDebugMenuItemsAndroidUseCase(logger).addDebugMenuItems(builder, context)
            else -> {
                // Twitter には特別なデバッグメニューなし
            }
        }
    }

    /**
     * Only the Fediverse follow-relation repository is cleared. The Bluesky caches and the status
     * caches sized below are not touched.
     */
    override fun clearServiceCache(context: Context) {
        AppCacheFediverse.clearFediverseFollowRelationRepository()
        logger.dd { "clearRelationCache completed on FediverseFollowRelationRepository" }
    }

    /**
     * Each cache only grows: resize runs only when the current maximum is below the request. For
     * example, a cache at 500 asked for 1000 becomes 1000, but asked for 200 it stays at 500.
     * These caches are static, so the change applies process-wide.
     */
    override fun setStatusCacheMaxSize(maxSize: Int) {
        // FediverseDBCacheの最大サイズを設定
        FediverseDBCache2.sMstStatusCache.apply { if (maxSize() < maxSize) resize(maxSize) }
        // The same grow-only rule, applied to the Misskey note cache.
        FediverseDBCache2.sMkyNoteCache.apply { if (maxSize() < maxSize) resize(maxSize) }

        // BlueskyDBCacheの最大サイズを設定
        BlueskyDBCache.sBsKeyToStatusCache.apply { if (maxSize() < maxSize) resize(maxSize) }
    }

    /**
     * Recomputed on every read from the Mastodon and Misskey caches only; the Bluesky cache is
     * left out. For example, 120 of 500 statuses plus 30 of 500 notes gives "150 / 1000".
     */
    override val debugGraphViewAppStatusCacheText: String get() {
        val mstAppStatusCacheCount = FediverseDBCache2.sMstStatusCache.size()
        val mkyAppNoteCacheCount = FediverseDBCache2.sMkyNoteCache.size()
        val totalCount = mstAppStatusCacheCount + mkyAppNoteCacheCount
        val totalMaxSize = (
            FediverseDBCache2.sMstStatusCache.maxSize() +
                FediverseDBCache2.sMkyNoteCache.maxSize()
            )
        return "$totalCount / $totalMaxSize"
    }

    override suspend fun startAutoLoadPreRequirementInfoAsync(
        activity: FragmentActivity,
        logger: MyLogger,
        serviceType: ServiceType,
    ) {
        // The activity must implement FennoRiaInterface for Mastodon and Misskey, or the cast
        // throws ClassCastException. Every ServiceType is listed, so adding a new one makes this
        // when fail to compile until it is handled.
        when (serviceType) {
            ServiceType.Mastodon ->
                MastodonAutoLoadPreRequirementInfoLauncher.start(activity as FennoRiaInterface, logger)
            ServiceType.Misskey ->
                MisskeyAutoLoadPreRequirementInfoLauncher.start(activity as FennoRiaInterface, logger)
            // 何もしない
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            ServiceType.Bluesky,
            -> { }
        }
    }

    /**
     * Only Mastodon offers home panes, each wrapped in a PaneInfoImpl. Every other service gets an
     * empty list.
     */
    override fun getHomeAvailablePanes(serviceType: ServiceType): List<PaneInfo> {
        return when (serviceType) {
            ServiceType.Mastodon -> {
                val mstPanes = TorvanixUtil.getHomeAvailablePanes(logger)
                mstPanes.map { PaneInfoImpl(it) }
            }
            else -> listOf()
        }
    }

    /**
     * The activity must implement FennoRiaInterface for the three supported services; other
     * services get null with no cast attempted.
     */
    override fun getServiceActivityLauncher(
        activity: FragmentActivity,
        serviceType: ServiceType,
        accountIdWIN: AccountIdWIN,
    ): LaunchActivityPresenterInterface? {
        return when (serviceType) {
            ServiceType.Mastodon -> LaunchMstMainActivityPresenter(activity as FennoRiaInterface, accountIdWIN)
            ServiceType.Misskey -> LaunchMkyMainActivityPresenter(activity as FennoRiaInterface, accountIdWIN)
            ServiceType.Bluesky -> LaunchBsMainActivityPresenter(activity as FennoRiaInterface, accountIdWIN)
            else -> null
        }
    }

    /**
     * The cast happens before the service check, so a context that is not a FennoRiaInterface
     * throws even for services that would return null. Mastodon and Misskey share one presenter
     * type.
     */
    override fun getRefreshAccessTokenPresenter(
        context: Context,
        account: TPAccount,
    ): RefreshAccessTokenPresenter? {
        val tpi = context as FennoRiaInterface
        return when (account.serviceType) {
            ServiceType.Mastodon -> FediverseRefreshAccessTokenPresenter(tpi)
            ServiceType.Misskey -> FediverseRefreshAccessTokenPresenter(tpi)
            ServiceType.Bluesky -> BlueskyRefreshAccessTokenPresenter(tpi)
            else -> null
        }
    }

    /**
     * The ViewModel is cast to the type each loader needs: TabContentViewModel for Mastodon and
     * Misskey, BsTimelineViewModel for Bluesky. A mismatched ViewModel throws ClassCastException.
     * Twitter and Taittsuu throw IllegalArgumentException instead of returning null.
     */
    override fun getDBLoader(serviceType: ServiceType, fragment: ViewModel): DBLoader? {
        return when (serviceType) {
            ServiceType.Mastodon -> MastodonDBLoader2(fragment as TabContentViewModel)
            ServiceType.Misskey -> MisskeyDBLoader2(fragment as TabContentViewModel)
            ServiceType.Bluesky -> BlueskyDBLoader(fragment as BsTimelineViewModel)
            else -> throw IllegalArgumentException("Unsupported service type: $serviceType")
        }
    }

    /**
     * The when has only an else branch, so nothing happens for any service type. Reading
     * mainAccountServiceType still forces the lazy Koin lookup of accountProvider on first call.
     */
    override fun onInstanceAnnounceImageButtonClicked(componentHelpers: ComponentActivity) {
        when (accountProvider.mainAccountServiceType) {
            else -> {
                // Not supported
            }
        }
    }

    /**
     * Empty body, so a long click does nothing.
     */
    override fun onInstanceAnnounceImageButtonLongClicked(componentHelpers: ComponentActivity) {
        // nop
    }

    /**
     * A new loader is built per call. The when lists every ServiceType with no else branch, so
     * adding a type fails to compile until it is mapped here.
     */
    override fun getServiceAccountLoader(type: ServiceType): ServiceAccountLoader? {
        return when (type) {
            ServiceType.Mastodon -> MastodonAccountLoader(logger)
            ServiceType.Misskey -> MisskeyAccountLoader(logger)
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            -> null

            ServiceType.Bluesky -> BlueskyAccountLoader(logger)
        }
    }
    /**
     * This overload works from a plain Context and hands both launchers through to the presenter
     * unchanged, so no cast to FennoRiaInterface happens. Like the loader lookup, it names every
     * ServiceType, with Twitter and Taittsuu mapped to null.
     */
    override fun getServiceActivityLauncher(
        context: Context,
        serviceType: ServiceType,
        tpAccountId: AccountIdWIN,
        logger: MyLogger,
        startActivityFromReflectionDispatcher: ActivityResultLauncher<Intent>,
        startActivityFromReflectionFallbackDispatcher: ActivityResultLauncher<Intent>,
    ): LaunchActivityPresenterInterface? {
        return when (serviceType) {
            ServiceType.Mastodon -> LaunchMstMainActivityPresenter(
                context,
                tpAccountId,
                logger,
                startActivityFromReflectionDispatcher,
                startActivityFromReflectionFallbackDispatcher,
            )
            ServiceType.Misskey -> LaunchMkyMainActivityPresenter(
                context,
                tpAccountId,
                logger,
                startActivityFromReflectionDispatcher,
                startActivityFromReflectionFallbackDispatcher,
            )
            ServiceType.Bluesky -> LaunchBsMainActivityPresenter(
                context,
                tpAccountId,
                logger,
                startActivityFromReflectionDispatcher,
                startActivityFromReflectionFallbackDispatcher,
            )
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            -> null
        }
    }

    /**
     * Suspends on the service utility's lookup; Bluesky, Twitter and Taittsuu return null without
     * any request.
     */
    override suspend fun loadTargetUserAvatarUrl(
        selectedAccountIdWIN: AccountIdWIN,
        targetUserScreenNameWIN: ScreenNameWIN,
        serviceType: ServiceType,
    ): String? {
        return when (serviceType) {
            ServiceType.Mastodon -> TorvanixUtil2.loadTargetUserAvatarUrl(
                selectedAccountIdWIN, targetUserScreenNameWIN
            )
            ServiceType.Misskey -> MisskeyUtil2.loadTargetUserAvatarUrl(
                selectedAccountIdWIN, targetUserScreenNameWIN)
            else -> {
                null
            }
        }
    }

    override suspend fun convertExceptionToMessage2(e: Throwable): ExceptionToMessageConverter2.Result? {
        TODO("Not yet implemented")
    }


    /**
     * Always false, whatever the URL or account.
     */
    override fun showServiceUrl(context: Context, url: String, tpAccountId: AccountIdWIN?): Boolean {
        // nop
        return false
    }

    /**
     * Builds a new delegate per call. Every ServiceType is named here, and only Twitter and
     * Taittsuu map to null.
     */
    override fun getServiceLastRequestDelegate(serviceType: ServiceType): LastRequestDelegate? {
        return when (serviceType) {
            ServiceType.Mastodon -> LastMastodonRequestDelegate(logger)
            ServiceType.Misskey -> LastMisskeyRequestDelegate(logger)
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            -> null
            ServiceType.Bluesky -> LastBlueskyRequestDelegate(logger)
        }
    }

    /**
     * Dispatch is by ListData.type rather than by class, so notification, favourite and reaction
     * rows are also routed to their service's media opener. Unlisted types are ignored.
     */
    override fun openMediaOfListData(
        componentHelpers: ComponentActivity,
        lifecycleOwner: Fragment?,
        listData: ListData,
        mediaIndex: Int,
    ) {
        when (listData.type) {
            ListData.Type.MST_STATUS,
            ListData.Type.MST_NOTIFICATION,
            -> {
                MediaUrlPresenterMastodonWrapper(mediaUrlPresenter).openMediaForMastodon(componentHelpers, lifecycleOwner, listData, mediaIndex)
            }
            ListData.Type.MKY_NOTE,
            ListData.Type.MKY_FAVORITE,
            ListData.Type.MKY_USER_REACTION,
            ListData.Type.MKY_NOTIFICATION,
            -> {
                MediaUrlPresenterMisskeyWrapper(mediaUrlPresenter).openMediaForMisskey(componentHelpers, lifecycleOwner, listData, mediaIndex)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Only Misskey notes and Mastodon statuses produce entities. The video list is filled with one
     * null per media entry, so the two lists stay index-aligned; for example, three media give
     * three nulls. A null note or status skips the let block and falls through to the final null,
     * as does any other ListData class.
     */
    override fun getRenderEntities(listData: ListData): Pair<List<RenderMediaEntity>, List<RenderVideoEntity?>>? {
        when (listData) {
            is MkyNoteListData -> {
                listData.note?.let { note ->
                    val mediaList = MediaUrlDispatcherImpl(logger).getRenderMediaEntitiesFromMkyNote(note)
                    return mediaList to List(mediaList.size) { null }
                }
            }
            is MstStatusListData -> {
                listData.status?.let { status ->
                    val mediaList = MediaUrlDispatcherImpl(logger).getRenderMediaEntitiesFromMstStatus(status)
                    return mediaList to List(mediaList.size) { null }
                }
            }
        }
        return null
    }

    /**
     * The connection specs are set before the try, so they stay applied even if the TLS setup
     * below fails. They replace any specs already on the builder.
     */
    override fun fixTlsWithConscrypt(okhttpBuilder: OkHttpClient.Builder, provider: Provider) {
        val specWithTls12 = listOf(ConnectionSpec.MODERN_TLS)
        okhttpBuilder.connectionSpecs(specWithTls12)

        try {
            // TLS設定
            val sslContext = SSLContext.getInstance("TLS", provider)
            // The same Conscrypt trust manager initialises the context and is handed to OkHttp
            // with the socket factory, so both agree on which certificates are trusted.
            val getDefault = Conscrypt.getDefaultX509TrustManager()
            sslContext.init(null, arrayOf<TrustManager>(getDefault), null)
            val sslSocketFactory = sslContext.socketFactory
            // OkHttp receives the Conscrypt-built factory wrapped in InternalSSLSocketFactory
            // rather than the raw one.
            okhttpBuilder.sslSocketFactory(InternalSSLSocketFactory(sslSocketFactory), getDefault)
        } catch (err: Exception) {
            // Any failure is only logged, leaving the builder with its previous socket factory but
            // the new connection specs.
            MyLog.e(err)
        }
    }

    /**
     * A new provider is created on every read, not cached. Because Throwable is caught, Errors are
     * logged and turned into null as well as exceptions.
     */
    override val conscryptProvider: Provider? get() {
        return try {
            Conscrypt.newProvider()
        } catch (e: Throwable) {
            MyLog.e(e)
            null
        }
    }

    /**
     * The getter always returns false, and the setter discards the value it is given.
     */
    override var preferHttp2: Boolean
        get() {
            return false // 非サポート
        }
        set(newPreferHttp2) {
            // 非サポート
        }

    /**
     * Builds a new presenter per call and forwards all arguments, including the caller's coroutine
     * scope, unchanged.
     */
    override fun showFediverseUserSelectDialog(
        componentHelpers: ComponentActivity,
        scope: CoroutineScope,
        selectedAccountIdWIN: AccountIdWIN,
        loadedCallback: (String, TPUserInfo?) -> Unit,
    ) {
        ShowFediverseUserSelectDialogPresenter().show(
            componentHelpers,
            scope,
            selectedAccountIdWIN,
            loadedCallback,
        )
    }

    /**
     * Never returns null. Mastodon and Misskey share the Fediverse checker, and Twitter and
     * Taittsuu get DummyListDataMuteChecker. The logger parameter is used here, not the provider's
     * own.
     */
    override fun getListDataMuteChecker(
        logger: MyLogger,
        serviceType: ServiceType,
        selectedAccountIdWin: AccountIdWIN,
    ): ListDataMuteChecker {
        return when (serviceType) {
            ServiceType.Mastodon,
            ServiceType.Misskey,
            -> FediverseListDataMuteChecker(logger, selectedAccountIdWin)
            ServiceType.Bluesky -> BlueskyListDataMuteChecker(logger, selectedAccountIdWin)
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            -> DummyListDataMuteChecker()
        }
    }
    /**
     * Builds a new delegate per call with the provider's logger; Twitter and Taittsuu have no
     * cross-post support and get null.
     */
    override fun getCrossPostDelegate(serviceType: ServiceType): CrossPostDelegate? {
        return when (serviceType) {
            ServiceType.Mastodon -> MastodonCrossPostDelegate(logger)
            ServiceType.Misskey -> MisskeyCrossPostDelegate(logger)
            ServiceType.Bluesky -> BlueskyCrossPostDelegate(logger)
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            -> null
        }
    }

    /**
     * KoinComponent's get resolves through this method, so the lazy lookups above use the global
     * context. That context must already be started before they are first read, or
     * GlobalContext.get throws.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    /**
     * Only Mastodon and Misskey have announcement presenters, each bound to the given view model.
     * Bluesky is explicitly null along with Twitter and Taittsuu.
     */
    override fun getServerAnnouncementPresenter(viewModel: MainViewModel, serviceType: ServiceType): ServerAnnouncementPresenter? {
        return when (serviceType) {
            ServiceType.Mastodon -> MastodonServerAnnouncementPresenter(viewModel)
            ServiceType.Misskey -> MisskeyServerAnnouncementPresenter(viewModel)
            ServiceType.Twitter,
            ServiceType.Taittsuu,
            ServiceType.Bluesky,
            -> null
        }
    }
}
