/*
 * Detects a main account on Twitter whose consumer key the account provider reports as invalid. It
 * also shows a notice explaining that re-authentication is needed. showConsumerKeyNotice runs the
 * supplied logic only when the user presses OK.
 */
package com.fennoria.main.usecase

import android.content.Context
import com.fennoria.auth_api.AccountProvider
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import com.fennoria.common.R as CommonR

class TwitterServiceSupport(private val logger: MyLogger) {

    fun isTwitterAndInvalidConsumerKey(
        accountProvider: AccountProvider
    ): Boolean {
        // Other service types always give false, so key validity is checked only for Twitter.
        return if (accountProvider.getMainAccountServiceType() == ServiceType.Twitter) {
            if (accountProvider.isValidTwitterConsumerKey()) {
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    fun showConsumerKeyNotice(
        context: Context,
        logic: () -> Unit
    ) {
        logger.ii("ConsumerKeyが異なるので注意画面表示後に認証画面表示")
        MyAlertDialog.Builder(context).apply {
            setAppIcon()
            setTitle(R.string.account_reauth_title)
            setMessage(R.string.account_reauth_message)
            setPositiveButton(CommonR.string.common_ok) { _, _ ->
                logic()
            }
            // Cancel only closes the dialog, and logic never runs.
            setNegativeButton(CommonR.string.common_cancel) { _, _ ->
            }
        }.show()
    }

}
