/*
 * Shows a list of clips as a Compose screen inside a view pager, with state and refresh logic held
 * in MkyClipsViewModel. onCreate first hands the pager and main-activity view models to the view
 * model, then passes it to the shared fragment delegate. onViewCreated then starts the flow
 * collectors. View-model effects and activity FAB clicks are handled only while the view is
 * resumed. A reload starts a refresh only when none is running.
 */
package com.fennoria.pf_fediverse.mky_clips

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.C
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.ui_core.FabType
import java.util.Objects
import kotlinx.coroutines.launch

class MkyClipsFragment : LazyColumnPagerFragment() {
    val viewModel: MkyClipsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("start")
        // Runs before the delegate's onCreate, so the view model already holds the pager and
        // activity view models when the delegate receives it.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentDelegate.onViewCreated {
            collectFlows()
        }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)

        // viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and restarts on each resume, so
            // effects are handled only while this page is showing.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect {
                        executeEffect(it)
                    }
                }
            }
        }

        // mainActivityViewModel.fabClickedEvent
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    mainActivityViewModel.fabClickedEvent.collect {
                        // The FAB event comes from the activity-wide view model, so every pager
                        // page sees it and only the current page may act on it.
                        if (!isCurrentFragment()) {
                            logger.dd("not current fragment")
                            return@collect
                        }
                        logger.dd("▼FAB clicked")
                        viewModel.clipEditPresenter.showClipEditDialog(null, viewModel, tabAccountIdWIN)
                    }
                }
            }
        }

        mainActivityViewModel.notifyPagerDataSetChanged.observe(viewLifecycleOwner, "MkyClips") {
            // Called whenever the pager's data set changes, so the pinned clips are brought up to
            // date.
            viewModel.updatePinnedClips()
        }
    }

    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        // Each time this page is swiped in, the list is redrawn and the FAB shows the add icon,
        // whose click opens the clip edit dialog above.
        fragmentDelegate.onActivatedOnViewPagerToShowFAB(FabType.AddIcon)
    }

    private fun executeEffect(effect: MkyClipsViewModel.Effect) {
        logger.dd("effect: $effect")
        when (effect) {
            is MkyClipsViewModel.Effect.ShowClip -> {
                val presenter = LaunchMkyMainActivityPresenter(
                    fennoRiaActivity!!,
                    tabAccountIdWIN)
                presenter.showClip(effect.clip)
            }
            is MkyClipsViewModel.Effect.ShowContextMenu -> {
                // 何もしない
            }
        }
    }

    @Composable
    override fun Screen() {
        MkyClipsScreen(model = viewModel)
    }

    override fun doReload() {
        logger.dd("")
        // 別のリロード処理が動作中の場合は今回はキャンセル
        if (!viewModel.isRefreshing.value) {
            logger.dd("start")
            viewModel.refresh()
        } else {
            logger.dd("cancel")
        }
    }
}
