/*
 * Gives a PagerFragmentImpl a suspending shortcut for building a MstInstanceCompatChecker.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst.newMstInstanceCompatChecker

internal suspend fun PagerFragmentImpl.newMstInstanceCompatChecker(): MstInstanceCompatChecker {
    // The one-argument call resolves to the imported function, not this extension.
    return newMstInstanceCompatChecker(pagerFragmentViewModel)
}
