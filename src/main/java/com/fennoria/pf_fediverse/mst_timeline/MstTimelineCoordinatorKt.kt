/*
 * Creates an MstTimelineCoordinator, keeps it across recompositions, and ties it to the
 * composition's lifecycle. A pager-fragment view model is remembered per position and handed to
 * the coordinator on every composition. onViewCreated runs once for each coordinator instance,
 * effects are then collected, and cleanup runs when the coordinator leaves composition or is
 * replaced.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.ui_core.getDefaultPageTitle2

import jp.quasatro.util.MyLog

/**
 * MstTimelineCoordinator を remember
 */
@Composable
fun rememberMstTimelineCoordinator(
    viewModel: MstTimelineViewModel,
    paneInfo: PaneInfo,
    position: Int,
    mainViewModel: MainViewModel,
    onLoaded: (() -> Unit)? = null,
): MstTimelineCoordinator {

    LaunchedEffect(key1 = Unit) {
        val pageTitle = paneInfo.getDefaultPageTitle2()
        MyLog.dd { "$pageTitle, position=$position" }
    }

    val pagerFragmentViewModel = remember(key1 = position) {
        CmpPagerFragmentViewModel()
    }
    // onCreate runs on every recomposition, not only when the view model is first remembered.
    pagerFragmentViewModel.onCreate(position, paneInfo, mainViewModel)

    pagerFragmentViewModel.logger.dd {
        "PagerFragmentViewModel initialized: ${pagerFragmentViewModel.paneTitle}"
    }

    return remember(viewModel, paneInfo, position, mainViewModel, onLoaded) {
        MstTimelineCoordinator(
            mainViewModel, viewModel, paneInfo, position, onLoaded
        )
    }.apply {
        // 生えたインスタンスに使えるものを供給しておく
        this.initialize(pagerFragmentViewModel)
    }.also {
        // 生えてすぐ
        val coordinatorMutable = it
        LaunchedEffect(key1 = it) {
            coordinatorMutable.onViewCreated()
        }
    }.apply {
        CollectEffects()
    }.apply {
        // Keyed on the coordinator, so when changed inputs produce a new instance, the old one is
        // disposed and cleaned up.
        DisposableEffect(key1 = this) {
            onDispose { this@apply.cleanup() }
        }
    }
}
