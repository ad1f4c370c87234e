/*
 * Tries to open a remote account inside the app. It builds a full acct from the name and the URI's
 * host and looks that user up from the tab's account. If found, it shows the user's timeline;
 * otherwise it opens the URL in an external browser.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.net.Uri
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.toScreenNameWIN

internal suspend fun MstTimelineFragment2.openMastodonFlavorUrlOrBrowser(
    accountName: String,
    uri: Uri,
    url: String
) {
    val targetAcct = "@$accountName@${uri.host}"
    logger.dd { "target user acct[$targetAcct]" }
    val lookupPresenter = MstUserLookupDelegate(logger, requireContext())
    val user = lookupPresenter.findUserOnOtherInstance(targetAcct, tabAccountIdWIN)
    if (user != null) {
        logger.dd { "検索して見つかったのでそのユーザーを開く: ${user.id}" }
        LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                .showUserTimeline(user.id, user.toScreenNameWIN(InstanceName(uri.host!!)), true)
    } else {
        logger.dd { "見つからなかったので外部ブラウザを開く" }
        fennoRiaActivity?.openExternalBrowser(url)
    }
}
