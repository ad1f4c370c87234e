/*
 * Declares app-level use cases: background loading of cache, relation ids and announcements,
 * account management, deck and tab setup, and many dialogs and menus opened from an Activity,
 * Fragment or Context. The suspend members must be called from a coroutine, while the rest report
 * results through callbacks. The only member with a body is the single-service
 * showAccountSelectDialog overload, which forwards to the list-based overload.
 */
package com.fennoria.main_usecase_api

import kotlinx.coroutines.CoroutineScope
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.activity.ComponentActivity
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import com.fennoria.domain.EditionWithPlan
import jp.quasatro.util.MyLogger

/**
 * Default argument values declared here apply to every implementation, because Kotlin does not let
 * an override redeclare them, so callers may leave out parameters such as accounts, titleString or
 * onClosed.
 */
interface MainUseCaseProvider {
    suspend fun startAutoCacheDeleteAsync(context: Context)

    // マスターデータ事前読み込み
    suspend fun startAutoLoadPreRequirementInfoAsync(activity: Activity)

    // noRetweets判定
    suspend fun autoLoadNoRetweetsIdsAsync(activity: Activity, force: Boolean)

    suspend fun autoLoadFollowFollowerIdsAsync(activity: Activity, force: Boolean)

    /**
     * Not a suspend function, unlike the loaders above, so it can be called outside a coroutine.
     */
    fun refreshAccessToken(context: Context, account: TPAccount)

    /**
     * Suspend function that also takes a callback, so the caller needs a coroutine and gets told
     * of a reorder through onReordered.
     */
    suspend fun showReorderDialog(
        activity: Activity,
        onReordered: () -> Unit
    )

    /**
     * アカウント選択ダイアログ
     */
    fun showAccountSelectDialog(
        activity: FragmentActivity,
        keyAccountIdWIN: AccountIdWIN?,
        targetSnsTypes: List<ServiceType>,
        accounts: List<TPAccount>? = null,
        titleString: String? = null,
        clearSelectedAdapterKey: (() -> Unit)? = null,
        onSelected: (TPAccount) -> Unit
    )

    fun getCacheFileDeleteDelegate(context: Context, cacheDeleteMinutes: Long, isAutoCacheDelete: Boolean): CacheFileDeleteDelegate

    fun setInitialTabForDeckType(lifecycleOwner: ViewModel, intentParam: Intent, activity: Activity)
    suspend fun createDeckByDeckType(lifecycleOwner: ViewModel, activity: Context, logger: MyLogger)

    fun getAccountCountMax(fennoRiaEdition: EditionWithPlan): Int

    // Mastodonアナウンス
    suspend fun reloadMastodonAnnouncementsUseCase(activity: Activity)

    // Misskeyアナウンス
    suspend fun reloadMisskeyAnnouncementsUseCase(activity: Activity)

    fun showAccountListDialog(context: Context)

    fun showAccountManagerDialog(activity: Context)

    /**
     * Not suspend, so completion is reported only through onDone.
     */
    fun deleteAccount(activity: Activity, account: TPAccount, onDone: () -> Unit)

    fun showAccountRelationManagerDialog(
        fragment: Fragment,
        tabScreenName: ScreenNameWIN,
        keyAccountIdWIN: AccountIdWIN,
        tabSnsType: ServiceType,
    )

    fun getAddHomeTabUseCase(initialActivity: Activity): AddHomeTabUseCase

    fun moveTabPresenter(initialActivity: Activity): MoveTabPresenter

    fun showColorLabelSettingDialog(activity: Activity, instanceName: InstanceName, targetUser: UserWrap)

    fun updateFennoRia2Flag()

    fun sendDebugLog(context: Context, name: String, message: String)

    fun showUrlSubMenu(activity: Activity, url: String, onClosed: (() -> Unit)? = null)

    /**
     * url may be null, and the caller supplies the CoroutineScope instead of the method choosing
     * one.
     */
    fun showTwitLongerUrlDialog(
        context: Context,
        scope: CoroutineScope,
        url: String?,
        openExternalBrowser: () -> Unit,
        onFinish: () -> Unit,
    )

    fun showThemeSelectMenu(activity: Activity)

    fun showImportDesignConfirmDialog(activity: Activity, title: String, onConfirmed: (() -> Unit)? = null)
    fun showAccountSubMenuPresenter(
        activity: Activity,
        index: Int,
        account: TPAccount,
        reboot: () -> Unit
    )

    fun showChangeSearchKeywordDialog(
        activity: Context,
        pane: PaneInfo,
        onChanged: (String) -> Unit
    )

    fun showChangeTabNameDialog(
        activity: Context,
        pane: PaneInfo,
        onChanged: (tabName: String) -> Unit
    )

    fun showChangeTabColorDialog(activity: Context, pane: PaneInfo, onDismissed: () -> Unit)

    fun showFanboxGuideDialog(activity: Context, onDismissed: () -> Unit)

    /**
     * Takes a ComponentActivity, which is narrower than the plain Context that the tab dialogs
     * above accept.
     */
    fun showChangeAccountAliasDialog(activity: ComponentActivity, account: TPAccount, onDismissed: () -> Unit)

    fun showChangeAccountColorDialog(activity: ComponentActivity, account: TPAccount, onDismissed: () -> Unit)

    fun startDeleteOldUserInfo(mainActivity: CoroutineScope, userId: Long)

    fun showPeriodicUpdateWorkerViewerDialog(fragment: Fragment)

    /**
     * showCrossPostGuide comes last and has no default, so onAccountSelected cannot be passed as a
     * trailing lambda.
     */
    fun showPublishAccountSelectDialog(
        activity: FragmentActivity,
        activeAccountWIN: AccountIdWIN,
        targetServiceTypes: List<ServiceType>,
        dialogTitle: String,
        onCanceled: () -> Unit,
        onCrossPostClicked: () -> Unit,
        onAccountSelected: (TPAccount) -> Unit,
        showCrossPostGuide: Boolean
    )

    fun showAddAccountPresenter(initialActivity: Activity)
    fun showRTimelineLimitExceededDialog(initialActivity: Context)

    /**
     * userInfo in onDismissed is nullable, so the callback has to handle a dismissal without a
     * user.
     */
    fun showFediverseUserSelectDialog(
        activity: ComponentActivity,
        target: CoroutineScope,
        key: AccountIdWIN,
        onDismissed: (adapterKey: String, userInfo: TPUserInfo?) -> Unit
    )

    /**
     * アカウント選択ダイアログ
     */
    fun showAccountSelectDialog(
        activity: FragmentActivity,
        keyAccountIdWIN: AccountIdWIN?,
        serviceType: ServiceType,
        accounts: List<TPAccount>? = null,
        key: String? = null,
        onSelected: (() -> Unit)? = null,
        onSuccess: (TPAccount) -> Unit
    ) {
        // Wraps the single serviceType in a one-element list. Arguments are passed by position, so
        // key fills titleString, onSelected fills clearSelectedAdapterKey and onSuccess fills
        // onSelected. Changing the parameter order of the list-based overload changes this mapping
        // without a compile error wherever the types still match.
        showAccountSelectDialog(
            activity,
            keyAccountIdWIN,
            listOf(serviceType),
            accounts,
            key,
            onSelected,
            onSuccess
        )
    }
}
