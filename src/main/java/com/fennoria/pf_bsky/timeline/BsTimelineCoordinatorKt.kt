/*
 * Builds and remembers a BsTimelineCoordinator for one timeline pane and wires it to a pager view
 * model kept per position. The coordinator's lifecycle follows composition: onViewCreated runs
 * once for each coordinator instance, and cleanup runs when that instance is replaced or leaves
 * composition.
 */
@file:JvmName("BsTimelineCoordinatorKt")

package com.fennoria.pf_bsky.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.ui_core.getDefaultPageTitle2
import jp.quasatro.util.MyLog

@Composable
public fun rememberBsTimelineCoordinator(
    model: BsTimelineViewModel,
    info: PaneInfo,
    position: Int,
    mainViewModel: MainViewModel,
    onEvent: (() -> Unit)? = null,
): BsTimelineCoordinator {
    // Keyed on Unit, so the title and position are logged once when this call enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        val title = info.getDefaultPageTitle2()
        MyLog.dd { title + ", position=" + position }
    }
    // Survives recomposition and is rebuilt only when position changes.
    val pagerFragmentViewModel = remember(position) {
        CmpPagerFragmentViewModel()
    }
    pagerFragmentViewModel.onCreate(position, info, mainViewModel)
    pagerFragmentViewModel.logger.dd {
        "PagerFragmentViewModel initialized: " + pagerFragmentViewModel.paneTitle
    }
    // A change to any of these five keys builds a new coordinator, and the DisposableEffect below
    // then cleans up the old one.
    val coordinator = remember(position, model, info, mainViewModel, onEvent) {
        BsTimelineCoordinator(
            viewModel = model,
            mainViewModel = mainViewModel,
            paneInfo = info,
            position = position,
            onNavigateToLogin = onEvent,
        )
    }
    coordinator.initialize(pagerFragmentViewModel)
    LaunchedEffect(coordinator) {
        coordinator.onViewCreated()
    }
    coordinator.CollectEffects()
    DisposableEffect(coordinator) {
        onDispose {
            coordinator.cleanup()
        }
    }
    return coordinator
}
