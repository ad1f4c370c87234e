/*
 * Reacts to a page change in the main activity's pager. It immediately tells the old page's
 * PagerFragment it was deactivated and the new one it is being activated, and recolors the tab
 * strip. After a short delay in the activity's lifecycle scope, it finishes activation and
 * refreshes the title toolbar, soft keyboard and bottom toolbar.
 */
package com.fennoria.main.usecase

import androidx.lifecycle.lifecycleScope
import com.fennoria.FennoRia
import com.fennoria.main.presenter.BottomToolbarPresenter
import com.fennoria.main.presenter.PagerTabStripPresenter
import com.fennoria.pf_api.LegacyTimelineFragmentInterface
import com.fennoria.pf_api.PagerFragment
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivityTabPageChangedUseCase(val tp: FennoRia) {
    private val viewModel = tp.viewModel
    private val logger = tp.logger
    /**
     * Read from tp once when this object is built, so later replacement of the adapter on tp is
     * not seen here.
     */
    private var mFragmentPagerAdapter = tp.mFragmentPagerAdapter

    /**
     * ViewPagerのページ変更通知時の処理
     */
    fun onTabPageChanged(index: Int, oldIndex: Int) {
        logger.dd {
            "▼start, position:$index, lastPosition:$oldIndex"
        }

        // タブ切り替え時刻を更新
        viewModel.updateTabChangedTimes()

        // PagerFragment の表示パターン変更通知
        (mFragmentPagerAdapter!!.getFragment(oldIndex) as? PagerFragment)?.onDeactivatedOnViewPager()
        val fragment = mFragmentPagerAdapter!!.getFragment(index)
        (fragment as? PagerFragment)?.onActivatedOnViewPagerCompat()

        // PagerTabStrip
        PagerTabStripPresenter(tp).setTabColor(index)

        // Tied to tp's lifecycle, so the delayed steps are cancelled if the activity is destroyed
        // first.
        tp.lifecycleScope.launch {
            try {
                delay(200) // viewPagerでの画面切り替えを待つ
                (mFragmentPagerAdapter!!.getFragment(index) as? PagerFragment)
                        ?.onActivatedOnViewPager()
                // Uses the fragment fetched before the delay, not the one looked up again above.
                UpdateAppTitleToolbarUIStateFromFragmentUseCase(tp, fragment as? PagerFragment).update()

                // 検索カラムかつ未入力でなければキーボードを隠す
                val isSearchAndEmptyEdit = fragment is LegacyTimelineFragmentInterface && fragment.isSearchAndEmptyEdit()
                // For example, a non-timeline page gives false here, so the keyboard is hidden.
                if (!isSearchAndEmptyEdit) {
                    tp.currentFocus?.let {
                        SoftKeyboardUtil.hideSoftKeyboard(tp, it)
                    }
                }

                // ボトムツールバー表示
                tp.showBottomToolbarIfAutoHideMode(true)
                viewModel.bottomToolbarLoadingStateUpdated.call()

                BottomToolbarPresenter(tp).let {
                    it.setNewTweetButtonImage()
                    it.setupToolbarVisibility(viewModel.currentTabServiceType)
                }
            } catch (e: Exception) {
                // Failures are only logged, and the remaining toolbar steps are skipped.
                logger.ee(e)
            }
        }
    }

}
