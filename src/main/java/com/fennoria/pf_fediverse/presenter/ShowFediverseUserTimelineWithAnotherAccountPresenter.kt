/*
 * Opens a user's timeline as seen from a chosen account's instance. show resolves the user on that
 * account's instance inside a coroutine on the activity's lifecycleScope, then launches that
 * service's user-timeline screen with the found user id and handle. The return value only says
 * whether a lookup was started: true for Mastodon and Misskey, false when there is no activity or
 * for any other service.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import org.koin.core.parameter.parametersOf
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core_fediverse.presenter.MkyUserLookupDelegate
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ShowFediverseUserTimelineWithAnotherAccountPresenter(private val logger: MyLogger, private val activityProvider: () -> FragmentActivity?): KoinComponent {

    /**
     * Returns before the lookup finishes, so a lookup that fails later is not reflected in the
     * result.
     */
    fun show(account: TPAccount, win: ScreenNameWIN): Boolean {
        val activity = activityProvider() ?: return false
        // The activity is assumed to implement FennoRiaInterface; any other activity throws here.
        val tpi = activity as FennoRiaInterface
        val functionProvider = get<AndroidServiceFunctionProvider> { parametersOf(logger) }
        when (account.serviceType) {
            ServiceType.Mastodon -> {
                activity.lifecycleScope.launch {
                    // The Mastodon lookup takes the full acct string, while the Misskey one takes
                    // screen name and instance separately.
                    val result = MstUserLookupDelegate(logger, tpi).findUserOnOtherInstanceAsResult(
                        win.toAcct,
                        account.accountIdWIN
                    )
                    // For Mastodon a failed lookup shows nothing to the user.
                    if (result != null) {
                        // A null launcher also skips navigation silently.
                        functionProvider.getServiceActivityLauncher(
                            tpi,
                            ServiceType.Mastodon,
                            account.accountIdWIN
                        )?.showUserTimeline(result.userId, result.screenNameWIN, true)
                    }
                }
                return true
            }

            ServiceType.Misskey -> {
                activity.lifecycleScope.launch {
                    val result = MkyUserLookupDelegate(logger).findUserOnOtherInstanceAsResult(
                        win.screenName,
                        win.instanceName,
                        account.accountIdWIN,
                        tpi
                    )
                    if (result != null) {
                        functionProvider.getServiceActivityLauncher(
                            tpi,
                            ServiceType.Misskey,
                            account.accountIdWIN
                        )?.showUserTimeline(result.userId, result.screenNameWIN, true)
                    } else {
                        // The Misskey not-found message names the account's instance and the
                        // searched screen name.
                        tpi.showSnackbarOrToast(
                            account.accountIdWIN,
                            "${account.accountIdWIN.instanceName} で ${win.screenName} が見つかりませんでした"
                        )
                    }
                }
                return true
            }
            else -> {
                // 他のサービスの場合は対応しない
            }
        }
        // Reached only for service types other than Mastodon and Misskey.
        return false
    }

}
