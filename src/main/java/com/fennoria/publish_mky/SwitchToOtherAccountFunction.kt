/*
 * Exposes the activity's switchToOtherAccount as a function value that takes a TPAccount.
 */
package com.fennoria.publish_mky

import com.fennoria.domain.TPAccount

class SwitchToOtherAccountFunction(private val activity: LegacyMisskeyPublishActivity) : (TPAccount) -> Unit {
    override fun invoke(account: TPAccount): Unit = activity.switchToOtherAccount(account)
}
