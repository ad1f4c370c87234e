/*
 * An abstract activity base that subclasses extend to supply fragment access, toolbar control,
 * browser opening, subscription checks and launchers through abstract members. It owns a job: the
 * job is part of its coroutine context and is ended in onDestroy. Shared services, repositories
 * and data stores come from delegated properties whose lambdas look each type up by its class. The
 * last four lookups also pass parameters built from the logger, so they depend on
 * mActivitySequenceNumber.
 */
package com.fennoria.core

import Lb.A_2
import Lb.I0_2
import Lb.Q_2
import Lb.i0_2

import android.content.Intent

import androidx.lifecycle.X_2

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.BillingDelegate
import com.fennoria.shared_api.FragmentProvider
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.SnackbarOrToastSupport

import jb.n_2
import jb.p_2

import jp.quasatro.util.MyLogger

import ob.i_2

/**
 * Subclasses must implement every abstract member below; Q_2 is met through the coroutineContext
 * override.
 */
abstract class FennoRiaInterface : androidx.appcompat.app.d_2(), Q_2, SnackbarOrToastSupport {
    var mIsForeground = false
    var mShowAccountsListOnActionBarSpinner = false

    private val job: A_2 = I0_2.b(null)
    /**
     * Adds the activity's own job to i0_2.c(), so the job ended in onDestroy is the job element of
     * this context.
     */
    override val coroutineContext: i_2 = job + i0_2.c()

    override fun onDestroy() {
        job.a(null)
        super.onDestroy()
    }

    abstract fun <T> getCurrentFragmentAs(clazz: Class<T>): T
    abstract fun <T> getFragmentAs(id: Int, clazz: Class<T>): T

    abstract fun showBottomToolbarIfAutoHideMode(show: Boolean)
    abstract fun showAppBarLayoutToolbar(show: Boolean)

    abstract fun updateCurrentTabOnly()

    abstract val isEnableChromeCustomTabs: Boolean
    abstract fun openExternalBrowser(url: String)
    abstract fun openBrowserWithChromeCustomTabs(url: String): Boolean

    abstract val isSubscriptionOnlyFunctionPermitted: Boolean
    abstract fun hasSubscription(): Boolean
    abstract val additionalAdInfo: String

    abstract fun requestViewPagerFocus()
    abstract val timelineLauncher: e.b_2<Intent>
    abstract val replyActivityLauncher: e.b_2<Intent>

    abstract val fennoRiaEdition: FennoRiaEdition
    abstract val billingDelegate: BillingDelegate

    // DI
    val eventBus: EventBus by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(EventBus::class, null, null) }
    val activityProvider: ActivityProvider by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(ActivityProvider::class, null, null) }
    val fragmentProvider: FragmentProvider by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(FragmentProvider::class, null, null) }
    val accountProvider: AccountProvider by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(AccountProvider::class, null, null) }

    // DI: repositories
    val accountRepository: AccountRepository by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(AccountRepository::class, null, null) }
    val mainUseCaseProvider: MainUseCaseProvider by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(MainUseCaseProvider::class, null, null) }
    /**
     * Unlike the lookups above, these four pass a lambda that builds parameters from logger, so
     * resolving any of them also reads logger.
     */
    val databaseRepository: DatabaseRepository by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(DatabaseRepository::class, null) { md.b_2.b(logger) } }
    val rawDataRepository: RawDataRepository by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(RawDataRepository::class, null) { md.b_2.b(logger) } }
    val tabDataStore: TabDataStore by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(TabDataStore::class, null) { md.b_2.b(logger) } }
    val eventLogDataStore: EventLogDataStore by n_2.a(p_2.SYNCHRONIZED) { ad.a_2.a(this).c(EventLogDataStore::class, null) { md.b_2.b(logger) } }

    /**
     * Uses this activity's viewModelStore and default creation extras, with a factory built from
     * application and this activity.
     */
    val viewModel: MainActivityViewModelImpl by X_2(
        MainActivityViewModelImpl::class,
        { viewModelStore },
        { androidx.lifecycle.Q_2(application, this) },
        { defaultViewModelCreationExtras }
    )

    var mActivitySequenceNumber = -1
    /**
     * The prefix takes mActivitySequenceNumber as it stands when this lambda runs. If that happens
     * before the number is assigned, the prefix reads "[#-1]: ".
     */
    val logger: MyLogger by n_2.b { MyLogger("[#$mActivitySequenceNumber]: ") }

    /**
     * A var holding a fresh instance by default, so it can be replaced after construction.
     */
    var firebaseAnalytics = FirebaseAnalyticsCompat()
}
