/*
 * Declares the Android-side services a provider offers on top of ServiceFunctionProvider: OkHttp
 * client, header and TLS setup, per-service activity launchers and debug menu items, and mute
 * checking. It also covers media rendering and opening, exception-to-message conversion, a publish
 * banner view, URL handling, and several pickers and dialogs. Most calls take a Context, activity
 * or fragment plus a ServiceType or AccountIdWIN, so an implementation can choose its behaviour
 * per service and account.
 */
package com.fennoria.android_shared_api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.activity.ComponentActivity
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.LaunchActivityPresenterInterface
import com.fennoria.core.api.RefreshAccessTokenPresenter
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.db_api.ListDataMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.IconAlertDialogBuilder
import androidx.activity.result.ActivityResultLauncher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.security.Provider
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope

interface AndroidServiceFunctionProvider : ServiceFunctionProvider {
    /**
     * Nullable, while fixTlsWithConscrypt needs a non-null Provider, so callers must check it
     * before passing it there.
     */
    val conscryptProvider: Provider?
    val debugGraphViewAppStatusCacheText: String
    fun initializeAdMob(context: Context)
    fun clearServiceCache(context: Context)
    /**
     * interceptorBlock has the shape of OkHttp's Interceptor.intercept: it receives the chain and
     * must return a Response, normally the one from chain.proceed.
     */
    fun setTwitterHttpClient(logger: MyLogger, provider: Provider?, interceptorBlock: (Interceptor.Chain) -> Response)
    fun replaceOkHttpRequestHeaders(request: Request): Request
    /**
     * The two overloads differ in host: this one takes a Context and ActivityResultLaunchers
     * registered by the caller, the other only a FragmentActivity. Both may return null, which
     * callers must handle.
     */
    fun getServiceActivityLauncher(
        context: Context,
        serviceType: ServiceType,
        accountIdWin: AccountIdWIN,
        logger: MyLogger,
        onIntent: ActivityResultLauncher<Intent>,
        onResult: ActivityResultLauncher<Intent>
    ): LaunchActivityPresenterInterface?
    fun getServiceActivityLauncher(
        hostActivity: FragmentActivity,
        serviceType: ServiceType,
        accountIdWin: AccountIdWIN
    ): LaunchActivityPresenterInterface?

    fun addDebugMenuItems(builer: IconAlertDialogBuilder, serviceType: ServiceType, context: Context)
    var preferHttp2: Boolean
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun startAutoLoadPreRequirementInfoAsync(hostActivity: FragmentActivity, logger: MyLogger, serviceType: ServiceType)

    fun getRefreshAccessTokenPresenter(
        context: Context,
        targetAccount: TPAccount
    ): RefreshAccessTokenPresenter?

    fun getListDataMuteChecker(
        logger: MyLogger,
        serviceType: ServiceType,
        accountIdWin: AccountIdWIN
    ): ListDataMuteChecker
    /**
     * The whole pair may be null and the video list may hold null entries, so callers check both.
     */
    fun getRenderEntities(listData: ListData): Pair<List<RenderMediaEntity>, List<RenderVideoEntity?>>?
    fun openMediaOfListData(
        helpers: ComponentActivity,
        initiator: Fragment?,
        listData: ListData,
        index: Int
    )

    /**
     * Changes the given builder, so it must run before build() for the resulting client to use it.
     */
    fun fixTlsWithConscrypt(okHttpClientBuilder: OkHttpClient.Builder, provider: Provider)

    fun showServiceUrl(context: Context, url: String, accountId: AccountIdWIN?): Boolean
    /**
     * The Result subclass tells the caller which kind of reauth dialog, dialog, toast or snackbar
     * to show; a null result must be handled by the caller.
     */
    fun convertExceptionToMessage(
        context: Context,
        throwable: Throwable
    ): ExceptionToMessageConverter.Result?
    fun createPublishBannerView(
        context: Context,
        onInitialized: (() -> Unit)? = null,
        onUpdated: ((String) -> Unit)? = null
    ): View

    fun showFediverseUserSelectDialog(
        helpers: ComponentActivity,
        scope: CoroutineScope,
        accountId: AccountIdWIN,
        onStatusUpdatable: (statusName: String, tpUserInfo: TPUserInfo?) -> Unit,
    )

    fun handleUrl(activity: Activity, uriString: String, source: String): Boolean
    fun pickUnicodeEmoji(
        hostActivity: FragmentActivity,
        accountId: AccountIdWIN,
        onEmojiSelected: (emojiName: String) -> Unit,
    )

    fun pickUnicodeEmoji(
        fragment: Fragment,
        accountId: AccountIdWIN,
        onEmojiSelected: (emojiName: String) -> Unit,
    )

    fun showTaittsuuInitialリプライ可能種類SettingsDialogPresenter(fragment: Fragment)
    fun showTaittsuuInitialリプライ可能範囲SettingsDialog(fragment: Fragment)
    fun onInstanceAnnounceImageButtonClicked(helpers: ComponentActivity)
    fun onInstanceAnnounceImageButtonLongClicked(helpers: ComponentActivity)
}
