/*
 * Shows the account relation manager dialog for a user from its fragment, keyed by the tab
 * account's instance name. It calls onDismiss as soon as the dialog has been requested.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl

fun showAccountRelationManagerDialog(user: UserWrap, pagerFragmentViewModel: PagerFragmentViewModel, onDismiss: () -> Unit) {
    (pagerFragmentViewModel as AndroidPagerFragmentViewModel).withFragment { fragment: PagerFragmentImpl ->
        val tabAccountInstanceName: InstanceName = fragment.pagerFragmentViewModel.tabAccountInstanceName
        val win: ScreenNameWIN = user.toScreenNameWIN(tabAccountInstanceName)

        FragmentUtil.showAccountRelationManagerDialog(fragment, win)
        onDismiss()
    }
}
