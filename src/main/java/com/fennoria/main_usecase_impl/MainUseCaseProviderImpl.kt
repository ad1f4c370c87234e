/*
 * Turns main-screen requests into freshly built presenters, use cases and dialog fragments, so
 * most calls create a collaborator, use it once and drop it. The only state held here is two
 * Koin-injected dependencies, each resolved lazily on first use. Dialogs are shown through the
 * activity's support fragment manager or a host fragment. The suspend methods must be called from
 * a coroutine. Callbacks are forwarded to the collaborator, which decides when they run, except in
 * deleteAccount, where the callback runs right after the use case starts.
 */
package com.fennoria.main_usecase_impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.MaxAccountCount
import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment
import com.fennoria.core_compose.account_list.PublishAccountListDialogFragment
import com.fennoria.core_compose.account_list.SimpleAccountListDialogFragment
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerDialogFragment
import com.fennoria.core_compose.account_reorder.AccountReorderDialogFragment
import com.fennoria.core_compose.periodic_update_worker_viewer.PeriodicUpdateWorkerViewerDialogFragment
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.main_usecase_api.AddHomeTabUseCase
import com.fennoria.main_usecase_api.CacheFileDeleteDelegate
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.main_usecase_api.MoveTabPresenter
import com.fennoria.main_usecase_impl.presenter.SetInitialTabForDeckTypePresenter
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter
import com.fennoria.main_usecase_impl.usecase.AutoCacheDeleteUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadFollowFollowerIdsUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadMastodonAnnouncementsUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadMisskeyAnnouncementsUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadNoRetweetsIdsUseCase
import com.fennoria.main_usecase_impl.usecase.CreateDeckByDeckTypeUseCase
import com.fennoria.main_usecase_impl.usecase.DeleteAccountUseCase
import com.fennoria.main_usecase_impl.usecase.DeleteOldUserInfoUseCase
import com.fennoria.main_usecase_impl.usecase.ShowAccountSubMenuPresenter
import com.fennoria.main_usecase_impl.usecase.ShowChangeTabColorDialogPresenter
import com.fennoria.main_usecase_impl.usecase.ShowChangeTabNameDialogPresenter
import com.fennoria.main_usecase_impl.usecase.ShowColorLabelSettingUseCase
import com.fennoria.main_usecase_impl.usecase.ShowThemeSelectMenuPresenter
import com.fennoria.main_usecase_impl.usecase.ShowTwitLongerUrlDialogUseCase
import com.fennoria.main_usecase_impl.usecase.ShowUrlSubMenuPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements MainUseCaseProvider by mapping each call onto a presenter, use case or dialog
 * fragment. Many methods cast the given Activity or Context to FennoRiaInterface or
 * FragmentActivity, so callers must pass the main activity; any other type throws
 * ClassCastException.
 */
class MainUseCaseProviderImpl : MainUseCaseProvider, KoinComponent {

    /**
     * Resolved through Koin on first access; SYNCHRONIZED mode makes concurrent first accesses
     * share one resolution. A new MyLogger is built and passed as the injection parameter. Only
     * startAutoLoadPreRequirementInfoAsync and refreshAccessToken use this provider.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(MyLogger("")) },
    )
    /**
     * Used only by deleteAccount; showAddAccountPresenter reads the activity's own
     * accountRepository instead of this one.
     */
    private val accountRepository: AccountRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun showRTimelineLimitExceededDialog(context: Context) {
        ShowRTimelineLimitExceededDialogPresenter(context).showLimitExceededDialog()
    }

    override fun setInitialTabForDeckType(
        activityViewModel: ViewModel,
        intent: Intent,
        activity: Activity
    ) {
        SetInitialTabForDeckTypePresenter().setInitialTab(
            activityViewModel,
            intent,
            activity
        )
    }

    override suspend fun createDeckByDeckType(
        activityViewModel: ViewModel,
        context: Context,
        logger: MyLogger
    ) {
        // The interface hands over a ViewModel, but the deck fields exist only on
        // MainActivityViewModelImpl; any other view model fails this cast at runtime.
        @Suppress("UNSAFE_CAST")
        val viewModelImpl = activityViewModel as MainActivityViewModelImpl
        CreateDeckByDeckTypeUseCase(context, logger).create(viewModelImpl)
    }

    /**
     * Each call returns a new presenter bound to the activity, which must implement
     * FennoRiaInterface.
     */
    override fun moveTabPresenter(activity: Activity): MoveTabPresenter {
        return MoveTabPresenterImpl(activity as FennoRiaInterface)
    }

    override fun sendDebugLog(context: Context, debugCategory: String, debugLog: String) {
        // The category becomes the subject and the log text becomes the body of the debug log that
        // DebugUtil sends.
        DebugUtil.sendDebugLog(
            context = context,
            subject = debugCategory,
            body = debugLog
        )
    }

    override suspend fun startAutoCacheDeleteAsync(context: Context) {
        AutoCacheDeleteUseCase(context).startAsync()
    }

    /**
     * If MaxAccountCount allows 5 accounts for the edition, this returns 6 when TkConfig.debugMode
     * is set and 5 otherwise.
     */
    override fun getAccountCountMax(edition: EditionWithPlan): Int {
        val accountCountMax = MaxAccountCount.getAccountCountMax(edition)
        return accountCountMax + if (TkConfig.debugMode) 1 else 0 // デバッグモード時は＋1する
    }

    /**
     * Declared suspend but shows the dialog without suspending. The activity must be a
     * FragmentActivity, and the callback goes to the reorder fragment, which decides when it runs.
     * The tag lets the fragment manager find the shown dialog.
     */
    override suspend fun showReorderDialog(activity: Activity, callback: () -> Unit) {
        (activity as FragmentActivity).let { actualActivity ->
            AccountReorderDialogFragment
                .newInstance(callback)
                .show(actualActivity.supportFragmentManager, "AccountReorderDialog")
        }
    }

    override fun getCacheFileDeleteDelegate(
        context: Context,
        periodicDiskCacheDeletionDays: Long,
        flag: Boolean,
    ): CacheFileDeleteDelegate {
        // Each call returns a new delegate carrying the retention days and flag as given; nothing
        // is cached here.
        return CacheFileDeleteDelegateImpl(
            context,
            periodicDiskCacheDeletionDays,
            flag
        )
    }

    override fun showUrlSubMenu(activity: Activity, url: String, onMenuClicked: (() -> Unit)?) {
        // Requires FennoRiaInterface; onMenuClicked may be null and is passed through unchanged.
        ShowUrlSubMenuPresenter(activity as FennoRiaInterface).show(url, onMenuClicked)
    }

    override fun showTwitLongerUrlDialog(
        context: Context,
        scope: CoroutineScope,
        url: String?,
        openExternalBrowser: () -> Unit,
        onFinish: () -> Unit,
    ) {
        // The caller's scope is handed to the use case, so any work it launches there ends when
        // that scope is cancelled.
        ShowTwitLongerUrlDialogUseCase(context, scope, url, openExternalBrowser, onFinish).start()
    }

    override fun showImportDesignConfirmDialog(activity: Activity, url: String, onImported: (() -> Unit)?) {
        // Unlike most methods here, the activity is passed on without a cast.
        ImportDesignUseCase(activity).showImportDesignConfirmDialog(
            url,
            onImported
        )
    }

    override fun showFanboxGuideDialog(context: Context, onPassphraseEntered: () -> Unit) {
        ShowFanboxPassphraseGuideDialogPresenter(context, onPassphraseEntered).showPassphraseGuideDialog()
    }

    override fun showChangeAccountColorDialog(
        componentHelpers: ComponentActivity,
        account: TPAccount,
        onChanged: () -> Unit,
    ) {
        // The ComponentActivity is passed as is, with no FennoRiaInterface requirement.
        ShowChangeAccountColorDialogPresenter(componentHelpers).show(account, onChanged)
    }

    override fun showChangeAccountAliasDialog(
        componentHelpers: ComponentActivity,
        account: TPAccount,
        onAliasChanged: () -> Unit
    ) {
        ShowChangeAccountAliasDialogPresenter(componentHelpers).show(account, onAliasChanged)
    }

    override fun showChangeTabColorDialog(context: Context, info: PaneInfo, onColorChanged: () -> Unit) {
        ShowChangeTabColorDialogPresenter(context).show(info, onColorChanged)
    }

    override fun showChangeSearchKeywordDialog(
        context: Context,
        info: PaneInfo,
        onKeywordChanged: (keyword: String) -> Unit
    ) {
        // A pane with no search name opens the dialog with an empty field. The keyword dialog
        // reuses the tab name presenter with a keyword title, and passes false where
        // showChangeTabNameDialog passes true.
        val searchKeyword = info.param.searchName ?: ""
        ShowChangeTabNameDialogPresenter.show(
            context,
            R.string.menu_change_keyword,
            searchKeyword,
            false,
            onKeywordChanged
        )
    }

    override fun showChangeTabNameDialog(
        context: Context,
        info: PaneInfo,
        onNameChanged: (name: String) -> Unit
    ) {
        // Only list and search panes have an editable name: list panes show listName and search
        // panes show customTabName, each empty when null. Any other pane type logs an error and
        // returns before any dialog is shown, so onNameChanged never runs.
        val tabName = when (info.type) {
            PaneType.TW_LIST, PaneType.BS_LIST, PaneType.MST_LIST, PaneType.MKY_LIST -> {
                info.param.listName ?: ""
            }
            PaneType.MST_SEARCH, PaneType.TW_SEARCH, PaneType.BS_SEARCH, PaneType.MKY_SEARCH -> {
                info.param.customTabName ?: ""
            }
            else -> {
                MyLog.ee("invalid pane type [${info.type}]")
                return
            }
        }
        ShowChangeTabNameDialogPresenter.show(
            context,
            R.string.menu_change_name,
            tabName,
            true,
            onNameChanged
        )
    }

    override fun showAccountSelectDialog(
        activity: FragmentActivity,
        activeAccountWIN: AccountIdWIN?,
        targetServiceTypes: List<ServiceType>,
        accounts: List<TPAccount>?,
        dialogTitle: String?,
        onAccountNotSelected: (() -> Unit)?,
        onAccountSelected: ((TPAccount) -> Unit)
    ) {
        // Null accounts pass null as selectableAccounts; otherwise each account is reduced to its
        // accountIdWIN, so [a, b] becomes [a.accountIdWIN, b.accountIdWIN]. onAccountNotSelected,
        // which may be null, becomes the fragment's dismissal callback.
        SimpleAccountListDialogFragment.show(
            host = activity,
            title = dialogTitle,
            selectableAccounts = accounts?.map { it.accountIdWIN },
            currentAccountIdWin = activeAccountWIN,
            serviceTypes = targetServiceTypes,
            onSelected = onAccountSelected,
            onDismissed = onAccountNotSelected,
        )
    }

    override fun showPublishAccountSelectDialog(
        activity: FragmentActivity,
        activeAccountWIN: AccountIdWIN,
        targetServiceTypes: List<ServiceType>,
        dialogTitle: String,
        onCanceled: () -> Unit,
        onCrossPostClicked: () -> Unit,
        onAccountSelected: (TPAccount) -> Unit,
        showCrossPostGuide: Boolean
    ) {
        // onCanceled is wired as the dismissal callback; the cross-post click and the guide flag
        // are passed to the fragment by name.
        PublishAccountListDialogFragment.show(
            activity,
            dialogTitle,
            activeAccountWIN,
            targetServiceTypes,
            onAccountSelected,
            onCrossPostClicked = onCrossPostClicked,
            onDismissed = onCanceled,
            showCrossPostGuide = showCrossPostGuide,
        )
    }

    override suspend fun startAutoLoadPreRequirementInfoAsync(activity: Activity) {
        // The activity supplies the provider's target and its logger, and the main account service
        // type is read from its view model at call time.
        val tp = activity as FennoRiaInterface
        serviceFunctionProvider.startAutoLoadPreRequirementInfoAsync(tp, tp.logger, tp.viewModel.mainAccountServiceType)
    }

    override suspend fun autoLoadNoRetweetsIdsAsync(activity: Activity, force: Boolean) {
        // force is passed through from the caller, unlike the announcement reloads below, which
        // always pass true.
        AutoLoadNoRetweetsIdsUseCase(activity as FennoRiaInterface).loadAsync(force)
    }

    override suspend fun autoLoadFollowFollowerIdsAsync(activity: Activity, force: Boolean) {
        AutoLoadFollowFollowerIdsUseCase(activity as FennoRiaInterface).loadAsync(force)
    }

    override suspend fun reloadMastodonAnnouncementsUseCase(activity: Activity) {
        AutoLoadMastodonAnnouncementsUseCase(activity as FennoRiaInterface).loadAsync(true)
    }

    override suspend fun reloadMisskeyAnnouncementsUseCase(activity: Activity) {
        AutoLoadMisskeyAnnouncementsUseCase(activity as FennoRiaInterface).loadAsync(true)
    }

    /**
     * The account list is the account manager dialog; ShowAccountListPresenter's AlertDialog list is
     * another version of it.
     */
    override fun showAccountListDialog(context: Context) {
        // Because this delegates, the context must be a FennoRiaInterface with a current fragment,
        // as showAccountManagerDialog requires.
        showAccountManagerDialog(context)
    }

    override fun getAddHomeTabUseCase(initialActivity: Activity): AddHomeTabUseCase {
        // The new use case wraps the activity's view model, not the activity itself.
        return AddHomeTabUseCaseImpl((initialActivity as FennoRiaInterface).viewModel)
    }

    override fun updateFennoRia2Flag() {
        FennoRia2Detector.updateFennoRia2Flag()
    }

    override fun showAccountSubMenuPresenter(activity: Activity, index: Int, account: TPAccount, reboot: () -> Unit) {
        // The account and reboot callback go to the presenter, which decides when reboot runs.
        ShowAccountSubMenuPresenter(activity as FennoRiaInterface).show(account, reboot)
    }

    override fun showFediverseUserSelectDialog(
        activity: ComponentActivity,
        target: CoroutineScope,
        key: AccountIdWIN,
        onDismissed: (adapterKey: String, userInfo: TPUserInfo?) -> Unit
    ) {
        // A new presenter shows the dialog in the given scope; onDismissed receives an adapter key
        // and the picked user info, which may be null.
        ShowFediverseUserSelectDialogPresenter().show(activity, target, key, onDismissed)
    }

    override fun showAccountRelationManagerDialog(
        fragment: Fragment,
        screenName: ScreenNameWIN,
        selectedAccountIdWIN: AccountIdWIN,
        bottomTabDeckType: ServiceType
    ) {
        MultiAccountRelationManagerDialogFragment.show(
            fragment,
            screenName,
            selectedAccountIdWIN,
            bottomTabDeckType
        )
    }

    override fun showAddAccountPresenter(activity: Activity) {
        (activity as FennoRiaInterface).let { impl ->
            val currentAccounts = impl.accountRepository.accounts
            // Reads the account list from the activity's repository and passes its size, so with
            // three accounts the presenter receives 3 together with false.
            AddAccountPresenter(impl).addAccount(currentAccounts.size, false)
        }
    }

    override fun showThemeSelectMenu(activity: Activity) {
        ShowThemeSelectMenuPresenter.showThemeSelectMenu(activity as FennoRiaInterface)
    }

    override fun refreshAccessToken(activity: Context, account: TPAccount) {
        // The provider may return null for an account; then nothing is refreshed and no error is
        // raised.
        val refreshAccessTokenPresenter = serviceFunctionProvider.getRefreshAccessTokenPresenter(
            activity,
            account
        )
        refreshAccessTokenPresenter?.refreshAccessToken(account)
    }

    /**
     * The activity must implement FennoRiaInterface and currently show a fragment. When
     * getCurrentFragmentAs returns null, the !! throws NullPointerException before any dialog
     * appears.
     */
    override fun showAccountManagerDialog(activity: Context) {
        (activity as FennoRiaInterface).let { impl ->
            AndroidAccountManagerDialogFragment.show(
                impl.getCurrentFragmentAs(Fragment::class.java)!!
            )
        }
    }

    /**
     * The InstanceName argument is forwarded as instanceName, together with the user, to a new use
     * case bound to the activity.
     */
    override fun showColorLabelSettingDialog(
        activity: Activity,
        screenName: InstanceName,
        user: UserWrap,
    ) {
        (activity as FennoRiaInterface).let { impl ->
            ShowColorLabelSettingUseCase(
                tp = impl,
                instanceName = screenName,
                user = user,
            ).showColorLabelSetting()
        }
    }

    override fun showPeriodicUpdateWorkerViewerDialog(fragment: Fragment) {
        PeriodicUpdateWorkerViewerDialogFragment.show(fragment)
    }

    override fun startDeleteOldUserInfo(scope: CoroutineScope, enabledDeletionDays: Long) {
        // Deletion work is tied to the caller's scope; enabledDeletionDays is passed as given.
        DeleteOldUserInfoUseCase(
            scope,
            enabledDeletionDays,
        ).start()
    }

    /**
     * The use case gets the activity's lifecycleScope, so any work it launches there is cancelled
     * when the activity is destroyed. onDone runs as soon as start() returns, so it does not wait
     * for work started in that scope.
     */
    override fun deleteAccount(activity: Activity, account: TPAccount, onDone: () -> Unit) {
        (activity as FennoRiaInterface).let { impl ->
            DeleteAccountUseCase(
                account,
                impl,
                impl.lifecycleScope,
                impl.tabDataStore,
                accountRepository,
            ).start()
            onDone.invoke()
        }
    }
}
