/*
 * Handles an account whose access token needs refreshing. A Twitter account starts
 * TwVerifyCredentialsUseCase with its account id. Any other service type only shows a short toast
 * saying the access token cannot be re-obtained for that service.
 */
package com.fennoria.core_tw.usecase

import android.widget.Toast
import com.fennoria.core.api.RefreshAccessTokenPresenter
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

internal class TwitterRefreshAccessTokenPresenter(private val tp: FennoRiaInterface) : RefreshAccessTokenPresenter {

    private val logger = MyLogger("TwRefreshAccessTokenPresenter")

    override fun refreshAccessToken(account: TPAccount) {
        when (account.serviceType) {
            ServiceType.Twitter -> {
                logger.ii("Twitter再認証開始")
                TwVerifyCredentialsUseCase(tp, account.accountId).start()
            }
            else -> {
                Toast.makeText(tp, "このサービスではアクセストークンの再取得はできません", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
