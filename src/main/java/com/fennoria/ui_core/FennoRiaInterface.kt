/*
 * An abstract base activity that gives subclasses Koin-injected services, a main-thread coroutine
 * scope tied to the activity's lifetime, a saved-state view model, and abstract hooks for browser,
 * toolbar, tab, fragment, billing and ad behavior. Several repositories and data stores receive
 * the lazily built logger as a Koin parameter, so whichever of them is touched first creates the
 * logger from the current mActivitySequenceNumber. Coroutines launched on this scope run on the
 * main thread and are cancelled in onDestroy.
 */
package com.fennoria.ui_core

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.android_core.EventBus
import com.fennoria.android_core.SnackbarOrToastSupport
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.FragmentProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.EventBus2
import com.fennoria.db_api.AndroidDatabaseRepository
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.EditionWithPlan
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import kotlin.coroutines.CoroutineContext

abstract class FennoRiaInterface : AppCompatActivity(), CoroutineScope, SnackbarOrToastSupport {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the whole
     * scope.
     */
    private val job = SupervisorJob()
    /**
     * Every coroutine launched from this activity without its own dispatcher runs on the main
     * thread under this job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    val eventBus: EventBus by inject()
    val eventBus2: EventBus2 by inject()
    val activityProvider: ActivityProvider by inject()
    val fragmentProvider: FragmentProvider by inject()
    val accountProvider: AccountProvider by inject()
    val accountRepository: AccountRepository by inject()
    val mainUseCaseProvider: MainUseCaseProvider by inject()
    val mainUseCaseProvider2: MainUseCaseProvider2 by inject()
    /**
     * The inject delegate is lazy, so the logger parameter is read only on first access to this
     * property, not while the activity is constructed.
     */
    val serviceFunctionProvider: AndroidServiceFunctionProvider by inject {
        parametersOf(logger)
    }
    val androidDatabaseRepository: AndroidDatabaseRepository by inject {
        parametersOf(logger)
    }
    val databaseRepository: DatabaseRepository by inject {
        parametersOf(logger)
    }
    val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }
    val tabDataStore: TabDataStore by inject {
        parametersOf(logger)
    }
    val eventLogDataStore: EventLogDataStore by inject {
        parametersOf(logger)
    }
    /**
     * The factory is given a null default-arguments bundle; the view model is created on first
     * access and survives configuration changes.
     */
    val viewModel: MainActivityViewModelImpl by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }
    /**
     * Stays -1 unless a subclass assigns it before the logger is first used, since the logger tag
     * is built from it.
     */
    var mActivitySequenceNumber: Int = -1
    var mIsForeground = false
    var mShowAccountsListOnActionBarSpinner = false
    abstract fun hasSubscription(): Boolean
    abstract fun isSubscriptionOnlyFunctionPermitted(): Boolean
    abstract val billingDelegate: BillingDelegate?
    abstract val editionWithPlan: EditionWithPlan?
    abstract val isEnableChromeCustomTabs: Boolean
    abstract fun openBrowserWithChromeCustomTabs(url: String): Boolean

    abstract fun openExternalBrowser(url: String?)

    abstract fun showAppBarLayoutToolbar(show: Boolean)

    abstract fun showBottomToolbarIfAutoHideMode(show: Boolean)

    abstract fun updateCurrentTabOnly()
    abstract fun updateAllTabs()

    abstract fun requestViewPagerFocus()

    abstract fun <T> getCurrentFragmentAs(clazz: Class<T>): T?
    abstract fun <T> getFragmentAs(id: Int, clazz: Class<T>): T?
    abstract val timelineLauncher: ActivityResultLauncher<Intent>
    abstract val replyActivityLauncher: ActivityResultLauncher<Intent>
    // Firebase
    var firebaseAnalytics: FirebaseAnalyticsCompat =
        FirebaseAnalyticsCompat()
    /**
     * The tag is fixed at first access: if the sequence number is 3 at that moment the tag is
     * "#3", and later changes to the number do not rename it.
     */
    val logger : MyLogger by lazy {
        MyLogger("#$mActivitySequenceNumber")
    }
    abstract fun getAdditionalAdInfo(): String

    override fun onDestroy() {
        // Cancelling the job cancels all coroutines still running in this scope before the
        // activity is torn down.
        job.cancel()
        super.onDestroy()
    }
}
