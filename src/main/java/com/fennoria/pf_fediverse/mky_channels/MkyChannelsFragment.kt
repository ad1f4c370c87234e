/*
 * A pager tab fragment that shows MkyChannelsScreen for MkyChannelsViewModel and reacts to that
 * view model's events. onCreate links the view model to the shared pager and main-activity view
 * models. onViewCreated hands collectFlows to fragmentDelegate. While the view is resumed, the
 * collected flows refresh the tab account's access token, open channel details through
 * LaunchMkyMainActivityPresenter, and show the search-channels menu when the shared FAB is
 * clicked.
 */
package com.fennoria.pf_fediverse.mky_channels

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
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkySearchChannelsMenuPresenter
import com.fennoria.ui_core.FabType
import kotlinx.coroutines.launch

class MkyChannelsFragment : LazyColumnPagerFragment(){
    val viewModel: MkyChannelsViewModel by viewModels()

    /**
     * Each coroutine is bound to the view lifecycle, so collection stops when the view drops below
     * RESUMED and restarts when it resumes.
     */
    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.startRefreshTokenFlow.collect {
                        // The token is refreshed for this tab's account;
                        // nothing happens if that account is not found.
                        val account = accountRepository.getAccountByAccountId(tabAccountIdWIN)
                        if (account != null) {
                            mainUseCaseProvider.refreshAccessToken(requireContext(),account)
                        }
                    }
                }
                launch {
                    viewModel.showChannelDetailEvent.collect { channelFull ->
                        logger.dd { "showChannelDetailEvent" }
                        LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showChannel(channelFull)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainActivityViewModel.fabClickedEvent.collect {
                    // The FAB event comes from the activity-wide view model, so every tab
                    // collecting it sees the same click; this check lets only the current tab open
                    // its menu.
                    if(!isCurrentFragment()) {
                        logger.dd { "not current fragment" }
                        return@collect
                    }
                    logger.dd { "▼FAB clicked" }
                    ShowMkySearchChannelsMenuPresenter(this@MkyChannelsFragment).showMenu()
                }
            }
        }
    }


    @Composable
    override fun Screen() {
        MkyChannelsScreen(model = viewModel)
    }


    override fun doReload() {
        logger.dd { "" }
        // A reload requested while a refresh is still running is ignored rather than starting a
        // second one.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    //region 外からの呼び出しメソッド
    override fun onActivatedOnViewPagerIn() {
        // Runs when this tab becomes the pager's active page; it redraws and sets the FAB to the
        // search icon that the FAB handler in collectFlows answers.
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToShowFAB(FabType.SearchIcon)
    }
    //endregion

    //region ライフサイクルメソッド
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentDelegate.onViewCreated {
            collectFlows()
        }

        // Logs the elapsed milliseconds since C.sStartedAt once the view is set up.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }
    //endregion

}
