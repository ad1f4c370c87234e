/*
 * Resolves an account name on the host of a given URI by searching through the tab's account. If
 * the account is found, the user timeline opens inside the app under that host's instance name.
 * Otherwise the original url goes to an external browser.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.net.Uri
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.toScreenNameWIN
import torvanix.api.entity.Account

internal suspend fun MstTimelineFragment.openMastodonFlavorUrlLookup(
    acctName: String,
    uri: Uri,
    url: String,
) {
    val targetAcct = "@$acctName@${uri.host}"
    logger.dd { "target user acct[$targetAcct]" }
    val delegate = MstUserLookupDelegate(logger, requireContext())
    // This suspends while the lookup runs, using the tab's account id; a null result means the
    // user was not found.
    val account: Account? = delegate.findUserOnOtherInstance(targetAcct, tabAccountIdWIN)
    if (account != null) {
        logger.dd { "検索して見つかったのでそのユーザーを開く: ${account.id}" }
        LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showUserTimeline(account.id, account.toScreenNameWIN(InstanceName(uri.host!!)), true)
    } else {
        logger.dd { "見つからなかったので外部ブラウザを開く" }
        fennoRiaActivity?.openExternalBrowser(url)
    }
}
