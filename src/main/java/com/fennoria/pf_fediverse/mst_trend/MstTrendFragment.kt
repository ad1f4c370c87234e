/*
 * Shows trends in a Compose screen backed by MstTrendViewModel, inside a view pager. onCreate
 * passes the pager and main-activity view models to the view model, then sets up the delegate with
 * it. Once the view exists, shared flows and this fragment's detail events are collected. Tapping
 * text opens the post composer with that text prefilled.
 */
package com.fennoria.pf_fediverse.mst_trend

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.C
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import kotlinx.coroutines.launch

class MstTrendFragment : LazyColumnPagerFragment() {

    val viewModel: MstTrendViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        // The view model receives the pager and main-activity models before the delegate is set up
        // with it.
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

    @Composable
    override fun Screen() {
        MstTrendScreen({ text ->
            // Open the compose screen with the tapped text as the initial body
            val activity = activity ?: return@MstTrendScreen
            val intent = activityProvider.createMastodonPublishActivityIntent(activity, tabAccountIdWIN)
            // The body gets a leading space and both cursor extras are 0, so "#foo" becomes "
            // #foo" with the cursor before the space.
            intent.putExtra("BODY", " " + text)
            intent.putExtra("INIT_CURSOR_START", 0)
            intent.putExtra("INIT_CURSOR_END", 0)
            startActivity(intent)
        }, model = viewModel)
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload only starts a refresh when none is running; a request during a refresh is just
        // logged.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    override fun onActivatedOnViewPagerIn() {
        // Runs on every activation in the pager: the list is redrawn and the FAB hidden.
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }


    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)
        // 個別収集ここから
        // 詳細表示
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is cancelled when the view leaves RESUMED and restarted on resume, so
            // a hashtag search opens only while this view is resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.showTrendDetailEvent.collect { tag ->
                        logger.dd { "showTrendDetailEvent" }
                        // A new presenter, bound to this fragment, is built for each event.
                        val presenter = ShowMstHashtagSearchActivityPresenter(this@MstTrendFragment)
                        presenter.showHashtagSearchActivity(tag)
                    }
                }
            }
        }
        // 個別収集ここまで
    }
}
