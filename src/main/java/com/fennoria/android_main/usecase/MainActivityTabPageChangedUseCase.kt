/*
 * Handles a switch between pager tabs. It records the change in the view model, deactivates the
 * previous page, starts activating the new one and recolors the tab strip straight away. A
 * coroutine then waits 200 ms and finishes the work: it completes activation, refreshes the title
 * and toolbars, and hides the soft keyboard.
 */
package com.fennoria.android_main.usecase

import androidx.lifecycle.lifecycleScope
import com.fennoria.FennoRia
import com.fennoria.android_main.presenter.BottomToolbarPresenter
import com.fennoria.android_main.presenter.PagerTabStripPresenter
import com.fennoria.pf_api.PagerFragment
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.ui.adapter.PaneFragmentPagerAdapter
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivityTabPageChangedUseCase(val tp: FennoRia) {

    private val viewModel: MainActivityViewModelImpl = tp.viewModel
    private val logger: MyLogger = tp.logger
    /**
     * Read once when the use case is built, so a later change to tp's adapter is not seen here.
     * Each use applies !!, so a null adapter throws at once in onTabPageChanged, but inside the
     * coroutine the error is caught and logged.
     */
    private var mFragmentPagerAdapter: PaneFragmentPagerAdapter? = tp.mFragmentPagerAdapter

    private fun buildTabChangeLogMessage(position: Int, lastPosition: Int): String {
        return "▼start, position:$position, lastPosition:$lastPosition"
    }

    fun onTabPageChanged(position: Int, lastPosition: Int) {
        // The message is passed as a lambda, so the string is only built if dd invokes it.
        logger.dd { buildTabChangeLogMessage(position, lastPosition) }
        viewModel.updateTabChangedTimes()

        // 前のビュー
        val prevFragment = mFragmentPagerAdapter!!.getFragment(lastPosition)

        // onPause等
        (prevFragment as? PagerFragment)?.onDeactivatedOnViewPager()

        // 新しく選択されたビュー
        val newFragment = mFragmentPagerAdapter!!.getFragment(position)
        (newFragment as? PagerFragment)?.onActivatedOnViewPagerCompat()

        val tabStripPresenter = PagerTabStripPresenter(tp)
        tabStripPresenter.setTabColor(position)

        // 残りの処理は 200ms 待ってから実行する
        tp.lifecycleScope.launch {
            try {
                delay(200)

                // 新しく選択されたビューの onResume
                val fragment = mFragmentPagerAdapter!!.getFragment(position)
                (fragment as? PagerFragment)?.onActivatedOnViewPager()

                // this code runs on the main thread
                //  アプリタイトル、ツールバー、ソフトキーボードの更新
                UpdateAppTitleToolbarUIStateFromFragmentUseCase(tp, newFragment as? PagerFragment).update()

                // キーボードを閉じる
                val currentFocus = tp.currentFocus
                // The keyboard is hidden only when some view currently holds focus.
                if (currentFocus != null) {
                    SoftKeyboardUtil.hideSoftKeyboard(tp, currentFocus)
                }

                tp.showBottomToolbarIfAutoHideMode(true)

                viewModel.bottomToolbarLoadingStateUpdated.call()

                BottomToolbarPresenter(tp).run {
                    // ツイートボタンのアイコン画像変更
                    setNewTweetButtonImage()
                    // Toolbar visibility follows the service type of the tab the view model now
                    // reports as current.
                    setupToolbarVisibility(viewModel.currentTabServiceType)
                }
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }
}
