package com.fennoria.pf_fediverse.mky_timeline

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
fun rememberMkyTimelineCoordinator(
    model: MkyTimelineViewModel,
    info: PaneInfo,
    position: Int,
    parentViewModel: MainViewModel,
    onReselectedFromTab: (() -> Unit)? = null,
): MkyTimelineCoordinator {
    // TimelineFragment のライフサイクルをトレースするログ出力
    LaunchedEffect(Unit) {
        val paneInfo = info.getDefaultPageTitle2()
        MyLog.dd { "$paneInfo, position=$position" }
    }

    // Keyed on position only, so a change of pane info or parent view model keeps the same pager
    // view model.
    val pagerViewModel = remember(position) { CmpPagerFragmentViewModel() }
    // Runs on every recomposition, not once, so onCreate must tolerate repeated calls with the
    // same arguments.
    pagerViewModel.onCreate(position, info, parentViewModel)
    pagerViewModel.logger.dd { "PagerFragmentViewModel initialized: ${pagerViewModel.paneTitle}" }

    // Create coordinator
    val coordinator =
        remember(model, info, position, parentViewModel, onReselectedFromTab) {
            MkyTimelineCoordinator(
                mainViewModel = parentViewModel,
                timelineViewModel = model,
                paneInfo = info,
                position = position,
                onReselectedFromTab = onReselectedFromTab,
            )
        }

    // Initialize coordinator
    coordinator.initialize(pagerViewModel)

    // coordinator の生成時に onViewCreated を呼び出す
    LaunchedEffect(coordinator) {
        // Keyed on the coordinator, so it runs again only when a new coordinator is remembered.
        coordinator.onViewCreated()
    }

    // collect effects
    coordinator.CollectEffects()

    // Cleanup runs both when this leaves composition and when any remember key changes and the old
    // coordinator is replaced.
    DisposableEffect(coordinator) {
        onDispose {
            coordinator.cleanup()
        }
    }

    return coordinator
}
