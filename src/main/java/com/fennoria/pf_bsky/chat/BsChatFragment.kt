/*
 * Hosts the Bluesky chat pane inside a pager as a Compose screen driven by BsChatViewModel. In
 * onCreate, the view model is wired to the shared pager and main-activity view models before the
 * fragment delegate receives it. Once the view exists, the delegate gets the flow collectors, and
 * the initial load is started for the pane that is currently shown. One-shot effects from the view
 * model are collected only while the fragment is resumed and turned into navigation, browser,
 * search or translation actions. Reload requests are dropped while a refresh is still running.
 */
package com.fennoria.pf_bsky.chat

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.C
import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_bsky.chat.BsChatViewModel.Effect
import com.fennoria.pf_bsky.timeline.BlueskyFragmentViewModel
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil
import com.fennoria.pf_core.LazyColumnPagerFragment
import kotlinx.coroutines.launch

class BsChatFragment : LazyColumnPagerFragment() {
    val viewModel: BsChatViewModel by viewModels()

    override val blueskyFragmentViewModel: BlueskyFragmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
        blueskyFragmentViewModel.onCreate(pagerFragmentViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectFlows is passed as a lambda, so the delegate decides when the collectors are
        // started.
        fragmentDelegate.onViewCreated { collectFlows() }
        // 初期ロード (the pane that a deck opens on is never activated by a page change)
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the fragment drops below RESUMED and restarted on
            // resume, so effects are executed only while the pane is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect {
                        executeEffect(it)
                    }
                }
            }
        }
    }

    private fun executeEffect(effect: Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is Effect.ShowDetail -> {}
            is Effect.ShowUser -> {
                LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showUserTimeline(
                    effect.user.did,
                    effect.user.screenNameWIN,
                    true,
                )
            }
            is Effect.OpenExternalBrowser -> {
                // The URL is opened in a coroutine tied to the view lifecycle, so the work is
                // cancelled if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    BsTimelineFragmentUtil.openUrl(this@BsChatFragment, effect.url)
                }
            }
            is Effect.ShowSearchActivity -> {
                LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearch(effect.query, null)
            }
            is Effect.ShowUserTimeline -> {
                BsTimelineFragmentUtil.showUser(effect.user, effect.showProfile, this)
            }
            is Effect.Translate -> {
                // Facets are expanded into the message text first, so the translator receives the
                // expanded text rather than the raw message text.
                val text = BsFacetUtil.expandFacets(effect.message.text, effect.message.facets)
                TranslateUseCase(requireActivity(), googleTranslateLauncher)
                    .translateWithConfirm(text)
            }
        }
    }

    @Composable
    override fun Screen() {
        BsChatScreen(model = viewModel)
    }

    override fun addMainOtherMenuItems(builder: IconAlertDialogBuilder) {
        BsAddMainOtherMenuItemsAndroidUseCase(logger).addMainOtherMenuItems(builder, this)
    }

    /**
     * Runs when the pager switches to this pane: the screen is redrawn and the floating action
     * button is hidden.
     */
    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload that arrives while a refresh is in progress is ignored, so only one refresh
        // runs at a time.
        if (viewModel.isRefreshing.value) {
            logger.dd { "cancel" }
            return
        }
        logger.dd { "start" }
        viewModel.refresh()
    }
}
