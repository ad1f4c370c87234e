/*
 * Shows the followed-hashtags list in a pager page, drawing it with a Compose screen bound to its
 * own view model. onCreate wires that view model to the shared pager and main-activity view
 * models, then hands it to the fragment delegate. Once the view exists, the delegate's common
 * flows and this fragment's effect flow are collected. Each effect becomes navigation: opening a
 * hashtag search screen, or opening the Mastodon publish screen with the hashtag text already
 * filled in.
 */
package com.fennoria.pf_fediverse.mst_following_hashtags

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.C
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import kotlinx.coroutines.launch

class MstFollowingHashtagsFragment :
    LazyColumnPagerFragment() {
    val viewModel: MstFollowingHashtagsViewModel by viewModels()
    override val mastodonFragmentViewModel: MastodonFragmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
        mastodonFragmentViewModel.onCreate(pagerFragmentViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentDelegate.onViewCreated { collectFlows() }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)
        viewLifecycleOwner.lifecycleScope.launch{
            // Collection runs only while the view is at least RESUMED. It is cancelled on pause
            // and restarted on resume, so navigation starts only from a resumed fragment.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { executeEffect(it) }
                }
            }
        }
    }

    private fun executeEffect(effect: MstFollowingHashtagsViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is MstFollowingHashtagsViewModel.Effect.ShowHashtagTimeline -> {
                ShowMstHashtagSearchActivityPresenter(this)
                    .showHashtagSearchActivity(effect.hashtag)
            }
            is MstFollowingHashtagsViewModel.Effect.PublishWithHashtag -> {
                // When the fragment has no activity, the publish effect is dropped without
                // starting anything.
                activity?.let { activity ->
                    val intent = activityProvider.createMastodonPublishActivityIntent(
                        activity,
                        tabAccountIdWIN,
                    )
                    // The hashtag text becomes the draft body, and both cursor extras are set to
                    // 0.
                    intent.putExtra("BODY", effect.hashtagText)
                    intent.putExtra("INIT_CURSOR_START", 0)
                    intent.putExtra("INIT_CURSOR_END", 0)
                    startActivity(intent)
                }
            }
        }
    }

    @Composable
    override fun Screen() {
        MstFollowingHashtagsScreen(model = viewModel)
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload requested while a refresh is still running returns early, so repeated triggers
        // never start a second refresh on top of the first.
        if (viewModel.isRefreshing.value) {
            logger.dd { "cancel" }
            return
        }
        logger.dd { "start" }
        viewModel.refresh()
    }

    override fun onActivatedOnViewPagerIn() {
        // Each time this page becomes the active pager page, the list is redrawn before the
        // delegate's activation handling runs.
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }
}
