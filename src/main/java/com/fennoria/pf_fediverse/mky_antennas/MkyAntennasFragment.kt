/*
 * Shows a paged, Compose-rendered list of antennas and connects its view model to the shared pager
 * and main activity view models. Creation hands those shared view models to the screen's view
 * model and the fragment delegate; view creation then starts flow collection through the delegate.
 * While the view is resumed, view model effects open an antenna screen or an external browser, and
 * FAB clicks from the main activity open a create-antenna menu. Reload requests are dropped while
 * a refresh is still running.
 */
package com.fennoria.pf_fediverse.mky_antennas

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
import com.fennoria.pf_fediverse.mky_antennas.presenter.ShowMkyCreateAntennaMenuPresenter
import com.fennoria.ui_core.FabType
import kotlinx.coroutines.launch

class MkyAntennasFragment : LazyColumnPagerFragment() {

    val viewModel: MkyAntennasViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        // Runs before fragmentDelegate.onCreate, so the view model already holds the shared pager
        // and main activity view models when the delegate receives it.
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
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below, so effects are acted on only while the screen is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        when (effect) {
                            is MkyAntennasViewModel.Effect.ShowAntenna -> {
                                logger.dd { "Effect.ShowAntenna" }
                                // The activity is asserted non-null here, whereas the OpenBrowser
                                // branch below skips the call when it is null.
                                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showAntenna(effect.antenna)
                            }
                            is MkyAntennasViewModel.Effect.OpenBrowser -> {
                                logger.dd { "Effect.OpenBrowser: ${effect.url}" }
                                fennoRiaActivity?.openExternalBrowser(effect.url)
                            }
                        }
                    }
                }
            }
        }

        // 現在画面がこのフラグメントの表示の時だけ、FABの押下を処理する
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // The click event comes from the main activity's view model, not this
                    // fragment's, so the isCurrentFragment check decides whether this page reacts
                    // to it.
                    mainActivityViewModel.fabClickedEvent.collect {
                        if (isCurrentFragment()) {
                            logger.dd { "\u25bcFAB clicked" }
                            ShowMkyCreateAntennaMenuPresenter(this@MkyAntennasFragment).showMenu()
                        } else {
                            logger.dd { "not current fragment" }
                        }
                    }
                }
            }
        }
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload that arrives while isRefreshing is true is ignored rather than starting a
        // second, overlapping refresh.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    override fun onActivatedOnViewPagerIn() {
        // Each time this page is paged in, the list is redrawn and the FAB becomes the add icon
        // that the collector above turns into the create menu.
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToShowFAB(FabType.AddIcon)
    }

    @Composable
    override fun Screen() {
        MkyAntennasScreen(model = viewModel)
    }
}
