/*
 * Holds a timeline fragment's status list and its set of loaded ids, and routes events from a
 * pager view model to that fragment's recycler view and messages. onCreate must run before logger
 * or statusListOperator is first read, because both lazily read pagerFragmentViewModel and would
 * throw before it is set. setViewModelEvents starts collectors in the fragment's view lifecycle
 * scope. Scroll collectors run only while the fragment is resumed, and message collectors run for
 * the whole view lifecycle.
 */
package com.fennoria.pf_core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.ui_core.ui.RecyclerViewUtil
import kotlinx.coroutines.launch
import java.util.LinkedList

class SharedTimelineFragmentViewModel : ViewModel() {
    /**
     * Assigned only by onCreate; as a lateinit, any read before that throws.
     */
    lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
        private set

    val logger by lazy {
        pagerFragmentViewModel.logger
    }

    /**
     * The delegate receives this list and the set below by reference, so its changes show up here,
     * for example in the size passed to scrollToBottom.
     */
    val mStatusList: LinkedList<ListData> = LinkedList()
    val mLoadedIdSet: HashSet<String> = HashSet()

    /**
     * Built with viewModelScope, so coroutines it launches are cancelled when this ViewModel is
     * cleared.
     */
    val statusListOperator by lazy {
        StatusListOperationDelegate(
            mStatusList, mLoadedIdSet, logger, viewModelScope
        )
    }

    fun onCreate(pagerFragmentViewModel: AndroidPagerFragmentViewModel) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
    }

    fun setViewModelEvents(impl: PagerFragmentImpl) {
        // ビューモデルイベント処理
        impl.viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collect when the fragment drops below RESUMED and
            // restarts it on resume, so this collector does not handle events emitted while
            // paused.
            impl.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                pagerFragmentViewModel.scrollUpEvent.collect {
                    logger.dd { "scroll up" }
                    impl.mRecyclerViewPresenter.doScrollUp()
                }
            }
        }
        impl.viewLifecycleOwner.lifecycleScope.launch {
            impl.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                pagerFragmentViewModel.scrollDownEvent.collect {
                    logger.dd { "scroll down" }
                    impl.mRecyclerViewPresenter.doScrollDown()
                }
            }
        }
        impl.viewLifecycleOwner.lifecycleScope.launch {
            impl.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                pagerFragmentViewModel.scrollToTopOrReloadEvent.collect {
                    logger.dd { "scrollToTopOrReloadEvent" }
                    // With no swipe refresh layout the event is dropped, so neither a scroll nor a
                    // reload happens.
                    if (impl.mSwipeRefreshLayout == null) {
                        return@collect
                    }
                    // A reload starts only when scrollToTop returns false.
                    if (!impl.mRecyclerViewPresenter.scrollToTop()) {
                        logger.dd { "** リロード開始" }
                        impl.doReload()
                    }
                }
            }
        }
        impl.viewLifecycleOwner.lifecycleScope.launch {
            impl.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                impl.pagerFragmentViewModel.scrollToTopEvent.collect {
                    logger.dd { "scrollToTopEvent" }
                    impl.mRecyclerViewPresenter.scrollToTop()
                }
            }
        }
        impl.viewLifecycleOwner.lifecycleScope.launch {
            impl.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                impl.pagerFragmentViewModel.scrollToBottomEvent.collect {
                    logger.dd { "scrollToBottomEvent" }
                    // The current list size is passed, for example 30 for thirty entries.
                    impl.mRecyclerViewPresenter.scrollToBottom(mStatusList.size)
                }
            }
        }
        impl.viewLifecycleOwner.lifecycleScope.launch {
            // With no repeatOnLifecycle, this collects for as long as the view lifecycle scope is
            // active, including while paused.
            pagerFragmentViewModel.snackbarOrToastByStringId.collect {
                val messageStringId = it
                logger.dd { "snackbarOrToast" }
                impl.fennoRiaActivity?.showSnackbarOrToast(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    messageStringId
                )
            }
        }
        impl.viewLifecycleOwner.lifecycleScope.launch {
            pagerFragmentViewModel.snackbarOrToastByString.collect { (messageText, force) ->
                logger.dd { "snackbarOrToast($messageText, $force)" }
                val fennoRiaActivity = impl.fennoRiaActivity
                // A forced message shows a snackbar with the launcher icon and no account id;
                // otherwise the tab's account id goes with it. A null activity shows nothing.
                if (force) {
                    if (fennoRiaActivity != null) {
                        fennoRiaActivity.showSnackbarWithLauncherIcon(
                            messageText
                        )
                    }
                } else {
                    fennoRiaActivity?.showSnackbarOrToast(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        messageText
                    )
                }
            }
        }
    }

    fun setupRecyclerView(impl: PagerFragmentImpl) {
        impl.mRecyclerViewPresenter.apply {
            RecyclerViewUtil.setupRecyclerView(
                impl.mRecyclerViewPresenter.mRecyclerView,
                impl.activity
            )

            addViewPagerContentRecyclerViewTouchEventInterceptor()
        }
    }
}
