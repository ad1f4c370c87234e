/*
 * Keeps the pager tab strip in line with the current tab, account, theme and orientation. setup
 * applies text size, spacing, alpha, indicator color and the initial landscape hiding.
 * onConfigurationChanged repeats only the visibility rule on later rotations. setTabColor takes a
 * tab index and can be called again with another one, and setupTouchListener adds long-press and
 * center-tap gestures to the strip.
 */
package com.fennoria.main.presenter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.fennoria.FennoRia
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragment
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.SharedUtil

internal class PagerTabStripPresenter(private val tp: FennoRia) {
    private val viewModel by lazy { tp.viewModel }
    private val pagerTabStrip by lazy { tp.binding.drawerLayoutArea.pagerTabStrip }
    private val logger by lazy { tp.logger }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The preference defaults to true when unset. If it is false, landscape leaves the
            // current visibility unchanged rather than forcing the strip visible.
            if (PrefUtil.sharedPreferences.getBoolean("HideTabBarOnLandscape", true)) {
                // 横向き
                pagerTabStrip.visibility = View.GONE
            }
        } else {
            // 縦向き
            pagerTabStrip.visibility = View.VISIBLE
        }
    }

    fun setTabColor(index: Int) {
        // Outside the home views, or with an index past the last tab, the indicator falls back to
        // the default color instead of reading pane info.
        if (viewModel.isHomeOrFilteredHome() && index in 0 until viewModel.tabCount) {
            // タブごとに色を指定
            val paneInfo = viewModel.paneInfo(index)
            val record = paneInfo.param
            val color = if (record.color == TPColor.SELECTABLE_COLOR_INVALID) {
                TPColor.DEFAULT_TAB_INDICATOR_COLOR.value
            } else {
                record.color.value
            }
            pagerTabStrip.setTabIndicatorColor(color)
            logger.dd { "position[$index], color[${SharedUtil.hex(TPColor(pagerTabStrip.tabIndicatorColor))}]" }
        } else {
            pagerTabStrip.setTabIndicatorColor(TPColor.DEFAULT_TAB_INDICATOR_COLOR.value)
        }

        // Background and text color are set for any index, from the current tab's account color
        // or, when no account is found, the theme tab color. The text color is derived from that
        // same background.
        val account = viewModel.accountRepository.getAccountByAccountId(viewModel.currentTabAccountIdWIN)
        val backgroundColor = account?.accountColor ?: Theme.currentTheme.tabColor.value
        pagerTabStrip.setBackgroundDrawable(SharedResourceUtil.makePagerTabStripBackgroundDrawable(backgroundColor))
        pagerTabStrip.setTextColor(SharedResourceUtil.getTextColorOfBackgroundColor(backgroundColor))
    }

    fun setTextSize() {
        pagerTabStrip.a(TypedValue.COMPLEX_UNIT_SP, FontSize.listTitleSize + 2f)
    }

    fun setup() {
        setTextSize()

        // pagerTabStripのタブ部分に指定のスペースを取る
        pagerTabStrip.setTextSpacing(50)

        // 非選択時の透明度を指定
        pagerTabStrip.setNonPrimaryAlpha(0.3f)

        // タブ下部の帯の色
        setTabColor(viewModel.currentTab)

        // 横向きオリエンテーションはタブ部分を隠す（設定次第）
        if (tp.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            PrefUtil.sharedPreferences.getBoolean("HideTabBarOnLandscape", true)
        ) {
            pagerTabStrip.visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {
        // The width is read once here, so the center zone does not follow later size changes. If
        // this runs before layout, the width is 0 and the zone shrinks to the single point 0.
        val width = pagerTabStrip.width
        val gestureDetector = GestureDetector(tp, object : GestureDetector.SimpleOnGestureListener() {
            private var mLastDownX = 0F
            override fun onDown(e: MotionEvent): Boolean {
                logger.dd { "x : " + e.x }
                mLastDownX = e.x
                return super.onDown(e)
            }

            override fun onLongPress(e: MotionEvent) {
                val currentTabPosition = viewModel.currentTab
                logger.dd { "長押し[$currentTabPosition]" }
                ShowTabConfigMenuPresenter(tp, currentTabPosition).show()
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val start = mLastDownX
                val end = e.x
                // This uses integer division: with a width of 1000 the threshold is 200, giving a
                // center zone from 300 to 700.
                val centerThreshold = width / 5
                logger.dd { "width[$width], x[$end], centerThreshold[$centerThreshold]" }
                val startPosition = width / 2 - centerThreshold
                val endPosition = width / 2 + centerThreshold
                // Both the press-down x saved in onDown and the release x must fall inside the
                // zone, so a tap that starts off-center does not count.
                if (start in startPosition.toFloat()..endPosition.toFloat() &&
                    end in startPosition.toFloat()..endPosition.toFloat()
                ) {
                    val index = viewModel.currentTab
                    logger.dd { "真ん中タップ[$end], index[$index]" }
                    val fragment = tp.mFragmentPagerAdapter?.getFragment(index) as? PagerFragment
                    fragment?.pagerFragmentViewModel?.scrollToTopOrReloadEvent?.value = null
                }
                return super.onSingleTapUp(e)
            }
        })

        // The listener returns the detector's result. When that result is false, the event still
        // reaches the strip's own touch handling.
        pagerTabStrip.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }
}
