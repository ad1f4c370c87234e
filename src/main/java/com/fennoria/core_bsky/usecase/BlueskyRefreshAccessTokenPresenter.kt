/*
 * Handles a request to refresh an account's access token. For a Bluesky account it shows a
 * confirmation dialog; any other service only gets a short toast saying the token can't be
 * re-fetched. Confirming builds a Bluesky login intent for the account's screen name and launches
 * it through the host's timeline launcher. Cancelling just closes the dialog.
 */
package com.fennoria.core_bsky.usecase

import android.widget.Toast
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.RefreshAccessTokenPresenter
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

class BlueskyRefreshAccessTokenPresenter(
    private val tp: FennoRiaInterface,
) : RefreshAccessTokenPresenter {
    private val logger = MyLogger("BlueskyRefreshAccessTokenPresenter")

    override fun refreshAccessToken(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Bluesky -> refreshBlueskyAccount(account)
            else -> Toast.makeText(tp, "このサービスではアクセストークンの再取得はできません", Toast.LENGTH_SHORT).show()
        }
    }

    private fun refreshBlueskyAccount(account: TPAccount) {
        // 再ログインのダイアログ表示
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@${account.screenName}")
        // The message uses the raw screen name, while the title above adds an @ prefix.
        val message = tp.getString(R.string.account_reauth_message_bluesky, account.screenName.rawValue)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_yes) {
            // 再ログイン実行
            logger.ii("Bluesky再ログイン開始")

            val intent = activityProvider.createLoginToBlueskyActivityIntent(
                tp,
                account.screenName.rawValue,
                (account as? BlueskyAccount)?.authType ?: BlueskyAccount.AuthType.Password
            )
            tp.timelineLauncher.launch(intent)
        }
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    /**
     * Read from the host on first use, which happens only when the user confirms the dialog.
     */
    private val activityProvider: ActivityProvider by lazy {
        tp.activityProvider
    }
}
