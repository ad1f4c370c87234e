/*
 * Lets the user pick an account to post from and returns the matching Intent through onIntent
 * instead of starting it. show ends early through onCancel when the flavor supports no service
 * types. Otherwise it hands the dialog to MainUseCaseProvider with three callbacks: one for
 * cancel, one for cross-post that builds its intent for the default account, and one for a
 * selected account that maps its service type to that service's publish activity intent. The use
 * case provider, activity provider and flavor constants are injected through Koin.
 */
package com.fennoria.android_main.presenter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ShowPublishAccountSelectDialogPresenter(
    private val activity: FragmentActivity,
    private val logger: MyLogger,
) : KoinComponent {
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val activityProvider: ActivityProvider by inject()
    private val flavorConstants: FlavorConstants by inject()

    fun show(
        accountIdDefault: AccountIdWIN,
        onIntent: (Intent) -> Unit,
        onCancel: () -> Unit,
    ) {
        val supportServiceTypes = flavorConstants.supportServiceTypes

        // 対応SNSがひとつもない場合
        if (supportServiceTypes.isEmpty()) {
            logger.dd { "投稿可能なアカウントなし" }
            onCancel()
            return
        }

        // The label always comes from the bluesky_post resource, whichever service types are
        // supported.
        val snsLabel = activity.getString(R.string.bluesky_post)

        mainUseCaseProvider.showPublishAccountSelectDialog(
            activity,
            accountIdDefault,
            supportServiceTypes,
            snsLabel,
            { onCancel() },
            { onIntent(activityProvider.createCrossPostActivityIntent(activity, accountIdDefault)) },
            { account ->
                val intent = when (account.serviceType) {
                    ServiceType.Mastodon -> activityProvider.createMastodonPublishActivityIntent(activity, account.accountIdWIN)
                    ServiceType.Misskey -> activityProvider.createMisskeyPublishActivityIntent(activity, account.accountIdWIN)
                    // Twitter is the only branch that receives account.accountId; every other
                    // branch receives account.accountIdWIN.
                    ServiceType.Twitter -> activityProvider.createTwitterPublishActivityIntent(activity, account.accountId)
                    ServiceType.Taittsuu -> activityProvider.createTaittsuuPublishActivityIntent(activity, account.accountIdWIN)
                    ServiceType.Bluesky -> activityProvider.createBlueskyPublishActivityIntent(activity, account.accountIdWIN)
                }
                onIntent(intent)
            },
            true
        )
    }
}
