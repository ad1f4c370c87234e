/*
 * Holds the pager fragment view model handed to onCreate and exposes its logger, pane info and
 * pane type. onCreate must run before any of these are read, because reading them earlier throws
 * on the lateinit field. Each lazy value is cached on first read, so a later onCreate with a
 * different pager does not change values already read.
 */
package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.ViewModel
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.BlueskyFragmentViewModelInterface
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import jp.quasatro.util.MyLogger

class BlueskyFragmentViewModel : ViewModel(), BlueskyFragmentViewModelInterface {
    companion object {
        private fun loggerOf(model: BlueskyFragmentViewModel) = model.pagerFragmentViewModel.logger
        private fun paneInfoOf(model: BlueskyFragmentViewModel) = model.pagerFragmentViewModel.paneInfo
        private fun paneTypeOf(model: BlueskyFragmentViewModel) = model.paneInfo.type
    }

    lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
        private set

    val logger: MyLogger by lazy {
        loggerOf(this)
    }
    val paneInfo: PaneInfo by lazy {
        paneInfoOf(this)
    }
    val paneType: PaneType by lazy {
        paneTypeOf(this)
    }

    fun onCreate(pagerFragmentViewModel: AndroidPagerFragmentViewModel) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
    }
}
