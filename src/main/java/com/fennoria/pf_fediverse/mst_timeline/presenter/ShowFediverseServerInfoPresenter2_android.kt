package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.presenter.ShowMkyServerInfoPresenter
import com.fennoria.domain.InstanceName
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel

/**
 * Only works with an AndroidPagerFragmentViewModel; any other implementation throws
 * ClassCastException at the cast.
 */
fun callShowMkyServerInfoPresenter(instanceName: String, pagerFragmentViewModel: PagerFragmentViewModel) {
    (pagerFragmentViewModel as AndroidPagerFragmentViewModel).withFragment {
        val logger = pagerFragmentViewModel.logger
        // The !! throws if the fragment has no fennoRiaActivity, so this must run while one is
        // present.
        ShowMkyServerInfoPresenter(it.fennoRiaActivity!!, logger).show(InstanceName(instanceName))
    }
}
