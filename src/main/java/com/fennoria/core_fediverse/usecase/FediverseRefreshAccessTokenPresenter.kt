/*
 * Asks the user to confirm logging in again to get a new access token for an account, then opens
 * the Mastodon or Misskey login screen. refreshAccessToken checks the account's service type and
 * sends Mastodon and Misskey accounts to refreshFediverseAccount. Any other service only gets a
 * short toast. refreshFediverseAccount builds a confirmation dialog, and its Yes handler starts
 * the login activity with the account's instance name passed as an intent extra.
 */
package com.fennoria.core_fediverse.usecase

import android.widget.Toast
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.RefreshAccessTokenPresenter
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

class FediverseRefreshAccessTokenPresenter(
    private val tp: FennoRiaInterface,
) : RefreshAccessTokenPresenter {
    private val logger = MyLogger("FediverseRefreshAccessTokenPresenter")
    /**
     * Lazy, so the provider is read from tp only on first use, which is when Yes is pressed.
     */
    private val activityProvider: ActivityProvider by lazy { tp.activityProvider }

    override fun refreshAccessToken(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Mastodon,
            ServiceType.Misskey,
            -> {
                refreshFediverseAccount(account)
            }
            else -> {
                Toast.makeText(tp, "このサービスではアクセストークンの再取得はできません", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun refreshFediverseAccount(account: TPAccount) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@${account.screenName}")
        builder.setMessage("アクセストークンの再取得を行います。次の画面でこのアカウント(@${account.screenName})で再ログインしてください")
        builder.setPositiveButton(R.string.common_yes) {
            // The type is checked again inside the click handler. Only Mastodon and Misskey reach
            // this method, so the empty else branch does nothing.
            when (account.serviceType) {
                ServiceType.Mastodon -> {
                    logger.ii("Mastodon再認証開始")

                    val intent = activityProvider.createLoginToMastodonActivityIntent(tp)
                    // The Mastodon extra key differs from the Misskey one, so keep each key
                    // exactly as written.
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
        // Cancel is given no click action of its own.
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }
}
