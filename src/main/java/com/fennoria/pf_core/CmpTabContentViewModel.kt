package com.fennoria.pf_core

import com.fennoria.core.api.MainViewModel
import com.fennoria.pf_api.PagerFragmentViewModel

/**
 * The tab content view model of the Compose timelines: TabContentViewModel holding the pager tab's
 * and the main screen's view models, which onCreate sets before anything reads them.
 */
abstract class CmpTabContentViewModel : TabContentViewModel() {
    override lateinit var pagerFragmentViewModel: PagerFragmentViewModel
    override lateinit var mainActivityViewModel: MainViewModel
    override var dummySpacerRatio: Double = 1.0

    open fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainActivityViewModel: MainViewModel) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
        this.mainActivityViewModel = mainActivityViewModel
        dummySpacerRatio = mainActivityViewModel.dummySpacerRatio
    }
}
