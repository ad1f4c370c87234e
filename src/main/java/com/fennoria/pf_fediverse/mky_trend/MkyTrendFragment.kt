/*
 * Shows a trends list in a pager tab and reacts to user actions from it. A hashtag tap arrives as
 * an event from the view model and opens a search for that tag, and a text action from the screen
 * opens the post editor with that text. Setup must run in order: the view model is wired in
 * onCreate before the flows are collected in onViewCreated.
 */
package com.fennoria.pf_fediverse.mky_trend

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
import java.util.Objects
import kotlinx.coroutines.launch

class MkyTrendFragment : LazyColumnPagerFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        // The view model is linked to the pager and main-activity view models before the delegate
        // receives it on the next line.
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
            // Collection runs only while the view is resumed. It is cancelled on pause and started
            // again on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // ハッシュタグクリック
                launch {
                    viewModel.showTrendDetailEvent.collect { event ->
                        logger.dd { "showTrendDetailEvent" }
                        // requireNotNull throws if fennoRiaActivity is null. A tag such as
                        // "kotlin" is searched as "#kotlin".
                        LaunchMkyMainActivityPresenter(requireNotNull(fennoRiaActivity), tabAccountIdWIN)
                            .showSearch("#" + event.tag, null)
                    }
                }
            }
        }
    }


    @Composable
    override fun Screen() {
        // The text is put after a leading space, so "abc" becomes " abc". Nothing happens if the
        // fragment has no activity.
        MkyTrendScreen({ text ->
            activity?.let { activity ->
                val intent = activityProvider
                    .createMisskeyPublishActivityIntent(activity, tabAccountIdWIN)
                intent.putExtra("BODY", " $text")
                intent.putExtra("INIT_CURSOR_START", 0)// カーソルを一番左にしておく
                intent.putExtra("INIT_CURSOR_END", 0)
                startActivity(intent)
            }
        }, model = viewModel)
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload request made while a refresh is running is ignored, so refreshes never overlap.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    /**
     * The view model is scoped to this fragment and is created on first access, which happens in
     * onCreate.
     */
    val viewModel: MkyTrendViewModel by viewModels()
}
