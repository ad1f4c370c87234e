/*
 * Adds an ActivityProvider extension that wraps the PaneType in PaneInfoImpl and passes it to the
 * provider's pane-info intent builder for the account.
 */
package com.fennoria.ui_core

import android.content.Context
import android.content.Intent
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType

fun ActivityProvider.createMainActivityIntentByPaneType(
    context: Context,
    accountId: AccountIdWIN,
    paneType: PaneType,
): Intent {
    val paneInfo = PaneInfoImpl(paneType)
    return createMainActivityIntentWithPaneInfo(context, accountId, paneInfo)
}
