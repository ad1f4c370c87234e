/*
 * Hosts the lists pane: it hands the pager and main activity view models to BsListsViewModel in
 * onCreate, then collects its flows once the view exists. View model effects become navigation
 * through presenters that act for the tab account. FAB clicks, pager data changes and tab
 * activation are passed to the view model, and the FAB is shown only for the account's own lists.
 */
package com.fennoria.pf_bsky.lists

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.C
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.presenter.ShowBsUserListMemberPresenter
import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.ui_core.FabType
import kotlinx.coroutines.launch

/**
 * The Bluesky lists pane (the tab account's lists, or the pane user's): BsListsScreen over
 * BsListsViewModel, in the form of MkyListsFragment. The FAB creates a list on the account's own
 * lists.
 */
class BsListsFragment : LazyColumnPagerFragment() {
    /**
     * viewModels() scopes the view model to this fragment.
     */
    val viewModel: BsListsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("start")
        // The view model gets its pager and activity view models before the delegate receives it.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectFlows runs as a lambda given to the delegate.
        fragmentDelegate.onViewCreated {
            collectFlows()
        }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed, and restarts each time it resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect {
                        executeEffect(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    mainActivityViewModel.fabClickedEvent.collect {
                        // The FAB event is shared by all pager fragments, so only the tab shown
                        // reacts.
                        if (!isCurrentFragment()) {
                            logger.dd("not current fragment")
                            return@collect
                        }
                        logger.dd("▼FAB clicked")
                        // On another user's lists the click does nothing.
                        if (viewModel.isMyLists) {
                            viewModel.createList()
                        }
                    }
                }
            }
        }

        // A pager data change refreshes the pinned state of the lists; "BsLists" is the tag given
        // to the observer.
        mainActivityViewModel.notifyPagerDataSetChanged.observe(viewLifecycleOwner, "BsLists") {
            viewModel.updatePinnedLists()
        }
    }

    override fun onActivatedOnViewPagerIn() {
        // The redraw runs before the FAB is set up for this tab.
        viewModel.redraw()
        // Lists can only be created for the account's own lists.
        if (viewModel.isMyLists) {
            fragmentDelegate.onActivatedOnViewPagerToShowFAB(FabType.AddIcon)
        } else {
            fragmentDelegate.onActivatedOnViewPagerToHideFAB()
        }
    }

    private fun executeEffect(effect: BsListsViewModel.Effect) {
        logger.dd("effect: $effect")
        // Each effect opens its target through a presenter or util for the tab account; the
        // members screen gets only the list's URI.
        when (effect) {
            is BsListsViewModel.Effect.ShowList ->
                LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showUserList(effect.list)
            is BsListsViewModel.Effect.ShowListMembers ->
                ShowBsUserListMemberPresenter(fennoRiaActivity!!, tabAccountIdWIN).showListMember(effect.list.uri)
            is BsListsViewModel.Effect.ShowUserTimeline ->
                BsTimelineFragmentUtil.showUser(effect.user, effect.showProfile, this)
        }
    }

    @Composable
    override fun Screen() {
        BsListsScreen(viewModel = viewModel)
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
