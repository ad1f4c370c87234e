/*
 * Asks the user to confirm leaving the current account's publish screen for cross-posting and
 * warns that some information will be lost. Unlike the account-switch presenter, it builds no
 * intent and only runs the caller's onConfirmed, so what the switch does is decided by the caller.
 */
package com.fennoria.publish_common.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.publish_common.PublishActivityBase
import com.fennoria.ui_core.util.TPDialogUtil

class SwitchToCrossPostPresenter(
    private val activity: PublishActivityBase,
    private val currentAccount: TPAccount,
) {
    fun switchToCrossPost(onConfirmed: () -> Unit) {
        activity.createIconAlertDialogBuilderFromIconProvider().also { ad ->
            ad.setTitle(R.string.cross_post_guide_title)
            val msg = activity.getString(R.string.account_change_to_cross_post_will_loss_some_info_notice)
            ad.setMessage(msg)
            ad.setPositiveButton(R.string.common_ok) {
                // This runs only on OK; cancel has no listener and never calls it.
                onConfirmed.invoke()
            }
            ad.setNegativeButton(R.string.common_cancel, null)

            val dialog = ad.create()
            // Puts currentAccount's icon on the created dialog before it is shown, with work tied
            // to the activity's lifecycleScope.
            TPDialogUtil.setAccountIconWithDelay(
                dialog.alertDialog,
                activity,
                activity.lifecycleScope,
                currentAccount.screenNameWIN,
                currentAccount.serviceType,
                currentAccount.accountIdWIN,
            )
            dialog.show()
        }
    }
}
