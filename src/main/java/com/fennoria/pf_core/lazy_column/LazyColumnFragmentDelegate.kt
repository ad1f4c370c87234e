package com.fennoria.pf_core.lazy_column

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.ui_core.DBLoadState
import com.fennoria.ui_core.FabType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What every LazyColumnPagerFragment hands on: the pager and tab view models' events, collected
 * while the view is started; the unread position as the screen scrolls; the FAB of the tab; the
 * current dialog; and the bottom toolbar's buttons.
 */
class LazyColumnFragmentDelegate(val pagerFragment: LazyColumnPagerFragment) {

    val logger: MyLogger
        get() = pagerFragment.logger

    val context: Context
        get() = pagerFragment.requireContext()

    private lateinit var tabContentViewModel: TabContentViewModel
    private var currentDialog: IconAlertDialog? = null
    private var forceReloadObserved = false

    fun onCreate(savedInstanceState: Bundle?, viewModel: TabContentViewModel) {
        tabContentViewModel = viewModel
    }

    fun onViewCreated(collectFlows: () -> Unit) {
        logger.dd { "setup start" }
        collectFlows()
        logger.dd { "setup end" }
    }

    /**
     * A tab whose initial DB load has not started yet starts it when it comes back.
     */
    fun onResume() {
        if (tabContentViewModel.dbLoadState.state == DBLoadState.State.NotYet) {
            logger.dd { "DB not loaded yet on resume" }
            tabContentViewModel.startInitialLoaderLauncher(tabContentViewModel.isCurrentFragment())
        }
    }

    fun onStart() {
        logger.dd { "start" }
    }

    fun onStop() {
        tabContentViewModel.saveScrollInfo()
        logger.dd { "stop done" }
    }

    fun onDestroy() {
        logger.dd { "destroy" }
        safeCloseCurrentDialog()
    }

    fun onSaveInstanceState(outState: Bundle) {
        tabContentViewModel.saveScrollInfo()
    }

    fun doCancelTask() {
        if (!pagerFragment.pagerFragmentViewModel.isCurrentJobRunning) return
        pagerFragment.pagerFragmentViewModel.clearCurrentJobInfo()
        tabContentViewModel.setAllPagerObjectsNotLoading()
    }

    fun setCurrentDialog(dialog: IconAlertDialog) {
        currentDialog = dialog
    }

    fun safeCloseCurrentDialog() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    fun addDbLoadStateDebugMenu(builder: IconAlertDialogBuilder) {
        builder.addMenu("dbLoadState[${tabContentViewModel.dbLoadState}]") {}
    }

    fun onClickBottomToolbarButton(buttonType: BottomToolbarFunction): Boolean {
        val pagerFragmentViewModel = pagerFragment.pagerFragmentViewModel
        when (buttonType) {
            BottomToolbarFunction.SCROLL_TO_TOP -> pagerFragmentViewModel.scrollToTop()
            BottomToolbarFunction.SCROLL_TO_BOTTOM -> pagerFragmentViewModel.scrollToBottom()
            BottomToolbarFunction.RELOAD -> {
                logger.dd { "toolbar reload" }
                pagerFragment.doReload()
            }
            else -> return false
        }
        return true
    }

    fun onActivatedOnViewPagerToHideFAB() {
        logger.dd { "hide FAB" }
        pagerFragment.mainActivityViewModel.setFabType(FabType.Hidden)
        onActivated()
    }

    fun onActivatedOnViewPagerToShowFAB(type: FabType, text: String = "") {
        pagerFragment.mainActivityViewModel.setFabType(type, text)
        onActivated()
    }

    /**
     * The tab-change logic runs only once the initial DB load has started; before that the
     * current tab starts it.
     */
    private fun onActivated() {
        if (tabContentViewModel.dbLoadState.state == DBLoadState.State.NotYet) {
            tabContentViewModel.startInitialLoaderLauncher(true)
        } else {
            tabContentViewModel.tabChangedLogic()
        }
    }

    /**
     * The screen reports its first visible item: the unread position moves up with it, a reply tab
     * at the top clears its new-reply mark, and the new-post notification is updated.
     */
    fun onMainContentScrolled(position: Int) {
        val viewModel = tabContentViewModel
        if (viewModel.isScrollPositionToScreenUpdating) {
            logger.dd { "scroll restoring: unread position not updated[$position]" }
            return
        }
        if (viewModel.dbLoadState.isRunningOrPreparing) {
            logger.dd { "DB loading: unread position not updated, dbLoadState[${viewModel.dbLoadState}]" }
            return
        }
        if (viewModel.mLastUnreadItemIndex >= 0 && viewModel.mLastUnreadItemIndex > position) {
            viewModel.mLastUnreadItemIndex = position
            pagerFragment.mainActivityViewModel.setUnreadCount(pagerFragment.paneInfo, position)
        }
        val paneType = pagerFragment.paneType
        if (position == 0 && (paneType == PaneType.MST_REPLY || paneType == PaneType.MKY_REPLY)) {
            logger.dd { "reply tab scrolled to the top" }
            pagerFragment.viewLifecycleOwner.lifecycleScope.launch {
                pagerFragment.eventBus.emitNewReplyState(false)
            }
        }
        pagerFragment.pagerFragmentViewModel.updateNewPostNotification(
            position,
            viewModel.listItems,
            viewModel.muteDisabledTemporarily,
            context,
        )
    }

    /**
     * The reload dialog on a long press of the reload button, for fragments that collect the rest
     * themselves.
     */
    fun observeForceReloadEvent(viewModel: TabContentViewModel) {
        forceReloadObserved = true
        launchWhileStarted { commonCollectFlows1(pagerFragment.pagerFragmentViewModel, viewModel) }
    }

    /**
     * Collects the events that every tab handles while its view is started. With forMenuDebug the
     * force-reload dialog is left to the caller.
     */
    fun commonCollectFlows(viewModel: TabContentViewModel, forMenuDebug: Boolean = false) {
        logger.dd { "setup events" }
        val pagerFragmentViewModel = pagerFragment.pagerFragmentViewModel
        if (!forMenuDebug && !forceReloadObserved) {
            launchWhileStarted { commonCollectFlows1(pagerFragmentViewModel, viewModel) }
        }
        launchWhileStarted { commonCollectFlows2(pagerFragmentViewModel, viewModel) }
        launchWhileStarted { commonCollectFlows3(pagerFragmentViewModel, viewModel) }
        launchWhileStarted { commonCollectFlows4(pagerFragmentViewModel, viewModel) }
        launchWhileStarted {
            pagerFragmentViewModel.snackbarOrToastByStringId.collect { commonCollectFlows5(pagerFragmentViewModel, it) }
        }
        launchWhileStarted { collectSnackbarOrToastByString(pagerFragmentViewModel) }
        launchWhileStarted { collectScrollToTopEvent(pagerFragmentViewModel, viewModel) }
        launchWhileStarted { collectScrollToBottomEvent(pagerFragmentViewModel, viewModel) }
        launchWhileStarted { collectScrollPositionFromScreen(viewModel) }
        launchWhileStarted { commonCollectFlows10(viewModel) }
    }

    private fun launchWhileStarted(block: suspend CoroutineScope.() -> Unit) {
        val owner = pagerFragment.viewLifecycleOwner
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
    }
}
