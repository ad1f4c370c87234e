/*
 * Configures the ViewPager's PagerTabStrip: its visibility by orientation, its indicator,
 * background and text colours, its padding and text size, and its tap and long-press handling. The
 * strip, logger and view model come lazily from the FennoRia instance, so the activity binding
 * must exist before any method here runs. setup() applies size, padding and alpha, then colours
 * the strip for the current tab and hides it in landscape when the preference allows.
 * onConfigurationChanged() repeats that visibility rule when the orientation changes.
 * setupTouchListener() feeds touches to a GestureDetector: a long press opens the config menu for
 * the current tab, and a tap in the centre band asks the current PagerFragment to scroll to top or
 * reload.
 */
package com.fennoria.android_main.presenter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.PagerTabStrip
import com.fennoria.FennoRia
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.TitleTabSpacingConfig
import com.fennoria.core.util.TPColorUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragment
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.util.SharedResourceUtil
import com.fennoria.ui_core.util.SharedResourceUtil2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil

@Suppress("DEPRECATION")
class PagerTabStripPresenter(private val tp: FennoRia) {
    private val logger: MyLogger by lazy { tp.logger }
    /**
     * Resolved on first access, so the binding must already be inflated when any method here is
     * first called.
     */
    private val pagerTabStrip: PagerTabStrip by lazy { tp.binding.drawerLayoutArea.pagerTabStrip }
    private val viewModel: MainActivityViewModelImpl by lazy { tp.viewModel }

    /**
     * In landscape the strip is hidden only when "HideTabBarOnLandscape" is true (default true);
     * if it is false the visibility is left unchanged. Any other orientation always makes the
     * strip visible.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val hideOnLandscape = PrefUtil2.current.getBoolean("HideTabBarOnLandscape", true)
            if (hideOnLandscape) {
                pagerTabStrip.visibility = View.GONE
            }
        } else {
            pagerTabStrip.visibility = View.VISIBLE
        }
    }

    /**
     * The column colour is used only in the home or filtered-home view with an index in 0 until
     * tabCount. A position of -1 or tabCount falls back to the theme indicator colour. Background
     * and text colours do not depend on position.
     */
    fun setTabColor(position: Int) {
        // 選択中のカラムの色を設定
        if (viewModel.isHomeOrFilteredHome && position >= 0 && position < viewModel.tabCount) {
            val color = viewModel.paneInfo(position).param.color
            pagerTabStrip.setTabIndicatorColor(
                if (color == TPColor.SELECTABLE_COLOR_INVALID) Theme.currentTheme.tabIndicatorColor.value else color.value
            )
            // Reads the colour back from the strip and logs it as hex.
            logger.dd {
                "position[$position], color[${with(TPColorUtil) { TPColor(pagerTabStrip.tabIndicatorColor).hex() }}]"
            }
        } else {
            pagerTabStrip.setTabIndicatorColor(Theme.currentTheme.tabIndicatorColor.value)
        }

        // タブの背景色を設定
        val account = viewModel.accountRepository.getAccountByAccountId(viewModel.currentTabAccountIdWIN)
        // When no account matches the current tab's account id, the theme tab colour is used
        // instead.
        val barBgColor = account?.accountColor ?: Theme.currentTheme.tabColor.value
        pagerTabStrip.setBackgroundDrawable(SharedResourceUtil.makePagerTabStripBackgroundDrawable(barBgColor))

        // タブの文字色を設定
        val barFgColor = SharedResourceUtil2.getTextColorOfBackgroundColor(barBgColor)
        // The text colour is derived from the background colour chosen above, so the two always
        // change together.
        pagerTabStrip.setTextColor(barFgColor)
    }

    /**
     * The size is two sp above the list title size; for example, 14 becomes 16sp.
     */
    fun setTextSize() {
        pagerTabStrip.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, (FontSize.listTitleSize + 2).toFloat())
        }
    }

    fun setup() {
        setTextSize()

        // タブ高さからテキスト分(28dp)を除いた余白の半分 (最低2dp)
        val basePadding = maxOf(2, (TitleTabSpacingConfig.tabHeightDp - 28) / 2)

        // ユーザー設定に応じたパディング量の計算
        // 設定が広いほど上のパディングを減らしてテキストを上に寄せる
        val paddingBasedOnSetting = when (TitleTabSpacingConfig.currentLevel) {
            TitleTabSpacingConfig.SpacingLevel.COMPACT -> 0
            TitleTabSpacingConfig.SpacingLevel.STANDARD -> 2
            TitleTabSpacingConfig.SpacingLevel.WIDE -> 4
        }

        // Worked example: with tabHeightDp 40, basePadding is (40-28)/2 = 6, and WIDE gives top 2
        // and bottom 6. With tabHeightDp 30, basePadding is max(2, 1) = 2, and WIDE gives top
        // max(0, -2) = 0.
        val paddingTop = maxOf(0, basePadding - paddingBasedOnSetting)
        val paddingBottom = basePadding
        val paddingTopPx = TkUtil.dipToPixel(tp, paddingTop)
        val paddingBottomPx = TkUtil.dipToPixel(tp, paddingBottom)
        pagerTabStrip.apply {
            // Keeps the existing left and right padding and replaces only the top and bottom.
            setPadding(paddingLeft, paddingTopPx, paddingRight, paddingBottomPx)
            setTextSpacing(50)
            setNonPrimaryAlpha(0.3f)      // 選択されていないカラムの透明度の設定
        }
        // Colours the strip for the selected page right away instead of waiting for a page change.
        setTabColor(viewModel.currentTabIndex)
        // Only hides the strip here; in portrait the visibility is left as inflated.
        if (tp.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val hideOnLandscape = PrefUtil2.current.getBoolean("HideTabBarOnLandscape", true)
            if (hideOnLandscape) {
                pagerTabStrip.visibility = View.GONE
            }
        }
    }
    /**
     * The listener returns the detector's result, so when that is false the strip's own touch
     * handling still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {
        // 長押しで各カラムのオプションの設定ダイアログを表示

        pagerTabStrip.let { target ->
            val gestureDetector = GestureDetector(tp, object : GestureDetector.SimpleOnGestureListener() {
                // Holds the x of the last down event, so a centre tap needs both the press and the
                // release inside the band.
                private var mLastDownX = 0f
                override fun onDown(event: MotionEvent): Boolean {
                    logger.dd { "x : " + event.x }
                    mLastDownX = event.x
                    return super.onDown(event)
                }

                // Acts on the selected tab, not on the tab title under the finger.
                override fun onLongPress(event: MotionEvent) {
                    // タブバーを長押ししたときの処理
                    val index = viewModel.currentTabIndex
                    logger.dd { "長押し[$index]" }
                    ShowTabConfigMenuPresenter(tp, index).show()
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // タブバーをタップしたときの処理

                    // 押した位置が中央付近だったらemitScrollToTopOrReloadEventを呼び出す
                    val x1 = mLastDownX
                    val x2 = e.x
                    val width = target.width
                    val centerThreshold = width / 5   // 中心から左右にWidthの20%以内を中央とする
                    logger.dd { "width[$width], x[$x2], centerThreshold[$centerThreshold]" }
                    // With integer division and width 1000, centerThreshold is 200 and the
                    // inclusive band runs from 300 to 700.
                    val top = width / 2 + centerThreshold
                    val bottom = width / 2 - centerThreshold
                    if (bottom <= x1 && x1 <= top) {
                        if (bottom <= x2 && x2 <= top) {
                            // 同じエリア内でUPしたらOKとする

                            // 真ん中タップ
                            val index = viewModel.currentTabIndex
                            logger.dd { "真ん中タップ[$x2], index[$index]" }
                            // If the adapter is null or the fragment is not a PagerFragment, the
                            // tap does nothing.
                            val f = tp.mFragmentPagerAdapter?.getFragment(index)
                            (f as? PagerFragment)?.pagerFragmentViewModel?.emitScrollToTopOrReloadEvent()
                        }
                    }

                    // SimpleOnGestureListener returns false here, so the tap is not reported as
                    // consumed.
                    return super.onSingleTapUp(e)
                }
            })
            target.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }
        }
    }
}
