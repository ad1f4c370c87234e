/*
 * Declares the per-service operations that shared code calls through one interface. The methods
 * taking a ServiceType return service-specific helpers: the last-request delegate, the account
 * loader and the home panes. The rest cover converting list data to records and render entities,
 * cache and network settings, relation loading, error messages, and UI entry points that need an
 * Activity or Fragment.
 */
package com.fennoria.shared_api

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TwitterAPIType
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger

interface ServiceFunctionProvider {
    fun getTwitterApiType(name: String): TwitterAPIType
    fun getServiceLastRequestDelegate(serviceType: ServiceType): LastRequestDelegate
    fun getServiceAccountLoader(serviceType: ServiceType): ServiceAccountLoader
    /**
     * Produces a tab record to save for one ListData, placed by the given tab id and order value.
     */
    fun convertListDataToRecordData(
        listData: ListData,
        tabId: TabId,
        order: Long,
    ): TabRecordToSave

    fun setStatusCacheMaxSize(size: Int)

    /**
     * Returns a mute checker bound to one service and account, with the logger it should use.
     */
    fun getListDataMuteChecker(
        logger: MyLogger,
        serviceType: ServiceType,
        accountId: AccountIdWIN
    ): ListDataMuteChecker

    fun setPreferHttp2(enabled: Boolean): Boolean

    fun removeRelationshipCacheFile(
        account: TPAccount,
        accountName: String,
        screenName: String,
        logger: MyLogger
    )

    fun getHomeAvailablePanes(serviceType: ServiceType): List<PaneInfo>

    /**
     * The first list of the pair holds media entities and the second holds video entities; both
     * element types have their own toJson.
     */
    fun getRenderEntities(listData: ListData): Pair<List<RenderMediaEntity>, List<RenderVideoEntity>>

    /**
     * Reports the chosen pane through the listSelected callback rather than a return value;
     * accountId may be null.
     */
    fun showAvailablePaneSelectMenuForAccount(
        activity: Activity,
        paneType: PaneType,
        accountId: AccountIdWIN?,
        listSelected: (selectedPane: PaneInfo) -> Unit
    )

    suspend fun loadRelationOfAccount(
        loginAccount: TPAccount,
        userScreenName: ScreenNameWIN?,
        relation: MultiAccountRelationItem,
        context: Context
    )

    suspend fun getAccountServiceLogoUrl(account: TPAccount): String

    fun convertMisskeyIdToLongId(misskeyId: String): Long
    /**
     * Both the context and the throwable may be null, so implementations must handle either being
     * absent.
     */
    fun convertExceptionToMessage(context: Context?, ex: Throwable?): ExceptionToMessageConverter.Result

    fun onInstanceAnnounceImageButtonClicked(parentActivity: ComponentActivity)
    fun onInstanceAnnounceImageButtonLongClicked(parentActivity: ComponentActivity)
    fun openMediaOfListData(activity: ComponentActivity, fragment: Fragment?, listData: ListData, index: Int)

    fun showTaittsuuInitialリプライ可能範囲SettingsDialog(caller: Fragment)
    fun showTaittsuuInitialリプライ可能種類SettingsDialogPresenter(caller: Fragment)

    fun isSearchEditionOrUserTimelineRestricted(): Boolean
    fun showLoginToTwitterMenu(activity: Activity, email: String)

    fun handleUrl(activity: Activity, scheme: String, host: String): Boolean
}
