/*
 * Extension that builds the main activity intent for a pane type by wrapping it in PaneInfoImpl
 * and delegating to createMainActivityIntentWithPaneInfo.
 */
package com.fennoria.core

import android.content.Context
import android.content.Intent
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.android_shared_api.ActivityProvider

fun ActivityProvider.createMainActivityIntentByPaneType(
    context: Context,
    accountIdWIN: AccountIdWIN,
    paneType: PaneType,
): Intent {
    return createMainActivityIntentWithPaneInfo(
        context,
        accountIdWIN,
        PaneInfoImpl(paneType),
    )
}
