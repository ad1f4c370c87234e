/*
 * Starts re-authentication for an account, choosing the path by its service type. Twitter
 * re-verification starts at once. Mastodon, Misskey and Bluesky first show a confirm dialog whose
 * yes button opens the matching login screen. Taittsuu only shows a toast. The login intents carry
 * the account's instance name or screen name.
 */
package com.fennoria.main_usecase_impl.usecase

import android.widget.Toast
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.core_tw.usecase.TwVerifyCredentialsUseCase
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

class RefreshAccessTokenPresenter(
        private val tp: FennoRiaInterface
) {
    private val logger = MyLogger("RefreshAccessTokenPresenter")
    /**
     * Resolved lazily from tp on first use, which happens only inside the dialog button callbacks.
     */
    private val activityProvider: ActivityProvider by lazy { tp.activityProvider }

    fun refreshAccessToken(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Twitter -> refreshTwitterAccount(account)
            ServiceType.Mastodon,
            ServiceType.Misskey -> refreshFediverseAccount(account)
            ServiceType.Bluesky -> refreshBlueskyAccount(account)
            ServiceType.Taittsuu -> Toast.makeText(tp, "タイッツーではアクセストークンの再取得はできません", Toast.LENGTH_SHORT).show()
        }
    }

    private fun refreshTwitterAccount(account: TPAccount) {
        logger.ii("Twitter再認証開始")
        // Twitter gets no confirmation dialog, and the verify-credentials use case starts
        // immediately for this account id.
        TwVerifyCredentialsUseCase(tp, account.accountId).start()
    }

    private fun refreshFediverseAccount(account: TPAccount) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@${account.screenName}")
        builder.setMessage("アクセストークンの再取得を行います。次の画面でこのアカウント(@${account.screenName})で再ログインしてください")
        // runFediverseReauth re-checks the service type, so only the Mastodon and Misskey branches
        // act and its else branch does nothing.
        builder.setPositiveButton(R.string.common_yes) { runFediverseReauth(account) }
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    private fun runFediverseReauth(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Mastodon -> {
                logger.ii("Mastodon再認証開始")
                val intent = activityProvider.createLoginToMastodonActivityIntent(tp)
                // Mastodon and Misskey pass the same instanceName raw value, but under different
                // extra keys.
                intent.putExtra("REFRESH_TARGET_INSTANCE_NAME", account.instanceName.rawValue)
                tp.startActivity(intent)
            }

            ServiceType.Misskey -> {
                logger.ii("Misskey再認証開始")
                val intent = activityProvider.createLoginToMisskeyActivityIntent(tp)
                intent.putExtra("REFRESH_TARGET_SERVER_NAME", account.instanceName.rawValue)
                tp.startActivity(intent)
            }

            else -> {}
        }
    }

    private fun refreshBlueskyAccount(account: TPAccount) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@${account.screenName}")
        builder.setMessage(tp.getString(R.string.account_reauth_message_bluesky, account.screenName.rawValue))
        builder.setPositiveButton(R.string.common_yes) { runBlueskyReauth(account) }
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    private fun runBlueskyReauth(account: TPAccount) {
        logger.ii("Bluesky再ログイン開始")
        // Falls back to password auth when the account is not a BlueskyAccount, so the login
        // intent always receives an auth type.
        val authType = (account as? BlueskyAccount)?.authType ?: BlueskyAccount.AuthType.Password
        val intent = activityProvider.createLoginToBlueskyActivityIntent(
                tp,
                account.screenName.rawValue,
                authType
        )
        // Launched through timelineLauncher, not through startActivity as the fediverse login
        // screens are.
        tp.timelineLauncher.launch(intent)
    }
}
