/*
 * Sends an import-design confirmation request down the shared dialog path when cmpMode is on,
 * otherwise through the Android activity's use case provider.
 */
package com.fennoria.pf_core.presenter

import com.fennoria.core.cmpMode
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel

fun PagerFragmentViewModel.showImportDesignConfirmDialog(url: String) {
    if (cmpMode) {
        showCmpImportDesignDialog(this, url)
    } else {
        (this as AndroidPagerFragmentViewModel).withActivity { tpa ->
            tpa.mainUseCaseProvider.showImportDesignConfirmDialog(tpa, url)
        }
    }
}
