/*
 * Tracks tab switches of the main ViewPager. onPageSelected copies a changed position into the
 * view model, logs it, and calls tp.onTabPageChanged with the new and previous index.
 * onPageScrollStateChanged logs settling and records the start of a drag once, through
 * viewModel.isViewPagerDragging. A tab title is looked up only when the position is below
 * tabCount; otherwise it is empty.
 */
package com.fennoria

import androidx.viewpager.widget.ViewPager
import com.fennoria.android_core.util.PerfLogManager
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import jp.quasatro.util.MyLogger

class ViewPagerOnPageChangeListener(val tp: FennoRia) : ViewPager.OnPageChangeListener {

    private val viewModel: MainActivityViewModelImpl = tp.viewModel
    private val logger: MyLogger = tp.logger

    /**
     * Starts at -1, so the first selection, even of page 0, counts as a change and passes -1 as
     * the previous page.
     */
    private var mLastCurrentPage = -1

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val selectedTitle = if (viewModel.tabCount > position) {
            viewModel.paneInfo(position).getDefaultPageTitleWithSubAccount(tp)
        } else {
            ""
        }
        if (position != mLastCurrentPage) {
            logger.dd { "▼ViewPager.onPageSelected[$position][$selectedTitle]" }
            PerfLogManager.sInstance.addEvent("タブ切替完了[$selectedTitle]")

            // The view model is written only when its index actually differs.
            if (viewModel.currentTabIndex != position) {
                viewModel.currentTabIndex = position // 【タブindex 通知】
            }

            tp.onTabPageChanged(position, mLastCurrentPage)

            // Updated after onTabPageChanged, so that call still receives the old page as
            // previous.
            mLastCurrentPage = position
        } else {
            logger.dd { "ViewPager.onPageSelected[$position][$selectedTitle] 前回と同じタブなので無視" }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // This callback gets only the state, so the position is read from the pager itself.
        val position = tp.binding.drawerLayoutArea.pager.currentItem
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // スライド実行直前
            val settlingTitle = if (viewModel.tabCount > position) {
                viewModel.paneInfo(position).getDefaultPageTitleWithSubAccount(tp)
            } else {
                ""
            }
            logger.dd { "ViewPager.onPageScrollStateChanged(SCROLL_STATE_SETTLING)[$position][$settlingTitle]" }
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // The flag makes the drag-start event fire once per drag. Any state other than
            // DRAGGING, such as IDLE or SETTLING, clears it below.
            if (!viewModel.isViewPagerDragging) {
                val draggingTitle = if (viewModel.tabCount > position) {
                    viewModel.paneInfo(position).getDefaultPageTitleWithSubAccount(tp)
                } else {
                    ""
                }
                logger.dd { "ViewPager.onPageScrollStateChanged(SCROLL_STATE_DRAGGING)[$position][$draggingTitle]" }
                PerfLogManager.sInstance.addEvent("タブ切替開始[$draggingTitle]")

                viewModel.isViewPagerDragging = true
            }
        } else {
            viewModel.isViewPagerDragging = false
        }
    }
}
