/*
 * Per-service gateway: most getters take a ServiceType and return that service's delegate, loader
 * or presenter as a nullable value, so callers must handle services that offer none. Beyond those
 * it groups suspend operations for follow state, avatars and relations, cache upkeep, conversion
 * between tab records and list data in both directions, and Composable entry points for pickers,
 * menus, previews and settings dialogs. Composable members may only be called from composition,
 * while suspend members need a coroutine.
 */
package com.fennoria.core.api

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import com.fennoria.common.KmpViewModel
import com.fennoria.core.ExceptionToMessageConverter2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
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
import java.util.HashSet
import jp.quasatro.util.MyLogger

interface ServiceFunctionProvider {
    fun getCrossPostDelegate(serviceType: ServiceType): CrossPostDelegate?
    fun getServiceAccountLoader(serviceType: ServiceType): ServiceAccountLoader?
    fun getDBLoader(serviceType: ServiceType, lifecycleOwner: ViewModel): DBLoader?
    fun getServiceLastRequestDelegate(serviceType: ServiceType): LastRequestDelegate?
    fun getServerAnnouncementPresenter(
        mainViewModel: MainViewModel,
        serviceType: ServiceType
    ): ServerAnnouncementPresenter?

    fun setStatusCacheMaxSize(maxSize: Int)
    /**
     * The nullable Result means callers need their own fallback message when conversion gives
     * nothing.
     */
    suspend fun convertExceptionToMessage2(e: Throwable): ExceptionToMessageConverter2.Result?
    fun removeRelationshipCacheFile(
        account: TPAccount,
        screenName1: String,
        screenName2: String,
        log: MyLogger
    )

    /**
     * Returns nothing, so any loaded relation can only reach the caller through the passed-in
     * objects such as targetRelationResult.
     */
    suspend fun loadRelationOfAccount(
        account: TPAccount,
        screenNameWin: ScreenNameWIN,
        targetRelationResult: MultiAccountRelationItem
    )

    @Composable
    fun UnicodeEmojiPickerDialog(
        accountId: AccountId,
        onEmojiSelected: (String) -> Unit,
        onDismiss: () -> Unit
    )

    /**
     * ApiTypeを取得する
     */
    fun getTwitterApiType(apiType: String): TwitterAPIType?

    suspend fun getAccountServiceLogoUrl(account: TPAccount): String?
    suspend fun executeFollowOrUnfollow(
        userName: String,
        isFollowing: Boolean,
        accountIdWin: AccountIdWIN,
        serviceType: ServiceType
    ): Boolean

    /**
     * Nullable result: callers must cope with no avatar URL being found.
     */
    suspend fun loadTargetUserAvatarUrl(
        accountIdWin: AccountIdWIN,
        userScreenNameWin: ScreenNameWIN,
        serviceType: ServiceType
    ): String?

    data class PaneSelectionResult(val paneInfo: PaneInfo, val icon: IconResOrUrl, val title: String)

    /**
     * Non-suspending, keyed only by service, unlike the per-account suspend loader below it.
     */
    fun getHomeAvailablePanes(serviceType: ServiceType): List<PaneInfo>

    suspend fun loadAvailablePaneSelectionForAccount(paneType: PaneType, account: TPAccount): List<PaneSelectionResult>

    /**
     * Despite its verb-style name this is a Composable that emits UI, so it cannot be called from
     * ordinary code.
     */
    @Composable
    fun addMainOtherMenuItems(
        menuItemList: List<MenuItem>,
        onClose: () -> Unit,
        mainViewModel: MainViewModel,
        mainTabViewModel: KmpViewModel?
    )

    /**
     * Returns nothing: results are appended to the caller-owned listDataList, and seenListDataIds
     * is shared, so one set can span several calls.
     */
    fun convertTabRecordToListData(
        tabRecords: List<TabRecord>,
        listDataList: MutableList<ListData>,
        seenListDataIds: HashSet<String>,
        statusMap: AnyStatusMap,
    )

    /**
     * Nullable result: callers must skip list data that yields no record to save.
     */
    fun convertListDataToRecordData(
        listData: ListData,
        tabId: TabId,
        index: Long
    ): TabRecordToSave?

    @Composable
    fun TimelineActionSettingsPreviewContent(
        serviceType: ServiceType,
        theme: Theme,
        showServiceLabel: Boolean,
        fontScale: Float
    )

    @Composable
    fun ShowInitialVisibilitySettingsDialog(
        onDismiss: () -> Unit
    )
}
